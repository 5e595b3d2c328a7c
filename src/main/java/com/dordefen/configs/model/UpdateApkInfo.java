package com.dordefen.configs.model;

/**
 * Gson model of the latest app version; the field names are the JSON keys. isUpdate is 1 when
 * the update is forced.
 */
public class UpdateApkInfo {
    private String name;
    private String content;
    private String url;
    private int versionCode;
    private int isUpdate;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public int getIsUpdate() {
        return isUpdate;
    }
}

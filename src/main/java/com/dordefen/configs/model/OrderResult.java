package com.dordefen.configs.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a created pay order; the field names are the JSON keys. The WeChat pay fields
 * (appid ... sign, and "package" read into packageX) fill a WeChat pay request; payinfo is the
 * signed order string handed to Alipay.
 */
public class OrderResult {
    private String orderId;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    @SerializedName("package")
    private String packageX;
    private String payinfo;

    public String getOrderId() {
        return orderId;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getPackageX() {
        return packageX;
    }

    public String getPayinfo() {
        return payinfo;
    }
}

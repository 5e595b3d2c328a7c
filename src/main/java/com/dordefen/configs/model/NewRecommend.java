package com.dordefen.configs.model;

/**
 * One work inside a discovery module (NewRecommendEntity "info"); the field names are the JSON
 * keys. pid is not sent: the discovery screen sets it to the module of the entity holding this
 * item. isBeginOrEnd is 0 for the first item of a row and 1 for the last.
 */
public class NewRecommend {
    private int id;
    private String name;
    private String sDescription;
    private String pic;
    private int isBeginOrEnd;
    private int pid;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getsDescription() {
        return sDescription;
    }

    public String getPic() {
        return pic;
    }

    public int getIsBeginOrEnd() {
        return isBeginOrEnd;
    }

    public int getPid() {
        return pid;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }
}

package com.valtalia.reddog.bean;

/** The latest app version (Gson bean of AppModel.checkVersion); must 0 = the update is optional. */
public class VersionBean {
    private String version;
    private int must;
    private String desc;
    private String url;

    public String getVersion() {
        return version;
    }

    public int getMust() {
        return must;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }
}

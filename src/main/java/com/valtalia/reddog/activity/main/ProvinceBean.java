package com.valtalia.reddog.activity.main;

/** Gson bean of a province entry of the district query's reply. */
public class ProvinceBean {
    private String adcode;

    public String getAdcode() {
        return adcode;
    }
}

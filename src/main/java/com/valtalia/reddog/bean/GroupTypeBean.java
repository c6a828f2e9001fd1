package com.valtalia.reddog.bean;

/** A group-buy category (Gson bean of GroupBuyModel.typeList). */
public class GroupTypeBean {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

/*
 * A read-only view of one offer as parsed from a reply. It has no setters and only the implicit
 * constructor, so Gson fills its fields by reflection and callers read them through getters.
 */
package com.valtalia.reddog.bean;

import java.util.List;

/** A group-buy offer (Gson bean of GroupBuyModel.getList/groupBuyInfo); price in yuan. */
public class GroupBuyBean {
    private int id;
    private int uid;
    private String title;
    /**
     * A float, so a price such as 19.9 is held only approximately.
     */
    private float price;
    private String avatar;
    private String pic;
    private String userName;
    private String realName;
    /**
     * Null when the reply leaves the field out.
     */
    private List<String> picTop;

    public int getId() {
        return id;
    }

    public int getUid() {
        return uid;
    }

    public String getTitle() {
        return title;
    }

    public float getPrice() {
        return price;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPic() {
        return pic;
    }

    public String getUserName() {
        return userName;
    }

    public String getRealName() {
        return realName;
    }

    public List<String> getPicTop() {
        return picTop;
    }
}

package com.valtalia.reddog.bean;

/** An envelope I opened (Gson bean of GroupBuyModel.redHistory); rid = the envelope id, price in yuan. */
public class RedLogBean {
    private int rid;
    private String avatar;
    private float price;
    private String realName;
    private long createAt;

    public int getRid() {
        return rid;
    }

    public String getAvatar() {
        return avatar;
    }

    public float getPrice() {
        return price;
    }

    public String getRealName() {
        return realName;
    }

    public long getCreateAt() {
        return createAt;
    }
}

/*
 * Holds one order line parsed from a reply. Every field has only a getter except orderStatus,
 * which also has a setter, so a held order can change status in place, for example from 1 to 3.
 */
package com.valtalia.reddog.bean;

/**
 * One of my group-buy orders (Gson bean of GroupBuyModel.myOrder); orderMoney in yuan.
 * orderStatus: 0 unpaid, 1/2 paid, 3 refunding, 4 refunded.
 */
public class GroupBuyOrderBean {
    private int id;
    private int goodsId;
    private String avatar;
    private String pic;
    private float orderMoney;
    private String realName;
    private int goodNum;
    private String title;
    /**
     * Values outside 0 to 4 have no meaning given here. A reply without this field reads as 0, the
     * unpaid state.
     */
    private int orderStatus;

    public int getId() {
        return id;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPic() {
        return pic;
    }

    public float getOrderMoney() {
        return orderMoney;
    }

    public String getRealName() {
        return realName;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public String getTitle() {
        return title;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}

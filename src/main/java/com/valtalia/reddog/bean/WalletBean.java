package com.valtalia.reddog.bean;

/** My wallet (Gson bean of UserModel.myWallet): balance and earnings, in yuan. */
public class WalletBean {
    private float money;
    private float monthMoney;
    private float weekMoney;
    private float dayMoney;

    public float getMoney() {
        return money;
    }

    public float getMonthMoney() {
        return monthMoney;
    }

    public float getWeekMoney() {
        return weekMoney;
    }

    public float getDayMoney() {
        return dayMoney;
    }
}

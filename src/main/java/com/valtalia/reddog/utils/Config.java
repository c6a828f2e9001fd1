package com.valtalia.reddog.utils;

import android.content.IntentFilter;

import com.valtalia.library.constant.Constant;

/**
 * Broadcast actions shared by the app's receivers, and the token preference key.
 */
public class Config {

    public static final String MESSAGE_TALK = "com.valtalia.reddog.utils.config.MESSAGE_TALK";
    public static final String MESSAGE_SYSTEM = "com.valtalia.reddog.utils.config.MESSAGE_SYSTEM";
    public static final String PAY_OK = "com.valtalia.reddog.utils.config.PAY_OK";
    public static final String PAY_FAIL = "com.valtalia.reddog.utils.config.PAY_FAIL";

    /**
     * Same preference as Constant.TOKEN: login saves the token under that key, logout clears it here.
     */
    public static final String APP_TOKEN = Constant.TOKEN;

    /**
     * A filter for all four actions; each receiver acts only on the ones it handles.
     */
    public static IntentFilter initFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(MESSAGE_TALK);
        filter.addAction(MESSAGE_SYSTEM);
        filter.addAction(PAY_OK);
        filter.addAction(PAY_FAIL);
        return filter;
    }
}

// Stand-in for Getui's PushConsts (replaces the Getui push service SDK): the broadcast that carries a pushed message.
package com.igexin.sdk;

public class PushConsts {
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.MESSAGE";
    public static final String CMD_ACTION = "action";
    public static final int GET_MSG_DATA = 10001;
}

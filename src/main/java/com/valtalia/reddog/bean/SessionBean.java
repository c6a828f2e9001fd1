package com.valtalia.reddog.bean;

/** A chat session (Gson bean of MessageModel.getList): the other user and the last message. */
public class SessionBean {
    private int suid;
    private String realName;
    private String avatar;
    private String context;
    private long createAt;

    public int getSuid() {
        return suid;
    }

    public String getRealName() {
        return realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getContext() {
        return context;
    }

    public long getCreateAt() {
        return createAt;
    }
}

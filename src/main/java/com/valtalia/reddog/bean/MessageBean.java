/*
 * Keeps one chat-list row: the other user's id, name and avatar, a message text, its create_at
 * time and an unread flag, with a key that may be null. The getters and setters are plain, so the
 * flag and the time are whatever the caller last stored.
 */
package com.valtalia.reddog.bean;

/**
 * One chat session row of the message tab (greenDAO entity, table MESSAGE_BEAN).
 * uid is the other user; isNew (column IS_NEW) is 1 while the chat has unread messages, else 0.
 */
public class MessageBean {
    private Long id;
    private int uid;
    private String name;
    private String avatar;
    private String msg;
    /**
     * A long rather than an int. This class fixes no unit, so every caller must agree on one.
     */
    private long create_at;
    /**
     * An int rather than a boolean, matching the 1 or 0 stored in IS_NEW. setIsNew accepts any
     * int.
     */
    private int isNew;

    public MessageBean() {
    }

    /**
     * Takes all seven fields in declaration order, ending with create_at and then isNew.
     */
    public MessageBean(Long id, int uid, String name, String avatar, String msg, long create_at, int isNew) {
        this.id = id;
        this.uid = uid;
        this.name = name;
        this.avatar = avatar;
        this.msg = msg;
        this.create_at = create_at;
        this.isNew = isNew;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public long getCreate_at() {
        return create_at;
    }

    public void setCreate_at(long create_at) {
        this.create_at = create_at;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }
}

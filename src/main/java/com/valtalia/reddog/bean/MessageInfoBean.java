/*
 * Holds one chat message that Gson fills from a reply; Gson matches these private fields to JSON
 * keys by their exact names, so renaming a field stops that key from being read.
 */
package com.valtalia.reddog.bean;

/** One chat message (Gson bean of MessageModel.messageLog): suid sent it to guid. */
public class MessageInfoBean {
    private int suid;
    private int guid;
    private String message;
    private long createAt;

    public int getSuid() {
        return suid;
    }

    public void setSuid(int suid) {
        this.suid = suid;
    }

    public void setGuid(int guid) {
        this.guid = guid;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }
}

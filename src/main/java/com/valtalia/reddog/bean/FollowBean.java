/*
 * Stores one follow link between two users plus a row key that may be null; each user has an int
 * id, an avatar and a display name. The getters and setters are plain, so the two sides agree only
 * as far as the caller sets them.
 */
package com.valtalia.reddog.bean;

/**
 * A follow relation (greenDAO entity, table FOLLOW_BEAN; Gson bean of myFansList).
 * uid, avatar and realName are the followed user; fid, fansAvatar and fansName the follower.
 */
public class FollowBean {
    /**
     * The local row key, boxed so it can be null. It is separate from uid and fid, which are user
     * ids.
     */
    private Long id;
    private int uid;
    private int fid;
    private String avatar;
    private String realName;
    private String fansAvatar;
    private String fansName;

    public FollowBean() {
    }

    /**
     * The order is id, uid, fid, then the followed user's avatar and name, then the follower's.
     * Swapping avatar and fansAvatar still compiles.
     */
    public FollowBean(Long id, int uid, int fid, String avatar, String realName, String fansAvatar,
                      String fansName) {
        this.id = id;
        this.uid = uid;
        this.fid = fid;
        this.avatar = avatar;
        this.realName = realName;
        this.fansAvatar = fansAvatar;
        this.fansName = fansName;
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

    public int getFid() {
        return fid;
    }

    public void setFid(int fid) {
        this.fid = fid;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getFansAvatar() {
        return fansAvatar;
    }

    public void setFansAvatar(String fansAvatar) {
        this.fansAvatar = fansAvatar;
    }

    public String getFansName() {
        return fansName;
    }

    public void setFansName(String fansName) {
        this.fansName = fansName;
    }
}

/*
 * Holds the signed-in user for both Gson parsing and greenDAO storage. The empty constructor gives
 * either library a blank object to fill, and the full constructor builds one from every field at
 * once. All ten fields have a getter and a setter.
 */
package com.valtalia.reddog.bean;

/**
 * The signed-in user (greenDAO entity, table USER_BEAN; Gson bean of getInfo/wxLogin/loginByCode).
 * rowId is the local row key; id is the server's user id (0 = nobody signed in).
 */
public class UserBean {
    /**
     * Boxed Long, so it can stay null until the row has been stored.
     */
    private Long rowId;
    private int id;
    private String token;
    private String userName;
    private String realName;
    private String avatar;
    private String code;
    private int follow;
    private int fans;
    private int redVip;

    public UserBean() {
    }

    /**
     * Arguments follow the field order, and several neighbours share a type. Swapping two of them
     * still compiles but stores the values in the wrong fields, for example token and userName, or
     * follow and fans.
     */
    public UserBean(Long rowId, int id, String token, String userName, String realName, String avatar,
                    String code, int follow, int fans, int redVip) {
        this.rowId = rowId;
        this.id = id;
        this.token = token;
        this.userName = userName;
        this.realName = realName;
        this.avatar = avatar;
        this.code = code;
        this.follow = follow;
        this.fans = fans;
        this.redVip = redVip;
    }

    public Long getRowId() {
        return rowId;
    }

    /**
     * Changing rowId points later saves at a different local row; it has no link to the server id.
     */
    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public int getFans() {
        return fans;
    }

    public void setFans(int fans) {
        this.fans = fans;
    }

    public int getRedVip() {
        return redVip;
    }

    public void setRedVip(int redVip) {
        this.redVip = redVip;
    }
}

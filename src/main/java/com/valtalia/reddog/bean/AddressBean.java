/*
 * Carries one delivery address, both as a stored row and as a parsed server entry. It holds the
 * recipient's name and phone, four region levels as text (province, city, county, street) and the
 * detail line. Setters store values unchecked, so this class does not make sure only one address
 * has df set to 1.
 */
package com.valtalia.reddog.bean;

/**
 * A delivery address (greenDAO entity, table ADDRESS_BEAN; Gson bean of getAddressList).
 * rowId is the local row key; id is the server's address id; df 1 = the default address.
 */
public class AddressBean {
    /**
     * Boxed Long, so a new bean keeps a null row key, while id, a primitive, reads 0 until it is
     * set.
     */
    private Long rowId;
    private int id;
    private String userName;
    private String userTel;
    private String province;
    private String city;
    private String county;
    private String street;
    private String address;
    /**
     * A primitive, so a parsed entry that lacks the field reads as 0.
     */
    private int df;

    public AddressBean() {
    }

    /**
     * Takes every field in declaration order, rowId first and df last. The eight String arguments
     * sit side by side, so swapped values still compile.
     */
    public AddressBean(Long rowId, int id, String userName, String userTel, String province, String city,
                       String county, String street, String address, int df) {
        this.rowId = rowId;
        this.id = id;
        this.userName = userName;
        this.userTel = userTel;
        this.province = province;
        this.city = city;
        this.county = county;
        this.street = street;
        this.address = address;
        this.df = df;
    }

    public Long getRowId() {
        return rowId;
    }

    public void setRowId(Long rowId) {
        this.rowId = rowId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getDf() {
        return df;
    }

    public void setDf(int df) {
        this.df = df;
    }
}

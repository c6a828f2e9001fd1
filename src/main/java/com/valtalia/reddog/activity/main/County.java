/*
 * Plain data holder for one county row, shaped like City with city_id in place of province_id; one
 * constructor is empty, the other sets all four fields.
 */
package com.valtalia.reddog.activity.main;

/** A county of the local district table (greenDAO entity, table COUNTY). */
public class County {
    private Long id;
    private String code;
    private String name;
    /**
     * As a primitive, city_id is 0 until set, whereas the boxed id can be null.
     */
    private int city_id;

    public County() {
    }

    public County(Long id, String code, String name, int city_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.city_id = city_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }
}

/*
 * Plain data holder for one city row: a nullable Long id, a code, a name and province_id. It has a
 * no-argument constructor for the persistence layer and one that sets every field.
 */
package com.valtalia.reddog.activity.main;

/** A city of the local district table (greenDAO entity, table CITY). */
public class City {
    private Long id;
    private String code;
    private String name;
    /**
     * province_id is a primitive int, so a City built with the empty constructor holds 0 there,
     * while id stays null.
     */
    private int province_id;

    public City() {
    }

    public City(Long id, String code, String name, int province_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.province_id = province_id;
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

    public int getProvince_id() {
        return province_id;
    }

    public void setProvince_id(int province_id) {
        this.province_id = province_id;
    }
}

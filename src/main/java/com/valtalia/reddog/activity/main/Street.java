/*
 * Holds one street row: a key that may be null, a code, a name, and county_id, the int that ties
 * the street to its county. Setters store values unchecked, so nothing here makes sure county_id
 * names an existing county.
 */
package com.valtalia.reddog.activity.main;

/** A street of the local district table (greenDAO entity, table STREET). */
public class Street {
    private Long id;
    private String code;
    private String name;
    /**
     * The snake-case name is kept as it stands, so the accessors are getCounty_id and
     * setCounty_id. It is a primitive, so an unset value reads as 0.
     */
    private int county_id;

    public Street() {
    }

    public Street(Long id, String code, String name, int county_id) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.county_id = county_id;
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

    public int getCounty_id() {
        return county_id;
    }

    public void setCounty_id(int county_id) {
        this.county_id = county_id;
    }
}

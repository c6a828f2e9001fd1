/*
 * Holds one province row: a key that may be null, a code and a name. Each field is read and
 * written through a plain getter and setter with no checks, so null or repeated values pass
 * through unchanged.
 */
package com.valtalia.reddog.activity.main;

/** A province of the local district table (greenDAO entity, table PROVINCE). */
public class Province {
    /**
     * Boxed Long, so the key can stay null until one is set.
     */
    private Long id;
    private String code;
    private String name;

    public Province() {
    }

    public Province(Long id, String code, String name) {
        this.id = id;
        this.code = code;
        this.name = name;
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
}

// Stand-in for jdaddressselector's Street model (replaces the library's region entity): a 街道 name.
package com.chingtech.jdaddressselector.model;

public class Street {
    private final String name;

    public Street(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

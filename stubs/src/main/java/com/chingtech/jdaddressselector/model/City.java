// Stand-in for jdaddressselector's City model (replaces the library's region entity): a 市 name.
package com.chingtech.jdaddressselector.model;

public class City {
    private final String name;

    public City(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

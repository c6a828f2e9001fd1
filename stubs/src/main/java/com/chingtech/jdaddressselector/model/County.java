// Stand-in for jdaddressselector's County model (replaces the library's region entity): a 区县 name.
package com.chingtech.jdaddressselector.model;

public class County {
    private final String name;

    public County(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

// Stand-in for jdaddressselector's Province model (replaces the library's region entity): a 省 name.
package com.chingtech.jdaddressselector.model;

public class Province {
    private final String name;

    public Province(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

package com.fentator.daos.model;

/**
 * A vehicle type. Its type is the id that restrictions list and the screens select.
 */
public class Vehicle {

    private String type;
    private String name;
    private String iconRef;

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getIconRef() {
        return iconRef;
    }

}

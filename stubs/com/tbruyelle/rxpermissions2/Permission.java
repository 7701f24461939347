package com.tbruyelle.rxpermissions2;

/**
 * Stand-in for RxPermissions' answer to one permission (the library is not served by any
 * registry): its name and whether the user granted it.
 */
public class Permission {
    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}

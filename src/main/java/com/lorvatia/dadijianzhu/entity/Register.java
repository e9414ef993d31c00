package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of the registration: status 1 for done, and a text to show.
 */
public class Register {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}

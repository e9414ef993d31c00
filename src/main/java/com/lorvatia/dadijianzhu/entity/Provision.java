package com.lorvatia.dadijianzhu.entity;

/**
 * A text of the app (terms, about, contact number) picked by its copy_code; context holds the text.
 */
public class Provision {
    private String status;
    private String desc;
    private String context;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getContext() {
        return context;
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * The server's plain answer: status 1 for done, and a text to show.
 */
public class MsgCode {
    private int status;
    private String desc;

    public int getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}

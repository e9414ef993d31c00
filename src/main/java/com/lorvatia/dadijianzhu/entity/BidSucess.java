package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of a bid.
 */
public class BidSucess {
    private String status;
    private String desc;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * Answer with the link to share.
 */
public class Share {
    private String status;
    private String share_link;

    public String getStatus() {
        return status;
    }

    public String getShare_link() {
        return share_link;
    }
}

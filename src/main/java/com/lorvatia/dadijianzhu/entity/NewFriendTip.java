package com.lorvatia.dadijianzhu.entity;

/**
 * Number of friend requests waiting for the user.
 */
public class NewFriendTip {
    private String status;
    private String desc;
    private String friend_apply_num;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getFriend_apply_num() {
        return friend_apply_num;
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The users related to me by my invite code.
 */
public class Relate {
    private String status;
    private String desc;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String user_avatar;
        private String user_name;
        private String user_phone;
        private String commission_cost;

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getCommission_cost() {
            return commission_cost;
        }
    }
}

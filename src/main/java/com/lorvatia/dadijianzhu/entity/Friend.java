package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Users found by a search, to add as friends.
 */
public class Friend {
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
        private String user_id;
        private String user_avatar;
        private String company_name;
        private String user_phone;
        private String user_name;

        public String getUser_id() {
            return user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_name() {
            return user_name;
        }
    }
}

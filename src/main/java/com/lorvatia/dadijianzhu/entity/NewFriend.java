package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Friend requests sent to the user; row status 1 pending, 2 agreed, 3 refused, 4 waiting.
 */
public class NewFriend {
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
        private String id;
        private String user_avatar;
        private String company_name;
        private String user_name;
        private int status;

        public String getId() {
            return id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public int getStatus() {
            return status;
        }
    }
}

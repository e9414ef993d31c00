package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The user's friends matching a search, as a flat list.
 */
public class SearchFriend {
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
        private String friend_user_name;
        private String friend_company_name;
        private String friend_user_phone;

        public String getFriend_user_name() {
            return friend_user_name;
        }

        public String getFriend_company_name() {
            return friend_company_name;
        }

        public String getFriend_user_phone() {
            return friend_user_phone;
        }
    }
}

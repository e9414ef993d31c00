package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The user's other friend groups, to move a friend into.
 */
public class MoveFriend {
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
        private String group_name;

        public String getId() {
            return id;
        }

        public String getGroup_name() {
            return group_name;
        }
    }
}

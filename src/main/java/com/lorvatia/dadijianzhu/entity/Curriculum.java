package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The user's own resumes.
 */
public class Curriculum {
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
        private String title;
        private String update_date;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getUpdate_date() {
            return update_date;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * A page of job offers, resumes or applications.
 */
public class Recruit {
    private String status;
    private String desc;
    private int total_page;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public int getTotal_page() {
        return total_page;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String title;
        private String is_long;
        private long countdown_millisecond;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getIs_long() {
            return is_long;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }
    }
}

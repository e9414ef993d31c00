package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The job positions; its rows also carry the fixed salary, education and work-year choices.
 */
public class Posts {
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
        private String job_name;

        public String getId() {
            return id;
        }

        public String getJob_name() {
            return job_name;
        }

        public void setJob_name(String job_name) {
            this.job_name = job_name;
        }
    }
}

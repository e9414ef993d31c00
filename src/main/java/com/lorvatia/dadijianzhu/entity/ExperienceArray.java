package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The work experiences of a job-wanted entry, as {"rows":[{title, time}]}.
 */
public class ExperienceArray {
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String title;
        private String time;

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Banner list: one picture address per row.
 */
public class HomeBanner {
    private String status;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String banner_icon;

        public String getBanner_icon() {
            return banner_icon;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Banner list read for its HTML text, one row per banner.
 */
public class BannerDetail {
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
        private String context;

        public String getContext() {
            return context;
        }
    }
}

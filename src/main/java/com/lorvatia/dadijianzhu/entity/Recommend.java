package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Recommended rows; type 1 material supply, 2 material purchase, 3 equipment supply, 4 equipment purchase.
 */
public class Recommend {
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
        private String type;
        private String id;
        private String title;
        private String copy_title;
        private String company_name;
        private long countdown_millisecond;

        public String getType() {
            return type;
        }

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public String getCompany_name() {
            return company_name;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }
    }
}

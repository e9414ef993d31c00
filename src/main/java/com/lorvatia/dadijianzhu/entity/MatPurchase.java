package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * A page of list rows: supplies, purchases, group buys, jobs, as the search screens read them.
 */
public class MatPurchase {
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
        private String type;
        private String title;
        private String copy_title;
        private String company_name;
        private long countdown_millisecond;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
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

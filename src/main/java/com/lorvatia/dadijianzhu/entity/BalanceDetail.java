package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The wallet's money flow; target_type indexes the flow's labels (0..9).
 */
public class BalanceDetail {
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
        private int target_type;
        private String total_cost;
        private String create_date;
        private String wenzi_intro;

        public int getTarget_type() {
            return target_type;
        }

        public String getTotal_cost() {
            return total_cost;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getWenzi_intro() {
            return wenzi_intro;
        }
    }
}

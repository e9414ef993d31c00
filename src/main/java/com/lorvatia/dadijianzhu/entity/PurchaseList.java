package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One page of material or equipment tenders (the V2 list actions).
 */
public class PurchaseList {
    private String status;
    private String total_page;
    private String cur_page;
    private List<RowsInfo> rows;

    public String getStatus() {
        return status;
    }

    public String getTotal_page() {
        return total_page;
    }

    public String getCur_page() {
        return cur_page;
    }

    public List<RowsInfo> getRows() {
        return rows;
    }

    public static class RowsInfo implements ISearchResultListV2, Serializable {
        private String id;
        private String title;
        private String bidding_scale;
        private String purchase_code;
        private String city;
        private String day_nums;
        private String countdown_millisecond;
        private String item_icon;
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getBidding_scale() {
            return bidding_scale;
        }

        public String getPurchase_code() {
            return purchase_code;
        }

        public String getCity() {
            return city;
        }

        public String getDay_nums() {
            return day_nums;
        }

        public String getCountdown_millisecond() {
            return countdown_millisecond;
        }

        public String getItem_icon() {
            return item_icon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}

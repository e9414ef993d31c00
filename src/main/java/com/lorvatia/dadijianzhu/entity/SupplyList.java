package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A page of material supply or equipment rental rows.
 */
public class SupplyList {
    private String status;
    private String desc;
    private String total_page;
    private String cur_page;
    private List<RowsInfo> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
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
        private String supply_name;
        private String city;
        private String company_name;
        private String price;
        private String unit_str;
        private String pictures;
        private List<AttrListBean> attr_list;
        /**
         * Client side: the kind of row in the home search results.
         */
        private int type;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getSupply_name() {
            return supply_name;
        }

        public String getCity() {
            return city;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_str() {
            return unit_str;
        }

        public String getPictures() {
            return pictures;
        }

        public List<AttrListBean> getAttr_list() {
            return attr_list;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public static class AttrListBean implements Serializable {
            private String attr_value;

            public String getAttr_value() {
                return attr_value;
            }
        }
    }
}

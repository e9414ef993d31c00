/*
 * Holds a status string, a desc string and an InfosBean describing one item's reference price
 * range, with plain accessors and no logic.
 */
package com.lorvatia.dadijianzhu.entity;

public class ProposePrice {

    private String desc;
    private InfosBean infos;
    private String status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public void setInfos(InfosBean infos) {
        this.infos = infos;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public static class InfosBean {

        /**
         * added_value, category_str and purchase_name share names with fields of
         * NotifyPurchaseZhongbDetail's DescVecBean, but the types are unrelated and nothing
         * converts between them.
         */
        private String added_value;
        private String category_str;
        /**
         * Both reference prices are Strings, so nothing checks that min_reference_price is at or
         * below max_reference_price, and comparing them as text can mislead: "9" sorts after "10"
         * though it is smaller.
         */
        private String max_reference_price;
        private String min_reference_price;
        private String purchase_name;

        public String getAdded_value() {
            return added_value;
        }

        public void setAdded_value(String added_value) {
            this.added_value = added_value;
        }

        public String getCategory_str() {
            return category_str;
        }

        public void setCategory_str(String category_str) {
            this.category_str = category_str;
        }

        public String getMax_reference_price() {
            return max_reference_price;
        }

        public void setMax_reference_price(String max_reference_price) {
            this.max_reference_price = max_reference_price;
        }

        public String getMin_reference_price() {
            return min_reference_price;
        }

        public void setMin_reference_price(String min_reference_price) {
            this.min_reference_price = min_reference_price;
        }

        public String getPurchase_name() {
            return purchase_name;
        }

        public void setPurchase_name(String purchase_name) {
            this.purchase_name = purchase_name;
        }
    }
}

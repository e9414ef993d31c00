/*
 * Holds a three-level tree of mutable values: an outer object with desc, status and one InfosBean,
 * that InfosBean with 29 String fields plus a desc_vec list, and each list element a DescVecBean
 * with its own String fields. Getters return the stored field and setters replace it, with no
 * checks, parsing or defaults beyond Java's null for unset fields. Objects come from the implicit
 * no-argument constructor and are filled one setter at a time, in any order. Flags, rankings,
 * prices and dates are all text, so any typed use of them happens outside these classes.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Top-level wrapper; a distinct type from ClearWinBid even though both carry desc, infos and
 * status with the same names.
 */
public class Deposite {

    private String desc;
    /**
     * Null until setInfos runs, so readers must check it before reaching into the nested fields.
     */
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

    /**
     * Static nested type that shares its simple name with ClearWinBid.InfosBean; code using both
     * must qualify the names, as Deposite.InfosBean and ClearWinBid.InfosBean are unrelated types.
     */
    public static class InfosBean {

        /**
         * Stored as text, so a numeric comparison needs parsing first; "" or null would make such
         * parsing fail.
         */
        private String comment_sign_price;
        private String comment_sign_way;
        private String company_name;
        private String company_phone;
        private String copy_title;
        private String create_date;
        /**
         * Cost text is kept apart from noshui_cost and shui_cost and nothing here checks that they
         * add up; any such rule has to be enforced by the caller.
         */
        private String deposit_cost;
        private String id;
        private String inner_pay_way;
        private String iquality_request;
        /**
         * The is_ fields are Strings, not booleans, so each can be null, "" or any text, and a
         * caller has to pick which exact values count as set.
         */
        private String is_evaluate;
        private String is_pay;
        private String is_push_dingbiao;
        private String is_push_evaluate;
        private String kaipiao_danwei;
        /**
         * Identifier held as text; ids compare with equals, and "01" and "1" are different values.
         */
        private String material_purchase_id;
        private String noshui_cost;
        private String pay_way;
        private String purchase_code;
        private String push_pay_date;
        /**
         * Kept as a String, so sorting by it directly is lexicographic: "10" sorts before "2",
         * because "10".compareTo("2") is negative.
         */
        private String ranking;
        private String remark;
        private String shui_cost;
        /**
         * Independent of the outer Deposite.status; the two are never copied into each other.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String youji_dizhi;
        /**
         * Null until setDesc_vec is called; callers must treat null and an empty list as separate
         * cases before looping.
         */
        private List<DescVecBean> desc_vec;

        public String getComment_sign_price() {
            return comment_sign_price;
        }

        public void setComment_sign_price(String comment_sign_price) {
            this.comment_sign_price = comment_sign_price;
        }

        public String getComment_sign_way() {
            return comment_sign_way;
        }

        public void setComment_sign_way(String comment_sign_way) {
            this.comment_sign_way = comment_sign_way;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public void setCompany_phone(String company_phone) {
            this.company_phone = company_phone;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public void setCopy_title(String copy_title) {
            this.copy_title = copy_title;
        }

        public String getCreate_date() {
            return create_date;
        }

        public void setCreate_date(String create_date) {
            this.create_date = create_date;
        }

        public String getDeposit_cost() {
            return deposit_cost;
        }

        public void setDeposit_cost(String deposit_cost) {
            this.deposit_cost = deposit_cost;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getInner_pay_way() {
            return inner_pay_way;
        }

        public void setInner_pay_way(String inner_pay_way) {
            this.inner_pay_way = inner_pay_way;
        }

        public String getIquality_request() {
            return iquality_request;
        }

        public void setIquality_request(String iquality_request) {
            this.iquality_request = iquality_request;
        }

        public String getIs_evaluate() {
            return is_evaluate;
        }

        public void setIs_evaluate(String is_evaluate) {
            this.is_evaluate = is_evaluate;
        }

        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getIs_push_dingbiao() {
            return is_push_dingbiao;
        }

        public void setIs_push_dingbiao(String is_push_dingbiao) {
            this.is_push_dingbiao = is_push_dingbiao;
        }

        public String getIs_push_evaluate() {
            return is_push_evaluate;
        }

        public void setIs_push_evaluate(String is_push_evaluate) {
            this.is_push_evaluate = is_push_evaluate;
        }

        public String getKaipiao_danwei() {
            return kaipiao_danwei;
        }

        public void setKaipiao_danwei(String kaipiao_danwei) {
            this.kaipiao_danwei = kaipiao_danwei;
        }

        public String getMaterial_purchase_id() {
            return material_purchase_id;
        }

        public void setMaterial_purchase_id(String material_purchase_id) {
            this.material_purchase_id = material_purchase_id;
        }

        public String getNoshui_cost() {
            return noshui_cost;
        }

        public void setNoshui_cost(String noshui_cost) {
            this.noshui_cost = noshui_cost;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getPurchase_code() {
            return purchase_code;
        }

        public void setPurchase_code(String purchase_code) {
            this.purchase_code = purchase_code;
        }

        public String getPush_pay_date() {
            return push_pay_date;
        }

        public void setPush_pay_date(String push_pay_date) {
            this.push_pay_date = push_pay_date;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShui_cost() {
            return shui_cost;
        }

        public void setShui_cost(String shui_cost) {
            this.shui_cost = shui_cost;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket_request() {
            return ticket_request;
        }

        public void setTicket_request(String ticket_request) {
            this.ticket_request = ticket_request;
        }

        public String getTicket_request_id() {
            return ticket_request_id;
        }

        public void setTicket_request_id(String ticket_request_id) {
            this.ticket_request_id = ticket_request_id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getYouji_dizhi() {
            return youji_dizhi;
        }

        public void setYouji_dizhi(String youji_dizhi) {
            this.youji_dizhi = youji_dizhi;
        }

        /**
         * Returns the stored list itself, so changes made through the result change this
         * InfosBean's contents.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference as is, so the caller and this object share one mutable
         * list afterwards.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Element type of desc_vec, separate from ClearWinBid's DescVecBean; being static, it can
         * be built on its own before going into a list.
         */
        public static class DescVecBean {

            private String added_value;
            /**
             * bhs_bao_price and hs_bao_price are two independent text fields; no code here links
             * them to each other or to price.
             */
            private String bhs_bao_price;
            private String category_str;
            private String create_date;
            private String hs_bao_price;
            private String id;
            private String material_purchase_desc_id;
            /**
             * Text id held per element; elements in one desc_vec may carry the same or different
             * values, since nothing checks uniqueness.
             */
            private String material_toubiao_id;
            private String nums;
            private String nums_unit;
            /**
             * Price text paired with price_unit but never validated against it, so either may be
             * null while the other is set.
             */
            private String price;
            private String price_unit;
            private String purchase_name;

            public String getAdded_value() {
                return added_value;
            }

            public void setAdded_value(String added_value) {
                this.added_value = added_value;
            }

            public String getBhs_bao_price() {
                return bhs_bao_price;
            }

            public void setBhs_bao_price(String bhs_bao_price) {
                this.bhs_bao_price = bhs_bao_price;
            }

            public String getCategory_str() {
                return category_str;
            }

            public void setCategory_str(String category_str) {
                this.category_str = category_str;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getHs_bao_price() {
                return hs_bao_price;
            }

            public void setHs_bao_price(String hs_bao_price) {
                this.hs_bao_price = hs_bao_price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaterial_purchase_desc_id() {
                return material_purchase_desc_id;
            }

            public void setMaterial_purchase_desc_id(String material_purchase_desc_id) {
                this.material_purchase_desc_id = material_purchase_desc_id;
            }

            public String getMaterial_toubiao_id() {
                return material_toubiao_id;
            }

            public void setMaterial_toubiao_id(String material_toubiao_id) {
                this.material_toubiao_id = material_toubiao_id;
            }

            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            public String getNums_unit() {
                return nums_unit;
            }

            public void setNums_unit(String nums_unit) {
                this.nums_unit = nums_unit;
            }

            /**
             * Returns the raw text; a caller computing totals must parse it, for example "4.20"
             * times a nums of "5" giving 21.00.
             */
            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public void setPrice_unit(String price_unit) {
                this.price_unit = price_unit;
            }

            public String getPurchase_name() {
                return purchase_name;
            }

            public void setPurchase_name(String purchase_name) {
                this.purchase_name = purchase_name;
            }
        }
    }
}

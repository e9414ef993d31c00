/*
 * Holds a three-level record as plain mutable objects. The outer ClearDeposite carries desc and
 * status strings plus one InfosBean, and that InfosBean carries a list of DescVecBean rows. Each
 * level is filled only through its setters and read back through the matching getters. No method
 * computes, checks or converts anything, so every value comes out exactly as it went in. Apart
 * from the row list, every field is a String, so values that look numeric or like flags stay as
 * text and any parsing is left to the caller. Nothing requires a call order, and a field that was
 * never set reads back as null.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * A fresh instance has desc, infos and status all null until the setters run. A caller that chains
 * getInfos() into an InfosBean getter must therefore handle a null infos when it was never set.
 */
public class ClearDeposite {

    private String desc;
    /**
     * This is a single nested record, not a list. Calling setInfos replaces the whole InfosBean
     * reference; it does not merge fields into the existing one.
     */
    private InfosBean infos;
    /**
     * This status is a separate field from InfosBean.status. Setting either one never changes the
     * other.
     */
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
     * Being a static nested class, it can be created on its own with new
     * ClearDeposite.InfosBean(), without any outer ClearDeposite instance, and attached later
     * through setInfos.
     */
    public static class InfosBean {

        private String comment_sign_price;
        private String comment_sign_way;
        private String company_name;
        private String company_phone;
        private String copy_title;
        private String create_date;
        /**
         * Money-like values such as deposit_cost, noshui_cost, shui_cost and comment_sign_price
         * are stored as strings. The bean accepts any text, including empty or non-numeric text,
         * so a value such as "1200.50" must be parsed by whoever needs to add or compare it.
         */
        private String deposit_cost;
        private String id;
        private String inner_pay_way;
        /**
         * The flag-like fields is_evaluate, is_pay, is_push_dingbiao and is_push_evaluate are
         * strings, not booleans. Any test on them is a string comparison, and null only means the
         * field was never set.
         */
        private String is_evaluate;
        private String is_pay;
        private String is_push_dingbiao;
        private String is_push_evaluate;
        private String kaipiao_danwei;
        private String noshui_cost;
        private String pay_way;
        private String purchase_code;
        private String push_pay_date;
        private String qingbaogong_purchase_id;
        /**
         * The value is held as text, so ordering by it compares characters. For example, "10"
         * sorts before "9" unless the caller converts both to numbers first.
         */
        private String ranking;
        private String remark;
        private String shui_cost;
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String youji_dizhi;
        /**
         * The row list stays null until setDesc_vec is called. A null list and an empty list are
         * distinct states, and the getter reports whichever one was stored.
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

        public String getQingbaogong_purchase_id() {
            return qingbaogong_purchase_id;
        }

        public void setQingbaogong_purchase_id(String qingbaogong_purchase_id) {
            this.qingbaogong_purchase_id = qingbaogong_purchase_id;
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
         * Returns the stored list itself, not a copy. Adding or removing rows through the returned
         * list therefore changes this bean's contents directly.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference without copying it. Later changes the caller makes to
         * that list show up through getDesc_vec, and passing null clears the rows.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Represents one row of desc_vec. Its id, create_date and added_value belong to the row
         * alone and are independent of any same-named fields on InfosBean.
         */
        public static class DescVecBean {

            private String added_value;
            /**
             * bhs_bao_price and hs_bao_price are stored side by side with no link between them.
             * The bean never derives either one from the other, or from price and nums.
             */
            private String bhs_bao_price;
            private String create_date;
            private String hs_bao_price;
            private String id;
            /**
             * The quantity and its unit are separate strings, as are price and price_unit. Nothing
             * checks that a unit is present whenever its value is, or the reverse.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
            /**
             * These id fields are plain strings. A link from this row to another record exists
             * only if callers match the text themselves; no lookup happens here.
             */
            private String qingbaogong_purchase_desc_id;
            private String qingbaogong_toubiao_id;
            private String qingbaogong_type;
            private String qingbaogong_type_id;
            private String xiangmu_desc;
            private String zixiang_name;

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

            public String getQingbaogong_purchase_desc_id() {
                return qingbaogong_purchase_desc_id;
            }

            public void setQingbaogong_purchase_desc_id(String qingbaogong_purchase_desc_id) {
                this.qingbaogong_purchase_desc_id = qingbaogong_purchase_desc_id;
            }

            public String getQingbaogong_toubiao_id() {
                return qingbaogong_toubiao_id;
            }

            public void setQingbaogong_toubiao_id(String qingbaogong_toubiao_id) {
                this.qingbaogong_toubiao_id = qingbaogong_toubiao_id;
            }

            public String getQingbaogong_type() {
                return qingbaogong_type;
            }

            public void setQingbaogong_type(String qingbaogong_type) {
                this.qingbaogong_type = qingbaogong_type;
            }

            public String getQingbaogong_type_id() {
                return qingbaogong_type_id;
            }

            public void setQingbaogong_type_id(String qingbaogong_type_id) {
                this.qingbaogong_type_id = qingbaogong_type_id;
            }

            /**
             * xiangmu_desc and zixiang_name are stored as given. Null and the empty string remain
             * distinguishable, because no setter normalises its input.
             */
            public String getXiangmu_desc() {
                return xiangmu_desc;
            }

            public void setXiangmu_desc(String xiangmu_desc) {
                this.xiangmu_desc = xiangmu_desc;
            }

            public String getZixiang_name() {
                return zixiang_name;
            }

            public void setZixiang_name(String zixiang_name) {
                this.zixiang_name = zixiang_name;
            }
        }
    }
}

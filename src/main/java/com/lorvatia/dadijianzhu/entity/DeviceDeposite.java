/*
 * Holds one deposit record as plain mutable data: an outer object with a description, a status and
 * an InfosBean, which in turn carries a list of DescVecBean line items. Every scalar value is kept
 * as a String exactly as set, with no parsing, defaults or validation, so any field never set
 * reads back as null. The getters and setters only read and write their own field, so no call
 * order is required. The nested objects and the list are held by reference, so a change made
 * through another reference to the same object shows up here as well.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

//微订金对象
public class DeviceDeposite {

    /**
     * Free text kept apart from the nested details; nothing in this class links it to status or to
     * any InfosBean field.
     */
    private String desc;
    /**
     * Null until setInfos is called, so a chained call such as getInfos().getDeposit_cost() throws
     * NullPointerException on a fresh object.
     */
    private InfosBean infos;
    /**
     * Top-level status, a separate field from InfosBean.status; setting one never changes the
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

    /**
     * Stores the reference as given, so later edits to the passed InfosBean are seen through this
     * object too.
     */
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
     * Static nested, so it can be created without an outer instance, as new
     * DeviceDeposite.InfosBean().
     */
    public static class InfosBean {

        private String comment_sign_price;
        private String comment_sign_way;
        private String company_name;        //公司名
        private String company_phone;       //公司电话
        private String copy_title;
        private String create_date;         //创建时间
        /**
         * Amount held as text; arithmetic needs parsing first, and a null or non-numeric value
         * makes a parser such as new BigDecimal(String) throw.
         */
        private String deposit_cost;         //定金
        private String equipment_purchase_id;       //设备采购id
        private String id;
        private String inner_pay_way;
        private String is_evaluate;
        /**
         * Flag stored as a String rather than a boolean, so checks must compare against the exact
         * text supplied, and null is a third state besides the two flag values.
         */
        private String is_pay;      //是否支付
        private String is_push_dingbiao;   //定标状态
        private String is_push_evaluate;  // 推送评价
        private String kaipiao_danwei;      //发票单位
        private String new_old_desc;
        /**
         * The tax-exclusive and tax-inclusive amounts are independent fields; nothing here derives
         * one from the other or checks that they agree.
         */
        private String noshui_cost;          //不含税费用
        private String pay_way;          //支付方式
        private String purchase_code;        //采购编号
        private String push_pay_date;
        private String ranking;
        private String remark;
        private String shui_cost;           //含税费用
        /**
         * Deposit status inside the details, distinct from the outer status field.
         */
        private String status;             //微订金状态
        private String ticket_request;          //索要发票
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String youji_dizhi;
        /**
         * Null until set, so callers that iterate it must handle null as well as an empty list.
         */
        private List<DescVecBean> desc_vec;

        /**
         * Accessor names keep the underscore field names, as comment_sign_price gives
         * getComment_sign_price; bean-style property names come from these method names, so a
         * field and its accessors must be renamed together.
         */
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

        public String getEquipment_purchase_id() {
            return equipment_purchase_id;
        }

        public void setEquipment_purchase_id(String equipment_purchase_id) {
            this.equipment_purchase_id = equipment_purchase_id;
        }

        /**
         * Record id kept as text, so ids compare by exact string equality: "7" and "07" count as
         * different.
         */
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

        public String getNew_old_desc() {
            return new_old_desc;
        }

        public void setNew_old_desc(String new_old_desc) {
            this.new_old_desc = new_old_desc;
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
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference; later changes the caller makes to that list are
         * visible here, and passing null clears it.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * One line item of the InfosBean list, static nested so it can be built without an
         * enclosing instance.
         */
        public static class DescVecBean {

            private String added_value;
            /**
             * Kept as text like the other amounts; nothing ties it to hs_bao_price.
             */
            private String bhs_bao_price;
            private String category_str;
            /**
             * create_date and id reuse names from InfosBean but are separate fields held per item.
             */
            private String create_date;
            /**
             * The count and its unit are stored apart, so a reader needs both: a count of 3 only
             * has meaning together with its unit text.
             */
            private String day_nums;
            private String day_nums_unit;
            private String equipment_purchase_desc_id;
            private String equipment_toubiao_id;
            private String hs_bao_price;
            private String id;
            /**
             * Quantity as text; to multiply by price, parse both and decide how to handle a null
             * or blank value in either.
             */
            private String nums;
            private String nums_unit;
            /**
             * Price and price_unit are separate, like the day and quantity pairs, so totals across
             * items are only meaningful when the units match.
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

            public String getDay_nums() {
                return day_nums;
            }

            public void setDay_nums(String day_nums) {
                this.day_nums = day_nums;
            }

            public String getDay_nums_unit() {
                return day_nums_unit;
            }

            public void setDay_nums_unit(String day_nums_unit) {
                this.day_nums_unit = day_nums_unit;
            }

            public String getEquipment_purchase_desc_id() {
                return equipment_purchase_desc_id;
            }

            public void setEquipment_purchase_desc_id(String equipment_purchase_desc_id) {
                this.equipment_purchase_desc_id = equipment_purchase_desc_id;
            }

            public String getEquipment_toubiao_id() {
                return equipment_toubiao_id;
            }

            public void setEquipment_toubiao_id(String equipment_toubiao_id) {
                this.equipment_toubiao_id = equipment_toubiao_id;
            }

            /**
             * Returns the text unchanged; no rounding or formatting is applied on the way in or
             * out.
             */
            public String getHs_bao_price() {
                return hs_bao_price;
            }

            public void setHs_bao_price(String hs_bao_price) {
                this.hs_bao_price = hs_bao_price;
            }

            /**
             * Item id, independent of the parent InfosBean id; the parent link is only the text
             * stored in equipment_purchase_desc_id and equipment_toubiao_id, and nothing here
             * checks it.
             */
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

            /**
             * To total the items, parse each price separately and skip or reject null entries,
             * since one bad value makes the whole sum fail.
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

            /**
             * No trimming or validation; an empty string is stored as is and stays distinct from
             * null.
             */
            public void setPurchase_name(String purchase_name) {
                this.purchase_name = purchase_name;
            }
        }
    }
}

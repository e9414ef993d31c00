/*
 * Holds a four-level tree of plain values: an outer object with desc and status text and one
 * InfosBean, which carries scalar fields plus two lists, desc_vec of DescVecBean and tou_biao_vec
 * of TouBiaoVecBean. Each TouBiaoVecBean in turn holds its own list of TouBiaoDescVecBean. Data
 * enters only through setters and leaves through getters, so a reader walks getInfos(), then
 * either list, then each entry's getTou_biao_desc_vec(). No step fills in anything by itself, so
 * every reference starts null and each level must be null-checked before it is walked. The classes
 * share no state other than the object and list references a caller hands to them.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Mutable holder with only the implicit no-argument constructor, so a new instance has desc, infos
 * and status all null until their setters run. No equals, hashCode or toString is declared, so two
 * instances with identical values compare unequal with equals and print as identity strings.
 */
public class ClearCalibration {

    /**
     * Free text with no checks; the setter accepts null or an empty string, and nothing else in
     * the class reads this value.
     */
    private String desc;
    /**
     * The single nested object; getInfos() returns null until setInfos() is called, so callers
     * that chain getInfos().getTitle() must guard against a NullPointerException.
     */
    private InfosBean infos;
    /**
     * Separate from InfosBean.status, which has the same name; setting one never changes the
     * other, so code must read the one at the level it means.
     */
    private String status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored reference itself, so a caller that changes fields on the returned
     * InfosBean changes what this object holds.
     */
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
     * Static nested class, so an instance needs no enclosing ClearCalibration and can be built
     * with new ClearCalibration.InfosBean(). Its fields are declared in scattered places among the
     * accessors, which Java permits because instance fields are visible to every method whatever
     * their order.
     */
    public static class InfosBean {

        /**
         * Nearly every field here is a String, including ones that hold counts, costs or dates. No
         * parsing happens in this class, so a caller that needs numbers must convert the text and
         * handle null, empty or non-numeric values itself.
         */
        private String address_detail;
        private String all_category_str;
        private String city;
        private String city_id;
        /**
         * One of only two primitive scalars in InfosBean, alongside countdown_millisecond; it
         * defaults to 0 when never set, which cannot be told apart from an explicit 0.
         */
        private int col_id;
        private String company_name;
        private String company_name_tou;
        private String company_phone;
        private String comment_invitation;
        private String comment_invitation_id;
        private String copy_title;
        private String create_date;
        private String district;
        private String district_id;
        private String get_date;
        private String get_days;
        private String get_user_id;
        private String id;
        private String inner_pay_way;
        /**
         * Stored as text rather than boolean, like is_pay and is_recommend, so tests against it
         * must compare strings with equals, not ==, and must allow for null.
         */
        private String is_kaibiao;
        /**
         * Declared before the enter_date accessors; where a field sits relative to its getter has
         * no effect on behaviour.
         */
        private String end_date;

        /**
         * Accessor placed above its field, which is legal because instance fields are resolved
         * regardless of declaration order.
         */
        public String getEnter_date() {
            return enter_date;
        }

        public void setEnter_date(String enter_date) {
            this.enter_date = enter_date;
        }

        /**
         * Starts null; there is no default date, and the value is kept as text with no format
         * check.
         */
        private String enter_date;
        private String is_pay;
        private String is_recommend;

        /**
         * Returns the raw text set earlier, or null if setInvitation_obj() never ran.
         */
        public String getInvitation_obj() {
            return invitation_obj;
        }

        public void setInvitation_obj(String invitation_obj) {
            this.invitation_obj = invitation_obj;
        }

        private String invitation_obj;
        private String key_id;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String remark;
        private String shui_cost;
        /**
         * Independent of the outer ClearCalibration.status and of TouBiaoVecBean.status; the three
         * hold separate values.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        /**
         * Kept as text, like shui_cost and deposit_cost; TouBiaoVecBean has fields with the same
         * names, and nothing copies values between the two levels.
         */
        private String noshui_cost;
        /**
         * Accessors for this field sit just below the field block rather than with the others, but
         * behave like every other getter and setter here.
         */
        private String iquality_request;
        private String total_nums;

        public String getIquality_request() {
            return iquality_request;
        }

        public void setIquality_request(String iquality_request) {
            this.iquality_request = iquality_request;
        }

        /**
         * A long rather than an int, so large values fit: for example 2,592,000,000 exceeds the
         * int maximum of 2,147,483,647 but is well inside the long range. It defaults to 0 when
         * unset.
         */
        private long countdown_millisecond;
        /**
         * Null until setDesc_vec() runs, which is a different state from an empty list; code that
         * loops over it must check for null first.
         */
        private List<DescVecBean> desc_vec;

        /**
         * Returns the same List object that was stored, not a copy, so adding or removing entries
         * through it changes this InfosBean.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference as given, so later changes the caller makes to that
         * list show up here too; passing null clears the field.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        public String getCompany_name_tou() {
            return company_name_tou;
        }

        public void setCompany_name_tou(String company_name_tou) {
            this.company_name_tou = company_name_tou;
        }

        /**
         * Accessor sits above the field it returns; the field is declared a few lines below.
         */
        public String getDeposit_cost() {
            return deposit_cost;
        }

        public void setDeposit_cost(String deposit_cost) {
            this.deposit_cost = deposit_cost;
        }

        /**
         * Text value with no numeric check, read and written only through the two accessors above.
         */
        private String deposit_cost;

        public String getNoshui_cost() {
            return noshui_cost;
        }

        public void setNoshui_cost(String noshui_cost) {
            this.noshui_cost = noshui_cost;
        }

        /**
         * Returns the live list, which may be null; each entry carries its own nested list reached
         * through getTou_biao_desc_vec().
         */
        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        /**
         * Stores the reference without copying or checking entries, so null elements inside the
         * list are kept as they are.
         */
        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }

        /**
         * Declared after its accessors; starts null like desc_vec.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

        public String getComment_invitation() {
            return comment_invitation;
        }

        public void setComment_invitation(String comment_invitation) {
            this.comment_invitation = comment_invitation;
        }

        public String getComment_invitation_id() {
            return comment_invitation_id;
        }

        public void setComment_invitation_id(String comment_invitation_id) {
            this.comment_invitation_id = comment_invitation_id;
        }
        /**
         * The same field name appears in TouBiaoDescVecBean, but nothing in these classes links
         * the two values; any matching between them is left to callers.
         */
        private String qingbaogong_toubiao_id;

        public String getQingbaogong_toubiao_id() {
            return qingbaogong_toubiao_id;
        }

        public void setQingbaogong_toubiao_id(String qingbaogong_toubiao_id) {
            this.qingbaogong_toubiao_id = qingbaogong_toubiao_id;
        }

        /**
         * Separate from qingbaogong_toubiao_id above; the two are set and read independently.
         */
        private String zan_qingbaogong_toubiao_id;

        public String getZan_qingbaogong_toubiao_id() {
            return zan_qingbaogong_toubiao_id;
        }

        public void setZan_qingbaogong_toubiao_id(String zan_qingbaogong_toubiao_id) {
            this.zan_qingbaogong_toubiao_id = zan_qingbaogong_toubiao_id;
        }

        /**
         * Returns 0 when the value was never set.
         */
        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }

        /**
         * Accepts any long, including negatives; no range is enforced here.
         */
        public void setCountdown_millisecond(long countdown_millisecond) {
            this.countdown_millisecond = countdown_millisecond;
        }

        /**
         * Text rather than a number, so summing or comparing totals needs a parse step in the
         * caller, for example Integer.parseInt, which throws on null or non-digit text.
         */
        public String getTotal_nums() {
            return total_nums;
        }

        public void setTotal_nums(String total_nums) {
            this.total_nums = total_nums;
        }

        public String getAll_category_str() {
            return all_category_str;
        }

        public void setAll_category_str(String all_category_str) {
            this.all_category_str = all_category_str;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }

        /**
         * Returns the primitive, so the result is never null; an unset value reads as 0.
         */
        public int getCol_id() {
            return col_id;
        }

        /**
         * Takes a primitive int, so a caller holding a possibly null Integer must unbox it first
         * and would get a NullPointerException on null.
         */
        public void setCol_id(int col_id) {
            this.col_id = col_id;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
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

        public String getDistrict() {
            return district;
        }

        public void setDistrict(String district) {
            this.district = district;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public void setDistrict_id(String district_id) {
            this.district_id = district_id;
        }

        public String getGet_date() {
            return get_date;
        }

        public void setGet_date(String get_date) {
            this.get_date = get_date;
        }

        public String getGet_days() {
            return get_days;
        }

        public void setGet_days(String get_days) {
            this.get_days = get_days;
        }

        public String getGet_user_id() {
            return get_user_id;
        }

        public void setGet_user_id(String get_user_id) {
            this.get_user_id = get_user_id;
        }

        /**
         * String id, so comparisons between ids need equals rather than ==.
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

        public String getIs_kaibiao() {
            return is_kaibiao;
        }

        public void setIs_kaibiao(String is_kaibiao) {
            this.is_kaibiao = is_kaibiao;
        }

        /**
         * Returns text, not a boolean; callers decide which strings count as paid.
         */
        public String getIs_pay() {
            return is_pay;
        }

        public void setIs_pay(String is_pay) {
            this.is_pay = is_pay;
        }

        public String getIs_recommend() {
            return is_recommend;
        }

        public void setIs_recommend(String is_recommend) {
            this.is_recommend = is_recommend;
        }

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getPay_way() {
            return pay_way;
        }

        public void setPay_way(String pay_way) {
            this.pay_way = pay_way;
        }

        public String getPro_id() {
            return pro_id;
        }

        public void setPro_id(String pro_id) {
            this.pro_id = pro_id;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getPurchase_code() {
            return purchase_code;
        }

        public void setPurchase_code(String purchase_code) {
            this.purchase_code = purchase_code;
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

        /**
         * Returns this InfosBean's own status only.
         */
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


        /**
         * Leaf holder in desc_vec with twelve String fields and no nested lists; every field
         * starts null.
         */
        public static class DescVecBean {

            private String added_value;
            private String create_date;
            private String id;
            /**
             * Count and unit are kept as two separate strings, as are price and price_unit, so
             * computing a line total requires parsing both nums and price in the caller.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
            /**
             * TouBiaoVecBean has a field of the same name; the classes do not keep the two in
             * step.
             */
            private String qingbaogong_purchase_id;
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

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            /**
             * Returns the stored text unchanged, or null when unset.
             */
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
             * Returned exactly as stored; no rounding or currency handling takes place in this
             * class.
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

            public String getQingbaogong_purchase_id() {
                return qingbaogong_purchase_id;
            }

            public void setQingbaogong_purchase_id(String qingbaogong_purchase_id) {
                this.qingbaogong_purchase_id = qingbaogong_purchase_id;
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

        /**
         * Entry type of tou_biao_vec; it repeats many InfosBean field names, such as company_name,
         * shui_cost and status, but has no shared supertype, so a change to one class's fields has
         * to be made in the other by hand. It adds isVissible, kaipiao_danwei,
         * qingbaogong_purchase_id, youji_dizhi and its own nested list.
         */
        public static class TouBiaoVecBean {

            private String company_name;
            private String company_phone;
            private String copy_title;
            private String create_date;
            private String deposit_cost;
            private String id;
            private String inner_pay_way;
            /**
             * The only primitive in this class; it starts false on every new instance, and is
             * declared with an is prefix.
             */
            private boolean isVissible;
            private String is_pay;
            private String kaipiao_danwei;
            private String noshui_cost;
            private String pay_way;
            private String purchase_code;
            private String qingbaogong_purchase_id;
            private String remark;
            private String shui_cost;
            private String status;
            private String ticket_request;
            private String ticket_request_id;
            private String title;
            private String user_id;
            /**
             * Its accessors sit directly below the field block, above tou_biao_desc_vec.
             */
            private String youji_dizhi;

            public String getYouji_dizhi() {
                return youji_dizhi;
            }

            public void setYouji_dizhi(String youji_dizhi) {
                this.youji_dizhi = youji_dizhi;
            }

            /**
             * Returns the stored list itself, or null when nothing was set.
             */
            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            /**
             * Stores the reference as given; the list is shared with the caller, not copied.
             */
            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Declared after its accessors, which Java allows; starts null.
             */
            private List<TouBiaoDescVecBean> tou_biao_desc_vec;

            /**
             * Boolean getter with the is prefix, so bean-style tools see a property named vissible
             * while the field itself is named isVissible.
             */
            public boolean isVissible() {
                return isVissible;
            }

            /**
             * Assigns through the bare field name because the parameter, vissible, differs from
             * the field name and does not shadow it.
             */
            public void setVissible(boolean vissible) {
                isVissible = vissible;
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

            public String getIs_pay() {
                return is_pay;
            }

            public void setIs_pay(String is_pay) {
                this.is_pay = is_pay;
            }

            /**
             * Text returned unchanged; no other class level carries this field.
             */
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

            public String getQingbaogong_purchase_id() {
                return qingbaogong_purchase_id;
            }

            public void setQingbaogong_purchase_id(String qingbaogong_purchase_id) {
                this.qingbaogong_purchase_id = qingbaogong_purchase_id;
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

            /**
             * Deepest level, held in each TouBiaoVecBean's list. It shares eleven field names with
             * DescVecBean, but has qingbaogong_purchase_desc_id where DescVecBean has
             * qingbaogong_purchase_id. It also adds bhs_bao_price, hs_bao_price,
             * qingbaogong_toubiao_id and purchase_name, and inherits nothing.
             */
            public static class TouBiaoDescVecBean {
                private String added_value;
                /**
                 * Stored as text alongside hs_bao_price; the class never derives either value from
                 * price or nums.
                 */
                private String bhs_bao_price;
                private String create_date;
                private String hs_bao_price;
                private String id;
                private String nums;
                private String nums_unit;
                private String price;
                private String price_unit;
                /**
                 * Plain text reference with no check that a matching DescVecBean id exists.
                 */
                private String qingbaogong_purchase_desc_id;
                private String qingbaogong_toubiao_id;
                private String qingbaogong_type;
                private String qingbaogong_type_id;
                private String xiangmu_desc;
                private String zixiang_name;

                /**
                 * Accessor placed above its field; it returns null until setPurchase_name() runs.
                 */
                public String getPurchase_name() {
                    return purchase_name;
                }

                public void setPurchase_name(String purchase_name) {
                    this.purchase_name = purchase_name;
                }

                /**
                 * The only field of this class declared after the main field block; declaration
                 * order has no effect.
                 */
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

                /**
                 * Returns the stored price text; parsing and unit handling with price_unit are
                 * left to the caller.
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

                public String getXiangmu_desc() {
                    return xiangmu_desc;
                }

                public void setXiangmu_desc(String xiangmu_desc) {
                    this.xiangmu_desc = xiangmu_desc;
                }

                /**
                 * Like every getter in these classes, it returns the field with no defaulting, so
                 * null passes straight through to the caller.
                 */
                public String getZixiang_name() {
                    return zixiang_name;
                }

                public void setZixiang_name(String zixiang_name) {
                    this.zixiang_name = zixiang_name;
                }
            }
        }
    }

}

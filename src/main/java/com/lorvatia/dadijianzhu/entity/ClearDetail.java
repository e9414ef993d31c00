/*
 * Carries a three-level record in the same shape as the deposit bean: an outer record with desc
 * and status, one InfosBean, and a list of DescVecBean rows inside it. Data enters only through
 * setters and leaves through getters, and no method validates, converts or derives a value. Most
 * fields are strings. The exceptions are countdown_millisecond, a long, and col_id, an int, so
 * those two read back as 0 rather than null when never set. There is no required call order, and
 * the nested classes can be built separately and attached afterwards.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * A new instance starts with desc, infos and status all null. Reading any detail field therefore
 * needs a null check on getInfos() when infos was never supplied.
 */
public class ClearDetail {

    private String desc;
    private InfosBean infos;
    /**
     * This outer status is a different field from InfosBean.status. Writing one leaves the other
     * untouched.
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
     * Being a static nested class, it can be built as new ClearDetail.InfosBean() without an outer
     * instance. Its two primitive fields behave differently from the String fields around them,
     * because they can never be null.
     */
    public static class InfosBean {

        private String address_detail;
        private String all_category_str;
        /**
         * Each name is paired with a separate id string: city with city_id, district with
         * district_id, and province with pro_id. The bean keeps no link between a name and its id,
         * so updating one leaves the other as it was.
         */
        private String city;
        private String city_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_phone;
        private String copy_title;
        private String create_date;
        private String deposit_cost;
        private String district;
        private String district_id;
        /**
         * Date-like fields are plain text. The bean neither parses them nor checks their order,
         * for example that end_date falls after create_date or enter_date.
         */
        private String end_date;
        private String enter_date;
        private String get_date;
        /**
         * get_days is its own string and is not tied to get_date. It is never recomputed when
         * get_date changes.
         */
        private String get_days;
        private String get_user_id;
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        /**
         * The flag-like fields is_kaibiao, is_pay and is_recommend are strings, so any test on
         * them is a string comparison. Null only means the field was never set.
         */
        private String is_kaibiao;
        private String is_pay;
        private String is_recommend;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String qingbaogong_toubiao_id;
        private String remark;
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        /**
         * total_nums is stored separately from desc_vec. The bean never sums the rows' nums, so if
         * they are set inconsistently, total_nums and the row values can disagree.
         */
        private String total_nums;
        private String user_id;
        /**
         * This field is independent of qingbaogong_toubiao_id. Setting one leaves the other
         * unchanged.
         */
        private String zan_qingbaogong_toubiao_id;
        /**
         * As a primitive long, it defaults to 0 when never set, so an absent value and a real 0
         * look the same. It can hold values past the int limit, such as 3,000,000,000, without
         * overflow.
         */
        private long countdown_millisecond;
        private List<DescVecBean> desc_vec;
        /**
         * As a primitive int, it defaults to 0 and, unlike the String id fields, can never be
         * null. So 0 also serves as the unset state.
         */
        private int col_id;

        /**
         * Returns the stored number unchanged. Nothing here counts down over time, so the value
         * stays fixed until setCountdown_millisecond is called again.
         */
        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }

        public void setCountdown_millisecond(long countdown_millisecond) {
            this.countdown_millisecond = countdown_millisecond;
        }

        /**
         * Reports 0 both for an explicit 0 and for a bean whose setter was never called. Callers
         * cannot tell these two cases apart from this getter.
         */
        public int getCol_id() {
            return col_id;
        }

        public void setCol_id(int col_id) {
            this.col_id = col_id;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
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

        /**
         * deposit_cost is text, so any string, including empty or non-numeric text, is accepted
         * and returned as is. Arithmetic on it needs parsing by the caller.
         */
        public String getDeposit_cost() {
            return deposit_cost;
        }

        public void setDeposit_cost(String deposit_cost) {
            this.deposit_cost = deposit_cost;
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

        public String getEnd_date() {
            return end_date;
        }

        public void setEnd_date(String end_date) {
            this.end_date = end_date;
        }

        public String getEnter_date() {
            return enter_date;
        }

        public void setEnter_date(String enter_date) {
            this.enter_date = enter_date;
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

        public String getInvitation_obj() {
            return invitation_obj;
        }

        public void setInvitation_obj(String invitation_obj) {
            this.invitation_obj = invitation_obj;
        }

        public String getIquality_request() {
            return iquality_request;
        }

        public void setIquality_request(String iquality_request) {
            this.iquality_request = iquality_request;
        }

        public String getIs_kaibiao() {
            return is_kaibiao;
        }

        public void setIs_kaibiao(String is_kaibiao) {
            this.is_kaibiao = is_kaibiao;
        }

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

        public String getQingbaogong_toubiao_id() {
            return qingbaogong_toubiao_id;
        }

        public void setQingbaogong_toubiao_id(String qingbaogong_toubiao_id) {
            this.qingbaogong_toubiao_id = qingbaogong_toubiao_id;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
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

        public String getTotal_nums() {
            return total_nums;
        }

        public void setTotal_nums(String total_nums) {
            this.total_nums = total_nums;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getZan_qingbaogong_toubiao_id() {
            return zan_qingbaogong_toubiao_id;
        }

        public void setZan_qingbaogong_toubiao_id(String zan_qingbaogong_toubiao_id) {
            this.zan_qingbaogong_toubiao_id = zan_qingbaogong_toubiao_id;
        }

        /**
         * Returns the stored list itself, not a copy. Changes made through the returned list alter
         * this bean's rows.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Stores the given reference without copying it, so later edits to the caller's list are
         * visible here. Passing null clears the rows, and an empty list stays empty rather than
         * null.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Represents one row of desc_vec. Compared with the deposit row, it has baojia, bubaojia
         * and qingbaogong_purchase_id and lacks the two bao_price fields, so rows of the two types
         * are not interchangeable.
         */
        public static class DescVecBean {

            /**
             * baojia and bubaojia are independent strings. Nothing here keeps them consistent with
             * each other or with price.
             */
            private String baojia;
            private String added_value;
            private String bubaojia;
            private String create_date;
            private String id;
            /**
             * The row quantity is text. Setting it does not update total_nums on InfosBean.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
            /**
             * This id is a plain string. A link from the row to another record exists only where
             * callers match the text themselves.
             */
            private String qingbaogong_purchase_id;
            private String qingbaogong_type;
            private String qingbaogong_type_id;
            private String xiangmu_desc;
            private String zixiang_name;

            public String getBubaojia() {
                return bubaojia;
            }

            public void setBubaojia(String bubaojia) {
                this.bubaojia = bubaojia;
            }

            public String getBaojia() {
                return baojia;
            }

            public void setBaojia(String baojia) {
                this.baojia = baojia;
            }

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

            /**
             * xiangmu_desc and zixiang_name are stored exactly as given. Null and the empty string
             * stay distinguishable, because no setter normalises input.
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

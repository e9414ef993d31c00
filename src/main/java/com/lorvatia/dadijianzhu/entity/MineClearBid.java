/*
 * Holds a three-level record: an outer object with desc and status strings wraps one InfosBean,
 * and that InfosBean carries a list of DescVecBean entries. Each type is a mutable holder with an
 * implicit public no-argument constructor, private fields and matching getter and setter pairs. No
 * method validates, converts or derives anything. Values go in only through setters and come out
 * only through getters, so whatever code fills an instance decides its contents. No call order is
 * required, but unset fields read as null, or as 0 for col_id.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Top-level holder. desc and status sit beside infos rather than inside it, so a full record needs
 * both levels. equals and hashCode are not overridden, so two instances holding identical values
 * still compare unequal and act as distinct keys in hash-based collections.
 */
public class MineClearBid {

    private String desc;
    /**
     * Single nested record that stays null until setInfos is called, so a chain such as
     * getInfos().getTitle() throws NullPointerException on a fresh instance unless the caller
     * checks first.
     */
    private InfosBean infos;
    /**
     * Independent of InfosBean.status: setting one never changes the other, and nothing here
     * checks that they agree.
     */
    private String status;

    public String getDesc() {
        return desc;
    }

    /**
     * Stores the argument unchanged. Null and empty strings are accepted, and nothing trims the
     * text.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public InfosBean getInfos() {
        return infos;
    }

    /**
     * Keeps the reference it is given rather than a copy, so later changes to that InfosBean
     * object are visible through getInfos. Passing null detaches it again.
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
     * Flat record in which every field except col_id and desc_vec is a String. Nothing in it is
     * synchronized, so if one thread writes through setters while another reads, this class itself
     * gives no visibility guarantee between them.
     */
    public static class InfosBean {

        /**
         * The accessors keep the field's underscores (getAddress_detail, not getAddressDetail).
         * Under JavaBeans naming, the property name derived from such a getter is therefore
         * address_detail. Renaming an accessor changes the property name that reflection-based
         * tools see.
         */
        private String address_detail;
        private String all_category_str;
        private String city;
        private String city_id;
        /**
         * The only primitive field here. It defaults to 0 rather than null, so an instance whose
         * col_id was never set cannot be told apart from one explicitly set to 0.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_name_tou;
        private String company_phone;
        private String company_phone_tou;
        private String copy_title;
        private String create_date;
        /**
         * Held as text, like every value in this class except col_id. No parsing happens here, so
         * any arithmetic on it requires the caller to convert the string and to handle null or
         * malformed text itself.
         */
        private String deposit_cost;
        private String district;
        private String district_id;
        private String end_date;
        private String enter_date;
        private String get_date;
        private String get_days;
        private String get_user_id;
        /**
         * Separate from DescVecBean.id and from key_id. This class keeps no link or consistency
         * rule between them.
         */
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        private String is_kaibiao;
        private String is_pay;
        private String is_recommend;
        private String kaipiao_danwei;
        private String key_id;
        private String noshui_cost;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String qingbaogong_toubiao_id;
        private String remark;
        private String shui_cost;
        /**
         * Shares its name with MineClearBid.status but is a different field, and each is set only
         * through its own setter.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String total_nums;
        private String user_id;
        private String youji_dizhi;
        private String zan_qingbaogong_toubiao_id;
        /**
         * The only collection in the structure. It is null until set, and it may also be set to an
         * empty list, so loops over it should check for null before iterating.
         */
        private List<DescVecBean> desc_vec;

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

        public int getCol_id() {
            return col_id;
        }

        /**
         * Takes a primitive int, so unlike every other setter in this class it cannot receive
         * null; it overwrites the default 0 directly.
         */
        public void setCol_id(int col_id) {
            this.col_id = col_id;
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

        public String getCompany_name_tou() {
            return company_name_tou;
        }

        public void setCompany_name_tou(String company_name_tou) {
            this.company_name_tou = company_name_tou;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public void setCompany_phone(String company_phone) {
            this.company_phone = company_phone;
        }

        public String getCompany_phone_tou() {
            return company_phone_tou;
        }

        public void setCompany_phone_tou(String company_phone_tou) {
            this.company_phone_tou = company_phone_tou;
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

        public String getKaipiao_danwei() {
            return kaipiao_danwei;
        }

        public void setKaipiao_danwei(String kaipiao_danwei) {
            this.kaipiao_danwei = kaipiao_danwei;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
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

        public String getShui_cost() {
            return shui_cost;
        }

        public void setShui_cost(String shui_cost) {
            this.shui_cost = shui_cost;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Changes only this nested status. The outer MineClearBid.status keeps whatever value it
         * had.
         */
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

        public String getYouji_dizhi() {
            return youji_dizhi;
        }

        public void setYouji_dizhi(String youji_dizhi) {
            this.youji_dizhi = youji_dizhi;
        }

        public String getZan_qingbaogong_toubiao_id() {
            return zan_qingbaogong_toubiao_id;
        }

        public void setZan_qingbaogong_toubiao_id(String zan_qingbaogong_toubiao_id) {
            this.zan_qingbaogong_toubiao_id = zan_qingbaogong_toubiao_id;
        }

        /**
         * Returns the stored list itself rather than a copy. Adding or removing entries through
         * the result therefore changes this InfosBean, and two callers holding the result see each
         * other's edits.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference, so later edits the caller makes to that list show up
         * here too. Passing null makes getDesc_vec return null again.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Element type of desc_vec. Each entry is a flat set of strings with no reference back to
         * its InfosBean, so code that only has an entry cannot reach the parent record from it.
         */
        public static class DescVecBean {

            private String added_value;
            /**
             * Independent of InfosBean.create_date. Both are stored as given, with no date parsing
             * and no ordering check between them.
             */
            private String create_date;
            /**
             * Identifies nothing beyond what callers assign. The class does not enforce
             * uniqueness, so a desc_vec list may hold several entries with the same id.
             */
            private String id;
            /**
             * nums and price are stored apart from their unit fields, and the class never combines
             * them. Pairing each value with its unit, and parsing either number, is left to
             * callers.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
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
             * Returns the raw text exactly as set, or null if never set.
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

            /**
             * Kept alongside qingbaogong_type as a separate string. Setting one does not update
             * the other.
             */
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

            /**
             * Last setter of the deepest level. Like every setter in this structure, it stores its
             * argument unchanged, null included.
             */
            public void setZixiang_name(String zixiang_name) {
                this.zixiang_name = zixiang_name;
            }
        }
    }
}

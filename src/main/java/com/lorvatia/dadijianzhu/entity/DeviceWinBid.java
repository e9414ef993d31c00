/*
 * Holds one result in three parts: a desc string, a status string and an InfosBean that carries
 * the record itself. That record's desc_vec list in turn holds DescVecBean line items. Every type
 * is a plain mutable bean: each getter returns its field as stored and each setter overwrites it
 * with no check, so nothing is filled in, trimmed or defaulted here. Data flows in only through
 * setters and out only through getters, and no method reads another field, so call order never
 * matters. Apart from col_id, every scalar is a String, so any numeric use needs parsing by the
 * caller.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The outer desc and status sit beside infos rather than inside it. InfosBean declares its own
 * status field, so getStatus here and infos.getStatus() read two separate values that may differ.
 */
public class DeviceWinBid {
    private String desc;
    /**
     * Null until setInfos is called, so calling infos.getX() through getInfos() on a fresh
     * instance throws NullPointerException unless the caller checks it first.
     */
    private InfosBean infos;
    private String status;

    public String getDesc() {
        return desc;
    }

    /**
     * Stores the given string as is; passing null clears it, and getDesc then returns null.
     */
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
     * Static, so an InfosBean can be created with new DeviceWinBid.InfosBean() and filled on its
     * own, without an enclosing DeviceWinBid; attaching it takes a separate setInfos call.
     */
    public static class InfosBean {
        /**
         * The one primitive field: it starts at 0 and can never be null, so getCol_id cannot tell
         * an unset col_id from a stored 0. The String fields below start as null instead.
         */
        private int col_id;
        private String address_detail;

        /**
         * The accessors keep the underscore, as in getCol_id and setCol_id. Bean introspection
         * turns the part after get or set into the property name col_id, the same as the field
         * name, and the same holds for every accessor pair in these classes.
         */
        public int getCol_id() {
            return col_id;
        }

        public void setCol_id(int col_id) {
            this.col_id = col_id;
        }

        private String city;
        private String city_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        /**
         * company_name and company_phone each have a _tou counterpart stored independently, so
         * updating one of a pair leaves the other as it was.
         */
        private String company_name_tou;
        private String company_phone;
        private String company_phone_tou;
        private String copy_title;
        /**
         * create_date, end_date, enter_date and get_date are plain strings, so nothing here
         * parses, formats or orders them. Comparing two of them with compareTo orders text, which
         * matches time order only if both use the same fixed-width format.
         */
        private String create_date;
        /**
         * deposit_cost, noshui_cost and shui_cost are strings, and adding two with + joins text,
         * so "100" + "20" gives "10020". A real sum needs parsing first, and an empty or
         * non-numeric string makes new BigDecimal or Double.parseDouble throw
         * NumberFormatException.
         */
        private String deposit_cost;
        private String district;
        private String district_id;
        private String end_date;
        private String enter_date;
        /**
         * equipment_toubiao_id and zan_equipment_toubiao_id are independent strings; no code here
         * copies one into the other.
         */
        private String equipment_toubiao_id;
        private String get_date;
        private String get_user_id;
        /**
         * This id is separate from the id inside each DescVecBean and from key_id, pro_id, user_id
         * and the other id fields. Nothing here links them or checks them against one another.
         */
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        /**
         * The is_ fields are strings, not booleans, so any test on them is a string comparison the
         * caller chooses. A null value must be handled before calling equals on it.
         */
        private String is_get_driver;
        private String is_kaibiao;
        private String is_pay;
        private String is_recommend;
        private String kaipiao_danwei;
        private String key_id;
        private String new_old_desc;
        private String noshui_cost;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String remark;
        private String shui_cost;
        /**
         * The record's own status, distinct from the outer DeviceWinBid.status.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        /**
         * user_id and get_user_id are separate strings; setting one leaves the other unchanged.
         */
        private String user_id;
        private String youji_dizhi;
        private String zan_equipment_toubiao_id;

        /**
         * Null until setDesc_vec is called, so iterating getDesc_vec() on a fresh instance throws
         * NullPointerException.
         */
        private List<DescVecBean> desc_vec;

        public String getAddress_detail() {
            return address_detail;
        }

        public void setAddress_detail(String address_detail) {
            this.address_detail = address_detail;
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

        public String getEquipment_toubiao_id() {
            return equipment_toubiao_id;
        }

        public void setEquipment_toubiao_id(String equipment_toubiao_id) {
            this.equipment_toubiao_id = equipment_toubiao_id;
        }

        public String getGet_date() {
            return get_date;
        }

        public void setGet_date(String get_date) {
            this.get_date = get_date;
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

        public String getIs_get_driver() {
            return is_get_driver;
        }

        public void setIs_get_driver(String is_get_driver) {
            this.is_get_driver = is_get_driver;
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

        public String getZan_equipment_toubiao_id() {
            return zan_equipment_toubiao_id;
        }

        public void setZan_equipment_toubiao_id(String zan_equipment_toubiao_id) {
            this.zan_equipment_toubiao_id = zan_equipment_toubiao_id;
        }

        /**
         * Returns the stored list itself, so adding or removing items through the result changes
         * this bean's desc_vec directly.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up through getDesc_vec.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * One element of desc_vec. It is static, so it is built with new
         * DeviceWinBid.InfosBean.DescVecBean() and filled through its setters independently of any
         * InfosBean.
         */
        public static class DescVecBean {
            private String added_value;
            private String category_str;
            /**
             * create_date and id here belong to the line item and are separate from the fields of
             * the same name on InfosBean.
             */
            private String create_date;
            private String day_nums;
            private String day_nums_unit;
            /**
             * Kept as a plain string and not checked against any InfosBean field.
             */
            private String equipment_purchase_id;
            private String id;
            /**
             * Quantities and prices are paired with unit strings: nums with nums_unit, day_nums
             * with day_nums_unit, and price with price_unit. Each half of a pair is set by its own
             * call, so nothing keeps a value and its unit in step. A caller multiplying price by
             * nums, for example "12.5" and "4" giving 50.0 after Double.parseDouble, must confirm
             * the units itself.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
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

            public String getEquipment_purchase_id() {
                return equipment_purchase_id;
            }

            public void setEquipment_purchase_id(String equipment_purchase_id) {
                this.equipment_purchase_id = equipment_purchase_id;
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

            public String getPurchase_name() {
                return purchase_name;
            }

            public void setPurchase_name(String purchase_name) {
                this.purchase_name = purchase_name;
            }
        }
    }
}

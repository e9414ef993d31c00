/*
 * Holds one record as a tree of plain mutable objects. The outer type carries desc, status and one
 * InfosBean. InfosBean carries its own scalar fields plus two lists, DescVecBean items and
 * TouBiaoVecBean items, and each TouBiaoVecBean carries a further list of TouBiaoDescVecBean
 * items. No method computes, validates or converts anything: each getter returns its field and
 * each setter overwrites it. Nothing is shared between levels, and unset references read as null,
 * so each level must be filled before it is read.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Declares no constructor, so Java supplies the public no-argument one and every field starts as
 * null. A freshly built instance therefore has no infos, and callers must check getInfos() for
 * null before reading nested values.
 */
public class DeviceCalibratioinDetail {

    /**
     * Free text with no format rule in this class; it is stored and returned unchanged.
     */
    private String desc;
    /**
     * The single nested record. It stays null until setInfos is called, and replacing it discards
     * the previous InfosBean entirely rather than merging fields.
     */
    private InfosBean infos;
    /**
     * Separate from InfosBean's own status field; setting one never changes the other, and the two
     * may hold different text.
     */
    private String status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the held object itself, so changes made through the returned InfosBean's setters
     * show up in this detail without calling setInfos again.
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
     * Static, so it can be created as new DeviceCalibratioinDetail.InfosBean() with no enclosing
     * instance. Apart from the two lists, every field is text except col_id, countdown_millisecond
     * and shui_cost.
     */
    public static class InfosBean {

        private String address_detail;
        private String city;
        private String city_id;
        /**
         * A primitive int, so an unset value reads as 0 and cannot be told apart from a real 0; it
         * ranges from -2147483648 to 2147483647.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        /**
         * Held as a long, so values above 2147483647 fit here where an int would overflow; read as
         * milliseconds, that limit is about 24.8 days. Unset, it reads as 0.
         */
        private long countdown_millisecond;
        private String key_id;
        /**
         * Stored as a float, unlike noshui_cost and unlike the shui_cost in TouBiaoVecBean, which
         * are both String. A float keeps about seven significant digits, so 1234567.89 is held as
         * 1234567.875; an unset value reads as 0.0.
         */
        private float shui_cost;
        private String company_name_tou;
        private String company_name;
        private String company_phone;
        private String copy_title;
        private String create_date;
        /**
         * Text, not a number; code that computes with it must parse it first and decide what a
         * null or empty value means.
         */
        private String deposit_cost;
        private String district;
        private String district_id;
        private String end_date;
        private String enter_date;
        private String equipment_toubiao_id;
        private String get_date;
        private String get_user_id;
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;

        /**
         * Java lets a method use a field declared further down the class, so this accessor works
         * even though noshui_cost is declared after it. Moving declarations around does not change
         * behaviour.
         */
        public String getNoshui_cost() {
            return noshui_cost;
        }

        public void setNoshui_cost(String noshui_cost) {
            this.noshui_cost = noshui_cost;
        }

        private String is_get_driver;
        private String is_kaibiao;
        private String is_pay;

        private String is_recommend;
        private String new_old_desc;
        /**
         * Text, while the shui_cost of this same class is a float, so the two cannot be compared
         * or subtracted without parsing this one first.
         */
        private String noshui_cost;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;

        private String remark;
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String zan_equipment_toubiao_id;
        /**
         * Null until set. When present, the DescVecBean items keep whatever order the list had,
         * and nothing here checks for duplicates or null entries.
         */
        private List<DescVecBean> desc_vec;
        /**
         * Holds TouBiaoVecBean items, each with its own nested list. Like desc_vec it is null
         * until set, and an empty list stays empty rather than being turned into null.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

        public String getYouji_dizhi() {
            return youji_dizhi;
        }

        public void setYouji_dizhi(String youji_dizhi) {
            this.youji_dizhi = youji_dizhi;
        }

        /**
         * Declared after its accessors, which has no effect; this field is distinct from the
         * youji_dizhi of TouBiaoVecBean.
         */
        private String youji_dizhi;

        public String getKaipiao_danwei() {
            return kaipiao_danwei;
        }

        public void setKaipiao_danwei(String kaipiao_danwei) {
            this.kaipiao_danwei = kaipiao_danwei;
        }

        /**
         * Kept apart from the kaipiao_danwei of each TouBiaoVecBean item; no code here copies one
         * into the other.
         */
        private String kaipiao_danwei;
        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }

        /**
         * Stores the value as given; negative numbers are accepted, since nothing here checks the
         * range.
         */
        public void setCountdown_millisecond(long countdown_millisecond) {
            this.countdown_millisecond = countdown_millisecond;
        }

        /**
         * Returns 0 when nothing was set, never null.
         */
        public int getCol_id() {
            return col_id;
        }

        public void setCol_id(int col_id) {
            this.col_id = col_id;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        /**
         * Returns a primitive, so callers never see null here even when no value was ever set;
         * they get 0.0 instead.
         */
        public float getShui_cost() {
            return shui_cost;
        }

        public void setShui_cost(float shui_cost) {
            this.shui_cost = shui_cost;
        }

        public String getCompany_name_tou() {
            return company_name_tou;
        }

        public void setCompany_name_tou(String company_name_tou) {
            this.company_name_tou = company_name_tou;
        }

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

        /**
         * Each nested level has its own id field. This one belongs to InfosBean only, and nothing
         * in these classes links it to the id of any list item.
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

        /**
         * Like the other is_ fields here, this is a String rather than a boolean, so a check on it
         * is a text comparison. Writing literal.equals(getIs_pay()) returns false for null instead
         * of throwing.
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

        public String getNew_old_desc() {
            return new_old_desc;
        }

        public void setNew_old_desc(String new_old_desc) {
            this.new_old_desc = new_old_desc;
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

        /**
         * Separate from the outer class's status field; the two are stored and returned
         * independently.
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

        public String getZan_equipment_toubiao_id() {
            return zan_equipment_toubiao_id;
        }

        public void setZan_equipment_toubiao_id(String zan_equipment_toubiao_id) {
            this.zan_equipment_toubiao_id = zan_equipment_toubiao_id;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing items through the
         * result changes this bean. It returns null if setDesc_vec was never called.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here too.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        /**
         * Works like setDesc_vec: the given list is stored, not copied, and passing null clears
         * it.
         */
        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }



        /**
         * One item of desc_vec. Every field is text, including nums and price, so any product of
         * the two needs parsing first. It shares most field names with TouBiaoDescVecBean, but the
         * two types are unrelated and cannot be assigned to each other.
         */
        public static class DescVecBean {

            private String added_value;
            private String category_str;
            private String create_date;
            /**
             * Numeric-looking values such as day_nums, nums and price are stored as text beside
             * separate _unit text fields; nothing here checks or combines a value with its unit.
             */
            private String day_nums;
            private String day_nums_unit;
            /**
             * Plain text; no code here ties it to any InfosBean or TouBiaoVecBean id.
             */
            private String equipment_purchase_id;
            private String id;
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

        /**
         * One item of tou_biao_vec. It repeats many InfosBean field names, such as company_name,
         * pay_way and noshui_cost, but holds its own copies, so setting one in an item leaves
         * InfosBean unchanged. Apart from isVissible and its nested list, every field is text.
         */
        public static class TouBiaoVecBean {

            private String company_name;
            private String company_phone;
            private String copy_title;
            private String create_date;
            private String deposit_cost;
            private String equipment_purchase_id;
            private String id;
            private String inner_pay_way;
            private String is_pay;
            private String kaipiao_danwei;
            private String new_old_desc;
            private String noshui_cost;
            private String pay_way;
            private String purchase_code;
            /**
             * Text here, whereas InfosBean.shui_cost is a float. Moving a value between the two
             * needs Float.parseFloat one way and String.valueOf the other, and parsing throws on
             * non-numeric or empty text.
             */
            private String shui_cost;
            private String status;
            private String ticket_request;
            private String ticket_request_id;
            private String title;
            private String user_id;
            /**
             * user_name and user_phone exist only at this level; InfosBean has user_id but no name
             * or phone.
             */
            private String user_name;
            private String user_phone;
            private String youji_dizhi;
            /**
             * Starts false for every new item. Its accessors follow the boolean bean pattern
             * isVissible()/setVissible(), which gives the property name vissible while the field
             * itself is named isVissible, so tools that read fields and tools that read accessors
             * see different names.
             */
            private boolean isVissible;
            /**
             * Nested list of TouBiaoDescVecBean for this item only. It is null until set, and it
             * is stored and returned by reference like the lists in InfosBean.
             */
            private List<TouBiaoDescVecBean> tou_biao_desc_vec;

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

            /**
             * Returns the stored text unchanged, so unlike InfosBean.getShui_cost it can return
             * null.
             */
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

            public String getUser_name() {
                return user_name;
            }

            public void setUser_name(String user_name) {
                this.user_name = user_name;
            }

            public String getUser_phone() {
                return user_phone;
            }

            public void setUser_phone(String user_phone) {
                this.user_phone = user_phone;
            }

            public String getYouji_dizhi() {
                return youji_dizhi;
            }

            public void setYouji_dizhi(String youji_dizhi) {
                this.youji_dizhi = youji_dizhi;
            }

            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Returns the flag as last set, or false if setVissible was never called.
             */
            public boolean isVissible() {
                return isVissible;
            }

            /**
             * The parameter is named vissible, so the assignment needs no this qualifier. A
             * parameter named isVissible would shadow the field and make the assignment a no-op.
             */
            public void setVissible(boolean vissible) {
                isVissible = vissible;
            }

            /**
             * One item of tou_biao_desc_vec. It carries every DescVecBean field except
             * equipment_purchase_id, plus bhs_bao_price, hs_bao_price, equipment_purchase_desc_id
             * and equipment_toubiao_id, all as text.
             */
            public static class TouBiaoDescVecBean {

                private String added_value;
                /**
                 * One of three price texts in this item, with hs_bao_price and price. None is
                 * derived from another, so each must be set on its own.
                 */
                private String bhs_bao_price;
                private String category_str;
                private String create_date;
                private String day_nums;
                private String day_nums_unit;
                private String equipment_purchase_desc_id;
                /**
                 * Same name as InfosBean.equipment_toubiao_id but a separate value; no code here
                 * keeps the two in step.
                 */
                private String equipment_toubiao_id;
                private String hs_bao_price;
                private String id;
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
                 * Returns the raw text, so for a value such as 12.50 a caller gets the string, and
                 * formatting and rounding are left to whoever parses it.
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
}

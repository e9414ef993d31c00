/*
 * Holds one nested record as plain mutable beans. The top-level object has a description, a status
 * and one InfosBean. InfosBean carries a flat set of mostly String fields plus two lists: entries
 * of the first are DescVecBean, and entries of the second are TouBiaoVecBean, each owning its own
 * list of TouBiaoDescVecBean items, so the tree is three levels deep below the root. No method
 * computes, validates or converts anything: each getter returns its field as stored and each
 * setter overwrites it, so fields stay null (or 0 for the single int) until set, in whatever order
 * the caller chooses.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Root of the tree, with only the implicit public no-argument constructor, so instances start
 * empty and are filled through setters. It defines no equals, hashCode or toString, so two
 * instances holding identical values are still unequal under equals.
 */
public class DeviceWaite {
    /**
     * Free text stored as given; nothing in this code links it to the desc_vec list inside
     * InfosBean, despite the similar name.
     */
    private String desc;
    /**
     * A single nested object, not a list. It stays null until setInfos runs, so calling
     * getInfos().getTitle() on a fresh instance throws NullPointerException.
     */
    private InfosBean infos;
    /**
     * Kept apart from the status field declared inside InfosBean; setting one never changes the
     * other, so a reader must choose which level it means.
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
     * Stores the caller's reference rather than a copy, so later changes made through that same
     * InfosBean object show up through getInfos. Passing null drops the whole nested record.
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
     * Static, so it can be created on its own without a DeviceWaite instance. Apart from col_id
     * and the two lists, every field is a String, so dates, costs and the is_ flags arrive and
     * leave as raw text with no parsing or checking here.
     */
    public static class InfosBean {
        private String address_detail;
        private String city;
        private String city_id;
        /**
         * The only primitive field in the file: it cannot hold null and reads as 0 on a new
         * instance, so an unset value and a real 0 look the same to callers.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_phone;
        private String copy_title;
        /**
         * A String, not a date type, so no format is checked. Ordering by this field compares
         * text, which matches time order only when every value uses the same fixed-width,
         * year-first layout.
         */
        private String create_date;
        /**
         * An amount held as text: a caller must parse it before doing arithmetic, and a value that
         * does not parse is still stored, because the setter checks nothing.
         */
        private String deposit_cost;
        private String district;
        private String district_id;
        private String end_date;
        private String enter_date;
        /**
         * Stored as plain text; the code never checks it against the id of any TouBiaoVecBean in
         * tou_biao_vec, so a mismatched value is kept as given.
         */
        private String equipment_toubiao_id;
        private String get_date;
        private String get_user_id;
        /**
         * Each bean level declares its own id field, and the four levels keep independent values.
         * No uniqueness is enforced, so duplicate ids across list entries are accepted without
         * complaint.
         */
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        /**
         * The is_ fields are Strings rather than booleans, so any text is accepted. Callers decide
         * which values count as set, and null only means the setter was never called.
         */
        private String is_get_driver;
        private String is_kaibiao;
        private String is_pay;
        private String is_recommend;
        private String new_old_desc;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String remark;
        /**
         * A separate value from DeviceWaite's own status and from each TouBiaoVecBean's status;
         * none of them is derived from or copied into another.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String user_name;
        /**
         * Like equipment_toubiao_id, an unchecked id string with no enforced relation to the
         * entries of tou_biao_vec.
         */
        private String zan_equipment_toubiao_id;
        /**
         * Null until set, which is not the same as an empty list. Code that iterates it must check
         * for null first, because a for-each loop over a null list throws NullPointerException.
         */
        private List<DescVecBean> desc_vec;
        /**
         * Same null rule as desc_vec. Its entries carry their own nested list, so code walking the
         * full tree needs a null check at both levels.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

        /**
         * The accessor names keep the field's underscore, so standard JavaBeans introspection
         * reports the property as address_detail, matching the field. Renaming either the field or
         * the accessor breaks that match for code that binds by property name.
         */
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

        public int getCol_id() {
            return col_id;
        }

        /**
         * Takes an int, so a caller holding the value as text must convert it first. For example,
         * Integer.parseInt("7") gives 7 for this setter, while non-numeric text throws
         * NumberFormatException before the setter is reached.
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

        public String getZan_equipment_toubiao_id() {
            return zan_equipment_toubiao_id;
        }

        public void setZan_equipment_toubiao_id(String zan_equipment_toubiao_id) {
            this.zan_equipment_toubiao_id = zan_equipment_toubiao_id;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean's contents directly.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list are
         * visible here. If the list passed in is unmodifiable, later add calls through getDesc_vec
         * throw UnsupportedOperationException.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Like getDesc_vec, returns the live list, so edits made through it change this bean.
         */
        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        /**
         * Stores the reference as given; passing null here turns any later iteration by callers
         * into a NullPointerException unless they check first.
         */
        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }

        /**
         * One line item of the record. Quantity, duration and price each come as a value string
         * plus a separate unit string, and nothing in this class combines a value with its unit.
         */
        public static class DescVecBean {
            private String added_value;
            private String category_str;
            private String create_date;
            /**
             * Must be read together with day_nums_unit, since the number alone carries no unit;
             * the two fields are set independently and can disagree.
             */
            private String day_nums;
            private String day_nums_unit;
            private String equipment_purchase_id;
            private String id;
            /**
             * Text, not a number. A count like "3" must be parsed before arithmetic, and the
             * paired nums_unit is kept in a separate field.
             */
            private String nums;
            private String nums_unit;
            /**
             * No total is computed here. A caller multiplying nums "2" by price "15.5" has to
             * parse both first, getting 31.0, and must read price_unit separately to know what
             * that figure is in.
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

            /**
             * Returns this item's own id. It is independent of equipment_purchase_id, which is
             * just another stored string with no check against any parent's id.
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
         * Entry of tou_biao_vec, static so it can be built without an InfosBean. It repeats
         * several fields also found on InfosBean, such as company, title, pay and ticket fields,
         * as its own copies, so an entry and its parent can hold different values and neither
         * updates the other.
         */
        public static class TouBiaoVecBean {
            private String company_name;
            private String company_phone;
            private String copy_title;
            private String create_date;
            /**
             * Independent of InfosBean's deposit_cost; nothing here compares or copies the two.
             */
            private String deposit_cost;
            private String equipment_purchase_id;
            private String id;
            private String inner_pay_way;
            private String is_pay;
            private String is_push_dingbiao;
            private String kaipiao_danwei;
            private String new_old_desc;
            /**
             * Stored separately from shui_cost, and the class never derives one from the other, so
             * the two strings can be set to any pair of values.
             */
            private String noshui_cost;
            private String pay_way;
            private String purchase_code;
            private String shui_cost;
            private String status;
            private String ticket_request;
            private String ticket_request_id;
            private String title;
            private String user_id;
            private String user_name;
            private String user_phone;
            /**
             * Free text stored as given, with no format or presence check.
             */
            private String youji_dizhi;
            /**
             * A plain String, not a boolean. The code does not limit how many entries in
             * tou_biao_vec may carry any given value.
             */
            private String zhongbiao_flag;
            /**
             * The third level of nesting. It is null until set, so code reading an entry's items
             * must check for null before iterating.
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

            /**
             * Returns this entry's own id. The code does not tie it to the equipment_toubiao_id
             * strings stored on InfosBean or on the items of tou_biao_desc_vec.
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

            /**
             * Returns the raw text exactly as stored; callers must parse it before any arithmetic.
             */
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
             * Raw text like noshui_cost; any tax relation between the two values is left entirely
             * to callers.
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

            /**
             * Returns the stored string unchanged. A null result means the setter was never
             * called, not a false value.
             */
            public String getZhongbiao_flag() {
                return zhongbiao_flag;
            }

            public void setZhongbiao_flag(String zhongbiao_flag) {
                this.zhongbiao_flag = zhongbiao_flag;
            }

            /**
             * Returns the live list rather than a copy, so edits through the result change this
             * entry's items.
             */
            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            /**
             * Keeps the caller's list reference, so the same list object can end up shared by two
             * entries if a caller passes it twice, and changes through either entry then show in
             * both.
             */
            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Innermost item under a TouBiaoVecBean, static like the other nested classes. Like
             * DescVecBean it holds value and unit pairs, plus two extra price strings and two id
             * strings that are stored without any check against a parent's id.
             */
            public static class TouBiaoDescVecBean {
                private String added_value;
                /**
                 * Independent of price and of hs_bao_price; no arithmetic in this class links the
                 * three.
                 */
                private String bhs_bao_price;
                private String category_str;
                private String create_date;
                private String day_nums;
                private String day_nums_unit;
                /**
                 * Stored as given; nothing checks it against the id of any DescVecBean in the
                 * parent's desc_vec.
                 */
                private String equipment_purchase_desc_id;
                /**
                 * An unchecked id string; it may or may not equal the id of the TouBiaoVecBean
                 * that holds this item, because the code enforces no link.
                 */
                private String equipment_toubiao_id;
                /**
                 * A separate string from bhs_bao_price, and neither is computed from the other.
                 */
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

                /**
                 * Returns the count as raw text, so it must be parsed before arithmetic, and
                 * nums_unit must be read separately to know what is being counted.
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
                 * Like every setter in the file it returns void, so calls cannot be chained and
                 * each property needs its own statement.
                 */
                public void setPurchase_name(String purchase_name) {
                    this.purchase_name = purchase_name;
                }
            }
        }
    }
}

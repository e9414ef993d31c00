/*
 * Holds a purchase record as a three-level tree of plain mutable beans. The outer object carries
 * desc and status strings plus one InfosBean. InfosBean holds the record's scalar fields and two
 * lists: DescVecBean items and TouBiaoVecBean entries, where each TouBiaoVecBean holds its own
 * list of TouBiaoDescVecBean items. No method computes, validates or converts anything; each
 * accessor reads or writes exactly one field, so values come out of the getters exactly as they
 * went in. Objects and lists are shared by reference between the tree and its callers, and no call
 * order is required.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Root of the tree. No constructor is declared, so only the implicit no-argument one exists, and
 * every field starts as null until a setter or reflection fills it.
 */
public class NotifyPurchaseRateDetail {

    /**
     * Free text; nothing here limits its length or content, and null is accepted.
     */
    private String desc;
    /**
     * A String rather than an enum, so any value is stored as given. It is independent of
     * InfosBean.status and TouBiaoVecBean.status; setting one never changes the others.
     */
    private String status;

    /**
     * The single child record; stays null until setInfos is called, so a freshly built instance
     * has no nested data at all.
     */
    private InfosBean infos;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the stored reference itself, which may be null, so chained reads such as
     * getInfos().getTitle() throw NullPointerException on an object whose infos was never set.
     */
    public InfosBean getInfos() {
        return infos;
    }

    /**
     * Stores the passed object without copying, so later changes made through the caller's
     * reference show up here too; passing null clears the child.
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
     * Static nested class, so it can be instantiated without an enclosing NotifyPurchaseRateDetail
     * instance. Its scalar fields are declared first and its two lists near the end; where a field
     * sits in the class body has no effect on what the accessors do.
     */
    public static class InfosBean {

        /**
         * Location fields here and below are plain strings with no format check; the *_id fields
         * are not kept consistent with their text partners, so city and city_id can disagree.
         */
        private String address_detail;
        private String city;
        private String city_id;

        /**
         * The only primitive field in the tree: unlike every other field it defaults to 0 rather
         * than null, so an unset value cannot be told apart from an explicit 0.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_phone;
        private String copy_title;
        /**
         * Dates here and throughout are stored as raw strings; nothing parses or compares them, so
         * ordering end_date after create_date is up to whoever sets them.
         */
        private String create_date;
        private String district;
        private String district_id;
        private String end_date;
        /**
         * Another raw string field; nothing ties get_date to the other dates or to get_user_id.
         */
        private String get_date;
        private String get_user_id;
        private String id;
        private String invitation_obj;
        private String iquality_request;
        /**
         * Flag-like values such as is_pay and is_recommend are Strings, not booleans; any text is
         * stored, and callers decide which values count as true.
         */
        private String is_pay;
        private String is_recommend;
        /**
         * Nothing in this class checks that this id matches the id of any entry in tou_biao_vec;
         * any link between them exists only by equal values.
         */
        private String material_toubiao_id;
        private String pay_way;
        private String pro_id;
        private String province;
        private String purchase_code;
        private String remark;
        /**
         * Separate from the root's status; the two can hold different values at the same time.
         */
        private String status;
        private String supply_end_date;
        private String supply_start_date;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        private String user_id;
        private String user_name;
        /**
         * Stored independently of material_toubiao_id; setting either leaves the other unchanged.
         */
        private String zan_material_toubiao_id;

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

        /**
         * Returns 0 for an instance where setCol_id was never called.
         */
        public int getCol_id() {
            return col_id;
        }

        /**
         * Accepts any int, including negatives; no range is enforced.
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
         * The id is an opaque string; no uniqueness or format is enforced, and two InfosBean
         * objects with equal ids are still distinct objects.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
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

        public String getMaterial_toubiao_id() {
            return material_toubiao_id;
        }

        public void setMaterial_toubiao_id(String material_toubiao_id) {
            this.material_toubiao_id = material_toubiao_id;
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

        public String getSupply_end_date() {
            return supply_end_date;
        }

        public void setSupply_end_date(String supply_end_date) {
            this.supply_end_date = supply_end_date;
        }

        public String getSupply_start_date() {
            return supply_start_date;
        }

        public void setSupply_start_date(String supply_start_date) {
            this.supply_start_date = supply_start_date;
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

        public String getZan_material_toubiao_id() {
            return zan_material_toubiao_id;
        }

        public void setZan_material_toubiao_id(String zan_material_toubiao_id) {
            this.zan_material_toubiao_id = zan_material_toubiao_id;
        }

        /**
         * Null by default, not empty: callers must null-check before iterating, or a for-each loop
         * throws NullPointerException.
         */
        private List<DescVecBean> desc_vec;
        /**
         * Also null until set; an empty list and an unset field are different states.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

        /**
         * Returns the live list, so adding or removing through the result changes this bean's
         * contents directly.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list without copying and accepts null; duplicates are kept, since no
         * equals or hashCode is defined and no set is used.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Same live-reference behaviour as getDesc_vec; the caller and this bean share one list.
         */
        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        /**
         * Replaces the whole list reference; the previous list object is left untouched and is no
         * longer reachable through this bean.
         */
        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }

        /**
         * Static nested class for one item in desc_vec; all its fields are strings and none are
         * derived from each other.
         */
        public static class DescVecBean {

            private String added_value;
            private String category_str;
            private String create_date;
            private String id;
            /**
             * A plain value; nothing here checks it against the enclosing InfosBean's id.
             */
            private String material_purchase_id;
            /**
             * Quantity kept as text, so arithmetic needs parsing: "12.5" gives 12.5 through
             * Double.parseDouble, but Integer.parseInt("12.5") throws NumberFormatException.
             */
            private String nums;
            private String nums_unit;
            /**
             * Text, like nums; no total is computed from price and nums anywhere in this class.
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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getMaterial_purchase_id() {
                return material_purchase_id;
            }

            public void setMaterial_purchase_id(String material_purchase_id) {
                this.material_purchase_id = material_purchase_id;
            }

            /**
             * Returns the raw text exactly as stored, with no trimming or unit applied.
             */
            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            /**
             * The unit is a separate string; nothing combines it with nums or checks it.
             */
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
         * Static nested class for one entry in tou_biao_vec; besides its scalar strings it owns a
         * third-level list of TouBiaoDescVecBean items.
         */
        public static class TouBiaoVecBean {

            private String company_name;
            private String company_phone;
            private String create_date;
            /**
             * Cost values here and below are strings and are never summed, checked or derived.
             */
            private String deposit_cost;
            private String id;
            private String inner_pay_way;
            private String iquality_request;
            private String is_push_dingbiao;
            private String kaipiao_danwei;
            private String material_purchase_id;
            /**
             * Stored independently of shui_cost; no relation between the two is computed or
             * enforced, so they may disagree.
             */
            private String noshui_cost;
            private String pay_way;
            private String purchase_code;
            private String shui_cost;
            /**
             * A third status field, independent of InfosBean.status and the root status.
             */
            private String status;
            private String ticket_request;
            private String ticket_request_id;
            private String title;
            private String user_id;
            private String user_name;
            private String user_phone;
            private String youji_dizhi;
            /**
             * A string, not a boolean; how its values are read is left to callers.
             */
            private String zhongbiao_flag;
            /**
             * Null until set; holds this entry's own item list, separate from InfosBean.desc_vec.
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

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            /**
             * Returns the raw cost text; parse it before comparing amounts, since string
             * comparison orders "9" after "10".
             */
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

            public String getZhongbiao_flag() {
                return zhongbiao_flag;
            }

            public void setZhongbiao_flag(String zhongbiao_flag) {
                this.zhongbiao_flag = zhongbiao_flag;
            }

            /**
             * Returns the live list, which may be null; changes through it affect this entry.
             */
            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            /**
             * Stores the reference as given, without copying, and accepts null.
             */
            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Static nested class for one item under a TouBiaoVecBean; it can be created without
             * an outer instance.
             */
            public static class TouBiaoDescVecBean {

                private String added_value;
                /**
                 * bhs_bao_price and hs_bao_price are two independent strings; neither is computed
                 * from the other or from price.
                 */
                private String bhs_bao_price;
                private String category_str;
                private String create_date;
                private String hs_bao_price;
                private String id;
                /**
                 * Nothing here checks this value against any DescVecBean.id; matching items across
                 * the two lists is up to callers.
                 */
                private String material_purchase_desc_id;
                /**
                 * Not kept in step with the enclosing TouBiaoVecBean.id; the two can differ.
                 */
                private String material_toubiao_id;
                /**
                 * Raw text, like DescVecBean.nums; parse it before doing arithmetic.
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
                 * Returns the raw text, which may be null; no price_unit is applied.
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
                 * The last setter in the tree. Like every setter above, it stores the value as
                 * given, with no trimming, validation or null check.
                 */
                public void setPurchase_name(String purchase_name) {
                    this.purchase_name = purchase_name;
                }
            }
        }
    }
}

/*
 * Holds a nested response record as plain mutable beans: a ClearRate wraps desc and status strings
 * plus one InfosBean, which holds two lists, of DescVecBean and TouBiaoVecBean items, and each
 * TouBiaoVecBean holds its own list of TouBiaoDescVecBean items. Data goes in only through the
 * setters, or through reflection on the fields, and comes out through the matching getters; no
 * method computes, validates or converts anything. Every nested class is static and declares no
 * constructor, so each gets an implicit public no-argument constructor and can be created without
 * an outer instance. Every field starts as null, except col_id, which starts at 0, and stays that
 * way until its setter runs.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Top of the object tree. getInfos() returns null until setInfos runs, so a chain such as
 * getInfos().getTitle() throws NullPointerException on a record whose infos was never set.
 */
public class ClearRate {

    /**
     * Kept as a raw string with no length or content check. Any interpretation of its text is left
     * to the caller.
     */
    private String desc;
    private InfosBean infos;
    /**
     * Status is a String rather than an enum or a number, so comparisons must use equals. The ==
     * operator compares references and can report false for equal text, for example a "1" built at
     * runtime against the literal "1".
     */
    private String status;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Returns the held InfosBean itself, not a copy, so changes made through the returned object
     * are visible to every holder of this ClearRate.
     */
    public InfosBean getInfos() {
        return infos;
    }

    /**
     * Stores the reference as given, including null. A later change to the passed bean therefore
     * shows up through getInfos as well.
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
     * One record with forty scalar fields plus two child lists. It shares no state with ClearRate
     * beyond being referenced by it.
     */
    public static class InfosBean {

        /**
         * Field names keep their underscores, and each get/set pair uses the same spelling, such
         * as getAddress_detail. Reflection sees these exact names, so renaming a field or an
         * accessor changes the name that any field- or property-based binding matches.
         */
        private String address_detail;
        private String all_category_str;
        private String city;
        private String city_id;
        /**
         * The only primitive field in the whole tree, so unlike the others it can never be null.
         * An unset col_id reads as 0, the same as an explicit 0, and a caller cannot tell the two
         * apart.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_phone;
        private String copy_title;
        /**
         * Date fields here are raw strings. compareTo on them compares character by character, so
         * their text order matches their time order only if every value uses the same fixed-width
         * layout.
         */
        private String create_date;
        /**
         * Amounts in this class are held as text, so arithmetic needs parsing first. new
         * BigDecimal("150.00") yields 150.00 with scale 2, while new BigDecimal("") throws
         * NumberFormatException.
         */
        private String deposit_cost;
        private String district;
        private String district_id;
        /**
         * Unparsed text like the other date fields. Nothing here checks that it falls after
         * create_date or any other date field, so a caller that relies on an order must verify it.
         */
        private String end_date;
        private String enter_date;
        private String get_date;
        private String get_days;
        private String get_user_id;
        /**
         * Identifier of this record as a string. The child beans carry their own id and
         * qingbaogong_* id fields, but nothing in these classes checks that those values match
         * this one.
         */
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        /**
         * Flags such as is_kaibiao, is_pay and is_recommend are strings, not booleans.
         * Boolean.parseBoolean returns true only for "true", ignoring case, so any other text,
         * including "1", gives false.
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
        /**
         * Independent of ClearRate.status even though both are named status and both are strings.
         * Setting one leaves the other untouched, so a reader must pick the level it means.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        /**
         * Counts kept as text sort wrongly as strings: "9" comes after "10" because '9' > '1'.
         * Compare them only after parsing, e.g. Integer.parseInt("10") > Integer.parseInt("9").
         */
        private String total_nums;
        private String user_id;
        private String user_name;
        private String zan_qingbaogong_toubiao_id;

        /**
         * Null until set. An empty list is a different state: a for-each loop over it runs zero
         * times, while a loop over a null list throws NullPointerException.
         */
        private List<DescVecBean> desc_vec;

        /**
         * Each element of this list carries its own tou_biao_desc_vec. Walking every row therefore
         * needs a nested loop, with each level's list null-checked separately.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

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
         * Takes a primitive int, so passing a null Integer here throws NullPointerException during
         * auto-unboxing, before the method body runs.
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

        public String getGet_date() {
            return get_date;
        }

        public void setGet_date(String get_date) {
            this.get_date = get_date;
        }

        /**
         * Also text. Integer.parseInt("7") gives 7, but Integer.parseInt(null) or an empty value
         * throws NumberFormatException, so a caller should guard before parsing.
         */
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

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getZan_qingbaogong_toubiao_id() {
            return zan_qingbaogong_toubiao_id;
        }

        public void setZan_qingbaogong_toubiao_id(String zan_qingbaogong_toubiao_id) {
            this.zan_qingbaogong_toubiao_id = zan_qingbaogong_toubiao_id;
        }

        /**
         * Returns the stored list object itself. Adding or removing elements through the result
         * changes this bean's contents, and if the stored list is unmodifiable, such calls throw
         * UnsupportedOperationException.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Keeps the caller's list by reference, with no copying or null filtering. Null elements
         * stay in the list and surface as NullPointerException only when a reader calls a getter
         * on them.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        /**
         * Replacing the list drops the previous reference entirely; rows in the old list are not
         * merged into the new one.
         */
        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }

        /**
         * Row type for desc_vec with twelve string fields and no child list, so it is a leaf of
         * the tree.
         */
        public static class DescVecBean {
            private String added_value;
            private String create_date;
            private String id;
            /**
             * The quantity and its unit are separate strings. Code that displays or converts a
             * quantity must read nums_unit as well, since nums alone carries no unit.
             */
            private String nums;
            private String nums_unit;
            /**
             * Held as text, so a caller computing with it must parse it. For example, new
             * BigDecimal("2.50").multiply(new BigDecimal("4")) gives 10.00, keeping the scale of 2
             * from the first operand.
             */
            private String price;
            private String price_unit;
            /**
             * A string reference to another record. Rows can be related only by comparing text
             * with equals, and nothing here checks that the value exists or is unique.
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
         * Middle level of the tree: 25 string fields plus its own child list, so unlike
         * DescVecBean it is not a leaf. Several field names repeat those of InfosBean, such as
         * company_name, pay_way and remark, yet each class holds its own copies, and setting one
         * never updates the other.
         */
        public static class TouBiaoVecBean {
            private String company_name;
            private String company_phone;
            private String copy_title;
            private String create_date;
            private String deposit_cost;
            private String id;
            private String inner_pay_way;
            private String is_pay;
            private String is_push_dingbiao;
            private String kaipiao_danwei;
            /**
             * noshui_cost and shui_cost are two independent strings. Nothing here derives one from
             * the other or checks that they agree, and setting one leaves the other unchanged.
             */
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
            private String user_name;
            private String user_phone;
            private String youji_dizhi;
            /**
             * A string like the InfosBean flags, with the same parsing caveat: only "true", in any
             * case, parses to true.
             */
            private String zhongbiao_flag;

            /**
             * Third-level list. Reaching it takes getInfos(), then an element of
             * getTou_biao_vec(), then this list, and each hop can return null.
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

            /**
             * A third, separate status field. ClearRate, InfosBean and each TouBiaoVecBean element
             * all hold their own, and none is derived from another.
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
             * Returns the stored list by reference, like the other list getters, so sorting it in
             * place reorders this bean's rows.
             */
            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            /**
             * Accepts any List implementation as given. An ArrayList passed here stays mutable
             * through the getter, while a list from List.of stays immutable.
             */
            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Leaf row of the deepest list, with fifteen string fields. Eleven of them share names
             * with DescVecBean; the other four are bhs_bao_price, hs_bao_price,
             * qingbaogong_purchase_desc_id and qingbaogong_toubiao_id. The two classes share no
             * supertype, so moving values between them means copying field by field.
             */
            public static class TouBiaoDescVecBean {
                private String added_value;
                /**
                 * bhs_bao_price and hs_bao_price are separate strings alongside price. None is
                 * computed from the others, so updating price leaves both unchanged.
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
                 * qingbaogong_purchase_desc_id and qingbaogong_toubiao_id are plain strings.
                 * Relating this row to a DescVecBean or TouBiaoVecBean id takes a text comparison
                 * with equals, which the caller must perform; these classes do not.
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

                public String getXiangmu_desc() {
                    return xiangmu_desc;
                }

                public void setXiangmu_desc(String xiangmu_desc) {
                    this.xiangmu_desc = xiangmu_desc;
                }

                /**
                 * Like every getter here, it returns the field with no default, so a value that
                 * was never set comes back as null rather than an empty string.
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

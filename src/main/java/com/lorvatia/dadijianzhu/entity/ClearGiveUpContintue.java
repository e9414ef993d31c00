/*
 * Holds a three-level tree of plain mutable values with no logic beyond getters and setters. The
 * top object carries two strings, desc and status, plus one InfosBean. InfosBean carries scalar
 * fields and two lists: one of DescVecBean and one of TouBiaoVecBean. Each TouBiaoVecBean carries
 * its own list of TouBiaoDescVecBean. Callers fill the tree through setters and read it through
 * getters in any order. Almost every value is stored as a String, so parsing numbers, dates and
 * flags is left to the code that reads them.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Every reference field starts as null, including infos, so a chain such as getInfos().getTitle()
 * throws NullPointerException on an instance whose infos was never set; check each level before
 * going deeper.
 */
public class ClearGiveUpContintue {

    private String desc;
    /**
     * Holds a single nested object, not a list, so the whole lower tree hangs off this one
     * reference; replacing it with setInfos swaps every nested list at once.
     */
    private InfosBean infos;
    /**
     * A separate field from InfosBean.status and TouBiaoVecBean.status, and nothing here keeps
     * them in step; compare its content with equals rather than ==, since two equal strings may be
     * distinct objects.
     */
    private String status;

    public String getDesc() {
        return desc;
    }

    /**
     * Stores the argument as given with no checks, so null and the empty string are both kept and
     * later returned unchanged by getDesc.
     */
    public void setDesc(String desc) {
        this.desc = desc;
    }

    public InfosBean getInfos() {
        return infos;
    }

    /**
     * Keeps the caller's InfosBean reference rather than a copy, so later setter calls on that
     * same InfosBean object show up through getInfos on this instance too.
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
     * Declared static, so it can be built on its own as new ClearGiveUpContintue.InfosBean()
     * without an outer instance, and it holds no link back to the object that contains it.
     */
    public static class InfosBean {

        /**
         * All scalar fields of this class are Strings except col_id; an unset String reads back as
         * null, which lets callers tell a missing value apart from an empty one.
         */
        private String address_detail;
        private String all_category_str;
        private String city;
        private String city_id;
        /**
         * The only primitive here, so it reads back as 0 when never set, and a caller cannot tell
         * an unset value from a real 0 the way it can with the null-defaulting String fields.
         */
        private int col_id;
        private String comment_invitation;
        private String comment_invitation_id;
        private String company_name;
        private String company_phone;
        private String copy_title;
        /**
         * Dates in this class are kept as text with no parsing or validation, so their layout is
         * whatever the setter was given; sorting them as strings matches time order only if every
         * value uses the same fixed-width layout.
         */
        private String create_date;
        /**
         * A cost held as text; turning it into a number needs something like Double.parseDouble,
         * which throws NullPointerException for null and NumberFormatException for an empty
         * string, so guard both before parsing.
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
         * This id, like every other id in the tree, is a String, so compare ids with equals;
         * numeric comparison would first need a parse.
         */
        private String id;
        private String inner_pay_way;
        private String invitation_obj;
        private String iquality_request;
        /**
         * Flag-like fields are Strings, not booleans, and nothing here converts them or restricts
         * their values, so callers must test them by string content.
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
         * Independent of the outer ClearGiveUpContintue.status; setting one never changes the
         * other.
         */
        private String status;
        private String ticket_request;
        private String ticket_request_id;
        private String title;
        /**
         * A count stored as text. String order differs from numeric order here:
         * "10".compareTo("9") is negative because '1' sorts before '9', so parse with
         * Integer.parseInt before comparing or summing.
         */
        private String total_nums;
        private String user_id;
        private String user_name;
        private String zan_qingbaogong_toubiao_id;
        /**
         * Defaults to null rather than an empty list, so a loop over getDesc_vec() must check for
         * null first; an empty list and a null list are both possible and reach callers unchanged.
         */
        private List<DescVecBean> desc_vec;
        /**
         * Same null-by-default rule as desc_vec; each element is a TouBiaoVecBean that owns its
         * own nested list, so walking the whole tree needs a null check at each list level.
         */
        private List<TouBiaoVecBean> tou_biao_vec;

        /**
         * Accessor names keep the snake_case field names, so standard bean introspection derives
         * the property name "address_detail" from getAddress_detail; renaming a field without its
         * accessors, or the reverse, splits that pairing.
         */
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

        /**
         * Returns the primitive directly, so it never yields null; a caller expecting "absent"
         * must agree on a sentinel, because 0 is also the default.
         */
        public int getCol_id() {
            return col_id;
        }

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
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * returned list changes this bean's contents; it can also return null.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Stores the caller's list reference; if the caller later clears that list, this bean sees
         * the empty list too, because both names point at one object.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * Returns the live list or null, with the same sharing rule as getDesc_vec: edits made
         * through the result reach this bean.
         */
        public List<TouBiaoVecBean> getTou_biao_vec() {
            return tou_biao_vec;
        }

        public void setTou_biao_vec(List<TouBiaoVecBean> tou_biao_vec) {
            this.tou_biao_vec = tou_biao_vec;
        }

        /**
         * Leaf item of desc_vec; every one of its twelve fields is a String, and it has no nested
         * list, so it ends that branch of the tree.
         */
        public static class DescVecBean {

            private String added_value;
            private String create_date;
            private String id;
            /**
             * The count and its unit are kept in separate fields, as are price and price_unit. Any
             * total must be computed by the caller after parsing: for example nums "3" and price
             * "2.5" give 7.5 only after both are converted to numbers, since nothing here does the
             * arithmetic.
             */
            private String nums;
            private String nums_unit;
            private String price;
            private String price_unit;
            /**
             * A plain String; no code in this class checks that it matches an id held anywhere
             * else in the tree, so keeping such links consistent is up to whoever fills the beans.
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
         * Middle level of the tree, held in InfosBean.tou_biao_vec. Many of its field names also
         * appear in InfosBean, such as company_name, title, status and deposit_cost, but they are
         * separate fields, so changing one object never changes the other.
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
             * noshui_cost and shui_cost are both free text, and no rule here ties one to the
             * other, so a caller comparing or deriving them must parse both and handle null for
             * each.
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
             * Defaults to null like the other lists in the tree; each element is a
             * TouBiaoDescVecBean, the innermost level.
             */
            private List<TouBiaoDescVecBean> tou_biao_desc_vec;
            /**
             * The only boolean in the tree. It defaults to false, so a freshly built
             * TouBiaoVecBean reports false until setVissible(true) is called.
             */
            private boolean isVissible;

            /**
             * With the is-prefix getter and the setVissible setter, standard bean introspection
             * names this property "vissible", unlike the snake_case properties around it; anything
             * that binds by property name must use that spelling.
             */
            public boolean isVissible() {
                return isVissible;
            }

            /**
             * The parameter name lacks the is prefix, so the bare assignment writes the field
             * isVissible, and no this qualifier is needed.
             */
            public void setVissible(boolean vissible) {
                isVissible = vissible;
            }

            /**
             * As in InfosBean, accessors keep the field name after the get or set prefix, so the
             * property read here is company_name for this bean only.
             */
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

            /**
             * Returns the stored text as is, possibly null; there is no numeric form of this value
             * anywhere in the class.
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
             * Returns the live nested list or null; editing it changes this TouBiaoVecBean's
             * contents directly.
             */
            public List<TouBiaoDescVecBean> getTou_biao_desc_vec() {
                return tou_biao_desc_vec;
            }

            /**
             * Stores the reference without copying, so one list passed to two TouBiaoVecBean
             * objects would be shared by both.
             */
            public void setTou_biao_desc_vec(List<TouBiaoDescVecBean> tou_biao_desc_vec) {
                this.tou_biao_desc_vec = tou_biao_desc_vec;
            }

            /**
             * Innermost level of the tree; all sixteen fields are Strings and it holds no list. It
             * repeats most of DescVecBean's field names but is a separate type with no shared
             * parent, so code handling both must treat each on its own, and copying between them
             * goes field by field.
             */
            public static class TouBiaoDescVecBean {

                private String added_value;
                /**
                 * bhs_bao_price and hs_bao_price are independent text fields; no code here derives
                 * one from the other, so each must be set and parsed separately.
                 */
                private String bhs_bao_price;
                private String create_date;
                private String hs_bao_price;
                private String id;
                private String nums;
                private String nums_unit;
                private String price;
                private String price_unit;
                private String purchase_name;
                /**
                 * Both this id and qingbaogong_toubiao_id below are plain Strings; nothing in the
                 * class checks that they match ids in the outer levels.
                 */
                private String qingbaogong_purchase_desc_id;
                private String qingbaogong_toubiao_id;
                private String qingbaogong_type;
                private String qingbaogong_type_id;
                private String xiangmu_desc;
                private String zixiang_name;

                /**
                 * The purchase_name accessors come before those of the fields declared above them;
                 * declaration order has no effect on behavior.
                 */
                public String getPurchase_name() {
                    return purchase_name;
                }

                public void setPurchase_name(String purchase_name) {
                    this.purchase_name = purchase_name;
                }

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

                public String getZixiang_name() {
                    return zixiang_name;
                }

                /**
                 * Like every setter in the tree, it stores the value as given, with no trimming,
                 * validation or null check.
                 */
                public void setZixiang_name(String zixiang_name) {
                    this.zixiang_name = zixiang_name;
                }
            }
        }
    }
}

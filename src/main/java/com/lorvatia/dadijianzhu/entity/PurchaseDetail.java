/*
 * Holds one purchase record as three nested levels of plain getter/setter beans: an outer envelope
 * with desc and status strings plus an InfosBean, an InfosBean with the record's own fields and a
 * desc_vec list of DescVecBean line items, and two lists of AttributeInfo id/name/value entries on
 * each line item. No method computes, validates or converts anything. Every getter returns the
 * stored field and every setter overwrites it, so all meaning lives in the code that fills and
 * reads the fields. Every level implements Serializable, so an instance can be written out whole,
 * lists included, as long as the list objects put into it are serializable themselves.
 */
package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope. Its status and desc sit beside infos and are separate from InfosBean's own
 * status field, so setting one never changes the other. No serialVersionUID is declared, so the
 * JVM derives one from the class shape. Adding, removing or retyping a field changes it and makes
 * older serialized copies fail to deserialize with InvalidClassException.
 */
public class PurchaseDetail implements Serializable {

    private String      desc;
    /**
     * Null until setInfos is called, so readers of nested fields must check it first:
     * getInfos().getTitle() on a fresh PurchaseDetail throws NullPointerException.
     */
    private InfosBean   infos;
    private String      status;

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
     * Static nested, so it can be created and serialized without a PurchaseDetail instance. The
     * snake_case field names are kept exactly as written, because the accessor names are built
     * from them. If a reflection-based JSON mapper fills this bean, it matches keys against these
     * names, so renaming a field would leave that value unset.
     */
    public static class InfosBean implements Serializable {
        private String          address_detail;
        private String          city;
        private String          city_id;
        /**
         * col_id is an int and countdown_millisecond is a long, so unlike the String fields they
         * start at 0 rather than null; a value that was never set and an explicit 0 read the same.
         */
        private int             col_id;
        private String          comment_invitation;
        private String          comment_invitation_id;
        private String          company_name;
        private String          company_name_tou;//开票单位
        private String          company_phone;
        private String          copy_title;
        /**
         * Stored as given; nothing in this class counts it down, so it keeps the value last set.
         */
        private long            countdown_millisecond;
        private String          create_date;
        /**
         * Line items of the record. The list is held by reference, so getDesc_vec hands out this
         * same list and changes made through it show up in this bean.
         */
        private List<DescVecBean> desc_vec;
        private String          district;    //区名
        private String          district_id;
        private String          end_date;
        private String          get_date;
        private String          get_user_id;
        /**
         * This id and DescVecBean.id are separate fields. Nothing in these classes checks that a
         * line item's material_purchase_id matches this id.
         */
        private String          id;
        private String          invitation_obj;
        private String          iquality_request;
        /**
         * A String, not a boolean, so checks must use equals on the stored text; == compares
         * references and can fail even for equal text.
         */
        private String          is_pay;              //是否支付
        private String          is_recommend;
        /**
         * A field separate from company_name_tou, with its own accessor pair, so setting one
         * leaves the other unchanged.
         */
        private String          kaipiao_danwei;
        private String          key_id;
        private String          material_toubiao_id;
        /**
         * noshui_cost and shui_cost are Strings, so arithmetic needs parsing first. For example,
         * new BigDecimal("100.00") works, but the same call throws NumberFormatException on empty
         * or non-numeric text and NullPointerException on null.
         */
        private String          noshui_cost; //去税价
        private String          pay_way;     //支付方式
        private String          pro_id;        //省ID
        private String          province;       //省
        private String          purchase_code;
        private String          remark;
        private String          shui_cost;   //税价
        /**
         * Independent of the outer PurchaseDetail.status; the two can hold different values.
         */
        private String          status;
        /**
         * The date fields are plain Strings with no parsing or ordering check, so an end date
         * earlier than the start date is stored as given.
         */
        private String          supply_end_date;
        private String          supply_start_date;
        private String          ticket_request;
        private String          ticket_request_id;
        private String          title;
        private String          user_id;
        private String youji_dizhi;

        public String getYouji_dizhi() {
            return youji_dizhi;
        }

        public void setYouji_dizhi(String youji_dizhi) {
            this.youji_dizhi = youji_dizhi;
        }

        public String getKaipiao_danwei() {
            return kaipiao_danwei;
        }

        public void setKaipiao_danwei(String kaipiao_danwei) {
            this.kaipiao_danwei = kaipiao_danwei;
        }

        public String getCompany_name_tou() {
            return company_name_tou;
        }

        public void setCompany_name_tou(String company_name_tou) {
            this.company_name_tou = company_name_tou;
        }

        public String getShui_cost() {
            return shui_cost;
        }

        public void setShui_cost(String shui_cost) {
            this.shui_cost = shui_cost;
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

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }

        public void setCountdown_millisecond(long countdown_millisecond) {
            this.countdown_millisecond = countdown_millisecond;
        }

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

        /**
         * Returns the stored list itself, or null if it was never set, so callers that iterate it
         * need a null check.
         */
        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        /**
         * Stores the given list reference. Passing null clears the line items. A list
         * implementation that is not Serializable makes serializing the whole PurchaseDetail fail
         * with NotSerializableException.
         */
        public void setDesc_vec(List<DescVecBean> desc_vec) {
            this.desc_vec = desc_vec;
        }

        /**
         * One line item under desc_vec, named PurchaseDetail.InfosBean.DescVecBean from outside.
         * nums and price are Strings whose units sit in the separate nums_unit and price_unit
         * fields, so a value and its unit are paired only by the caller.
         */
        public static class DescVecBean implements Serializable {
            private String                    added_value;
            /**
             * attr_list and attributes are two separate lists of the same AttributeInfo type.
             * Nothing links them, so filling one leaves the other null.
             */
            private List<AttributeInfo>       attr_list;
            private List<AttributeInfo>       attributes;
            private String                    baojia;
            private String                    bubaojia;
            private String                    category_str;
            private String                    create_date;
            private String                    id;
            private String                    item_icon;
            private String                    material_purchase_id;
            private String                    nums;
            private String                    nums_unit;
            private String                    price;
            private String                    price_unit;
            private String                    purchase_name;
            /**
             * Returns the held list, not a copy, so adding to it changes this item's attr_list.
             */
            public List<AttributeInfo> getAttr_list() {
                return attr_list;
            }

            public void setAttr_list(List<AttributeInfo> attr_list) {
                this.attr_list = attr_list;
            }

            public String getBaojia() {
                return baojia;
            }

            public void setBaojia(String baojia) {
                this.baojia = baojia;
            }

            public String getBubaojia() {
                return bubaojia;
            }

            public void setBubaojia(String bubaojia) {
                this.bubaojia = bubaojia;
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

            public String getAdded_value() {
                return added_value;
            }

            public void setAdded_value(String added_value) {
                this.added_value = added_value;
            }

            public String getMaterial_purchase_id() {
                return material_purchase_id;
            }

            public void setMaterial_purchase_id(String material_purchase_id) {
                this.material_purchase_id = material_purchase_id;
            }

            public String getNums_unit() {
                return nums_unit;
            }

            public void setNums_unit(String nums_unit) {
                this.nums_unit = nums_unit;
            }

            public String getItem_icon() {
                return item_icon;
            }

            public void setItem_icon(String item_icon) {
                this.item_icon = item_icon;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPurchase_name() {
                return purchase_name;
            }

            public void setPurchase_name(String purchase_name) {
                this.purchase_name = purchase_name;
            }

            public String getPrice_unit() {
                return price_unit;
            }

            public void setPrice_unit(String price_unit) {
                this.price_unit = price_unit;
            }

            public String getCategory_str() {
                return category_str;
            }

            public void setCategory_str(String category_str) {
                this.category_str = category_str;
            }

            public String getNums() {
                return nums;
            }

            public void setNums(String nums) {
                this.nums = nums;
            }

            /**
             * Returns attributes, which is distinct from attr_list; the two accessor pairs are not
             * interchangeable.
             */
            public List<AttributeInfo> getAttributes() {
                return attributes;
            }

            public void setAttributes(List<AttributeInfo> attributes) {
                this.attributes = attributes;
            }
            /**
             * Id, name and value entry used by both attribute lists of DescVecBean. It is nested
             * here and distinct from any type of the same simple name elsewhere in the package, so
             * outside code names it PurchaseDetail.InfosBean.DescVecBean.AttributeInfo or imports
             * it.
             */
            public static class AttributeInfo implements Serializable{

                private String attr_id;
                private String attr_name;
                /**
                 * attr_value is a String for every attribute, so readers must parse numeric values
                 * themselves.
                 */
                private String attr_value;

                public String getAttr_id() {
                    return attr_id;
                }

                public void setAttr_id(String attr_id) {
                    this.attr_id = attr_id;
                }

                public String getAttr_value() {
                    return attr_value;
                }

                public void setAttr_value(String attr_value) {
                    this.attr_value = attr_value;
                }

                public String getAttr_name() {
                    return attr_name;
                }

                public void setAttr_name(String attr_name) {
                    this.attr_name = attr_name;
                }

            }
        }
    }
}

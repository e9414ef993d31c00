package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Answer of a group buy waiting to be rated: the offer, its progress, both parties and the stock places.
 */
public class GroupRateDetail {
    private String status;
    private String desc;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String id;
        private String user_id;
        private String title;
        private String purchase_code;
        private String purchase_name;
        private long countdown_millisecond;
        private String group_nums;
        private String nums_unit;
        private String group_price;
        private String price_unit;
        private String common_price;
        private String end_date;
        private String pay_way;
        private String is_get_ticket;
        private String product_intro;
        private String group_rate;
        private String company_name;
        private String user_name;
        private String company_phone;
        private String canjia_company_name;
        private String canjia_user_name;
        private String canjia_user_phone;
        private String purchase_nums;
        private String province;
        private String city;
        private String district;
        private String address_detail;
        private String product_picture;
        private int col_id;
        private String remark;
        private List<AddressDescVecBean> address_desc_vec;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getTitle() {
            return title;
        }

        public String getPurchase_code() {
            return purchase_code;
        }

        public String getPurchase_name() {
            return purchase_name;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }

        public String getGroup_nums() {
            return group_nums;
        }

        public String getNums_unit() {
            return nums_unit;
        }

        public String getGroup_price() {
            return group_price;
        }

        public String getPrice_unit() {
            return price_unit;
        }

        public String getCommon_price() {
            return common_price;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getPay_way() {
            return pay_way;
        }

        public String getIs_get_ticket() {
            return is_get_ticket;
        }

        public String getProduct_intro() {
            return product_intro;
        }

        public String getGroup_rate() {
            return group_rate;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public String getCanjia_company_name() {
            return canjia_company_name;
        }

        public String getCanjia_user_name() {
            return canjia_user_name;
        }

        public String getCanjia_user_phone() {
            return canjia_user_phone;
        }

        public String getPurchase_nums() {
            return purchase_nums;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getDistrict() {
            return district;
        }

        public String getAddress_detail() {
            return address_detail;
        }

        public String getProduct_picture() {
            return product_picture;
        }

        public int getCol_id() {
            return col_id;
        }

        public String getRemark() {
            return remark;
        }

        public List<AddressDescVecBean> getAddress_desc_vec() {
            return address_desc_vec;
        }

        public static class AddressDescVecBean {
            private String province;
            private String city;
            private String district;
            private String address_detail;
            private String district_id;

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getDistrict() {
                return district;
            }

            public String getAddress_detail() {
                return address_detail;
            }

            public String getDistrict_id() {
                return district_id;
            }
        }
    }
}

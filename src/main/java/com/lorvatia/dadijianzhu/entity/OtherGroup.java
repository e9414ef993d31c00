package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * A group buy of mine, or one I joined that has formed, with its participants.
 */
public class OtherGroup {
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
        private String product_picture;
        private String user_id;
        private String can_group_ren_nums;
        private int col_id;
        private List<AddressDescVecBean> address_desc_vec;
        private List<DescVecBean> desc_vec;

        public String getId() {
            return id;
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

        public String getProduct_picture() {
            return product_picture;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getCan_group_ren_nums() {
            return can_group_ren_nums;
        }

        public int getCol_id() {
            return col_id;
        }

        public List<AddressDescVecBean> getAddress_desc_vec() {
            return address_desc_vec;
        }

        public List<DescVecBean> getDesc_vec() {
            return desc_vec;
        }

        public static class AddressDescVecBean {
            private String district_id;
            private String province;
            private String city;
            private String district;
            private String address_detail;

            public String getDistrict_id() {
                return district_id;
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
        }

        public static class DescVecBean {
            private String company_name;
            private String purchase_nums;
            private String nums_unit;
            private String province;
            private String city;
            private String district;
            private String address_detail;
            private String user_phone;

            public String getCompany_name() {
                return company_name;
            }

            public String getPurchase_nums() {
                return purchase_nums;
            }

            public String getNums_unit() {
                return nums_unit;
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

            public String getUser_phone() {
                return user_phone;
            }
        }
    }
}

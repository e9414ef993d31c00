package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * One equipment rental with its publisher, place, factory date, pictures and attributes.
 */
public class RentDetail {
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
        private String user_avatar;
        private String company_name;
        private String linkman_name;
        private String supply_code;
        private String supply_name;
        private String price;
        private String unit_str;
        private String province;
        private String city;
        private String district;
        private String district_id;
        private String remark;
        private String product_explain;
        private String company_phone;
        private String pictures;
        private int col_id;
        private String third_cate_id;
        private String fourth_cate_id;
        private String leave_factory_date;
        private List<SupplyDetailAttributeInfo> attributes;

        public String getId() {
            return id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getLinkman_name() {
            return linkman_name;
        }

        public String getSupply_code() {
            return supply_code;
        }

        public String getSupply_name() {
            return supply_name;
        }

        public String getPrice() {
            return price;
        }

        public String getUnit_str() {
            return unit_str;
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

        public String getDistrict_id() {
            return district_id;
        }

        public String getRemark() {
            return remark;
        }

        public String getProduct_explain() {
            return product_explain;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public String getPictures() {
            return pictures;
        }

        public int getCol_id() {
            return col_id;
        }

        public String getThird_cate_id() {
            return third_cate_id;
        }

        public String getFourth_cate_id() {
            return fourth_cate_id;
        }

        public String getLeave_factory_date() {
            return leave_factory_date;
        }

        public List<SupplyDetailAttributeInfo> getAttributes() {
            return attributes;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * A supplier's company page: the company and its contact.
 */
public class Company {
    private String status;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String user_avatar;
        private String company_name;
        private String type_name;
        private String nsr_name;
        private String province;
        private String city;
        private String district;
        private String address_detail;
        private String user_name;
        private String company_phone;
        private String company_intro;
        private String company_picture;//图片地址,以","隔开

        public String getUser_avatar() {
            return user_avatar;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getType_name() {
            return type_name;
        }

        public String getNsr_name() {
            return nsr_name;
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

        public String getUser_name() {
            return user_name;
        }

        public String getCompany_phone() {
            return company_phone;
        }

        public String getCompany_intro() {
            return company_intro;
        }

        public String getCompany_picture() {
            return company_picture;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * The company certification of the user's company, as last submitted.
 */
public class CompanyCertificate {
    private String status;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String company_status;//0:未认证;1:审核中;2:已认证;3:已拒绝
        private String district_id;
        private String company_certificate;
        private String company_name;
        private String type_name;
        private String nsr_name;
        private String province;
        private String city;
        private String district;
        private String address_detail;
        private String company_intro;
        private String company_picture;//图片地址,以","隔开

        public String getCompany_status() {
            return company_status;
        }

        public String getDistrict_id() {
            return district_id;
        }

        public String getCompany_certificate() {
            return company_certificate;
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

        public String getCompany_intro() {
            return company_intro;
        }

        public String getCompany_picture() {
            return company_picture;
        }
    }
}

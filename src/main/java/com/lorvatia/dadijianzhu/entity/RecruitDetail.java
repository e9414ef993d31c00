package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of a job offer's detail.
 */
public class RecruitDetail {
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
        private String job_salary;
        private String create_date;
        private String company_name;
        private String job_position_name;
        private String province;
        private String city;
        private String district;
        private String address_detail;
        private String job_request;
        private String is_room_board;
        private String is_long;
        private String end_date;
        private String user_name;
        private String user_phone;
        private String hanved_resume;
        private String remark;
        private int col_id;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getJob_salary() {
            return job_salary;
        }

        public String getCreate_date() {
            return create_date;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getJob_position_name() {
            return job_position_name;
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

        public String getJob_request() {
            return job_request;
        }

        public String getIs_room_board() {
            return is_room_board;
        }

        public String getIs_long() {
            return is_long;
        }

        public String getEnd_date() {
            return end_date;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getHanved_resume() {
            return hanved_resume;
        }

        public String getRemark() {
            return remark;
        }

        public int getCol_id() {
            return col_id;
        }
    }
}

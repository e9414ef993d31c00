package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of a resume's detail.
 */
public class JobWantDetail {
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
        private String user_name;
        private String is_user_name;
        private String gender;
        private String is_open;
        private String age;
        private int birth_year;
        private String job_years;
        private String education;
        private String job_position_name_str;
        private String job_position_id_str;
        private String expect_job_salary;
        private String province;
        private String city;
        private String district;
        private String district_id;
        private String address_detail;
        private String user_phone;
        private String user_mail;
        private String job_experience;
        private String person_intro;
        private String user_picture;
        private int col_id;

        public String getId() {
            return id;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getIs_user_name() {
            return is_user_name;
        }

        public String getGender() {
            return gender;
        }

        public String getIs_open() {
            return is_open;
        }

        public String getAge() {
            return age;
        }

        public int getBirth_year() {
            return birth_year;
        }

        public String getJob_years() {
            return job_years;
        }

        public String getEducation() {
            return education;
        }

        public String getJob_position_name_str() {
            return job_position_name_str;
        }

        public String getJob_position_id_str() {
            return job_position_id_str;
        }

        public String getExpect_job_salary() {
            return expect_job_salary;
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

        public String getAddress_detail() {
            return address_detail;
        }

        public String getUser_phone() {
            return user_phone;
        }

        public String getUser_mail() {
            return user_mail;
        }

        public String getJob_experience() {
            return job_experience;
        }

        public String getPerson_intro() {
            return person_intro;
        }

        public String getUser_picture() {
            return user_picture;
        }

        public int getCol_id() {
            return col_id;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of the login: the session and the signed-in user's details.
 */
public class Login {
    private String status;
    private String desc;
    private String sessionid;
    private ResultInfosBean resultInfos;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public String getSessionid() {
        return sessionid;
    }

    public ResultInfosBean getResultInfos() {
        return resultInfos;
    }

    public static class ResultInfosBean {
        private String user_id;
        private String company_id;
        private String company_name;
        private String user_name;
        private String user_phone;

        public String getUser_id() {
            return user_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getUser_name() {
            return user_name;
        }

        public String getUser_phone() {
            return user_phone;
        }
    }
}

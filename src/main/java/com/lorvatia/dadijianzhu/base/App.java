package com.lorvatia.dadijianzhu.base;

import android.app.Application;

/**
 * The application: holds the signed-in user for every screen.
 */
public class App extends Application {
    public User user = new User();

    /**
     * The signed-in user, as the login answer gives it; empty strings when no one is signed in.
     */
    public static class User {
        private String sessionid = "";
        private String user_id = "";
        private String company_id = "";
        private String company_name = "";
        private String user_name = "";
        private String user_phone = "";
        private String status = "";

        public String getSessionid() {
            return sessionid;
        }

        public void setSessionid(String sessionid) {
            this.sessionid = sessionid;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_name() {
            return company_name;
        }

        public void setCompany_name(String company_name) {
            this.company_name = company_name;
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

        public void setStatus(String status) {
            this.status = status;
        }
    }
}

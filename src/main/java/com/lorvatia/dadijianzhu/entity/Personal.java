/*
 * Holds a status string, a desc string and an InfosBean whose fields describe one user record
 * (ids, contact text, codes and amounts), in the same desc/infos/status shape as
 * NotifyPurchaseZhongbDetail and ProposePrice. Every InfosBean field is a String, including
 * amounts, score and counts, so the class does no arithmetic, parsing or validation and returns
 * exactly what was set. A new object starts with every field null.
 */
package com.lorvatia.dadijianzhu.entity;

/**
 * Only the default constructor exists; infos stays null until setInfos is called, so readers must
 * check it before using getInfos().
 */
public class Personal {
    private String desc;
    private InfosBean infos;
    private String status;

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
     * Static nested, so it can be created without a Personal instance; Personal.InfosBean is a
     * different type from the InfosBean nested in the other entity classes despite the shared
     * simple name, so code using both must qualify them.
     */
    public static class InfosBean {

        /**
         * The amount fields (alldeposit_cost, deposited_cost, commission_cost, rebate_cost,
         * wallet_cost) are text, so comparing or adding them needs parsing, and no relation
         * between them is enforced here.
         */
        private String alldeposit_cost;
        private String commission_cost;
        private String company_id;
        /**
         * company_status and person_status are separate free-text strings; no set of allowed
         * values is defined in this class.
         */
        private String company_status;
        private String deposited_cost;
        private String email;
        /**
         * friend_code and self_code are independent strings; nothing here links them or checks
         * their format.
         */
        private String friend_code;
        /**
         * identity_card_cover and identity_card_rever_cover are stored as plain strings with no
         * format check.
         */
        private String identity_card_cover;
        private String identity_card_rever_cover;
        private String person_status;
        private String person_tip;
        private String rebate_cost;
        /**
         * relevance_nums and user_score are Strings, not numbers, so an empty string and "0" are
         * distinct values and callers must decide how to treat each.
         */
        private String relevance_nums;
        private String self_code;
        private String user_avatar;
        private String user_id;
        private String user_name;
        private String user_phone;
        private String user_score;
        private String wallet_cost;

        public String getAlldeposit_cost() {
            return alldeposit_cost;
        }

        public void setAlldeposit_cost(String alldeposit_cost) {
            this.alldeposit_cost = alldeposit_cost;
        }

        public String getCommission_cost() {
            return commission_cost;
        }

        public void setCommission_cost(String commission_cost) {
            this.commission_cost = commission_cost;
        }

        public String getCompany_id() {
            return company_id;
        }

        public void setCompany_id(String company_id) {
            this.company_id = company_id;
        }

        public String getCompany_status() {
            return company_status;
        }

        public void setCompany_status(String company_status) {
            this.company_status = company_status;
        }

        public String getDeposited_cost() {
            return deposited_cost;
        }

        public void setDeposited_cost(String deposited_cost) {
            this.deposited_cost = deposited_cost;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getFriend_code() {
            return friend_code;
        }

        public void setFriend_code(String friend_code) {
            this.friend_code = friend_code;
        }

        public String getIdentity_card_cover() {
            return identity_card_cover;
        }

        public void setIdentity_card_cover(String identity_card_cover) {
            this.identity_card_cover = identity_card_cover;
        }

        public String getIdentity_card_rever_cover() {
            return identity_card_rever_cover;
        }

        public void setIdentity_card_rever_cover(String identity_card_rever_cover) {
            this.identity_card_rever_cover = identity_card_rever_cover;
        }

        public String getPerson_status() {
            return person_status;
        }

        public void setPerson_status(String person_status) {
            this.person_status = person_status;
        }

        public String getPerson_tip() {
            return person_tip;
        }

        public void setPerson_tip(String person_tip) {
            this.person_tip = person_tip;
        }

        public String getRebate_cost() {
            return rebate_cost;
        }

        public void setRebate_cost(String rebate_cost) {
            this.rebate_cost = rebate_cost;
        }

        public String getRelevance_nums() {
            return relevance_nums;
        }

        public void setRelevance_nums(String relevance_nums) {
            this.relevance_nums = relevance_nums;
        }

        public String getSelf_code() {
            return self_code;
        }

        public void setSelf_code(String self_code) {
            this.self_code = self_code;
        }

        public String getUser_avatar() {
            return user_avatar;
        }

        public void setUser_avatar(String user_avatar) {
            this.user_avatar = user_avatar;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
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

        public String getUser_score() {
            return user_score;
        }

        public void setUser_score(String user_score) {
            this.user_score = user_score;
        }

        public String getWallet_cost() {
            return wallet_cost;
        }

        public void setWallet_cost(String wallet_cost) {
            this.wallet_cost = wallet_cost;
        }
    }
}

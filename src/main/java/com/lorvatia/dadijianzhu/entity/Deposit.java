package com.lorvatia.dadijianzhu.entity;

/**
 * The deposit to pay for a bid or a group buy.
 */
public class Deposit {
    private String status;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String deposit_cost;

        public String getDeposit_cost() {
            return deposit_cost;
        }
    }
}

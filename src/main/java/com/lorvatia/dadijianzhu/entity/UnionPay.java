package com.lorvatia.dadijianzhu.entity;

/**
 * A UnionPay order: the transaction number handed to the UnionPay plug-in.
 */
public class UnionPay {
    private String status;
    private String desc;
    private PayMapBean payMap;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public PayMapBean getPayMap() {
        return payMap;
    }

    public static class PayMapBean {
        private String unionpay;

        public String getUnionpay() {
            return unionpay;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * An Alipay order: the order string handed to the Alipay SDK.
 */
public class AliPay {
    private String status;
    private String desc;
    private PayInfosBean payInfos;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public PayInfosBean getPayInfos() {
        return payInfos;
    }

    public static class PayInfosBean {
        private String payInfos;

        public String getPayInfos() {
            return payInfos;
        }
    }
}

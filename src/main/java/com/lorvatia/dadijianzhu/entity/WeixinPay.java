package com.lorvatia.dadijianzhu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * A WeChat prepay order: the fields of the WeChat pay request.
 */
public class WeixinPay {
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
        private PayInfosBean payInfos;

        public PayInfosBean getPayInfos() {
            return payInfos;
        }

        public static class PayInfosBean {
            private String appid;
            private String partnerid;
            private String prepayid;
            private String noncestr;
            private String timestamp;
            @SerializedName("package")
            private String packageX;
            private String paySign;

            public String getAppid() {
                return appid;
            }

            public String getPartnerid() {
                return partnerid;
            }

            public String getPrepayid() {
                return prepayid;
            }

            public String getNoncestr() {
                return noncestr;
            }

            public String getTimestamp() {
                return timestamp;
            }

            public String getPackageX() {
                return packageX;
            }

            public String getPaySign() {
                return paySign;
            }
        }
    }
}

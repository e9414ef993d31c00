/*
 * Holds one result as desc and status strings plus an InfosBean of eight count fields. It has the
 * same outer shape as DeviceWinBid but shares no type with it. All members are plain mutable
 * fields behind getters and setters that store and return values unchanged.
 */
package com.lorvatia.dadijianzhu.entity;

public class MessageNum {

    private String desc;
    /**
     * Null until setInfos is called, so reading a count needs a null check on getInfos() first.
     */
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

    public static class InfosBean {
        private String daipingjia_nums;
        private String dingbiao_nums;
        private String jiaona_nums;
        private String qibiao_nums;
        /**
         * total_nums is stored like the other counts, not computed from them, and nothing here
         * checks that it equals their sum. Because every count is a String, summing needs parsing
         * first: "7" + "5" gives "75", while Integer.parseInt on each gives 12. A null or empty
         * count makes parseInt throw NumberFormatException.
         */
        private String total_nums;
        private String tuibao_nums;
        private String xitong_nums;
        private String zhongbiao_nums;

        public String getDaipingjia_nums() {
            return daipingjia_nums;
        }

        public void setDaipingjia_nums(String daipingjia_nums) {
            this.daipingjia_nums = daipingjia_nums;
        }

        public String getDingbiao_nums() {
            return dingbiao_nums;
        }

        public void setDingbiao_nums(String dingbiao_nums) {
            this.dingbiao_nums = dingbiao_nums;
        }

        public String getJiaona_nums() {
            return jiaona_nums;
        }

        public void setJiaona_nums(String jiaona_nums) {
            this.jiaona_nums = jiaona_nums;
        }

        public String getQibiao_nums() {
            return qibiao_nums;
        }

        public void setQibiao_nums(String qibiao_nums) {
            this.qibiao_nums = qibiao_nums;
        }

        public String getTotal_nums() {
            return total_nums;
        }

        public void setTotal_nums(String total_nums) {
            this.total_nums = total_nums;
        }

        public String getTuibao_nums() {
            return tuibao_nums;
        }

        public void setTuibao_nums(String tuibao_nums) {
            this.tuibao_nums = tuibao_nums;
        }

        public String getXitong_nums() {
            return xitong_nums;
        }

        public void setXitong_nums(String xitong_nums) {
            this.xitong_nums = xitong_nums;
        }

        public String getZhongbiao_nums() {
            return zhongbiao_nums;
        }

        public void setZhongbiao_nums(String zhongbiao_nums) {
            this.zhongbiao_nums = zhongbiao_nums;
        }
    }
}

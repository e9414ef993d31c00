package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * My tenders or my bids: one row per tender, as commonBiao_getListBypt lists them.
 */
public class Tender {
    private String status;
    private String desc;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String ent_id;
        private String common_id;
        private String copy_title;
        private String title;
        private long countdown_millisecond;

        public String getEnt_id() {
            return ent_id;
        }

        public String getCommon_id() {
            return common_id;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public String getTitle() {
            return title;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * My collections of one kind.
 */
public class Collect {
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
        private String id;
        private String aim_id;
        private String ent_id;
        private String title;
        private long countdown_millisecond;

        public String getId() {
            return id;
        }

        public String getAim_id() {
            return aim_id;
        }

        public String getEnt_id() {
            return ent_id;
        }

        public String getTitle() {
            return title;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The group buys I joined or released.
 */
public class MineGroup {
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
        private String title;
        private String copy_title;
        private long countdown_millisecond;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getCopy_title() {
            return copy_title;
        }

        public long getCountdown_millisecond() {
            return countdown_millisecond;
        }
    }
}

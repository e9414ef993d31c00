package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Hot search words of one section.
 */
public class HotWord {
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
        private String words;

        public String getWords() {
            return words;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The bid methods (type 1) or invoice requirements (type 2) to choose from.
 */
public class MethodAndInvoice {
    private String status;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String id;
        private String title_intro;
        private String context_desc;

        public String getId() {
            return id;
        }

        public String getTitle_intro() {
            return title_intro;
        }

        public String getContext_desc() {
            return context_desc;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Answer of one message category: the user's messages in it.
 */
public class Notify {
    private String status;
    private List<RowsBean> rows;

    public String getStatus() {
        return status;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean {
        private String message_type;
        private String key_id;
        private String title;
        private String message_content;

        public String getMessage_type() {
            return message_type;
        }

        public String getKey_id() {
            return key_id;
        }

        public String getTitle() {
            return title;
        }

        public String getMessage_content() {
            return message_content;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * All third/fourth items below one second-level category.
 */
public class GoodsMore {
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
        private String name;
        private String third_cate_id;
        private String fourth_cate_id;

        public String getName() {
            return name;
        }

        public String getThird_cate_id() {
            return third_cate_id;
        }

        public String getFourth_cate_id() {
            return fourth_cate_id;
        }
    }
}

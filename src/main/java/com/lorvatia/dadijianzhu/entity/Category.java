package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * One level of the goods category tree, each group with its sub-categories.
 */
public class Category {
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
        private String name;
        private List<ThirdFourthVecBean> third_fourth_vec;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public List<ThirdFourthVecBean> getThird_fourth_vec() {
            return third_fourth_vec;
        }

        public static class ThirdFourthVecBean {
            private String third_fourth_name;
            private String third_cate_id;
            private String fourth_cate_id;

            public String getThird_fourth_name() {
                return third_fourth_name;
            }

            public String getThird_cate_id() {
                return third_cate_id;
            }

            public String getFourth_cate_id() {
                return fourth_cate_id;
            }
        }
    }
}

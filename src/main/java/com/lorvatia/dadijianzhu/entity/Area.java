package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * One level of the area tree: provinces, or the children of one area.
 */
public class Area {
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
        private String area_name;
        private String area_type;//1:省;2:市;3:区

        public String getId() {
            return id;
        }

        public String getArea_name() {
            return area_name;
        }

        public String getArea_type() {
            return area_type;
        }
    }
}

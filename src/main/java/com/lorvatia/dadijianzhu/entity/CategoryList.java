package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.List;

/**
 * One level of the category tree, or the attributes of a third-level category with their values.
 */
public class CategoryList {
    private String status;
    private String desc;
    private List<RowsInfo> rows;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<RowsInfo> getRows() {
        return rows;
    }

    public static class RowsInfo implements Serializable {
        private String id;
        private String name;
        private String item_icon;
        /**
         * "0" marks the child that stands for its whole second-level row.
         */
        private String visibility;
        private List<RowsInfo> third_vec;
        private List<AttributeValue> attributes_value;
        /**
         * Client side: the value picked for this attribute.
         */
        private String selectedValueId;
        private String selectedValue;
        /**
         * Client side: 1 marks a group header in the category grid.
         */
        public int itemViewType;
        /**
         * Client side: the highlighted row of the left category list.
         */
        public boolean selected;

        public RowsInfo() {
        }

        public RowsInfo(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public String getItem_icon() {
            return item_icon;
        }

        public String getVisibility() {
            return visibility;
        }

        public List<RowsInfo> getThird_vec() {
            return third_vec;
        }

        public List<AttributeValue> getAttributes_value() {
            return attributes_value;
        }

        public String getSelectedValueId() {
            return selectedValueId;
        }

        public void setSelectedValueId(String selectedValueId) {
            this.selectedValueId = selectedValueId;
        }

        public String getSelectedValue() {
            return selectedValue;
        }

        public void setSelectedValue(String selectedValue) {
            this.selectedValue = selectedValue;
        }

        public static class AttributeValue implements Serializable {
            private String id;
            private String name;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }
    }
}

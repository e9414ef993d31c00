package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Answer of the check before a bid, with the tax rate of each row.
 */
public class TickeyValue {
    private String status;
    private String desc;
    private List<DescVecBean> desc_vec;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public List<DescVecBean> getDesc_vec() {
        return desc_vec;
    }

    public static class DescVecBean {
        private String added_value;

        public String getAdded_value() {
            return added_value;
        }
    }
}

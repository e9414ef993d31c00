package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;

/**
 * One attribute of a supply or rent detail: its name, the chosen value and that value's id.
 */
public class SupplyDetailAttributeInfo implements Serializable {
    private String attr_name;
    private String attr_value;
    private String attr_value_id;

    public String getAttr_name() {
        return attr_name;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getAttr_value_id() {
        return attr_value_id;
    }
}

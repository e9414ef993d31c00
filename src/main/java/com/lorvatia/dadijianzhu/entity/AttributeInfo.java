package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;

/**
 * One chosen attribute value of a published product, sent in the "attributes" rows.
 */
public class AttributeInfo implements Serializable {
    private String attr_id;
    private String attr_name;
    private String attr_value_id;
    private String attr_value;

    public AttributeInfo(String attr_id, String attr_name, String attr_value_id, String attr_value) {
        this.attr_id = attr_id;
        this.attr_name = attr_name;
        this.attr_value_id = attr_value_id;
        this.attr_value = attr_value;
    }
}

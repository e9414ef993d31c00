/*
 * Holds four string values, name, third_cate_id, fourth_cate_id and third_fourth_name, each behind
 * a plain getter and a setter that overwrites it without checks.
 */
package com.lorvatia.dadijianzhu.entity;

public class GoodsType {

    /**
     * Stored on its own: setting third_cate_id or fourth_cate_id does not rebuild it, so keeping
     * it consistent with them is up to the caller.
     */
    private String third_fourth_name;
    private String name;
    private String third_cate_id;
    private String fourth_cate_id;

    public String getThird_fourth_name() {
        return third_fourth_name;
    }

    public void setThird_fourth_name(String third_fourth_name) {
        this.third_fourth_name = third_fourth_name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThird_cate_id() {
        return third_cate_id;
    }

    public void setThird_cate_id(String third_cate_id) {
        this.third_cate_id = third_cate_id;
    }

    public String getFourth_cate_id() {
        return fourth_cate_id;
    }

    public void setFourth_cate_id(String fourth_cate_id) {
        this.fourth_cate_id = fourth_cate_id;
    }
}

/*
 * Holds one project line's quantity, amount, type id, description and names as Strings, with a
 * getter and setter per field and no wrapper status.
 */
package com.lorvatia.dadijianzhu.entity;

public class Project {
    /**
     * nums and price are text, so any total built from them needs parsing by the caller.
     */
    private String nums;//工程量
    private String nums_unit;//工程量的单位
    private String price;//金额
    private String price_unit;//金额的单位
    private String qingbaogong_type_id;
    private String xiangmu_desc;//项目描述

    /**
     * These accessors sit before the field they use, which Java allows; projectTypeName is kept
     * apart from qingbaogong_type_id, and nothing keeps the two in step.
     */
    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    private String projectTypeName;//项目类型的名称
    private String zixiang_name;

    public String getNums() {
        return nums;
    }

    public void setNums(String nums) {
        this.nums = nums;
    }

    public String getNums_unit() {
        return nums_unit;
    }

    public void setNums_unit(String nums_unit) {
        this.nums_unit = nums_unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_unit() {
        return price_unit;
    }

    public void setPrice_unit(String price_unit) {
        this.price_unit = price_unit;
    }

    public String getQingbaogong_type_id() {
        return qingbaogong_type_id;
    }

    public void setQingbaogong_type_id(String qingbaogong_type_id) {
        this.qingbaogong_type_id = qingbaogong_type_id;
    }

    public String getXiangmu_desc() {
        return xiangmu_desc;
    }

    public void setXiangmu_desc(String xiangmu_desc) {
        this.xiangmu_desc = xiangmu_desc;
    }

    public String getZixiang_name() {
        return zixiang_name;
    }

    public void setZixiang_name(String zixiang_name) {
        this.zixiang_name = zixiang_name;
    }
}

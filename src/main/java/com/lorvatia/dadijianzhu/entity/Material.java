/*
 * Holds one entry of nine string fields: a name, third_cate_id and fourth_cate_id, plus three
 * value-and-unit pairs (day with day_unit, nums with nums_unit, price with price_unit). Every
 * accessor simply reads or overwrites its field, with no checks or derived values.
 */
package com.lorvatia.dadijianzhu.entity;

public class Material {

    /**
     * Each value and its unit are set by separate calls, so nothing keeps them in step. All fields
     * start as null, and numbers must be parsed before arithmetic, since "3" + "2" joins to "32".
     */
    private String day;
    private String day_unit;
    private String fourth_cate_id;
    private String nums;
    private String nums_unit;
    private String price;
    private String price_unit;
    private String third_cate_id;
    private String name;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getDay_unit() {
        return day_unit;
    }

    public void setDay_unit(String day_unit) {
        this.day_unit = day_unit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFourth_cate_id() {
        return fourth_cate_id;
    }

    public void setFourth_cate_id(String fourth_cate_id) {
        this.fourth_cate_id = fourth_cate_id;
    }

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

    public String getThird_cate_id() {
        return third_cate_id;
    }

    public void setThird_cate_id(String third_cate_id) {
        this.third_cate_id = third_cate_id;
    }
}

/*
 * Collects the fields of one published purchase entry: pictures, quantity, price and duration
 * strings, each with a separate unit field, a category id or user-defined category name, and an
 * Attributes wrapper around an ArrayList of AttributeInfo rows. Accessors only store and return
 * values; nothing parses, validates or links the fields.
 */
package com.lorvatia.dadijianzhu.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class PurchasePublishInfo implements Serializable{

	/**
	 * A single String; this class neither splits nor checks it.
	 */
	private String pictures;
	private String day_nums;
    private String day_nums_unit;
    private String user_defined_cate_name;
    private Attributes attributes;
    private String nums;
    private String nums_unit;
    private String price;
    private String price_unit;
    private String third_cate_id;

    public void setPictures(String pictures) {
        this.pictures = pictures;
    }
    public String getPictures() {
        return pictures;
    }

    public String getDay_nums() {
        return day_nums;
    }

    public void setDay_nums(String day_nums) {
        this.day_nums = day_nums;
    }
    

    public String getDay_nums_unit() {
        return day_nums_unit;
    }

    public void setDay_nums_unit(String day_nums_unit) {
        this.day_nums_unit = day_nums_unit;
    }
    
    public String getUser_defined_cate_name() {
		return user_defined_cate_name;
	}

	public void setUser_defined_cate_name(String user_defined_cate_name) {
		this.user_defined_cate_name = user_defined_cate_name;
	}
	
    public Attributes getAttributes() {
        return attributes;
    }

    public void setAttributes(Attributes attributes) {
        this.attributes = attributes;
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

    /**
     * The annotation only silences the missing-serialVersionUID warning for Attributes. The outer
     * class declares no serialVersionUID either, so its ID is derived from the class shape.
     */
    @SuppressWarnings("serial")
    public static class Attributes implements Serializable {
        /**
         * AttributeInfo here resolves to the type of that name in this package, not to
         * PurchaseDetail's nested AttributeInfo. The ArrayList is stored and returned by
         * reference.
         */
        private ArrayList<AttributeInfo> rows;

        public ArrayList<AttributeInfo> getRows() {
            return rows;
        }

        public void setRows(ArrayList<AttributeInfo> rows) {
            this.rows = rows;
        }

        /**
         * Attributes has no no-arg constructor because this one is declared, so code creating it
         * must pass a list or an explicit null.
         */
        public Attributes(ArrayList<AttributeInfo> rows) {
            this.rows = rows;
        }
    }
}

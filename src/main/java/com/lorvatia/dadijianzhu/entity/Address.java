package com.lorvatia.dadijianzhu.entity;

/**
 * A stock place of a group buy as the address picker lists it (built here, not parsed).
 */
public class Address {
    private String address;
    private String district_id;
    private boolean select;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrict_id() {
        return district_id;
    }

    public void setDistrict_id(String district_id) {
        this.district_id = district_id;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

/*
 * Holds a list of City rows, read and written through getCitys and setCitys.
 */
package com.lorvatia.dadijianzhu.entity;

import java.util.List;

public class CityList {
    private List<City> rows;

    public List<City> getCitys() {
        return rows;
    }

    public void setCitys(List<City> rows) {
        this.rows = rows;
    }
}

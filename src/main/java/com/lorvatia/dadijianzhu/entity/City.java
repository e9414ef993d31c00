package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * Cities under one initial letter, as area.json lists them.
 */
public class City {
    private String initial;
    private List<CitysBean> citys;

    public String getInitial() {
        return initial;
    }

    public List<CitysBean> getCitys() {
        return citys;
    }

    public static class CitysBean {
        private String city_name;
        private String pinyin;

        public String getCity_name() {
            return city_name;
        }

        public String getPinyin() {
            return pinyin;
        }
    }
}

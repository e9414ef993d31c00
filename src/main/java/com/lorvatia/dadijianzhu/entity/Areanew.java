package com.lorvatia.dadijianzhu.entity;

import java.util.List;

/**
 * The area tree: provinces, their cities and the cities' districts.
 */
public class Areanew {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String title;
        private String region_code;
        private List<CityBean> city;

        public String getTitle() {
            return title;
        }

        public String getRegion_code() {
            return region_code;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String title;
            private String region_code;
            private List<TownBean> town;

            public String getTitle() {
                return title;
            }

            public String getRegion_code() {
                return region_code;
            }

            public List<TownBean> getTown() {
                return town;
            }

            public static class TownBean {
                private String title;
                private String region_code;

                public String getTitle() {
                    return title;
                }

                public String getRegion_code() {
                    return region_code;
                }
            }
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of a publish or join: the id of the new record.
 */
public class Publish {
    private String status;
    private String desc;
    private InfosBean infos;

    public String getStatus() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public InfosBean getInfos() {
        return infos;
    }

    public static class InfosBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}

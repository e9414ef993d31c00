package com.lorvatia.dadijianzhu.entity;

/**
 * Answer of a file upload: resultMap.message is the URL of the stored file.
 */
public class UploadData {
    private int status;
    private ResultMapBean resultMap;

    public int getStatus() {
        return status;
    }

    public ResultMapBean getResultMap() {
        return resultMap;
    }

    public static class ResultMapBean {
        private String message;

        public String getMessage() {
            return message;
        }
    }
}

package com.lorvatia.dadijianzhu.entity;

/**
 * One work experience entered for a job-wanted entry (built here, not parsed).
 */
public class Experience {
    private String title;
    private String time;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}

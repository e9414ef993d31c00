package com.lorvatia.dadijianzhu.entity;

/**
 * A cell of the mine page's grid: its name, its icon and the screen it opens.
 */
public class TypeEntity {
    private String name;
    private int imageId;
    private Class<?> activity;

    public TypeEntity(String name, int imageId, Class<?> activity) {
        this.name = name;
        this.imageId = imageId;
        this.activity = activity;
    }

    public String getName() {
        return name;
    }

    public int getImageId() {
        return imageId;
    }

    public Class<?> getActivity() {
        return activity;
    }
}

package com.pelritor.pickviewlib.adapter;

/**
 * Wheel adapter.
 */
public interface WheelAdapter<T> {

    /**
     * 获取条目的个数
     */
    int getItemsCount();

    /**
     * 获取对应位置的条目
     * @param index 条目位置
     */
    T getItem(int index);

    /**
     * 获取条目的位置
     */
    int indexOf(T o);

}

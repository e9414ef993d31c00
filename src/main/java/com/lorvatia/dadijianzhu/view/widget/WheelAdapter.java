package com.lorvatia.dadijianzhu.view.widget;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {

    /**
     * 返回数组中的条目数
     *
     * @return the items count
     */
    int getItemsCount();

    /**
     * 返回字符资源
     *
     * @param index the item index
     */
    String getItem(int index);


    /**
     * Gets maximum item length.
     *
     * @return the maximum item length
     */
    int getMaximumLength();
}

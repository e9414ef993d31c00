package com.lorvatia.dadijianzhu.view.ListLayout;

import android.view.View;

/**
 * listlayout的adapter适配器接口
 */
public interface IListLayoutAdapter {
    /**
     * 用于获取Item的数量
     *
     * @return int Item数量
     */
    int getCount();

    /**
     * 用于获取指定position的data
     *
     * @return Object item
     */
    Object getItem(int position);

    /**
     * 用于获取当前数据的view
     *
     * @return View
     */
    View getView(int position);
}

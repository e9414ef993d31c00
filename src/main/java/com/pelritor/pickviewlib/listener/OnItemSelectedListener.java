package com.pelritor.pickviewlib.listener;

/**
 * 条目变化监听
 */
public interface OnItemSelectedListener {
    /**
     * 滚轮控件停下之后，拿到位置
     */
    void onItemSelected(int index);
}

/*
 * Single-method callback that receives an object when something is dismissed.
 */
package com.pelritor.pickviewlib.listener;

/**
 * 选项选择器销毁监听器
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}

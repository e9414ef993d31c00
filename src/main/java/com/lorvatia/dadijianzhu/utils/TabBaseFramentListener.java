/*
 * Callback contract that lets a tab fragment report list scrolls and reset its scroll state.
 */
package com.lorvatia.dadijianzhu.utils;

import android.widget.AbsListView;

public interface TabBaseFramentListener {
    void restScrollState();

    void onScroll(AbsListView view, int firstVisibleItem,
                  int visibleItemCount, int totalItemCount);
}

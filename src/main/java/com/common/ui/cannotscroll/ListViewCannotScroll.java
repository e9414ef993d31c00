package com.common.ui.cannotscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不自己滚动的 ListView：按全部内容量高，放在 ScrollView 里使用
 */
public class ListViewCannotScroll extends ListView {

    public ListViewCannotScroll(Context context) {
        super(context);
    }

    public ListViewCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

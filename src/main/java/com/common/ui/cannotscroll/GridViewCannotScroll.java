package com.common.ui.cannotscroll;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不自己滚动的 GridView：按全部内容量高，放在 ScrollView 里使用
 */
public class GridViewCannotScroll extends GridView {

    public GridViewCannotScroll(Context context) {
        super(context);
    }

    public GridViewCannotScroll(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}

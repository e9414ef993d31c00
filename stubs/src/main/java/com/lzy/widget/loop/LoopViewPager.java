// Stand-in for the LoopViewPager of a header-scrolling view library (com.lzy.widget) that no
// registry serves: a plain ViewPager (it does not loop), so the adapter sees its real positions
// 0..getCount()-1.
package com.lzy.widget.loop;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class LoopViewPager extends ViewPager {

    public LoopViewPager(Context context) {
        super(context);
    }

    public LoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

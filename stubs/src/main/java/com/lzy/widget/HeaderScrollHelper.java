// Stand-in for the HeaderScrollHelper of a header-scrolling view library (com.lzy.widget) that no
// registry serves: only the interface the app's screens implement.
package com.lzy.widget;

import android.view.View;

public class HeaderScrollHelper {

    /** What HeaderViewPager asks for the inner list that decides whether the header may move. */
    public interface ScrollableContainer {
        View getScrollableView();
    }
}

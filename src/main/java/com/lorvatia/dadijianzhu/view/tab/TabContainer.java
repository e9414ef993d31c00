package com.lorvatia.dadijianzhu.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向平分的标签栏：点击某个标签时先切换所有标签的选中状态，再回调 clickTab(position)
 */
public class TabContainer extends LinearLayout {

    private List<Tab> tabs = new ArrayList<Tab>();
    private OnTabClickListener onTabClickListener;

    public interface OnTabClickListener {
        void clickTab(int position);
    }

    public TabContainer(Context context) {
        this(context, null);
    }

    public TabContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    public void addTab(Tab tab) {
        final int position = tabs.size();
        tabs.add(tab);
        addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < tabs.size(); i++) {
                    tabs.get(i).onSelectchange(i == position);
                }
                if (onTabClickListener != null) {
                    onTabClickListener.clickTab(position);
                }
            }
        });
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.onTabClickListener = onTabClickListener;
    }
}

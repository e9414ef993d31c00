package com.lorvatia.dadijianzhu.view.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 标签基类：构造时把 getLayoutID() 的布局填充进来并调用 setUpView()，选中状态由 TabContainer 通过 onSelectchange 切换
 */
public abstract class Tab extends FrameLayout {

    public Tab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(getLayoutID(), this, true);
        setUpView();
    }

    protected abstract void setUpView();

    public abstract int getLayoutID();

    public abstract void onSelectchange(boolean select);
}

package com.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * The title bar above every screen: a left, a centre and a right view, and a divider line below.
 */
public class CustomTitleBar extends RelativeLayout {

    public interface TitleClickListener {
        void onLeftClick(View v);

        void onRightClick(View v);
    }

    private final FrameLayout left, center, right;
    private final View line;
    private TitleClickListener listener;

    public CustomTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        left = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        left.setMinimumWidth((int) (48 * density));
        addView(left, lp);
        center = new FrameLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(center, lp);
        right = new FrameLayout(context);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, lp);
        line = new View(context);
        line.setBackgroundColor(0xFFE0E0E0);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(line, lp);
    }

    public void setLeftView(View view) {
        setChild(left, view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLeftClick(v);
                }
            }
        });
    }

    public void setCenterView(View view) {
        setChild(center, view);
    }

    public void setRightView(View view) {
        setChild(right, view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRightClick(v);
                }
            }
        });
    }

    private void setChild(FrameLayout parent, View view) {
        parent.removeAllViews();
        parent.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setOnTitleListener(TitleClickListener listener) {
        this.listener = listener;
    }

    public void setLineGone() {
        line.setVisibility(GONE);
    }
}

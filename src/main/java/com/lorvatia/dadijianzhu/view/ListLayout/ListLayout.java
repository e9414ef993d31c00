/*
 * Builds a vertical LinearLayout whose children come from an adapter. setAdapter stores the
 * adapter and calls bindView, which clears all children and then, through addItem, asks the
 * adapter for each position's view and item, wires click and long-click handlers to them, and
 * appends them. When showDivider is set, a tagged ImageView goes before the first item and after
 * every item, so three items give seven children. The divider settings are read only while
 * binding, so they take effect only if set before setAdapter.
 */
package com.lorvatia.dadijianzhu.view.ListLayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvatia.dadijianzhu.R;

/**
 * 按adapter逐项添加子View的纵向列表布局，可在每项之间显示分割线
 */
public class ListLayout extends LinearLayout {

    private ListLayoutBaseAdapter adapter;
    private Context context;
    private OnItemClickListener onItemClickListener;
    private OnLongItemClickListener onLongItemClickListener;
    private static final String DIVIDER_TAG = "divider";
    private int dividerHeight = 1;
    private int dividerColor = Color.parseColor("#e6e6ed");
    private boolean showDivider = true;

    public interface OnItemClickListener {
        void onItemClicked(View view, Object item, int position);
    }

    public interface OnLongItemClickListener {
        void onLongItemClicked(View view, Object item, int position);
    }

    public ListLayout(Context context) {
        super(context);
        init(context);
    }

    public ListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        // The field's inline color is overwritten here before any divider is built.
        dividerColor=getResources().getColor(R.color.line_gray);
    }

    public void setAdapter(ListLayoutBaseAdapter adapter) {
        this.adapter = adapter;
        bindView();
    }

    public ListLayoutBaseAdapter getAdapter(){
        return adapter;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnLongItemClickListener(OnLongItemClickListener onLongItemClickListener) {
        this.onLongItemClickListener = onLongItemClickListener;
    }

    private void bindView() {
        if (adapter != null) {
            // Rebinding starts from an empty layout, so calling setAdapter again replaces the rows
            // rather than appending to them.
            removeAllViews();
            if(showDivider){
                addView(getDivider());
            }
            addItem();
        }
    }

    private void addItem() {
        // Each position's view and item are captured at bind time, so later data changes appear
        // only after setAdapter is called again.
        for (int i = 0; i < adapter.getCount(); i++) {
            final View view = adapter.getView(i);
            final int tmp = i;
            final Object obj = adapter.getItem(i);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at click time, so a listener set after setAdapter
                    // still receives clicks.
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClicked(view, obj, tmp);
                    }
                }
            });
            view.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (onLongItemClickListener != null) {
                        onLongItemClickListener.onLongItemClicked(view, obj, tmp);
                    }
                    // Returning true consumes the long press even when no listener is set, so a
                    // plain click does not follow it.
                    return true;
                }

            });
            addView(view);
            if(showDivider){
                addView(getDivider());
            }
        }
    }

    private ImageView getDivider() {
        ImageView iv = new ImageView(context);
        // The height goes to LayoutParams as raw pixels.
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,dividerHeight);
        iv.setLayoutParams(lp);
        iv.setBackgroundColor(dividerColor);
        iv.setTag(DIVIDER_TAG);
        return iv;
    }
    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
    }

    public void setShowDivider(boolean showDivider){
        this.showDivider=showDivider;
    }

}

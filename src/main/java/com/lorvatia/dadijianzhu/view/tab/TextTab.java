/*
 * A tab showing a text label over an indicator view, with both looked up from layout_text_tab.
 * onSelectchange passes the flag on to setSelected, which picks the label color and shows the
 * indicator in selectColor or hides it. The static Builder gathers the label, colors and alignment
 * flag, and create applies them to a new tab that starts out unselected. The views are used right
 * after construction, so they have to be bound before any setter or selection call.
 */
package com.lorvatia.dadijianzhu.view.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;

public class TextTab extends Tab {

    /**
     * Null until setUpView binds it, and both setSelected and the Builder dereference it.
     */
    private TextView tabTv;

    private View tabIndicator;


    /**
     * Written by setName, but the visible label text comes from Builder.create calling setText on
     * tabTv.
     */
    private String name = "TextTab";
    private int defaultColor = Color.BLACK;
    /**
     * Used for the label text and the indicator background while the tab is selected.
     */
    private int selectColor = Color.GRAY;



    public TextTab(Context context) {
        this(context, null);
    }

    public TextTab(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public TextTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);


    }

    @Override
    protected void setUpView() {

        tabTv = (TextView) findViewById(R.id.tab_tv);
        tabIndicator = findViewById(R.id.tab_indicator);

    }

    @Override
    public int getLayoutID() {
        // setUpView expects this layout to contain the ids tab_tv and tab_indicator.
        return R.layout.layout_text_tab;
    }

    @Override
    public void onSelectchange(boolean select) {


        // Routes selection from the base class through setSelected so both paths look the same.
        setSelected(select);
    }

    public void setDefaultColor(int defaultColor) {
        this.defaultColor = defaultColor;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    /**
     * Passing false does nothing and does not remove rules added before. Passing true ties the
     * indicator's left and right edges to the label so it spans exactly the text. It also casts
     * the params, which requires a RelativeLayout parent.
     */
    public void setAlignTxt(boolean alignTxt) {
        if (alignTxt) {
            RelativeLayout.LayoutParams lp =
                    (RelativeLayout.LayoutParams) tabIndicator.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_LEFT, R.id.tab_tv);
            lp.addRule(RelativeLayout.ALIGN_RIGHT, R.id.tab_tv);
            // Setting the params again makes the indicator apply the new alignment.
            tabIndicator.setLayoutParams(lp);
        }
    }

    public View getTabIndicator() {
        return tabIndicator;
    }

    public TextView getTabTv() {
        return tabTv;
    }

    @Override
    public void setSelected(boolean select) {

        if (select) {
            // Keeps the View's built-in selected state matching the colors shown.
            super.setSelected(true);
            tabTv.setTextColor(selectColor);
            tabIndicator.setVisibility(VISIBLE);
            tabIndicator.setBackgroundColor(selectColor);
        } else {
            super.setSelected(false);
            tabTv.setTextColor(defaultColor);

            // INVISIBLE rather than GONE keeps the indicator's space, so toggling selection never
            // shifts the label. The old background color stays until the next select.
            tabIndicator.setVisibility(INVISIBLE);

        }

    }



    /**
     * Defaults to the name "Tab", black text, a gray selection color and no alignment. Setters
     * return this so calls can be chained.
     */
    public static class Builder{

        private String name = "Tab";
        private int defaultColor = Color.BLACK;
        private int selectColor = Color.GRAY;
        private boolean alignTxt = false;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setDefaultColor(int defaultColor) {
            this.defaultColor = defaultColor;
            return this;
        }
        public Builder setName(String name) {
            this.name = name;
            return this;
        }
        public Builder setSelectColor(int selectColor) {
            this.selectColor = selectColor;
            return this;
        }
        public Builder setAlignTxt(boolean alignTxt) {
            this.alignTxt = alignTxt;
            return this;
        }

        public TextTab create(){
            TextTab textTab = new TextTab(context);

            // This runs on the fresh tab, so it depends on the constructor having bound the views.
            textTab.setAlignTxt(alignTxt);
            textTab.setName(name);
            textTab.setDefaultColor(defaultColor);
            textTab.setSelectColor(selectColor);

            textTab.getTabTv().setText(name);
            // Gives the unselected look by hand instead of calling setSelected(false), so the
            // View's selected flag is not changed.
            textTab.getTabTv().setTextColor(defaultColor);

            textTab.getTabIndicator().setVisibility(INVISIBLE);


            return textTab;
        }

    }
}

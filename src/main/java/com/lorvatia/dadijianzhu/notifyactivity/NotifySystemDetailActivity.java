/*
 * Shows a text passed in the content extra, under a title bar that has a back button and a fixed
 * title. initTitle builds the title bar, and initView reads the extra and turns a missing or empty
 * value into an empty string before initViews sets it on the content view.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;

public class NotifySystemDetailActivity extends BaseActivity {
    private TextView content;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("详情");
        titleBar.setCenterView(title);
        // Only the left view reacts; a right click does nothing.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
               // Goes straight to the superclass back handling.
               NotifySystemDetailActivity.super.onBackPressed();
            }
            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.white));
    }
    String Str="";
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_system_detail);
        Str = getIntent().getStringExtra("content");
        // TextUtils.isEmpty catches both a missing extra (null) and an empty one, so setText never
        // gets null.
        if(TextUtils.isEmpty((Str)))
        {
            Str="";
        }
        initViews();
    }

    private void initViews() {
        content = (TextView) findViewById(R.id.content);
        content.setText(Str);
    }
}

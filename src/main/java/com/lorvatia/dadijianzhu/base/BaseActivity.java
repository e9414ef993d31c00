package com.lorvatia.dadijianzhu.base;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.common.base.HttpRequestActivity;
import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.utils.Utils;

/**
 * Every screen: a status-bar spacer, the title bar and the screen's own content below them.
 */
public abstract class BaseActivity extends HttpRequestActivity {
    protected App app;
    protected View bar;
    private RelativeLayout contentView;
    private boolean controlOnresum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        app = (App) getApplication();
        bar = findViewById(R.id.base_bar);
        bar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, Utils.getStatusHeight(this)));
        contentView = (RelativeLayout) findViewById(R.id.base_content);
        initTitle((CustomTitleBar) findViewById(R.id.base_title_bar));
        initView(contentView);
    }

    protected abstract void initTitle(CustomTitleBar titleBar);

    protected abstract void initView(RelativeLayout mContentView);

    public void setMyContentView(int layoutResId) {
        contentView.removeAllViews();
        LayoutInflater.from(this).inflate(layoutResId, contentView, true);
    }

    /**
     * Screens that refresh themselves in onResume set this; the base does nothing more with it.
     */
    public void controlOnresum(boolean controlOnresum) {
        this.controlOnresum = controlOnresum;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showTipDialog(String msg, int flag) {
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this).setMessage(msg).setPositiveButton("确定", null).show();
    }
}

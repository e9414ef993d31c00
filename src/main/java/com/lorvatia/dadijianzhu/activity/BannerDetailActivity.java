/*
 * Loads one banner's HTML detail and shows it in a web view. The launch intent picks the list
 * endpoint through its type value and supplies filters and a row position. initData posts those
 * filters and renders the row at that position, or shows a tip dialog when the server rejects the
 * request or the response can't be used.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.BannerDetail;
import com.lorvatia.dadijianzhu.view.ProgressWebView;

/**
 * 广告详情界面
 */
public class BannerDetailActivity extends BaseActivity {
    protected ProgressWebView mWebView;
    /**
     * These defaults apply only when no intent is present; with an intent, each missing extra
     * replaces them with null.
     */
    String type = "1";
    String third_cate_id = "";
    String fourth_cate_id = "";
    String name = "";
    String url;
    /**
     * Zero-based index into the response rows that initData renders.
     */
    int position = 1;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView textView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        textView.setText("详情");
        titleBar.setCenterView(textView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BannerDetailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_banner_detail);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing type becomes null here and is reset to "1" below.
            type = intent.getStringExtra("type");
            third_cate_id = intent.getStringExtra("third_cate_id");
            fourth_cate_id = intent.getStringExtra("fourth_cate_id");
            name = intent.getStringExtra("name");
            String positionStr = intent.getStringExtra("position");
            /*  没有传位置时默认取第 1 项  */
            if (TextUtils.isEmpty(positionStr)) {
                position = 1;
            } else {
                position = Integer.parseInt(positionStr);
            }
        }
        if (TextUtils.isEmpty(type)) {
            type = "1";
        }
        // "1" uses appBanner_getListByapp, "8" or "9" use appBanner_getListQbZpByapp, and any
        // other value uses appBanner_getListGgByapp; for example, type "5" goes to the last.
        if (type.equals("1")) {
            url = Http.appBanner_getListByapp;
        } else if (type.equals("8") || type.equals("9")) {
            url = Http.appBanner_getListQbZpByapp;
        } else {
            url = Http.appBanner_getListGgByapp;
        }
        // initViews must run first, since the response callback writes into mWebView.
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        // The type value is also sent as ent_id, and null extras go into the body as JSON nulls.
        jo.addProperty("ent_id", type);
        jo.addProperty("third_cate_id", third_cate_id);
        jo.addProperty("fourth_cate_id", fourth_cate_id);
        jo.addProperty("name", name);

        SafeNetWorkTask swt = new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BannerDetail res = new Gson().fromJson(rawRes, BannerDetail.class);
                    if (res.getStatus().equals("1")) {
                        // The row at index position is rendered as HTML with a null base URL. An
                        // out-of-range index is caught, and a tip dialog is shown.
                        mWebView.loadDataWithBaseURL(null, res.getRows().get(position).getContext(), "text/html", "utf-8", null);
                    } else {
                        // A non-success status shows the server's own description in a tip dialog.
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors, a missing rows list or a bad position all end here with a
                    // generic load-failure tip.
                    showTipDialog("数据加载失败", -1);
                }
            }

            // Network failures are ignored, leaving the web view blank.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        });
        doHttpRequest(swt, true);

    }

    private void initViews() {
        mWebView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        // JavaScript is turned on before any HTML arrives, so scripts in the banner content run.
        mWebView.getSettings().setJavaScriptEnabled(true);

    }


}

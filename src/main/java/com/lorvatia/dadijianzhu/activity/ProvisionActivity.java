/*
 * Shows one server-provided text page, chosen by a copy_code string, in a WebView. The code comes
 * from the launching intent, picks the title through setBarTitle, and is posted by initData, whose
 * response HTML is rendered into mWebView.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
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
import com.lorvatia.dadijianzhu.entity.Provision;
import com.lorvatia.dadijianzhu.view.ProgressWebView;

/**
 * 协议界面
 */

public class ProvisionActivity extends BaseActivity{
    /**
     * Default page code. The intent's copy_code extra replaces it whenever an intent is present.
     */
    String copy_code = "gywm";
    TextView title;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back =  LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        // Kept as a field so setBarTitle can fill it in later; it stays blank for codes
        // setBarTitle does not know.
        title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }
            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_provision);
        // initViews runs before initData so mWebView exists by the time the request callback uses
        // it.
        initViews();
        Intent intent = getIntent();
        if(intent != null){
            copy_code = intent.getStringExtra("copy_code");
        }
        setBarTitle(copy_code);
        initData();
    }

    /**
     * Maps each known code to a fixed title, for example zcxy gives 用户注册协议. An unmatched code
     * leaves the blank title set in initTitle. This relies on title having been inflated in
     * initTitle.
     */
    private void setBarTitle(String copy_code) {
        if(copy_code.equals("tg_ttk")){
            title.setText("我要参团");
        }else if(copy_code.equals("gywm")){
            title.setText("关于我们");
        }else if(copy_code.equals("zcxy")){
            title.setText("用户注册协议");
        }else if(copy_code.equals("cl_ztk")){
            title.setText("材料招标条款");
        }else if(copy_code.equals("cl_ttk")){
            title.setText("材料投标条款");
        }else if(copy_code.equals("tg_ztk")){
            title.setText("发布团购条款");
        }else if(copy_code.equals("sb_ztk")){
            title.setText("设备招标条款");
        }else if(copy_code.equals("sb_ttk")){
            title.setText("设备投标条款");
        }else if(copy_code.equals("qbg_ztk")){
            title.setText("清包工招标条款");
        }else if(copy_code.equals("qbg_ttk")){
            title.setText("清包工投标条款");
        }else if(copy_code.equals("fw_tk")){
            title.setText("服务条款");
        }else if(copy_code.equals("lx_wm")){
            title.setText("联系我们");
        }else if(copy_code.equals("qb_bz")){
            title.setText("钱包帮助");
        }
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        // Only copy_code is sent, so that code alone selects the page content.
        jo.addProperty("copy_code",copy_code);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.copyWriter_getCopyWriterBypt
                , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String tag) {
                try {
                    Provision res = new Gson().fromJson(rawRes, Provision.class);
                    // Status is compared as the string "1". The context field holds the HTML,
                    // which is loaded with a null base URL, so the WebView resolves relative links
                    // against about:blank.
                    if (res.getStatus().equals("1")) {
                        mWebView.loadDataWithBaseURL(null,res.getContext(),"text/html", "utf-8",null);
                    } else {
                        // A server-side failure shows the response's desc text in a tip dialog.
                        showTipDialog(res.getDesc(),-1);
                    }
                } catch (Exception e) {
                    // A body that Gson cannot map, or a missing status that makes equals throw,
                    // ends up here and shows a generic load-failure tip.
                    e.printStackTrace();
                    showTipDialog("数据加载失败",-1);
                }
            }

            // A network failure shows nothing, and the page stays empty.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String ex) {

            }
        }),true);
    }

    protected ProgressWebView mWebView;
    private void initViews() {

        mWebView = (ProgressWebView) findViewById(R.id.baseweb_webview);
        // JavaScript is turned on, so scripts inside the returned HTML can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
    }

}

/*
 * Shows evaluation-method text from the server in one TextView below a title bar whose left view
 * goes back. initView sets the layout, binds the view, then posts the session id with a type of
 * "1"; on status "1" the reply's first two rows are written as "title:description" lines.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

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
import com.lorvatia.dadijianzhu.entity.MethodAndInvoice;

//评标方法activity
public class BidMethodActivity extends BaseActivity {
    /**
     * Set by initViews before the request is sent, so the callback can write to it.
     */
    private TextView method;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View left = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(left);
        TextView center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        center.setText("评标方法");
        titleBar.setCenterView(center);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
               onBackPressed();
            }
            @Override
            public void onRightClick(View view) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews looks up R.id.method, and initViews must run
        // before initData so the field is bound when the reply arrives.
        setMyContentView(R.layout.activity_bid_method);
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("type","1");
        doHttpRequest(new SafeNetWorkTask(0,"", Http.wayandticket_getListBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String s,int taskId,String task) {
                try {
                    MethodAndInvoice res = new Gson().fromJson(s,MethodAndInvoice.class);
                    if(res.getStatus().equals("1")){
                        // Only rows 0 and 1 are shown, joined by a newline: rows {A, x} and {B, y}
                        // give "A:x\nB:y". With fewer than two rows the get call throws, the catch
                        // below prints it, and the text stays unchanged.
                        method.setText(res.getRows().get(0).getTitle_intro() + ":" + res.getRows().get(0).getContext_desc() + "\n"+
                        res.getRows().get(1).getTitle_intro() + ":" + res.getRows().get(1).getContext_desc());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored; the view keeps its layout text.
            @Override
            public void onTaskDoneFail(String error,int taskId,String task) {

            }
        }),true);
    }

    private void initViews() {
        method = (TextView)findViewById(R.id.method);
    }
}

/*
 * Shows one tender record fetched by the "key_id" intent extra and lets the user give it up,
 * continue, share it or toggle its collected state. initView reads the extra, binds the views and
 * calls initData, which posts the key, session and user ids as JSON. On a status of "1", handlData
 * fills the text views and the line-item list and stores id, col_id and aim_id. The click handlers
 * read those three fields, so they stay empty or zero until a load succeeds. Giving up is two
 * steps: the giveup_bid button opens a dialog, whose confirm button routes back through onClick to
 * qibiao.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ClearWinBid;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyClearGiveUpBidActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Stays "" when the activity has no intent; getStringExtra returns null when the extra is
     * absent, so the value can also be null and is then sent as JSON null.
     */
    String key_id = "";
    private TextView zhongbName;
    private TextView zhongbPrice;
    private Button giveupBid;
    private Button ontinue;
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView goodsName;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private TextView note;
    /**
     * Record id from the last successful load; qibiao sends it and the continue screen receives it
     * as its "key_id".
     */
    String id="";
    /**
     * Above zero means the record is collected; this picks the collect icon state and which mode
     * Tool.collect is called with.
     */
    int col_id=0;
    /**
     * Set to the same response id as id; used as the target of share and collect.
     */
    String aim_id="";
    LinearLayout bottom;


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout has its own back, share and collect icons, so the shared title bar is hidden.
        titleBar.setVisibility(View.GONE);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before initViews, or findViewById would find none of these
        // views.
        this.setMyContentView(R.layout.activity_notify_qi_biao);

        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
        }
        // Views are bound before the request starts because the success callback writes straight
        // into them.
        initViews();
        initData();

    }

    private void initViews() {
        note = findViewById(R.id.note);
        bottom = findViewById(R.id.bottom);
        giveupBid = findViewById(R.id.giveup_bid);
        giveupBid.setOnClickListener(this);
        ontinue = findViewById(R.id.ontinue);
        ontinue.setOnClickListener(this);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = findViewById(R.id.goods_name);
        isbid = findViewById(R.id.isbid);
        number = findViewById(R.id.number);
        supplyTime = findViewById(R.id.supply_time);
        arrivalArea = findViewById(R.id.arrival_area);
        fullAddress = findViewById(R.id.full_address);
        endTime = findViewById(R.id.end_time);
        method = findViewById(R.id.method);
        payType = findViewById(R.id.pay_type);
        invoiceRequirement = findViewById(R.id.invoice_requirement);
        materialListview = findViewById(R.id.material_listview);
        // Keeps the list from taking focus.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhongbName = findViewById(R.id.zhongb_name);
        zhongbPrice = findViewById(R.id.zhongb_price);
    }

    private void initData() {
        Log.v("key_id", "" + key_id);
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Only a status of "1" fills the screen; any other status is ignored with no message. A
        // parse exception shows a tip dialog, and a network failure does nothing.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getQiBiaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    ClearWinBid res = new Gson().fromJson(rawRes, ClearWinBid.class);
                    if ("1".equals(res.getStatus())) {
                        handlData(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog("数据加载失败", -1);
                }
            }


            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }


    /**
     * Assumes getInfos() is non-null; a null infos throws inside the caller's try, which then
     * shows the load-failure tip.
     */
    private void handlData(ClearWinBid res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // The three region parts are joined with no separator, and a null part appears as the text
        // "null".
        arrivalArea.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // Only the date is formatted; " 24:00" is appended as fixed text.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date())+" 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // When the invoice requirement equals this exact text, the noshui cost is shown, otherwise
        // the shui cost; both get the same unit suffix.
        if ("不需要发票".equals(res.getInfos().getTicket_request())) {
            zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
        } else {
            zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
        }
        // Replaces the list's rows and redraws; the list does not scroll itself, so it grows to
        // fit every row.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // Reset on every load so the icon follows a collect toggle after the reload.
        if (col_id>0){
            collect.setSelected(true);
        }else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());



    }

    /**
     * Maps "1", "2" or "3" to the first label and anything else, null included, to the second; for
     * example "2" gives the first label and "4" gives the second.
     */
    private String getStatus(String num) {
        String status;
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }
    @Override
    public void onClick(View v) {
        // Handles the screen's buttons and also the dialog's cancel and confirm, since
        // giveupDialog registers this activity as their listener.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            // Confirm exists only inside the dialog, so dialog is already set when this runs.
            case R.id.confirm:
                dialog.dismiss();
                qibiao();
                break;
            case R.id.share:
                // An empty stored password counts as logged out and opens the login screen instead
                // of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:
                // A collected record (col_id above zero) calls Tool.collect with mode "2", any
                // other with mode "1"; initData then reloads the record so col_id and the icon
                // change.
                if (col_id >0){
                    Tool.collect("2",aim_id,"3001",app.user.getUser_id(),app.user.getSessionid(),"1003",this);
                    initData();
                }else {
                    Tool.collect("1",aim_id,"3001",app.user.getUser_id(),app.user.getSessionid(),"1003",this);
                    initData();
                }
                break;
            case R.id.giveup_bid:
                giveupDialog();
                break;
            case R.id.ontinue:
                // Passes the loaded id on as the next screen's "key_id"; it is "" if no load has
                // succeeded.
                Intent intent = new Intent(this, NotifyClearGiveUpContinueActivity.class);
                intent.putExtra("key_id", id);
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Sends the record id with action_type "1". A status of 1 opens MainActivity and finishes this
     * screen so it drops out of the back stack. Any other status shows the server's desc, and
     * parse errors are only printed.
     */
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("action_type", "1");
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_qiBiaoToubiao, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyClearGiveUpBidActivity.this,MainActivity.class));
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    /**
     * Replaced with a new dialog on every giveupDialog call; cancel and confirm dismiss the
     * current one.
     */
    private Dialog dialog;
    private TextView cancel;
    private TextView confirm;

    /**
     * Builds the confirm dialog from the giveup_bid layout and wires both buttons to onClick.
     * Touching outside does not dismiss it, so the user must press cancel or confirm.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }


    /**
     * Fills one row per line item of the loaded record, using the project_list_item layout.
     */
    class ListViewAdapter extends CustomAdapter<ClearWinBid.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated without a parent, so the row's root layout parameters are not applied.
            return new ViewHolder(LayoutInflater.from(NotifyClearGiveUpBidActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ClearWinBid.InfosBean.DescVecBean item = getItem(position);
            holder.title.setText(item.getQingbaogong_type());
            // The amount and its unit are joined with no space, so a nums of 10 with a unit of m
            // reads 10m; the price line below works the same way.
            holder.size.setText("工程量: " +item.getNums()+item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice()+item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            // The rows here are read-only, so the row layout's delete icon is hidden.
            holder.delect.setVisibility(View.GONE);
        }


        /**
         * Holds each row's views, found once when the row is created, so binding only sets their
         * text.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView price;
            private TextView title;
            private TextView size;
            private TextView describle;
            private ImageView delect;


            public ViewHolder(View itemView) {
                super(itemView);
                price = itemView.findViewById(R.id.price);
                title = itemView.findViewById(R.id.title);
                size = itemView.findViewById(R.id.size);
                describle = itemView.findViewById(R.id.describle);
                delect = itemView.findViewById(R.id.delect);
            }


        }
    }
}

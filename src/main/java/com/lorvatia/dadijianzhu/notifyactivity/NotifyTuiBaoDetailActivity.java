/*
 * Shows one purchase record loaded with the key_id and message_type extras, and offers share, a
 * collection toggle and a bottom button that posts both extras back for confirmation. initView
 * reads the extras, then runs initViews before initData, because the response callback fills those
 * views and the adapter. handlData stores id, aim_id and col_id for the click handlers and also
 * shows a deposit cost. A successful confirmation opens PurseActivity and finishes this screen.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseZhongbDetail;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyTuiBaoDetailActivity extends BaseActivity implements View.OnClickListener {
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
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview;
    private Button bottom;

    /**
     * If the launching Intent lacks the extra, this becomes null, and the requests send that null.
     */
    String key_id = "";
    /**
     * Sent unchanged in both the detail request and the confirm request.
     */
    String message_type = "";
    String id = "";
    /**
     * A positive value marks the record as collected; it sets the icon state and picks the first
     * argument that onClick passes to Tool.collect.
     */
    int col_id = 0;
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout carries its own back, share and collect icons, so the base title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_tui_biao_detail);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        // Views must exist before the request, whose callback writes into them and into the
        // adapter.
        initViews();
        initData();

    }

    /**
     * Here a non-"1" status is ignored and no tip dialog is shown. Parse errors are logged and
     * shown in a tip dialog, and failed requests do nothing.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_getTuiBaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    NotifyPurchaseZhongbDetail res = gson.fromJson(rawRes, NotifyPurchaseZhongbDetail.class);
                    // The status is compared with equals called on it, so a null status throws,
                    // and the catch below shows the tip dialog.
                    if (res.getStatus().equals("1")) {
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
     * Overwrites every displayed field on each call, so the reload after collecting refreshes the
     * screen in place.
     */
    private void handlData(NotifyPurchaseZhongbDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // The formatted start and end dates are joined by the literal separator.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        // Province, city and district are concatenated with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // A fixed end-of-day time is appended to the formatted end date.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        adapter.setData(res.getInfos().getDesc_vec());
        // The explicit notify makes the list redraw with the rows just set.
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // Zero or a negative col_id leaves the icon unselected; any positive value selects it.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
        // The deposit cost is shown with the currency suffix; a null value would show as the text
        // null.
        deposit.setText(res.getInfos().getDeposit_cost() + "元");
    }

    /**
     * "1", "2" and "3" give the first label and any other code the second. Because equals is
     * called on num, a null num throws; handlData runs inside the request's try, so that shows the
     * tip dialog.
     */
    private String getStatus(String num) {
        String status;
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private TextView deposit;
    private TextView note;
    /**
     * Looks up every view and routes each clickable one to onClick; here bottom is a single
     * Button, not a layout.
     */
    private void initViews() {
        deposit= (TextView) findViewById(R.id.deposit);
        note = (TextView) findViewById(R.id.note);
        bottom = (Button) findViewById(R.id.bottom);
        bottom.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);
        isbid = (TextView) findViewById(R.id.isbid);
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = (TextView) findViewById(R.id.arrival_area);
        fullAddress = (TextView) findViewById(R.id.full_address);
        endTime = (TextView) findViewById(R.id.end_time);
        quality = (TextView) findViewById(R.id.quality);
        method = (TextView) findViewById(R.id.method);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);

        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        // One adapter serves the activity's whole life; handlData only replaces its rows.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //底部
            case R.id.bottom:
                confirm();
                break;
            //返回
            case R.id.back:
                super.onBackPressed();
                break;
            //转发
            case R.id.share:
                // An empty stored password counts as logged out, so the user is sent to
                // LoginActivity and nothing is shared.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "5002", app.user.getUser_id(), app.user.getSessionid(), "2001", this, windowManager);
                }
                break;
            case R.id.collect:
                // A positive col_id passes "2" as the first argument, otherwise "1"; initData then
                // reloads the record so col_id and the icon follow the server.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                }
                break;
        }
    }

    /**
     * Sends the key_id and message_type this screen was opened with, not the loaded id. Status 1
     * opens PurseActivity and finishes this screen, other statuses show the server's desc, and
     * parse errors are only logged.
     */
    private void confirm() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_tuiBaoQueRenBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes, MsgCode.class);

                    // MsgCode status is compared as an int, unlike the string status of the detail
                    // response.
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyTuiBaoDetailActivity.this, PurseActivity.class));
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

    private ListViewAdapter adapter;

    /**
     * Draws one row per DescVecBean, filling in the name, the quantity with its unit, and the
     * price with its unit; nums 5 with unit t shows 5t.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseZhongbDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated with no parent and not attached; the list adds the row itself.
            return new ViewHolder(LayoutInflater.from(NotifyTuiBaoDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ((ViewHolder) viewHolder).name.setText(getItem(position).getPurchase_name());
            ((ViewHolder) viewHolder).count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            ((ViewHolder) viewHolder).price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());
        }

        /**
         * Keeps a row's three text views so that binding does not look them up again.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                price = (TextView) itemView.findViewById(R.id.price);
            }

        }

    }
}

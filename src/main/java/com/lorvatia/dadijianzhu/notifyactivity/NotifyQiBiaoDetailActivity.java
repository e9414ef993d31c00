/*
 * Shows one purchase record fetched with the key_id extra. From this screen the user can share it,
 * toggle a collection mark, open a follow-up screen, or confirm a request in a dialog that sends
 * the record's id to the server. initView binds the layout and reads key_id, then runs initViews
 * before initData, because the response callback writes into those views and into the adapter that
 * initViews creates. handlData copies the response into the views and stores id, aim_id and col_id
 * for the click handlers; until a response arrives these keep their defaults. The dialog's buttons
 * share onClick with the screen's own buttons.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseZhongbDetail;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyQiBiaoDetailActivity extends BaseActivity implements View.OnClickListener{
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
    private LinearLayout bottom;
    private Button giveupBid;
    private Button ontinue;



    /**
     * Read from the launching Intent; if the extra is absent, getStringExtra replaces this empty
     * default with null, and that is what the request then sends.
     */
    String key_id = "";
    /**
     * Record id from the last successful load, empty until handlData runs; qibiao sends it, and
     * the continue screen receives it as its key_id extra.
     */
    String id = "";
    /**
     * Set from the last load; a positive value marks the record as collected, which sets the
     * collect icon's selected state and decides which first argument onClick passes to
     * Tool.collect.
     */
    int col_id = 0;
    /**
     * Holds the same record id as id; the share and collect handlers read it.
     */
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout carries its own back, share and collect icons, so the base title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_qi_biao);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
        }
        // Views must exist before initData, because the network callback fills them and the
        // adapter.
        initViews();
        initData();
    }

    private TextView note;

    /**
     * Looks up every view and routes each clickable one to this activity's onClick. zhongbName and
     * zhongbPrice are declared further down the class but assigned here like the others.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        giveupBid = (Button) findViewById(R.id.giveup_bid);
        giveupBid.setOnClickListener(this);
        ontinue = (Button) findViewById(R.id.ontinue);
        ontinue.setOnClickListener(this);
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
        materialListview.setFocusable(false);
        // One adapter serves the activity's whole life; handlData replaces its rows instead of
        // creating a new adapter.
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    /**
     * Loads the detail by key_id for the current session. Status "1" fills the screen and other
     * statuses show the server's desc. Parse errors are logged and shown in a tip dialog, and
     * failed requests do nothing, so the screen keeps its empty layout.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        // The body carries key_id plus the session id and user id taken from app.user.
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_getQiBiaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    NotifyPurchaseZhongbDetail res = gson.fromJson(rawRes, NotifyPurchaseZhongbDetail.class);
                    // Status is compared as a string with the constant first, so a null status
                    // goes to the else branch instead of throwing.
                    if ("1".equals(res.getStatus())) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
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

    private TextView zhongbName;
    private TextView zhongbPrice;

    /**
     * Every call overwrites all displayed fields, so the reload that onClick starts after
     * collecting refreshes the screen in place.
     */
    private void handlData(NotifyPurchaseZhongbDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // The formatted start and end dates are joined by the literal separator; dates that
        // Tool.getTime renders as A and B become A, separator, B.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        // Province, city and district are concatenated with no separator between them.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date gets a fixed end-of-day time appended.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // An invoice requirement equal to this literal shows the no-tax cost; any other value,
        // null included, shows the taxed cost. Either way the currency suffix is added.
        if ("不需要发票".equals(res.getInfos().getTicket_request())) {
            zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
        } else {
            zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
        }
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
    }

    /**
     * Maps the codes "1", "2" and "3" to the first label and every other value to the second; "2"
     * gives the first label, "4" the second. With the constant first, a null num also gives the
     * second label.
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
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                // Closes the dialog before sending the request; dialog always points to the most
                // recently shown one.
                dialog.dismiss();
                qibiao();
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
                // reloads the record so col_id and the icon reflect the server.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                }
                break;
            //放弃投标
            case R.id.giveup_bid:
                giveupDialog();
                break;
            case R.id.ontinue:
                // The next screen receives this record's id under key_id, not the key_id this
                // screen was opened with.
                Intent intent = new Intent(this, NotifyQbContinueDetailActivity.class);
                intent.putExtra("key_id",id);
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Posts the stored id with the session. Status 1 opens MainActivity and finishes this screen,
     * so back from there does not return here. Other statuses show the server's desc, and parse
     * errors are only logged.
     */
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_qiBiaoMaterialPurchase, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes, MsgCode.class);

                    // MsgCode status is an int here, unlike the string status in the detail
                    // response.
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyQiBiaoDetailActivity.this, MainActivity.class));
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

    private TextView confirm;
    private TextView cancel;
    /**
     * Reassigned, together with confirm and cancel, on each giveupDialog call.
     */
    private Dialog dialog;

    /**
     * Inflates the give-up layout, wires its two buttons to onClick and shows it; because it
     * cannot be closed by touching outside, the user has to pick cancel or confirm.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);

        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private ListViewAdapter adapter;

    /**
     * Draws one row per DescVecBean in the material list, using the item layout.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseZhongbDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated with no parent and not attached; the list adds the row itself.
            return new ViewHolder(LayoutInflater.from(NotifyQiBiaoDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        /**
         * Fills in the name, then the quantity followed by its unit, then the price followed by
         * its unit; nums 5 with unit t shows 5t.
         */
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

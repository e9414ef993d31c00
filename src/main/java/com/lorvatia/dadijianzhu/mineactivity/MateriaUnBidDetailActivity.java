/*
 * Shows the details of one material purchase that has not yet been awarded, seen either as a
 * bidder (the intent's "type" extra is "投标未定标") or as the tender owner. initView reads the intent
 * extras, binds the views, picks the detail endpoint from the type and then calls initData, whose
 * success callback passes the response to handlData to fill the screen. handlData also copies id,
 * key_id, col_id and aim_id from the response, and the abandon, share and collect actions in
 * onClick reuse them. A bidder abandons through a confirm dialog that leads to giveup, while a
 * tender owner goes straight to qibiao. When either request succeeds, the activity sets RESULT_OK
 * and finishes.
 */
package com.lorvatia.dadijianzhu.mineactivity;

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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.PurchaseDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseZhongbDetail;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

/**
 * 物资未定标详情
 */

public class MateriaUnBidDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView endTime;
    private CountDownText countdown;
    private TextView note;
    private TextView number;
    private LinearLayout bidLayout;
    private Button reject;
    private TextView supplyTime;
    private TextView isbid;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private TextView price;
    private ListLayout goodsLayout;
    private TextView quality;

    /**
     * key_id is empty until handlData stores the server's key_id, which giveup then sends.
     * comment_id holds the intent's "key_id" extra and goes out as common_id. url is chosen once
     * in initView from bid_type.
     */
    String key_id = "";
    String comment_id = "";
    String bid_type = "";
    String url = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_materia_un_bid_detail);
        Intent intent = getIntent();
        if(intent != null) {
            // The extra named "key_id" is stored in comment_id, not key_id, so the two fields
            // carry different values.
            comment_id = intent.getStringExtra("key_id");
            bid_type = intent.getStringExtra("type");
        }
        initViews();
        // The bidder branch shows bid_layout and labels the button 放弃, and onClick then routes it
        // to giveupDialog. The other branch hides bid_layout and labels it 弃标, which onClick sends
        // straight to qibiao.
        if(bid_type.equals("投标未定标")) {
            url = Http.materialToubiao_getTouBiaoWeiDingBiaoDetailBypt;
            bidLayout.setVisibility(View.VISIBLE);
            reject.setText("放弃");
        }else {
            url = Http.materialPurchase_getZhaoBiaoWeiDingBiaoDetailBypt;
            bidLayout.setVisibility(View.GONE);
            reject.setText("弃标");
        }
        // initData reads the url field, so it has to run after the branch above has set it.
        initData();
    }

    /**
     * Posts common_id, sessionid and user_id as JSON to the chosen url. onClick also calls it
     * again after a collect toggle to reload col_id and the collect icon state.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("common_id", comment_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "" ,
                url , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    PurchaseDetail res = new Gson().fromJson(rawRes, PurchaseDetail.class);
                    // Only a string status of "1" reaches handlData. Any other status, a parse
                    // exception or a failed request leaves the views as they were.
                    if ("1".equals(res.getStatus())) {
                       handlData(res);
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

    private void handlData(PurchaseDetail res) {
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0);
        }
        number.setText(res.getInfos().getPurchase_code());
        // The supply period is shown as start 至 end, each part formatted by Tool.getTime.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The end date always gets a fixed " 24:00" suffix, so the deadline reads as the end of
        // that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        quality.setText(res.getInfos().getIquality_request());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        isbid.setText(getStatus(res.getInfos().getStatus()));

        // Only the exact text "不需要发票" shows the untaxed cost. Any other invoice requirement, null
        // included, shows the taxed cost, and "元" is appended either way, e.g. 100 becomes "100元".
        if("不需要发票".equals(res.getInfos().getTicket_request())) {
            price.setText(res.getInfos().getNoshui_cost() + "元");
        }else {
            price.setText(res.getInfos().getShui_cost() + "元");
        }

        // These fields feed the actions: qibiao sends id, giveup sends key_id, and share and
        // collect send aim_id, which also takes getId. collect checks col_id.
        id = res.getInfos().getId();
        key_id = res.getInfos().getKey_id();
        col_id = res.getInfos().getCol_id();
        // The icon's selected state follows the same col_id > 0 test that onClick uses to choose
        // between action "2" and action "1".
        if(col_id > 0) {
            collect.setSelected(true);
        }else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());

        // If desc_vec is null, the goods list keeps whatever adapter it had before.
        if(res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null) {
            PurchaseDetailGoodsAdapter adapter = new PurchaseDetailGoodsAdapter(this, res.getInfos().getDesc_vec());
            goodsLayout.setAdapter(adapter);
        }
    }

    /**
     * Maps "1", "2" and "3" to 未定标 and every other value, including "" and null, to 已定标.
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

    /**
     * confirm, cancel and dialog are set only in giveupDialog. The confirm and cancel cases in
     * onClick dismiss this dialog field, which those views can reach only after the dialog has
     * been shown.
     */
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView confirm;
    private TextView cancel;
    private Dialog dialog;

    /**
     * Binds every view field and registers this activity as the click listener for reject, back,
     * share and collect. It must run before handlData, which writes into these fields.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        quality = (TextView) findViewById(R.id.quality);
        bidLayout = (LinearLayout) findViewById(R.id.bid_layout);
        reject = (Button)findViewById(R.id.reject);
        reject.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        countdown = (CountDownText) findViewById(R.id.countdown);
        isbid = (TextView) findViewById(R.id.isbid);
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = (TextView) findViewById(R.id.arrival_area);
        fullAddress = (TextView) findViewById(R.id.full_address);
        endTime = (TextView) findViewById(R.id.end_time);
        method = (TextView) findViewById(R.id.method);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
        price = (TextView) findViewById(R.id.price);
        goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
        // The divider height comes from the line_height dimension, and the int cast drops any
        // fractional pixel.
        goodsLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
    }

    @Override
    public void onClick(View v) {
        // One handler serves both the page buttons and the confirm and cancel views that
        // giveupDialog inflates, told apart by view id.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();;
                break;
            case R.id.confirm:
                // Closes the dialog first, then sends the bidder's abandon request.
                dialog.dismiss();
                giveup();
                break;
            case R.id.share:
                // Sharing needs a stored password. If Data.getPassword is empty or null,
                // LoginActivity opens instead.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "5002", app.user.getUser_id(),
                            app.user.getSessionid(), "2001", this, windowManager);
                }
                break;
            case R.id.collect:
                // A positive col_id sends action "2" and otherwise "1" for the same aim_id.
                // initData then reloads the detail so that col_id and the icon come from the
                // server again.
                if(col_id > 0) {
                    Tool.collect("2", aim_id, "1002", app.user.getUser_id(),
                            app.user.getSessionid(), "1001", this);
                    initData();
                }else {
                    Tool.collect("1", aim_id, "1002", app.user.getUser_id(),
                            app.user.getSessionid(), "1001", this);
                    initData();
                }

                break;
            case R.id.reject:
                // Uses the same bid_type test as initView, so the button's label and its action
                // always match.
                if(bid_type.equals("投标未定标")) {
                    giveupDialog();
                }else {
                    qibiao();
                }

                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * id, col_id and aim_id keep these defaults until the first successful response. A collect
     * click before then sends action "1" with an empty aim_id.
     */
    String id = "";
    int col_id = 0;
    String aim_id = "";
    //招标未定标弃标
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "" ,
                Http.materialPurchase_qiBiaoMaterialPurchase , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("弃标成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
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

    //投标未定标放弃
    private void giveup() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "" ,
                Http.materialToubiao_qiBiaoMaterialToubiao , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    }else {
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

    private TextView bidTip;
    private TextView bidTipNext;

    // 提示弹出框（放弃）
    private void giveupDialog() {
        View view = LayoutInflater.from(MateriaUnBidDetailActivity.this).inflate(R.layout.giveup_bid, null);
        bidTip = (TextView) view.findViewById(R.id.bid_tip);
        if(bid_type.equals("投标未定标") ) {
            bidTip.setText("确认放弃此次投标?");
        }else {
            bidTip.setText("确认放弃此次招标?");
        }
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        bidTipNext.setText("亲，弃标后会扣除诚信分1分哦!");
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Row adapter for NotifyPurchaseZhongbDetail goods items: each row shows the name, the
     * quantity with its unit joined directly (e.g. nums "10" and unit "吨" give "10吨"), and the
     * price with its unit joined the same way.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseZhongbDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(MateriaUnBidDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            holder.price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());
        }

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

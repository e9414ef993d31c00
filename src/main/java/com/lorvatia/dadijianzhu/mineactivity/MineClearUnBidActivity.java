/*
 * Shows the detail of a 清包工 bid that has not been awarded yet, in one of two modes picked by the
 * "type" extra: the bidder's view ("投标未定标") or the purchaser's view (any other value). initView
 * reads the extras, binds the views, chooses the detail endpoint and the reject button's label by
 * mode, and then calls initData. initData posts the id and session data, and handlData fills the
 * screen and stores the ids that later clicks send. In bidder mode, reject opens a confirmation
 * dialog whose confirm button calls giveup with key_id. In purchaser mode, reject calls qibiao at
 * once with id. Either request, on success, ends the activity with RESULT_OK.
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
import com.lorvatia.dadijianzhu.entity.ClearCalibration;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

//清包工  投标未定标
public class MineClearUnBidActivity extends BaseActivity implements View.OnClickListener {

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
    private TextView price;
    private CountDownText countdown;
    private TextView goodsName;
    private TextView copyTitle;
    private ImageView share;
    private ImageView collect;
    private ImageView back;
    private ListViewAdapter adapter;
    private Button reject;
    private TextView note;
    private TextView bidTip;
    private TextView bidTipNext;
    private TextView cancel;
    private TextView confirm;
    private Dialog dialog;

    /**
     * comment_id holds the intent's "key_id" extra and goes out as "common_id". key_id, id, col_id
     * and aim_id are written only by handlData, so they keep these defaults until a detail
     * response with status "1" is handled.
     */
    String key_id = "";
    String comment_id = "";
    String bid_type = "";
    String url = "";
    String id = "";
    int col_id = 0;
    String aim_id = "";
    private LinearLayout bidLayout;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
       titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_clear_un_bid);
        Intent intent = getIntent();
        if (intent != null) {
            // If the intent is null, bid_type stays "" and the purchaser branch below is taken.
            comment_id = intent.getStringExtra("key_id");
            bid_type = intent.getStringExtra("type");
        }
        // Views must be bound before the mode branch, because it touches bidLayout and reject.
        initViews();

        // Bidder mode shows bid_layout and labels the button "放弃". Purchaser mode hides it and
        // uses "弃标". The same string decides what onClick does with reject.
        if (bid_type.equals("投标未定标")) {
            url = Http.qingbaogongToubiao_getTouBiaoWeiDingBiaoDetailBypt;
            bidLayout.setVisibility(View.VISIBLE);
            reject.setText("放弃");
        } else {
            url = Http.qingbaogongPurchase_getZhaoBiaoWeiDingBiaoDetailBypt;
            bidLayout.setVisibility(View.GONE);
            reject.setText("弃标");
        }

        initData();
    }

    /**
     * Also called again after each collect toggle, so the screen and col_id are refreshed from the
     * server. Any parse exception is only printed, and onTaskDoneFail leaves the screen unchanged.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("common_id", comment_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(
                new SafeNetWorkTask(0, "", url, jo.toString(),
                        new NetWorkTask.OnTaskDoneCallBack() {
                            @Override
                            public void onTaskDoneSucess(String rawRes,
                                                         int taskId, String taskTag) {
                                try {
                                    ClearCalibration res = new Gson().fromJson(rawRes, ClearCalibration.class);
                                    // Here status is compared as the string "1", while the MsgCode
                                    // replies below compare it as the int 1.
                                    if ("1".equals(res.getStatus())) {
                                        handlData(res);
                                    } else {
                                        showTipDialog(res.getDesc(), -1);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTaskDoneFail(String rawRes,
                                                       int taskId, String taskTag) {
                            }
                        }), true);
    }

    private void handlData(ClearCalibration res) {
        if (TextUtils.isEmpty(res.getInfos().getCopy_title())) {
            copyTitle.setVisibility(View.GONE);
        } else {
            copyTitle.setVisibility(View.VISIBLE);
            copyTitle.setText(res.getInfos().getCopy_title());
        }

        // Adding "" to the value always yields a non-empty string, such as "0" or "null", so the
        // first branch is the one that runs.
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0L);
        }

        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // A fixed " 24:00" is appended to the formatted end date, so the deadline reads as the end
        // of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());

        goodsName.setText(res.getInfos().getTitle());
        // getStatus turns the numeric status code into the label shown at the top.
        isbid.setText(getStatus(res.getInfos().getStatus()));
        // Only the exact text "不需要发票" selects the untaxed cost. Any other value, including null,
        // shows the taxed cost. For example, noshui_cost 100 with that text gives "100元".
        if ("不需要发票".equals(res.getInfos().getTicket_request())) {
            price.setText(res.getInfos().getNoshui_cost() + "元");
        } else {
            price.setText(res.getInfos().getShui_cost() + "元");
        }

        // The material rows are replaced wholesale on every detail load, including the reloads
        // after collecting.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        // id and aim_id receive the same value. qibiao sends id, share and collect send aim_id,
        // and giveup sends key_id.
        id = res.getInfos().getId();
        key_id = res.getInfos().getKey_id();
        col_id = res.getInfos().getCol_id();
        // A positive col_id means the item is already collected, so the icon is drawn selected.
        collect.setSelected(col_id > 0);
        aim_id = res.getInfos().getId();

        note.setText(res.getInfos().getRemark());
    }

    /**
     * "1", "2" and "3" all map to 未定标. Every other value, including null or "", maps to 已定标.
     */
    private String getStatus(String num) {
        String status;
        if ("1".equals(num)) {
            status = "未定标";
        } else if ("2".equals(num)) {
            status = "未定标";
        } else if ("3".equals(num)) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    /**
     * Binds the page views and registers this activity as the click listener for reject, back,
     * share and collect.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        bidLayout = (LinearLayout) findViewById(R.id.bid_layout);
        reject = (Button) findViewById(R.id.reject);
        reject.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);
        copyTitle = (TextView) findViewById(R.id.copy_title);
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
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        // Starts empty; handlData fills it with desc_vec.
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        price = (TextView) findViewById(R.id.price);
    }

    @Override
    public void onClick(View v) {
        // Handles both the page buttons and the dialog's cancel and confirm buttons, since
        // giveupDialog registers this activity on those too. The confirm and cancel cases rely on
        // dialog having been set by giveupDialog.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                // The dialog is dismissed before the request is sent, so a failed giveup shows its
                // tip without the confirmation dialog.
                dialog.dismiss();
                giveup();
                break;
            case R.id.share:
                // An empty saved password sends the user to LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:
                // Collect toggles on col_id: a positive value sends "2", and zero or less sends
                // "1". The icon and col_id change only when the follow-up initData response is
                // handled.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                }
                break;
            case R.id.reject:
                // Bidder mode asks for confirmation first; purchaser mode gives up the tender with
                // no dialog.
                if (bid_type.equals("投标未定标")) {
                    giveupDialog();
                } else {
                    qibiao();
                }
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Renders each desc_vec entry as a project row with its delete icon hidden.
     */
    class ListViewAdapter extends CustomAdapter<ClearCalibration.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each row is inflated fresh with no parent, so nothing is reused between positions
            // here.
            return new ViewHolder(LayoutInflater.from(MineClearUnBidActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ClearCalibration.InfosBean.DescVecBean item = getItem(position);
            holder.title.setText(item.getQingbaogong_type());
            // Amount and unit are joined directly: nums "5" with unit "m" shows "工程量: 5m". The
            // price line follows the same pattern.
            holder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            holder.delect.setVisibility(View.GONE);
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView title;
            private TextView size;
            private TextView price;
            private TextView describle;
            private ImageView delect;


            public ViewHolder(View itemView) {
                super(itemView);
                price = (TextView) itemView.findViewById(R.id.price);
                title = (TextView) itemView.findViewById(R.id.title);
                size = (TextView) itemView.findViewById(R.id.size);
                describle = (TextView) itemView.findViewById(R.id.describle);
                delect = (ImageView) itemView.findViewById(R.id.delect);
            }
        }
    }

    /**
     * Purchaser-side give-up: posts id with the session. A reply status of 1 shows a toast,
     * returns RESULT_OK and closes the screen. Any other status shows the server's desc in a tip
     * dialog.
     */
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(
                new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_qiBiaoPurchase, jo.toString(),
                        new NetWorkTask.OnTaskDoneCallBack() {
                            @Override
                            public void onTaskDoneSucess(String rawRes,
                                                         int taskId, String taskTag) {
                                try {
                                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                                    if (res.getStatus() == 1) {
                                        showToast("弃标成功");
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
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
     * Bidder-side give-up, reached only from the dialog's confirm button: posts key_id with
     * action_type "1". Success returns RESULT_OK and closes the screen without a toast.
     */
    private void giveup() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(
                new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_qiBiaoToubiao, jo.toString(),
                        new NetWorkTask.OnTaskDoneCallBack() {
                            @Override
                            public void onTaskDoneSucess(String rawRes,
                                                         int taskId, String taskTag) {
                                try {
                                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                                    if (res.getStatus() == 1) {
                                        Intent intent = new Intent();
                                        setResult(RESULT_OK, intent);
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
     * Builds a new confirmation dialog on each call and keeps it, and its buttons, in fields so
     * onClick can dismiss it. Only the bidder branch of onClick calls this, so the bid-tip text is
     * "确认放弃此次投标?".
     */
    private void giveupDialog() {

        View view = LayoutInflater.from(MineClearUnBidActivity.this).inflate(R.layout.giveup_bid, null);
        bidTip = (TextView) view.findViewById(R.id.bid_tip);
        if (bid_type.equals("投标未定标")) {
            bidTip.setText("确认放弃此次投标?");
        } else {
            bidTip.setText("确认放弃此次招标?");
        }
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        // The second line warns that giving up costs one integrity point.
        bidTipNext.setText("亲，弃标后会扣除诚信分1分哦!");

        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(MineClearUnBidActivity.this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(MineClearUnBidActivity.this);
        // Replaces any dialog built by an earlier call; onClick only dismisses the latest one.
        dialog = new AlertDialog.Builder(MineClearUnBidActivity.this).setView(view).create();
        dialog.show();
        // Taps outside the dialog no longer close it, so it ends through cancel, confirm or the
        // back key.
        dialog.setCanceledOnTouchOutside(false);
    }
}

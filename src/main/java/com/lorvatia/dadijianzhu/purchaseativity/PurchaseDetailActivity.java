/*
 * Shows one material-purchase listing, fetched by the "id" extra, and offers share, favourite and
 * bid actions from it. initView binds the views first, then initData posts the id and current user
 * id; on status "1" handlData fills the views and stores col_id and aim_id. Those two fields are
 * the shared state the click handlers read, so share, favourite and bid act on the listing only
 * after a successful load, and aim_id stays empty until then. Each of the three actions first
 * checks the saved password and sends the user to LoginActivity when it is empty.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.PurchaseDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

public class PurchaseDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView note, bidMethod, bid, collect, isbid, number, supplyTime, arrivalArea, fullAddress, endTime, quality, method, payType, invoiceRequirement;

    private CountDownText countdown;
    private ListLayout goodsLayout;
    String id = "";
    int col_id = 0;//收藏id
    String aim_id = "";//数据id

    /**
     * Builds a back button, a centred title and a right-hand share icon; the share handler reads
     * aim_id, so it sends an empty id if tapped before the detail has loaded.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("详情");

        titleBar.setCenterView(title);
        View right = LayoutInflater.from(this).inflate(
                R.layout.title_rl_image, null, true);
        ImageView mImageView = (ImageView) right
                .findViewById(R.id.title_icon);
        mImageView.setImageResource(R.mipmap.share);
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                // 返回
                PurchaseDetailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // 分享
                if (TextUtils.isEmpty(Data.getPassword(PurchaseDetailActivity.this))) {
                    startActivity(new Intent(PurchaseDetailActivity.this, LoginActivity.class));
                } else {
                    WindowManager wm = PurchaseDetailActivity.this.getWindowManager();
                    // Shares using the server-side listing id (aim_id), not the raw intent extra,
                    // together with the logged-in user's id and session.
                    Tool.shareUrl(aim_id, "5002", app.user.getUser_id(), app.user.getSessionid(), "2001", PurchaseDetailActivity.this, wm);
                }
            }

        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_purchase_detail);
        //获取id
        Intent intent = getIntent();
        // If there is no intent, id keeps its empty default and the detail request is still sent
        // with it.
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        // The views must be bound before initData, because the response handler writes straight
        // into them.
        initViews();
        initData();
    }

    /**
     * Posts the listing id and the user id to the detail endpoint; a guest sends an empty user_id,
     * while a logged-in user's id lets the server return that user's col_id.
     */
    private void initData() {
        String self_user_id = "";
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.MATERIALPURCHASE_GETDETAILBYPTV2,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    // Parsing or field errors inside the handler are caught and only printed,
                    // leaving the screen as it was.
                    PurchaseDetail res = new Gson().fromJson(rawRes, PurchaseDetail.class);
                    // Only status "1" counts as success; any other status shows the server's desc
                    // in a tip dialog.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed request is ignored here, so the screen stays unfilled with no message.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    /**
     * Copies the parsed detail into the views and refreshes the shared fields col_id and aim_id
     * that the share, favourite and bid actions depend on.
     */
    private void handlData(PurchaseDetail res) {
        if (!TextUtils.isEmpty("" + res.getInfos().getCountdown_millisecond())) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0L);
        }
        method.setText(res.getInfos().getComment_invitation());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        number.setText(res.getInfos().getPurchase_code());
        // Supply period is shown as start date, "到", end date, each formatted by Tool.getTime.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "到" + Tool.getTime(res.getInfos().getSupply_end_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The deadline is shown as the formatted end date followed by " 24:00".
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // A positive col_id marks the listing as already collected, which selects the collect view
        // and later picks the remove branch in onClick; for example, col_id 17 selects it and 0
        // clears it.
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
        if (res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null) {
            // The goods rows are rebuilt through a new adapter on every load, including the
            // reloads after each favourite tap.
            PurchaseDetailGoodsAdapter adapter = new PurchaseDetailGoodsAdapter(this, res.getInfos().getDesc_vec());
            goodsLayout.setAdapter(adapter);
        }
    }

    /**
     * Maps the status code to a label: "1", "2" or "3" give 未定标, and any other value, such as "4",
     * gives 已定标. num must not be null, since equals is called on it.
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

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        bidMethod = (TextView) findViewById(R.id.bid_method);
        // Only bid method, bid and collect are clickable, and all three go to onClick.
        bidMethod.setOnClickListener(this);
        bid = (TextView) findViewById(R.id.bid);
        bid.setOnClickListener(this);
        collect = (TextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        countdown = (CountDownText) findViewById(R.id.countdown);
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
        goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
        // Row dividers take their height from the line_height dimension, cast to whole pixels.
        goodsLayout.setDividerHeight((int) getResources().getDimension(
                R.dimen.line_height));

    }

    /**
     * Dispatches on the clicked view's id; bid method opens without a login check, while collect
     * and bid require a saved password.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    //有收藏就取消收藏
                    if (col_id > 0) {
                        // The first argument is "2" when col_id is positive and "1" otherwise;
                        // both calls send aim_id with the user's id and session.
                        Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        // Reloads the detail so col_id and the selected state are read again from
                        // the server, letting the next tap take the right branch.
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        initData();
                    }
                }
                break;
            case R.id.bid_method:
                startActivity(new Intent(this, BidMethodActivity.class));
                break;
            case R.id.bid:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Bidding does not open directly; the pre-bid check below decides whether
                    // BiddingActivity starts.
                    getAddTicketValue();//进入投标之前获取一下
                }
                break;
        }
    }

    /**
     * Posts the session, user id and aim_id to the pre-bid endpoint; only a status "1" reply opens
     * BiddingActivity.
     */
    private void getAddTicketValue() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("material_purchase_id", aim_id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialToubiao_getBeforeTouBiaoBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    // The reply body is not used beyond its status and desc.
                    TickeyValue res = new Gson().fromJson(rawRes, TickeyValue.class);
                    if (res.getStatus().equals("1")) {
                        Intent intent = new Intent(PurchaseDetailActivity.this, BiddingActivity.class);
                        // BiddingActivity receives aim_id under "id", the id returned by the
                        // detail call, not the original intent extra.
                        intent.putExtra("id", aim_id);
                        startActivity(intent);
                    } else {
                        // A non-"1" status shows the server's desc and keeps the user on this
                        // screen.
                        showTipDialog(res.getDesc(), -1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A failed pre-bid request is ignored, so the tap does nothing visible.
            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }
}

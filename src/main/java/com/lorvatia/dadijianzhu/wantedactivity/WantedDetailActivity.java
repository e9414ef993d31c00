/*
 * Shows the details of one wanted purchase, identified by the "id" intent extra. initView binds
 * the views and then calls initData, which posts that id and the current user id to the detail
 * endpoint. On status "1", handlData fills the views and stores col_id and aim_id, and later
 * actions depend on both fields: the collect button chooses its action by col_id, while share,
 * collect and bid all send aim_id. Share, collect and bid first check the stored password and open
 * LoginActivity when it is empty. Bid then asks a second endpoint and opens WantedBiddingActivity
 * only when it returns status "1".
 */
package com.lorvatia.dadijianzhu.wantedactivity;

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
import com.lorvatia.dadijianzhu.adapter.WantedDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.entity.WantedDetail;
import com.lorvatia.dadijianzhu.purchaseativity.BidMethodActivity;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

public class WantedDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Read from the intent in initView; getStringExtra returns null when the extra is missing.
     */
    String id = "";
    private TextView note;
    private CountDownText countdown;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView method;
    private TextView payType;
    private TextView degree;
    private TextView driver;
    private TextView invoiceRequirement;
    private TextView bid;
    private TextView collect;
    /**
     * Set from the last detail response; a value above 0 marks the item as already collected by
     * this user.
     */
    int col_id = 0;
    /**
     * Filled from the response's id, not from the intent's id. Until the first load succeeds it is
     * "", so share, collect or bid would send an empty id.
     */
    String aim_id = "";
    /**
     * Indexed by is_get_driver, where 0 picks the first label and 1 picks the second.
     */
    String[] isDriver = {"否", "是"};
    private TextView bidMethod;
    private TextView goodsName;
    private ListLayout goodsLayout;
    private TextView copyTitle;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("详情");
        titleBar.setCenterView(title);

        View right = LayoutInflater.from(this).inflate(R.layout.title_rl_image, null, true);
        ImageView share = (ImageView) right.findViewById(R.id.title_icon);
        share.setImageResource(R.mipmap.share);
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Qualified super is needed inside the anonymous listener; a plain super would
                // refer to the listener's own superclass.
                WantedDetailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // An empty stored password counts as logged out.
                if (TextUtils.isEmpty(Data.getPassword(WantedDetailActivity.this))) {
                    startActivity(new Intent(WantedDetailActivity.this, LoginActivity.class));
                } else {
                    WindowManager manager = getWindowManager();
                    Tool.shareUrl(aim_id, "6002", app.user.getUser_id(), app.user.getSessionid(), "2002", WantedDetailActivity.this, manager);
                }
            }
        });


        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view has to be set before initViews, because findViewById looks ids up in
        // it.
        setMyContentView(R.layout.activity_wanted_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initViews();
        // initData runs after initViews because the response handler writes into the bound views.
        initData();
    }

    private void initData() {
        String self_user_id;
        // A logged-out user sends "" as user_id, and col_id in the response depends on this value.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }

        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);


        doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTPURCHASE_GETDETAILBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    WantedDetail res = gson.fromJson(rawRes, WantedDetail.class);
                    // The page is filled only on status "1"; otherwise the server's desc appears
                    // in a tip dialog. Any exception from parsing or from handlData is caught and
                    // only printed, which can leave the views partly filled.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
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

    private void handlData(WantedDetail res) {
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0L);
        }
        method.setText(res.getInfos().getComment_invitation());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date always gets a fixed " 24:00" suffix, so the deadline reads as the
        // end of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " " + "24:00");
        payType.setText(res.getInfos().getPay_way());
        degree.setText(res.getInfos().getNew_old_desc());
        // A value other than 0 or 1 throws, and the caller's catch stops the remaining updates,
        // such as col_id and aim_id.
        driver.setText(isDriver[res.getInfos().getIs_get_driver()]);
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // The goods list is replaced only when desc_vec is present; otherwise a list from an
        // earlier load stays, which matters when initData runs again after collect.
        if (res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null) {
            WantedDetailGoodsAdapter adapter = new WantedDetailGoodsAdapter(WantedDetailActivity.this, res.getInfos().getDesc_vec());
            goodsLayout.setAdapter(adapter);
        }
        col_id = res.getInfos().getCol_id();
        // The collect button's selected state shows whether the item is collected.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }


    /**
     * For "1", "2" or "3" it returns the first label, and for anything else, such as "4" or "",
     * the second. A null code throws.
     */
    private String getStatus(String ab) {

        String status;
        if (ab.equals("1") || ab.equals("2") || ab.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        copyTitle = (TextView) findViewById(R.id.copy_title);
        degree = (TextView) findViewById(R.id.degree);
        driver = (TextView) findViewById(R.id.driver);
        bidMethod = (TextView) findViewById(R.id.bid_method);
        bidMethod.setOnClickListener(this);
        bid = (TextView) findViewById(R.id.bid);
        bid.setOnClickListener(this);
        collect = (TextView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);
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
        goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
        // The dimension is truncated to whole pixels by the int cast.
        goodsLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(WantedDetailActivity.this))) {
                    startActivity(new Intent(WantedDetailActivity.this, LoginActivity.class));
                } else {
                    // Sends action "2" when already collected and "1" otherwise, then reloads the
                    // details so col_id and the button state come from the server.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", WantedDetailActivity.this);
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", WantedDetailActivity.this);
                        initData();
                    }
                }
                break;
            case R.id.bid_method:
                // Opening the bid-method page needs no login.
                startActivity(new Intent(WantedDetailActivity.this, BidMethodActivity.class));
                break;
            case R.id.bid:
                if (TextUtils.isEmpty(Data.getPassword(WantedDetailActivity.this))) {
                    startActivity(new Intent(WantedDetailActivity.this, LoginActivity.class));
                } else {
                    getAddTicketValue();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends the session, user and aim_id as a check before bidding. Status "1" opens
     * WantedBiddingActivity with aim_id as its "id" extra; any other status shows the server's
     * desc.
     */
    private void getAddTicketValue() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("equipment_purchase_id", aim_id);

        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_getBeforeTouBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    TickeyValue res = gson.fromJson(rawRes, TickeyValue.class);
                    if (res.getStatus().equals("1")) {
                        Intent intent = new Intent(WantedDetailActivity.this, WantedBiddingActivity.class);
                        intent.putExtra("id", aim_id);
                        startActivity(intent);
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
}

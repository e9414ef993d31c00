/*
 * Shows one purchase record fetched from the server and lets the user share it, collect or
 * uncollect it, open the bid-method page, or start a bid. initView reads the "id" extra and binds
 * the views in initViews. initData then posts that id with the user id, and a reply with status
 * "1" goes to handlData, which fills the views and stores col_id and aim_id. Share, collect and
 * bid all act on aim_id, so they send an empty id until a detail reply has loaded. Each of those
 * three first checks for a saved password and opens the login screen when none is stored.
 */
package com.lorvatia.dadijianzhu.clearactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.lorvatia.dadijianzhu.entity.ClearDetail;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.purchaseativity.BidMethodActivity;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

public class ClearDtailActivity extends BaseActivity implements View.OnClickListener {
    private TextView limitTime;
    private TextView note;
    private TextView copyTitle;
    private TextView bidMethod;
    private TextView bid;
    private TextView collect;
    private TextView goodsName;
    private CountDownText countdown;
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
    /**
     * Purchase id passed in the launching intent's "id" extra and sent as the detail request's id.
     */
    String id = "";
    /**
     * Collection marker from the last detail reply. A value above zero means the record is
     * collected, and it drives both the collect button's selected state and which collect action
     * is sent.
     */
    int col_id = 0;
    /**
     * Record id returned in the detail reply, used for share, collect and the bid request. It
     * stays empty until handlData runs.
     */
    String aim_id = "";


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
        ImageView icon = (ImageView) right.findViewById(R.id.title_icon);
        icon.setImageResource(R.mipmap.share);
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View view) {
                ClearDtailActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View view) {
                // Sharing needs a logged-in user; with no saved password the login screen opens
                // instead.
                if (TextUtils.isEmpty(Data.getPassword(ClearDtailActivity.this))) {
                    startActivity(new Intent(ClearDtailActivity.this, LoginActivity.class));
                } else {
                    WindowManager manager = getWindowManager();
                    // Passes the loaded record id with the current user's id and session to
                    // Tool.shareUrl, handing along the activity and its window manager.
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", ClearDtailActivity.this, manager);
                }

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_clear_dtail);

        Intent intent = getIntent();
        if (intent != null) {
            // If the extra is absent, getStringExtra returns null and replaces the empty default.
            id = intent.getStringExtra("id");
        }


        // Views must be bound before initData, because its reply callback writes into them through
        // handlData.
        initViews();
        initData();

    }

    private void initData() {
        String self_user_id = "";
        // An empty user id is sent when no user is logged in, so the detail request is made either
        // way.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        // Posts the JSON body with "id" and "user_id" to the detail endpoint; the callback parses
        // the reply as ClearDetail.
        SafeNetWorkTask nw = new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String resultData, int requestCode, String action) {
                try {

                    Gson gson = new Gson();
                    ClearDetail res = gson.fromJson(resultData, ClearDetail.class);
                    // Only status "1" fills the screen, and any other status shows the server's
                    // desc text in a tip dialog. Parse errors, and any exception thrown while
                    // filling views, are caught below and only printed, so the screen can be left
                    // partly filled.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Request failures get no handling here, and the fields keep whatever they showed
            // before.
            @Override
            public void onTaskDoneFail(String message, int requestCode, String action) {

            }
        });
        doHttpRequest(nw, true);

    }

    private void handlData(ClearDetail res) {
        // The copy title row is hidden when the field is empty and shown otherwise.
        if (TextUtils.isEmpty(res.getInfos().getCopy_title())) {
            copyTitle.setVisibility(View.GONE);
        } else {
            copyTitle.setVisibility(View.VISIBLE);
            copyTitle.setText(res.getInfos().getCopy_title());
        }
        // Starts the countdown view from the millisecond value in the reply.
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0L);
        }
        method.setText(res.getInfos().getComment_invitation());
        goodsName.setText(res.getInfos().getTitle());
        // Appends the unit 日历天 (calendar days), so 30 shows as "30日历天".
        limitTime.setText(res.getInfos().getGet_days() + "日历天");
        isbid.setText(getStatus(res.getInfos().getStatus()));
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Area joins province, city and district with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The end date gets a fixed " 24:00" suffix, marking the end of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // Replaces the row list with the reply's desc_vec entries, each rendered by
        // ListViewAdapter.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        // col_id also chooses which collect action the next collect tap sends in onClick.
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        // aim_id comes from the reply, not the intent, and later share, collect and bid calls send
        // it.
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    /**
     * Maps status codes to award text: "1", "2" and "3" give 未定标 (not yet awarded), and every
     * other value, such as "4", gives 已定标 (awarded). A null code throws, which the catch around
     * handlData absorbs.
     */
    private String getStatus(String num) {
        String status = "";
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private void initViews() {
        limitTime = (TextView) findViewById(R.id.limit_time);
        note = (TextView) findViewById(R.id.note);
        copyTitle = (TextView) findViewById(R.id.copy_title);
        bidMethod = (TextView) findViewById(R.id.bid_method);
        // Only bid_method, bid and collect get click handling, all routed to onClick.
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
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        // The adapter starts empty and is filled by handlData after the detail reply.
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(ClearDtailActivity.this))) {
                    startActivity(new Intent(ClearDtailActivity.this, LoginActivity.class));
                } else {
                    // Collect needs login. After that it sends "2" when col_id is above zero and
                    // "1" when it is not.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", ClearDtailActivity.this);
                        // Reloads the detail so col_id and the collect button reflect the server's
                        // state. The reload starts as soon as the Tool.collect call returns.
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", ClearDtailActivity.this);
                        initData();
                    }
                }
                break;

            case R.id.bid_method:
                // The bid-method page opens without a login check.
                startActivity(new Intent(ClearDtailActivity.this, BidMethodActivity.class));
                break;
            case R.id.bid:
                if (TextUtils.isEmpty(Data.getPassword(ClearDtailActivity.this))) {
                    startActivity(new Intent(ClearDtailActivity.this, LoginActivity.class));
                } else {
                    // Starting a bid first asks the server through getAddTicketValue.
                    getAddTicketValue();
                }
                break;

        }
    }

    /**
     * Posts the session id, the user id and the loaded record id (as qingbaogong_purchase_id) to
     * the pre-bid endpoint. Status "1" opens ClearBidActivity with that id in the "id" extra. Any
     * other status shows the server's desc in a tip dialog, while parse errors and request
     * failures just end the flow.
     */
    private void getAddTicketValue() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("qingbaogong_purchase_id", aim_id);
        SafeNetWorkTask nw = new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_getBeforeTouBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String resultData, int requestCode, String action) {
                try {
                    Gson gson = new Gson();
                    final TickeyValue tickeyValue = gson.fromJson(resultData, TickeyValue.class);
                    if (tickeyValue.getStatus().equals("1")) {
                        Intent intent = new Intent(ClearDtailActivity.this, ClearBidActivity.class);
                        intent.putExtra("id", aim_id);
                        startActivity(intent);
                    } else {
                        showTipDialog(tickeyValue.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String message, int requestCode, String action) {

            }
        });
        doHttpRequest(nw, true);

    }


    /**
     * Renders each desc_vec entry as a row: type and sub-item name joined by "/", quantity with
     * its unit after 工程量 (quantity), limit price with its unit after 投标限价 (bid price limit), and
     * the description after 项目描述 (project description).
     */
    class ListViewAdapter extends CustomAdapter<ClearDetail.InfosBean.DescVecBean> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup bigroup, int position) {
            // Inflates a new row view on every call, and the holder looks up its four text views
            // once per inflation.
            return new ViewHolder(LayoutInflater.from(ClearDtailActivity.this).inflate(R.layout.clear_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            ClearDetail.InfosBean.DescVecBean item = getItem(position);
            viewHolder.title.setText(item.getQingbaogong_type() + "/" + item.getZixiang_name());
            viewHolder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            viewHolder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            viewHolder.describle.setText("项目描述: " + item.getXiangmu_desc());

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView title;
            private TextView size;
            private TextView price;
            private TextView describle;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                size = (TextView) itemView.findViewById(R.id.size);
                price = (TextView) itemView.findViewById(R.id.price);
                describle = (TextView) itemView.findViewById(R.id.describle);
            }
        }
    }
}

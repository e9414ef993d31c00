/*
 * Shows one equipment purchase that is waiting for evaluation, and lets the user collect it, share
 * it, or start the evaluation. initView reads key_id and message_type from the Intent, binds the
 * views and calls initData. initData posts those two values with the session and user id, and
 * handlData fills the fields, the goods list, the first bidder and the collect state. The response
 * also sets col_id and aim_id, which onClick later uses for the collect, share and rate actions.
 * message_type decides which evaluation dialog the rate button opens.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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
import com.lorvatia.dadijianzhu.entity.DeviceWaite;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * A single onClick handles the back, share, collect and rate views, which are registered in
 * initViews.
 */
public class DeviceWaiteToRateDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Drawn by this screen's own layout in place of the hidden title bar.
     */
    private ImageView back, share, collect;
    private TextView goodsName, isbid, number, supplyTime, arrivalArea, fullAddress, endTime, quality, driver, method,
            payType, invoiceRequirement, zhaobName, phone, zhongbName, zhongbPrice, note;
    private Button goRate;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    String key_id = "";
    String message_type = "";
    String id = "";
    /**
     * Set from the last response; a value above 0 marks the item as collected and picks the
     * collect action.
     */
    int col_id = 0;
    /**
     * Id of the loaded purchase; passed to the collect, share and evaluation calls.
     */
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The shared title bar is hidden; back, share and collect come from this activity's
        // layout.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_device_waite_to_rate_detail);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        initViews();
        initData();
    }

    /**
     * Sends key_id, message_type, sessionid and user_id to getDaiPingJiaDetailBypt; collecting
     * calls it again to reload the screen.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_getDaiPingJiaDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Gson gson = new Gson();
                            DeviceWaite res = gson.fromJson(rawRes, DeviceWaite.class);
                            // Comparing from the literal side means a missing status takes the
                            // tip-dialog branch instead of throwing.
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

                    // A failed request does nothing here.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    /**
     * Fills the fields from infos, then the first bidder, the goods list, the collect state and
     * the remark. The area is the three region names joined with no separator, and the end date
     * gets " 24:00".
     */
    private void handlData(DeviceWaite res) {
        // 编号
        number.setText(res.getInfos().getPurchase_code());
        // 供应时间
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // 到货区域
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        // 详细地址
        fullAddress.setText(res.getInfos().getAddress_detail());
        // 工期结束时间
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " " + "24:00");
        // 质量
        quality.setText(res.getInfos().getNew_old_desc());
        // 驾驶员
        if (res.getInfos().getIs_get_driver().equals("1")) {
            // Only the exact string "1" shows "是"; any other value shows "否".
            driver.setText("是");
        } else {
            driver.setText("否");
        }
        // 邀请方式
        method.setText(res.getInfos().getComment_invitation());
        // 付款方式
        payType.setText(res.getInfos().getPay_way());
        // 发票要求
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        // 物品
        goodsName.setText(res.getInfos().getTitle());
        // The server status is mapped to one of two labels by getStatus.
        isbid.setText(getStatus(res.getInfos().getStatus()));
        // 招标人
        zhaobName.setText(res.getInfos().getCompany_name());
        // 电话
        phone.setText(res.getInfos().getCompany_phone());
        // 中标人
        if (!res.getInfos().getTou_biao_vec().isEmpty()) {
            // The first entry of tou_biao_vec is shown as the winning bidder. An empty list leaves
            // both name and price as laid out.
            zhongbName.setText(res.getInfos().getTou_biao_vec().get(0).getCompany_name());
            // The price follows the invoice requirement: "不需要发票" shows the untaxed cost and
            // anything else the taxed cost, so "1200" shows "1200元".
            if ("不需要发票".equals(res.getInfos().getTicket_request())) {
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getNoshui_cost() + "元");
            } else {
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getShui_cost() + "元");
            }
        }
        // 材料
        adapter.setData(res.getInfos().getDesc_vec());
        // Needed after setData so the list rebinds its rows.
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state follows col_id, so a reload after collecting updates
        // the icon.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        // aim_id and id both come from the same infos id.
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    /**
     * "1", "2" or "3" gives "未定标"; any other value, null included, gives "已定标".
     */
    private String getStatus(String num) {
        String status = "";
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    /**
     * Registers this activity as click listener on back, share, collect and go_rate, then binds
     * the text views and the goods list.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        goRate = (Button) findViewById(R.id.go_rate);
        goRate.setOnClickListener(this);
        driver = findViewById(R.id.driver);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = findViewById(R.id.goods_name);
        isbid = findViewById(R.id.isbid);
        number = (TextView) findViewById(R.id.number);
        supplyTime = (TextView) findViewById(R.id.supply_time);
        arrivalArea = findViewById(R.id.arrival_area);
        fullAddress = findViewById(R.id.full_address);
        endTime = findViewById(R.id.end_time);
        quality = findViewById(R.id.quality);
        method = findViewById(R.id.method);
        payType = findViewById(R.id.pay_type);
        invoiceRequirement = findViewById(R.id.invoice_requirement);
        // 材料
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        // 招标人
        zhaobName = findViewById(R.id.zhaob_name);
        // 电话
        phone = findViewById(R.id.phone);
        //  中标人
        zhongbName = findViewById(R.id.zhongb_name);
        // 中标价
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    /**
     * One row per goods item: name, quantity, days and price with "元" appended.
     */
    class ListViewAdapter extends CustomAdapter<DeviceWaite.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(DeviceWaiteToRateDetailActivity.this).inflate(R.layout.wanted_detail_item,
                    null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.name.setText(getItem(position).getPurchase_name());
            viewHolder.count.setText(getItem(position).getNums());
            viewHolder.day.setText(getItem(position).getDay_nums());
            viewHolder.price.setText(getItem(position).getPrice() + "元");
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView name, count, day, price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Actions use the col_id and aim_id from the last loaded response, so before it arrives
        // they hold 0 and "".
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.collect:
                // Passes "2" as the first argument when col_id is above 0 and "1" otherwise, with
                // the same target type and codes, then reloads the detail to pick up the new
                // col_id.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                }
                break;
            case R.id.share:
                // Sharing needs a saved password; with none the login screen opens instead.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "6002", app.user.getUser_id(), app.user.getSessionid(), "2002", this, windowManager);
                }
                break;
            case R.id.go_rate:
                Log.v("id", "" + aim_id);
                Log.v("id", "" + id);

                String url = Http.evaluation_evaluationBypt;
                // Message type "604" opens the rent evaluation dialog; every other type opens the
                // bid dialog. Both use the evaluation endpoint and aim_id.
                if (message_type.equals("604")) {
                    Tool.rentTip(this, url, aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                } else {
                    Tool.bidTip(this, url, "", aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                }
                break;
        }
    }
}

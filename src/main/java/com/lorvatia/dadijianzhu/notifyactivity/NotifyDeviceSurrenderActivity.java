/*
 * Loads one equipment-purchase record, named by the key_id and message_type extras of the
 * launching intent, shows it read-only, and lets the user confirm it with the bottom button.
 * initView reads the extras, binds the views and calls initData. When the reply's status is "1",
 * handlData fills the screen, sets the material list and stores the record id and col_id that
 * share and collect later read. confirm posts the same four fields to a second endpoint; on status
 * 1 it opens PurseActivity and closes this screen.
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
import com.lorvatia.dadijianzhu.entity.DeviceCalibratioinDetail;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyDeviceSurrenderActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private Button bottom;
    private ImageView share;
    private ImageView collect;
    private TextView goodsName;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView endTime;
    private TextView quality;
    private TextView driver;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private TextView fullAddress;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private TextView note;
    private TextView deposit;

    /**
     * Both request bodies send key_id and message_type. If the intent lacks an extra,
     * getStringExtra returns null and replaces the empty default, so Gson writes the property as
     * JSON null.
     */
    String key_id = "";

    String message_type = "";


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The custom title bar is hidden because the layout has its own back, share and collect
        // buttons, which onClick handles.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, because every findViewById call looks up ids in
        // it.
        setMyContentView(R.layout.activity_notify_device_surrender);

        // The extras are read before initData runs, since the detail request body is built from
        // them.
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }

        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id",key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_getTuiBaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    DeviceCalibratioinDetail res = new Gson().fromJson(rawRes, DeviceCalibratioinDetail.class);
                    // Only status "1" fills the views. Any other status or a network failure
                    // leaves them as laid out, with nothing shown; a parse error shows a tip.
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
     * aim_id holds the record id from the last detail reply and stays empty until one arrives, so
     * share or collect tapped earlier sends "".
     */
    String id = "";
    String aim_id = "";
    /**
     * col_id is positive when the record is collected; it sets the collect icon's selected state
     * and picks the first argument passed to Tool.collect.
     */
    int col_id = 0;

    /**
     * Every value comes from res.getInfos(); a null there or in a field read with equals throws,
     * and the catch in initData's callback turns that into the load-failed tip.
     */
    private void handlData(DeviceCalibratioinDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // The parts are joined with no separator, so "A", "B" and "C" show as "ABC".
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // A fixed " 24:00" follows the formatted end date, so the deadline reads as the end of
        // that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getNew_old_desc());

        // Only "1" shows 是; "0", "" or any other value shows 否.
        if (res.getInfos().getIs_get_driver().equals("1")) {
            driver.setText("是");
        } else {
            driver.setText("否");
        }

        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        // New rows are handed to the adapter before notifyDataSetChanged, so the list redraws with
        // them.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();

        // The icon's selected state follows the server's col_id on each load, including the reload
        // after a collect tap.
        if (col_id>0){
            collect.setSelected(true);
        }else{
            collect.setSelected(false);
        }

        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
        // The deposit is shown with 元 appended, so 500 shows as "500元".
        deposit.setText(res.getInfos().getDeposit_cost()+"元");
    }

    /**
     * Maps a status code to a label: "1", "2" or "3" give 未定标; any other value, such as "4" or "",
     * gives 已定标. A null code throws on equals.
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
        deposit = (TextView) findViewById(R.id.deposit);
        note = (TextView) findViewById(R.id.note);
        driver = (TextView) findViewById(R.id.driver);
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
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        // Clicks from the four buttons registered in initViews are routed by view id.
        switch (v.getId()) {
            case R.id.bottom:
                confirm();
                break;
            case R.id.back:
                super.onBackPressed();
                break;

            case R.id.share:
                // Sharing needs a saved password; when it is empty, the login screen opens and
                // nothing is shared.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();

                    Tool.shareUrl(aim_id, "6002", app.user.getUser_id(), app.user.getSessionid(), "2002", this, windowManager);
                }
                break;

            case R.id.collect:
                // A positive col_id sends "2" as Tool.collect's first argument, otherwise "1".
                // Either way initData then refetches the detail, so col_id and the icon are taken
                // from the new reply.
                if (col_id>0){
                    Tool.collect("2", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                }else{
                    Tool.collect("1", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                }
                break;
        }
    }

    /**
     * confirm sends the same four fields as initData, but to the confirm endpoint. Its outcome is
     * read from MsgCode, whose status is compared as an int, not as a string.
     */
    private void confirm(){
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id",key_id);
        jo.addProperty("message_type",message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());


        doHttpRequest(new SafeNetWorkTask(0, "",  Http.equipmentPurchase_tuiBaoQueRenBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() ==1){
                        // On success, the purse screen opens and finish removes this one, so going
                        // back does not return to the confirmed record.
                        startActivity(new Intent(NotifyDeviceSurrenderActivity.this,PurseActivity.class));
                        finish();
                    }else{
                        // Any other status shows the server's desc text in a tip dialog.
                        showTipDialog(res.getDesc(), -1);
                    }

                } catch (Exception e) {
                    // Unlike the detail load, a parse error here is only logged and shows the user
                    // nothing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    /**
     * Adapter for the non-scrolling material list. Each row shows a line of getDesc_vec(): name,
     * quantity, days and price.
     */
    class ListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Rows are inflated from wanted_detail_item with no parent and are not attached; the
            // ViewHolder looks up their text views once.
            return new ViewHolder(LayoutInflater.from(NotifyDeviceSurrenderActivity.this).inflate(R.layout.wanted_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums());
            holder.day.setText(getItem(position).getDay_nums());
            // The price is shown with 元 appended, matching the deposit line.
            holder.price.setText(getItem(position).getPrice() + "元");
        }

        class ViewHolder extends CustomViewHolder {

            private TextView name;
            private TextView count;
            private TextView day;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }
}

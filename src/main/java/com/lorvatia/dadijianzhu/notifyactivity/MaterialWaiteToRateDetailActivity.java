/*
 * Shows one purchase record waiting to be rated and lets the user share it, toggle whether it is
 * collected, or start a rating. initView reads key_id and message_type from the launching intent.
 * initViews then binds the widgets and the click listener, and initData requests the record. On
 * success handlData fills the text views and the item list. handlData also stores id, col_id and
 * aim_id, which the share, collect and rate clicks read, so a click made before the response
 * arrives uses the empty aim_id and a col_id of 0.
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
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseRateDetail;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * Acts as the click listener for the four buttons bound in initViews; onClick tells them apart by
 * view id.
 */
public class MaterialWaiteToRateDetailActivity extends BaseActivity implements View.OnClickListener {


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
    private ListViewAdapter adapter;
    private TextView zhaobName;
    private TextView phone;
    private TextView zhongbName;
    private TextView zhongbPrice;

    /**
     * key_id and message_type come from the launching intent and are sent with every detail
     * request; message_type also picks the rating prompt in onClick.
     */
    String key_id = "";
    String message_type = "";
    String id = "";
    /**
     * Collection id from the last response; any value above 0 counts as collected, which sets both
     * the collect icon and the collect action sent on click.
     */
    int col_id = 0;
    /**
     * Record id from the last response, passed to the share, collect and rating calls; handlData
     * sets it to the same value as id.
     */
    String aim_id = "";
    private TextView note;
    private Button goRate;
    private ImageView back;
    private ImageView share;
    private ImageView collect;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_material_waite_to_rate_detail);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        // Views are bound before the request starts, because the response callback writes into
        // them and into the adapter.
        initViews();
        initData();
    }

    /**
     * Requests the detail record for key_id and message_type. Only status "1" fills the screen;
     * any other status shows the server's desc in a dialog. Parse or binding exceptions are
     * printed and reported in a dialog, leaving the views as they were, and a failed request is ignored.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_getDaiPingJiaDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    NotifyPurchaseRateDetail res = new Gson().fromJson(rawRes, NotifyPurchaseRateDetail.class);
                    if ("1".equals(res.getStatus())) {
                        handlData(res);
                    } else showTipDialog(res.getDesc(), -1);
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
     * Copies the fields of the response's infos into the views as received; only the dates pass
     * through Tool.getTime.
     */
    private void handlData(NotifyPurchaseRateDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // Shows the supply period as start date, then 至, then end date, with no spaces between
        // them.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The closing date always gets a fixed " 24:00" suffix, so a date D returned by
        // Tool.getTime is shown as "D 24:00".
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        // The winning bid is taken as element 0 of tou_biao_vec. With an empty list the bidder
        // name and price stay blank and the rest is still filled.
        if (!res.getInfos().getTou_biao_vec().isEmpty()) {
            zhongbName.setText(res.getInfos().getTou_biao_vec().get(0).getCompany_name());
            // The price field depends on the invoice requirement text. Only an exact match of
            // 不需要发票 uses getNoshui_cost, and any other value uses getShui_cost. Either way 元 is
            // appended, so a cost of 1200 shows as 1200元.
            if ("不需要发票".equals(res.getInfos().getTicket_request())) {
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getNoshui_cost() + "元");
            } else
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getShui_cost() + "元");
        }
        // The list's rows are replaced by this response's desc_vec, not added to the earlier rows.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state follows col_id, so the reload that follows a collect
        // click updates the icon.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();

        note.setText(res.getInfos().getRemark());
    }

    /**
     * Statuses "1", "2" and "3" map to 未定标. Every other value, including unknown ones and null,
     * maps to 已定标.
     */
    private String getStatus(String num) {
        String status = "";
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {
            status = "未定标";
        } else
            status = "已定标";

        return status;
    }

    /**
     * Looks up every widget in the detail layout, registers this activity as the click listener on
     * the four buttons and attaches the item adapter.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);

        goRate = (Button) findViewById(R.id.go_rate);
        goRate.setOnClickListener(this);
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
        // Keeps the non-scrolling item list from taking focus.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhaobName = (TextView) findViewById(R.id.zhaob_name);
        phone = (TextView) findViewById(R.id.phone);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);

    }

    @Override
    public void onClick(View v) {
        // Each branch is chosen by the clicked view's id; any other id does nothing.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share://分享
                // An empty stored password is taken as not logged in and opens the login screen
                // instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    // Shares the record identified by aim_id with the current user's id and
                    // session; the window manager is passed along to Tool.shareUrl.
                    Tool.shareUrl(aim_id, "5002", app.user.getUser_id(), app.user.getSessionid(), "2001", this, windowManager);
                }
                break;
            case R.id.collect://收藏
                // When col_id is above 0 the action code sent is "2", otherwise it is "1". In both
                // cases initData runs straight after to reload the record, and with it col_id and
                // the icon state.
                if (col_id > 0) {//取消收藏
                    Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                }
                break;
            case R.id.go_rate:
                Log.v("id", "" + aim_id);
                Log.v("id", "" + id);
                String rateUrl = Http.evaluation_evaluationBypt;
                // Message type 602 opens the rent rating prompt, and every other type, such as
                // 601, opens the bid rating prompt. Both send aim_id and message_type to the
                // evaluation URL along with the user's session and id.
                if(message_type.equals("602")){
                    Tool.rentTip(this, rateUrl, aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                }else {
                    Tool.bidTip(this, rateUrl, "", aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                }
                break;
        }
    }

    /**
     * Shows one row per desc_vec entry, with its purchase name, quantity and price.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseRateDetail.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated with no parent and attachToRoot false, so the row layout is not added to
            // any view group here.
            return new ViewHolder(LayoutInflater.from(MaterialWaiteToRateDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            // Number and unit are joined directly, so nums 10 with unit kg shows as 10kg; price
            // and price unit are joined the same way.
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

/*
 * Shows the details of a purchase that is waiting to be evaluated, and offers share, collect and
 * evaluate actions. initView reads key_id and message_type, binds the views in initViews, then
 * posts the request in initData. handlData fills the fields and stores id, col_id and aim_id,
 * which onClick later uses for all three actions. A collect tap calls Tool.collect and then
 * initData again, so handlData re-reads col_id and updates the collect icon.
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
import com.lorvatia.dadijianzhu.entity.ClearRate;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * 待评价详情
 */

public class ClearWaiteToRateDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private ImageView share;
    private ImageView collect;
    String key_id = "";
    /**
     * Taken from the intent and sent with the detail request. On the evaluate button, "606"
     * selects Tool.rentTip and any other value selects Tool.bidTip.
     */
    String message_type = "";
    private TextView goodsName;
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
    private TextView zhaobName;
    private TextView phone;
    private TextView zhongbName;
    private TextView zhongbPrice;
    private Button goRate;
    /**
     * id and aim_id both come from infos id. aim_id is the one passed to the share, collect and
     * evaluation calls.
     */
    String id = "";
    /**
     * Collected marker from the response: a positive value means collected. It drives the collect
     * icon's selected state and the mode sent to Tool.collect.
     */
    int col_id = 0;
    String aim_id = "";
    private TextView note;

    @Override
    protected void initTitle(CustomTitleBar mTitleBar) {
        // The title bar is hidden because the layout supplies its own back, share and collect
        // buttons.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout contentLayout) {
        setMyContentView(R.layout.activity_clear_waite_to_rate_detail);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        initViews();
        // initViews must come first, because the response handler writes into the views it binds.
        initData();
    }

    /**
     * Unlike the bid screen, this request also sends message_type and user_id. The response
     * handling is the same: status "1" fills the views, other statuses show desc, and errors are
     * printed and reported in a tip dialog.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        SafeNetWorkTask task = new SafeNetWorkTask(0, "",
                Http.qingbaogongPurchase_getDaiPingJiaDetailBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String resultStr, int taskId, String tag) {
                try {
                    ClearRate res = new Gson().fromJson(resultStr, ClearRate.class);
                    // Comparing the literal first means a null status goes to the else branch and
                    // shows desc rather than throwing.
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
            public void onTaskDoneFail(String error, int taskId, String tag) {
            }
        });
        doHttpRequest(task, true);
    }

    /**
     * The first entry of tou_biao_vec is shown as the winning bidder. If that list is empty,
     * the bidder name and price are left blank and the rest of the details are still filled.
     */
    private void handlData(ClearRate res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date is followed by " 24:00" to mark the end of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        // The raw status code becomes a label through getStatus. For example, "2" becomes 未定标 and
        // "4" becomes 已定标.
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        if (!res.getInfos().getTou_biao_vec().isEmpty()) {
            zhongbName.setText(res.getInfos().getTou_biao_vec().get(0).getCompany_name());
            // The invoice requirement chooses which cost of the first bidder is shown. For
            // example, with "不需要发票", a noshui_cost of 1000 shows "1000元". Any other value shows
            // shui_cost instead.
            if ("不需要发票".equals(res.getInfos().getTicket_request())) {
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getNoshui_cost() + "元");
            } else {
                zhongbPrice.setText(res.getInfos().getTou_biao_vec().get(0).getShui_cost() + "元");
            }
        }
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        // A col_id of 0 or less leaves the collect icon unselected.
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    /**
     * "1", "2" and "3" map to 未定标; any other value, including "" and null, maps to 已定标.
     */
    private String getStatus(String status) {
        String statusStr = "";
        if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
            statusStr = "未定标";
        } else {
            statusStr = "已定标";
        }
        return statusStr;
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        goRate = (Button) findViewById(R.id.go_rate);
        // Every clickable view in the layout sends its taps to the single onClick below, which
        // switches on the view id.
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
        method = (TextView) findViewById(R.id.method);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhaobName = (TextView) findViewById(R.id.zhaob_name);
        phone = (TextView) findViewById(R.id.phone);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // TextUtils.isEmpty is true for both null and "". With no stored password the tap
                // opens LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    Intent intentLogin = new Intent(this, LoginActivity.class);
                    startActivity(intentLogin);
                } else {
                    WindowManager windowManager = this.getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:
                // Sends "2" when col_id is positive and "1" otherwise. Either way, the detail is
                // then reloaded so col_id and the icon reflect the server's answer.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", ClearWaiteToRateDetailActivity.this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", ClearWaiteToRateDetailActivity.this);
                    initData();
                }
                break;
            case R.id.go_rate:

                String url = Http.evaluation_evaluationBypt;
                Log.v("id", "" + aim_id);
                Log.v("id", "" + id);
                // "606" calls rentTip with aim_id. Every other message_type calls bidTip, with an
                // empty string before aim_id. Both receive the evaluation endpoint and the session
                // and user ids.
                if (message_type.equals("606")) {
                    Tool.rentTip(ClearWaiteToRateDetailActivity.this, url, aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                } else {
                    Tool.bidTip(ClearWaiteToRateDetailActivity.this, url, "", aim_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the same read-only material rows as the bid screen, from the same item layout. The
     * delete icon is always hidden.
     */
    class ListViewAdapter extends CustomAdapter<ClearRate.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearWaiteToRateDetailActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            final ClearRate.InfosBean.DescVecBean bean = getItem(position);
            viewHolder.title.setText(bean.getQingbaogong_type());
            // Number and unit are joined with no space. For example, nums "50" and nums_unit "m³"
            // give "工程量: 50m³".
            viewHolder.size.setText("工程量: " + bean.getNums() + bean.getNums_unit());
            viewHolder.price.setText("投标限价: " + bean.getPrice() + bean.getPrice_unit());
            viewHolder.describle.setText("项目描述: " + bean.getXiangmu_desc());
            viewHolder.delect.setVisibility(View.GONE);
        }

        class ViewHolder extends CustomViewHolder {
            private TextView price;
            private TextView title;
            private TextView size;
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
}

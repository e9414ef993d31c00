/*
 * Shows the full details of one awarded bid: purchase fields, the tendering company and its phone,
 * the winning company, the winning price and the list of work items. initView reads the intent's
 * "key_id", binds the views and creates the list adapter, then calls initData. initData's success
 * callback passes the response to handlData, which fills the views and stores id, col_id and
 * aim_id. Share and collect in onClick reuse aim_id and col_id. Unlike the unawarded detail
 * screen, this one has no abandon action.
 */
package com.lorvatia.dadijianzhu.mineactivity;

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
import com.lorvatia.dadijianzhu.entity.MineClearBid;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * 我的已定标详情
 */

public class MineClearBidActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView invoiceAmount;
    private TextView postAddress;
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
    private TextView note;
    private ListViewCannotScroll materialListview;
    private TextView zhaobName;
    private TextView phone;
    private TextView zhongbName;
    private TextView zhongbPrice;

    private ListViewAdapter adapter;

    /**
     * Filled from the intent's "key_id" extra and sent as common_id in every detail request.
     */
    String key_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_mine_clear_bid);
        Intent intent = getIntent();
        if(intent != null) {
            key_id = intent.getStringExtra("key_id");
        }
        initViews();
        initData();
    }

    /**
     * Posts common_id, sessionid and user_id to the awarded-bid detail endpoint. Only a string
     * status of "1" reaches handlData. Parse exceptions are printed and failures are ignored, so
     * the screen keeps its last values. onClick calls it again after a collect toggle.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("common_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "" ,
                Http.qingbaogongToubiao_getTouBiaoYiDingBiaoDetailBypt , jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MineClearBid res = new Gson().fromJson(rawRes, MineClearBid.class);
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

    private void handlData(MineClearBid res) {
        number.setText(res.getInfos().getPurchase_code());
        // The supply field here shows the single enter_date through Tool.getTime, not a start 至
        // end range.
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));

        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        zhongbName.setText(res.getInfos().getCompany_name_tou());

        // The winning price uses the untaxed cost only when the invoice requirement is exactly
        // "不需要发票". Otherwise, null included, it uses the taxed cost, and "元" is appended to both.
        if ("不需要发票".equals(res.getInfos().getTicket_request())) {
            zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
        } else {
            zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
        }

        // The adapter was created in initViews, so its new data can be set and redrawn here
        // straight away.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        id = res.getInfos().getId();
        // col_id > 0 marks the item as collected. onClick uses the same test to send action "2"
        // rather than "1".
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        // aim_id takes the same getId value as id, and share and collect send it.
        aim_id = res.getInfos().getId();
        postAddress.setText(res.getInfos().getYouji_dizhi());
        invoiceAmount.setText(res.getInfos().getKaipiao_danwei());
        note.setText(res.getInfos().getRemark());
    }

    /**
     * Maps "1", "2" and "3" to 未定标 and anything else, null included, to 已定标.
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
     * Binds all views and creates the list adapter. It has to run before initData, because
     * handlData writes into these fields and the adapter.
     */
    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        invoiceAmount = (TextView) findViewById(R.id.invoice_amount);
        postAddress = (TextView) findViewById(R.id.post_address);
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
        // The non-scrolling list is made unfocusable, so it does not take focus away from the rest
        // of the page.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhaobName = (TextView) findViewById(R.id.zhaob_name);
        phone = (TextView) findViewById(R.id.phone);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    /**
     * These defaults stay until the first successful response. A share or collect click before
     * then sends an empty aim_id.
     */
    String id = "";
    int col_id = 0;
    String aim_id = "";

    @Override
    public void onClick(View v) {
        // Only back, share and collect are handled. The share codes "7001"/"2003" and collect
        // codes "3001"/"1003" differ from those on the unawarded material detail screen.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                ;
                break;
            case R.id.share:
                // Sharing needs a stored password. If it is empty or null, LoginActivity opens
                // instead.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(),
                            app.user.getSessionid(), "2003", this, windowManager);

                }
                break;
            case R.id.collect:
                // The toggle sends the collect request and then reloads the detail, so col_id and
                // the icon follow the server.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(),
                            app.user.getSessionid(), "1003", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(),
                            app.user.getSessionid(), "1003", this);
                    initData();
                }
                break;
        }
    }

    /**
     * Read-only row adapter for work items. Each line gets a label prefix, e.g. nums "5" with unit
     * "m" gives "工程量: 5m". The row's delete icon is hidden because nothing on this screen removes
     * items.
     */
    class ListViewAdapter extends CustomAdapter<MineClearBid.InfosBean.DescVecBean> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Each row inflates the shared project_list_item layout without a parent and without
            // attaching it, and the list adds the row itself.
            return new ViewHolder(LayoutInflater.from(MineClearBidActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            MineClearBid.InfosBean.DescVecBean item = getItem(position);
            holder.title.setText(item.getQingbaogong_type());
            holder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            holder.delect.setVisibility(View.GONE);
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {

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

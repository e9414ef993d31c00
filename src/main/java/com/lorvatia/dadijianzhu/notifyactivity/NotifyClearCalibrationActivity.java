/*
 * Shows one purchase request with its material lines and its bidders, and lets the user withdraw
 * the request, choose a winning bidder, share, collect or open the rating screen. initView reads
 * key_id and type from the intent and, from type, picks the request key name, the bottom title,
 * whether the withdraw button shows and the detail URL. initData then posts the request, and
 * handlData fills the views and both list adapters. The field ticket, set in handlData, decides in
 * both bidder adapters whether taxed or untaxed prices show. A successful withdraw or winner
 * choice opens MainActivity and closes this screen.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ClearCalibration;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * Description: 通知定标
 */
public class NotifyClearCalibrationActivity extends BaseActivity implements View.OnClickListener {
    private TextView bottomTitle;
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private LinearLayout bottom;
    private Button giveupBid;
    private Button rateBid;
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
    private ListViewCannotScroll supplyListview;
    private ListViewAdapter adapter;
    private SupplyerAdapter supplyAdapter;
    /**
     * Invoice requirement text of the loaded record. It is set in handlData and read on every bind
     * of SupplyerAdapter and TaxListViewAdapter, which only get rows after handlData has given
     * them data.
     */
    String ticket;
    /**
     * key_id and type come from the starting intent. key is the JSON property name under which
     * key_id is sent, and url is the detail endpoint; initView picks both from type.
     */
    String key_id = "";
    String type = "";
    String key = "";
    String url = "";
    /**
     * cancel, confirm and dialog are replaced on each giveupDialog call, so onClick always
     * dismisses the dialog created last.
     */
    private TextView cancel;
    private TextView confirm;
    private Dialog dialog;
    private TextView note;
    /**
     * id is sent by the withdraw call, and aim_id holds the same record id for share and collect.
     * A col_id above zero marks the record as already collected.
     */
    String id = "";
    int col_id = 0;
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The shared title bar is hidden; the back, share and collect icons come from this
        // screen's own layout.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Order matters here. The layout must be set before initViews looks up its views.
        // initViews must run before the type branch writes to bottomTitle and giveupBid. key and
        // url must be set before initData builds the request.
        setMyContentView(R.layout.activity_notify_clear_calibration);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            type = intent.getStringExtra("type");
        }
        initViews();
        // Only the exact type 通知定标 sends key_id under the name key_id, titles the list as supplier
        // information and shows the withdraw button. Every other type sends it as common_id,
        // titles it as winner information, hides withdraw and loads from the other detail
        // endpoint.
        if (type.equals("通知定标")) {
            key = "key_id";
            bottomTitle.setText("供应商信息");
            giveupBid.setVisibility(View.VISIBLE);
            url = Http.qingbaogongPurchase_getDingBiaoQueRenDetailBypt;
        } else {
            key = "common_id";
            bottomTitle.setText("中标人信息");
            giveupBid.setVisibility(View.GONE);
            url = Http.qingbaogongPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }
        initData();
    }

    private void initData() {
        // Posts action_type 1, the record key chosen in initView, and the user's session id and
        // user id to url. This is also called again after each collect tap to refresh col_id and
        // the collect icon.
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        jo.addProperty(key, key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        //访问网络
        doHttpRequest(new SafeNetWorkTask(0,
                "", url,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String responseMsg, int taskTag, String returnflag) {
                try {
                    // Status string 1 fills the screen, and any other status shows the server's
                    // desc text. An exception thrown while parsing or while handlData fills the
                    // views lands in the catch and shows the load-failure tip, as a failed request
                    // does.
                    ClearCalibration res = new Gson().fromJson(responseMsg, ClearCalibration.class);
                    // 数据获取正常
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                        //逻辑异常
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog("数据加载失败", -1);
                }
            }

            @Override
            public void onTaskDoneFail(String responseMsg, int taskTag, String returnflag) {
                showTipDialog("数据加载失败", -1);
            }
        }), true);
    }

    private void handlData(ClearCalibration res) {
        // Copies the fields of res.getInfos() into the views. ticket is stored here before the
        // adapters are notified, so their binds can read it.
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date always gets a fixed 24:00 suffix.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        ticket = res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());

        isbid.setText(getStatus(res.getInfos().getStatus()));

        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // col_id drives the collect icon's selected state, so 0 or a negative value shows it
        // unselected.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    private String getStatus(String num) {
        // The status strings 1, 2 and 3 give 未定标; any other value, including an empty string,
        // gives 已定标.
        String status;
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private void initViews() {
        // Looks up every view of the layout and makes this activity the click handler for back,
        // share, collect, withdraw and rate. Both lists get empty adapters here and receive data
        // only in handlData.
        note = (TextView) findViewById(R.id.note);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        giveupBid = (Button) findViewById(R.id.giveup_bid);
        giveupBid.setOnClickListener(this);
        rateBid = (Button) findViewById(R.id.rate_bid);
        rateBid.setOnClickListener(this);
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

        supplyListview = (ListViewCannotScroll) findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    @Override
    public void onClick(View v) {
        // One click handler serves the screen's buttons and also the cancel and confirm views of
        // the withdraw dialog, because giveupDialog registers this activity on them.
        Intent intent;
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                // The dialog is dismissed before qibiao sends the withdraw request.
                dialog.dismiss();
                qibiao();
                break;
            case R.id.share:

                // An empty stored password opens LoginActivity instead of sharing. Otherwise the
                // record id is shared together with the user's id and session id.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager manager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, manager);
                }
                break;
            case R.id.collect:
                // A collected record sends 2 as the first argument and an uncollected one sends 1.
                // initData then reloads the record so that col_id and the icon follow the new
                // state.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                }
                break;
            case R.id.giveup_bid:
                giveupDialog();
                break;
            case R.id.rate_bid:
                // The rating screen is opened with this screen's own type.
                intent = new Intent(this, ClearUationBidActivity.class);
                intent.putExtra("key_id", key_id);
                intent.putExtra("type", type);
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }

    }

    private void qibiao() {
        // Sends the loaded record id with the session id and user id to the withdraw endpoint.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        //访问网络
        doHttpRequest(new SafeNetWorkTask(0,
                "", Http.qingbaogongPurchase_qiBiaoPurchase,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String responseMsg, int taskTag, String returnflag) {
                try {
                    MsgCode res = new Gson().fromJson(responseMsg, MsgCode.class);
                    // 数据获取正常
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyClearCalibrationActivity.this, MainActivity.class));
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String responseMsg, int taskTag, String returnflag) {
            }
        }), true);
    }

    //放弃定标
    private void giveupDialog() {
        // Inflates the confirmation layout and builds a new AlertDialog on each call, keeping it
        // in dialog so onClick's cancel and confirm cases can dismiss it. Taps outside the dialog
        // do not close it.
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);

        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);

    }

    /**
     * Binds each material line of desc_vec into project_list_item: the type as title, then
     * quantity with unit, bid price limit with unit, and description, each behind its label.
     */
    class ListViewAdapter extends CustomAdapter<ClearCalibration.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(NotifyClearCalibrationActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewholder, final int i) {
            ViewHolder holder = (ViewHolder) viewholder;
            ClearCalibration.InfosBean.DescVecBean item = getItem(i);
            holder.title.setText(item.getQingbaogong_type());
            holder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            // The delete icon of the shared item layout is hidden on every row here.
            holder.delect.setVisibility(View.GONE);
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

    /**
     * One row per bidder from tou_biao_vec. Each row gets a nested list of that bidder's price
     * lines.
     */
    class SupplyerAdapter extends CustomAdapter<ClearCalibration.InfosBean.TouBiaoVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(NotifyClearCalibrationActivity.this).inflate(R.layout.supplyer_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewholder, final int i) {
            ViewHolder holder = (ViewHolder) viewholder;
            ClearCalibration.InfosBean.TouBiaoVecBean item = getItem(i);
            // A new TaxListViewAdapter is built on every bind over this bidder's
            // tou_biao_desc_vec, so a reused row never keeps another bidder's lines.
            TaxListViewAdapter taxlistViewAdapter = new TaxListViewAdapter();
            taxlistViewAdapter.setData(item.getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);

            // The title is the company name and phone joined by a slash, and both totals get a 元
            // suffix.
            holder.title.setText(item.getCompany_name() + "/" + item.getCompany_phone());
            holder.taxPrice.setText(item.getShui_cost() + "元");
            holder.noTaxPrice.setText(item.getNoshui_cost() + "元");
            // When ticket equals 不需要发票, only the untaxed total shows; any other text shows only
            // the taxed total. The same test picks the per-line layouts in TaxListViewAdapter.
            if (ticket.equals("不需要发票")) {
                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }

            // The expanded flag lives on the item, not the view, so it survives row reuse.
            // Expanded shows the detail layout with the notify_u icon; collapsed hides it with the
            // notify_d icon.
            if (getItem(i).isVissible()) {
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            } else {
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }

            // The row's rate is the first price line's added value, a fraction shown as a
            // percentage: 0.25 gives 25.0%, and an empty value gives 0.0%. Reading index 0
            // requires the bidder to have at least one price line.
            String rate;
            if (TextUtils.isEmpty(item.getTou_biao_desc_vec().get(0).getAdded_value())) {
                rate = "0";
            } else {
                rate = item.getTou_biao_desc_vec().get(0).getAdded_value();
            }
            holder.tax.setText(Float.parseFloat(rate) * 100 + "%");
            // The choose-winner button is hidden only when type is exactly 招标定标; for 通知定标 and any
            // other type it shows.
            if (type.equals("招标定标")) {
                holder.bidding.setVisibility(View.GONE);
            } else {
                holder.bidding.setVisibility(View.VISIBLE);
            }
            // Both listeners capture position i and read the item when clicked. Choosing a winner
            // sends that bidder's id to zhongbiao.
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhongbiao(getItem(i).getId());
                }
            });
            // The arrow flips the item's flag and rebinds every row, which redraws this row
            // expanded or collapsed.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (getItem(i).isVissible()) {
                        getItem(i).setVissible(false);
                    } else {
                        getItem(i).setVissible(true);
                    }
                    SupplyerAdapter.this.notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends CustomViewHolder {

            private RelativeLayout noTaxPriceLay;
            private RelativeLayout taxPriceLay;
            private RelativeLayout taxRate;
            private Button bidding;
            private TextView title;
            private TextView taxTitle;
            private TextView taxPrice;
            private TextView noTaxTitle;
            private TextView noTaxPrice;
            private LinearLayout taxLayout;
            private TextView tax;
            private ListViewCannotScroll taxListview;
            private LinearLayout arrow;
            private ImageView arrowDU;

            public ViewHolder(View itemView) {
                super(itemView);
                noTaxPriceLay = (RelativeLayout) itemView.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = (RelativeLayout) itemView.findViewById(R.id.tax_price_lay);
                taxRate = (RelativeLayout) itemView.findViewById(R.id.tax_rate);
                bidding = (Button) itemView.findViewById(R.id.bidding);
                title = (TextView) itemView.findViewById(R.id.title);
                taxTitle = (TextView) itemView.findViewById(R.id.tax_title);
                taxPrice = (TextView) itemView.findViewById(R.id.tax_price);
                noTaxTitle = (TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (TextView) itemView.findViewById(R.id.no_tax_price);
                taxLayout = (LinearLayout) itemView.findViewById(R.id.tax_layout);
                tax = (TextView) itemView.findViewById(R.id.tax);
                taxListview = (ListViewCannotScroll) itemView.findViewById(R.id.tax_listview);
                arrow = (LinearLayout) itemView.findViewById(R.id.arrow);
                arrowDU = (ImageView) itemView.findViewById(R.id.arrow_d_u);
            }
        }
    }

    /**
     * 中标
     */
    private void zhongbiao(String id) {
        // Sends the chosen bidder's id and the session id, without the user id that the other two
        // requests carry, to the decision endpoint. The reply is handled as in qibiao: status 1
        // returns to MainActivity and finishes this screen, and another status shows desc.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        //访问网络
        doHttpRequest(new SafeNetWorkTask(0,
                "",
                Http.qingbaogongPurchase_dingBiaoPurchase,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String responseMsg, int taskTag, String returnflag) {
                try {
                    MsgCode res = new Gson().fromJson(responseMsg, MsgCode.class);
                    // 数据获取正常
                    if (res.getStatus() == 1) {
                        startActivity(new Intent(NotifyClearCalibrationActivity.this, MainActivity.class));
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String responseMsg, int taskTag, String returnflag) {
            }
        }), true);
    }

    /**
     * Binds each price line of one bidder: its added-value rate as a percentage, and its taxed and
     * untaxed quoted prices.
     */
    class TaxListViewAdapter extends CustomAdapter<ClearCalibration.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(NotifyClearCalibrationActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewholder, final int i) {
            ViewHolder holder = (ViewHolder) viewholder;
            //增值类型
            String value = getItem(i).getAdded_value();
            // An empty added value prints 0.0%, not 0%, because the conditional's int 0 is
            // promoted to float alongside the other branch. A value of 0.25 prints 25.0%.
            holder.taxValue.setText((TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value) * 100) + "%");

            // This is the same invoice test as the bidder rows. No invoice needed shows the
            // untaxed layout and hides the rate title; otherwise the taxed layout and rate title
            // show. The divider line is hidden in both branches.
            if (ticket.equals("不需要发票")) {
                holder.noTaxLayout.setVisibility(View.VISIBLE);
                holder.taxLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.GONE);
            } else {
                holder.noTaxLayout.setVisibility(View.GONE);
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.VISIBLE);
            }
            // Both titles end with the line's type after the label, and the prices are shown as
            // the server sent them.
            holder.taxTitle.setText("含税到场价-" + getItem(i).getQingbaogong_type());
            holder.noTaxTitle.setText("不含税到场价-" + getItem(i).getQingbaogong_type());
            holder.taxPrice.setText(getItem(i).getHs_bao_price());
            // The prices sit in EditText fields, so each is disabled to keep it display-only on
            // this screen.
            holder.taxPrice.setEnabled(false);
            holder.noTaxPrice.setText(getItem(i).getBhs_bao_price());
            holder.noTaxPrice.setEnabled(false);
        }

        class ViewHolder extends CustomViewHolder {

            private RelativeLayout taxValueTitle;
            private TextView taxValue;
            private RelativeLayout taxLayout;
            private TextView taxTitle;
            private EditText taxPrice;
            private TextView taxCopytitle;
            private View line;
            private RelativeLayout noTaxLayout;
            private TextView noTaxTitle;
            private EditText noTaxPrice;
            private TextView noTaxCopytitle;

            public ViewHolder(View itemView) {
                super(itemView);

                taxValueTitle = (RelativeLayout) itemView.findViewById(R.id.tax_value_title);
                taxValue = (TextView) itemView.findViewById(R.id.tax_value);
                taxLayout = (RelativeLayout) itemView.findViewById(R.id.tax_layout);
                taxTitle = (TextView) itemView.findViewById(R.id.tax_title);
                taxPrice = (EditText) itemView.findViewById(R.id.tax_price);
                taxCopytitle = (TextView) itemView.findViewById(R.id.tax_copytitle);
                line = (View) itemView.findViewById(R.id.line);
                noTaxLayout = (RelativeLayout) itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle = (TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (EditText) itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle = (TextView) itemView.findViewById(R.id.no_tax_copytitle);
            }
        }
    }
}

/*
 * Loads one material purchase record, keyed by the key_id string from the launching Intent, and
 * shows it as a read-only detail page. A header of text fields, a list of purchase description
 * rows and a list of supplier bids are filled from the response. Each supplier row holds its own
 * nested list of per-item tax prices, shown or hidden by an arrow. The fields id, aim_id, col_id
 * and ticket are set from the loaded record and read later by the share, collect, dialog and
 * adapter code, so they only hold real values after the first successful load.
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
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseDetail;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * 上排的基本信息
 * 材料采购描述详情
 * 供应商采购详情（列表项上的展开收起）
 * 弹出框
 */
public class NotifyQbContinueDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView goodsName;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private TextView note;
    private TextView isbid;
    /**
     * Adapter for the purchase description rows; initViews creates it empty and handlData fills it
     * from desc_vec.
     */
    private ListViewAdapter adapter;
    private ListViewCannotScroll materialListview;
    private SupplyerAdapter supplyAdapter;
    private ListViewCannotScroll supplyListview;
    /**
     * Assigned only in giveupDialog and dismissed from the cancel and confirm branches of onClick,
     * so those branches assume giveupDialog has already run.
     */
    private Dialog dialog;
    private TextView cancel;
    private TextView confirm;
    /**
     * Record key read from the Intent extra "key_id" and sent as "id" by initData; stays "" only
     * when no Intent is present.
     */
    String key_id = "";
    /**
     * Purchase id from the last loaded record, sent by qibiao; it holds the same value as aim_id.
     */
    String id = "";
    /**
     * A value above zero marks the record as collected; it drives both the collect icon's selected
     * state and which first argument onClick passes to Tool.collect.
     */
    int col_id = 0;
    String aim_id = "";
    /**
     * Invoice requirement text from the record; both nested adapters compare it with "不需要发票" to
     * choose between the taxed and untaxed price layouts.
     */
    String ticket;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout supplies its own back, share and collect icons, so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);

     }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_qb_continue_detail);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
        }
        // Views must be bound before initData, because the success callback writes into these
        // fields and adapters.
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_getQiBiaoQueRenJiXuDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            NotifyPurchaseDetail res = new Gson().fromJson(rawRes, NotifyPurchaseDetail.class);
                            // The detail response carries its status as a string, so it is
                            // compared with "1"; the MsgCode replies in qibiao and zhongbiao
                            // compare an int instead.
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

    /**
     * Copies one loaded record into the header views and both lists, then records the ids and
     * collect state used by later clicks. It runs on every successful initData, including the
     * reload after each collect click, so the views are refreshed each time.
     */
    private void handlData(NotifyPurchaseDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // The supply period is the start and end dates, each formatted by Tool.getTime, joined by
        // "至".
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // ticket is stored before either adapter is notified below, because their bind methods
        // read it while drawing rows.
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
        // For example, col_id 7 selects the collect icon, while 0 or a negative value clears it.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        // aim_id is the id that share and collect send.
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());

    }

    /**
     * Maps the record's status code to a bid label. Exactly "1", "2" or "3" gives "未定标"; any other
     * string, such as "4" or "", gives "已定标".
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

    /**
     * Binds the header views and attaches the three icon click handlers to this activity. It also
     * attaches empty adapters to both lists, so handlData only has to set data and notify.
     */
    private void initViews() {
        note = ((TextView) findViewById(R.id.note));
        back = ((ImageView) findViewById(R.id.back));
        back.setOnClickListener(this);
        share = ((ImageView) findViewById(R.id.share));
        share.setOnClickListener(this);
        collect = ((ImageView) findViewById(R.id.collect));
        collect.setOnClickListener(this);
        goodsName = ((TextView) findViewById(R.id.goods_name));
        isbid = ((TextView) findViewById(R.id.isbid));
        number = ((TextView) findViewById(R.id.number));
        supplyTime = ((TextView) findViewById(R.id.supply_time));
        arrivalArea = ((TextView) findViewById(R.id.arrival_area));
        fullAddress = ((TextView) findViewById(R.id.full_address));
        endTime = ((TextView) findViewById(R.id.end_time));
        quality = ((TextView) findViewById(R.id.quality));
        method = ((TextView) findViewById(R.id.method));
        payType = ((TextView) findViewById(R.id.pay_type));
        invoiceRequirement = ((TextView) findViewById(R.id.invoice_requirement));
        materialListview = ((ListViewCannotScroll) findViewById(R.id.material_listview));
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        supplyListview = ((ListViewCannotScroll) findViewById(R.id.supply_listview));
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    /**
     * Handles the three header icons and, after giveupDialog has registered them, the dialog's
     * cancel and confirm views.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // An empty stored password sends the user to LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager wm = this.getWindowManager();
                    Tool.shareUrl(aim_id, "5002", app.user.getUser_id(), app.user.getSessionid(), "2001", this, wm);
                }
                //分享
                break;
            case R.id.collect:
                // The first argument depends on the current collect state. initData then reloads
                // the record, so col_id and the icon reflect the server's new state rather than
                // being toggled locally.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                }
                break;
                case R.id.cancel:
                    dialog.dismiss();
                    break;
                // The dialog is dismissed before the request, so it closes even if qibiao fails.
                case R.id.confirm:
                    dialog.dismiss();
                    qibiao();
                    break;
        }
    }
    /**
     * Sends the record id with the session and user to the qibiao endpoint. On status 1 it opens
     * MainActivity and finishes this page; any other status shows the server's desc in a tip
     * dialog.
     */
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_qiBiaoMaterialPurchase, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                    startActivity(new Intent(NotifyQbContinueDetailActivity
                                            .this, MainActivity.class));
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
     * Builds the confirmation dialog from R.layout.giveup_bid and routes its cancel and confirm
     * views to this activity's onClick. Confirming there is the only shown path to qibiao. Touches
     * outside the dialog do not close it.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = ((TextView) view.findViewById(R.id.cancel));
        cancel.setOnClickListener(this);
        confirm = ((TextView) view.findViewById(R.id.confirm));
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    //定标
    private void zhongbiao(String id) {
        // The id here is a supplier bid's id passed from SupplyerAdapter, not the record id.
        // Unlike the other requests, this body has no user_id. Success and failure are handled the
        // same way as in qibiao.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialPurchase_dingBiaoMaterialPurchase, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                startActivity(new Intent(NotifyQbContinueDetailActivity.this, MainActivity.class));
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
     * Draws each description row from desc_vec as a name, a quantity with its unit and a price
     * with its unit.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyQbContinueDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            // The value and its unit are joined with no separator, for example 20 and "吨" give
            // "20吨".
            holder.count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            holder.price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());

        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = ((TextView) itemView.findViewById(R.id.name));
                count = ((TextView) itemView.findViewById(R.id.count));
                price = ((TextView) itemView.findViewById(R.id.price));
            }
        }
    }

    /**
     * Draws one supplier's per-item prices and is created fresh for every SupplyerAdapter bind.
     * Each row shows a tax rate, a taxed or untaxed price chosen by ticket, and the item name in
     * its title.
     */
    class TaxListViewAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyQbContinueDetailActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Here the added_value fraction is scaled to a percentage, matching the row header.
            holder.taxValue.setText(Float.parseFloat(getItem(position).getAdded_value()) * 100 + "%");
            // With no invoice required, only the untaxed price block is shown and the tax-rate
            // header is hidden; otherwise only the taxed block and the tax-rate header are shown.
            if (ticket.equals("不需要发票")) {
                holder.noTaxLayout.setVisibility(View.VISIBLE);
                holder.taxLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.GONE);
            } else {
                holder.noTaxLayout.setVisibility(View.GONE);
                holder.taxLayout.setVisibility(View.VISIBLE);
                // The divider line is hidden in both branches.
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.VISIBLE);
            }
            holder.taxTitle.setText("含税到场价-" + getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-" + getItem(position).getPurchase_name());
            holder.taxPrice.setText(getItem(position).getHs_bao_price() + getItem(position).getPrice_unit());
            // Prices sit in EditText views, but disabling them makes the rows display-only.
            holder.taxPrice.setEnabled(false);
            holder.noTaxPrice.setText(getItem(position).getBhs_bao_price() + getItem(position).getPrice_unit());
            holder.noTaxPrice.setEnabled(false);
            holder.tickUnit.setVisibility(View.GONE);
            holder.untickUnit.setVisibility(View.GONE);

        }

        class ViewHolder extends CustomViewHolder {
            private RelativeLayout taxValueTitle;
            private TextView taxValue;
            private TextView untickUnit;
            private TextView tickUnit;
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
                taxValueTitle = ((RelativeLayout) itemView.findViewById(R.id.tax_value_title));
                taxValue = ((TextView) itemView.findViewById(R.id.tax_value));
                untickUnit = ((TextView) itemView.findViewById(R.id.untick_unit));
                tickUnit = ((TextView) itemView.findViewById(R.id.tick_unit));
                taxLayout = ((RelativeLayout) itemView.findViewById(R.id.tax_layout));
                taxTitle = ((TextView) itemView.findViewById(R.id.tax_title));
                taxPrice = ((EditText) itemView.findViewById(R.id.tax_price));
                taxCopytitle = ((TextView) itemView.findViewById(R.id.tax_copytitle));
                line = itemView.findViewById(R.id.line);
                noTaxLayout = ((RelativeLayout) itemView.findViewById(R.id.no_tax_layout));
                noTaxTitle = ((TextView) itemView.findViewById(R.id.no_tax_title));
                noTaxPrice = ((EditText) itemView.findViewById(R.id.no_tax_price));
                noTaxCopytitle = ((TextView) itemView.findViewById(R.id.no_tax_copytitle));
            }
        }
    }

    /**
     * Draws each supplier bid from tou_biao_vec: contact title, a cost total chosen by ticket, a
     * collapsible nested price list and a button that sends that bid to zhongbiao.
     */
    class SupplyerAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.TouBiaoVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyQbContinueDetailActivity.this).inflate(R.layout.supplyer_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // A new nested adapter is built on every bind, so the nested list always shows the
            // current item's tou_biao_desc_vec.
            TaxListViewAdapter taxlistViewAdapter = new TaxListViewAdapter();
            taxlistViewAdapter.setData(getItem(position).getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);
            NotifyPurchaseDetail.InfosBean.TouBiaoVecBean item = getItem(position);
            // The title is company name, user name and company phone joined with "/".
            holder.title.setText(item.getCompany_name() + "/" + item.getUser_name() + "/" + item.getCompany_phone());
            holder.taxPrice.setText(getItem(position).getShui_cost() + "元");
            holder.noTaxPrice.setText(getItem(position).getNoshui_cost() + "元");
            if (ticket.equals("不需要发票")) {
                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }
            // Expansion state is kept on the data item through isVissible, not on the view, so it
            // survives row reuse and rebinds.
            if (getItem(position).isVissible()) {
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            } else {
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }
            // The summary tax rate uses only the first nested entry, scaled by 100; for example
            // "0.5" shows as "50.0%". With an empty list the view keeps its previous text.
            if (getItem(position).getTou_biao_desc_vec().size() > 0) {
                holder.tax.setText(Float.parseFloat(getItem(position).getTou_biao_desc_vec().get(0).getAdded_value()) * 100 + "%");
            }
            //定标点击事件
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is captured at bind time, so the click sends the id of the item
                    // bound to this row.
                    zhongbiao(getItem(position).getId());
                }
            });
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's flag; notifyDataSetChanged then rebinds the rows, which
                    // swaps the arrow icon and shows or hides the nested list.
                    if (getItem(position).isVissible()) {
                        getItem(position).setVissible(false);
                    } else {
                        getItem(position).setVissible(true);
                    }
                    notifyDataSetChanged();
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
                noTaxPriceLay = ((RelativeLayout) itemView.findViewById(R.id.no_tax_price_lay));
                taxPriceLay = ((RelativeLayout) itemView.findViewById(R.id.tax_price_lay));
                taxRate = ((RelativeLayout) itemView.findViewById(R.id.tax_rate));
                bidding = ((Button) itemView.findViewById(R.id.bidding));
                title = ((TextView) itemView.findViewById(R.id.title));
                taxTitle = ((TextView) itemView.findViewById(R.id.tax_title));
                taxPrice = ((TextView) itemView.findViewById(R.id.tax_price));
                noTaxTitle = ((TextView) itemView.findViewById(R.id.no_tax_title));
                noTaxPrice = ((TextView) itemView.findViewById(R.id.no_tax_price));
                taxLayout = ((LinearLayout) itemView.findViewById(R.id.tax_layout));
                tax = ((TextView) itemView.findViewById(R.id.tax));
                taxListview = ((ListViewCannotScroll) itemView.findViewById(R.id.tax_listview));
                arrow = ((LinearLayout) itemView.findViewById(R.id.arrow));
                arrowDU = ((ImageView) itemView.findViewById(R.id.arrow_d_u));
            }
        }
    }
}

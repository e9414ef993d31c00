/*
 * Shows one equipment purchase record loaded from the server and lets the user act on it, in one
 * of two modes chosen by the "type" extra. initView reads the extras and binds the views. It then
 * picks the request field name, the endpoint and the bottom section title for the mode, and calls
 * initData, whose successful reply handlData writes into the header fields and the two adapters.
 * handlData also stores state the rest of the screen reads later: ticket steers which price rows
 * each supplier row shows, id goes to qibiao, and aim_id and col_id drive share and collect. The
 * per-supplier bidding button calls zhongbiao and the dialog's confirm view calls qibiao; a status
 * of 1 from either opens MainActivity and closes this screen.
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
import com.lorvatia.dadijianzhu.entity.DeviceCalibratioinDetail;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.util.List;

/**
 * 设备通知定标
 */

public class NotifyDeviceCalibrationActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout bottom;
    private TextView bottomTitle;
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private Button giveupBid;
    private Button rateBid;
    private TextView goodsName;
    private TextView isbid;
    private ListViewCannotScroll materialListview;      //物料需求列表
    private ListViewCannotScroll supplyListview;      //供应商信息列表
    private ListViewAdapter adapter;

    private TextView number;

    /**
     * Record key from the "key_id" extra; initData sends it under the field name held in key, and
     * rate_bid passes it on to the next screen.
     */
    String key_id = "";

    /**
     * Mode string from the "type" extra. initView tests it against "通知定标" while the supplier
     * adapter tests it against "招标定标", so a value matching neither takes initView's second branch
     * yet still shows the per-supplier bidding button.
     */
    String type = "";
    /**
     * key and url are both chosen in initView from type, and every initData call reads them,
     * including the reload after a collect click.
     */
    String key = "";
    String url = "";
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView quality;
    private TextView driver;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private SupplyerAdapter supplyAdapter;
    /**
     * Replaced on each giveupDialog call; onClick reaches its confirm and cancel cases only
     * through that dialog's views, so it is set whenever those cases run.
     */
    private Dialog dialog;
    private TextView cancel;
    private TextView confirm;
    /**
     * Record id from the loaded detail, sent by qibiao; handlData resets it on each successful
     * load.
     */
    String id = "";
    /**
     * Invoice requirement text from the detail. Both row adapters compare it with "不需要发票" while
     * binding, to choose between the with-tax and without-tax price views.
     */
    String ticket;
    /**
     * Greater than zero when the record is collected; it picks the "2" or "1" action in the
     * collect click and the selected state of the collect icon.
     */
    int col_id = 0;
    /**
     * Holds the same value as id; share and collect use it as their target id.
     */
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout draws its own back, share and collect icons, so the shared title bar is
        // hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews looks up any view.
        setMyContentView(R.layout.activity_notify_device_calibration);
        //获取传递过来的值
        Intent intent = getIntent();
        // With no intent, both strings keep their empty defaults, and type then takes the second
        // branch below.
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            type = intent.getStringExtra("type");
        }
        // Views are bound before the mode branch, because that branch writes to bottomTitle and
        // giveupBid.
        initViews();
        // Only the exact string "通知定标" selects the first mode: key_id is sent as "key_id", the
        // give-up button shows, and the first detail endpoint is used. Every other value sends it
        // as "common_id", hides that button and uses the other endpoint.
        if (type.equals("通知定标")) {
            key = "key_id";
            bottomTitle.setText("供应商信息");
            giveupBid.setVisibility(View.VISIBLE);
            url = Http.equipmentPurchase_getDingBiaoQueRenDetailBypt;
        } else {
            key = "common_id";
            bottomTitle.setText("中标人信息");
            giveupBid.setVisibility(View.GONE);
            url = Http.equipmentPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }

        initData();
    }

    private void initData() {
        // The body holds action_type "1", the record key under the mode's field name, and the
        // session id and user id of the logged-in user.
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        jo.addProperty(key, key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        // Task id 0 and an empty tag; the callbacks below ignore both.
        doHttpRequest(new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            DeviceCalibratioinDetail res = new Gson().fromJson(rawRes, DeviceCalibratioinDetail.class);
                            // Status is compared as a string here; any value but "1" shows the
                            // server's desc text in a tip.
                            if (res.getStatus().equals("1")) {
                                handlData(res);
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }

                        } catch (Exception e) {
                            // Any exception while parsing or filling views, including a missing
                            // status, ends in the same load-failure tip as a failed request.
                            e.printStackTrace();
                            showTipDialog("数据加载失败", -1);
                        }

                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        showTipDialog("数据加载失败", -1);
                    }
                }
        ), true);
    }

    //处理数据
    private void handlData(DeviceCalibratioinDetail res) {
        // Every shown field is written in one pass from getInfos, so a reload after a collect
        // click overwrites all of them.
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The end date is shown as its formatted date followed by a fixed " 24:00".
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getNew_old_desc());
        // Only "1" shows 是; any other value shows 否.
        if (res.getInfos().getIs_get_driver().equals("1")) {
            driver.setText("是");
        } else {
            driver.setText("否");
        }
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // Stored before the adapters get their data, since their rows read it while binding.
        ticket = res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        // Both lists are refilled and redrawn from the new reply; each supplier row builds its
        // nested tax list from its own child data.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();

        // id and aim_id both take the record id: qibiao reads id, while share and collect read
        // aim_id.
        id = res.getInfos().getId();
        // col_id is read again on each load, so the next collect click toggles from the server's
        // latest state.
        col_id = res.getInfos().getCol_id();
        // 关注
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }

        // 分享
        aim_id = res.getInfos().getId();

        note.setText(res.getInfos().getRemark()); //备注
    }

    //根据状态判断当前状态是已定标还是未定标
    private String getStatus(String num) {
        // "1", "2" and "3" map to 未定标; any other status, for example "4", maps to 已定标.
        String status = "";
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private TextView note;

    private void initViews() {
        // Looked up here, though declared below getStatus; handlData writes the remark into it.
        note = (TextView) findViewById(R.id.note);
        bottomTitle = (TextView) findViewById(R.id.bottom_title);
        driver = (TextView) findViewById(R.id.driver);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);

        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);

        bottom = (LinearLayout) findViewById(R.id.bottom);

        giveupBid = (Button) findViewById(R.id.giveup_bid);
        giveupBid.setOnClickListener(this);
        rateBid = (Button) findViewById(R.id.rate_bid);   //二次择标
        rateBid.setOnClickListener(this);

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
        // Focus is cleared both before and after setAdapter, here and for the supplier list below.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();

        materialListview.setAdapter(adapter);
        materialListview.setFocusable(false);

        supplyListview = (ListViewCannotScroll) findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();

        supplyListview.setAdapter(supplyAdapter);
        supplyListview.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        // Handles the screen's own buttons and also the confirm and cancel views of the give-up
        // dialog, which giveupDialog registers with this same listener.
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                // The dialog closes before qibiao sends its request; the reply decides whether the
                // screen closes.
                dialog.dismiss();
                qibiao();
                break;
            case R.id.share://分享
                // An empty stored password sends the user to LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "6002", app.user.getUser_id(), app.user.getSessionid(), "2002", NotifyDeviceCalibrationActivity.this, windowManager);
                }
                break;
            case R.id.collect: // 关注、取消关注
                // A positive col_id sends action "2", otherwise "1", both for aim_id; initData
                // then reloads the detail so col_id and the icon state are read again.
                if (col_id > 0) {

                    Tool.collect("2", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", NotifyDeviceCalibrationActivity.this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", NotifyDeviceCalibrationActivity.this);
                    initData();
                }
                break;
            case R.id.giveup_bid: //放弃投标
                giveupDialog();
                break;
            case R.id.rate_bid://二次择标
                // Passes the same key_id and type on to DeviceUationBidActivity.
                Intent intent = new Intent(this, DeviceUationBidActivity.class);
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
        JsonObject jo = new JsonObject();
        // Sends the record id stored by handlData, so it depends on a completed load; before one,
        // id is still the empty default.
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_qiBiaoEquipmentPurchase, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            // MsgCode status is compared as a number, unlike the detail reply's
                            // string status. On 1, MainActivity opens and this screen finishes.
                            if (res.getStatus() == 1) {
                                startActivity(new Intent(NotifyDeviceCalibrationActivity.this, MainActivity.class));
                                finish();
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            // Parse errors are only printed; no tip is shown.
                            e.printStackTrace();
                        }

                    }

                    // A failed request leaves the screen as it is, with no message.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }
        ), true);
    }

    /**
     * 放弃投标
     */
    private void giveupDialog() {
        // A new view and dialog are built on each call and replace the dialog field, so onClick
        // dismisses the most recent one.
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Taps outside the dialog do not close it; the cancel and confirm views dismiss it through
        // onClick.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 定标
     */
    private void zhongbiao(String id) {
        // The id argument is the supplier row's id, which shadows the record id field; unlike
        // qibiao, no user_id is sent.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());

        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_dingBiaoEquipmentPurchase, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            // Same handling as qibiao: status 1 opens MainActivity and finishes,
                            // any other status shows desc, and parse errors and request failures
                            // show nothing.
                            if (res.getStatus() == 1) {
                                startActivity(new Intent(NotifyDeviceCalibrationActivity.this, MainActivity.class));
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
                }
        ), true);
    }

    /**
     * 子listview适配器
     */
    class TaxListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceCalibrationActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            // added_value is a fraction scaled to a percentage, as in the supplier row; an empty
            // value counts as 0.
            String value = getItem(position).getAdded_value();
            // The conditional expression's type is float, so the empty case prints "0.0%" rather
            // than "0%".
            holder.taxValue.setText((TextUtils.isEmpty(value) ? 0 : Float.parseFloat(value) * 100) + "%");

            // Without an invoice, only the no-tax price row shows and the tax-rate title hides;
            // otherwise the with-tax row and the title show. The divider line is hidden in both
            // cases.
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

            // Both titles carry the item's purchase name, though only one of the two rows is
            // visible.
            holder.taxTitle.setText("含税到场价-" + getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-" + getItem(position).getPurchase_name());

            holder.taxPrice.setText(getItem(position).getHs_bao_price());
            // The price fields are EditTexts set disabled, so the bid prices are shown but cannot
            // be edited.
            holder.taxPrice.setEnabled(false);

            holder.noTaxPrice.setText(getItem(position).getBhs_bao_price());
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
                line = itemView.findViewById(R.id.line);
                noTaxLayout = (RelativeLayout) itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle = (TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (EditText) itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle = (TextView) itemView.findViewById(R.id.no_tax_copytitle);
            }
        }
    }

    /**
     * 供应商信息
     */
    class SupplyerAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceCalibrationActivity.this).inflate(R.layout.supplyer_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean item = getItem(position);
            // A new nested adapter is built on every bind from this supplier's child list, so each
            // row shows only its own prices.
            TaxListViewAdapter taxlistViewAdapter = new TaxListViewAdapter();
            taxlistViewAdapter.setData(item.getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);

            // The header joins company name, user name and company phone with "/".
            holder.title.setText(item.getCompany_name() + "/" + item.getUser_name() + "/" + item.getCompany_phone());
            holder.taxPrice.setText(item.getShui_cost() + "元");
            holder.noTaxPrice.setText(item.getNoshui_cost() + "元");

            // Only "招标定标" hides the bidding button; the "通知定标" mode from initView shows it.
            if (type.equals("招标定标")) {
                holder.bidding.setVisibility(View.GONE);
            } else {
                holder.bidding.setVisibility(View.VISIBLE);
            }

            // Same invoice test as the child rows: without an invoice only the no-tax total shows,
            // otherwise only the with-tax total.
            if (ticket.equals("不需要发票")) {
                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }

            // The expanded flag lives on the data item, so it survives rebinding; it sets the tax
            // section's visibility and whether the notify_u or notify_d arrow is shown.
            if (getItem(position).isVissible()) {
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            } else {
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }

            //税率取第一个
            List<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean> tou_biao_desc_vec = item.getTou_biao_desc_vec();
            // With an empty child list, this bind does not set the tax text.
            if (getItem(position).getTou_biao_desc_vec().size() > 0) {
                String added_value = tou_biao_desc_vec.get(0).getAdded_value();
                if (TextUtils.isEmpty(added_value)) {
                    added_value = "0";
                }
                // The rate is scaled here, as in the child rows. For example, "0.5" shows as
                // "50.0%", and an empty value becomes "0", which shows as "0.0%". Float
                // concatenation always adds at least one decimal digit.
                holder.tax.setText(Float.parseFloat(added_value) * 100 + "%");
            }

            // The listeners call getItem(position) when tapped, using the position captured at
            // bind time.
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends this supplier row's id to zhongbiao, not the record id.
                    zhongbiao(getItem(position).getId());
                }
            });

            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's flag, then redraws the whole list, which rebinds every row
                    // with the new state.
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
     * Material rows from desc_vec, each showing the purchase name, quantity, day count, and price
     * with 元 appended.
     */
    class ListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceCalibrationActivity.this).inflate(R.layout.wanted_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums());
            holder.day.setText(getItem(position).getDay_nums());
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

/*
 * Shows one equipment purchase for bidding, collects the user's per-item bid prices and submits
 * them as a bid. initView reads the purchase id and then sends two requests: one for per-item tax
 * rates, kept in desc_vec, and one for the purchase detail, which fills the price rows, labels and
 * countdown. Each row's text watchers write the typed price back into that row's item and
 * recompute a running total. Save opens a confirm dialog; confirm runs isEmpty, which builds the
 * JSON rows and checks them, and only then calls startToSave, which posts the bid and returns to
 * the purchase list on success.
 */
package com.lorvatia.dadijianzhu.wantedactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseListActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.WantedDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.BidSucess;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.entity.WantedDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WantedBiddingActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView myScrollView;
    private RelativeLayout layout;
    private ListViewCannotScroll taxListview;
    private EditText note;
    private TextView provisions,statement,cancel,confirm,bidTip,bidTipNext,qualityText,payTypeText,invoiceText,taxArrivalPrice,taxWithoutArrival,tax;
    private ImageView agreement;
    private CheckedTextView quality,payType,invoiceRequirement;
    private ListLayout goodsLayout;
    private Button save;
    private Dialog dialog;
    private CountDownText countdown;
    private TaxListViewAdapter taxAdapter;
    /**
     * Replaced on each isEmpty run with {"rows":[...]} holding one object per tax row; startToSave
     * only sends it, so it must run after isEmpty has rebuilt it.
     */
    private JSONObject jsonObject;
    String id = "";
    /**
     * Tax rates from getAddTicketValue, read by row position in onBindViewHolder; empty until that
     * reply arrives, so rows bound earlier show no rate text.
     */
    List<TickeyValue.DescVecBean> desc_vec = new ArrayList<>();
    String quality_request = "";
    String pay_way = "";
    /**
     * Compared with the literal "不需要发票" to choose the price column: when equal, only the
     * tax-exclusive field and total are shown and checked for blanks; otherwise only the
     * tax-inclusive ones are.
     */
    String ticket_request = "";
    String ticket_request_id = "";
    String material_purchase_id = "";
    String pay_id = "";
    /**
     * Shared by every row, not kept per row: onTextChanged sets a flag and the matching
     * afterTextChanged checks and clears it, so the total is recomputed once per edit.
     */
    boolean istaxchage = false;
    boolean isnottaxchage = false;
    String[] taxStr;
    String[] notaxStr;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("我要投标");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                WantedBiddingActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_wanted_bidding);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays "" when the activity starts without an intent, and then both requests send an
            // empty id.
            id = intent.getStringExtra("id");
        }
        initViews();
        // Both requests run asynchronously, and nothing orders their replies. Rows bound before
        // getAddTicketValue answers are rebound when it does.
        getAddTicketValue();
        initData();
    }


    /**
     * 挂牌销售标书填写税率
     */
    private void getAddTicketValue() {
        // Sends the session and user id with the purchase id; only a status of "1" is applied, and
        // failures and parse errors leave desc_vec as it was.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("equipment_purchase_id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_getBeforeTouBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    TickeyValue res = new Gson().fromJson(rawRes, TickeyValue.class);
                    if (res.getStatus().equals("1")) {
                        desc_vec = res.getDesc_vec();
                        // Rebinds the rows already shown so they pick up the rate text from the
                        // new list.
                        taxAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
            }
        }), false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTPURCHASE_GETDETAILBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    WantedDetail res = new Gson().fromJson(rawRes, WantedDetail.class);
                    // A status of "1" fills the page; any other status shows the server's desc in
                    // a tip dialog, and a parse error is only printed.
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
     * 处理 数据
     */
    private void handlData(WantedDetail res) {
        // The detail supplies the time left in milliseconds, and startCountdown on the
        // CountDownText runs from that value.
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countdown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countdown.startCountdown(0L);
        }
        taxStr = new String[res.getInfos().getDesc_vec().size()];
        notaxStr = new String[res.getInfos().getDesc_vec().size()];
        for (int i = 0; i < taxStr.length; i++) {
            taxStr[i] = "0";
            notaxStr[i] = "0";
        }
        // Rows come from the detail's desc_vec; each item later holds the typed prices (baojia,
        // bubaojia) that isEmpty reads.
        taxAdapter.setData(res.getInfos().getDesc_vec());
        taxAdapter.notifyDataSetChanged();
        quality_request = res.getInfos().getNew_old_desc();
        pay_way = res.getInfos().getPay_way();
        ticket_request = res.getInfos().getTicket_request();
        // Uses the same string test as the row binding and isEmpty, so the summary total, row
        // fields and checks all follow the same column.
        if (ticket_request.equals("不需要发票")) {
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        } else {
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
        // Sent later as equipment_purchase_id in startToSave.
        material_purchase_id = res.getInfos().getId();
        ticket_request_id = res.getInfos().getTicket_request_id();
        pay_id = res.getInfos().getId();
        qualityText.setText(quality_request);
        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        // The header rate is taken from the first row only; an empty value counts as "0", and e.g.
        // "0.5" is shown as "50.0%" because the fraction is multiplied by 100.
        String rate = res.getInfos().getDesc_vec().get(0).getAdded_value();
        if (TextUtils.isEmpty(rate)) {
            rate = "0";
        }
        tax.setText((Float.parseFloat(rate) * 100 + "%"));
        // The read-only goods list below is filled from the same desc_vec items as the price rows.
        if (res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null) {
            WantedDetailGoodsAdapter adapter = new WantedDetailGoodsAdapter(this, res.getInfos().getDesc_vec());
            goodsLayout.setAdapter(adapter);
        }
    }

    /**
     * 初始化子视图
     */
    private void initViews() {
        countdown = (CountDownText) findViewById(R.id.countdown);
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        // Focus goes to the scroll view, and the tax list is set not focusable below, so opening
        // the page does not put focus on a price field.
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        myScrollView.requestFocus();
        myScrollView.smoothScrollTo(0, 20);
        layout = (RelativeLayout) findViewById(R.id.tax_title);
        tax = (TextView) findViewById(R.id.tax);
        taxListview = (ListViewCannotScroll) findViewById(R.id.tax_listview);
        taxListview.setFocusable(false);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setAdapter(taxAdapter);
        note = (EditText) findViewById(R.id.note);
        agreement = (ImageView) findViewById(R.id.agreement);
        // Agreement and the three confirm ticks start selected; isEmpty requires each one to still
        // be selected, and tapping toggles it.
        agreement.setSelected(true);
        agreement.setOnClickListener(this);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        statement = (TextView) findViewById(R.id.statement);
        // Styles the statement text at fixed character offsets, so that text must be at least 37
        // characters long.
        setTextColor(statement);
        quality = (CheckedTextView) findViewById(R.id.quality);
        quality.setSelected(true);
        quality.setOnClickListener(this);
        qualityText = (TextView) findViewById(R.id.quality_text);

        payType = (CheckedTextView) findViewById(R.id.pay_type);
        payType.setSelected(true);
        payType.setOnClickListener(this);
        payTypeText = (TextView) findViewById(R.id.pay_type_text);

        invoiceRequirement = (CheckedTextView) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setSelected(true);
        invoiceRequirement.setOnClickListener(this);
        invoiceText = (TextView) findViewById(R.id.invoice_text);

        taxArrivalPrice = (TextView) findViewById(R.id.tax_arrival_price);
        taxWithoutArrival = (TextView) findViewById(R.id.tax_without_arrival);
        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
        goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
        goodsLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
    }

    /**
     * 声明部分的字体
     */
    private void setTextColor(TextView textView) {
        String content = textView.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Five spans cover the text: style0 for most of it, and style3 for the single characters
        // at index 17 and index 36.
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style3), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 18, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style3), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new TextAppearanceSpan(this, R.style.style0), 37, textView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        Intent provisions_intent;
        switch (v.getId()) {
            // confirm and cancel live in the dialog view that tip inflates, so these cases only
            // come after tip has set dialog.
            case R.id.confirm:
                dialog.dismiss();
                isEmpty();
                break;
            case R.id.agreement:
                // Each tick is a plain toggle of its selected state; no request is sent until
                // submission.
                if (agreement.isSelected()) {
                    agreement.setSelected(false);
                } else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions:
                // Opens the terms page, passing the code of the terms text it should show.
                provisions_intent = new Intent(this, ProvisionActivity.class);
                provisions_intent.putExtra("copy_code", "sb_ttk");
                startActivity(provisions_intent);
                break;
            case R.id.quality:
                if (quality.isSelected()) {
                    quality.setSelected(false);
                } else {
                    quality.setSelected(true);
                }
                break;
            case R.id.pay_type:
                if (payType.isSelected()) {
                    payType.setSelected(false);
                } else {
                    payType.setSelected(true);
                }
                break;
            case R.id.invoice_requirement:
                if (invoiceRequirement.isSelected()) {
                    invoiceRequirement.setSelected(false);
                } else {
                    invoiceRequirement.setSelected(true);
                }
                break;
            // Save does not submit; it opens the confirm dialog, and submission happens only
            // through its confirm button.
            case R.id.save:
                tip();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * 投标前是否填写
     */
    private void isEmpty() {
        boolean taxPirceEmpty = false;
        boolean noTaxPirceEmpty = false;
        boolean taxPircelimit = false;
        boolean notaxPircelimit = false;
        JSONArray array = new JSONArray();
        jsonObject = new JSONObject();
        // Builds one JSON row per item while checking it: blank prices set the empty flags, and
        // non-blank prices are compared with the item's price field as a limit.
        for (int i = 0; i < taxAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())) {
                taxPirceEmpty = true;
            } else {
                // Float.parseFloat throws NumberFormatException for text that is not a number, so
                // both the entered price and the limit must parse.
                if (Float.parseFloat(taxAdapter.getData().get(i).getBaojia()) > Float.parseFloat(taxAdapter.getData().get(i).getPrice())) {
                    taxPircelimit = true;
                }
            }
            if (TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())) {
                noTaxPirceEmpty = true;
            } else {
                if (Float.parseFloat(taxAdapter.getData().get(i).getBubaojia()) > Float.parseFloat(taxAdapter.getData().get(i).getPrice())) {
                    notaxPircelimit = true;
                }
            }
            // Rows are added even when prices are blank or too high, because the checks below
            // decide whether anything is sent.
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("equipment_purchase_desc_id", taxAdapter.getData().get(i).getId());
                tmpObj.put("hs_bao_price", taxAdapter.getData().get(i).getBaojia());
                tmpObj.put("bhs_bao_price", taxAdapter.getData().get(i).getBubaojia());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(tmpObj);
        }
        try {
            jsonObject.put("rows", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the shown column is checked for blanks; e.g. with "不需要发票" a blank tax-inclusive
        // field does not block submission.
        if (ticket_request.equals("不需要发票")) {
            if (noTaxPirceEmpty) {
                showToast("报价不能为空");
                return;
            }
        } else {
            if (taxPirceEmpty) {
                showToast("报价不能为空");
                return;
            }
        }
        // Checks run in order and the first failure shows its toast and stops: over the limit,
        // then agreement, quality, payment and invoice ticks.
        if (taxPircelimit || notaxPircelimit) {
            showToast("报价不能超过投标限价");
        } else if (!agreement.isSelected()) {
            showToast("请阅读并同意《设备投标条款》");
        } else if (!quality.isSelected()) {
            showToast("请勾选新旧程度");
        } else if (!payType.isSelected()) {
            showToast("请勾选支付方式");
        } else if (!invoiceRequirement.isSelected()) {
            showToast("请勾选发票要求");
        } else {
            startToSave();
        }
    }

    /**
     * 保存
     */
    private void startToSave() {
        JsonObject jo = new JsonObject();
        // Quality and payment are sent as shown in the detail labels, not as anything the user
        // typed.
        jo.addProperty("new_old_desc", qualityText.getText().toString());
        jo.addProperty("equipment_purchase_id", material_purchase_id);
        // The rows object goes as a string inside the outer JSON body.
        jo.addProperty("equipment_toubiao_desc_json", jsonObject.toString());
        jo.addProperty("pay_way", payTypeText.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("ticket_request_id", ticket_request_id);
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_touBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BidSucess res = new Gson().fromJson(rawRes, BidSucess.class);
                    // On success the purchase list opens with CLEAR_TOP, which drops activities
                    // above it from the task, and this page finishes.
                    if (res.getStatus().equals("1")) {
                        showToast("投标成功");
                        Intent intent = PurchaseListActivity.actionToView(WantedBiddingActivity.this, 3, false);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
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
     * 确认弹出框
     */

    private void tip() {
        // Each tap of save inflates a new dialog view and reassigns cancel, confirm and dialog, so
        // onClick always dismisses the latest dialog.
        View view = LayoutInflater.from(this).inflate(R.layout.bid_confirm, null);
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Touches outside do not close it; only cancel or confirm dismisses it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Binds one price row per purchase item, with a tax-inclusive and a tax-exclusive field plus
     * the rate, and keeps the typed prices in the row items.
     */
    class TaxListViewAdapter extends CustomAdapter<WantedDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            View root = LayoutInflater.from(WantedBiddingActivity.this).inflate(R.layout.tax_detail_item, null, false);
            return new ViewHolder(root);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            // Titles combine a fixed label with the item's purchase name.
            holder.taxTitle.setText("含税到场价-" + taxAdapter.getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-" + taxAdapter.getItem(position).getPurchase_name());
            // A holder bound again still carries its previous watcher, which captured an old
            // position; removing it first stops edits from writing into the wrong item.
            if (holder.taxWatcher != null) {
                holder.taxPrice.removeTextChangedListener(holder.taxWatcher);
            }
            holder.taxWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    // Marks that a real edit happened so afterTextChanged recomputes the total.
                    istaxchage = true;
                    Tool.ControlEditText(s, holder.taxPrice);//设置输班小数点的位数
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the text in this row's item, then sums every row again rather than
                    // adjusting the old total.
                    if (istaxchage) {
                        taxAdapter.getItem(position).setBaojia(holder.taxPrice.getText().toString());
                        float price = 0;
                        for (int i = 0; i < taxAdapter.getData().size(); i++) {
                            if (!TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())) {
                                // Row value is price × quantity (nums), which must parse as a
                                // float.
                                float i1 = Float.parseFloat(taxAdapter.getData().get(i).getBaojia()) * Float.parseFloat(taxAdapter.getItem(i).getNums());
                                // Day count is cut to a whole number before multiplying; e.g.
                                // price "12.5", nums "4", day_nums "3.7" gives 50 × 3 = 150 added
                                // to the total.
                                price += ((int) Float.parseFloat(taxAdapter.getItem(i).getDay_nums()) * i1);
                            }
                        }
                        taxArrivalPrice.setText("含税到场价-投标合价:" + Tool.TwoDecimal(price) + "元");
                        istaxchage = false;
                    }
                }
            };
            holder.taxPrice.addTextChangedListener(holder.taxWatcher);

            if (holder.noTaxWatcher != null) {
                holder.noTaxPrice.removeTextChangedListener(holder.noTaxWatcher);
            }
            holder.noTaxWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                                          int count) {
                    isnottaxchage = true;
                    Tool.ControlEditText(s, holder.noTaxPrice);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (isnottaxchage) {
                        taxAdapter.getItem(position).setBubaojia(holder.noTaxPrice.getText().toString());
                        float price = 0;
                        for (int i = 0; i < taxAdapter.getData().size(); i++) {
                            float i1;
                            if (!TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())) {
                                i1 = Float.parseFloat(taxAdapter.getData().get(i).getBubaojia()) * Float.parseFloat(taxAdapter.getItem(i).getNums());
                                price += ((int) Float.parseFloat(taxAdapter.getItem(i).getDay_nums()) * i1);
                            }
                        }
                        taxWithoutArrival.setText("不含税到场价-投标合价:" + Tool.TwoDecimal(price) + "元");
                        isnottaxchage = false;
                    }
                }
            };
            holder.noTaxPrice.addTextChangedListener(holder.noTaxWatcher);

            // Uses this row's position in the separately loaded rate list, which is skipped while
            // that list is empty.
            if (desc_vec.size() > 0) {
                holder.taxValue.setText(desc_vec.get(position).getAdded_value() + "%");
            }
            // Shows only the column that isEmpty checks for this invoice choice; the divider is
            // hidden in both cases.
            if (ticket_request.equals("不需要发票")) {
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
        }

        /**
         * Caches the row's views and the two watchers currently attached to its price fields.
         */
        class ViewHolder extends CustomViewHolder {
            private RelativeLayout taxValueTitle, taxLayout, noTaxLayout;
            private TextView taxValue, taxTitle, taxCopytitle, noTaxTitle, noTaxCopytitle;
            private EditText taxPrice, noTaxPrice;
            private View line;
            /**
             * Kept so onBindViewHolder can remove them before attaching new ones.
             */
            private TextWatcher taxWatcher, noTaxWatcher;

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
}

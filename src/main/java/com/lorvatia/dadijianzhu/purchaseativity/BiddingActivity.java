/*
 * Lets the user place a bid on one material purchase. It loads the purchase detail and a per-item
 * value list from two endpoints, shows one editable price row per item, checks the entered prices
 * and the confirmation ticks, and posts the bid. handlData records the invoice requirement in
 * ticket_request, and that value decides whether tax-inclusive or tax-exclusive prices are shown
 * and required. Row text watchers write each typed price into its item bean and refresh the
 * running total. The save button opens a confirmation dialog; its confirm button runs isEmpty,
 * which builds the rows JSON and calls startToSave only when every check passes.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.lorvatia.dadijianzhu.adapter.PurchaseDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.BidSucess;
import com.lorvatia.dadijianzhu.entity.PurchaseDetail;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BiddingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Purchase id read from the launching intent's "id" extra and sent to both load requests.
     */
    String id = "";
    private ScrollView myScrollView;
    private ListLayout goodsLayout;
    private RelativeLayout layout;
    private TextView tax;
    private ListViewCannotScroll taxListview;
    private TaxListViewAdapter taxAdapter;
    private EditText note;
    private ImageView agreement;
    private TextView provisions;
    private TextView statement;
    private CheckedTextView quality;
    private TextView qualityText;
    private CheckedTextView payType;
    private TextView payTypeText;
    private CheckedTextView invoiceRequirement;
    private TextView invoiceText;
    private TextView taxArrivalPrice;
    private TextView taxWithoutArrival;
    private Button save;
    private TextView bidTipNext;
    private TextView cancel;
    private TextView confirm;
    private Dialog dialog;

    /**
     * Rebuilt by isEmpty as an object holding the "rows" array and read by startToSave, so it
     * reflects the prices as they stood at the last confirm.
     */
    private JSONObject jsonObject;
    /**
     * Per-item values from the pre-bid request, looked up by the same row position as the detail
     * item list; it stays empty until that request succeeds.
     */
    List<TickeyValue.DescVecBean> desc_vec = new ArrayList<>();
    String quality_request = "";
    String pay_way = "";
    String ticket_request = "";
    String ticket_request_id = "";
    String material_purchase_id = "";
    String pay_id = "";
    /**
     * Set in a row's onTextChanged and cleared in its afterTextChanged; each flag is a single
     * field shared by every row of its kind.
     */
    boolean istaxchage = false;
    boolean isnottaxchage = false;

    /**
     * One "0" string per item, sized and filled by handlData.
     */
    String[] taxStr;
    String[] notaxStr;

    /**
     * Puts a back view on the left and the page title in the centre; tapping the left view goes
     * straight to the base back handling.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        TextView center = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        center.setText("我要投标");
        titleBar.setCenterView(center);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BiddingActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * The layout must be set before initViews looks up views, and initViews must run before the
     * requests, because their callbacks use taxAdapter and goodsLayout.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_bidding);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }

        initViews();
        // Both requests are asynchronous and can finish in either order. If the detail arrives
        // first, the rows are bound again once desc_vec is filled.
        getAddTicketValue();
        initData();
    }

    /**
     * 获取页面展示需要的值
     */
    private void getAddTicketValue() {
        // Sends session, user and purchase id. On status "1" it replaces desc_vec and redraws the
        // rows so each shows its value. Any other status or a failure leaves desc_vec empty, and
        // parse errors are printed and swallowed.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("material_purchase_id", id);

        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialToubiao_getBeforeTouBiaoBypt, jo.toString(), new
                NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    TickeyValue res = new Gson().fromJson(rawRes, TickeyValue.class);
                    if (res.getStatus().equals("1")) {
                        desc_vec = res.getDesc_vec();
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


    private void initData() {
        // Only the purchase id is sent here; on status "1" the parsed detail goes to handlData,
        // and any exception thrown there is caught and printed by this callback.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);

        doHttpRequest(new SafeNetWorkTask(0, "", Http.MATERIALPURCHASE_GETDETAILBYPTV2, jo
                .toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    PurchaseDetail res = new Gson().fromJson(rawRes, PurchaseDetail.class);
                    if (res.getStatus().equals("1")) {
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

    /**
     * Takes the item list from the detail: the goods summary gets its own adapter over it, and the
     * price rows are bound to it through taxAdapter.
     */
    private void handlData(PurchaseDetail res) {
        taxStr = new String[res.getInfos().getDesc_vec().size()];
        notaxStr = new String[res.getInfos().getDesc_vec().size()];
        for (int i = 0; i < taxStr.length; i++) {
            taxStr[i] = "0";
            notaxStr[i] = "0";
        }
        if (res != null && res.getInfos() != null && res.getInfos().getDesc_vec() != null) {
            PurchaseDetailGoodsAdapter adapter = new PurchaseDetailGoodsAdapter(this, res.getInfos().getDesc_vec());
            goodsLayout.setAdapter(adapter);
        }

        // The price rows store typed prices into these item beans through setBaojia and
        // setBubaojia, and isEmpty reads them back from the same list.
        taxAdapter.setData(res.getInfos().getDesc_vec());

        taxAdapter.notifyDataSetChanged();

        quality_request = res.getInfos().getIquality_request();
        pay_way = res.getInfos().getPay_way();
        ticket_request = res.getInfos().getTicket_request();
        // "不需要发票" means no invoice is needed; then only the tax-exclusive total is shown. Any
        // other value shows only the tax-inclusive total. The same comparison picks the row layout
        // and the required price in isEmpty.
        if (ticket_request.equals("不需要发票")) {
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        } else {
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
        material_purchase_id = res.getInfos().getId();
        ticket_request_id = res.getInfos().getTicket_request_id();
        pay_id = res.getInfos().getId();

        qualityText.setText(quality_request);
        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        // Uses the first item's added_value as a fraction shown as a percent, e.g. "0.25" becomes
        // "25.0%"; an empty value shows "0.0%". An empty item list makes get(0) throw, which
        // initData's callback catches, so the tax text stays unset.
        String rate = res.getInfos().getDesc_vec().get(0).getAdded_value();
        if (TextUtils.isEmpty(rate)) {
            rate = "0";
        }
        tax.setText(Float.parseFloat(rate) * 100 + "%");
    }

    /**
     * Looks up every view and attaches this activity as click listener for the toggles, the clause
     * link and save.
     */
    private void initViews() {
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        // 由于默认会获取焦点在编辑框，所以需要下面两句话来设置
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        myScrollView.requestFocus();
        myScrollView.smoothScrollTo(0, 20);

        goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
        goodsLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));

        layout = (RelativeLayout) findViewById(R.id.tax_title);
        tax = (TextView) findViewById(R.id.tax);
        taxListview = (ListViewCannotScroll) findViewById(R.id.tax_listview);
        taxListview.setFocusable(false);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setAdapter(taxAdapter);

        note = (EditText) findViewById(R.id.note);
        agreement = (ImageView) findViewById(R.id.agreement);
        agreement.setOnClickListener(this);
        // The agreement and the three requirement toggles start selected, so isEmpty's tick checks
        // pass unless the user unticks one.
        agreement.setSelected(true);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        statement = (TextView) findViewById(R.id.statement);
        setTextColor(statement);

        quality = (CheckedTextView) findViewById(R.id.quality);
        quality.setOnClickListener(this);
        quality.setSelected(true);
        qualityText = (TextView) findViewById(R.id.quality_text);

        payType = (CheckedTextView) findViewById(R.id.pay_type);
        payType.setOnClickListener(this);
        payType.setSelected(true);
        payTypeText = (TextView) findViewById(R.id.pay_type_text);

        invoiceRequirement = (CheckedTextView) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setOnClickListener(this);
        invoiceRequirement.setSelected(true);
        invoiceText = (TextView) findViewById(R.id.invoice_text);

        taxArrivalPrice = (TextView) findViewById(R.id.tax_arrival_price);
        taxWithoutArrival = (TextView) findViewById(R.id.tax_without_arrival);

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    /**
     * Gives the statement text style0 everywhere except the single characters at offsets 17 and
     * 36, which get style3. The text must be at least 37 characters long, or setSpan throws.
     */
    private void setTextColor(TextView textView) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style3), 17, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 18, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style3), 36, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 37, textView.length(), Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * confirm and cancel are views of the dialog built in tip, so dialog is set whenever they are
     * clicked. The four toggles just flip their selected state, which isEmpty checks before
     * submitting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.confirm:
                dialog.dismiss();
                isEmpty();
                break;
            case R.id.agreement:
                if (agreement.isSelected()) {
                    agreement.setSelected(false);
                } else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions://招投标条款
                Intent provisions_intent = new Intent(this, ProvisionActivity.class);
                // The clause screen is told which text to load through the "copy_code" extra.
                provisions_intent.putExtra("copy_code", "cl_ttk");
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
            case R.id.save:
                tip();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Walks every item once, flagging an empty price or a price above the item's price for both
     * fields. For example, with price "100", a typed "120" sets the limit flag. It also collects
     * each item's id and both prices into a row object.
     */
    private void isEmpty() {
        boolean taxPirceEmpty = false;
        boolean noTaxPirceEmpty = false;
        boolean taxPircelimit = false;
        boolean notaxPircelimit = false;
        JSONArray array = new JSONArray();
        jsonObject = new JSONObject();
        for (int i = 0; i < taxAdapter.getData().size(); i++) {
            if (TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())) {
                taxPirceEmpty = true;
            } else if (Float.parseFloat(taxAdapter.getData().get(i).getBaojia()) >
                    Float.parseFloat(taxAdapter.getData().get(i).getPrice())) {
                taxPircelimit = true;
            }
            if (TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())) {
                noTaxPirceEmpty = true;
            } else if (Float.parseFloat(taxAdapter.getData().get(i).getBubaojia()) >
                    Float.parseFloat(taxAdapter.getData().get(i).getPrice())) {
                notaxPircelimit = true;
            }
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("material_purchase_desc_id", taxAdapter.getData().get(i).getId());
                tmpObj.put("hs_bao_price", taxAdapter.getData().get(i).getBaojia());
                tmpObj.put("bhs_bao_price", taxAdapter.getData().get(i).getBubaojia());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            array.put(tmpObj);

        }
        // The rows array is wrapped and stored before any check runs, so jsonObject is replaced on
        // every confirm even when submission stops.
        try {
            jsonObject.put("rows", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the price that matches the invoice mode must be filled, but a price over the limit
        // in either field still blocks. Checks run in a fixed order and the first failure shows
        // its toast and stops.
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
        if (taxPircelimit || notaxPircelimit) {
            showToast("报价不能超过投标限价");

        } else if (!agreement.isSelected()) {
            showToast("请阅读并同意《招标条款》");
        } else if (!quality.isSelected()) {
            showToast("请勾选质量要求");

        } else if (!payType.isSelected()) {
            showToast("请勾选支付方式");

        } else if (!invoiceRequirement.isSelected()) {
            showToast("请勾选发票要求");

        } else {
            //去投标
            startToSave();
        }
    }

    /**
     * Quality and pay way are sent as the displayed text. The rows JSON is embedded as a string
     * property, not a nested object.
     */
    private void startToSave() {
        JsonObject jo = new JsonObject();
        jo.addProperty("iquality_request", qualityText.getText().toString());
        jo.addProperty("material_purchase_id", material_purchase_id);
        jo.addProperty("material_toubiao_desc_json", jsonObject.toString());
        jo.addProperty("pay_way", payTypeText.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("ticket_request_id", ticket_request_id);
        jo.addProperty("user_id", app.user.getUser_id());


        doHttpRequest(new SafeNetWorkTask(0, "", Http.materialToubiao_touBiaoBypt, jo.toString(), new
                NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BidSucess res = new Gson().fromJson(rawRes, BidSucess.class);
                    // On success it returns to the purchase list via actionToView with argument 1,
                    // clearing activities above it, and closes this screen. Otherwise the server's
                    // desc is shown in a tip dialog.
                    if (res.getStatus().equals("1")) {
                        showToast("投标成功");

                        Intent intent = PurchaseListActivity.actionToView(BiddingActivity.this, 1);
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
     * Builds a new confirmation dialog on every save tap and replaces the dialog, cancel and
     * confirm fields, which onClick then uses. Taps outside the dialog do not close it.
     */
    private void tip() {
        View view = LayoutInflater.from(this).inflate(R.layout.bid_confirm, null);
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Binds one row per item with a tax-inclusive and a tax-exclusive price field. Typed values
     * are written straight into the item beans, and the page totals are recomputed from all items.
     */
    class TaxListViewAdapter extends CustomAdapter<PurchaseDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(BiddingActivity.this).inflate(R.layout.tax_detail_item, null,
                    false));
        }

        /**
         * Rows are reused, so the watcher attached on an earlier bind is removed before a new one
         * is added. Without that, a reused row would keep writing into the bean at its old
         * position.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;

            holder.taxTitle.setText("含税到场价-" + getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-" + getItem(position).getPurchase_name());


            if (holder.taxWatcher != null) {
                holder.taxPrice.removeTextChangedListener(holder.taxWatcher);
            }
            holder.taxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    istaxchage = true;
                    Tool.ControlEditText(s, holder.taxPrice);
                }

                // Acts only after onTextChanged has set the flag, then clears it. It stores the
                // text in the bean at this row's position and sums nums times price over all items
                // with a price. For example, nums 10 and 5 with prices 2 and 3 give 35, which is
                // passed to TwoDecimal for the total.
                @Override
                public void afterTextChanged(Editable s) {
                    if (istaxchage) {
                        getItem(position).setBaojia(holder.taxPrice.getText().toString());
                        float price = 0;
                        for (int i = 0; i < taxAdapter.getData().size(); i++) {
                            if (!TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())) {

                                float parseFloat = Float.parseFloat(taxAdapter.getData().get(i).getBaojia());
                                price += Float.parseFloat(getItem(i).getNums()) * parseFloat;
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
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    isnottaxchage = true;
                    Tool.ControlEditText(s, holder.noTaxPrice);
                }

                // Mirrors the tax-inclusive watcher for the tax-exclusive price, storing into
                // bubaojia and updating the tax-exclusive total.
                @Override
                public void afterTextChanged(Editable s) {
                    if (isnottaxchage) {

                        getItem(position).setBubaojia(holder.noTaxPrice.getText().toString());
                        float price = 0;
                        for (int i = 0; i < taxAdapter.getData().size(); i++) {
                            if (!TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())) {
                                float parseFloat = Float.parseFloat(taxAdapter.getData().get(i).getBubaojia());
                                price += Float.parseFloat(getItem(i).getNums()) * parseFloat;
                            }

                        }
                        taxWithoutArrival.setText("不含税到场价-投标合价:" + Tool.TwoDecimal(price) + "元");
                        isnottaxchage = false;
                    }
                }
            };
            holder.noTaxPrice.addTextChangedListener(holder.noTaxWatcher);
            // Until the pre-bid request fills desc_vec, this is skipped and the value text is left
            // as it was. Once filled, desc_vec needs an entry for every row position.
            if (desc_vec.size() > 0) {
                holder.taxValue.setText(desc_vec.get(position).getAdded_value() + "%");
            }

            // The no-invoice mode shows only the tax-exclusive input and hides the tax value
            // header; otherwise only the tax-inclusive input and the header show. The separator
            // line is hidden in both modes.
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
         * Holds a row's views plus the watchers currently attached to its two price fields, so the
         * next bind can detach them.
         */
        class ViewHolder extends CustomViewHolder {

            private RelativeLayout taxValueTitle;
            private TextView taxValue;
            private RelativeLayout taxLayout;
            private TextView taxTitle;
            private EditText taxPrice;
            private TextView taxCopytitle;
            private RelativeLayout noTaxLayout;
            private View line;
            private TextView noTaxTitle;
            private EditText noTaxPrice;
            private TextView noTaxCopytitle;
            private TextWatcher taxWatcher;
            private TextWatcher noTaxWatcher;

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
     * Shows an item's name, its quantity with unit and its price with unit, each as a single
     * concatenated string.
     */
    class ListViewAdapter extends CustomAdapter<PurchaseDetail.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(BiddingActivity.this).inflate(R.layout.materi_detail_item, null,
                    false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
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

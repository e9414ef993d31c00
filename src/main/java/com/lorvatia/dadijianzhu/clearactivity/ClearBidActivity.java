/*
 * Lets the user place a bid on one purchase. The purchase id comes from the launching intent, and
 * two asynchronous requests fetch the per-item tax values and the purchase detail. Both feed a
 * read-only material list and a price-entry list. The price list's text watchers write each typed
 * price back into its item and redraw the running total. Pressing save opens a confirm dialog.
 * Confirming runs isEmpty, which builds the rows JSON into a shared field and validates it, and
 * startToSave then posts that field.
 */
package com.lorvatia.dadijianzhu.clearactivity;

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
import com.lorvatia.dadijianzhu.activity.ClearActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.BidSucess;
import com.lorvatia.dadijianzhu.entity.ClearDetail;
import com.lorvatia.dadijianzhu.entity.TickeyValue;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*
*清包工投标主界面
*/

public class ClearBidActivity extends BaseActivity implements View.OnClickListener {
    private ScrollView myScrollView;

    private ListViewCannotScroll materialListview;
    private ListViewAdapter materiAdapter;
    private RelativeLayout layout;//判断税率标题
    private TextView tax;//税率
    private ListViewCannotScroll taxListview;
    private TaxListViewAdapter taxAdapter;
    private ImageView agreement;//清包工投标条款协议选中
    private TextView provisions;//清包工投标条款
    private TextView statement;//投标承诺
    private CheckedTextView payType;//付款方式选中（已收取）
    private TextView payTypeText;//付款方式
    private CheckedTextView invoiceRequirement;//发票要求
    private TextView invoiceText;//发票内容
    private TextView taxArrivalPrice;//含税到场价
    private TextView taxWithoutArrival;//不含税到场价
    private EditText note;//备注
    private Button save;//保存

    private Dialog dialog;//对话框
    private TextView confirm;//确定按钮
    private TextView cancel;//取消按钮
    private TextView bidTip;
    private TextView bidTipNext;//下次不再提醒
    /**
     * Holds the rows payload that isEmpty rebuilds on each confirm; startToSave serializes it, so
     * isEmpty must run first.
     */
    private JSONObject jsonObject;
    /**
     * Purchase id read from the intent extra "id" and sent by both load requests; it becomes null
     * if the extra is absent, since getStringExtra returns null then.
     */
    String id = "";
    /**
     * Per-item tax values from getAddTicketValue; stays empty until that response succeeds, and
     * the tax adapter reads it by row position.
     */
    List<TickeyValue.DescVecBean> desc_vec =new ArrayList<>();
    String pay_way = "";
    /**
     * Invoice requirement text from the detail response; comparing it with "不需要发票" decides which
     * price fields are shown per row, which total line is visible and which prices isEmpty
     * requires.
     */
    String ticket_request = "";
    String ticket_request_id = "";
    String material_purchase_id = "";
    String pay_id ="";
    /**
     * Set in a row's onTextChanged and cleared in afterTextChanged, so the total is recomputed
     * only after an edit; this one flag is shared by all rows, as is its untaxed twin below.
     */
    boolean istaxchage = false;
    boolean isnottaxchage = false;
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
                ClearBidActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews looks up views, and both requests run after
        // initViews because their callbacks use the adapters it creates.
        setMyContentView(R.layout.activity_clear_bid);
        Intent intent = getIntent();
        if(null != intent){
            id = intent.getStringExtra("id");
        }
        initViews();
        // Both requests are asynchronous; whichever returns last, each one refreshes the tax
        // adapter, so rows are redrawn with whatever tax values and item data exist by then.
        getAddTicketValue();
        initData();
    }


    /**
     * Sends session, user and purchase id; on status "1" stores the per-item tax list and
     * refreshes the tax rows, on any other status shows the server's message. Parse errors are
     * only printed, and a failed request does nothing.
     */
    private void getAddTicketValue() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("qingbaogong_purchase_id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_getBeforeTouBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    TickeyValue res = new Gson().fromJson(rawRes, TickeyValue.class);
                    if (res.getStatus().equals("1")) {
                        desc_vec = res.getDesc_vec();
                        taxAdapter.notifyDataSetChanged();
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
        }), false);
    }

    /**
     * Fetches the purchase detail by id alone; on status "1" hands it to handlData, otherwise
     * shows the message. Exceptions thrown inside handlData also land in this catch and are only
     * printed.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    ClearDetail res = new Gson().fromJson(rawRes, ClearDetail.class);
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
     * Sizes the two price arrays to the item count and fills them with "0", gives the same item
     * list to both adapters, then stores the pay and invoice fields and picks which total line is
     * visible.
     */
    private void handlData(ClearDetail res) {
        taxStr = new String[res.getInfos().getDesc_vec().size()];
        notaxStr = new String[res.getInfos().getDesc_vec().size()];
        for(int i = 0;i< taxStr.length; i++){
            taxStr[i] = "0";
        }
        for(int i = 0;i< notaxStr.length; i++){
            notaxStr[i] = "0";
        }
        materiAdapter.setData(res.getInfos().getDesc_vec());
        materiAdapter.notifyDataSetChanged();
        taxAdapter.setData(res.getInfos().getDesc_vec());
        taxAdapter.notifyDataSetChanged();
        pay_way = res.getInfos().getPay_way();
        ticket_request = res.getInfos().getTicket_request();
        // With no invoice only the untaxed total shows; any other requirement text shows the taxed
        // total.
        if(ticket_request.equals("不需要发票")){
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        }else{
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
        // The purchase id used by startToSave and pay_id are both taken from the same infos id.
        material_purchase_id = res.getInfos().getId();
        ticket_request_id = res.getInfos().getTicket_request_id();
        pay_id = res.getInfos().getId();
        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        // The header rate comes from the first item only; an empty item list makes get(0) throw,
        // which the caller's catch prints. The rate is multiplied by 100 as a float, so "0.5"
        // shows "50.0%" and an empty rate shows "0.0%".
        String rate = res.getInfos().getDesc_vec().get(0).getAdded_value();
        if(TextUtils.isEmpty(rate)){
            rate = "0";
        }
        tax.setText(Float.parseFloat(rate)*100+"%");
    }

    /**
     * Looks up every view and routes clicks to this activity. The agreement, pay type and invoice
     * checks start selected, and isEmpty requires all three to still be selected.
     */
    private void initViews() {
        myScrollView=(ScrollView)findViewById(R.id.myScrollView);
        // Gives focus to the scroll view itself at start and scrolls it to y position 20.
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        myScrollView.requestFocus();
        myScrollView.smoothScrollTo(0, 20);

        //主材信息
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        materiAdapter = new ListViewAdapter();
        materialListview.setAdapter(materiAdapter);
        //判断是否含税
        layout = (RelativeLayout)findViewById(R.id.tax_title);
        //税率
        tax = (TextView)findViewById(R.id.tax);
        //税率listView
        taxListview = (ListViewCannotScroll)findViewById(R.id.tax_listview);
        taxListview.setFocusable(false);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setAdapter(taxAdapter);
        // 我的报价备注
        note = (EditText)findViewById(R.id.note);
        //清包工投标条款协议选中
        agreement = (ImageView)findViewById(R.id.agreement);
        agreement.setSelected(true);
        agreement.setOnClickListener(this);
        //清包工投标条款
        provisions = (TextView)findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        //投标承诺
        statement = (TextView)findViewById(R.id.statement);
        // Applies the highlight spans to the pledge text; see setTextColor for the fixed offsets.
        setTextColor(statement);
        //付款方式选中（已收取）
        payType = (CheckedTextView)findViewById(R.id.pay_type);
        payType.setSelected(true);
        payType.setOnClickListener(this);
        //付款方式
        payTypeText = (TextView)findViewById(R.id.pay_type_text);
        //发票要求
        invoiceRequirement = (CheckedTextView)findViewById(R.id.invoice_requirement);
        invoiceRequirement.setSelected(true);
        invoiceRequirement.setOnClickListener(this);
        //发票内容
        invoiceText = (TextView)findViewById(R.id.invoice_text);
        //含税到场价
        taxArrivalPrice = (TextView)findViewById(R.id.tax_arrival_price);
        //不含税到场价
        taxWithoutArrival = (TextView)findViewById(R.id.tax_without_arrival);
        //保存
        save = (Button)findViewById(R.id.save);
        save.setOnClickListener(this);
    }


    /**
     * Rebuilds the text with spans at fixed offsets: the single characters at 17 and 36 get style3
     * and everything else style0. The text must be at least 37 characters long, or setSpan throws
     * for an out-of-range span.
     */
    private void setTextColor(TextView textView) {
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        //改变textView前17的字体样式
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //改变textView中17到18处字体样式
        style.setSpan(new TextAppearanceSpan(this, R.style.style3), 17, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 18, 36, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //改变textView中36到37处字体样式
        style.setSpan(new TextAppearanceSpan(this, R.style.style3), 36, 37, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 37, textView.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(style, TextView.BufferType.SPANNABLE);
    }
    @Override
    public void onClick(View v) {
        // One handler serves the page's views and the dialog's buttons, told apart by view id; the
        // confirm and cancel ids only arrive after tip has created the dialog.
        switch(v.getId()){
            case R.id.confirm:
                // Confirm closes the dialog first, then validation runs and, if it passes, the bid
                // is sent.
                dialog.dismiss();
                isEmpty();
                break;
            case R.id.agreement://清包工投标条款协议选中
                // Each of the three check views only flips its selected state here; isEmpty reads
                // that state at confirm time.
                if(agreement.isSelected()){
                    agreement.setSelected(false);
                }else{
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions://清包工投标条款
                // Opens ProvisionActivity with a fixed copy_code extra that the terms page
                // receives.
                Intent provisions_intent = new Intent(this,ProvisionActivity.class);
                provisions_intent.putExtra("copy_code","qbg_ttk");//清包工投标条款
                startActivity(provisions_intent);
                break;
            case R.id.pay_type://付款方式选中（已收取）
                if(payType.isSelected()){
                    payType.setSelected(false);
                }else{
                    payType.setSelected(true);
                }
                break;
            case R.id.invoice_requirement://发票要求
                if(invoiceRequirement.isSelected()){
                    invoiceRequirement.setSelected(false);
                }else{
                    invoiceRequirement.setSelected(true);
                }
                break;
            case R.id.save:
                // Save does not submit directly; it shows the confirm dialog first.
                tip();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the payload as well as validating it. For each tax row it notes whether either price
     * is empty or above the row's limit price, and adds a row with the item id and both prices to
     * jsonObject. Prices compare as floats, so "120" against a limit of "100" sets the limit flag.
     */
    private void isEmpty() {
        boolean taxPirceEmpty = false;
        boolean noTaxPirceEmpty = false;
        boolean taxPircelimit = false;
        boolean notaxPircelimit  = false;
        JSONArray array=new JSONArray();
        jsonObject = new JSONObject();
        for(int i = 0; i < taxAdapter.getData().size(); i++){
            if(TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())){
                taxPirceEmpty = true;
            }else{
                if(Float.parseFloat(taxAdapter.getData().get(i).getBaojia()) > Float.parseFloat(taxAdapter.getData().get(i).getPrice())){
                    taxPircelimit = true;
                }
            }
            if(TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())){
                noTaxPirceEmpty = true;
            }else{
                if(Float.parseFloat(taxAdapter.getData().get(i).getBubaojia()) > Float.parseFloat(taxAdapter.getData().get(i).getPrice())){
                    notaxPircelimit = true;
                }
            }
            // Every item gets a row whatever its validity; the unused price kind is sent as it
            // stands, and a null value leaves its key out because JSONObject.put with null removes
            // the mapping.
            JSONObject tmpObj = new JSONObject();
            try {
                tmpObj.put("qingbaogong_purchase_desc_id",taxAdapter.getData().get(i).getId());
                tmpObj.put("hs_bao_price",taxAdapter.getData().get(i).getBaojia());
                tmpObj.put("bhs_bao_price",taxAdapter.getData().get(i).getBubaojia());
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
        // Only the price kind that matches the invoice requirement must be filled; the other
        // kind's empty flag is ignored.
        if(ticket_request.equals("不需要发票")){
            if(noTaxPirceEmpty){
                showToast("报价不能为空");
                return ;
            }
        }else{
            if(taxPirceEmpty){
                showToast("报价不能为空");
                return ;
            }
        }
        // Limit flags are set only for filled prices, and either kind over its limit blocks the
        // save. After that the three check views are tested in order and only the first unchecked
        // one is reported.
        if(taxPircelimit || notaxPircelimit ){
            showToast("报价不能超过投标限价");
        }else{
            if (!agreement.isSelected()) {
                showToast("请阅读并同意《清包工投标条款》");
            } else if (!payType.isSelected()) {
                showToast("请勾选支付方式");
            } else if (!invoiceRequirement.isSelected()) {
                showToast("请勾选发票要求");
            } else {
                startToSave();
            }
        }
    }

    /**
     * Posts the bid with the rows JSON as a string field and the pay way taken from the displayed
     * text. On status "1" it starts ClearActivity with FLAG_ACTIVITY_CLEAR_TOP, so if that
     * activity is already in the task the ones above it are closed, and then finishes this one.
     */
    private void startToSave() {
        JsonObject jo = new JsonObject();
        jo.addProperty("qingbaogong_purchase_id", material_purchase_id);
        jo.addProperty("qingbaogong_toubiao_desc_json", jsonObject.toString());
        jo.addProperty("pay_way", payTypeText.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("ticket_request_id", ticket_request_id);
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_touBiaoBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    BidSucess res = new Gson().fromJson(rawRes, BidSucess.class);
                    if (res.getStatus().equals("1")) {
                        showToast("投标成功");
                        Intent intent = new Intent(ClearBidActivity.this, ClearActivity.class);
                        //设置标志位FLAG_ACTIVITY_CLEAR_TOP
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
     * Inflates a new confirm dialog on every save press and routes its cancel and confirm clicks
     * to onClick; the dialog field is replaced each time. Touching outside the dialog does not
     * close it.
     */
    private void tip() {
        View   view = LayoutInflater.from(this).inflate(R.layout.bid_confirm, null);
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
     * Sized to the item count and filled with "0" by handlData; null until the detail response
     * arrives.
     */
    String[] taxStr ;//含税价格
    String[] notaxStr ;//不含税




    //主材信息适配器
    class ListViewAdapter extends CustomAdapter<ClearDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
            // Inflating with a null parent means the root layout parameters from the item XML are
            // not applied.
            return new ViewHolder(LayoutInflater.from(ClearBidActivity.this).inflate(R.layout.clear_information_item, null, false));
        }
        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView count;
            private TextView day;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                day = (TextView) itemView.findViewById(R.id.day);
            }
        }
        /**
         * Each material row shows the type, the item name and the quantity directly followed by
         * its unit, so nums "12" with unit "m" shows "12m".
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getQingbaogong_type());
            holder.count.setText(getItem(position).getZixiang_name());
            holder.day.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            holder.day.setTextColor(getResources().getColor(R.color.title_bg));
        }
    }
    //税率明细适配器
    class TaxListViewAdapter extends CustomAdapter<ClearDetail.InfosBean.DescVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup root, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearBidActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }
        class ViewHolder extends CustomViewHolder {
            //税率信息
            private RelativeLayout taxValueTitle;
            private TextView taxValue;
            private RelativeLayout taxLayout;
            private TextView taxTitle;
            private EditText taxPrice;
            private TextView taxCopytitle;

            private View line;

            //不含税信息
            private RelativeLayout noTaxLayout;
            private TextView noTaxTitle;
            private EditText noTaxPrice;
            private TextView noTaxCopytitle;
            /**
             * The watchers are kept on the holder so a reused row can remove its previous watchers
             * before new ones are attached.
             */
            private TextWatcher taxWatcher;
            private TextWatcher noTaxWatcher;

            public ViewHolder(View itemView) {
                super(itemView);
                //税率信息
                taxValueTitle = (RelativeLayout)itemView.findViewById(R.id.tax_value_title);
                taxValue = (TextView)itemView.findViewById(R.id.tax_value);
                taxLayout = (RelativeLayout)itemView.findViewById(R.id.tax_layout);
                taxTitle = (TextView)itemView.findViewById(R.id.tax_title);
                taxPrice = (EditText)itemView. findViewById(R.id.tax_price);
                taxCopytitle = (TextView)itemView.findViewById(R.id.tax_copytitle);
                line = (View) itemView.findViewById(R.id.line);
                //不含税信息
                noTaxLayout = (RelativeLayout)itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle = (TextView)itemView. findViewById(R.id.no_tax_title);
                noTaxPrice = (EditText)itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle = (TextView)itemView.findViewById(R.id.no_tax_copytitle);
            }
        }
        /**
         * Sets both titles, replaces both text watchers, shows the tax value when loaded and picks
         * the visible price layout by invoice requirement.
         */
        @Override
        public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            holder.taxTitle.setText("含税到场价-"+getItem(position).getZixiang_name());
            holder.noTaxTitle.setText("不含税到场价-"+getItem(position).getZixiang_name());
            // Removing the old watcher first matters because rows are reused: it captured an
            // earlier position and would otherwise write typed text into that other item too.
            if(holder.taxWatcher != null){
                holder.taxPrice.removeTextChangedListener(holder.taxWatcher);
            }
            holder.taxWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Marks that a change arrived so afterTextChanged updates the item and the
                    // total once.
                    istaxchage = true;
                    Tool.ControlEditText(s, holder.taxPrice);
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Stores the typed text as this item's taxed price, then recomputes the total
                    // over every item as price times quantity, skipping empty prices. Prices 10
                    // and 5 with quantities 3 and 2 give 30 + 10 = 40, formatted through
                    // Tool.TwoDecimal.
                    if(istaxchage){
                        getItem(position).setBaojia(holder.taxPrice.getText().toString());
                        float price = 0;
                        for(int i =0;i<taxAdapter.getData().size(); i++){

                            if(!TextUtils.isEmpty(taxAdapter.getData().get(i).getBaojia())){
                                float or =Float.parseFloat(taxAdapter.getData().get(i).getBaojia());
                                float or1 = Float.parseFloat(getItem(i).getNums());
                                price = price +or * or1;
                            }

                        }
                        taxArrivalPrice.setText("含税到场价-投标合价:"+ Tool.TwoDecimal(price)+"元");
                        // Clearing the flag means a later afterTextChanged with no onTextChanged
                        // before it leaves the item and total alone.
                        istaxchage = false;
                    }
                }
            };
            holder.taxPrice.addTextChangedListener(holder.taxWatcher);
            if(holder.noTaxWatcher != null){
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

                @Override
                public void afterTextChanged(Editable s) {
                    // Same flow as the taxed watcher, but it stores the untaxed price and writes
                    // the untaxed total line.
                    if(isnottaxchage){
                        getItem(position).setBubaojia(holder.noTaxPrice.getText().toString());
                        float price = 0;
                        for(int i =0;i<taxAdapter.getData().size(); i++){
                            if(!TextUtils.isEmpty(taxAdapter.getData().get(i).getBubaojia())){
                                float or =Float.parseFloat(taxAdapter.getData().get(i).getBubaojia());
                                price = price +or * Float.parseFloat(getItem(i).getNums());
                            }
                        }
                        taxWithoutArrival.setText("不含税到场价-投标合价:"+Tool.TwoDecimal(price)+"元");
                        isnottaxchage = false;
                    }
                }
            };
            holder.noTaxPrice.addTextChangedListener(holder.noTaxWatcher);
            // Tax values appear only once getAddTicketValue has returned; the raw value gets "%"
            // appended with no scaling, unlike the header rate in handlData.
            if(desc_vec.size()>0){
                holder.taxValue.setText(desc_vec.get(position).getAdded_value()+"%");
            }
            // No invoice shows only the untaxed input and hides the tax value header; otherwise
            // the taxed input and header show. The divider line is hidden in both cases.
            if(ticket_request.equals("不需要发票")){
                holder.noTaxLayout.setVisibility(View.VISIBLE);
                holder.taxLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.GONE);
            }else{
                holder.noTaxLayout.setVisibility(View.GONE);
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.VISIBLE);
            }

        }
    }

}

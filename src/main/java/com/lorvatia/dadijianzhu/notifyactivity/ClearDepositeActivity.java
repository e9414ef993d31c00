/*
 * Shows a read-only confirmation screen for a deposit payment. It reads key_id from the launching
 * Intent and posts it, with the session and user ids, to a deposit-detail endpoint. From the
 * parsed response it fills two lists and the payment, invoice, remark and price fields. initView
 * must run initViews before initData, because the response callback writes to the views and
 * adapters created there. handlData stores ticket_request, which both the total-price lines and
 * the tax list adapter read to choose between taxed and untaxed layouts, and the save button
 * passes the stored pay_id on to PurchasePayActivity.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.ClearDeposite;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;

public class ClearDepositeActivity extends BaseActivity implements View.OnClickListener{
    private ListViewCannotScroll materialListview;
    private ListViewAdapter materiAdapter;
    private RelativeLayout layout;
    private TextView tax;
    private ListViewCannotScroll taxListview;
    private TaxListViewAdapter taxAdapter;
    private EditText note;
    private TextView statement;
    private CheckedTextView payType;
    private TextView payTypeText;
    private CheckedTextView invoiceRequirement;
    private TextView invoiceText;
    private TextView taxArrivalPrice;
    private TextView taxWithoutArrival;
    private Button save;

    /**
     * Replaced in initView by the "key_id" Intent extra; getStringExtra returns null when that
     * extra is absent, so the empty default only survives when there is no Intent.
     */
    String  key_id = "";
    /**
     * These keep their empty defaults until a status "1" response reaches handlData; until then
     * ticket_request is "", which the tax adapter treats like any invoice-required value.
     */
    String pay_way = "";
    String ticket_request = "";
    String ticket_request_id = "";
    /**
     * handlData assigns this and pay_id from the same infos id, so both always hold the same value
     * once data has loaded.
     */
    String material_purchase_id = ""; // 材料采购ID
    String pay_id = ""; // 支付Id


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View leftView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(leftView);

        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        centerView.setText("确认付款");
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass implementation directly, so any onBackPressed override in
                // this class would be bypassed by the title's back view.
                ClearDepositeActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews runs, since every findViewById there depends on
        // it.
        setMyContentView(R.layout.activity_clear_deposite);
        Intent intent = getIntent();
        if(intent != null){
            key_id = intent.getStringExtra("key_id");
        }
        initViews();
        // initData comes last because its callback dereferences the adapters, the text views and
        // save, which initViews assigns.
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        // The body is the JSON text of the three properties built above; on success the raw
        // response is parsed into ClearDeposite inside the callback.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongToubiao_getPayDepositDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskID, String flg) {
                try {
                    ClearDeposite res = new Gson().fromJson(rawRes, ClearDeposite.class);
                    // Only status "1" fills the screen; any other status shows desc in a tip
                    // dialog. A parse failure shows a tip dialog and disables save.
                    if(res.getStatus().equals("1")){
                        handlData(res);
                    }else{
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // On a parse failure pay_id is still "", so disabling save stops the button
                    // from opening the payment screen with an empty id.
                    save.setEnabled(false);
                    showTipDialog("数据解析失败", -1);
                }
            }

            // A failed request leaves the lists empty and save enabled, with no message shown from
            // this callback.
            @Override
            public void onTaskDoneFail(String rawRes, int taskID, String flg) {

            }
        }), true);
    }

    private void handlData(ClearDeposite res) {
        // Both adapters receive the same desc_vec list: the material list shows each item's type,
        // name and quantity, while the tax list shows its prices and tax rate.
        materiAdapter.setData(res.getInfos().getDesc_vec());
        materiAdapter.notifyDataSetChanged();

        taxAdapter.setData(res.getInfos().getDesc_vec());
        // ticket_request is assigned only after this notify; the tax rows read that field whenever
        // they are bound, not at the moment of this call.
        taxAdapter.notifyDataSetChanged();


        pay_way = res.getInfos().getPay_way();
        ticket_request = res.getInfos().getTicket_request();
        material_purchase_id = res.getInfos().getId();
        ticket_request_id = res.getInfos().getTicket_request_id();
        pay_id = res.getInfos().getId();

        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        note.setText(res.getInfos().getRemark());
        // Disabling the field turns the server remark into display-only text.
        note.setEnabled(false);
        taxArrivalPrice.setText("含税到场价-投标合价:"+ res.getInfos().getShui_cost()+"元");
        taxWithoutArrival.setText("不含税到场价-投标合价:"+ res.getInfos().getNoshui_cost()+"元");
        // Only an exact match with the text "不需要发票" (no invoice needed) shows the untaxed total;
        // any other value, including null-free variants in other wording, shows the taxed total
        // instead.
        if(ticket_request.equals("不需要发票")){
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        }else{
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        materiAdapter = new ListViewAdapter();
        materialListview.setAdapter(materiAdapter);

        layout = (RelativeLayout) findViewById(R.id.tax_title);
        tax = (TextView) findViewById(R.id.tax);
        taxListview = (ListViewCannotScroll) findViewById(R.id.tax_listview);
        taxListview.setFocusable(false);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setAdapter(taxAdapter);

        note = (EditText) findViewById(R.id.note);
        statement = (TextView) findViewById(R.id.statement);
        // Works on the text already set from the layout, so the statement string in resources must
        // exist before this call.
        setTextColor(statement);

        payType = (CheckedTextView) findViewById(R.id.pay_type);
        // Both checkable views are set checked and selected here, and nothing in this class
        // changes them afterwards.
        payType.setChecked(true);
        payType.setSelected(true);
        payTypeText = (TextView) findViewById(R.id.pay_type_text);

        invoiceRequirement = (CheckedTextView) findViewById(R.id.invoice_requirement);
        invoiceRequirement.setChecked(true);
        invoiceRequirement.setSelected(true);
        invoiceText = (TextView) findViewById(R.id.invoice_text);

        taxArrivalPrice = (TextView) findViewById(R.id.tax_arrival_price);
        taxWithoutArrival = (TextView) findViewById(R.id.tax_without_arrival);

        save = (Button) findViewById(R.id.save);
        save.setOnClickListener(this);
    }

    /**
     * Applies fixed character ranges: style0 over [0,17), style3 on the single character at 17,
     * style0 over [18,36), style3 at 36, and style0 from 37 to the end. The text must be at least
     * 37 characters long, or setSpan throws an IndexOutOfBoundsException. For a 50-character
     * statement, only indexes 17 and 36 get style3.
     */
    private void setTextColor(TextView textView){
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style3), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 18, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style3), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 37, textView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Binds each desc_vec entry to one material row; rows are inflated without a parent, so the
     * root layout parameters from the item XML are not applied.
     */
    class ListViewAdapter extends CustomAdapter<ClearDeposite.InfosBean.DescVecBean>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearDepositeActivity.this).inflate(R.layout.clear_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
            ViewHolder viewHolder = (ViewHolder) customViewHolder;
            viewHolder.name.setText(getItem(position).getQingbaogong_type());
            viewHolder.count.setText(getItem(position).getZixiang_name());
            // Quantity and unit are joined with no separator, so nums "12" and unit "m" display as
            // "12m".
            viewHolder.day.setText(getItem(position).getNums()+getItem(position).getNums_unit());
            // The colour is reapplied on every bind rather than once in the holder, so each reused
            // row is set the same way.
            viewHolder.day.setTextColor(ClearDepositeActivity.this.getResources().getColor(R.color.title_bg));

        }

        class ViewHolder extends CustomViewHolder{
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
    }

    /**
     * Shows per-item taxed and untaxed bid prices plus the tax rate, with the visible block chosen
     * by the activity's ticket_request.
     */
    class TaxListViewAdapter extends CustomAdapter<ClearDeposite.InfosBean.DescVecBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(ClearDepositeActivity.this).inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, int position) {
            ViewHolder viewHolder = (ViewHolder) customViewHolder;
            viewHolder.taxTitle.setText("含税到场价-"+getItem(position).getZixiang_name());
            viewHolder.noTaxTitle.setText("不含税到场价-"+getItem(position).getZixiang_name());
            viewHolder.taxPrice.setText(getItem(position).getHs_bao_price());
            // The price fields are EditTexts but are disabled on every bind, so the values shown
            // here cannot be edited.
            viewHolder.taxPrice.setEnabled(false);
            viewHolder.noTaxPrice.setText(getItem(position).getBhs_bao_price());
            viewHolder.noTaxPrice.setEnabled(false);
            // The rate text is followed by a percent sign, so an added_value of "13" displays as
            // "13%".
            viewHolder.taxValue.setText(getItem(position).getAdded_value()+"%");


            // Every bind sets all four visibilities, so a reused row never keeps the layout from
            // its previous item. The separator line is hidden in both branches.
            if(ticket_request.equals("不需要发票")){
                viewHolder.noTaxLayout.setVisibility(View.VISIBLE);
                viewHolder.taxLayout.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.taxValueTitle.setVisibility(View.GONE);
            }else{
                viewHolder.noTaxLayout.setVisibility(View.GONE);
                viewHolder.taxLayout.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.GONE);
                viewHolder.taxValueTitle.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Holds every view looked up from tax_detail_item; the binding code reads all of them
         * except the two copy-title views.
         */
        class ViewHolder extends CustomViewHolder{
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

    @Override
    public void onClick(View v) {
        // save is the only view registered with this listener, so there is only one case.
        switch (v.getId()){
            case R.id.save:
                // pay_id is the infos id from the last successful response; before one arrives it
                // is still "".
                Intent intent = new Intent(this, PurchasePayActivity.class);
                intent.putExtra("id", pay_id);
                // The action type is a fixed string sent with every save from this screen.
                intent.putExtra("action_type", "8");
                startActivity(intent);
                break;
        }
    }
}

/*
 * Shows a read-only payment confirmation for one deposit record and then hands off to
 * PurchasePayActivity. initView reads key_id from the launching Intent, binds the views in
 * initViews and then calls initData, which posts key_id with the user's session to the
 * deposit-detail endpoint. On a usable response, handlData copies the record into the shared
 * String fields and fills two lists from the same desc_vec rows. It also chooses which totals to
 * show from ticket_request. The tax list adapter reads that same ticket_request field when it
 * binds rows, and the save button passes pay_id on to the payment screen.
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
import android.widget.ScrollView;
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
import com.lorvatia.dadijianzhu.entity.Deposite;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;

/**
 * 确认付款界面
 */

public class DepositeActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Record key taken from the "key_id" Intent extra and sent as key_id in the detail request; it
     * becomes null if the Intent lacks that extra.
     */
    String key_id = "";

    private ScrollView myScrollView;   //防止EdiText 首先获取焦点 view滚动
    private ListViewCannotScroll materialListview;  //listview不会自动滚动
    private RelativeLayout taxTitle;
    private TextView tax;
    private ListViewCannotScroll taxListview;
    private EditText note;
    private TextView statement;
    private CheckedTextView quality;
    private TextView qualityText;
    private CheckedTextView payType;
    private TextView payTypeText;
    private CheckedTextView invoiceRequirement;
    private TextView invoiceText;
    private TextView taxArrivalPrice;  //含税到场价有税价
    private TextView taxWithoutArrival;  //不含税到场价
    private Button save;
    /**
     * These strings start empty and are only overwritten by handlData, so until a response with
     * status "1" arrives they stay empty, and save would forward an empty pay_id.
     */
    String quality_request = "";
    String pay_way = "";
    String ticket_request = "";
    String ticket_request_id = "";
    String material_purchase_id = "";
    String pay_id = "";


    @Override
    protected void initTitle(CustomTitleBar mCustomTitleBar) {
        //左边
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        mCustomTitleBar.setLeftView(back);

        TextView center_tv = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        center_tv.setText("确认付款");
        mCustomTitleBar.setCenterView(center_tv);

        mCustomTitleBar
                .setOnTitleListener(new CustomTitleBar.TitleClickListener() {

                    @Override
                    public void onRightClick(View view) {
                        //监听右边
                    }

                    @Override
                    public void onLeftClick(View view) {
                        // Goes through the superclass back handling, so the title-bar arrow closes
                        // the screen the same way the system back key does.
                        DepositeActivity.super.onBackPressed();
                    }
                });
        mCustomTitleBar.setBackgroundColor(this.getResources().getColor(R.color.mine_bg));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews runs, because every findViewById there looks
        // inside it.
        setMyContentView(R.layout.activity_deposite);
        Intent intent = getIntent();
        if (intent != null){
            key_id = intent.getStringExtra("key_id");
        }
        // Views and adapters are created before the request starts, so the callback can rely on
        // save, the adapters and the text views being non-null.
        initViews();
        initData();

    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id",key_id);
        // The session id and user id come from the logged-in user held on app.user, and they
        // travel in the same JSON body as key_id.
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
            doHttpRequest(new SafeNetWorkTask(0, "", Http.materialToubiao_getPayDepositDetailBypt,
                    jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
                @Override
                public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                    // The screen is filled only when status equals "1". Any other status leaves
                    // the views as they were. A response Gson cannot parse shows a tip dialog and
                    // disables save.
                    try {
                        Deposite res = new Gson().fromJson(rawRes, Deposite.class);
                            if (res.getStatus().equals("1")){
                                handlData(res);

                            }

                    } catch (Exception e){

                        e.printStackTrace();
                        // Disabling save after a parse failure means the payment screen cannot be
                        // opened without a loaded pay_id.
                        save.setEnabled(false);
                        showTipDialog("数据解析失败", -1);
                    }
                }
                @Override
                public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                }
            }), true);

    }

    private void handlData(Deposite res) {
        // Both adapters get the same desc_vec list: the material list shows name, quantity and
        // price per row, while the tax list shows the taxed and untaxed quotes for the same rows.
        materiAdapter.setData(res.getInfos().getDesc_vec());
        materiAdapter.notifyDataSetChanged();

        taxAdapter.setData(res.getInfos().getDesc_vec());
        taxAdapter.notifyDataSetChanged();

        // The tax adapter decides row layout from ticket_request when rows are bound, so this
        // field has to hold the response value before the lists draw.
        quality_request = res.getInfos().getIquality_request();
        pay_way = res.getInfos().getPay_way();
        ticket_request = res.getInfos().getTicket_request();
        // material_purchase_id and pay_id both take the record id; only pay_id is read later, in
        // onClick.
        material_purchase_id = res.getInfos().getId();
        ticket_request_id = res.getInfos().getTicket_request_id();
        pay_id = res.getInfos().getId();

        qualityText.setText(quality_request);
        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        note.setText(res.getInfos().getRemark());
        // The remark is shown for reading only; disabling the EditText keeps it from being edited
        // or opening the keyboard.
        note.setEnabled(false);
        taxArrivalPrice.setText("含税到场价-投标合价:"+ res.getInfos().getShui_cost() +"元");
        // The ticket_request text picks which total is visible: an exact match with 不需要发票 shows
        // only the untaxed total, and any other value shows only the taxed total.
        if (ticket_request.equals("不需要发票")){
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        } else {
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
        // The untaxed text is filled in either branch, so it is already correct if visibility
        // changes.
        taxWithoutArrival.setText("不含税到场价-投标合价:"+ res.getInfos().getNoshui_cost()+"元");
        myScrollView.smoothScrollTo(0, 20);  //解决ScrollView 首先获得焦点 adapter.notifyDataSetChanged(); view会首先下滑到底
    }

    private ListViewAdapter materiAdapter;
    private TaxListViewAdapter taxAdapter;
    private void initViews() {
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        // Letting the ScrollView take focus at start keeps the note EditText from grabbing it.
        myScrollView.setFocusable(true);
        myScrollView.setFocusableInTouchMode(true);
        myScrollView.requestFocus();
        myScrollView.smoothScrollTo(0, 20);  //解决ScrollView 首先获得焦点 adapter.notifyDataSetChanged(); view会首先下滑到底
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        // The list views are made non-focusable so they cannot take focus back from the ScrollView
        // and scroll the page.
        materialListview.setFocusable(false);
        materiAdapter = new ListViewAdapter();
        materialListview.setAdapter(materiAdapter);
        taxTitle = (RelativeLayout) findViewById(R.id.tax_title);
        tax = (TextView) findViewById(R.id.tax);
        taxListview = (ListViewCannotScroll) findViewById(R.id.tax_listview);
        taxListview.setFocusable(false);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setAdapter(taxAdapter);
        note = (EditText) findViewById(R.id.note);
        statement = (TextView) findViewById(R.id.statement);
        // The statement text from the layout is restyled in place. This needs that text to have at
        // least 37 characters, or setSpan rejects the end index.
        setTextColor(statement);

        quality = (CheckedTextView) findViewById(R.id.quality);
        // Each option is shown checked and selected from the start, and nothing in this class
        // changes that later; the matching text views hold the actual values.
        quality.setChecked(true);
        quality.setSelected(true);
        qualityText = (TextView) findViewById(R.id.quality_text);
        payType = (CheckedTextView) findViewById(R.id.pay_type);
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

    private void setTextColor(TextView textView) {
        // The spans run end to end with no gap. For a 40-character text they cover 0–17, 17–18,
        // 18–36, 36–37 and 37–40.
        SpannableStringBuilder spanStr = new SpannableStringBuilder(textView.getText().toString());
        // 设置字体样式，17 和 36 处的字符使用突出样式
        spanStr.setSpan(new TextAppearanceSpan(this,
                R.style.style0), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(this,
                R.style.style3), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        spanStr.setSpan(new TextAppearanceSpan(this,
                R.style.style0), 18, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanStr.setSpan(new TextAppearanceSpan(this,
                R.style.style3), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The last span ends at textView.length(), which is the length of the original text, the
        // same length as spanStr.
        spanStr.setSpan(new TextAppearanceSpan(this,
                R.style.style0), 37, textView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spanStr, TextView.BufferType.SPANNABLE);
    }


    @Override
    public void onClick(View view) {
        // Save is the only view registered with this listener, so the default branch does nothing.
        switch (view.getId()) {
            case R.id.save:
                Intent intent = new Intent(this, PurchasePayActivity.class);
                // pay_id is the record id from the last usable response, and action_type "2" is
                // passed unchanged to PurchasePayActivity.
                intent.putExtra("id", pay_id);
                intent.putExtra("action_type", "2");
                startActivity(intent);
                break;
            default:
                break;

        }

    }


    /**
     * Binds each desc_vec row to materi_detail_item. Rows are inflated with no parent, so the item
     * layout's root layout params are not applied from the list.
     */
    class ListViewAdapter extends CustomAdapter<Deposite.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(DepositeActivity.this).inflate(R.layout.materi_detail_item, null, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.name.setText(getItem(position).getPurchase_name());
            // The value and unit are joined with no separator, so nums 12 with nums_unit "t" shows
            // as "12t". The same rule applies to the price on the next line.
            vh.count.setText(getItem(position).getNums()+""+getItem(position).getNums_unit());
            vh.price.setText(getItem(position).getPrice()+""+getItem(position).getPrice_unit());
        }


        class ViewHolder extends CustomAdapter.CustomViewHolder {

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

    /**
     * Binds the same rows to tax_detail_item. Unlike the material adapter, the layout depends on
     * the activity's ticket_request at bind time.
     */
    class TaxListViewAdapter extends CustomAdapter<Deposite.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View itemView = LayoutInflater.from(DepositeActivity.this).inflate(R.layout.tax_detail_item, null, false);
            return new TaxListViewAdapter.ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder vh = (ViewHolder) holder;
            vh.taxTitle.setText("含税到场价-" +getItem(position).getPurchase_name());
            vh.noTaxTitle.setText("不含税到场价-" +getItem(position).getPurchase_name());
            // The price EditTexts are made non-focusable and disabled on every bind, so they
            // display the quotes without accepting input.
            vh.taxPrice.setFocusable(false);
            vh.noTaxPrice.setFocusable(false);
            vh.taxPrice.setText(getItem(position).getHs_bao_price());
            vh.taxPrice.setEnabled(false);
            vh.noTaxPrice.setText(getItem(position).getBhs_bao_price());
            vh.noTaxPrice.setEnabled(false);
            // added_value gets a percent sign appended, so 13 shows as "13%".
            vh.taxValue.setText(getItem(position).getAdded_value()+"%");
            // This uses the same rule as handlData's total switch: an exact match with 不需要发票 shows
            // only the untaxed block and hides the tax-rate row; otherwise the taxed block and
            // rate are shown.
            if (ticket_request.equals("不需要发票")){
                vh.noTaxLayout.setVisibility(View.VISIBLE);
                vh.taxLayout.setVisibility(View.GONE);
                vh.line.setVisibility(View.GONE);
                vh.taxValueTitle.setVisibility(View.GONE);
            } else {
                vh.noTaxLayout.setVisibility(View.GONE);
                vh.taxLayout.setVisibility(View.VISIBLE);
                // The divider is hidden in both branches, so it never appears in these rows.
                vh.line.setVisibility(View.GONE);
                vh.taxValueTitle.setVisibility(View.VISIBLE);
            }

        }


        /**
         * Holds the row views looked up once per inflated item, so binding only sets text and
         * visibility.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {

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

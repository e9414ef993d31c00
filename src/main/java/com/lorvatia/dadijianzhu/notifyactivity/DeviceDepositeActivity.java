/*
 * Shows a read-only detail of an equipment purchase deposit and leads on to payment. initView sets
 * the layout and binds the views, then posts key_id with the user's session id and user id to the
 * deposit-detail endpoint. A successful reply is parsed with Gson and passed to handlData.
 * handlData fills both row lists from the same item list, keeps the quality, payment, invoice and
 * id values in fields, and picks which total to show from the invoice requirement. The two inner
 * adapters read the shared ticket_request field while binding, and the save button opens
 * PurchasePayActivity with the stored pay_id.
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
import com.lorvatia.dadijianzhu.entity.DeviceDeposite;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;

/**
 * 采购中心-》投标  通知  设备采购保证金  确认付款
 * Intent传参 ： key_id
 */
public class DeviceDepositeActivity extends BaseActivity implements View.OnClickListener {
/**
 * Disabled when the detail reply cannot be parsed, which stops the way to the payment screen.
 */
private Button save;
    private RelativeLayout layout;
    private TextView tax;
    private EditText note;
    private TextView statement;
    private CheckedTextView quality;
    private TextView qualityText;
    private CheckedTextView payType;
    private TextView payTypeText;
    private CheckedTextView invoiceRequirement;
    private TextView invoiceText;
    private TextView taxArrivalPrice;
    private TextView taxWithoutArrival;
    private ListViewCannotScroll taxListview;
    private ListViewCannotScroll materialListview;
    /**
     * Starts empty but is replaced by whatever getStringExtra returns, which is null when the
     * extra is absent.
     */
    String key_id="";
    String quality_request="";
    String pay_way="";
    /**
     * Set by handlData and read by both handlData and TaxListViewAdapter to switch between taxed
     * and untaxed prices; it is compared with equals, so it must not be null when those run.
     */
    String ticket_request="";
    String ticket_request_id="";
    String material_purchase_id="";
    /**
     * Holds the same id as material_purchase_id; it stays empty until a detail reply has been
     * handled, so a tap on save before that passes an empty id.
     */
    String pay_id="";
    private ScrollView myScrollView;
    private ListViewAdapter materiAdapter;
    private TaxListViewAdapter taxAdapter;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //back
        LayoutInflater layoutInflater = LayoutInflater.from(getApplicationContext());
        View backView = layoutInflater.inflate(R.layout.title_back, null);
        titleBar.setLeftView(backView);
        //Title_text
        LayoutInflater layoutInflater1 = LayoutInflater.from(getApplicationContext());
        TextView textView = (TextView) layoutInflater1.inflate(R.layout.title_c_textview, null);
        textView.setText("确认付款");
        titleBar.setCenterView(textView);
        //titleListener
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls BaseActivity's onBackPressed directly, not any override reached through
                // this.
                DeviceDepositeActivity.super.onBackPressed();

            }

            @Override
            public void onRightClick(View v) {
            }
        });
        //titlebg
        titleBar.setBackgroundColor(this.getResources().getColor(R.color.mine_bg));

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before initViews looks up its views, and initViews must
        // run before initData because the reply callback uses the adapters and the save button.
        setMyContentView(R.layout.activity_device_deposite);
        Intent intent=getIntent();
        if (intent!=null){
            key_id=intent.getStringExtra("key_id");
        }
       initViews();
        initData();
    }

    private void initData() {
        JsonObject jo=new JsonObject();
        // The request body is a JSON object with key_id plus the logged-in user's session id and
        // user id taken from app.user.
        jo.addProperty("key_id",key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.equipmentToubiao_getPayDepositDetailBypt,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskFlag, String taskTag) {
                try {
                    DeviceDeposite ir =
                            new Gson().fromJson(rawRes, DeviceDeposite.class);
                    // A status of "1" means the detail can be shown. Any other status only shows
                    // the server's desc in a dialog. A parse error or a null field is caught,
                    // shown in a tip dialog and disables save.
                    if (ir.getStatus().equals("1")){
                        handlData(ir);
                    }else {
                        showTipDialog(ir.getDesc(),-1);
                    }



                } catch (Exception e) {
                    e.printStackTrace();
                    save.setEnabled(false);
                    showTipDialog("数据解析失败", -1);
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskFlag, String taskTag) {

            }
        }),true);
    }

    private void handlData(DeviceDeposite ir) {
        // Both adapters get the same desc_vec list: the material list shows name, count, days and
        // price per item, and the tax list shows the taxed and untaxed prices of those same items.
        materiAdapter.setData(ir.getInfos().getDesc_vec());
        materiAdapter.notifyDataSetChanged();

        taxAdapter.setData(ir.getInfos().getDesc_vec());
        taxAdapter.notifyDataSetChanged();
        // These fields outlive the reply: pay_id is sent on save, and ticket_request is read again
        // when the tax rows bind.
        quality_request=ir.getInfos().getNew_old_desc();
        pay_way=ir.getInfos().getPay_way();
        ticket_request=ir.getInfos().getTicket_request();
        material_purchase_id=ir.getInfos().getId();
        ticket_request_id=ir.getInfos().getTicket_request_id();
        pay_id=ir.getInfos().getId();
        qualityText.setText(quality_request);
        payTypeText.setText(pay_way);
        invoiceText.setText(ticket_request);
        note.setText(ir.getInfos().getRemark());
        // The remark is shown in the EditText but cannot be edited.
        note.setEnabled(false);
        // For example, if shui_cost is 1200, the label ends in 1200元; the untaxed label is built
        // the same way from noshui_cost.
        taxArrivalPrice.setText("含税到场价-投标合价:"+ir.getInfos().getShui_cost()+"元");
        taxWithoutArrival.setText("不含税到场价-投标合价:"+ir.getInfos().getNoshui_cost()+"元");
             // Scrolls the page to a vertical offset of 20 pixels once the lists and texts are
             // filled.
             myScrollView.smoothScrollTo(0, 20);
        // Only the exact no-invoice string shows the untaxed total; any other value, including an
        // empty one, shows the taxed total.
        if (ticket_request.equals("不需要发票")) {
            taxArrivalPrice.setVisibility(View.GONE);
            taxWithoutArrival.setVisibility(View.VISIBLE);
        } else {
            taxArrivalPrice.setVisibility(View.VISIBLE);
            taxWithoutArrival.setVisibility(View.GONE);
        }
    }

    private void initViews() {
        myScrollView = (ScrollView) findViewById(R.id.myScrollView);
        materialListview = (ListViewCannotScroll) findViewById(R.id.material_listview);
        materialListview.setFocusable(false);
        materiAdapter = new ListViewAdapter();
        materialListview.setAdapter(materiAdapter);
        layout = (RelativeLayout) findViewById(R.id.tax_title);
        tax = (TextView) findViewById(R.id.tax);


        taxListview = (ListViewCannotScroll) findViewById(R.id.tax_listview);
        taxAdapter = new TaxListViewAdapter();
        taxListview.setFocusable(false);
        taxListview.setAdapter(taxAdapter);

        note = (EditText) findViewById(R.id.note);
        statement = (TextView) findViewById(R.id.statement);
        setTextColor(statement);
        quality = (CheckedTextView) findViewById(R.id.quality);
        // The three option rows are shown checked and selected from the start; only their text
        // beside them comes from the reply.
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

    // characters 17 and 36 of the statement get style3, the rest style0
    private void setTextColor(TextView textView) {
        // setSpan throws when an end index passes the text length, so the statement text must be
        // at least 37 characters long; with 40 characters the last style0 span covers 37 to 40.
        SpannableStringBuilder style = new SpannableStringBuilder(textView.getText().toString());
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, 17, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style3), 17, 18, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 18, 36, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style3), 36, 37, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.style0), 37, textView.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // BufferType.SPANNABLE keeps the text as a Spannable so the appearance spans stay
        // attached.
        textView.setText(style, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.save:
                // Passes pay_id under the key id and a fixed action_type of 6 to
                // PurchasePayActivity.
                intent = new Intent(DeviceDepositeActivity.this, PurchasePayActivity.class);
                intent.putExtra("id", pay_id);
                intent.putExtra("action_type", "6");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one price block per item and shows either its taxed or its untaxed block, according
     * to the activity's ticket_request.
     */
    class TaxListViewAdapter extends CustomAdapter<DeviceDeposite.InfosBean.DescVecBean> {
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
                taxValueTitle = (RelativeLayout)itemView.findViewById(R.id.tax_value_title);
                taxValue = (TextView)itemView.findViewById(R.id.tax_value);
                taxLayout = (RelativeLayout)itemView.findViewById(R.id.tax_layout);
                taxTitle = (TextView)itemView.findViewById(R.id.tax_title);
                taxPrice = (EditText)itemView.findViewById(R.id.tax_price);
                taxCopytitle = (TextView)itemView.findViewById(R.id.tax_copytitle);
                line = itemView.findViewById(R.id.line);
                noTaxLayout = (RelativeLayout)itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle = (TextView)itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (EditText)itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle = (TextView)itemView.findViewById(R.id.no_tax_copytitle);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The row is inflated with no parent, so the list sets its layout params when it adds
            // the row.
            return new ViewHolder(LayoutInflater.from(DeviceDepositeActivity.this).inflate(R.layout.tax_detail_item,null,false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder)holder;
            myHolder.taxTitle.setText("含税到场价-" + getItem(position).getPurchase_name());
            myHolder.noTaxTitle.setText("不含税到场价-" + getItem(position).getPurchase_name());
            myHolder.taxPrice.setText(getItem(position).getHs_bao_price());
            // Prices sit in EditText fields but are disabled, so they are read-only.
            myHolder.taxPrice.setEnabled(false);
            myHolder.noTaxPrice.setText(getItem(position).getBhs_bao_price());
            myHolder.noTaxPrice.setEnabled(false);
            // An added value of 13 is shown as 13%.
            myHolder.taxValue.setText(getItem(position).getAdded_value()+"%");
            // No-invoice rows show only the untaxed block and hide the tax-rate header; all other
            // rows show the taxed block and the header, and the divider is hidden in both cases.
            if (ticket_request.equals("不需要发票")){
                myHolder.noTaxLayout.setVisibility(View.VISIBLE);
                myHolder.taxLayout.setVisibility(View.GONE);
                myHolder.line.setVisibility(View.GONE);
                myHolder.taxValueTitle.setVisibility(View.GONE);
            }else {
                myHolder.noTaxLayout.setVisibility(View.GONE);
                myHolder.taxLayout.setVisibility(View.VISIBLE);
                myHolder.line.setVisibility(View.GONE);
                myHolder.taxValueTitle.setVisibility(View.VISIBLE);
            }
        }
    }
    /**
     * Binds each item's name, quantity, day count and price into a wanted_detail_item row.
     */
    class ListViewAdapter extends CustomAdapter<DeviceDeposite.InfosBean.DescVecBean> {
        class ViewHolder extends CustomViewHolder {
            private TextView price;
            private TextView day;
            private TextView count;
            private TextView name;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(DeviceDepositeActivity.this).inflate(R.layout.wanted_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder myHolder = (ViewHolder) holder;
            myHolder.name.setText(getItem(position).getPurchase_name());
            myHolder.count.setText(getItem(position).getNums());
            myHolder.day.setText(getItem(position).getDay_nums());
            // A price of 250 is shown as 250元.
            myHolder.price.setText(getItem(position).getPrice() + "元");
        }
    }

}

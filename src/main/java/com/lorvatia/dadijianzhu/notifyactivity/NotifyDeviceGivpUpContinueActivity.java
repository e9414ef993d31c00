/*
 * Shows the detail of one equipment purchase request, opened with a key_id extra, and lets the
 * user award it to one of the bidders. initView inflates the layout and binds every view and
 * adapter in initViews. Then initData posts the id and session to the server, and a reply with
 * status "1" is parsed by Gson and spread over the text views and both list adapters by handlData.
 * handlData also fills the shared fields ticket, col_id, aim_id and id, which the click handlers
 * and nested adapters read later, so those actions rely on a detail reply having arrived. A
 * supplier row's bidding button calls zhongbiao, which on success returns to MainActivity and
 * closes this screen.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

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

public class NotifyDeviceGivpUpContinueActivity extends BaseActivity implements View.OnClickListener {


    private ListViewAdapter adapter;
    private SupplyerAdapter supplyAdapter;

    /**
     * Id of the purchase request taken from the launching intent and sent as id by initData; stays
     * empty when there is no intent.
     */
    String key_id= "";

    /**
     * Collection marker from the last detail reply; a value above zero selects the collect icon
     * and makes the next collect click send "2" instead of "1".
     */
    int col_id =0;
    /**
     * Request id from the last detail reply, passed to share and collect; empty until a reply has
     * arrived.
     */
    String aim_id = "";
    String id = "";

    private ImageView back,share,collect;
    private TextView goodsName;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview,supplyListview;
    private TextView note;

    /**
     * Invoice requirement text from the last reply; both the supplier and tax adapters compare it
     * with 不需要发票 to choose between the tax-inclusive and tax-exclusive price rows.
     */
    String ticket;

    @Override
    protected void initTitle(CustomTitleBar mTitleBar) {
        // The layout carries its own back, share and collect icons, so the shared title bar is
        // hidden.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {

        setMyContentView(R.layout.activity_notify_device_givp_up_continue);

        Intent intent=getIntent();
        if(intent!=null)
        {
            key_id=intent.getStringExtra("key_id");
        }

        // Views and adapters must exist before initData runs, because the reply handler writes
        // straight into them.
        initViews();

        initData();

    }
    /**
     * Builds the request body from key_id plus the logged-in user's session id and user id. This
     * is also called again after each collect click to reload the screen.
     */
    private void initData() {

        JsonObject jo = new JsonObject();
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.equipmentPurchase_getQiBiaoQueRenJiXuDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {

                        try{

                            Gson gson = new Gson();
                            DeviceCalibratioinDetail res = gson.fromJson(rawRes,DeviceCalibratioinDetail.class);
                            // Status arrives as a string here; "1" fills the screen and any other
                            // value shows the server's desc in a tip dialog. A parse failure or a
                            // missing infos object throws into the catch below, is printed, and
                            // leaves the screen as it was.
                            if (res.getStatus().equals("1")){

                                handlData(res);
                            }else {
                                showTipDialog(res.getDesc(), -1);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    // A failed request does nothing, so every field keeps its previous or initial
                    // value.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    /**
     * Copies one detail reply into the views and the shared fields, then hands the item list and
     * the bidder list to their adapters.
     */
    private void handlData(DeviceCalibratioinDetail res) {

        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator, e.g. A, B and C give ABC.
        arrivalArea.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The date from Tool.getTime gets the literal suffix 24:00 appended.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date())+" 24:00");
        quality.setText(res.getInfos().getNew_old_desc());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // ticket is set before the adapters are refreshed below, so their rebinding reads this
        // reply's invoice requirement.
        ticket = res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));

        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();

        // id and aim_id both take the same getId value from the reply.
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state mirrors col_id, e.g. 3 selects it and 0 or a negative
        // value clears it.
        if (col_id >0){
            collect.setSelected(true);
        }else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    /**
     * Maps the status code to a label: "1", "2" or "3" give 未定标, and any other non-null value,
     * such as "4", gives 已定标. A null code throws NullPointerException from equals.
     */
    private String getStatus(String num) {
        String status = "";
        if (num.equals("1")|| num.equals("2") ||num.equals("3")){
            status ="未定标";

        }else {
            status ="已定标";

        }

        return status;
    }

    /**
     * Looks up every view of the detail layout, wires the three icons to onClick, and attaches a
     * fresh adapter to each nested list.
     */
    private void initViews() {
        note = findViewById(R.id.note);

        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        share = findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = findViewById(R.id.collect);
        collect.setOnClickListener(this);

        goodsName = findViewById(R.id.goods_name);
        isbid = findViewById(R.id.isbid);
        number = findViewById(R.id.number);
        supplyTime = findViewById(R.id.supply_time);
        arrivalArea = findViewById(R.id.arrival_area);
        fullAddress =findViewById(R.id.full_address);
        endTime = findViewById(R.id.end_time);
        quality = findViewById(R.id.quality);
        method = findViewById(R.id.method);
        payType = findViewById(R.id.pay_type);
        invoiceRequirement = findViewById(R.id.invoice_requirement);

        materialListview = findViewById(R.id.material_listview);
        // Both nested lists are made non-focusable before their adapters are attached.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);

        supplyListview = findViewById(R.id.supply_listview);
        supplyListview.setFocusable(false);
        supplyAdapter = new SupplyerAdapter();
        supplyListview.setAdapter(supplyAdapter);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            case R.id.back:
                // Uses the base back handling directly, the same as the system back key.
                super.onBackPressed();
                break;
            case R.id.share:
                // An empty stored password is treated as logged out, so the login screen opens
                // instead of the share call.
                if (TextUtils.isEmpty(Data.getPassword(this))){

                    startActivity(new Intent(this,LoginActivity.class));
                }else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id,"6002",app.user.getUser_id(),app.user.getSessionid(),"2002",this,windowManager);

                }
                break;
            case R.id.collect:

                // The first argument to Tool.collect is "2" when col_id is above zero and "1"
                // otherwise. initData then reloads the detail, and handlData sets col_id and the
                // icon from that reply.
                if (col_id >0){

                    Tool.collect("2",aim_id,"2002",app.user.getUser_id(),app.user.getSessionid(),"1002",this);
                    initData();
                }else {
                    Tool.collect("1",aim_id,"2002",app.user.getUser_id(),app.user.getSessionid(),"1002",this);
                    initData();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Posts the given bid id with only the session id. Unlike the detail reply, the MsgCode status
     * is compared as the int 1. On success MainActivity is started and this activity is finished;
     * otherwise desc is shown. Parse errors are printed and ignored.
     */
    private void zhongbiao(String id) {

        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.equipmentPurchase_dingBiaoEquipmentPurchase, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {

                        try{

                            Gson gson = new Gson();
                            MsgCode res = gson.fromJson(rawRes,MsgCode.class);
                            if (res.getStatus()==1){

                                startActivity(new Intent(NotifyDeviceGivpUpContinueActivity.this,MainActivity.class));
                                finish();
                            }else {
                                showTipDialog(res.getDesc(), -1);
                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }


    /**
     * Binds one row per bidder from tou_biao_vec, each with a collapsible list of its quoted items
     * and a button that awards the bid.
     */
    class SupplyerAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceGivpUpContinueActivity.this)
                    .inflate(R.layout.supplyer_information_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {

            ViewHolder holder = (ViewHolder) viewHolder;

            // A new TaxListViewAdapter is built on every bind and fed this bidder's
            // tou_biao_desc_vec.
            TaxListViewAdapter taxlistViewAdapter = new TaxListViewAdapter();
            taxlistViewAdapter.setData(getItem(position).getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);

            DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean item  = getItem(position);
            // The title joins company name, user name and company phone with slashes, e.g. A/B/C.
            holder.title.setText(item.getCompany_name()+"/"+item.getUser_name()+"/"+item.getCompany_phone());
            holder.taxPrice.setText(getItem(position).getShui_cost()+"元");
            holder.noTaxPrice.setText(getItem(position).getNoshui_cost()+"元");
            // With the no-invoice text, only the tax-exclusive price row shows; any other ticket
            // value shows only the tax-inclusive one. ticket must be non-null when rows bind.
            if (ticket.equals("不需要发票")){

                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            }else {

                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }
            // The item's vissible flag drives the expanded state: the tax layout is visible with
            // the notify_u icon, otherwise it is hidden with notify_d.
            if (getItem(position).isVissible()){

                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            }else {
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }
            // Only the first quoted item's added_value is shown as the bidder's rate, scaled to a
            // percent, e.g. "0.5" prints 50.0%. With an empty list the tax text is not set on this
            // bind, and a non-numeric value throws NumberFormatException.
            if (getItem(position).getTou_biao_desc_vec().size()>0){
                holder.tax.setText((float)Float.parseFloat(((DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean)(getItem(position)).getTou_biao_desc_vec().get(0)).getAdded_value())*100+"%");

            }

            // position is final, so the listener awards the bid of the item bound at this
            // position.
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //定标
                    zhongbiao(getItem(position).getId());
                }
            });

            // Flips the item's vissible flag and refreshes the whole adapter, so onBindViewHolder
            // reapplies the layout visibility and the arrow icon.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (getItem(position).isVissible()) {
                        getItem(position).setVissible(false);
                    }else {
                        getItem(position).setVissible(true);

                    }
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends CustomViewHolder{

            private TextView title,taxTitle,taxPrice,noTaxTitle,noTaxPrice,tax;
            private Button bidding;
            private RelativeLayout taxPriceLay,noTaxPriceLay;
            private RelativeLayout taxRate;
            private LinearLayout taxLayout,arrow;
            private ListViewCannotScroll taxListview;
            private ImageView arrowDU;

            public ViewHolder(View view){
                super(view);

                noTaxPriceLay = view.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = view.findViewById(R.id.tax_price_lay);
                taxRate = view.findViewById(R.id.tax_rate);
                bidding = view.findViewById(R.id.bidding);
                title = view.findViewById(R.id.title);
                taxTitle = view.findViewById(R.id.tax_title);
                taxPrice = view.findViewById(R.id.tax_price);
                noTaxTitle = view.findViewById(R.id.no_tax_title);
                noTaxPrice = view.findViewById(R.id.no_tax_price);
                taxLayout = view.findViewById(R.id.tax_layout);
                tax = view.findViewById(R.id.tax);
                taxListview = view.findViewById(R.id.tax_listview);
                arrow= view.findViewById(R.id.arrow);
                arrowDU = view.findViewById(R.id.arrow_d_u);


            }
        }
    }

    /**
     * Lists one bidder's quoted items with tax rate and prices. It reads the activity's ticket
     * field, so it is only usable after a detail reply has set it.
     */
    class TaxListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceGivpUpContinueActivity.this)
                    .inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

            ViewHolder holder = (ViewHolder) viewHolder;
            // The stored added_value is read as a fraction and scaled to a percent, as in the
            // supplier row.
            holder.taxValue.setText(Float.parseFloat(getItem(position).getAdded_value())*100+"%");
            // Both branches hide the divider line; the invoice requirement only decides which
            // price layout shows and whether the rate title shows.
            if (ticket.equals("不需要发票")) {

                holder.noTaxLayout.setVisibility(View.VISIBLE);
                holder.taxLayout.setVisibility(View.GONE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.GONE);
                //非含税到场价
            } else {

                holder.noTaxLayout.setVisibility(View.GONE);
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.line.setVisibility(View.GONE);
                holder.taxValueTitle.setVisibility(View.VISIBLE);
                //含税到场价
            }


            holder.taxTitle.setText("含税到场价-"+getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-"+getItem(position).getPurchase_name());
            // Each price is the quoted amount followed directly by price_unit, e.g. "120" and "t"
            // give 120t.
            holder.taxPrice.setText(getItem(position).getHs_bao_price()+getItem(position).getPrice_unit());
            // The price EditTexts are disabled, so the row is display-only.
            holder.taxPrice.setEnabled(false);
            holder.noTaxPrice.setText(getItem(position).getBhs_bao_price()+getItem(position).getPrice_unit());
            holder.noTaxPrice.setEnabled(false);

            // Both separate unit views are hidden because the unit is already appended to each
            // price text.
            holder.tickUnit.setVisibility(View.GONE);
            holder.untickUnit.setVisibility(View.GONE);



        }

        class ViewHolder extends CustomViewHolder{

            private TextView taxTitle,taxCopytitle,taxValue,noTaxTitle,noTaxCopytitle,tickUnit,untickUnit;
            private EditText taxPrice,noTaxPrice;
            private RelativeLayout taxLayout,noTaxLayout,taxValueTitle;
            private View line;

            public ViewHolder(View view){
                super(view);

                taxValueTitle = view.findViewById(R.id.tax_value_title);
                taxValue = view.findViewById(R.id.tax_value);
                untickUnit = view.findViewById(R.id.untick_unit);
                tickUnit  = view.findViewById(R.id.tick_unit);
                taxLayout =view.findViewById(R.id.tax_layout);
                taxTitle = view.findViewById(R.id.tax_title);
                taxPrice = view.findViewById(R.id.tax_price);
                taxCopytitle = view.findViewById(R.id.tax_copytitle);
                line = view.findViewById(R.id.line);
                noTaxLayout = view.findViewById(R.id.no_tax_layout);
                noTaxTitle = view.findViewById(R.id.no_tax_title);
                noTaxPrice = view.findViewById(R.id.no_tax_price);
                noTaxCopytitle = view.findViewById(R.id.no_tax_copytitle);
            }
        }
    }


    /**
     * Lists the requested items from desc_vec with name, quantity and days, and a price suffixed
     * by 元.
     */
    class ListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.DescVecBean>{

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDeviceGivpUpContinueActivity.this)
                    .inflate(R.layout.wanted_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

            ViewHolder holder = (ViewHolder) viewHolder;

            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums());
            holder.day.setText(getItem(position).getDay_nums());
            holder.price.setText(getItem(position).getPrice()+"元");

        }

        class ViewHolder extends CustomViewHolder{

            private TextView name,count,day,price;

            public ViewHolder(View view){
                super(view);

                name = view.findViewById(R.id.tv_goods);
                count = view.findViewById(R.id.tv_numbers);
                day = view.findViewById(R.id.day);
                price = view.findViewById(R.id.tv_price);

            }
        }
    }
}

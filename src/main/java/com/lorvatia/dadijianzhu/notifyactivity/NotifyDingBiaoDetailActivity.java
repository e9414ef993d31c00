/*
 * Shows the detail of one material-purchase bid notice and lets the user act on it. The launching
 * intent supplies key_id and type, and type picks the request field name, the endpoint initData
 * posts to, and whether the give-up button shows. The JSON reply is parsed into
 * NotifyPurchaseDetail; handlData fills the text views and feeds two adapters, and each supplier
 * row builds its own TaxListViewAdapter. handlData also stores id, col_id, aim_id and ticket,
 * which later clicks and row binds read, so those actions rely on a finished load. Giving up goes
 * through a confirm dialog to qibiao, a row's bidding button calls zhongbiao, and both open
 * MainActivity when the server returns status 1.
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

public class NotifyDingBiaoDetailActivity extends BaseActivity implements View.OnClickListener {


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
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview;
    private ListViewCannotScroll supplyListview;
    private TextView note;

    /**
     * Created anew by giveupDialog and dismissed from onClick when its cancel or confirm view is
     * tapped.
     */
    private Dialog dialog;

    /**
     * Views from the dialog layout; they share this activity's click listener, so onClick tells
     * them apart by id.
     */
    private TextView cancel;
    private TextView confirm;
    private ListViewAdapter adapter;
    private SupplyerAdapter supplyAdapter;

    /**
     * Sent to the server under the property name held in key, and passed on unchanged to
     * UationBidActivity.
     */
    String key_id = "";
    /**
     * Compared with "通知定标" in initView and with "招标定标" when supplier rows bind.
     */
    String type = "";
    /**
     * JSON property name that carries key_id: "key_id" or "common_id", set in initView.
     */
    String key="";
    String url="";
    /**
     * Purchase id from the loaded infos; qibiao sends it as the record to give up.
     */
    String id="";
    /**
     * Values above zero mark the notice as collected; this decides the collect icon state and
     * whether a tap sends "2" or "1".
     */
    int col_id=0;
    /**
     * Same infos id as id; used as the target of share and collect.
     */
    String aim_id="";
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_detail);


        // key_id and type keep their empty defaults when there is no intent.
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
           type = intent.getStringExtra("type");
        }
        initViews();


        // Must run after initViews, which looks up bottomTitle and giveupBid, and before initData,
        // which reads key and url. For "通知定标" the request uses key_id, the bottom header reads
        // supplier info and give-up is shown; any other type uses common_id, the winner header and
        // hides give-up.
        if(type.equals("通知定标")){
            key="key_id";
            bottomTitle.setText("供应商信息");
            giveupBid.setVisibility(View.VISIBLE);
            url=Http.materialPurchase_getDingBiaoQueRenDetailBypt;
        }else{
            key="common_id";
            bottomTitle.setText("中标人信息");
            giveupBid.setVisibility(View.GONE);
            url=Http.materialPurchase_getZhaoBiaoYiDingBiaoDetailBypt;
        }



        initData();

    }


    /**
     * Builds the body from action_type "1", key→key_id, sessionid and user_id, then posts it to
     * url. The status is compared as the string "1": a match fills the screen, another status
     * shows the server's desc, and a parse exception or request failure shows the generic
     * load-failed tip. Also called again after a collect tap so col_id and the icon reflect the
     * new state.
     */
    private void initData() {
        JsonObject jo=new JsonObject();
        jo.addProperty("action_type","1");
        jo.addProperty(key,key_id);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());

        doHttpRequest(new SafeNetWorkTask(0,"",url,jo.toString(),new NetWorkTask.OnTaskDoneCallBack(){

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                    NotifyPurchaseDetail res=new Gson().fromJson(rawRes,NotifyPurchaseDetail.class);
                    if(res.getStatus().equals("1")){
                        handlData(res);
                    }else{
                        showTipDialog(res.getDesc(),-1);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                    showTipDialog("数据加载失败",-1);
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                showTipDialog("数据加载失败",-1);
            }
        }),true);
    }

    /**
     * Invoice requirement text; both the supplier and tax-line adapters compare it with "不需要发票" to
     * choose between taxed and untaxed prices.
     */
    String ticket;
    private void handlData(NotifyPurchaseDetail res) {

        number.setText(res.getInfos().getPurchase_code());
        // Shows the range as "start至end", each end formatted by Tool.getTime.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date())+"至"+Tool.getTime(res.getInfos().getSupply_end_date()));
        arrivalArea.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The closing time is always shown as the end of that day by appending a fixed " 24:00".
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date())+" 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        // Assigned before the adapters are notified below, so rows bound from this load see the
        // new value.
        ticket=res.getInfos().getTicket_request();
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());

        isbid.setText(getStatus(res.getInfos().getStatus()));

        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        supplyAdapter.setData(res.getInfos().getTou_biao_vec());
        supplyAdapter.notifyDataSetChanged();

        // id and aim_id both take infos.getId(); one feeds give-up, the other share and collect.
        id=res.getInfos().getId();
        col_id=res.getInfos().getCol_id();
        // Selected state of the icon reflects whether this notice is already collected.
        if(col_id>0){
            collect.setSelected(true);
        }else {
            collect.setSelected(false);
        }
        aim_id=res.getInfos().getId();

        note.setText(res.getInfos().getRemark());
    }

    /**
     * Maps the server status code to a label: "1", "2" or "3" give 未定标, any other code, e.g. "4",
     * gives 已定标.
     */
    private String getStatus(String num) {
        String status = "";
        if (num.equals("1")||num.equals("2")||num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    /**
     * Looks up every view in the content layout and registers this activity on the buttons that
     * onClick handles. Both embedded lists are made non-focusable so they do not take focus from
     * the surrounding layout.
     */
    private void initViews() {
        note=(TextView) findViewById(R.id.note);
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
        quality = (TextView) findViewById(R.id.quality);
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

    /**
     * One handler serves the activity's buttons and the give-up dialog's views, dispatched by view
     * id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                // Dismisses first, then sends the give-up request; the screen is left only if that
                // request returns status 1.
                dialog.dismiss();
                qibiao();
                break;
            case R.id.share:
                // An empty stored password sends the user to log in instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    // 跳至登录页面
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id,"5002", app.user.getUser_id(), app.user.getSessionid(),"2001",this,windowManager);
                }
                break;
            case R.id.collect:

                // col_id above zero sends "2", otherwise "1", with the same target and fixed
                // codes; initData then reloads so col_id and the icon follow the change.
                if (col_id>0) {
                    Tool.collect("2",aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(),"1001",this);
                    initData();
                } else {
                    Tool.collect("1",aim_id, "1002", app.user.getUser_id(), app.user.getSessionid(),"1001",this);
                    initData();
                }
                break;
            case R.id.giveup_bid:
                giveupDialog();
                break;
            case R.id.rate_bid:
                // Forwards the same key_id and type this screen was opened with.
                Intent intent = new Intent(this, UationBidActivity.class);
                intent.putExtra("key_id",key_id);
                intent.putExtra("type",type);
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }

    /**
     * Posts id, sessionid and user_id to the give-up endpoint. Status is compared as the int 1
     * here, unlike the string in initData; on 1 it opens MainActivity and finishes this screen,
     * otherwise it shows the server desc. A parse exception is only printed and the failure
     * callback does nothing, so the user sees no message in those cases.
     */
    private void qibiao() {
        JsonObject jo=new JsonObject();
        jo.addProperty("id",id);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0,"",Http.materialPurchase_qiBiaoMaterialPurchase,jo.toString(),new NetWorkTask.OnTaskDoneCallBack(){

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                   MsgCode res=new Gson().fromJson(rawRes,MsgCode.class);
                    if(res.getStatus()==1){
                        startActivity(new Intent(NotifyDingBiaoDetailActivity.this,MainActivity.class));
                        finish();
                    }else{
                        showTipDialog(res.getDesc(),-1);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }),true);
    }

    /**
     * Inflates a fresh dialog view each time and wires its cancel and confirm views to this
     * activity, so their taps arrive in onClick. Tapping outside does not close it; only the two
     * views do.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid,
                null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Marks one bidder as winner: id is the supplier row's own id, not the purchase id, and only
     * sessionid is sent with it. Result handling matches qibiao: status 1 opens MainActivity and
     * finishes, another status shows desc, exceptions are printed and failure is ignored.
     */
    private void zhongbiao(String id) {

        JsonObject jo=new JsonObject();
        jo.addProperty("id",id);
        jo.addProperty("sessionid",app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0,"",Http.materialPurchase_dingBiaoMaterialPurchase,jo.toString(),new NetWorkTask.OnTaskDoneCallBack(){

            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                    MsgCode res=new Gson().fromJson(rawRes,MsgCode.class);
                    if(res.getStatus()==1){
                        startActivity(new Intent(NotifyDingBiaoDetailActivity.this,MainActivity.class));
                        finish();
                    }else{
                        showTipDialog(res.getDesc(),-1);
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }),true);
    }

    /**
     * Lists the purchased materials from desc_vec, one row per entry.
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder
                    (LayoutInflater.from(NotifyDingBiaoDetailActivity.this).
                            inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            // Value and unit are joined with no space, e.g. nums "10" and unit "吨" show "10吨";
            // price is built the same way.
            holder.count.setText(getItem(position).getNums()+getItem(position).getNums_unit());
            holder.price.setText(getItem(position).getPrice()+getItem(position).getPrice_unit());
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
    /**
     * Lists the bidders from tou_biao_vec; each row shows contact line, prices, an expandable tax
     * section and, depending on type, a bidding button.
     */
    class SupplyerAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.TouBiaoVecBean> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDingBiaoDetailActivity.this).
                    inflate(R.layout.supplyer_information_item, null, false));

        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;


            NotifyPurchaseDetail.InfosBean.TouBiaoVecBean item=(getItem(position));
            // A new TaxListViewAdapter is created on every bind and given this bidder's price
            // lines, so the nested list always shows the current item's data.
            TaxListViewAdapter taxlistViewAdapter=new TaxListViewAdapter();
            taxlistViewAdapter.setData(item.getTou_biao_desc_vec());
            holder.taxListview.setAdapter(taxlistViewAdapter);

            // Header reads company name, user name and company phone separated by "/".
            holder.title.setText(getItem(position).getCompany_name()+"/"+getItem(position).getUser_name()+"/"+getItem(position).getCompany_phone());

            //判断是否含含税
            holder.taxPrice.setText(item.getShui_cost()+"元");
            holder.noTaxPrice.setText(item.getNoshui_cost()+"元");

            // When no invoice is needed only the untaxed total is shown; for any other requirement
            // only the taxed total is shown.
            if (ticket.equals("不需要发票")) {
                holder.taxPriceLay.setVisibility(View.GONE);
                holder.noTaxPriceLay.setVisibility(View.VISIBLE);
            } else {
                holder.taxPriceLay.setVisibility(View.VISIBLE);
                holder.noTaxPriceLay.setVisibility(View.GONE);
            }

            // The bidding button is hidden only for "招标定标"; every other type can pick a winner
            // from this row.
            if(type.equals("招标定标")){
                holder.bidding.setVisibility(View.GONE);
            }else{
                holder.bidding.setVisibility(View.VISIBLE);
            }



            // Expand state lives on the data bean, not the view, so it survives rebinding; the
            // arrow image switches between up and down with it.
            if(getItem(position).isVissible()){
                holder.taxLayout.setVisibility(View.VISIBLE);
                holder.arrowDU.setImageResource(R.mipmap.notify_u);
            }else{
                holder.taxLayout.setVisibility(View.GONE);
                holder.arrowDU.setImageResource(R.mipmap.notify_d);
            }

            // Shows the first price line's added_value scaled by 100, e.g. "0.5" becomes "50.0%";
            // an empty list leaves the text unchanged.
            if(getItem(position).getTou_biao_desc_vec().size()>0){
                holder.tax.setText(Float.parseFloat(getItem(position).getTou_biao_desc_vec().get(0).getAdded_value())*100+"%");
            }

            // position is captured when the row binds, so the tap acts on that row's bidder id.
            holder.bidding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zhongbiao(getItem(position).getId());
                }
            });
            // Flips the bean's flag and refreshes the whole list so this row rebinds with the tax
            // section shown or hidden.
            holder.arrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   if( getItem(position).isVissible()){
                       getItem(position).setVissible(false);
                   }else{
                       getItem(position).setVissible(true);
                   }
                    notifyDataSetChanged();
                }
            });
        }

        class ViewHolder extends CustomViewHolder {

            private TextView title;
            private TextView taxPrice;
            private TextView noTaxPrice;
            private RelativeLayout taxPriceLay;
            private RelativeLayout noTaxPriceLay;
            private TextView tax;
            private ListViewCannotScroll taxListview;
            private RelativeLayout taxRate;
            private Button bidding;
            private TextView taxTitle;
            private TextView noTaxTitle;
            private LinearLayout taxLayout;
            private LinearLayout arrow;
            private ImageView arrowDU;


            public ViewHolder(View itemView) {
                super(itemView);
                noTaxPriceLay = (RelativeLayout) itemView.findViewById(R.id.no_tax_price_lay);
                taxPriceLay = (RelativeLayout) itemView.findViewById(R.id.tax_price_lay);
                taxRate = (RelativeLayout) itemView.findViewById(R.id.tax_rate);
                bidding = (Button) itemView.findViewById(R.id.bidding);
                title = (TextView) itemView.findViewById(R.id.title);
                taxTitle=(TextView) itemView.findViewById(R.id.tax_title);
                taxPrice = (TextView) itemView.findViewById(R.id.tax_price);
                noTaxTitle=(TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice = (TextView) itemView.findViewById(R.id.no_tax_price);
                taxLayout = (LinearLayout) itemView.findViewById(R.id.tax_layout);
                tax = (TextView) itemView.findViewById(R.id.tax);
                taxListview = (ListViewCannotScroll) itemView.findViewById(R.id.tax_listview);
                arrow=(LinearLayout) itemView.findViewById(R.id.arrow);
                arrowDU=(ImageView) itemView.findViewById(R.id.arrow_d_u);
            }
        }

    }

    /**
     * Lists one bidder's quoted price lines; each row shows the tax rate and either the taxed or
     * untaxed arrival price, chosen by ticket.
     */
    class TaxListViewAdapter extends CustomAdapter<NotifyPurchaseDetail.InfosBean.TouBiaoVecBean.TouBiaoDescVecBean>{
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyDingBiaoDetailActivity.this).
                    inflate(R.layout.tax_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {

            ViewHolder holder=(ViewHolder)viewHolder;

            // Here added_value is read as a fraction and scaled by 100, as in the bidder row.
            holder.taxValue.setText(Float.parseFloat(getItem(position).getAdded_value())*100+"%");

            // No invoice needed shows only the untaxed price and hides the tax-rate heading;
            // otherwise the taxed price and heading show. The separator line is hidden in both
            // branches.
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

            // Both titles carry the material name, so each row names the item its price belongs
            // to.
            holder.taxTitle.setText("含税到场价-"+getItem(position).getPurchase_name());
            holder.noTaxTitle.setText("不含税到场价-"+getItem(position).getPurchase_name());

            holder.taxPrice.setText(getItem(position).getHs_bao_price());
            // Prices sit in EditTexts but are disabled, so the quotes are read-only on this
            // screen.
            holder.taxPrice.setEnabled(false);

            holder.noTaxPrice.setText(getItem(position).getBhs_bao_price());
            holder.noTaxPrice.setEnabled(false);
        }
        class ViewHolder extends CustomViewHolder{
             private TextView taxValue;
             private View line;
             private RelativeLayout taxLayout;
             private TextView taxTitle;
             private EditText taxPrice;
             private TextView taxCopytitle;
             private RelativeLayout noTaxLayout;
             private TextView noTaxTitle;
            private EditText noTaxPrice;
            private TextView noTaxCopytitle;
            private RelativeLayout taxValueTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                taxValueTitle=(RelativeLayout) itemView.findViewById(R.id.tax_value_title);
                taxValue=(TextView) itemView.findViewById(R.id.tax_value);
                taxLayout=(RelativeLayout) itemView.findViewById(R.id.tax_layout);
                taxTitle=(TextView) itemView.findViewById(R.id.tax_title);
                taxPrice=(EditText) itemView.findViewById(R.id.tax_price);
                taxCopytitle=(TextView) itemView.findViewById(R.id.tax_copytitle);
                line=(View) itemView.findViewById(R.id.line);
                noTaxLayout=(RelativeLayout) itemView.findViewById(R.id.no_tax_layout);
                noTaxTitle=(TextView) itemView.findViewById(R.id.no_tax_title);
                noTaxPrice=(EditText) itemView.findViewById(R.id.no_tax_price);
                noTaxCopytitle=(TextView) itemView.findViewById(R.id.no_tax_copytitle);
            }
        }
    }
}

/*
 * Shows one award-confirmation record, fetched by the key_id the launching intent carries, and
 * lets the user accept it with invoice details, reject it, share it or collect it. initView binds
 * the views, then initData posts key_id with the session and user id. On success, handlData fills
 * the text views and the material list, and sets col_id and aim_id, which the collect and share
 * clicks read later. Accept opens a bottom dialog whose fields summitToServe sends, and reject
 * opens a confirmation dialog whose confirm button calls reject. On status 1, each submission
 * reopens MainActivity with the "Fragment" extra set to "Notify" and finishes this screen.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.lorvatia.dadijianzhu.entity.NotifyPurchaseZhongbDetail;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * 中标确认
 */

public class NotifyZhongBiaoDetailActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView share;
    /**
     * Comes from the "key_id" intent extra. It is sent as key_id to the detail request and as id
     * to the accept and reject requests. If the extra is missing, getStringExtra returns null and
     * that null is what gets sent.
     */
    String key_id = "";
    private TextView number;
    private TextView supplyTime, arrivalArea, fullAddress,
            endTime, quality, method, payType, invoiceRequirement;
    private ListViewCannotScroll materialListview;
    private TextView zhaobName, phone;
    private TextView zhongbName, zhongbPrice;

    /**
     * The reject confirmation dialog is rebuilt on each giveupDialog call. The cancel and confirm
     * clicks dismiss it, so those clicks assume it was built first.
     */
    private Dialog dialog;
    private TextView bidTip, bidTipNext;
    private LinearLayout bottom;
    private Button reject ,sure;
    private TextView cancel, confirm;
    private ImageView collect;
    private TextView goodsName , isbid ;
    private TextView note ;


    String id = "";
    /**
     * A value above zero means the record is already collected. It sets the collect icon's
     * selected state and decides whether a collect click sends "2" or "1".
     */
    int col_id = 0;
    /**
     * Holds the record id used by share and collect. It stays empty until the detail reply
     * arrives, so a click before then sends an empty id.
     */
    String aim_id = "";

    //填写发票信息
    private Dialog unitDialog;
    /**
     * These fields exist only after ticket() inflates the invoice dialog, and summitToServe reads
     * their current text.
     */
    private EditText ticketUnit, postAddress;
    private Button unneed, summit;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout draws its own back, share and collect icons, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_notify_zhong_biao_detail);
        Intent intent = getIntent() ;
        if(intent != null) {
            key_id = intent.getStringExtra("key_id") ;
        }
        // initViews must run before initData, because the reply callback writes into these views
        // and into the adapter that initViews creates.
        initViews();
        initData();
    }

    private void initData() {

        Log.v("key_id" , ""+key_id);
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // The failure callback below is empty. A failed request therefore leaves every field blank
        // and shows no message.
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.materialToubiao_getZhongBiaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    NotifyPurchaseZhongbDetail res = new Gson().fromJson(rawRes, NotifyPurchaseZhongbDetail.class);
                    // The detail endpoint reports status as the string "1", while the submit and
                    // reject replies are read as an int. Malformed JSON or a null field thrown
                    // inside handlData land in the catch below and are only printed, so no tip
                    // dialog appears.
                    if ("1".equals(res.getStatus())) {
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

        });
        doHttpRequest(task, true);
    }

    /**
     * Every line calls getInfos() on the parsed reply, so a reply without infos stops part-way
     * with earlier fields already set.
     */
    private void handlData(NotifyPurchaseZhongbDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        // Joins the formatted start and end dates with "至". endTime below gets " 24:00" appended
        // to its formatted date.
        supplyTime.setText(Tool.getTime(res.getInfos().getSupply_start_date()) + "至" + Tool.getTime(res.getInfos().getSupply_end_date()));
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getIquality_request());
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle()) ;
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // An exact match on the ticket request "不需要发票" shows noshui_cost. Any other text, null
        // included, shows shui_cost. Either value gets "元" appended.
        if("不需要发票".equals(res.getInfos().getTicket_request())) {
            zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
        } else {
            zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
        }
        // Swaps in the desc_vec rows and redraws the list. Each reload replaces the old rows
        // rather than adding to them.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();

        // Re-run after each reload, so the icon follows the server's col_id and not the last
        // click.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }

        //分享id
        aim_id = res.getInfos().getId();

        note.setText(res.getInfos().getRemark());
    }

    /**
     * Codes "1", "2" and "3" read as not yet awarded, and every other code, null included, reads
     * as awarded.
     */
    private String getStatus(String num) {
        String status;
        if ( "1".equals(num) ||  "2".equals(num) ||  "3".equals(num) ) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private ListViewAdapter adapter;

    /**
     * Looks up every page view and attaches this activity as the click listener for reject, sure,
     * back, share and collect.
     */
    private void initViews() {

        note = (TextView) findViewById(R.id.note) ;


        bottom = (LinearLayout) findViewById(R.id.bottom);
        reject = (Button)findViewById(R.id.reject);
        reject.setOnClickListener(this);
        sure = (Button)findViewById(R.id.sure);
        sure.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);

        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);
        isbid = (TextView) findViewById(R.id.isbid) ;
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
        // Keeps the embedded list from taking focus away from the surrounding page.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhaobName = (TextView) findViewById(R.id.zhaob_name);

        phone = (TextView) findViewById(R.id.phone);

        zhongbName = (TextView) findViewById(R.id.zhongb_name);

        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);


    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // summit and unneed both close the invoice dialog and send whatever text the two
            // fields hold. unneed does not clear the fields, so typed text is still sent.
            case R.id.summit:
                unitDialog.dismiss();
                summitToServe();
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                dialog.dismiss();
                reject() ;
                break;
            case R.id.share:
                // An empty stored password sends the user to login and skips sharing entirely.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                WindowManager wm = getWindowManager();
                Tool.shareUrl(aim_id, "5002", app.user.getUser_id(),
                        app.user.getSessionid(), "2001",
                        this, wm);
                break;
            case R.id.collect:
                // After the collect call, initData fetches the record again. col_id and the icon
                // change only when that new reply arrives.
                if (col_id > 0) {
                    Tool.collect("2", aim_id,
                            "1002", app.user.getUser_id(), app.user.getSessionid(),
                            "1001", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id,
                            "1002", app.user.getUser_id(), app.user.getSessionid(),
                            "1001", this);
                    initData();
                }
                break;
            case R.id.reject:
                giveupDialog();
                break;
            case R.id.sure:
                ticket() ;
                break;
            case R.id.cancel:
                dialog.dismiss() ;
                break ;
            case R.id.unneed:
                unitDialog.dismiss();
                summitToServe();
                break;
            default:
                break;
        }
    }

    //提交数据至服务器
    private void summitToServe() {
        JsonObject jo = new JsonObject();
        jo.addProperty("kaipiao_danwei",ticketUnit.getText().toString());
        jo.addProperty("youji_dizhi",postAddress.getText().toString());
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        SafeNetWorkTask task = new SafeNetWorkTask(0,"",Http.materialToubiao_zBQueRenMaterialToubiao,jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes , MsgCode.class) ;
                    // MsgCode status is compared as an int here, unlike the detail reply. Any
                    // status other than 1 shows the server's desc in a tip dialog.
                    if(res.getStatus() == 1) {
                        Intent intent = new Intent(NotifyZhongBiaoDetailActivity.this , MainActivity.class) ;
                        // With CLEAR_TOP, an existing MainActivity in the task has the activities
                        // above it removed instead of getting a second copy. The extra then
                        // selects the Notify fragment.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                        intent.putExtra("Fragment","Notify") ;
                        startActivity(intent);
                        // Finishes this screen so Back does not return to a record that was
                        // already answered.
                        finish() ;
                    }else {
                        showTipDialog(res.getDesc() , -1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task,true);
    }

    //拒绝
    private void giveupDialog(){
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid,null) ;
        bidTip = (TextView) view.findViewById(R.id.bid_tip) ;
        bidTip.setText("确认拒绝此次投标?");
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next) ;
        bidTipNext.setText("亲，拒绝后不会返回保证金和扣除诚信分1分哦!");
        cancel = (TextView) view.findViewById(R.id.cancel) ;
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm) ;
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create() ;
        dialog.show();
        // Touches outside do not close the dialog, so it closes only through its cancel or confirm
        // button or the system back key.
        dialog.setCanceledOnTouchOutside(false);
    }

    //拒绝
    private void reject(){

        JsonObject jo = new JsonObject();
        jo.addProperty("action_type","2");
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid",app.user.getSessionid());
        jo.addProperty("user_id",app.user.getUser_id());
        SafeNetWorkTask task = new SafeNetWorkTask(0,"",Http.materialToubiao_qiBiaoMaterialToubiao,jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes , MsgCode.class) ;
                    if(res.getStatus() == 1) {
                        Intent intent = new Intent(NotifyZhongBiaoDetailActivity.this , MainActivity.class) ;
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP) ;
                        intent.putExtra("Fragment","Notify") ;
                        startActivity(intent);
                        finish() ;
                    }else {
                        showTipDialog(res.getDesc() , -1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task,true);
    }

    //发票信息
    private void ticket() {
        View view = LayoutInflater.from(this).inflate(R.layout.ticket_information_dialog, null);
        ticketUnit = (EditText) view.findViewById(R.id.ticket_unit);
        postAddress = (EditText) view.findViewById(R.id.post_address);
        unneed = (Button) view.findViewById(R.id.unneed);
        unneed.setOnClickListener(this);
        summit = (Button) view.findViewById(R.id.summit);
        summit.setOnClickListener(this);
        unitDialog = new Dialog(this, R.style.bottom_dialog);
        unitDialog.setContentView(view);

        unitDialog.show();
        unitDialog.setCanceledOnTouchOutside(true);
        Window window = unitDialog.getWindow();
        // The window is pinned to the bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);

        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        WindowManager.LayoutParams p = unitDialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is set to the display width after show(), then written back through
        // setAttributes, so the dialog spans the full screen.
        p.width = d.getWidth();    //宽度设置为全屏
        window.setAttributes(p);     //设置生效

    }
    /**
     * Each row shows purchase_name, then nums joined directly to nums_unit, then price joined to
     * price_unit. For example, nums "10" with unit "箱" gives "10箱".
     */
    class ListViewAdapter extends CustomAdapter<NotifyPurchaseZhongbDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // The row is inflated without a parent, so it is not attached here.
            return new ViewHolder(LayoutInflater.from(NotifyZhongBiaoDetailActivity.this).inflate(R.layout.materi_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums() + getItem(position).getNums_unit());
            holder.price.setText(getItem(position).getPrice() + getItem(position).getPrice_unit());
        }

        /**
         * Looks up the three row text views once when the holder is created, and onBindViewHolder
         * reuses them.
         */
        class ViewHolder extends CustomViewHolder {

            private TextView name, count, price;

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.name);
                count = (TextView) itemView.findViewById(R.id.count);
                price = (TextView) itemView.findViewById(R.id.price);
            }
        }
    }


}

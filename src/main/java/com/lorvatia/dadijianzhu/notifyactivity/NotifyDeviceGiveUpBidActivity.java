/*
 * Shows the detail of an equipment purchase bid and lets the user give it up or go on to continue
 * it. initView reads key_id from the intent and binds the views, then initData posts key_id with
 * the session and user id. A status-"1" reply goes to handlData, which fills the text views and
 * the material list and stores id, col_id and aim_id. Later clicks use those fields: share and
 * collect send aim_id, continue passes id, and confirming the give-up dialog runs qibiao with id.
 * onClick handles both the page buttons and the two buttons of the dialog built in giveupDialog.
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

public class NotifyDeviceGiveUpBidActivity extends BaseActivity implements View.OnClickListener {
    private TextView note;
    private TextView driver;
    private LinearLayout bottom;
    private Button giveupBid;
    private Button ontinue;
    private ImageView back;
    private ImageView share;
    private ImageView collect;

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
    private TextView zhongbName;
    private TextView zhongbPrice;
    private ListViewAdapter adapter;
       /**
        * Replaced by the "key_id" extra whenever an intent is present, so it becomes null if that
        * extra is absent; it is only read by initData.
        */
       String key_id = "";
    /**
     * Record id taken from the loaded detail; it stays empty until a load succeeds, and both
     * qibiao and the continue screen depend on it.
     */
    String id="";
    /**
     * A value above zero means the record is already collected; it selects the collect icon state
     * and which collect action the next tap sends.
     */
    int col_id = 0;
    private TextView cancel;
    private Dialog dialog;
    private TextView confirm;
    /**
     * handlData sets this to the same value as id; share and collect use this copy.
     */
    String aim_id="";

    @Override
    protected void initTitle(CustomTitleBar mTitleBar) {
        // The layout brings its own back, share and collect icons, so the common title bar is
        // hidden.
        mTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content layout must be set before initViews, or its findViewById calls would find
        // nothing.
        setMyContentView(R.layout.activity_notify_device_give_up_bid);
        Intent intent = getIntent();
        if(intent!=null) {
            key_id = intent.getStringExtra("key_id");
        }
        //findView
        initViews();
        //get data
        initData();
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        driver = (TextView) findViewById(R.id.driver);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        giveupBid = (Button) findViewById(R.id.giveup_bid);
        giveupBid.setOnClickListener(this);
        ontinue = (Button) findViewById(R.id.ontinue);
        ontinue.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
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
        // Starts empty; handlData gives it desc_vec after a successful load.
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    /**
     * Also called again after each collect tap, so col_id and the collect icon are reloaded from
     * the server.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_getQiBiaoQueRenDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            DeviceCalibratioinDetail res = new Gson().fromJson(rawRes, DeviceCalibratioinDetail.class);
                            // This detail response carries its status as a string, unlike the
                            // MsgCode used in qibiao. A non-"1" status shows the server's
                            // description. A parse failure is printed and shown in a tip, and
                            // the views keep their previous or empty text.
                            if ("1".equals(res.getStatus())) {
                                handlData(res);

                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showTipDialog("数据加载失败", -1);
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    /**
     * Everything comes from getInfos(); a null infos or null is_get_driver throws here, and the
     * caller's catch then shows the load-failure tip, leaving any views set before the throw
     * filled.
     */
    private void handlData(DeviceCalibratioinDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // The three parts are joined with no separator, and a null part shows as the text "null".
        arrivalArea.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The formatted end date gets " 24:00" appended, so the deadline reads as the end of that
        // day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        quality.setText(res.getInfos().getNew_old_desc());
        // Only the exact string "1" shows 是; every other value shows 否.
        if(res.getInfos().getIs_get_driver().equals("1")){
            driver.setText("是");
        }else {
            driver.setText("否");
        }
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // Only the exact text "不需要发票" shows the untaxed cost; any other invoice requirement shows
        // the taxed cost. For example, noshui_cost 100 shows "100元".
        if("不需要发票".equals(res.getInfos().getTicket_request())){
            zhongbPrice.setText(res.getInfos().getNoshui_cost()+"元");
        }else {
            zhongbPrice.setText(res.getInfos().getShui_cost()+"元");
        }
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // The selected state is what the collect tap later reads back through col_id, so both must
        // come from the same load.
        if (col_id > 0){ //收藏
            collect.setSelected(true);//是收藏
        }else {
            collect.setSelected(false);
        }

                aim_id = res.getInfos().getId();
       note.setText(res.getInfos().getRemark());
    }

    /**
     * "1", "2" or "3" map to 未定标, and anything else maps to 已定标, for example "4" or null. Putting
     * the literal first keeps a null input from throwing.
     */
    private String getStatus(String num) {
        String status = "";
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {//定标状态
            status = "未定标";
        } else {status = "已定标";
        }
        return status;
    }

    /**
     * One listener serves both the page views and the dialog's cancel and confirm views, so the
     * dialog ids share this switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back://返回
                super.onBackPressed();
                break;
            case R.id.confirm://确定
                // The dialog is closed before the request starts, so it cannot be confirmed twice
                // while qibiao is running.
                dialog.dismiss();
                qibiao();
                break;
            case R.id.share://分享
                // An empty stored password is treated as not logged in, and the login screen opens
                // instead of the share.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {

                    WindowManager windowManager = this.getWindowManager();
                    Tool.shareUrl(aim_id, "6002", app.user.getUser_id(), app.user.getSessionid(), "2002", this, windowManager);
                }
                break;
            case R.id.collect://收藏
                // A collected record sends "2" and an uncollected one sends "1", with the same id
                // and codes otherwise. initData then reloads the detail so that col_id and the
                // icon follow the server.
                if (col_id > 0 ){//取消收藏
                    Tool.collect("2", aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                }else {
                    Tool.collect("1",aim_id, "2002", app.user.getUser_id(), app.user.getSessionid(), "1002", this);
                    initData();
                }
                break;
            case R.id.giveup_bid://放弃定标
                giveupDialog();
                break;
            case R.id.ontinue:
                //continue定标
                Intent intent = new Intent(this,NotifyDeviceGivpUpContinueActivity.class);
                intent.putExtra("key_id",id);
                startActivity(intent);
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
        }
    }


    /**
     * Sends the loaded id to the give-up endpoint. Unlike the detail call, this reply's MsgCode
     * status is an int.
     */
    private void qibiao() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentPurchase_qiBiaoEquipmentPurchase, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                // On success MainActivity is opened and this screen is finished,
                                // so back does not return to an already abandoned bid.
                                startActivity(new Intent(NotifyDeviceGiveUpBidActivity.this, MainActivity.class));
                                finish();
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            // A parse failure here is only printed; unlike initData, no tip is
                            // shown.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    /**
     * Fills rows from the desc_vec list that handlData passes in, one row per material entry.
     */
    class ListViewAdapter extends CustomAdapter<DeviceCalibratioinDetail.InfosBean.DescVecBean> {


        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with no parent and not attached, because the list attaches the row itself.
            return new ViewHolder(LayoutInflater.from(NotifyDeviceGiveUpBidActivity.this).inflate(R.layout.wanted_detail_item, null,false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.name.setText(getItem(position).getPurchase_name());//类型
            holder.count.setText(getItem(position).getNums());//数量
            holder.day.setText(getItem(position).getDay_nums());//工作时长
            // The price is shown as given with "元" appended, for example 250 becomes "250元".
            holder.price.setText(getItem(position).getPrice() + "元");//价格
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView name;//类型
            private TextView count;  //数量
            private TextView day;//工作时长
            private TextView price;//价格

            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }
    /**
     * Each call inflates a new view and builds a new dialog, replacing the dialog field that the
     * cancel and confirm cases dismiss.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
         dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Touches outside the dialog no longer close it, so the user must choose cancel or
        // confirm; the back key can still cancel it by AlertDialog's default.
        dialog.setCanceledOnTouchOutside(false);
    }
}

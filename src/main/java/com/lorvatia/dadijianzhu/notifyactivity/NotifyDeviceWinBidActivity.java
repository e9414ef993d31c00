/*
 * Shows the detail of an equipment bid that this user won and lets them accept it, giving invoice
 * details, or refuse it. initView reads "key_id" from the launching intent, binds the views, then
 * initData posts key_id with the session to the server; a reply with status "1" is written into
 * the views and the item list by handlData. onClick routes every button, including those inside
 * the two dialogs, whose fields exist only after giveupDialog or ticket has built them. Accepting
 * or refusing sends one request and, on success, returns to MainActivity's notification tab; the
 * collect button toggles the favourite and reloads the detail.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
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
import com.lorvatia.dadijianzhu.entity.DeviceWinBid;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyDeviceWinBidActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record key taken from the intent; sent as "key_id" when loading the detail and as "id" when
     * accepting or refusing.
     */
    String key_id = "";

    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView goodsName;
    private TextView isbid;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView quality;
    private TextView method;
    private TextView payType;
    private TextView invoiceRequirement;
    private ListViewCannotScroll materialListview;
    /**
     * Fills the non-scrolling list with the bid's item rows; created once in initViews and
     * refilled on each load.
     */
    private ListViewAdapter adapter;

    private TextView zhaobName;
    private TextView phone;
    private TextView zhongbName;
    private TextView zhongbPrice;
    private TextView number;
    private Button reject;
    private LinearLayout bottom;

    private TextView note;
    private TextView driver;

    // 弹框
    private Dialog dialog;
    /**
     * Opens the invoice dialog through ticket().
     */
    private Button sure;
    // 确认拒绝
    private TextView cancel;
    private TextView confirm;
    private TextView bidTip;
    private TextView bidTipNext;
    // 开发票
    private EditText ticketUnit;
    private EditText postAddress;
    private Button unneed;
    private Button summit;
    /**
     * Bottom invoice dialog; a new one is built each time ticket() runs, replacing the previous
     * reference.
     */
    private Dialog unitDialog;

    // 收藏需要
    String id = "";
    /**
     * Favourite state from the server: above zero means already collected, which selects the icon
     * and makes the next tap send a remove action.
     */
    int col_id = 0;

    // 分享需要
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews looks up ids, and initViews must run before
        // initData, because the reply handler writes into those views and the adapter.
        setMyContentView(R.layout.activity_notify_device_win_bid);
        Intent intent = getIntent();
        if (intent!=null){
            key_id = intent.getStringExtra("key_id");
        }
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // The request goes through the base class; onTaskDoneFail below is empty, so a failed call
        // leaves the layout's default texts in place.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_getZhongBiaoQueRenDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Any parse or binding exception is printed and swallowed, so a malformed reply
                // leaves the screen partly or wholly unfilled.
                try {
                    Gson gson = new Gson();
                    DeviceWinBid res = gson.fromJson(rawRes, DeviceWinBid.class);
                    // The detail reply carries its status as a string and is compared with "1",
                    // while the accept and refuse replies use MsgCode with a numeric status.
                    if ("1".equals(res.getStatus())){
                        handlData(res);

                    }else {
                        // Shows the server's description, for example an expired session message,
                        // instead of the detail.
                        showTipDialog(res.getDesc(),-1);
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

    private void handlData(DeviceWinBid res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator into one line.
        arrivalArea.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The end date is formatted by Tool.getTime and then shown with " 24:00" appended, so the
        // deadline reads as the end of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date())+" 24:00");
        quality.setText(res.getInfos().getNew_old_desc());
        // Only the exact string "1" shows 是; every other value shows 否.
        if (res.getInfos().getIs_get_driver().equals("1")){
            driver.setText("是");
        }else {
            driver.setText("否");
        }

        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // The winning price shown depends on the invoice request: if it is exactly "不需要发票" the
        // untaxed cost is used, otherwise the taxed cost; e.g. a noshui_cost of "1000" shows
        // "1000元".
        if ("不需要发票".equals(res.getInfos().getTicket_request())){
            zhongbPrice.setText(res.getInfos().getNoshui_cost()+"元");
        }else {
            zhongbPrice.setText(res.getInfos().getShui_cost()+"元");
        }
        // Replaces the list rows with desc_vec and refreshes, so a reload after collecting does
        // not duplicate rows.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();

        // id and aim_id both take the record id; aim_id is what share and collect send.
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // Reloading re-reads col_id, so the icon's selected state always follows the latest server
        // reply.
        if(col_id > 0)
        {
            collect.setSelected(true);
        }else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    private String getStatus(String num) {
        String status;
        // Codes "1" to "3" count as not yet decided. Any other value, including unknown ones and
        // null, counts as decided.
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)){
            status = "未定标";
        }else {
            status = "已定标";
        }
        return status;
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        driver = (TextView) findViewById(R.id.driver);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        reject = (Button) findViewById(R.id.reject);
        // The activity is the single click listener for all buttons, with onClick telling them
        // apart by id.
        reject.setOnClickListener(this);
        sure = (Button) findViewById(R.id.sure);
        sure.setOnClickListener(this);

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
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);

        zhaobName = (TextView) findViewById(R.id.zhaob_name);
        phone = (TextView) findViewById(R.id.phone);
        zhongbName = (TextView) findViewById(R.id.zhongb_name);
        zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
    }

    @Override
    public void onClick(View v) {
        // The summit, unneed, confirm and cancel ids belong to views inside the dialogs; they only
        // reach this switch after the matching dialog has been built, so dialog and unitDialog are
        // set before they are dismissed here.
        switch (v.getId()) {
            case R.id.summit:
                // The dialog is closed before the request starts, so it does not stay open during
                // the network call or after the result.
                unitDialog.dismiss();
                summitToServe();
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.confirm:
                dialog.dismiss();
                reject();
                break;
            case R.id.share:
                // An empty stored password is treated as logged out and sends the user to
                // LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this)))
                {
                    startActivity(new Intent(this, LoginActivity.class));
                }else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id,"6002",app.user.getUser_id(),app.user.getSessionid(),"2002",this,windowManager);
                }
                break;
            case R.id.collect:
                // Sends action "2" when already collected and "1" otherwise, then calls initData
                // to reload the detail, which resets col_id and the icon from the response.
                if(col_id > 0)
                {

                    Tool.collect("2",aim_id,"2002",app.user.getUser_id(),app.user.getSessionid(),"1002",this);
                    initData();
                }else {
                    Tool.collect("1",aim_id,"2002",app.user.getUser_id(),app.user.getSessionid(),"1002",this);
                    initData();
                }
                break;
            case R.id.reject:
                giveupDialog();
                break;
            case R.id.sure:
                ticket();
                break;
            case R.id.cancel:
                dialog.dismiss();
                break;
            case R.id.unneed:
                // Declining the invoice takes the same path as submitting; summitToServe still
                // reads both text fields, which hold whatever was typed, possibly empty strings.
                unitDialog.dismiss();
                summitToServe();
                break;
            default:
                break;
        }
    }

    /**
     * Accepts the winning bid, sending the invoice unit and postal address from the invoice dialog
     * with key_id as "id"; it reads ticketUnit and postAddress, so ticket() must have run first.
     */
    private void summitToServe() {
        JsonObject jo = new JsonObject();
        jo.addProperty("kaipiao_danwei", ticketUnit.getText().toString());
        jo.addProperty("youji_dizhi", postAddress.getText().toString());
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_zBQueRenEquipmentToubiao, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes,MsgCode.class);
                    if (res.getStatus()==1){
                        Intent intent = new Intent(NotifyDeviceWinBidActivity.this,MainActivity.class);
                        // CLEAR_TOP closes any activities above an existing MainActivity in the
                        // task, and the "Fragment" extra set next is "Notify"; finish() then
                        // removes this screen as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Fragment","Notify");
                        startActivity(intent);
                        finish();
                    }else {
                        showTipDialog(res.getDesc(),-1);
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
     * Refuses the bid by posting action_type "2" with the record id; success handling is the same
     * as for accepting.
     */
    private void reject() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "2");
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.equipmentToubiao_qiBiaoEquipmentToubiao, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes,MsgCode.class);
                    if (res.getStatus()==1){
                        Intent intent = new Intent(NotifyDeviceWinBidActivity.this,MainActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("Fragment","Notify");
                        startActivity(intent);
                        finish();
                    }else {
                        showTipDialog(res.getDesc(),-1);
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

    // 确认拒绝
    private void giveupDialog() {
        // Each call inflates a fresh view and builds a new dialog, rebinding cancel and confirm so
        // that onClick always acts on the dialog now showing.
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        bidTip = (TextView) view.findViewById(R.id.bid_tip);
        bidTip.setText("确认拒绝此次投标?");
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        // The warning tells the user that refusing keeps the deposit and deducts one credit point.
        bidTipNext.setText("亲，拒绝后不会返回保证金和扣除诚信分1分哦!");
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Touches outside the box do not close it, so the user has to choose cancel or confirm.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void ticket() {
        // Inflates the invoice form and binds its inputs to the fields that summitToServe reads
        // later.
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
        // A touch outside closes the form without sending anything.
        unitDialog.setCanceledOnTouchOutside(true);
        Window window = unitDialog.getWindow();
        // The dialog is pinned to the bottom edge and its width set to the display width so it
        // spans the screen; the attributes are applied after show().
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth());
        window.setAttributes(lp);
    }


    /**
     * Binds one desc_vec entry per row, showing item name, quantity, days and price.
     */
    class ListViewAdapter extends CustomAdapter<DeviceWinBid.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // A row is inflated with no parent, so layout params from the row's root are not
            // applied at this point.
            return new ViewHolder(LayoutInflater.from(NotifyDeviceWinBidActivity.this).inflate(R.layout.wanted_detail_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // The row layout is shared with another screen; its arrow is hidden because these rows
            // open nothing.
            holder.iv_arrow.setVisibility(View.GONE);
            holder.name.setText(getItem(position).getPurchase_name());
            holder.count.setText(getItem(position).getNums());
            holder.day.setText(getItem(position).getDay_nums());
            // Price is shown with 元 appended, e.g. "250" becomes "250元"; count and day are shown
            // unchanged.
            holder.price.setText(getItem(position).getPrice()+"元");
        }

        /**
         * Looks up each row's views once when the holder is created, so binding only sets text and
         * visibility.
         */
        class ViewHolder extends CustomViewHolder{
            private TextView name;
            private View iv_arrow;
            private TextView count;
            private TextView day;
            private TextView price;
            public ViewHolder(View itemView) {
                super(itemView);
                name = (TextView) itemView.findViewById(R.id.tv_goods);
                iv_arrow = itemView.findViewById(R.id.iv_arrow);
                count = (TextView) itemView.findViewById(R.id.tv_numbers);
                day = (TextView) itemView.findViewById(R.id.day);
                price = (TextView) itemView.findViewById(R.id.tv_price);
            }
        }
    }
}

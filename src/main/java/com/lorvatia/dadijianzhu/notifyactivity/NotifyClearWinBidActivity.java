/*
 * Shows one winning-bid confirmation notice and lets the bidder accept or reject it. The key_id
 * from the launching intent goes, with the session and user id, to a detail request; handlData
 * then fills the text views and the non-scrolling material list from the parsed ClearWinBid.
 * Rejecting opens a confirm dialog whose confirm button posts a give-up request. Accepting opens a
 * bottom sheet for invoice unit and mailing address, and either of its buttons posts those fields.
 * On status 1 both requests return to MainActivity on the Notify tab and finish this screen.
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
import com.lorvatia.dadijianzhu.entity.ClearWinBid;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * A single onClick handles the views of the main layout and of both dialogs, so all their ids are
 * dispatched in one switch.
 */
public class NotifyClearWinBidActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back, share, collect;
    private TextView goodsName;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime, arrivalArea, fullAddress;
    private TextView endTime, method, payType, invoiceRequirement;
    private TextView zhaobName, phone, zhongbName, zhongbPrice;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private Button reject, sure, summit, unneed;
    /**
     * Assigned only in ticket(); summitToServe reads them, so it must run after the invoice sheet
     * has been inflated, which holds because its buttons exist only inside that sheet.
     */
    private EditText ticketUnit, postAddress;
    private TextView note;
    private TextView confirm, cancel, bidTip, bidTipNext;
    /**
     * Both are created lazily by giveupDialog and ticket; the confirm, cancel, summit and unneed
     * cases dereference them, which works because those buttons only exist inside the dialogs.
     */
    private Dialog dialog, unitDialog;
    private LinearLayout bottom;
    /**
     * Replaced by the intent extra. It is sent as "key_id" in the detail request but as "id" in
     * the accept and reject requests.
     */
    String key_id = "";
    String id = "";
    /**
     * Greater than zero means the item is currently collected; it is refreshed by every detail
     * fetch and decides whether a collect tap adds or removes.
     */
    int col_id = 0;
    /**
     * Copied from the detail's id and used as the target of share and collect, so both act on
     * stale or empty ids until the first detail response arrives.
     */
    String aim_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Hidden because the layout supplies its own back, share and collect icons.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Must come first, since initViews looks up views in this layout.
        setMyContentView(R.layout.activity_notify_clear_win_bid);
        Intent intent = getIntent();
        if(intent!=null){
            key_id = intent.getStringExtra("key_id");
        }
        // initViews runs before initData because the response handler writes into these views and
        // the adapter created there.
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Only a status string of "1" fills the screen; other statuses show the server's desc. A
        // parse exception is only printed, and onTaskDoneFail does nothing, so on failure the
        // views stay empty.
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.qingbaogongToubiao_getZhongBiaoQueRenDetailBypt,
                jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            ClearWinBid res = new Gson().fromJson(rawRes, ClearWinBid.class);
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
                }), true);
    }

    private void handlData(ClearWinBid res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // Province, city and district are joined with no separator.
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // The end date is formatted by Tool.getTime and " 24:00" is appended, marking the end of
        // that day as the deadline.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date())+" 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        zhaobName.setText(res.getInfos().getCompany_name());
        phone.setText(res.getInfos().getCompany_phone());
        zhongbName.setText(res.getInfos().getCompany_name_tou());
        // The exact text "不需要发票" (no invoice needed) selects the untaxed cost; any other invoice
        // requirement shows the taxed cost, e.g. shui_cost 5000 shows "5000元".
        if("不需要发票".equals(res.getInfos().getTicket_request())){
            zhongbPrice.setText(res.getInfos().getNoshui_cost()+"元");
        }else{
            zhongbPrice.setText(res.getInfos().getShui_cost()+"元");
        }
        // Replaces the adapter's rows with the material entries and redraws the list.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();
        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state mirrors col_id, so it flips only after a detail
        // response.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    /**
     * Maps "1", "2" and "3" to 未定标 (not decided); every other value, null included, maps to 已定标
     * (decided), e.g. "4" gives 已定标.
     */
    private String getStatus(String num) {
        String status = "";
        if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        reject = (Button) findViewById(R.id.reject);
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
        switch (v.getId()) {
            // Dismisses the invoice sheet before sending, so the sheet is closed even if the
            // request later fails.
            case R.id.summit:
                unitDialog.dismiss();
                summitToServe();
                break;
            case R.id.back:
                // Uses the superclass back handling directly.
                super.onBackPressed();
                break;
            case R.id.confirm:
                dialog.dismiss();
                reject();
                break;
            case R.id.share:
                // An empty stored password is treated as not logged in and sends the user to
                // LoginActivity instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:
                // Passes "2" when the item is already collected and "1" otherwise, then calls
                // initData straight away so col_id and the icon are re-read from the server.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(), app.user.getSessionid(), "1003", this);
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
            // Same path as summit: the sheet closes and summitToServe sends whatever the two
            // fields hold, empty or not.
            case R.id.unneed:
                unitDialog.dismiss();
                summitToServe();
                break;
            default:
                break;
        }
    }

    /**
     * Posts the invoice unit and mailing address under the notice's key_id; on status 1 it leaves
     * this screen the same way reject() does.
     */
    private void summitToServe() {
        JsonObject jo = new JsonObject();
        jo.addProperty("kaipiao_danwei",ticketUnit.getText().toString());
        jo.addProperty("youji_dizhi",postAddress.getText().toString());
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.qingbaogongToubiao_zBQueRenToubiao,
                jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                Intent intent = new Intent(NotifyClearWinBidActivity.this, MainActivity.class);
                                // With CLEAR_TOP, an existing MainActivity in the task has the
                                // activities above it removed; the "Fragment" extra carries
                                // "Notify" for it to pick up, and finish() closes this screen
                                // either way.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("Fragment", "Notify");
                                startActivity(intent);
                                NotifyClearWinBidActivity.this.finish();
                            } else {
                                // A non-1 status keeps the user here and shows the server's desc.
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
     * Builds a fresh dialog on every call, rebinding the cancel and confirm fields to the new
     * views; the text asks to confirm rejecting and warns that the deposit is not returned and one
     * integrity point is deducted.
     */
    private void giveupDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
        bidTip = (TextView) view.findViewById(R.id.bid_tip);
        bidTip.setText("确认拒绝此次投标?");
        bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
        bidTipNext.setText("亲，拒绝后不会返回保证金和扣除诚信分1分哦!");
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        confirm = (TextView) view.findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Outside touches are ignored, so only cancel, confirm or the system back key close it.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends action_type "2" with key_id as id to the give-up endpoint.
     */
    private void reject() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type","2");
        jo.addProperty("id", key_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.qingbaogongToubiao_qiBiaoToubiao,
                jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                Intent intent = new Intent(NotifyClearWinBidActivity.this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("Fragment", "Notify");
                                startActivity(intent);
                                NotifyClearWinBidActivity.this.finish();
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
     * Inflates the invoice sheet and creates a new bottom-styled Dialog each time, replacing the
     * previous field and button references.
     */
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
        // Unlike the reject dialog, this sheet can be dismissed by touching outside it, with no
        // request sent.
        unitDialog.setCanceledOnTouchOutside(true);
        Window window = unitDialog.getWindow();
        // Pins the sheet to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        // Sets the window width to the display width after show(), so the sheet spans the screen;
        // the change is applied by setAttributes.
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    /**
     * Renders each DescVecBean of the notice as a read-only row.
     */
    class ListViewAdapter extends CustomAdapter<ClearWinBid.InfosBean.DescVecBean> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            // Inflated without a parent, so the row is built without a parent's layout params.
            return new ViewHolder(LayoutInflater.from(NotifyClearWinBidActivity.this).inflate(R.layout.project_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ClearWinBid.InfosBean.DescVecBean item = getItem(position);
            holder.title.setText(item.getQingbaogong_type());
            // Amount and unit are joined with no space, e.g. nums 100 and unit 吨 give "工程量: 100吨".
            holder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice() + item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            // The delete icon in the shared row layout is hidden because rows here cannot be
            // removed.
            holder.delect.setVisibility(View.GONE);
        }

        /**
         * Caches the row's views once so binding does not repeat findViewById.
         */
        class ViewHolder extends CustomAdapter.CustomViewHolder {

            private TextView price;
            private TextView title;
            private TextView size;
            private TextView describle;
            private ImageView delect;

            public ViewHolder(View itemView) {
                super(itemView);
                price = (TextView) itemView.findViewById(R.id.price);
                title = (TextView) itemView.findViewById(R.id.title);
                size = (TextView) itemView.findViewById(R.id.size);
                describle = (TextView) itemView.findViewById(R.id.describle);
                delect = (ImageView) itemView.findViewById(R.id.delect);
            }
        }
    }
}

/*
 * Shows the detail of one notice loaded from the server and lets the user confirm it, share it, or
 * toggle its collect state. initView reads key_id and message_type from the launching Intent,
 * binds the views in initViews, then calls initData. initData posts those two values with the
 * session to the detail endpoint; on status "1", handlData fills the text views and the list
 * adapter and stores col_id and aim_id, which onClick later reads. confirm posts the same four
 * fields to a second endpoint and, on status 1, opens PurseActivity and finishes. initViews must
 * run before initData, because handlData writes into the bound views.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ClearCalibration;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

public class NotifyClearSurrenderActivity extends BaseActivity implements View.OnClickListener {

    private TextView goodsName;
    private TextView isbid;
    private TextView number;
    private TextView supplyTime;
    private TextView arrivalArea;
    private TextView fullAddress;
    private TextView endTime;
    private TextView method;
    private ListViewCannotScroll materialListview;
    private ListViewAdapter adapter;
    private TextView payType;
    private TextView invoiceRequirement;
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView note;
    private TextView deposit;
    private Button bottom;
    /**
     * key_id and message_type are overwritten with getStringExtra results, which are null for an
     * absent extra; both are sent unchanged in the detail and confirm requests.
     */
    String key_id = "";
    String message_type = "";

    String id = "";




    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The shared title bar is hidden; the layout supplies its own back, share and collect
        // icons.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set here, before initViews looks up its children by id.
        setMyContentView(R.layout.activity_notify_clear_surrender);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // The request body is the JSON text of the four properties built above. The fail callback
        // below is empty, so a failed request leaves the views as laid out, with no message.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_getTuiBaoQueRenDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            ClearCalibration res = new Gson().fromJson(rawRes, ClearCalibration.class);
                            // The detail status is compared as a string here, while confirm()
                            // compares an int. Any other status leaves the screen unfilled. Any
                            // exception in parsing or in handlData, such as a null field, is
                            // caught below and shown to the user in a dialog.
                            if (res.getStatus().equals("1")) {
                                handlData(res);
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
     * Greater than zero means the notice is collected. handlData sets it on each load, and onClick
     * branches on it to choose the collect action.
     */
    int col_id = 0;
    private void handlData(ClearCalibration res) {
        number.setText(res.getInfos().getPurchase_code());
        supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
        // The three parts are joined with no separator, so "广东省", "广州市" and "天河区" show as
        // "广东省广州市天河区".
        arrivalArea.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        fullAddress.setText(res.getInfos().getAddress_detail());
        // " 24:00" is appended to whatever Tool.getTime returns for end_date.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        method.setText(res.getInfos().getComment_invitation());
        payType.setText(res.getInfos().getPay_way());
        invoiceRequirement.setText(res.getInfos().getTicket_request());
        goodsName.setText(res.getInfos().getTitle());
        isbid.setText(getStatus(res.getInfos().getStatus()));
        // The list rows come from desc_vec; notifyDataSetChanged makes the list redraw after
        // setData.
        adapter.setData(res.getInfos().getDesc_vec());
        adapter.notifyDataSetChanged();
        id = res.getInfos().getId();

        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state mirrors col_id on each load, so a reload after a
        // collect click refreshes the icon.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
        // For example, a deposit_cost of 500 shows as "500元".
        deposit.setText(res.getInfos().getDeposit_cost()+"元");

    }

    /**
     * Maps "1", "2" or "3" to 未定标 and every other value, "4" included, to 已定标. A null num throws
     * here, and the catch in initData's callback turns that into the load-failed dialog.
     */
    private String getStatus(String num) {
        String status;
        if (num.equals("1") || num.equals("2") || num.equals("3")) {
            status = "未定标";
        } else {
            status = "已定标";
        }
        return status;
    }


    private void initViews() {
        deposit = (TextView) findViewById(R.id.deposit);
        note = (TextView) findViewById(R.id.note);
        bottom = (Button) findViewById(R.id.bottom);
        bottom.setOnClickListener(this);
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
        // The list's own focus is turned off, so it does not take focus from the surrounding
        // layout.
        materialListview.setFocusable(false);
        adapter = new ListViewAdapter();
        materialListview.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.bottom:
                confirm();
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // TextUtils.isEmpty is true for both null and "", so sharing goes through
                // Tool.shareUrl only when a stored password exists; otherwise the login screen
                // opens.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "7001", app.user.getUser_id(), app.user.getSessionid(), "2003", this, windowManager);
                }
                break;
            case R.id.collect:

                // An existing col_id sends "2" to Tool.collect, and none sends "1". Each branch
                // then calls initData to reload the detail, which resets col_id and the icon from
                // the server's answer.
                if (col_id > 0) {
                    //取消收藏
                    Tool.collect("2", aim_id, "3001", app.user.getUser_id(),
                            app.user.getSessionid(), "1003", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "3001", app.user.getUser_id(),
                            app.user.getSessionid(), "1003", this);
                    initData();
                }
                break;
        }
    }

    /**
     * Sends the same fields as initData to the confirm endpoint. The bottom button calls it, and
     * it does not depend on the detail having loaded.
     */
    private void confirm() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.qingbaogongPurchase_tuiBaoQueRenBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            // A non-1 status shows a dialog with the server's description.
                            // Success opens the wallet and closes this notice.
                            if (res.getStatus() != 1) {
                                showTipDialog(res.getDesc(), -1);
                            } else {
                                startActivity(new Intent(NotifyClearSurrenderActivity.this, PurseActivity.class));
                                finish();
                            }
                        } catch (Exception e) {
                            // Unlike initData, a parse failure here is only printed, with no
                            // dialog for the user.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                    }
                }), true);
    }


    /**
     * Holds the notice id from the last successful load and is passed to Tool.shareUrl and
     * Tool.collect. It stays "" until handlData has run, so a share or collect click before that
     * sends an empty id.
     */
    String aim_id="";
    /**
     * Renders each desc_vec entry with the project_list_item row layout. getItem and the
     * view-holder reuse come from CustomAdapter.
     */
    class ListViewAdapter extends CustomAdapter<ClearCalibration.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The row is inflated with a null parent and attachToRoot false, so it is not attached
            // here.
            CustomViewHolder holder = new ViewHolder(LayoutInflater.from(NotifyClearSurrenderActivity.this).inflate(R.layout.project_list_item, null, false));
            return holder;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            ClearCalibration.InfosBean.DescVecBean item = getItem(position);
            holder.title.setText(item.getQingbaogong_type());
            // The amount and its unit are joined directly: nums "120" and nums_unit "m³" give
            // "工程量: 120m³". The price line below is built the same way.
            holder.size.setText("工程量: " + item.getNums() + item.getNums_unit());
            holder.price.setText("投标限价: " + item.getPrice()+item.getPrice_unit());
            holder.describle.setText("项目描述: " + item.getXiangmu_desc());
            // The row layout has a delete icon, which is hidden on this screen.
            holder.delect.setVisibility(View.GONE);
        }

        /**
         * Keeps the row's five child views, looked up once when the row is created.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView price;
            private TextView title;
            private TextView size;
            private TextView describle;
            private ImageView delect;

            public ViewHolder(View itemView) {
                super(itemView);
                this.price = (TextView) itemView.findViewById(R.id.price);
                this.title = (TextView) itemView.findViewById(R.id.title);
                this.size = (TextView) itemView.findViewById(R.id.size);
                this.describle = (TextView) itemView.findViewById(R.id.describle);
                this.delect = (ImageView) itemView.findViewById(R.id.delect);
            }
        }
    }
}

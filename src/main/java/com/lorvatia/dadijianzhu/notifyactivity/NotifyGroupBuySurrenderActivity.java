/*
 * Shows the details of one group-buy item named by the key_id and message_type intent extras, and
 * lets the user confirm it with the bottom button. initView reads the extras, binds the views in
 * initViews and then calls initData. initData posts the ids with the session to the detail
 * endpoint, and handlData copies the parsed fields into the views. handlData also stores user_id,
 * col_id, aim_id and addressList, which the share, collect and address clicks read later. The
 * bottom button posts the same four fields to the confirm endpoint and, on status 1, opens the
 * purse screen and closes this one. Two inner adapters feed the picture grid and the address
 * dialog list.
 */
package com.lorvatia.dadijianzhu.notifyactivity;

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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.ZoomImagePageActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.GroupBuyDetail;
import com.lorvatia.dadijianzhu.entity.GroupBuyDetail.InfosBean.AddressDescVecBean;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.mineactivity.PurseActivity;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

public class NotifyGroupBuySurrenderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Both start empty, but initView overwrites them with the intent extras. An absent extra
     * leaves null. Both values are sent unchanged in the detail and confirm requests.
     */
    String key_id = "", message_type = "";
    private TextView deposit, invoiceRequirement, statement, goodsPic;
    private GridViewCannotScroll picGridview;
    private PicGrideViewAdapter picAdapter;
    private ImageView image, collect, back, share;
    private TextView note;
    private Button bottom;
    private TextView title;
    /**
     * Picture URLs plus any "1" placeholder entries, handed to picAdapter. It is cleared and
     * refilled only when the response has a non-empty picture string.
     */
    List<String> list = new ArrayList<>();
    String user_id = "";
    /**
     * Taken from the detail response. A positive value shows the collect icon selected and makes
     * the collect click pass "2" instead of "1" to Tool.collect.
     */
    int col_id = 0;
    private Dialog addressDialog;
    private ListView listView;
    private ListViewAdapter adapter;
    /**
     * Replaced by the response's address list in handlData. The address dialog shows whatever list
     * is held here when it opens.
     */
    List<AddressDescVecBean> addressList = new ArrayList<>();
    /**
     * Item id from the detail response, passed to share and collect. It stays empty until the
     * first detail load succeeds.
     */
    String aim_id = "";
    private RelativeLayout addressLayout;
    private TextView number;
    private TextView goodsName;
    private CountDownText countDown;
    private TextView groupNumber;
    private TextView groupPrice;
    private TextView normalPrice;
    private TextView address;
    private TextView endTime;
    private TextView payType;
    private ProgressBar progressBar;
    private TextView rate;
    private TextView company;
    private TextView contacter;
    private TextView phone;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The layout has its own back, share and collect views, so the base title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content must be set before initViews, since every findViewById there looks up views
        // in this layout.
        setMyContentView(R.layout.activity_notify_group_buy_surrender);
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }
        // initViews runs first because the response handler in initData writes into the views it
        // binds.
        initViews();
        initData();
    }

    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        // Runs once at start and again after each collect click, so the screen is redrawn with the
        // server's current col_id.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupPurchase_getTuiBaoQueRenDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            GroupBuyDetail res = new Gson().fromJson(rawRes, GroupBuyDetail.class);
                            // Only status "1" fills the screen. Any other status shows desc. A
                            // failed request shows nothing. An unparsable body shows a tip.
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

                    // A failed request is ignored, and the screen keeps whatever it showed before.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    private void handlData(GroupBuyDetail res) {
        // Every field comes from res.getInfos(). A null infos or address list throws here, and the
        // catch in initData turns that into the load-failure tip.
        number.setText(res.getInfos().getPurchase_code());
        goodsName.setText(res.getInfos().getPurchase_name());
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countDown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countDown.startCountdown(0);
        }
        // Value and unit are joined as text with no space, e.g. 100 and "t" give "100t". The two
        // prices below use the same price unit.
        groupNumber.setText(res.getInfos().getGroup_nums() + res.getInfos().getNums_unit());
        groupPrice.setText(res.getInfos().getGroup_price() + res.getInfos().getPrice_unit());
        normalPrice.setText(res.getInfos().getCommon_price() + res.getInfos().getPrice_unit());
        // The formatted end date gets " 24:00" appended, so the deadline reads as the end of that
        // day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        // Only "1" shows the invoice as allowed. Any other value, null included, shows the
        // negative text.
        if ("1".equals(res.getInfos().getIs_get_ticket())) {
            invoiceRequirement.setText("可以");
        } else {
            invoiceRequirement.setText("否");
            statement.setText("否");
        }
        statement.setText(res.getInfos().getProduct_intro());
        // group_rate is parsed as a float and cut to an int, so "66.7" shows 66 on the bar. An
        // empty, missing or non-numeric rate sets progress 0.
        try {
            progressBar.setProgress((int) (Float.parseFloat(res.getInfos().getGroup_rate())));
        } catch (RuntimeException e) {
            progressBar.setProgress(0);
        }
        // The rate text shows the raw string with "%" even when the bar fell back to 0.
        rate.setText(res.getInfos().getGroup_rate() + "%");
        company.setText(res.getInfos().getCompany_name());
        contacter.setText(res.getInfos().getUser_name());
        phone.setText(res.getInfos().getCompany_phone());
        title.setText(res.getInfos().getTitle());
        addressList = res.getInfos().getAddress_desc_vec();
        //设置收货地址
        if (res.getInfos().getAddress_desc_vec().size() > 0) {
            // The first address is written into the row before the count decides whether that text
            // stays.
            AddressDescVecBean addressDescVecBean = res.getInfos().getAddress_desc_vec().get(0);
            address.setText(addressDescVecBean.getProvince() + addressDescVecBean.getCity()
                    + addressDescVecBean.getDistrict() + addressDescVecBean.getAddress_detail());
            // With exactly one address the row is disabled and its arrow hidden. With several, the
            // row is clickable and its text is replaced by "显示更多", so the full list is only seen
            // in the dialog.
            if (res.getInfos().getAddress_desc_vec().size() == 1) {
            //一个收货地址,不可以点击
                addressLayout.setEnabled(false);
                image.setVisibility(View.INVISIBLE);
            } else {
                addressLayout.setEnabled(true);
                image.setVisibility(View.VISIBLE);
                address.setText("显示更多");
            }
            // This is checked last, so a first entry with district id "-1" shows "全国" whether
            // there is one address or many. A null district id would throw.
            if (addressDescVecBean.getDistrict_id().equals("-1")) {
                address.setText("全国");
            }
        } else {
            //没有收货地址,不可以点击
            addressLayout.setEnabled(false);
            // With no addresses the address text is left as the layout or an earlier load set it.
            image.setVisibility(View.INVISIBLE);
        }
        //设置图片
        String pic = res.getInfos().getProduct_picture();
        // The picture field is a comma-separated list of URLs.
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            // Lists of one or two pictures are padded with "1" placeholders so three cells are
            // filled. For example, "a.jpg" gives ["1","1","a.jpg"] and "a.jpg,b.jpg" gives
            // ["1","a.jpg","b.jpg"]. Three or more pictures are added with no padding.
            if (pic.split(",").length == 1) {
                list.add("1");
                list.add("1");

            } else if (pic.split(",").length == 2) {
                list.add("1");
            }
            for (int i = 0; i < pic.split(",").length; i++) {
                list.add(pic.split(",")[i]);
            }
            picAdapter.setData(list);
            picAdapter.notifyDataSetChanged();
        }
        user_id = res.getInfos().getUser_id();
        col_id = res.getInfos().getCol_id();
        //收藏状态
        if (col_id > 0) {
            // The selected state mirrors col_id > 0, the same test the collect click uses.
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
        // The deposit cost is shown with "元" appended.
        deposit.setText(res.getInfos().getDeposit_cost() + "元");

    }

    /**
     * Only looks up views and registers this activity as the click listener for bottom, back,
     * share, collect and the address row.
     */
    private void initViews() {
        deposit = (TextView) findViewById(R.id.deposit);
        image = (ImageView) findViewById(R.id.image);
        note = (TextView) findViewById(R.id.note);
        bottom = (Button) findViewById(R.id.bottom);
        bottom.setOnClickListener(this);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        countDown = (CountDownText) findViewById(R.id.count_down);
        number = (TextView) findViewById(R.id.number);
        goodsName = (TextView) findViewById(R.id.goods_name);
        groupNumber = (TextView) findViewById(R.id.group_number);
        groupPrice = (TextView) findViewById(R.id.group_price);
        normalPrice = (TextView) findViewById(R.id.normal_price);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        endTime = (TextView) findViewById(R.id.end_time);
        payType = (TextView) findViewById(R.id.pay_type);
        invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
        statement = (TextView) findViewById(R.id.statement);
        goodsPic = (TextView) findViewById(R.id.goods_pic);
        picGridview = (GridViewCannotScroll) findViewById(R.id.pic_gridview);
        picAdapter = new PicGrideViewAdapter();
        // Stops the non-scrolling grid from taking focus from the rest of the page.
        picGridview.setFocusable(false);
        picGridview.setAdapter(picAdapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rate = (TextView) findViewById(R.id.rate);
        company = (TextView) findViewById(R.id.company);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
    }

    @Override
    public void onClick(View v) {
        // Each registered view id is routed here. The picture cells use their own listener in
        // PicGrideViewAdapter.
        switch (v.getId()) {
            case R.id.bottom:
                confirm();
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // Share and collect both require a stored password. When it is empty, the user is
                // sent to the login screen instead.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager wm = this.getWindowManager();
                    Tool.shareUrl(aim_id, "5003", app.user.getUser_id(), app.user.getSessionid(),
                            "2001", this, wm);
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // col_id picks the first argument, "2" when positive and "1" otherwise, and
                    // the rest of the call is the same in both branches.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        // Reloading the detail is what updates col_id and the icon state. Nothing
                        // here changes them directly.
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        initData();
                    }
                }
                break;
            case R.id.address_layout:
                // Only reachable when handlData enabled the row, which needs more than one
                // address.
                addresDialog();
                break;
        }
    }

    /**
     * Sends the same key_id, message_type, session and user fields as initData, but to the confirm
     * endpoint.
     */
    private void confirm() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupPurchase_tuiBaoQueRenBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            // Here the status is compared as the number 1, while the detail
                            // response compares the string "1".
                            if (res.getStatus() == 1) {
                                startActivity(new Intent(NotifyGroupBuySurrenderActivity.this, PurseActivity.class));
                                // The purse screen opens and this activity finishes, so back does
                                // not return to the confirmed item.
                                finish();
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            // A response that cannot be parsed is only logged, with no tip, unlike
                            // in initData.
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    /**
     * 显示收货地址对话框；
     */
    private void addresDialog() {
        // The dialog, list and adapter are rebuilt on each click over the current addressList.
        View view = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ListViewAdapter();
        adapter.setData(addressList);
        listView.setAdapter(adapter);
        // Each click creates a new Dialog object that replaces the one held in addressDialog.
        addressDialog = new Dialog(this, R.style.bottom_dialog);
        addressDialog.setContentView(view);
        addressDialog.show();
        addressDialog.setCanceledOnTouchOutside(true);
        Window window = addressDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        //获取屏幕的宽度
        WindowManager wm = this.getWindowManager();
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = addressDialog.getWindow().getAttributes();
        // The window attributes are set after show, stretching the dialog to the full display
        // width at the bottom of the screen.
        lp.width = d.getWidth();
        window.setAttributes(lp);
    }

    /**
     * Binds each entry of list to an image cell. "1" entries fill space but are never shown.
     */
    class PicGrideViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyGroupBuySurrenderActivity.this).inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Glide.with(NotifyGroupBuySurrenderActivity.this)
                    .load(getItem(position))
                    .dontAnimate()
                    .into(holder.publishImg);
            // Placeholders still go through Glide, but INVISIBLE keeps their cell's space, which
            // pushes the real pictures into the later cells.
            if (getItem(position).equals("1")) {
                holder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                holder.publishImg.setVisibility(View.VISIBLE);
            }
            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The zoom viewer gets only real URLs, with placeholders and empty strings
                    // left out. The position passed below is the picture's index in that list.
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < getData().size(); i++) {
                        if (!TextUtils.isEmpty(getData().get(i)) && !getData().get(i).equals("1")) {
                            list.add(getData().get(i));
                        }
                    }
                    Intent intent = new Intent(NotifyGroupBuySurrenderActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    // indexOf returns the first equal URL, so if a URL appears twice, either copy
                    // opens the viewer at the first one.
                    intent.putExtra("position", list.indexOf(getItem(position)));
                    startActivity(intent);
                }
            });

        }

        class ViewHolder extends CustomViewHolder {
            private ImageView publishImg;

            public ViewHolder(View itemView) {
                super(itemView);
                publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
            }

        }
    }
    /**
     * Feeds the address dialog, one row per AddressDescVecBean in addressList.
     */
    class ListViewAdapter extends CustomAdapter<AddressDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(NotifyGroupBuySurrenderActivity.this).
                    inflate(R.layout.address_dialog_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            AddressDescVecBean item = getItem(position);
            // The parts are joined with no separator. Unlike the summary row, a district id of
            // "-1" is not replaced by "全国" here.
            holder.address.setText(item.getProvince() + item.getCity() +
                    item.getDistrict() + item.getAddress_detail());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView address;

            public ViewHolder(View itemView) {
                super(itemView);
                address = (TextView) itemView.findViewById(R.id.address);
            }
        }
    }
}

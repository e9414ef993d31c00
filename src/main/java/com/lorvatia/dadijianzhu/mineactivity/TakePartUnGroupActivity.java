/*
 * Displays the details of one group-purchase entry that the current user has joined, fetched by
 * the id passed in the launching intent. initView reads that id, binds the views in initViews and
 * then calls initData, which posts the request and hands a parsed response to handlData. handlData
 * fills the views and stores aim_id, col_id and addressList, which the share, collect and
 * address-dialog clicks read later. Views must be bound before the first response arrives, because
 * handlData writes to them directly. Two inner adapters show the picture grid, which opens a zoom
 * page on tap, and the list of addresses in a bottom dialog.
 */
package com.lorvatia.dadijianzhu.mineactivity;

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
import com.lorvatia.dadijianzhu.entity.TakePartUnGroup;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

/**
 * 未成团详情
 */

public class TakePartUnGroupActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView share;
    private TextView title;
    private TextView number;
    private TextView goodsName;
    private TextView groupNumber;
    private TextView groupPrice;
    private TextView normalPrice;
    private RelativeLayout addressLayout;
    private TextView address;
    private TextView endTime;
    private TextView payType;
    private TextView invoiceRequirement;
    private TextView statement;
    private TextView goodsPic;
    private GridViewCannotScroll picGridview;
    private PicGrideViewAdapter picAdapter;
    private ProgressBar progressBar;
    private TextView rate;
    private TextView company;
    private TextView contacter;
    private TextView phone;
    private ImageView collect;
    private TextView takePartNum;
    private TextView takePartMoney;
    private TextView arriverAddress;
    private CountDownText countDown;
    /**
     * Id of the record to load, taken from the intent extra; it stays empty when there is no
     * intent.
     */
    String id = "";
    /**
     * Picture entries for the grid, including the "1" placeholders that handlData adds for short
     * lists.
     */
    List<String> list = new ArrayList<>();
    String user_id = "";
    /**
     * Collection id from the last response; a value above zero means the record is already
     * collected, which drives the collect icon and the add/remove choice.
     */
    int col_id = 0;
    /**
     * Record id from the response, used as the target of share and collect requests.
     */
    String aim_id = "";
    private Dialog addressDialog;
    private ListView listView;
    /**
     * Replaced by the response's address list in handlData; the address dialog shows whatever it
     * holds when opened.
     */
    List<TakePartUnGroup.InfosBean.AddressDescVecBean> addressList = new ArrayList<>();
    private ListViewAdapter adapter;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_take_part_un_group);
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra returns null when the extra is absent, so id can become null here
            // even though it starts empty.
            id = intent.getStringExtra("id");
        }
        initViews();
        // Must come after initViews, because the response callback writes straight into the views
        // found there.
        initData();
    }

    private void initData() {
        // The request body carries the record id plus the user id and session id of the logged-in
        // user from app.user.
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type2", "2");
        jo.addProperty("id", id);
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupCanjia_getMyDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            TakePartUnGroup res = new Gson().fromJson(rawRes, TakePartUnGroup.class);
                            // Only status "1" counts as success; any other status shows the
                            // server's desc text in a tip dialog. Parse errors are printed and the
                            // screen stays unfilled.
                            if ("1".equals(res.getStatus())) {
                                handlData(res);

                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // A failed request is ignored, so the views keep their layout defaults.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                    }
                }), true);
    }

    private void handlData(TakePartUnGroup res) {
        number.setText(res.getInfos().getPurchase_code());
        goodsName.setText(res.getInfos().getPurchase_name());
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            // Starts the on-screen countdown from the millisecond value sent by the server.
            countDown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countDown.startCountdown(0);
        }
        groupNumber.setText(res.getInfos().getGroup_nums() + res.getInfos().getNums_unit());
        groupPrice.setText(res.getInfos().getGroup_price() + res.getInfos().getPrice_unit());
        normalPrice.setText(res.getInfos().getCommon_price() + res.getInfos().getPrice_unit());
        // End date is formatted by Tool.getTime and always shown with " 24:00" appended.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        // Invoice flag "1" shows "可以" (yes); any other value, including null, shows "否" (no).
        if ("1".equals(res.getInfos().getIs_get_ticket())) {
            invoiceRequirement.setText("可以");
        } else {
            invoiceRequirement.setText("否");
            statement.setText("否");
        }
        statement.setText(res.getInfos().getProduct_intro());
        try {
            // group_rate is parsed as a float and truncated, so "66.7" gives progress 66. A
            // missing or non-numeric rate makes parseFloat throw, and the bar falls back to 0.
            progressBar.setProgress((int) Float.parseFloat(res.getInfos().getGroup_rate()));
        } catch (RuntimeException e) {
            progressBar.setProgress(0);
        }
        // The raw rate string is shown as text with a percent sign, independent of the parsed
        // value above.
        rate.setText(res.getInfos().getGroup_rate() + "%");
        company.setText(res.getInfos().getCompany_name());
        contacter.setText(res.getInfos().getUser_name());
        phone.setText(res.getInfos().getCompany_phone());
        title.setText(res.getInfos().getTitle());
        // product_picture is a comma-separated list of image URLs.
        String pic = res.getInfos().getProduct_picture();
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            // Short lists are padded at the front so the grid always has at least three entries:
            // one URL gives ["1","1",url], and two URLs give ["1",url1,url2]. Three or more get no
            // padding. The adapter hides "1" entries.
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
            // Owner user id is stored only when pictures are present.
            user_id = res.getInfos().getUser_id();
        }
        addressList = res.getInfos().getAddress_desc_vec();
        // Only the first address is shown on the page; the full list is kept for the dialog.
        if (res.getInfos().getAddress_desc_vec().size() > 0) {
            TakePartUnGroup.InfosBean.AddressDescVecBean addressDescVecBean = res.getInfos().getAddress_desc_vec().get(0);
            // District id "-1" marks an address that covers the whole country, shown as "全国".
            if (addressDescVecBean.getDistrict_id().equals("-1")) {
                address.setText("全国");
            } else {
                address.setText(addressDescVecBean.getProvince() + addressDescVecBean.getCity()
                        + addressDescVecBean.getDistrict() + addressDescVecBean.getAddress_detail());
            }

        }
        // The user's own participation: quantity with its unit, total cost in yuan, and the
        // delivery address built from province, city, district and detail.
        TakePartUnGroup.InfosBean.MyCanjiaMapBean my_canjia_map = res.getInfos().getMy_canjia_map();
        takePartNum.setText(my_canjia_map.getPurchase_nums() + my_canjia_map.getNums_unit());
        takePartMoney.setText(my_canjia_map.getTotal_cost() + "元");
        arriverAddress.setText(my_canjia_map.getProvince() + my_canjia_map.getCity()
                + my_canjia_map.getDistrict() + my_canjia_map.getAddress_detail());
        col_id = res.getInfos().getCol_id();
        // The collect icon's selected state mirrors whether a collection id exists.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }

        aim_id = res.getInfos().getId();

    }

    private void initViews() {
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
        picGridview.setFocusable(false);
        picAdapter = new PicGrideViewAdapter();
        picGridview.setAdapter(picAdapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rate = (TextView) findViewById(R.id.rate);
        company = (TextView) findViewById(R.id.company);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
        takePartNum = (TextView) findViewById(R.id.take_part_num);
        takePartMoney = (TextView) findViewById(R.id.take_part_money);
        arriverAddress = (TextView) findViewById(R.id.arriver_address);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // An empty stored password is treated as not logged in, and the user is sent to
                // the login screen instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    // Shares the record identified by aim_id with the current user's id and
                    // session id, using the fixed type codes the share helper expects.
                    Tool.shareUrl(aim_id, "5003", app.user.getUser_id()
                            , app.user.getSessionid(), "2001", this, windowManager);
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Toggles collection: when col_id is positive the request uses action "2",
                    // otherwise it uses "1". The detail is then reloaded so col_id and the icon
                    // reflect the server's new state.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id,
                                "1003", app.user.getUser_id()
                                , app.user.getSessionid(), "1001", this);
                        initData();
                    } else {
                        Tool.collect("1", aim_id,
                                "1003", app.user.getUser_id()
                                , app.user.getSessionid(), "1001", this);
                        initData();
                    }
                }
                break;
            case R.id.address_layout:
                addresDialog();
                break;
        }
    }

    /**
     * 底部弹出地址圈选
     */
    private void addresDialog() {
        // A new view, adapter and Dialog are created each time the dialog opens, so it always
        // shows the current addressList.
        View view = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ListViewAdapter();
        adapter.setData(addressList);
        listView.setAdapter(adapter);
        addressDialog = new Dialog(this, R.style.bottom_dialog);
        addressDialog.setContentView(view);
        addressDialog.show();
        addressDialog.setCanceledOnTouchOutside(true);
        Window window = addressDialog.getWindow();
        // The dialog is anchored to the bottom of the screen and its width is set to the full
        // display width below.
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();

        // Width must be written back through setAttributes for the change to take effect.
        WindowManager.LayoutParams lp = addressDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    /**
     * Grid adapter for the picture list. Placeholder entries equal to "1" are still bound but kept
     * invisible, so they keep their grid slots.
     */
    class PicGrideViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new PicGrideViewAdapter.ViewHolder(LayoutInflater.from(TakePartUnGroupActivity.this).inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            if (!TextUtils.isEmpty(getItem(position))) {
                // Glide loads the entry as an image source. Placeholder "1" entries are also
                // passed to Glide, but their view is hidden on the next line.
                Glide.with(TakePartUnGroupActivity.this).load(getItem(position)).dontAnimate().into(holder.publishImg);
            }
            if (getItem(position).equals("1")) {
                holder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                holder.publishImg.setVisibility(View.VISIBLE);
            }

            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Builds the zoom list from every non-empty, non-placeholder entry, then
                    // passes the tapped URL's index in that filtered list. For ["1",a,b], tapping
                    // b sends [a,b] with position 1.
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < PicGrideViewAdapter.this.getData().size(); i++) {
                        if (!TextUtils.isEmpty(PicGrideViewAdapter.this.getData().get(i)) &&
                                !PicGrideViewAdapter.this.getData().get(i).equals("1")) {
                            list.add(PicGrideViewAdapter.this.getData().get(i));
                        }
                    }
                    Intent intent = new Intent(TakePartUnGroupActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    intent.putExtra("position", list.indexOf(getItem(position)));
                    startActivity(intent);

                }
            });
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private ImageView publishImg;

            public ViewHolder(View itemView) {
                super(itemView);
                publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
            }
        }
    }

    /**
     * List adapter for the address dialog; each row joins province, city, district and detail into
     * one line with no separators.
     */
    class ListViewAdapter extends CustomAdapter<TakePartUnGroup.InfosBean.AddressDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ListViewAdapter.ViewHolder(LayoutInflater.from(TakePartUnGroupActivity.this).inflate(R.layout.address_dialog_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            TakePartUnGroup.InfosBean.AddressDescVecBean item = getItem(position);
            holder.address.setText(item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress_detail());
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView address;

            public ViewHolder(View itemView) {
                super(itemView);
               address = (TextView) itemView.findViewById(R.id.address);
            }
        }
    }
}

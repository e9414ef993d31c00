/*
 * Shows the detail page of one group purchase and lets the user share it, add or remove it from
 * favourites, and browse its addresses and pictures. initView reads the intent extras, binds the
 * views, and picks the endpoint and which status widgets are visible from type1 and type2. It then
 * calls initData, which posts the request and hands a successful response to handlData to fill
 * every view and adapter. handlData also stores addressList, col_id and aim_id, which the click
 * handlers and the address dialog read later. Three inner adapters render the pictures, the
 * address dialog rows and the participant list.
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
import com.lorvatia.dadijianzhu.entity.OtherGroup;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

public class OtherGroupActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Record id sent to the server. id, type1 and type2 all come from the launching intent.
     */
    String id = "";
    /**
     * "1" selects the joined-group endpoint and "2" the own-group endpoint; any other value leaves
     * url empty.
     */
    String type1 = "";
    /**
     * Sent as action_type2 in the request. Together with type1 == "2", the value "2" marks an own
     * group that has not formed yet.
     */
    String type2 = "";
    /**
     * Endpoint chosen in initView from type1 and used by initData on every reload.
     */
    String url = "";
    /**
     * Picture grid contents rebuilt by handlData, with "1" entries used as invisible padding
     * cells.
     */
    List<String> list = new ArrayList<>();
    String user_id = "";

    /**
     * Favourite id from the last response. A value above 0 means the item is already collected,
     * which decides whether a click on collect adds or removes it.
     */
    int col_id = 0;
    /**
     * Server id of the group purchase, used as the target of share and collect.
     */
    String aim_id = "";
    /**
     * Every address from the last response. The header shows only the first; the address dialog
     * lists them all.
     */
    List<OtherGroup.InfosBean.AddressDescVecBean> addressList = new ArrayList<>();

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The page draws its own back, share and collect icons, so the shared title bar is hidden.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_other_group);

        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type1 = intent.getStringExtra("type1");
            type2 = intent.getStringExtra("type2");
        }

        // Views must be bound before the branches below change their visibility.
        initViews();

        // Joined group ("1"): always shown as formed, with the member count instead of the
        // progress bar and countdown.
        if (type1.equals("1")) {//参团
            url = Http.groupCanjia_getMyDetailBypt;
            groupRateLayout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            isgroup.setText("已成团");
            countDown.setVisibility(View.GONE);
            groupNum.setVisibility(View.VISIBLE);
            groupLine.setVisibility(View.GONE);
        } else if (type1.equals("2")) {//自己的团
            url = Http.groupPurchase_getMyDetailBypt;
            // Own group: type2 "2" means not yet formed, so the rate bar and countdown show; any
            // other value is shown as formed.
            if (type2.equals("2")) {//未成团 显示进度条
                groupRateLayout.setVisibility(View.VISIBLE);
                line.setVisibility(View.VISIBLE);
                isgroup.setText("未成团");
                countDown.setVisibility(View.VISIBLE);
                groupNum.setVisibility(View.GONE);
            } else {//成团
                groupRateLayout.setVisibility(View.GONE);
                line.setVisibility(View.GONE);
                isgroup.setText("已成团");
                countDown.setVisibility(View.GONE);
                groupNum.setVisibility(View.VISIBLE);
            }
        }

        // Runs last so the response fills views that are already bound and have their visibility
        // set.
        initData();
    }

    /**
     * Posts a JSON body of action_type2, id, user_id and sessionid to url. A status of "1" goes to
     * handlData, any other status shows the server's desc in a tip dialog, parse errors are only
     * printed, and a network failure leaves the page as it is. The collect handler calls this
     * again to reload col_id.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type2", type2);
        jo.addProperty("id", id);
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    OtherGroup res = new Gson().fromJson(rawRes, OtherGroup.class);
                    if (res.getStatus().equals("1")) {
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

    private void handlData(OtherGroup res) {
        // Assumes getInfos() is non-null; the exception is caught by the catch in initData, which
        // leaves the remaining views unfilled.
        number.setText(res.getInfos().getPurchase_code());
        goodsName.setText(res.getInfos().getPurchase_name());
        // The countdown is given the millisecond value from the response, with 0 used on the other
        // branch.
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + ""))
            countDown.startCountdown(res.getInfos().getCountdown_millisecond());
        else
            countDown.startCountdown(0L);
        groupNumber.setText(res.getInfos().getGroup_nums() + res.getInfos().getNums_unit());
        groupPrice.setText(res.getInfos().getGroup_price() + res.getInfos().getPrice_unit());
        normalPrice.setText(res.getInfos().getCommon_price() + res.getInfos().getPrice_unit());
        // The end date is formatted by Tool.getTime and shown as ending at 24:00 of that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        if ("1".equals(res.getInfos().getIs_get_ticket())) {
            invoiceRequirement.setText("可以");
        } else {
            invoiceRequirement.setText("否");
            statement.setText("否");
        }
        statement.setText(res.getInfos().getProduct_intro());
        // group_rate is a decimal string. The bar gets it truncated toward zero while the label
        // keeps the full text, so "66.7" gives progress 66 and "66.7%". An empty, missing or
        // non-numeric rate sets progress 0.
        try {
            progressBar.setProgress((int) Float.parseFloat(res.getInfos().getGroup_rate()));
        } catch (RuntimeException e) {
            progressBar.setProgress(0);
        }
        rate.setText(res.getInfos().getGroup_rate() + "%");
        title.setText(res.getInfos().getTitle());

        // Product pictures arrive as one comma-separated string of image addresses.
        String pic = res.getInfos().getProduct_picture();
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            // Padding puts "1" placeholders in front until there are three cells. For example
            // "a.jpg" becomes ["1","1","a.jpg"] and "a.jpg,b.jpg" becomes ["1","a.jpg","b.jpg"];
            // three or more pictures get no padding.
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
            // user_id is only refreshed when the response has pictures.
            user_id = res.getInfos().getUser_id();
        }

        // The header shows only the first address. A district_id of "-1" stands for nationwide,
        // and the text 全国 is shown instead of the joined parts.
        addressList = res.getInfos().getAddress_desc_vec();
        if (res.getInfos().getAddress_desc_vec().size() > 0) {
            OtherGroup.InfosBean.AddressDescVecBean bean = res.getInfos().getAddress_desc_vec().get(0);
            if(bean.getDistrict_id().equals("-1")){
                address.setText("全国");
            }else
            address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress_detail());
        }
        groupAdapter.setData(res.getInfos().getDesc_vec());
        groupAdapter.notifyDataSetChanged();
        groupPeopleNum.setText(res.getInfos().getCan_group_ren_nums() + "人");

        // Reloaded after every collect or uncollect click, so the icon's selected state follows
        // the server.
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        // groupNum shows the same quantity as groupNumber and is the one made visible for formed
        // groups.
        groupNum.setText(res.getInfos().getGroup_nums()+res.getInfos().getNums_unit());

    }

    private View groupLine;
    private ImageView back;
    private ImageView share;
    private TextView title;
    private ImageView collect;
    private CountDownText countDown;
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
    private View line;
    private RelativeLayout groupRateLayout;
    private TextView isgroup;
    private TextView groupPeopleNum;
    private TextView groupNum;
    private ListViewCannotScroll groupListView;
    private GroupListAdapter groupAdapter;

    /**
     * Looks up every view once and sets the click listeners for back, share, collect and the
     * address row. setFocusable(false) on the two non-scrolling lists leaves focus with the rest
     * of the page.
     */
    private void initViews() {
        groupLine = findViewById(R.id.group_line);
        groupNum = (TextView) findViewById(R.id.group_num);
        line = findViewById(R.id.line);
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
        groupListView = (ListViewCannotScroll) findViewById(R.id.listView);
        groupListView.setFocusable(false);
        groupAdapter = new GroupListAdapter();
        groupListView.setAdapter(groupAdapter);
        groupRateLayout = (RelativeLayout) findViewById(R.id.group_rate_layout);
        isgroup = (TextView) findViewById(R.id.isgroup);
        groupPeopleNum = (TextView) findViewById(R.id.group_people_num);
    }

    @Override
    public void onClick(View view) {
        // Share and collect first check for a saved password; without one they open the login
        // screen and do nothing else.
        switch (view.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    //分享
                    WindowManager wm = this.getWindowManager();
                    Tool.shareUrl(aim_id, "5003", app.user.getUser_id(), app.user.getSessionid(), "2001", this, wm);
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // A positive col_id sends "2" (remove), otherwise "1" (add), and initData then
                    // reloads the page to read the new col_id.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                        initData();
                    }
                }
                break;
            case R.id.address_layout:
                addresDialog();
                break;
        }
    }

    private ListView listView;
    private ListViewAdapter adapter;
    private Dialog addressDialog;

    /**
     * Builds a fresh bottom dialog on each tap, listing every entry of addressList.
     */
    private void addresDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
        listView = (ListView) view.findViewById(R.id.listView);
        adapter = new ListViewAdapter();
        adapter.setData(addressList);
        listView.setAdapter(adapter);
        addressDialog = new Dialog(this, R.style.bottom_dialog);
        addressDialog.setContentView(view);
        Dialog dialog = addressDialog;
        dialog.show();
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消
        Window window = addressDialog.getWindow();
        // Gravity and width are set after show(), and the width matches the display so the sheet
        // spans the screen.
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = addressDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);
    }

    /**
     * Rows of the address dialog, each joining province, city, district and detail into one line.
     */
    class ListViewAdapter extends CustomAdapter<OtherGroup.InfosBean.AddressDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(OtherGroupActivity.this).inflate(R.layout.address_dialog_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            OtherGroup.InfosBean.AddressDescVecBean bean = getItem(position);
            viewHolder.address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress_detail());
        }

        class ViewHolder extends CustomViewHolder {
            private TextView address;

            public ViewHolder(View itemView) {
                super(itemView);
                address = (TextView) itemView.findViewById(R.id.address);
            }
        }
    }

    //图片的适配器
    class PicGrideViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(OtherGroupActivity.this).inflate(R.layout.detail_pic_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The "1" placeholders are also non-empty, so they pass to Glide as well; the
            // visibility check below keeps them invisible.
            if (!TextUtils.isEmpty(getItem(position))) {
                Glide.with(OtherGroupActivity.this).load(getItem(position)).dontAnimate().into(viewHolder.publishImg);
            }
            if (getItem(position).equals("1")) {
                viewHolder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.publishImg.setVisibility(View.VISIBLE);
            }
            viewHolder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer gets only real pictures, and the position is the tapped picture's
                    // index in that filtered list. For example data ["1","a","b"] with "b" tapped
                    // gives ["a","b"] and position 1.
                    List<String> list = new ArrayList<String>();
                    for (int i = 0; i < getData().size(); i++) {
                        if (!TextUtils.isEmpty(getData().get(i)) && !getData().get(i).equals("1")) {
                            list.add(getData().get(i));
                        }
                    }
                    // 点击跳出全屏浏览图片vp的Activity
                    Intent intent = new Intent(OtherGroupActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    intent.putExtra("position", list.indexOf(getItem(position))); // 传入点击图片是第几个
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
     * Participant rows showing company, quantity with unit, full address and phone.
     */
    class GroupListAdapter extends CustomAdapter<OtherGroup.InfosBean.DescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(OtherGroupActivity.this).inflate(R.layout.group_list_item, null, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            ViewHolder viewHolder = (ViewHolder) holder;

            // For an own group not yet formed (type1 and type2 both "2"), each row hides its join
            // and contact sections, matching the unformed layout chosen in initView.
            if (type1.equals("2") && type2.equals("2")) {
                viewHolder.takePartGroupLayout.setVisibility(View.GONE);
                viewHolder.contactLayout.setVisibility(View.GONE);
            } else {
                viewHolder.takePartGroupLayout.setVisibility(View.VISIBLE);
                viewHolder.contactLayout.setVisibility(View.VISIBLE);
            }

            OtherGroup.InfosBean.DescVecBean bean = getItem(position);
            viewHolder.name.setText(bean.getCompany_name());
            viewHolder.number.setText(bean.getPurchase_nums() + bean.getNums_unit());
            viewHolder.address.setText(bean.getProvince() + bean.getCity() + bean.getDistrict() + bean.getAddress_detail());
            viewHolder.phone.setText(bean.getUser_phone());

        }

        class ViewHolder extends CustomViewHolder {
            private TextView name;
            private TextView number;
            private TextView address;
            private TextView phone;

            private RelativeLayout takePartGroupLayout;
            private RelativeLayout contactLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                takePartGroupLayout = (RelativeLayout) itemView.findViewById(R.id.take_part_group_layout);
                name = (TextView) itemView.findViewById(R.id.name);
                number = (TextView) itemView.findViewById(R.id.number);
                address = (TextView) itemView.findViewById(R.id.address);
                contactLayout = (RelativeLayout) itemView.findViewById(R.id.contact_layout);
                phone = (TextView) itemView.findViewById(R.id.phone);
            }
        }
    }

}

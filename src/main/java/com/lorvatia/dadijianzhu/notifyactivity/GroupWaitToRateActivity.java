/*
 * Shows the detail of a group purchase that is waiting to be rated, picked by the "key_id" and
 * "message_type" intent extras. initView reads those extras and binds the views, hiding the
 * join-group and delivery rows when the type is "608". It then calls initData, which posts them
 * with the user's session. A response with status "1" goes to handlData, which fills the texts,
 * countdown, progress bar, addresses, picture grid and collect icon. handlData also stores
 * user_id, col_id, aim_id and addressList, which onClick and the address dialog read later. Two
 * inner adapters feed the picture grid, which holds invisible "1" placeholders, and the address
 * list in the bottom dialog.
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
import com.lorvatia.dadijianzhu.entity.GroupRateDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

//607-608
public class GroupWaitToRateActivity extends BaseActivity implements View.OnClickListener {
    private Button bottom;
    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView title;
    /**
     * Overwritten in initView by the "key_id" extra and sent as-is in the detail request and in
     * the rating tip calls.
     */
    String key_id = "";
    /**
     * Selects the variant. "608" shows the company fields and hides the join-group rows. "607"
     * sends the bottom button to Tool.rentTip, and any other value to Tool.bidTip.
     */
    String message_type = "";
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
    private ProgressBar progressBar;
    private TextView rate;
    private TextView company;
    private TextView contacter;
    private TextView phone;
    /**
     * Created once in initViews and refilled by handlData on each reload, so the grid keeps one
     * adapter for the activity's lifetime.
     */
    private PicGrideViewAdapter picAdapter;
    private ImageView image;

    /**
     * The layout draws its own back, share and collect icons, so the shared title bar is hidden.
     */
    @Override
    protected void initTitle(CustomTitleBar mCustomTitleBar) {
        mCustomTitleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_group_wait_to_rate);

        // The extras are read before initViews because initViews branches on message_type.
        Intent intent = getIntent();
        if (intent != null) {
            key_id = intent.getStringExtra("key_id");
            message_type = intent.getStringExtra("message_type");
        }

        // Views must be bound first, since the response callback writes into them.
        initViews();
        initData();

    }

    /**
     * Builds the request body from key_id, message_type and the logged-in user's session and id.
     * It runs at start and again after every collect click, so handlData must tolerate being
     * applied more than once.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("key_id", key_id);
        jo.addProperty("message_type", message_type);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        SafeNetWorkTask task = new SafeNetWorkTask(0, "",
                Http.groupPurchase_getDaiPingJiaDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId,
                                                 String taskTag) {
                        try {
                            // A response that does not fit GroupRateDetail throws here and lands
                            // in the catch below, the same as a failure inside handlData.
                            GroupRateDetail res = new Gson().fromJson(rawRes,
                                    GroupRateDetail.class);
                            // Only status "1" counts as success; any other status shows the
                            // server's desc text instead.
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

                    // A failed request has an empty handler here, so the screen stays with its
                    // unfilled views.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId,
                                               String taskTag) {
                    }
                });

        doHttpRequest(task, true);
    }

    /**
     * Copies the response into the bound views in a fixed order. Each field is written whether or
     * not an earlier reload set it, so a reload overwrites the earlier values.
     */
    private void handlData(GroupRateDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        goodsName.setText(res.getInfos().getPurchase_name());

        // Failures from here on throw into the catch in onTaskDoneSucess, which shows a tip and
        // leaves the remaining fields as they were.
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countDown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countDown.startCountdown(0);
        }
        // Count and price are concatenated directly with their unit strings, with no separator.
        groupNumber.setText(res.getInfos().getGroup_nums() + res.getInfos().getNums_unit());
        groupPrice.setText(res.getInfos().getGroup_price() + res.getInfos().getPrice_unit());
        normalPrice.setText(res.getInfos().getCommon_price() + res.getInfos().getPrice_unit());

        // Tool.getTime formats the end date, and a fixed " 24:00" is appended to mark the end of
        // that day.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        // Only "1" shows the positive invoice label. Any other value, including null, shows the
        // negative one.
        if ("1".equals(res.getInfos().getIs_get_ticket())) {
            invoiceRequirement.setText("可以");
        } else {
            invoiceRequirement.setText("否");
            statement.setText("否");
        }

        statement.setText(res.getInfos().getProduct_intro());

        // The rate is parsed as a float and truncated for the bar, so "66.7" gives progress 66
        // while the label below still shows "66.7%". An empty, missing or non-numeric rate sets
        // progress 0.
        try {
            progressBar.setProgress((int) Float.parseFloat(res.getInfos().getGroup_rate()));
        } catch (RuntimeException e) {
            progressBar.setProgress(0);
        }
        rate.setText(res.getInfos().getGroup_rate() + "%");

        // For "608" the contact block shows the company's name, user and phone. Otherwise it shows
        // the participating buyer's fields, matching the header text set in initViews.
        if (message_type.equals("608")) {
            company.setText(res.getInfos().getCompany_name());
            contacter.setText(res.getInfos().getUser_name());
            phone.setText(res.getInfos().getCompany_phone());
        } else {
            company.setText(res.getInfos().getCanjia_company_name());
            contacter.setText(res.getInfos().getCanjia_user_name());
            phone.setText(res.getInfos().getCanjia_user_phone());
        }

        title.setText(res.getInfos().getTitle());

        // Kept for addresDialog, which lists every entry, while the row below shows only the
        // first.
        addressList = res.getInfos().getAddress_desc_vec();

        if (res.getInfos().getAddress_desc_vec().size() > 0) {
            GroupRateDetail.InfosBean.AddressDescVecBean addressDescVecBean = res.getInfos().getAddress_desc_vec().get(0);
            address.setText(addressDescVecBean.getProvince() + addressDescVecBean.getCity()
                    + addressDescVecBean.getDistrict() + addressDescVecBean.getAddress_detail());

            // With one address the row is not clickable and its arrow is hidden. With several, the
            // row text becomes a fixed prompt and tapping it opens the full list.
            if (res.getInfos().getAddress_desc_vec().size() == 1) {
                addressLayout.setEnabled(false);
                image.setVisibility(View.INVISIBLE);
            } else {
                addressLayout.setEnabled(true);
                image.setVisibility(View.VISIBLE);
                address.setText("显示更多");
            }

            // A first address with district id "-1" overrides either text above with a fixed
            // label, even when there are more addresses.
            if (addressDescVecBean.getDistrict_id().equals("-1")) {
                address.setText("全国");
            }
        } else {
            // With no addresses the row is disabled and its text keeps whatever it held before.
            addressLayout.setEnabled(false);
            image.setVisibility(View.INVISIBLE);
        }

        String pic = res.getInfos().getProduct_picture();

        // An empty picture string skips this block, so the grid keeps the list from any earlier
        // load.
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            // Pad with placeholder entries so the grid always shows at least three cells
            if (pic.split(",").length == 1) {
                list.add("1");
                list.add("1");
            } else if (pic.split(",").length == 2) {
                list.add("1");
            }
            // Placeholders come first. For example, "a.jpg" gives ["1","1","a.jpg"], "a,b" gives
            // ["1","a","b"], and four URLs are added with no padding.
            for (int i = 0; i < pic.split(",").length; i++) {
                list.add(pic.split(",")[i]);
            }

            picAdapter.setData(list);
            picAdapter.notifyDataSetChanged();
        }

        // Stored for later use. col_id drives the collect toggle, and aim_id is the target id
        // passed to share and collect.
        user_id = res.getInfos().getUser_id();
        col_id = res.getInfos().getCol_id();

        // A positive collection id means the item is already collected, so the icon is shown
        // selected.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }

        aim_id = res.getInfos().getId();

        note.setText(res.getInfos().getRemark());

        // These rows are hidden for "608" but are still filled here.
        joinGroupNum.setText(res.getInfos().getPurchase_nums() + res.getInfos().getNums_unit());
        deliveryAddress.setText(res.getInfos().getProvince() + res.getInfos().getCity() +
                res.getInfos().getDistrict() + res.getInfos().getAddress_detail());
    }

    /**
     * Backing list for the picture grid, holding "1" placeholders followed by picture URLs.
     */
    List<String> list = new ArrayList<>();
    String user_id = "";
    /**
     * Zero or less means not collected. onClick picks the collect action from this value.
     */
    int col_id = 0;
    String aim_id = "";
    /**
     * Starts empty so the address dialog can open before the response arrives.
     */
    List<GroupRateDetail.InfosBean.AddressDescVecBean> addressList = new ArrayList<>();
    private RelativeLayout joinGroupLayout;
    private RelativeLayout deliveryAddressLayout;
    private View joinGroupLine;
    private View deliveryAddressLine;
    private TextView joinGroupNum;
    private TextView deliveryAddress;
    private TextView note;

    /**
     * The join-group and supply views are bound before the rest so the message_type branch can
     * hide them right away.
     */
    private void initViews() {
        joinGroupLayout = (RelativeLayout) findViewById(R.id.join_group_layout);
        deliveryAddressLayout = (RelativeLayout) findViewById(R.id.delivery_address_layout);
        joinGroupLine = (View) findViewById(R.id.join_group_line);
        deliveryAddressLine = (View) findViewById(R.id.delivery_address_line);
        joinGroupNum = (TextView) findViewById(R.id.join_group_num);
        deliveryAddress = (TextView) findViewById(R.id.delivery_address);
        supplyer = (TextView) findViewById(R.id.supplyer);

        // Both the header text and the hidden rows depend on the same "608" check that handlData
        // uses for the contact fields.
        if (message_type.equals("608")) {
            supplyer.setText("供应商信息");
            joinGroupLayout.setVisibility(View.GONE);
            deliveryAddressLayout.setVisibility(View.GONE);
            joinGroupLine.setVisibility(View.GONE);
            deliveryAddressLine.setVisibility(View.GONE);
        } else {
            supplyer.setText("采购商信息");
        }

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
        // The grid is made non-focusable so it does not take focus inside the scrolling page.
        picAdapter = new PicGrideViewAdapter();
        picGridview.setFocusable(false);
        picGridview.setAdapter(picAdapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rate = (TextView) findViewById(R.id.rate);
        company = (TextView) findViewById(R.id.company);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
    }

    /**
     * Dispatches clicks for the bottom button, back, share, collect and the address row, all
     * registered in initViews.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                String url = Http.evaluation_evaluationByTuangouBypt;
                // Both tips get the same evaluation URL and the same ids. Only "607" goes through
                // rentTip, and bidTip also receives an extra empty argument.
                if (message_type.equals("607")) {
                    Tool.rentTip(this, url, key_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                } else {
                    Tool.bidTip(this, url, "", key_id, message_type, "", app.user.getSessionid(), app.user.getUser_id());
                }
                break;

            case R.id.back:
                super.onBackPressed();
                break;

            case R.id.share:
                // A missing stored password sends the user to login and stops, so sharing needs a
                // login.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                WindowManager windowManager = getWindowManager();
                // aim_id comes from the last loaded detail, so it stays "" if share is tapped
                // before the response arrives.
                Tool.shareUrl(aim_id, "5003", app.user.getUser_id(), app.user.getSessionid(), "2001", this, windowManager);

                break;

            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }

                // The first argument chooses the action from the current state: "2" when col_id
                // shows the item is collected, "1" when it is not.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    // Reloading the detail refreshes col_id and the icon state from the server.
                    initData();
                } else {
                    Tool.collect("1", aim_id, "1003", app.user.getUser_id(), app.user.getSessionid(), "1001", this);
                    initData();
                }

                break;

            case R.id.address_layout:
                addresDialog();
                break;

            default:
                break;
        }
    }

    private Dialog addressDialog;
    private ListView listView;
    private ListViewAdapter adapter;
    private TextView supplyer;

    /**
     * Each call inflates a new layout, adapter and Dialog over the current addressList. The dialog
     * opens at the bottom, is dismissed by an outside touch, and spans the full display width.
     */
    private void addresDialog() {
        //填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.address_dialog, null);
        //初始化控件
        listView = (ListView) view.findViewById(R.id.listView);

        // The adapter reads the current addressList, so it reflects the latest reload.
        adapter = new ListViewAdapter();
        adapter.setData(addressList);
        listView.setAdapter(adapter);

        //将布局设置给Dialog
        addressDialog = new Dialog(this, R.style.bottom_dialog);
        // The window attributes below are changed after show and applied with setAttributes so the
        // new width takes effect.
        addressDialog.setContentView(view);
        addressDialog.show();
        addressDialog.setCanceledOnTouchOutside(true);
        Window window = addressDialog.getWindow();
        //设置Dialog从窗体底部弹出
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        //获得窗体的属性
        android.view.WindowManager.LayoutParams lp = addressDialog.getWindow().getAttributes();

        // Setting the width to the display width makes the bottom dialog fill the screen
        // horizontally.
        lp.width = display.getWidth();

        addressDialog.getWindow().setAttributes(lp);
    }

    /**
     * Loads each grid entry with Glide. Entries equal to "1" are placeholders made INVISIBLE, so
     * they keep their cell space and ignore taps.
     */
    class PicGrideViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupWaitToRateActivity.this).inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;

            Glide.with(GroupWaitToRateActivity.this)
                    .load(getItem(position))
                    .dontAnimate()
                    .into(holder.publishImg);

            // This check runs after the load call, so a placeholder cell is hidden no matter what
            // the load does.
            if (getItem(position).equals("1")){
                holder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                holder.publishImg.setVisibility(View.VISIBLE);
            }
            // A tap opens the zoom viewer over the real picture URLs only, leaving out
            // placeholders and empty entries.
            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> list = new ArrayList<String>();

                    // With ["1","a","b"] the filtered list is ["a","b"].
                    for (int i = 0; i < getData().size(); i++) {
                        if (!TextUtils.isEmpty(getData().get(i))){
                            if (!getData().get(i).equals("1")) {
                                list.add(getData().get(i));
                            }
                        }
                    }

                    Intent intent = new Intent(GroupWaitToRateActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    // The index is looked up in the filtered list, so tapping position 2 in that
                    // example opens at 1. With duplicate URLs, indexOf opens at the first copy.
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
     * Feeds the address dialog with one row per address entry.
     */
    class ListViewAdapter extends CustomAdapter<GroupRateDetail.InfosBean.AddressDescVecBean> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupWaitToRateActivity.this).inflate(R.layout.address_dialog_item, null, false));
        }

        @Override
        public void onBindViewHolder(final CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            GroupRateDetail.InfosBean.AddressDescVecBean item = getItem(position);

            // Joins province, city, district and detail with no separator, the same way handlData
            // formats the first address.
            holder.address.setText(item.getProvince() + item.getCity() + item.getDistrict() + item.getAddress_detail());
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

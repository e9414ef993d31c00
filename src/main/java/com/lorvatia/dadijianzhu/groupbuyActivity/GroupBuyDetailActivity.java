/*
 * Shows one group-purchase record, chosen by the "id" extra of the launching Intent. initView
 * reads that id, binds the views in initViews, then initData sends the id and the current user id
 * to the detail endpoint. When the reply's status is "1", handlData fills the views, the picture
 * list and addressList, and stores user_id, col_id and aim_id. onClick then uses those stored
 * fields: share and collect send aim_id, and collect picks its action from col_id and reloads.
 * Tapping the address row opens a bottom dialog listing addressList, and tapping a picture opens a
 * zoom viewer without the grid's placeholder cells.
 */
package com.lorvatia.dadijianzhu.groupbuyActivity;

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
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;

import java.util.ArrayList;
import java.util.List;

/**
 * 联合采购  详情
 */
public class GroupBuyDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Record id from the launching Intent; it is sent in the detail request and forwarded as the
     * "id" extra when the user joins.
     */
    String id = "";

    private ImageView image;
    private TextView note;
    private Button bottom;
    private ImageView back;
    private ImageView share;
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
    private TextView company;
    private TextView contacter;
    private TextView phone;
    private TextView title;
    /**
     * Backing list of the picture grid; it is cleared and refilled on each successful load that
     * has a non-empty picture string.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);

    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before initViews looks views up, and initData must come
        // after initViews because handlData writes into those views.
        setMyContentView(R.layout.activity_group_buy_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
        initViews();
        initData();
    }

    private void initData() {
        String self_user_id;
        // TextUtils.isEmpty is also true for null, so a missing user id is sent as "" rather than
        // as a JSON null.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        // The failure callback is empty, so a failed request leaves the views with their layout
        // defaults.
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupPurchase_getDetailBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // handlData runs inside this try. A parse error or a bad field anywhere in it
                // is swallowed. The views after the failing line are then left unfilled.
                try {
                    GroupBuyDetail res = new Gson().fromJson(rawRes, GroupBuyDetail.class);
                    // Status "1" is the only success value; any other status shows the server's
                    // desc in a tip dialog and leaves the views untouched.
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

    private void handlData(GroupBuyDetail res) {
        number.setText(res.getInfos().getPurchase_code());
        goodsName.setText(res.getInfos().getPurchase_name());
        if (!TextUtils.isEmpty(res.getInfos().getCountdown_millisecond() + "")) {
            countDown.startCountdown(res.getInfos().getCountdown_millisecond());
        } else {
            countDown.startCountdown(0);
        }
        // Amount and unit are joined without a separator, e.g. "100" and "吨" give "100吨"; the two
        // price lines work the same way.
        groupNumber.setText(res.getInfos().getGroup_nums() + res.getInfos().getNums_unit());
        groupPrice.setText(res.getInfos().getGroup_price() + res.getInfos().getPrice_unit());
        normalPrice.setText(res.getInfos().getCommon_price() + res.getInfos().getPrice_unit());
        // The end date is formatted by Tool.getTime and always shown with " 24:00" appended.
        endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
        payType.setText(res.getInfos().getPay_way());
        // Only the value "1" shows "可以"; any other value, null included, shows "否".
        if ("1".equals(res.getInfos().getIs_get_ticket())) {
            invoiceRequirement.setText("可以");
        } else {
            invoiceRequirement.setText("否");
            statement.setText("否");
        }
        statement.setText(res.getInfos().getProduct_intro());
        try {
            // group_rate is parsed as a float and truncated, e.g. "37.8" gives 37. A null or
            // unparseable value throws a RuntimeException, so the bar falls back to 0, while the
            // text below still shows the raw string with "%".
            progressBar.setProgress((int) Float.parseFloat(res.getInfos().getGroup_rate()));
        } catch (RuntimeException e) {
            progressBar.setProgress(0);
        }
        rate.setText(res.getInfos().getGroup_rate() + "%");
        company.setText(res.getInfos().getCompany_name());
        contacter.setText(res.getInfos().getUser_name());
        phone.setText(res.getInfos().getCompany_phone());

        title.setText(res.getInfos().getTitle());

        // The dialog adapter later reads this reference, so the dialog shows the addresses of the
        // latest load.
        addressList = res.getInfos().getAddress_desc_vec();

        // With one address its full text is shown and the row is disabled, with the arrow image
        // hidden. With more than one, the row reads "显示更多" and a tap opens the dialog. Either way,
        // a first entry with district id "-1" replaces the text with "全国". An empty list disables
        // the row.
        if (res.getInfos().getAddress_desc_vec().size() > 0) {
            GroupBuyDetail.InfosBean.AddressDescVecBean addressDescVecBean = res.getInfos().getAddress_desc_vec().get(0);
            address.setText(addressDescVecBean.getProvince() + addressDescVecBean.getCity() + addressDescVecBean.getDistrict() + addressDescVecBean.getAddress_detail());
            if (res.getInfos().getAddress_desc_vec().size() == 1) {
                addressLayout.setEnabled(false);
                image.setVisibility(View.INVISIBLE);
            } else {
                addressLayout.setEnabled(true);
                image.setVisibility(View.VISIBLE);
                address.setText("显示更多");
            }
            if (addressDescVecBean.getDistrict_id().equals("-1")) {
                address.setText("全国");
            }
        } else {
            addressLayout.setEnabled(false);
            image.setVisibility(View.INVISIBLE);
        }

        String pic = res.getInfos().getProduct_picture();
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            // "1" entries are invisible placeholders that pad the grid to three cells
            if (pic.split(",").length==1){
                list.add("1");
                list.add("1");
            }else if (pic.split(",").length==2){
                list.add("1");
            }
            for (int i = 0; i < pic.split(",").length; i++) {
                list.add(pic.split(",")[i]);
            }
            picAdapter.setData(list);
            picAdapter.notifyDataSetChanged();
        }
        // These fields feed onClick: col_id above 0 marks the record as collected, which drives
        // the icon's selected state and which action collect sends.
        user_id = res.getInfos().getUser_id();
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    private void initViews() {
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
        picGridview.setFocusable(false);
        picGridview.setAdapter(picAdapter);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rate = (TextView) findViewById(R.id.rate);
        company = (TextView) findViewById(R.id.company);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
    }

    /**
     * These keep their defaults, "" and 0, until a load succeeds; share and collect send aim_id as
     * it stands.
     */
    String user_id = "";
    int col_id = 0;
    String aim_id = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottom:
                // An empty stored password counts as logged out, so the user is sent to
                // LoginActivity instead of the join screen; share and collect check the same way.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    Intent intent = new Intent(this, JoinGroupBuyActivity.class);
                    intent.putExtra("id", id);
                    startActivity(intent);
                }
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();

                    // Passes the loaded record id and the current user id and session, along with
                    // the window manager, to Tool.shareUrl.
                    Tool.shareUrl(aim_id, "5003", app.user.getUser_id(), app.user.getSessionid(), "2001", this, windowManager);
                }

                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Sends "2" when the record is already collected and "1" otherwise. initData
                    // then refetches, so col_id and the icon come from the server and the next tap
                    // picks the opposite action.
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
            default:
                break;
        }
    }

    private Dialog addressDialog;
    private ListView listView;
    private ListViewAdapter adapter;

    /**
     * A new dialog and adapter are built on each tap. The width change is applied after show(),
     * which stretches the bottom-aligned dialog to the full display width.
     */
    private void addresDialog() {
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

        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        android.view.WindowManager.LayoutParams lp = addressDialog.getWindow()
                .getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);

    }

    /**
     * Starts as an empty list, so the dialog adapter has data even before any load.
     */
    List<GroupBuyDetail.InfosBean.AddressDescVecBean> addressList=new ArrayList<>();

    /**
     * Each row joins province, city, district and detail with no separator, the same format as the
     * address line on the page.
     */
    class ListViewAdapter extends CustomAdapter<GroupBuyDetail.InfosBean.AddressDescVecBean> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyDetailActivity.this).inflate(R.layout.address_dialog_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, final int position) {
            final ViewHolder holder = (ViewHolder) viewHolder;
            GroupBuyDetail.InfosBean.AddressDescVecBean item = (GroupBuyDetail.InfosBean.AddressDescVecBean) this.getItem(position);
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


    /**
     * Each entry, placeholders included, goes to Glide; "1" cells are then made invisible, so they
     * keep their grid slot without showing an image.
     */
    class PicGrideViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyDetailActivity.this).inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            Glide.with(GroupBuyDetailActivity.this).load(this.getItem(position)).dontAnimate().into(holder.publishImg);

            if (this.getItem(position).equals("1")) {
                holder.publishImg.setVisibility(View.INVISIBLE);
            }
            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only non-empty entries other than "1" go to the viewer, and index counts
                    // those that come before the tapped cell. For example, ["1",a,b] tapped at b
                    // (position 2) gives list [a,b] and index 1.
                    List<String> list = new ArrayList<>();
                    // index of the clicked picture once placeholders are left out
                    int index = 0;
                    for (int i = 0; i < getData().size(); i++) {
                        if (!TextUtils.isEmpty(getData().get(i)) && !getData().get(i).equals("1")) {
                            if (i < position) {
                                index++;
                            }
                            list.add(getData().get(i));
                        }
                    }
                    Intent intent = new Intent(GroupBuyDetailActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    intent.putExtra("position", index);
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
}

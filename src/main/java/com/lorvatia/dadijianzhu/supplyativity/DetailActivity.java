/*
 * Shows one supply listing, fetched by the "id" intent extra, and offers share, collect, call,
 * supplier page and, in edit mode, delete and edit. initView reads the extras, binds the views,
 * shows the bottom bar only when "type" is "编辑", then calls initData. initData posts the id and
 * current user id to the detail endpoint. On status "1", handlData fills the views and stores
 * user_id, col_id and aim_id, which the click handlers use afterwards. A confirmed delete or a
 * RESULT_OK from the edit screen ends this screen with RESULT_OK.
 */
package com.lorvatia.dadijianzhu.supplyativity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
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

import com.bumptech.glide.Glide;
import com.common.base.ZoomImagePageActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.common.ui.customimageview.CircleImageView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.SupplyerActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.SupplyDetailAttributeAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.SupplyDetail;
import com.lorvatia.dadijianzhu.entity.SupplyDetailAttributeInfo;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class DetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView phoneText; // 显示联系电话

    private CircleImageView head;
    private ImageView back, share, collect;
    private TextView company, contacter, phone, number, name, sellPrice, address,
            explain, note;

    private ListAdapter adapter;
    private GridViewCannotScroll picGridview;
    private LinearLayout bottom;
    private Button delect, edit;
    /**
     * Overwritten from the intent; it may become null if the extra is missing.
     */
    String id = "";
    /**
     * The default is replaced by getStringExtra whenever an intent exists, so a missing extra
     * leaves null. That just hides the bottom bar, because equals is called on the literal.
     */
    String type = "首页";
    private Dialog dialog;
    private TextView cancel;
    private TextView sure;
    /**
     * Backs the picture grid: leading "1" entries are blank cells, followed by image URLs.
     */
    List<String> list = new ArrayList<>();

    String user_id = "";
    /**
     * Greater than 0 when the current user has collected this listing. It drives the collect icon
     * and which action the collect click sends.
     */
    int col_id = 0;
    /**
     * Listing id taken from the detail response. Share and collect use it, not the intent id.
     */
    String aim_id = "";
    private String phoneNumber;

    private ListLayout attributesLayout;
    private View attributesDivider;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
        }
        initViews();
        if ("编辑".equals(type)) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        initData(id);
    }

    private void initData(String id) {
        String self_user_id;
        // An absent or empty user id (not logged in) is sent as "" rather than null.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.MATERIALSUPPLY_GETDETAILBYPTV2, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId,
                            String taskTag) {
                        try {
                            SupplyDetail res = new Gson().fromJson(rawRes,
                                    SupplyDetail.class);
                            // Only the string "1" counts as success; any other status shows the
                            // server's desc. Parse errors are only printed, leaving the views as
                            // they were.
                            if (res.getStatus().equals("1")) {
                                handlData(res);
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // Network failure is ignored: no message is shown and the views stay empty or
                    // unchanged.
                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId,
                            String taskTag) {

                    }
                }), true);
    }

    /**
     * 加载数据
     */
    private void handlData(SupplyDetail res) {
        Glide.with(this)
                .load(res.getInfos().getUser_avatar())
                .placeholder(R.color.gray).error(R.color.gray)
                .dontAnimate().into(head);
        company.setText(res.getInfos().getCompany_name());
        contacter.setText("联系人:" + res.getInfos().getLinkman_name());
        number.setText(res.getInfos().getSupply_code());
        name.setText(res.getInfos().getSupply_name());
        // Price and unit are joined with no separator, e.g. "12" and "/m" show "12/m".
        sellPrice.setText(res.getInfos().getPrice()
                + res.getInfos().getUnit_str());
        address.setText(res.getInfos().getProvince()
                + res.getInfos().getCity()
                + res.getInfos().getDistrict());
        note.setText(res.getInfos().getRemark());
        explain.setText(res.getInfos().getProduct_explain());

        // Kept for the phone click handler; a null or empty number makes that click do nothing.
        phoneNumber = res.getInfos().getCompany_phone();
        phoneText.setText(phoneNumber);

        String pic = res.getInfos().getPictures();
        // With no pictures, list and grid keep whatever an earlier load put there.
        if (!TextUtils.isEmpty(pic)) {
            // Cleared because initData runs again after each collect click; without this, pictures
            // would be appended twice.
            list.clear();
            // Pads short lists with "1" placeholders. One picture gives ["1","1",url] and two give
            // ["1",urlA,urlB], so the real images sit at the end of a three-cell row.
            if (pic.split(",").length == 1) {
                list.add("1");
                list.add("1");
            } else if (pic.split(",").length == 2) {
                list.add("1");
            }

            // Each comma-separated entry becomes a full URL through GlideLoader.getpicurl.
            for (int i = 0; i < pic.split(",").length; i++) {
                list.add(GlideLoader.getpicurl(pic.split(",")[i]));
            }

            // Column count and grid width follow the list size: 60, 130 or 190 dp for 1, 2 or 3+
            // items.
            if (list.size() == 1) {
                picGridview.setNumColumns(1);
                picGridview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        Tool.dip2px(DetailActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
            } else if (list.size() == 2) {
                picGridview.setNumColumns(2);
                picGridview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        Tool.dip2px(DetailActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                picGridview.setNumColumns(3);
                picGridview.setLayoutParams(new android.widget.LinearLayout.LayoutParams(
                        Tool.dip2px(DetailActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
            }

            // The adapter receives this same list object, so later clears here also change its
            // data.
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        user_id = res.getInfos().getUser_id();
        col_id = res.getInfos().getCol_id();
        // The selected state picks the collected or uncollected look of the collect icon from the
        // drawable state.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();

        // 属性
        if (res != null && res.getInfos() != null && res.getInfos().getAttributes() != null) {
            List<SupplyDetailAttributeInfo> attributeList = res.getInfos().getAttributes();
            // A local adapter for attributes, separate from the picture adapter field.
            SupplyDetailAttributeAdapter adapter = new SupplyDetailAttributeAdapter(this, attributeList);
            attributesLayout.setAdapter(adapter);
            attributesDivider.setVisibility(View.GONE);
        } else {
            attributesDivider.setVisibility(View.VISIBLE);
        }
    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.phone_text);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        head = (CircleImageView) findViewById(R.id.head);
        head.setOnClickListener(this);
        company = (TextView) findViewById(R.id.company);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        number = (TextView) findViewById(R.id.number);
        name = (TextView) findViewById(R.id.name);
        sellPrice = (TextView) findViewById(R.id.sell_price);
        address = (TextView) findViewById(R.id.address);
        explain = (TextView) findViewById(R.id.explain);
        note = (TextView) findViewById(R.id.note);

        picGridview = (GridViewCannotScroll) findViewById(R.id.pic);
        picGridview.setFocusable(false);
        adapter = new ListAdapter();
        picGridview.setAdapter(adapter);
        bottom = (LinearLayout) findViewById(R.id.bottom);
        delect = (Button) findViewById(R.id.delect);
        delect.setOnClickListener(this);
        edit = (Button) findViewById(R.id.edit);
        edit.setOnClickListener(this);

        attributesLayout = (ListLayout) findViewById(R.id.layout_attributes);
        // Divider height comes from the line_height dimension, converted to whole pixels.
        attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        attributesDivider = findViewById(R.id.divider_attributes);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                DetailActivity.super.onBackPressed();
                break;
            case R.id.share:
                // An empty stored password is treated as logged out, so share and collect open the
                // login screen instead.
                if (TextUtils.isEmpty(Data.getPassword(DetailActivity.this))) {
                    startActivity(new Intent(DetailActivity.this,
                            LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    // Shares using aim_id from the last detail response, so it needs a successful
                    // load first.
                    Tool.shareUrl(aim_id, "5001", app.user.getUser_id(),
                            app.user.getSessionid(), "2001", this, windowManager);
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(DetailActivity.this))) {
                    startActivity(new Intent(DetailActivity.this,
                            LoginActivity.class));
                } else {
                    // Sends "2" when already collected (col_id > 0) and "1" otherwise. The detail
                    // is then reloaded to refresh col_id and the icon.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "1001",
                                app.user.getUser_id(), app.user.getSessionid(),
                                "1001", DetailActivity.this);
                        initData(id);
                    } else {
                        Tool.collect("1", aim_id, "1001",
                                app.user.getUser_id(), app.user.getSessionid(),
                                "1001", DetailActivity.this);
                        initData(id);
                    }
                }
                break;
            case R.id.phone:
                // ACTION_CALL dials at once, without a dialer screen, and needs the CALL_PHONE
                // permission. Without it the dialer opens with the number filled in.
                if (TextUtils.isEmpty(phoneNumber)) {
                    // With no number loaded, the click does nothing.
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:" + phoneNumber));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                }
                break;
            case R.id.delect:
                // Deletion only happens after the confirmation dialog's sure button.
                tip();
                break;
            case R.id.edit:
                // 编辑
                Intent edit_intent = new Intent(DetailActivity.this,
                        SupplyPublishActivity.class);
                // Opens the publish screen in edit mode for this id. Its result is handled in
                // onActivityResult.
                edit_intent.putExtra("type", "编辑");
                edit_intent.putExtra("id", id);
                startActivityForResult(edit_intent, 0);
                break;
            case R.id.head:
                // 供应商主页
                Intent supplyer_intent = new Intent(this, SupplyerActivity.class);
                // The supplier id comes from the detail response; before a load it is still "".
                supplyer_intent.putExtra("id", user_id);
                startActivity(supplyer_intent);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new confirm dialog on every call. Sure dismisses it, then sends the delete request;
     * cancel only dismisses it.
     */
    private void tip() {
        View view = LayoutInflater
                .from(this).inflate(R.layout.delect_tip, null);
        cancel = (TextView) view.findViewById(R.id.cancel);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                delect();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        // Taps outside the dialog no longer close it, so the user must choose a button.
        dialog.setCanceledOnTouchOutside(false);
    }

    private void delect() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "1");
        jo.addProperty("id", id);
        // The delete request is sent with the session id as well as the listing id.
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "",
                Http.COMMONPRODUCT_DELETEBYPTV2, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId,
                            String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes,
                                    MsgCode.class);
                            // Status is numeric here, unlike the string status of the detail
                            // response. Only 1 closes the page with RESULT_OK; any other status
                            // leaves it open with a failure message.
                            if (res.getStatus() == 1) {
                                showToast("删除成功");
                                Intent intent = new Intent();
                                // Tells the opener that the listing changed, so it can refresh.
                                setResult(-1, intent);
                                finish();
                            } else {
                                showToast("删除失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("删除失败");
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId,
                            String taskTag) {
                        showToast("删除失败");
                    }
                }), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK that carries data closes this screen with RESULT_OK, whatever the request
        // code. With null data it stays open. super is only reached for RESULT_OK.
        if (resultCode == -1) {
            if (data != null) {
                Intent intent = new Intent();
                setResult(-1, intent);
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Grid adapter for picture URLs; "1" entries become invisible cells that keep their grid
     * position.
     */
    class ListAdapter extends CustomAdapter<String> {
        class ViewHolder extends CustomViewHolder {
            private ImageView publishImg;

            public ViewHolder(View itemView) {
                super(itemView);
                publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
            }

        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent,
                int position) {
            return new ViewHolder(LayoutInflater.from(DetailActivity.this)
                    .inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder,
                final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Placeholders are also passed to Glide, then hidden by the visibility check below.
            Glide.with(DetailActivity.this)
                    .load(GlideLoader.getpicurl(getItem(position))).dontAnimate().into(holder.publishImg);
            if (getItem(position).equals("1")) {
                // INVISIBLE, not GONE, so the blank cell still takes its column and the images
                // stay right-aligned.
                holder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                holder.publishImg.setVisibility(View.VISIBLE);
            }
            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects only the real image URLs, dropping empty entries and "1"
                    // placeholders, for the zoom viewer.
                    List<String> list = new ArrayList<>();
                    for (int i = 0;
                         i < getData().size();
                         i++) {
                        if (!TextUtils.isEmpty(getData().get(i)) && !getData().get(i).equals("1")) {
                            list.add(getData().get(i));
                        }
                    }
                    Intent intent = new Intent(DetailActivity.this,
                            ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    // Shifts the position by the number of dropped entries. With ["1","1",url],
                    // tapping position 2 gives 2 - (3 - 1) = 0. This works because placeholders
                    // only ever come first.
                    intent.putExtra("position", position - (getData().size() - list.size()));
                    startActivity(intent);
                }
            });
        }

    }

}

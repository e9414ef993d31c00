/*
 * Shows one rental equipment listing fetched from the server by the id in the launching intent. It
 * lets the user call, share, collect, open the supplier or zoom into pictures, and also delete or
 * edit when opened with the type extra "编辑". initView binds every view in initViews before
 * initData posts the request, because the success callback handlData writes straight into those
 * views. handlData also stores user_id, col_id and aim_id, which the click handlers read later, so
 * those actions act on the last loaded listing. Picture URLs go through the shared list field into
 * the inner ListAdapter, which shows them in a grid and opens the zoom page on tap.
 */
package com.lorvatia.dadijianzhu.rentactivity;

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
import com.lorvatia.dadijianzhu.entity.RentDetail;
import com.lorvatia.dadijianzhu.entity.SupplyDetailAttributeInfo;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

public class RentDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView cancel, sure, note;
    /**
     * Created anew on each tip() call and read by that dialog's button listeners to dismiss it.
     */
    private Dialog dialog;
    /**
     * Filled from the company phone in handlData; until then it is null and the phone click does
     * nothing.
     */
    private String phoneNumber;
    private TextView phoneText;
    private ImageView back, share, collect;
    private CircleImageView head;
    private TextView company, contacter, number, type, rentPrice, phone, address, time, explain;
    private GridViewCannotScroll picGridview;
    /**
     * Adapter of the picture grid; handlData feeds it the list field below.
     */
    private ListAdapter adapter;
    private LinearLayout bottom;
    private Button delect;
    private Button edit;
    private ListLayout attributesLayout;
    private View attributesDivider;

    /**
     * Listing id from the intent; it is used for the detail request, the delete request and the
     * edit screen.
     */
    String id = "";
    /**
     * Defaults to "首页" but is replaced by the intent's type extra; only "编辑" shows the bottom
     * edit/delete bar.
     */
    String page = "首页";
    /**
     * Backing data for the picture grid; handlData clears it before refilling, so reloading after
     * a collect does not duplicate pictures.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // Layout must be set before initViews looks up its views.
        setMyContentView(R.layout.activity_rent_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            page = intent.getStringExtra("type");
        }
        initViews();
        if (page.equals("编辑")) {
            bottom.setVisibility(View.VISIBLE);
        } else {
            bottom.setVisibility(View.GONE);
        }
        // Runs last because the response handler writes into the views bound above.
        initData(id);

    }

    /**
     * An empty user_id is sent when no user is logged in. Only status "1" reaches handlData.
     * Network failures and parse exceptions leave the screen unfilled without a message.
     */
    private void initData(String id) {
        String self_user_id;
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTSUPPLY_GETDETAILBYPTV2, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            RentDetail res = new Gson().fromJson(rawRes, RentDetail.class);
                            if (res.getStatus().equals("1")) {
                                handlData(res);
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
     * Set by handlData and read by onClick: user_id opens the supplier page, col_id chooses the
     * collect action and aim_id is the id passed to share and collect. Before the first response
     * col_id is 0, so the listing counts as not collected.
     */
    String user_id;
    int col_id = 0;
    String aim_id = "";

    /**
     * Copies the response fields into the views and the state fields used by onClick.
     */
    private void handlData(RentDetail res) {
        Glide.with(this).load(res.getInfos().getUser_avatar()).placeholder(R.color.gray)
                .error(R.color.gray).dontAnimate()
                .into(head);
        company.setText(res.getInfos().getCompany_name());
        number.setText(res.getInfos().getSupply_code());
        // INVISIBLE rather than GONE keeps the contact line's space in the layout when there is no
        // name.
        if (TextUtils.isEmpty(res.getInfos().getLinkman_name())) {
            contacter.setVisibility(View.INVISIBLE);
        } else {
            contacter.setVisibility(View.VISIBLE);
            contacter.setText("联系人:" + res.getInfos().getLinkman_name());
        }
        type.setText(res.getInfos().getSupply_name());
        // Price and unit string are concatenated with no separator, e.g. a price of 300 and unit
        // "/天" show as "300/天".
        rentPrice.setText(res.getInfos().getPrice() + res.getInfos().getUnit_str());
        address.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        time.setText(Tool.getTime(res.getInfos().getLeave_factory_date()));
        explain.setText(res.getInfos().getProduct_explain());
        phoneNumber = res.getInfos().getCompany_phone();
        phoneText.setText(phoneNumber);
        String pic = res.getInfos().getPictures();
        // Real picture URLs are preceded by "1" placeholders so that short lists still fill three
        // cells. One picture gives ["1", "1", url] and two pictures give ["1", url1, url2]. Three
        // or more get no padding.
        if (!TextUtils.isEmpty(pic)) {
            list.clear();
            if (pic.split(",").length == 1) {
                list.add("1");
                list.add("1");
            } else if (pic.split(",").length == 2) {
                list.add("1");
            }
            for (int i = 0; i < pic.split(",").length; i++) {
                list.add(GlideLoader.getpicurl(pic.split(",")[i]));
            }
            // The column count and a fixed grid width in dp follow the padded list size. One or
            // two pictures pad the list to three entries, so those cases take the 3-column, 190dp
            // branch.
            if (list.size() == 1) {
                picGridview.setNumColumns(1);
                picGridview.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
            } else if (list.size() == 2) {
                picGridview.setNumColumns(2);
                picGridview.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
            } else {
                picGridview.setNumColumns(3);
                picGridview.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
            }
            adapter.setData(list);
            adapter.notifyDataSetChanged();
        }
        user_id = res.getInfos().getUser_id();
        col_id = res.getInfos().getCol_id();
        // A positive col_id marks the listing as collected and selects the collect icon.
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());

        // 设置更多属性。
        if (res != null && res.getInfos() != null && res.getInfos().getAttributes() != null) {
            List<SupplyDetailAttributeInfo> attributeList = res.getInfos().getAttributes();
            // This local adapter shadows the picture-grid field of the same name; it only feeds
            // the attributes layout.
            SupplyDetailAttributeAdapter adapter = new SupplyDetailAttributeAdapter(this, attributeList);
            attributesLayout.setAdapter(adapter);
            // The divider shows only when the response has no attribute list.
            attributesDivider.setVisibility(View.GONE);
        } else {
            attributesDivider.setVisibility(View.VISIBLE);
        }

    }

    private void initViews() {
        phoneText = (TextView) findViewById(R.id.phone_text);
        note = (TextView) findViewById(R.id.note);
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
        type = (TextView) findViewById(R.id.type);
        rentPrice = (TextView) findViewById(R.id.rent_price);
        address = (TextView) findViewById(R.id.address);
        time = (TextView) findViewById(R.id.time);
        explain = (TextView) findViewById(R.id.explain);
        // The picture grid does not scroll by itself, so it sits in the page as one block of rows.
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
        // The gap between attribute rows is the line_height dimension, converted to whole pixels.
        attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        attributesDivider = findViewById(R.id.divider_attributes);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // Sharing needs a stored password; without one the user is sent to the login
                // screen instead.
                if (TextUtils.isEmpty(Data.getPassword(RentDetailActivity.this))) {
                    Intent intent = new Intent(RentDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    WindowManager windowManager = getWindowManager();
                    // The share type, aim type and the user's session are passed unchanged to
                    // Tool.shareUrl together with the listing's aim_id.
                    String type = "6001";
                    String user_id = app.user.getUser_id();
                    String shareSessionId = app.user.getSessionid();
                    String aim_type = "2002";
                    Tool.shareUrl(aim_id, type, user_id, shareSessionId, aim_type, RentDetailActivity.this, windowManager);
                }
                break;
            case R.id.collect:
                // Collecting needs a stored password, like sharing.
                if (TextUtils.isEmpty(Data.getPassword(RentDetailActivity.this))) {
                    Intent intent = new Intent(RentDetailActivity.this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    // The first argument to Tool.collect is "2" when the listing is already
                    // collected (col_id > 0) and "1" otherwise. The detail is then requested again
                    // so col_id and the icon state are refreshed from the server response.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "2001", app.user.getUser_id(), app.user.getSessionid(), "1002", RentDetailActivity.this);
                        initData(id);
                    } else {
                        Tool.collect("1", aim_id, "2001", app.user.getUser_id(), app.user.getSessionid(), "1002", RentDetailActivity.this);
                        initData(id);
                    }
                }
                break;
            case R.id.phone:
                // ACTION_CALL dials straight away instead of opening the dialer, so the app needs
                // the CALL_PHONE permission for this to work. Without it the dialer opens instead.
                if (TextUtils.isEmpty(phoneNumber)) {
                    break;
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
                }
                break;

            case R.id.delect:
                // Deletion only runs after the user confirms in the dialog.
                tip();
                break;
            case R.id.edit:
                Intent edit_intent = new Intent(RentDetailActivity.this, RentPublishActivity.class);
                edit_intent.putExtra("type","编辑");
                edit_intent.putExtra("id",id);
                // Request code 0; onActivityResult handles the editor's result.
                startActivityForResult(edit_intent,0);
                break;

            case R.id.head:
                Intent inent = new Intent(RentDetailActivity.this, SupplyerActivity.class);
                // Uses the owner id from the last detail response; it is null if no response has
                // loaded yet.
                inent.putExtra("id", user_id);
                startActivity(inent);
                break;
        }

    }

    /**
     * Builds a new confirm dialog each time. Confirming dismisses it and sends the delete request;
     * cancelling only dismisses it.
     */
    private void tip() {
        View view = LayoutInflater.from(this).inflate(R.layout.delect_tip, null);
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
        // Taps outside the dialog do not dismiss it, so the user has to choose a button.
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Sends action_type "2" with the listing id and session id. Unlike the detail request, status
     * is compared here as the number 1. Any other status, a parse exception or a network failure
     * all show the same failure toast.
     */
    private void delect() {
        JsonObject jo = new JsonObject();
        jo.addProperty("action_type", "2");
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.COMMONPRODUCT_DELETEBYPTV2, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                            if (res.getStatus() == 1) {
                                showToast("删除成功");
                                Intent intent = new Intent();
                                // RESULT_OK tells the launching screen that the listing changed
                                // before this screen closes.
                                setResult(RESULT_OK, intent);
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
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        showToast("删除失败");
                    }
                }), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (data != null) {
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Grid adapter over picture URLs and "1" placeholder entries. Each item shows one image, and
     * tapping an image opens the zoom page at that picture.
     */
    class ListAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // A new item view is inflated from detail_pic_item with no parent attached.
            return new ViewHolder(LayoutInflater.from(RentDetailActivity.this).inflate(R.layout.detail_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Each entry is passed through GlideLoader.getpicurl again before loading,
            // placeholders included; the placeholders are then hidden below.
            Glide.with(RentDetailActivity.this).load(GlideLoader.getpicurl(getItem(position)))
                    .dontAnimate().into(holder.publishImg);
            // "1" marks a placeholder cell used to right-align the pictures
            if (getItem(position).equals("1")) {
                holder.publishImg.setVisibility(View.INVISIBLE);
            } else {
                holder.publishImg.setVisibility(View.VISIBLE);
            }
            holder.publishImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only real URLs are sent to the zoom page, skipping empty entries and "1"
                    // placeholders.
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < getData().size(); i++) {
                        if (!TextUtils.isEmpty(getData().get(i)) && !getData().get(i).equals("1")) {
                            list.add(getData().get(i));
                        }
                    }
                    Intent intent = new Intent(RentDetailActivity.this, ZoomImagePageActivity.class);
                    intent.putStringArrayListExtra("imageUrls", (ArrayList<String>) list);
                    // Subtracts the number of skipped entries. Example: with ["1", "1", url], a
                    // tap at position 2 becomes 2 - (3 - 1) = 0, the first real picture. This
                    // holds because the placeholders always come before the real URLs.
                    intent.putExtra("position", position - (getData().size() - list.size()));
                    startActivity(intent);
                }
            });

        }

        class ViewHolder extends CustomViewHolder {
            private ImageView publishImg;

            public ViewHolder(View itemView) {
                super(itemView);
                // publish_img is the only view the item layout needs to expose.
                publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
            }
        }
    }
}

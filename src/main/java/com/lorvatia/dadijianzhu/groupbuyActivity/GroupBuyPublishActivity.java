/*
 * Drives a form for publishing a group-buy offer: goods, quantity, prices, stock locations,
 * deadline, payment, ticket choice, supplier, contact and up to six pictures. The title bar's
 * right button runs isEmpty, which checks the required fields, joins the picture URLs and calls
 * summit to post one JSON body; a success status opens PurchasePayActivity with the returned id.
 * The goods category and stock locations come back from other screens through onActivityResult and
 * are kept in fields that summit reads later. Each picture is uploaded as soon as it is chosen.
 * The grid adapter's list of URLs, which ends in a "default" add tile while fewer than six
 * pictures exist, is shared by the upload, delete and submit code. One onClick handles both the
 * form's views and the dialogs' views, whose fields are filled only when each dialog is built.
 */
package com.lorvatia.dadijianzhu.groupbuyActivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Publish;
import com.lorvatia.dadijianzhu.purchaseativity.PurchasePayActivity;
import com.lorvatia.dadijianzhu.supplyativity.SelectGoodsTypeActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for every form view and dialog view it registers, and onClick
 * dispatches on the view id.
 */
public class GroupBuyPublishActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for UseCameraActivity, whose result carries the picture's path in the
     * "image_path" extra.
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    /**
     * Request code whose result Uri is turned into a file path with ImageUtils.getPath before
     * upload.
     */
    private final int GET_PHOTO_BY_ALBUM = 1;
    /**
     * Public request code whose result carries a list of picture paths in "select_result"; each
     * path is uploaded separately.
     */
    public static final int REQUEST_CODE = 123;
    /**
     * Request code for SelectGoodsTypeActivity, which returns the goods name and the third and
     * fourth category ids.
     */
    private final int GETRESULT = 2;
    /**
     * Request code for GroupBuySelectAddressActivity, which returns the encoded list of stock
     * locations.
     */
    private final int GET_ADDRESS = 3;
    /**
     * Visible only when more than one stock location was returned; tapping it lists them all in
     * addressDialog.
     */
    private TextView moreAddress;
    private Dialog bidDialog;
    /**
     * Its selected state is the agreement checkbox; it starts selected, and submission is refused
     * while it is cleared.
     */
    private ImageView agreement;
    private TextView provisions;
    private RelativeLayout endTime;
    /**
     * Holds the yyyy-MM-dd date from pvTime; summit appends a fixed time of day to it.
     */
    private TextView endTimeText;
    private RelativeLayout payType;
    private EditText payTypeText;
    private RelativeLayout goodsLayout;
    private TextView goods;
    private RelativeLayout groupNumber;
    /**
     * Quantity unit; every unit handler also sets both price units to "元/" followed by the same
     * unit.
     */
    private TextView groupNumberUnit;
    private EditText number;
    private RelativeLayout groupPriceLayout;
    private TextView groupPriceUnit;
    private EditText groupPrice;
    private RelativeLayout normalPriceLayout;
    private TextView normalPriceUnit;
    private EditText normalPrice;
    private RelativeLayout address;
    /**
     * Shows the name of the first returned stock location only.
     */
    private TextView area;
    /**
     * Together with offerTicket it forms a two-way choice held in the selected state; summit sends
     * "0" when this one is selected and "1" otherwise.
     */
    private CheckedTextView unofferTicket;
    private CheckedTextView offerTicket;
    private EditText statement;
    private RelativeLayout supplyer;
    private EditText company;
    private RelativeLayout contactType;
    private EditText phone;
    private EditText noteText;
    private TextView upload;
    private GridViewCannotScroll pic;
    /**
     * Its data list is the picture list: uploaded URLs, plus a trailing "default" tile while fewer
     * than six pictures exist.
     */
    private GridViewAdapter adapter;
    private AddressAdapter addressAdapter;
    private TextView unitTon;
    private TextView unitCube;
    /**
     * Picture source dialog, rebuilt on each selectPic call; onClick dismisses it from its cancel,
     * album and camera views.
     */
    private Dialog dialog;
    private Dialog unitDialog;
    /**
     * Dialog for typing a unit; unitEdit, cancel and sure are bound only after costomDialog has
     * built it.
     */
    private Dialog costomUnitDialog;
    private TextView album;
    private TextView camera;
    private EditText unitEdit;
    private TextView cancel;
    private TextView sure;
    private TextView other;
    private ImageView cancelIv;
    private TextView unitItem;
    /**
     * Date-only picker that fills endTimeText.
     */
    private TimePickerView pvTime;
    private ListView listView;

    /**
     * Builds the title bar with back on the left, 发布 in the center and 提交 on the right; the right
     * tap only starts validation, and summit runs only if every check passes.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        //使用自定义xml作为TitleView
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass's back handling directly, so an onBackPressed override in
                // this class would not run here.
                GroupBuyPublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * Checks the required fields in a fixed order and shows a toast for the first one that is
     * empty, then returns without sending; the statement and note fields are optional. The checks
     * only test for zero length, so text made of spaces passes. When every check passes, it
     * rebuilds pics from the picture list and calls summit.
     */
    private void isEmpty() {
        String name = goods.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("商品名称不能为空");
            return;
        }

        String number = this.number.getText().toString();
        if (TextUtils.isEmpty(number)) {
            showToast("成团数量不能为空");
            return;
        }

        String price = groupPrice.getText().toString();
        if (TextUtils.isEmpty(price)) {
            showToast("成团价格不能为空");
            return;
        }

        String normal_price = normalPrice.getText().toString();
        if (TextUtils.isEmpty(normal_price)) {
            showToast("正常价格不能为空");
            return;
        }

        // district_id is set only by the location screen's result, so a cleared location list also
        // fails here.
        if (TextUtils.isEmpty(district_id)) {
            showToast("库存地点不能为空");
            return;
        }

        if (TextUtils.isEmpty(endTimeText.getText().toString())) {
            showToast("截止时间不能为空");
            return;
        }

        if (TextUtils.isEmpty(payTypeText.getText().toString())) {
            showToast("支付方式不能为空");
            return;
        }

        String companyStr = company.getText().toString();
        if (TextUtils.isEmpty(companyStr)) {
            showToast("供应商名称不能为空");
            return;
        }

        String phoneStr = phone.getText().toString();
        if (TextUtils.isEmpty(phoneStr)) {
            showToast("联系方式不能为空");
            return;
        }

        // Pictures are optional: with none, pics stays null and summit still runs.
        if (!agreement.isSelected()) {
            showToast("请勾选发布团购条款");
            return;
        } else {

            // The list holds image URLs with a trailing "default" add tile until six images exist.
            // Size 1 means only the tile is present, so pics is cleared and then rebuilt only
            // when at least one image is present.
            pics = null;
            // For [u1, u2, default] the loop covers indexes 0 and 1 and gives "u1,u2". For six
            // pictures [u1..u6] it stops at u5, and the check below appends u6.
            if (adapter.getData().size() > 1) {
                //获取图片拼接的字符串
                for (int i = 0; i < adapter.getData().size() - 1; i++) {
                    if (i == 0) {
                        pics=adapter.getData().get(0);
                    } else {
                        pics =pics+","+ adapter.getData().get(i);
                    }
                }
                //如果用户选择了六张图片，则把第六张图片也拼接上
                if (adapter.getData().size() == 6 && !adapter.getData().get(5).equals("default")) {
                    pics = pics+","+adapter.getData().get(5);
                }
            }
            summit();
        }
    }

    /**
     * Sends every form value as one JSON body to groupPurchase_release, adding the session id and
     * user id from app.user. The category, location and picture values come from fields that
     * onActivityResult and isEmpty filled earlier.
     */
    private void summit() {
        String product_explain = statement.getText().toString();
        if (product_explain == null) {
            product_explain = "";
        }
        String remark = noteText.getText().toString();
        if (remark == null) {
            remark = "";
        }
        String tiket;
        // "0" means no ticket is offered and "1" means one is; the onClick handlers keep exactly
        // one of the two views selected.
        if (unofferTicket.isSelected()) {
            tiket = "0";
        } else {
            tiket = "1";
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("company_name", company.getText().toString());
        jo.addProperty("company_phone", phone.getText().toString());
        jo.addProperty("common_price", normalPrice.getText().toString());
        jo.addProperty("group_nums", number.getText().toString());
        jo.addProperty("nums_unit", groupNumberUnit.getText().toString());
        jo.addProperty("group_price", groupPrice.getText().toString());
        // The price_unit sent is the normal price unit's text; every unit handler sets both price
        // units to the same text.
        jo.addProperty("price_unit", normalPriceUnit.getText().toString());
        jo.addProperty("pay_way", payTypeText.getText().toString());
        jo.addProperty("is_get_ticket", tiket);
        // The picker gives only a date, so a fixed time of day is appended, turning yyyy-MM-dd
        // into yyyy-MM-dd 23:45:00.
        jo.addProperty("end_date", endTimeText.getText().toString() + " 23:45:00");
        jo.addProperty("fourth_cate_id", fourId);
        jo.addProperty("address_district_id_str", district_id);
        jo.addProperty("product_picture", pics);
        jo.addProperty("product_intro", product_explain);
        jo.addProperty("remark", remark);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("third_cate_id", thirdId);
        // Holds the typed goods name only when the chosen third category id was "-1"; otherwise it
        // is empty.
        jo.addProperty("user_defined_cate_name", user_defined_cate_name);
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.groupPurchase_release, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Publish res = new Gson().fromJson(rawRes, Publish.class);
                    // Status "1" is success: the returned record id and action_type "3" are passed
                    // to PurchasePayActivity. Any other status shows the server's desc text, and a
                    // parse error is only printed.
                    if (res.getStatus().equals("1")) {
                        Intent intent = new Intent(GroupBuyPublishActivity.this, PurchasePayActivity.class);
                        intent.putExtra("id",res.getInfos().getId());
                        intent.putExtra("action_type", "3");
                        startActivity(intent);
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
     * Sets the layout and binds the views, then seeds the picture list. initViews must run first
     * because initData uses the adapter it creates.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_group_buy_publish);
        initViews();
        initData();
    }

    /**
     * Finds every view, attaches the shared click listener, sets the default selections, fills in
     * the user's company and phone when known, and creates the picture adapter and the date
     * picker.
     */
    private void initViews() {
        moreAddress = (TextView) findViewById(R.id.more_address);
        moreAddress.setOnClickListener(this);
        agreement = (ImageView) findViewById(R.id.agreement);
        // Starts with the agreement checked, so a user who never touches it passes the check in
        // isEmpty.
        agreement.setSelected(true);
        agreement.setOnClickListener(this);
        provisions = (TextView) findViewById(R.id.provisions);
        provisions.setOnClickListener(this);
        endTime = (RelativeLayout) findViewById(R.id.end_time);
        endTime.setOnClickListener(this);
        endTimeText = (TextView) findViewById(R.id.end_time_text);
        payType = (RelativeLayout) findViewById(R.id.pay_type);
        payTypeText = (EditText) findViewById(R.id.pay_type_text);
        goodsLayout = (RelativeLayout) findViewById(R.id.goods_layout);
        goodsLayout.setOnClickListener(this);
        goods = (TextView) findViewById(R.id.goods);
        groupNumber = (RelativeLayout) findViewById(R.id.group_number);
        groupNumberUnit = (TextView) findViewById(R.id.group_number_unit);
        groupNumberUnit.setOnClickListener(this);
        number = (EditText) findViewById(R.id.number);
        groupPriceLayout = (RelativeLayout) findViewById(R.id.group_price_layout);
        groupPriceUnit = (TextView) findViewById(R.id.group_price_unit);
        groupPrice = (EditText) findViewById(R.id.group_price);
        normalPriceLayout = (RelativeLayout) findViewById(R.id.normal_price_layout);
        normalPriceUnit = (TextView) findViewById(R.id.normal_price_unit);
        normalPrice = (EditText) findViewById(R.id.normal_price);
        address = (RelativeLayout) findViewById(R.id.address);
        address.setOnClickListener(this);
        area = (TextView) findViewById(R.id.area);
        unofferTicket = (CheckedTextView) findViewById(R.id.unoffer_ticket);
        // The ticket choice starts at "no ticket", which summit sends as "0".
        unofferTicket.setSelected(true);
        unofferTicket.setOnClickListener(this);
        offerTicket = (CheckedTextView) findViewById(R.id.offer_ticket);
        offerTicket.setSelected(false);
        offerTicket.setOnClickListener(this);
        statement = (EditText) findViewById(R.id.statement);
        supplyer = (RelativeLayout) findViewById(R.id.supplyer);
        company = (EditText) findViewById(R.id.company);
        // Fills in the company name and phone from the logged-in user when they are non-empty; the
        // user can still edit both.
        if (!TextUtils.isEmpty(app.user.getCompany_name())) {
            company.setText(app.user.getCompany_name());
        }
        contactType = (RelativeLayout) findViewById(R.id.contact_type);
        phone = (EditText) findViewById(R.id.phone);
        if (!TextUtils.isEmpty(app.user.getUser_phone())) {
            phone.setText(app.user.getUser_phone());
        }
        noteText = (EditText) findViewById(R.id.note_text);
        upload = (TextView) findViewById(R.id.upload);

        pic = (GridViewCannotScroll) findViewById(R.id.pic);
        pic.setFocusable(false);
        adapter = new GridViewAdapter();
        pic.setAdapter(adapter);

        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        //默认显示当前日期
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                endTimeText.setText(getTime(date));
            }
        });
    }

    /**
     * Formats a date as yyyy-MM-dd, using a new SimpleDateFormat for each call with the default
     * locale and time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    /**
     * Puts the "default" add tile into the empty picture list. The upload, delete and submit code
     * all expect the tile to be the last entry while fewer than six pictures exist.
     */
    private void initData() {
        adapter.getData().add("default");
        adapter.notifyDataSetChanged();
    }

    /**
     * Comma-joined picture URLs that isEmpty builds just before submit; null when there are no
     * pictures.
     */
    String pics;
    /**
     * Third category id from the goods screen; "-1" marks a goods name typed by the user.
     */
    private String thirdId;
    /**
     * Fourth category id from the goods screen, with the value "isnull" stored as an empty string.
     */
    private String fourId;
    String user_defined_cate_name = "";
    /**
     * Comma-joined location ids parsed from the address result, for example "11,22"; empty until a
     * location is chosen.
     */
    String district_id = "";
    /**
     * URL of the most recently uploaded picture.
     */
    String avaterUrl;
    /**
     * Location names for addressDialog; cleared on each address result before it is parsed.
     */
    List<String> addressList = new ArrayList<>();
    /**
     * Raw address result with its last character removed; it is passed back to the address screen
     * on the next visit.
     */
    String addressStr = "";

    /**
     * Handles the form's views and the views inside the unit, custom unit and picture source
     * dialogs. The dialog cases rely on fields that only exist after the matching dialog has been
     * built.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_layout:
                Intent intent = new Intent(this, SelectGoodsTypeActivity.class);
                intent.putExtra("type", "1");
                startActivityForResult(intent, GETRESULT);
                break;
            case R.id.end_time:
                pvTime.show();
                break;
            case R.id.agreement:
                // Flips the agreement checkbox's selected state on each tap.
                if (agreement.isSelected()) {
                    agreement.setSelected(false);
                } else {
                    agreement.setSelected(true);
                }
                break;
            case R.id.provisions:
                Intent provisions_intent = new Intent(this, ProvisionActivity.class);
                provisions_intent.putExtra("copy_code", "tg_ztk");
                startActivity(provisions_intent);
                break;
            case R.id.address:
                Intent addressIntent = new Intent(this, GroupBuySelectAddressActivity.class);
                // Passes the current selection back so the address screen can start from it.
                addressIntent.putExtra("address", addressStr);
                startActivityForResult(addressIntent, GET_ADDRESS);
                break;
            case R.id.group_number_unit:
                unitDialog();
                break;
            case R.id.more_address:
                addressDialog();
                break;
            case R.id.unoffer_ticket:
                unofferTicket.setSelected(true);
                offerTicket.setSelected(false);
                break;
            case R.id.offer_ticket:
                offerTicket.setSelected(true);
                unofferTicket.setSelected(false);
                break;
            case R.id.sure:
                // An empty custom unit leaves all three unit labels unchanged, and the dialog
                // closes either way.
                if (!TextUtils.isEmpty(unitEdit.getText().toString())) {
                    groupNumberUnit.setText(unitEdit.getText().toString());
                    groupPriceUnit.setText("元/" + unitEdit.getText().toString());
                    normalPriceUnit.setText("元/" + unitEdit.getText().toString());
                }
                costomUnitDialog.dismiss();
                break;
            case R.id.cancel:
                costomUnitDialog.dismiss();
                break;
            case R.id.unit_ton:
                // Each preset unit sets the quantity unit and both price units, for example 吨
                // gives 吨, 元/吨 and 元/吨.
                groupNumberUnit.setText(unitTon.getText().toString());
                groupPriceUnit.setText("元/" + unitTon.getText().toString());
                normalPriceUnit.setText("元/" + unitTon.getText().toString());
                unitDialog.dismiss();
                break;
            case R.id.other:
                // Opens the custom unit dialog and closes the preset one.
                costomDialog();
                unitDialog.dismiss();
                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.album:
                // Asks for at most the number of free slots. The list size counts the tile, so
                // size 1 (no pictures) allows 6 and size 3 (two pictures) allows 4.
                Tool.select(this, 7 - adapter.getData().size());
                dialog.dismiss();
                break;
            case R.id.camera:
                dialog.dismiss();
                startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
                break;
            case R.id.unit_cube:
                groupNumberUnit.setText(unitCube.getText().toString());
                groupPriceUnit.setText("元/" + unitCube.getText().toString());
                normalPriceUnit.setText("元/" + unitCube.getText().toString());
                unitDialog.dismiss();
                break;
            case R.id.unit_item:
                groupNumberUnit.setText(unitItem.getText().toString());
                groupPriceUnit.setText("元/" + unitItem.getText().toString());
                normalPriceUnit.setText("元/" + unitItem.getText().toString());
                unitDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new picture source dialog on every call; touching outside it does not close it.
     */
    private void selectPic() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_pic_type, null);

        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);

        dialog = new AlertDialog.Builder(this)
                .setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Acts only on the result code -1, the platform's RESULT_OK, so a canceled screen changes
        // nothing.
        if (resultCode == -1) {
            switch (requestCode) {
                case GET_PHOTO_BY_CAMERA:// 调用相机返回
                    if (data != null) {
                        final String picPath = data.getStringExtra("image_path");
                        sendImgToServer(picPath);
                    }
                    break;
                case GET_PHOTO_BY_ALBUM:// 调用相册返回
                    if (data != null) {
                        Uri uri = data.getData();
                        sendImgToServer(ImageUtils.getPath(this, uri));
                    }
                    break;
                case GETRESULT:
                    if (data != null) {
                        goods.setText(data.getStringExtra("name"));
                        thirdId = data.getStringExtra("third_id");
                        // A third id of "-1" marks a goods name typed by the user, which is kept
                        // so that summit can send it.
                        if (thirdId.equals("-1")) {
                            user_defined_cate_name = data.getStringExtra("name");
                        } else {
                            user_defined_cate_name = "";
                        }
                        fourId = data.getStringExtra("four_id");
                        if (fourId.equals("isnull")) {
                            fourId = "";
                        }
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        addressList.clear();
                        addressStr = data.getStringExtra("address");
                        if (TextUtils.isEmpty(addressStr)) {
                            area.setText("");
                            district_id = "";
                            moreAddress.setVisibility(View.GONE);
                            break;
                        } else {
                            // The result is semicolon-separated "name,id" pairs. For "A,11;B,22;"
                            // the last character is dropped and the rest is split, which gives
                            // district_id "11,22", names [A, B], area "A" and moreAddress shown.
                            addressStr = addressStr.substring(0, addressStr.length() - 1);
                            String[] address = addressStr.split(";");
                            for (int i = 0; i < address.length; i++) {
                                if (i == 0) {
                                    district_id = address[i].split(",")[1];
                                } else {
                                    district_id = district_id + "," + address[i].split(",")[1];
                                }
                                addressList.add(address[i].split(",")[0]);
                            }
                            if (address.length > 1) {
                                moreAddress.setVisibility(View.VISIBLE);
                            } else {
                                moreAddress.setVisibility(View.GONE);
                            }
                            area.setText(address[0].split(",")[0]);
                        }
                    }
                    break;
                case REQUEST_CODE:
                    // Each returned path is uploaded on its own, and each successful upload adds
                    // its own entry to the grid.
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    for (int i = 0; i < pathList.size(); i++) {
                        sendImgToServer(pathList.get(i));
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows the three preset units and an "other" choice in a full-width bottom dialog.
     */
    private void unitDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.unit_dialog, null);

        unitTon = (TextView) view.findViewById(R.id.unit_ton);
        unitTon.setText("吨");
        unitTon.setOnClickListener(this);
        unitCube = (TextView) view.findViewById(R.id.unit_cube);
        unitCube.setText("立方");
        unitCube.setOnClickListener(this);
        unitItem = (TextView) view.findViewById(R.id.unit_item);
        unitItem.setText("件");
        unitItem.setOnClickListener(this);
        other = (TextView) view.findViewById(R.id.other);
        other.setOnClickListener(this);

        unitDialog = new Dialog(this, R.style.bottom_dialog);
        unitDialog.setContentView(view);
        unitDialog.show();
        unitDialog.setCanceledOnTouchOutside(true);
        // The window's gravity and width are set after show, and the width is set to the full
        // display width.
        Window window = unitDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        window.setAttributes(lp);
    }

    /**
     * Builds the custom unit dialog, whose sure and cancel taps are handled in onClick.
     */
    private void costomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog, null);

        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);

        costomUnitDialog = new AlertDialog.Builder(this)
                .setView(view).create();
        costomUnitDialog.show();
        costomUnitDialog.setCanceledOnTouchOutside(false);
    }

    //图片适配器
    class GridViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyPublishActivity.this).inflate(R.layout.publish_pic_item, null, false));
        }

        /**
         * Binds one grid cell. The "default" entry becomes the add tile, and every other entry
         * shows its picture with a delete icon.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Every entry is loaded with Glide, which falls back to default_pic when the load
            // fails.
            Glide.with(GroupBuyPublishActivity.this).load(getItem(position)).error(R.mipmap.default_pic).into(holder.publishImg);
            // The add tile hides the delete icon and opens the picture source dialog when tapped.
            if (getItem(position).equals("default")) {
                holder.delectImg.setVisibility(View.GONE);
                Glide.with(GroupBuyPublishActivity.this).load(getItem(position)).error(R.mipmap.default_pic).dontAnimate().into(holder.publishImg);
                holder.publishImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPic();
                    }
                });
            } else {
                holder.publishImg.setClickable(false);
                holder.delectImg.setVisibility(View.VISIBLE);
                holder.delectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picNum is the size before removal, so it can detect a list that was full
                        // with six pictures.
                        int picNum = getData().size();
                        //判断最后一张是否为添加图片position
                        boolean islast;
                        // islast is true only when the list ends in a picture, meaning six
                        // pictures and no tile.
                        if (getData().get(getData().size() - 1).equals("default")) {
                            islast = false;
                        } else {
                            islast = true;
                        }

                        // position was captured at bind time; the notifyDataSetChanged below
                        // rebinds every cell, so later taps use fresh positions.
                        getData().remove(position);
                        //将gridview重新放到中间
                        if (getData().size() == 1) {
                            // Columns and width follow the entry count: 1 entry gives 1 column at
                            // 60dp, 2 entries give 2 columns at 130dp, and 3 or more give 3
                            // columns at 190dp.
                            pic.setNumColumns(1);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (getData().size() == 2) {
                            pic.setNumColumns(2);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            pic.setNumColumns(3);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        //如果最后一张是图片并且图片个数为六张时，需要重新加上添加图片项
                        if (picNum == 6 && islast) {
                            // Deleting u3 from [u1..u6] leaves five pictures, so the tile returns,
                            // giving [u1, u2, u4, u5, u6, default].
                            getData().add("default");
                        }
                        notifyDataSetChanged();
                    }
                });
            }
        }

        /**
         * Holds the picture view and its delete icon for one grid cell.
         */
        class ViewHolder extends CustomViewHolder {
            private ImageView publishImg;
            private ImageView delectImg;

            public ViewHolder(View itemView) {
                super(itemView);
                publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
                delectImg = (ImageView) itemView.findViewById(R.id.delect_img);
            }
        }
    }

    /**
     * Uploads one local file as the form field file1 to file_upload. On status 1, the URL in
     * resultMap.message is inserted just before the last entry, where the add tile sits.
     */
    private void sendImgToServer(String imgPath) {
        doHttpUploadFile(new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"},
                new String[]{imgPath}, new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(final String rawRes, int taskId, String taskTag) {
                try {
                    JSONObject jo = new JSONObject(rawRes);
                    int status = jo.getInt("status");
                    if (status == 1) {

                        JSONObject resultMap = jo.getJSONObject("resultMap");
                        avaterUrl = resultMap.getString("message");
                        // For example, [u1, default] becomes [u1, u2, default].
                        adapter.getData().add(adapter.getData().size() - 1, avaterUrl);
                        //如果用户添加了六张图片，则删除最后添加图片项
                        if(adapter.getData().size()==7){
                            // A size of 7 means six pictures plus the tile at index 6. Dropping
                            // the tile stops further additions, so [u1..u5, default] plus u6 ends
                            // as [u1..u6].
                            adapter.getData().remove(6);
                        }
                        //根据添加的图片将gridview放在中间
                        if (adapter.getData().size() == 1) {
                            // Uses the same column and width steps as the delete handler.
                            pic.setNumColumns(1);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (adapter.getData().size() == 2) {
                            pic.setNumColumns(2);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            pic.setNumColumns(3);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(
                                    Tool.dip2px(GroupBuyPublishActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A status other than 1 means the upload was rejected, and the list is
                        // left unchanged.
                        showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // A network failure only shows a toast; nothing is added to the list.
                showToast("联网失败");

            }

        }));

    }

    /**
     * Lists the location names from the last address result in a full-width bottom dialog,
     * building a new adapter each time.
     */
    private void addressDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.bid_dialog, null);

        listView = (ListView) view.findViewById(R.id.listView);
        listView.setFocusable(false);
        addressAdapter = new AddressAdapter();
        addressAdapter.setData(addressList);
        listView.setAdapter(addressAdapter);

        bidDialog = new Dialog(this, R.style.bottom_dialog);
        bidDialog.setContentView(view);
        bidDialog.show();
        bidDialog.setCanceledOnTouchOutside(true);
        Window window = bidDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = bidDialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth()); //设置宽度
        window.setAttributes(lp);
    }

    //地址适配器
    class AddressAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(GroupBuyPublishActivity.this).inflate(R.layout.bid_method_item, null, false));
        }

        /**
         * Shows one location name per row; rows take no clicks.
         */
        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position));
        }

        /**
         * Holds the text view for one location row.
         */
        class ViewHolder extends CustomViewHolder {
            private TextView title;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
            }
        }
    }
}

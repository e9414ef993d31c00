/*
 * Builds a form for one rental device request and collects each finished entry into a list that is
 * returned to the caller as the "list" extra. Picking a category in CategoryActivity starts two
 * requests: one fills the reference price range, and one loads the category's attribute rows. Each
 * attribute row is preselected to its first value and can be changed through
 * AttributeValueListActivity. Pictures are uploaded one at a time, and their returned URLs go into
 * a grid whose last slot is the "default" add tile, with at most six pictures. The type field
 * decides whether the unit dialogs write to the quantity unit or the price unit, and isEmpty
 * validates the form before it either clears it for another entry or finishes.
 */
package com.lorvatia.dadijianzhu.wantedactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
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

import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AttributeValueListActivity;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.SupplyPublishAttributeAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AttributeInfo;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.entity.ProposePrice;
import com.lorvatia.dadijianzhu.entity.PurchasePublishInfo;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加设备信息
 */
public class AddDeviceActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Filled by initListData with the server's minimum reference price followed by the current
     * price unit text.
     */
    private TextView mostLowPrice;//最低价
    private TextView mostHightPrice;//最高价
    /**
     * Its text is copied into each entry as the day unit. It is read but never set in this class.
     */
    private TextView dayUnit;
    private EditText day;

    /**
     * 设备类型
     */
    private RelativeLayout goodsLayout;
    /**
     * Holds the chosen category name. isEmpty treats an empty value as "no device chosen".
     */
    private TextView goodsName;
    /**
     * 分类三级id
     */
    private String thirdId;
    /**
     * 求租数量
     */
    private EditText count;
    /**
     * Quantity unit label. It is written by the unit dialogs when type is "1".
     */
    private TextView unit;
    /**
     * 投标限价
     */
    private EditText price;
    /**
     * Price unit label. It is written by the unit dialogs when type is "2", and it is appended to
     * the reference prices in initListData, so its text at response time is what shows.
     */
    private TextView priceUnit;

    private GridViewCannotScroll pic;
    /**
     * 继续添加
     */
    private Button continueAdd;

    /**
     * Holds "default" plus the uploaded picture URLs. "default" is the add tile and sits last
     * until six pictures fill the grid.
     */
    private GridViewAdapter adapter;

    /**
     * Picture source chooser. It is created anew by each selectPic call, and the album, camera and
     * cancel clicks dismiss it.
     */
    private Dialog dialog;
    private ImageView cancelIv;

    private TextView album;
    private TextView camera;

    //设置单位
    private Dialog unitDialog;//单位对话框
    private TextView unitTon;
    private TextView unitCube;
    private TextView unitItem;
    private TextView other;

    /**
     * 自定义单位
     */
    private EditText unitEdit;
    /**
     * 选择单位
     */
    private TextView sure;
    /**
     * 取消选择
     */
    private TextView cancel;
    /**
     * Free-text unit dialog opened from the "other" option. Its sure and cancel buttons close it.
     */
    private Dialog costomUnitDialog;

    private ListLayout attributesLayout; // 参数列表布局
    /**
     * Replaced by a new instance whenever attributes load or a value changes. isEmpty reads the
     * current instance to collect the selected values.
     */
    private SupplyPublishAttributeAdapter attributesAdapter;
    private View attributesDivider;
    // 品牌、型号、新旧程度等
    ListLayout.OnItemClickListener attributesItemListener = new ListLayout.OnItemClickListener() {

        // Opens the value picker for the clicked attribute row. The chosen value returns in
        // onActivityResult under REQUESTCODE_ATTRIBUTEVALUE.
        @Override
        public void onItemClicked(View view, Object object, int position) {
            if (attributesAdapter != null) {
                CategoryList.RowsInfo info = (CategoryList.RowsInfo) attributesAdapter.getItem(position);
                startActivityForResult(AttributeValueListActivity.actionToView(AddDeviceActivity.this, info),
                        REQUESTCODE_ATTRIBUTEVALUE);
            }
        }

    };


    /**
     * "1" routes unit choices to the quantity unit, and any other value (set to "2") routes them
     * to the price unit. onClick sets it before it opens unitDialog.
     */
    String type = "1";
    /**
     * 实例化集合，用于返回的集合
     */
    ArrayList<PurchasePublishInfo> list =new ArrayList<PurchasePublishInfo>();

    private static final int REQUESTCODE_GOODS = 11;
    private static final int REQUESTCODE_ATTRIBUTEVALUE = 12; // 品牌、型号、新旧程度等

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The left view closes the page, and the right "save" view runs isEmpty(2), which
        // validates, appends and returns the list.
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);

        TextView center1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        center1.setText("添加设备信息");
        titleBar.setCenterView(center1);

        TextView right1 = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right1.setText("保存");
        titleBar.setRightView(right1);


        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the superclass back handling directly, so nothing gathered in list is
                // returned when leaving this way.
                AddDeviceActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty(2);
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_add_device);
        initviews();
        //设置初始值
        adapter.getData().add("default");
        adapter.notifyDataSetChanged();
    }

    /**
     * 请求当前分类的参考价格区间
     */
    private void initListData() {
        // Sends the selected third-level category id. onActivityResult calls this after thirdId is
        // set, so the id reflects the first third-level child when one exists.
        JsonObject jo = new JsonObject();
        jo.addProperty("third_cate_id", thirdId);
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.CATEGORY_GETMARKETPRICEBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String str, int taskID, String serviceID) {

                try {

                    ProposePrice info = new Gson().fromJson(str, ProposePrice.class);
                    // Only status "1" updates the labels. A failed request or a parse exception
                    // leaves the previous text in place.
                    if (info.getStatus().equals("1")) {
                        mostLowPrice.setText(info.getInfos().getMin_reference_price() + priceUnit.getText().toString());
                        mostHightPrice.setText(info.getInfos().getMax_reference_price() + priceUnit.getText().toString());
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String err, int taskID, String serviceID) {

            }
        });
        doHttpRequest(task, true);
    }

    private void initviews() {
        mostLowPrice = (TextView) findViewById(R.id.most_low_price);
        mostHightPrice = (TextView) findViewById(R.id.most_hight_price);
        dayUnit = (TextView) findViewById(R.id.day_unit);
        day = (EditText) findViewById(R.id.day);

        goodsLayout = (RelativeLayout) findViewById(R.id.goods_layout);
        goodsLayout.setOnClickListener(this);
        goodsName = (TextView) findViewById(R.id.goods_name);

        unit = (TextView) findViewById(R.id.unit);
        unit.setOnClickListener(this);
        count = (EditText) findViewById(R.id.count);

        priceUnit = (TextView) findViewById(R.id.price_unit);
        priceUnit.setOnClickListener(this);
        price = (EditText) findViewById(R.id.price);

        continueAdd = (Button) findViewById(R.id.continue_add);
        continueAdd.setOnClickListener(this);

        pic = (GridViewCannotScroll) findViewById(R.id.pic);
        adapter = new GridViewAdapter();
        pic.setAdapter(adapter);

        attributesLayout = (ListLayout) findViewById(R.id.layout_attributes);
        attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        attributesLayout.setOnItemClickListener(attributesItemListener);
        attributesDivider = findViewById(R.id.divider_attributes);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.goods_layout:
                // Opens the category picker. The chosen category returns in onActivityResult under
                // REQUESTCODE_GOODS.
                startActivityForResult(CategoryActivity.actionToView(this, 2, 2), REQUESTCODE_GOODS);
                break;
            case R.id.unit:
                type = "1";
                unitDialog();
                break;
            case R.id.price_unit:
                type = "2";
                unitDialog();
                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.continue_add:
                isEmpty(1);
                break;
            case R.id.sure:
                // An empty custom unit is ignored, but the dialog still closes.
                if (!TextUtils.isEmpty(unitEdit.getText().toString())) {
                    if (type.equals("1")) {
                        unit.setText(unitEdit.getText().toString());
                    } else {
                        priceUnit.setText(unitEdit.getText().toString());
                    }
                }
                costomUnitDialog.dismiss();
                break;
            case R.id.cancel:
                costomUnitDialog.dismiss();
                break;
            // Each preset option copies its own label, which unitDialog set to a quantity or a
            // price wording, into whichever unit field type selects.
            case R.id.unit_ton:
                if (type.equals("1")) {
                    unit.setText(unitTon.getText().toString());
                } else {
                    priceUnit.setText(unitTon.getText().toString());
                }
                unitDialog.dismiss();
                break;
            case R.id.other:
                costomDialog();
                unitDialog.dismiss();
                break;
            case R.id.album:
                // 相册选择图片
                Tool.select(this, 7 - adapter.getData().size());
                dialog.dismiss();
                break;
            case R.id.camera:
                // 拍照
                dialog.dismiss();
                // The camera result comes back with requestCode GET_PHOTO_BY_CAMERA (0) and an
                // "image_path" extra.
                startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);

                break;
            case R.id.unit_cube:
                if (type.equals("1")) {
                    unit.setText(unitCube.getText().toString());
                } else {
                    priceUnit.setText(unitCube.getText().toString());
                }
                unitDialog.dismiss();
                break;
            case R.id.unit_item:
                if (type.equals("1")) {
                    unit.setText(unitItem.getText().toString());
                } else {
                    priceUnit.setText(unitItem.getText().toString());
                }
                unitDialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Resets the text inputs, thirdId and the attribute rows after an entry is appended. Units,
     * picture grid and reference price labels keep their current contents.
     */
    private void allClear() {
        goodsName.setText("");
        count.setText("");
        day.setText("");
        price.setText("");
        thirdId = "";
        initAttributes(null);
    }

    /**
     * num 1 is "continue add", which appends the entry and clears the form. num 2 is "save", which
     * appends and finishes with the list. Checks run in order: device name, each attribute, count,
     * days, price. Only the first failure is shown.
     */
    private void isEmpty(int num) {

        // Save with an untouched form returns what is already collected. When list is empty, it
        // falls through to the device name check instead.
        if (num == 2 && list.size() > 0 && //如果是保存操作,并且要保存的信息都为空,直接返回列表界面
                TextUtils.isEmpty(goodsName.getText().toString()) &&
                TextUtils.isEmpty(count.getText().toString()) &&
                TextUtils.isEmpty(day.getText().toString()) &&
                TextUtils.isEmpty(price.getText().toString())) {
            Intent intent = new Intent();
            intent.putExtra("list", list);
            setResult(RESULT_OK, intent);
            finish();
        } else if (TextUtils.isEmpty(goodsName.getText().toString())) {
            showToast("设备类型不能为空");
        } else {
            // 必须全部都选择
            String errorAttributeName = "";
            ArrayList<AttributeInfo> newList = new ArrayList<AttributeInfo>();
            if (attributesAdapter != null && attributesAdapter.getCount() > 0) {

                List<CategoryList.RowsInfo> attributeList = attributesAdapter.getData();

                // The first attribute without a selected value stops the loop and aborts the save
                // with its name. Rows before it have already been copied into newList, but the
                // early return discards them.
                for (int i = 0; i < attributeList.size(); i++) {
                    CategoryList.RowsInfo info = attributeList.get(i);
                    if (TextUtils.isEmpty(info.getSelectedValueId())) {
                        errorAttributeName = info.getName();
                        break;
                    } else {
                        newList.add(new AttributeInfo(
                                info.getId(), info.getName(), info.getSelectedValueId(), info.getSelectedValue()));
                    }
                }

                if (!TextUtils.isEmpty(errorAttributeName)) {
                    showToast(errorAttributeName + "不能为空");
                    return;
                }
            }

            if (TextUtils.isEmpty(count.getText().toString())) {
                showToast("求租数量不能为空");
            } else if (TextUtils.isEmpty(day.getText().toString())) {
                showToast("使用天数不能为空");
            } else if (TextUtils.isEmpty(price.getText().toString())) {
                showToast("投标限价不能为空");
            } else {
                PurchasePublishInfo publishInfo = new PurchasePublishInfo();
                publishInfo.setUser_defined_cate_name(goodsName.getText().toString());
                publishInfo.setNums(count.getText().toString());
                publishInfo.setNums_unit(unit.getText().toString());
                publishInfo.setPrice(price.getText().toString());
                publishInfo.setPrice_unit(priceUnit.getText().toString());
                publishInfo.setThird_cate_id(thirdId);

                // Joins every picture URL except the last slot, then adds the last slot only when
                // six items fill the grid without an add tile. For example, ["a","b","default"]
                // gives "a,b", and six pictures give all six.
                pictures = "";
                if (adapter.getData().size()>1){
                    for (int i=0;i<adapter.getData().size()-1;i++){
                        if (i==0){
                            pictures=adapter.getData().get(0);
                        }else{
                            pictures=pictures+","+adapter.getData().get(i);
                        }
                    }
                    if(adapter.getData().size()==6 && !"default".equals(adapter.getData().get(5))){
                        pictures=pictures+","+adapter.getData().get(5);
                    }
                }
                // Strips a fixed server prefix so only relative paths are stored. URLs with any
                // other prefix stay unchanged.
                pictures=pictures.replaceAll("http://203.0.113.10:8080/","");
                publishInfo.setPictures(pictures);
                Log.i("info","pics:"+pictures);
                publishInfo.setDay_nums(day.getText().toString());
                publishInfo.setDay_nums_unit(dayUnit.getText().toString());
                publishInfo.setAttributes(new PurchasePublishInfo.Attributes(newList));
                // The entry is appended before the branch, so both continue add and save keep it.
                list.add(publishInfo);

                if (num == 1) {
                    //清除保存信息
                    allClear();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        }

    }

    /**
     * Builds a new bottom sheet on each call. The unitTon, unitCube, unitItem and other fields
     * point at the latest sheet's views, which onClick reads for the label text.
     */
    private void unitDialog() {

        View view = LayoutInflater.from(this).inflate(R.layout.unit_dialog, null);
        unitTon = (TextView) view.findViewById(R.id.unit_ton);
        unitTon.setOnClickListener(this);
        unitCube = (TextView) view.findViewById(R.id.unit_cube);
        unitCube.setOnClickListener(this);
        unitItem = (TextView) view.findViewById(R.id.unit_item);
        unitItem.setOnClickListener(this);
        other = (TextView) view.findViewById(R.id.other);
        other.setOnClickListener(this);

        if (type.equals("1")) {
            unitTon.setText("吨");
            unitCube.setText("立方");
            unitItem.setText("件");
        } else {
            unitTon.setText("元/吨");
            unitCube.setText("元/立方");
            unitItem.setText("元/件");
        }
        unitDialog = new Dialog(this, R.style.bottom_dialog);
        unitDialog.setContentView(view);
        unitDialog.show();
        // Width is set after show so that the window attributes are applied to the displayed
        // dialog. Gravity plus display width make it span the screen bottom.
        unitDialog.setCanceledOnTouchOutside(true);
        Window window = unitDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        lp.width = display.getWidth();
        window.setAttributes(lp);

    }

    /**
     * The hint wording follows type, matching whether the result goes to the quantity unit or the
     * price unit.
     */
    private void costomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog, null);
        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        if (type.equals("1")) {
            unitEdit.setHint("参考例子: 吨");
        } else {
            unitEdit.setHint("参考例子: 元/吨");
        }
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        costomUnitDialog = new AlertDialog.Builder(this).setView(view).create();
        costomUnitDialog.show();
        costomUnitDialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored in every branch. A RESULT_OK result with a null intent is
        // only guarded in the camera branch.
        if (resultCode == RESULT_OK) {
            if (REQUESTCODE_GOODS == requestCode) {
                CategoryList.RowsInfo info = (CategoryList.RowsInfo) data.getSerializableExtra("category");
                goodsName.setText(info.getName());
                thirdId = info.getId();
                // Id "-1" clears the attribute rows without a request. Otherwise, a category with
                // third-level children uses its first child for both thirdId and the attribute
                // request.
                if ("-1".equals(info.getId())) {
                    initAttributes(null);
                } else {
                    if (info.getThird_vec() != null && info.getThird_vec().size() > 0) {
                        thirdId = info.getThird_vec().get(0).getId();
                        doRequestAttributes(info.getThird_vec().get(0).getId());
                    } else {
                        doRequestAttributes(info.getId());
                    }

                }

                initListData();

                // Resets the grid to the add tile, then inserts the category icon. avaterUrl
                // equals defalutAvaterUrl here, so refreshDefaluPic keeps it, giving [icon,
                // "default"].
                adapter.getData().clear();
                adapter.getData().add("default");
                avaterUrl = info.getItem_icon();
                defalutAvaterUrl = info.getItem_icon();
                refreshDefaluPic();

            } else if (REQUESTCODE_ATTRIBUTEVALUE == requestCode) {
                CategoryList.RowsInfo value = (CategoryList.RowsInfo) data.getSerializableExtra("attribute");
                if (value != null) {
                    // Replaces the row whose id matches the returned value's id, then rebuilds the
                    // adapter so the layout redraws the new selection. An unknown id leaves the
                    // list unchanged.
                    List<CategoryList.RowsInfo> list = attributesAdapter.getData();
                    for (int i = 0; i < list.size(); i++) {
                        if (value.getId().equals(list.get(i).getId())) {
                            list.set(i, value);
                            break;
                        }
                    }
                    attributesAdapter = new SupplyPublishAttributeAdapter(this, list);
                    attributesLayout.setAdapter(attributesAdapter);
                }
            } else if (requestCode == GET_PHOTO_BY_CAMERA) {
                if (data != null) {
                    String path = data.getStringExtra("image_path");
                    sendImgToServer(path);
                }
            } else if (requestCode == 123) {
                ArrayList<String> list = data.getStringArrayListExtra("select_result");
                for (int i = 0; i < list.size(); i++) {
                    sendImgToServer(list.get(i));
                }
            }

        }
    }

    /**
     * 请求当前品类的参数列表
     *
     * @param id 品类id
     */
    private void doRequestAttributes(String id) {
        // Asks for child rows of the given category id with type 2. Success with no rows, a
        // non-"1" status and a network failure all end in an empty attribute list.
        JsonObject json = new JsonObject();
        json.addProperty("type", 2);
        json.addProperty("parent_id", id);
        SafeNetWorkTask task = new SafeNetWorkTask(0, "",
                Http.CATEGORY_GETGGLISTFENJIBYWEBV2, json.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String rawRes, int taskID, String serviceID) {
                CategoryList category = JsonUtils.fromJson(rawRes, CategoryList.class);
                if (category != null && "1".equals(category.getStatus())) {
                    List<CategoryList.RowsInfo> list = category.getRows();
                    if (list != null && list.size() > 0) {
                        initAttributes(list);
                    } else {
                        initAttributes(null);
                    }
                } else {
                    initAttributes(null);
                    // Shows the server's desc when present, otherwise a generic failure message.
                    showToast(category != null && !TextUtils.isEmpty(category.getDesc()) ? category.getDesc() : "获取数据失败");
                }
            }

            @Override
            public void onTaskDoneFail(String err, int taskID, String serviceID) {
                initAttributes(null);
                showToast("获取数据失败");
            }
        });
        doHttpRequest(task, true);
    }

    // 初始化参数
    private void initAttributes(List<CategoryList.RowsInfo> list) {
        // A null list is treated as no attributes, which gives an empty adapter.
        if (list == null) {
            list = new ArrayList<>();
        }
        for (int i = 0; i < list.size(); i++) {
            CategoryList.RowsInfo info = list.get(i);
            // Preselects the first value of each attribute, so rows that have values pass the
            // isEmpty check without user input. Rows without values stay unselected and will block
            // saving.
            if (info.getAttributes_value() != null && info.getAttributes_value().size() > 0) {
                CategoryList.RowsInfo.AttributeValue value = info.getAttributes_value().get(0);
                String selectedValueId = value.getId();
                String selectedValueName = value.getName();
                list.get(i).setSelectedValueId(selectedValueId);
                list.get(i).setSelectedValue(selectedValueName);
            }
        }
        attributesAdapter = new SupplyPublishAttributeAdapter(this, list);
        attributesLayout.setAdapter(attributesAdapter);
        // Hidden after every load, whether or not rows were found.
        attributesDivider.setVisibility(View.GONE);
    }

    private void selectPic() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    private void sendImgToServer(String path) {
        // Sends the file under the form field "file1". The reply must hold status and
        // resultMap.message, where the message is taken as the picture URL.
        doHttpUploadFile(new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path}, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String str, int taskID, String serviceID) {
                try {
                    JSONObject jo = new JSONObject(str);
                    int status = jo.getInt("status");
                    // Any other status shows a failure toast. Only a successful reply inserts the
                    // picture.
                    if (status == 1) {
                        JSONObject rows = jo.getJSONObject("resultMap");
                        avaterUrl = rows.getString("message");
                        refreshDefaluPic();
                    } else {
                        showToast("上传失败");
                    }
                } catch (JSONException e) {
                    // A malformed reply is only printed, so the grid is not changed and no toast
                    // is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String err, int taskID, String serviceID) {
                showToast("联网失败");
            }
        }));
    }


    /**
     * 图片id
     */
    private final int GET_PHOTO_BY_CAMERA = 0; // 拍照
    private final int GET_PHOTO_BY_ALBUM = 1; // 相册

    // 上传成功后插入图片;若换了新图,先移除分类默认图
    private synchronized void refreshDefaluPic() {
        // The first real upload replaces the category icon at index 0 and clears defalutAvaterUrl,
        // so later uploads skip this step.
        if (!TextUtils.isEmpty(defalutAvaterUrl) && !avaterUrl.equals(defalutAvaterUrl) && adapter.getData().size() > 1) {
            adapter.getData().remove(0);
            defalutAvaterUrl = "";
        }
        adapter.getData().add(adapter.getData().size() - 1, avaterUrl);//将网络图片put到适配器中
        // Once the insert makes seven items, index 6 is the add tile, so dropping it leaves six
        // pictures and no way to add more.
        if (adapter.getData().size() == 7) {//判断图片是不是已达6张,是的话移除最后一张
            adapter.getData().remove(6);
        }
        //按图片数量调整列数和宽度
        if (adapter.getData().size() == 1) {
            pic.setNumColumns(1);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else if (adapter.getData().size() == 2) {
            pic.setNumColumns(2);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            pic.setNumColumns(3);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Each "default" item is the add tile that opens selectPic. Every other item is a picture with
     * a delete button.
     */
    class GridViewAdapter extends CustomAdapter<String> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new ViewHolder(LayoutInflater.from(AddDeviceActivity.this).inflate(R.layout.publish_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder customViewHolder, final int position) {
            ViewHolder holder = (ViewHolder) customViewHolder;
            // Every cell is first loaded through getpicurl. For the add tile, this load is
            // followed by a load of the raw "default" value.
            GlideLoader.displayImageDefalut(AddDeviceActivity.this, GlideLoader.getpicurl(getItem(position)), holder.publishImg);
            if (getItem(position).equals("default")) {
                holder.delectImg.setVisibility(View.GONE);
                GlideLoader.displayImageDefalut(AddDeviceActivity.this, getItem(position), holder.publishImg);
                holder.publishImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPic();
                    }
                });
            } else {
                holder.publishImg.setClickable(false);
                holder.delectImg.setVisibility(View.VISIBLE);
                holder.delectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        int picNum = getData().size();
                        boolean islast = false;
                        // When the last item is not "default", the grid is full at six pictures
                        // with no add tile.
                        if (!getData().get(getData().size() - 1).equals("default")) {
                            islast = true;
                        }
                        // position is the bound index captured when the cell was drawn, and
                        // notifyDataSetChanged rebinds the cells afterwards.
                        String removed = getData().remove(position);
                        // Deleting the category icon clears defalutAvaterUrl, so the next upload
                        // does not remove another picture at index 0.
                        if (removed.equals(defalutAvaterUrl)) {
                            defalutAvaterUrl = "";
                        }

                        // Columns are sized from the count after removal and before any add tile
                        // is restored. For example, deleting from six full pictures leaves five
                        // items and keeps three columns.
                        if (getData().size() == 1) {
                            pic.setNumColumns(1);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (getData().size() == 2) {
                            pic.setNumColumns(2);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else {
                            pic.setNumColumns(3);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(AddDeviceActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
                        }
                        // Restores the add tile only when a full grid of six pictures loses one.
                        // Otherwise the tile is still present.
                        if (picNum == 6) {
                            if (islast) {
                                getData().add("default");
                            }
                        }
                        notifyDataSetChanged();
                    }
                });

            }

        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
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
     * Comma-joined picture paths, rebuilt by isEmpty for each entry.
     */
    String pictures;
    /**
     * URL of the last uploaded picture or category icon, consumed by refreshDefaluPic.
     */
    String avaterUrl = "";
    /**
     * Category icon URL while it is still in the grid. It is emptied once an upload replaces the
     * icon or the user deletes it.
     */
    String defalutAvaterUrl = "";
}

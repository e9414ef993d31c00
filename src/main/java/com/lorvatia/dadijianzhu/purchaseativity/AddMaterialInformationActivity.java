/*
 * Collects one or more material entries (goods name, quantity with unit, limit price with unit,
 * category attributes and up to six pictures) and returns them as a list of PurchasePublishInfo
 * under the "list" extra. Picking goods in CategoryActivity sets thirdId and starts the attribute
 * request and the reference-price request. It also resets the picture grid, seeding it with the
 * category icon. Units come from a bottom dialog whose meaning is switched by the shared type
 * field. Pictures are uploaded one at a time, and each returned address enters the grid through
 * refreshDefaluPic. isEmpty validates the form and then either clears it for another entry or
 * finishes with the result.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.app.Activity;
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

import com.bumptech.glide.Glide;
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
 * 添加材料信息
 */
public class AddMaterialInformationActivity extends BaseActivity implements View.OnClickListener {
    /**商品*/
    private RelativeLayout goodsLayout;
    /**商品名称*/
    private TextView goodsName;
    /**招标数量单位*/
    private TextView unit;
    /**招标数量*/
    private EditText count;
    /**投标单价单位*/
    private TextView priceUnit;
    /**投标单价*/
    private EditText price;
    /**
     * Runs isEmpty(1): validate, store the entry and clear the form for another one instead of
     * finishing.
     */
    private Button continueAdd;
    /**
     * Request code for CategoryActivity; its result carries the picked category under the
     * "category" extra.
     */
    private static final int REQUESTCODE_GOODS = 11;
    /**
     * Request code for AttributeValueListActivity; its result carries the edited attribute under
     * the "attribute" extra, which replaces the attribute with the same id.
     */
    public static final int REQUESTCODE_ATTRIBUTEVALUE = 12;
    /**
     * Third-level category id stored into each entry; set from the picked category or the first
     * entry of its third_vec list, and reset to empty by allClear.
     */
    private String thirdId = "";
    /**
     * 属性
     */
    private ListLayout attributesLayout;
    private View attributesDivider;
    /**
     * Replaced with a new adapter on every attribute load or edit rather than updated in place;
     * null until the first attributes are shown, which isEmpty and the item listener check for.
     */
    private SupplyPublishAttributeAdapter attributesAdapter;
    private TextView unitTon;
    private TextView unitCube;
    private TextView unitItem;
    private TextView other;
    /**
     * Bottom sheet with three preset units plus an entry for a custom one; built anew each time it
     * is opened.
     */
    private Dialog unitDialog;
    /**
     * Free-text unit dialog whose sure and cancel buttons are handled in onClick.
     */
    private Dialog costomUnitDialog;
    private EditText unitEdit;
    private TextView cancel;
    private TextView sure;
    /**
     * Passes the attribute row at the tapped position to AttributeValueListActivity; the chosen
     * value comes back in onActivityResult under REQUESTCODE_ATTRIBUTEVALUE.
     */
    ListLayout.OnItemClickListener attributesItemListener = new ListLayout.OnItemClickListener() {

        @Override
        public void onItemClicked(View view, Object obj, int position) {
            if (attributesAdapter != null) {
                CategoryList.RowsInfo attrInfo = (CategoryList.RowsInfo) attributesAdapter.getItem(position);
                startActivityForResult(AttributeValueListActivity.actionToView(AddMaterialInformationActivity.this, attrInfo), REQUESTCODE_ATTRIBUTEVALUE);
            }
        }
    };
    /**
     * Show the reference maximum and minimum prices from initListData, each followed by the price
     * unit text.
     */
    private TextView mostHightPrice;
    private TextView mostLowPrice;
    private GridViewCannotScroll pic;
    /**
     * Holds picture addresses in display order; while fewer than six pictures are present, the
     * last entry is the "default" placeholder that opens the picker.
     */
    private GridViewAdapter adapter;
    /**
     * Which field the unit dialog edits: "1" for the quantity unit, anything else (onClick sets
     * "2") for the price unit.
     */
    String type = "1";
    /**
     * Entries accumulated across continue-add rounds; sent back whole when the activity finishes
     * with RESULT_OK.
     */
    ArrayList<PurchasePublishInfo> list = new ArrayList<>();
    /**
     * Comma-joined picture addresses of the entry being built, recomputed in isEmpty.
     */
    String pictures;
    /**
     * Address of the next picture to put in the grid: the category icon after a goods pick, then
     * each upload's returned address.
     */
    String avaterUrl = "";
    /**
     * Category icon still shown as the first grid item; emptied once an upload replaces it or it
     * is deleted, so later uploads stop removing index 0.
     */
    String defalutAvaterUrl = "";
    /**执行Dialog*/
    private Dialog dialog;
    private TextView camera;
    private TextView album;
    private ImageView cancelIv;
    /**
     * Request code for UseCameraActivity; the taken picture's path returns as "image_path".
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    private final int GET_PHOTO_BY_ALBUM = 1;
    /**照片多选 返回码*/
    public static final int REQUEST_CODE = 123;

    /**
     * Builds the title bar. Back leaves without setting a result, and the right-hand 保存 runs
     * isEmpty(2), which validates and finishes with the accumulated list.
     */
    @Override
    protected void initTitle(CustomTitleBar mTitleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back,
                null);
        mTitleBar.setLeftView(back);
        TextView text_content = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_c_textview, null);
        text_content.setText("添加材料信息");
        mTitleBar.setCenterView(text_content);
        TextView tx = (TextView) LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_rl_textview, null);
        tx.setText("保存");
        mTitleBar.setRightView(tx);
        mTitleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onLeftClick(View v) {
                // Goes straight to the superclass back handling without calling setResult, so
                // entries held in list are not returned from here.
                AddMaterialInformationActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty(2);
            }
        });
        mTitleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * The layout must be set before initviews looks up views, and initviews creates the grid
     * adapter that the placeholder is then added to, so the grid starts as just the "default"
     * picker tile.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_add_material_information);
        initviews();
        adapter.getData().add("default");
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks the server for the market reference price range of thirdId. On status "1", the min and
     * max are shown with the price unit text read at response time, so a later unit change does
     * not update them. Parse errors are only printed, and a failed request leaves the previous
     * text in place.
     */
    private void initListData(){
        JsonObject jo = new JsonObject();
        jo.addProperty("third_cate_id",thirdId);
        SafeNetWorkTask task = new SafeNetWorkTask(
                0, "", Http.CATEGORY_GETMARKETPRICEBYPTV2,
                jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String res, int tasktag, String taskId) {
                try {
                    ProposePrice proposePrice = new Gson().fromJson(res,ProposePrice.class);
                    if (proposePrice.getStatus().equals("1")){
                        mostLowPrice.setText(proposePrice.getInfos().getMin_reference_price()+priceUnit.getText().toString());
                        mostHightPrice.setText(proposePrice.getInfos().getMax_reference_price()+priceUnit.getText().toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String error, int tasktag, String taskId) {
            }
        });
        doHttpRequest(task, true);
    }

    /**
     * Looks up views and wires click handlers; the grid adapter is created here, so this must run
     * before anything touches adapter.
     */
    private void initviews() {
        mostLowPrice = (TextView) findViewById(R.id.most_low_price);
        mostHightPrice = (TextView) findViewById(R.id.most_hight_price);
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

        attributesLayout = (ListLayout) findViewById(R.id.layout_attributes);
        attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        attributesLayout.setOnItemClickListener(attributesItemListener);
        attributesDivider = findViewById(R.id.divider_attributes);
        pic = (GridViewCannotScroll) findViewById(R.id.pic);
        adapter = new GridViewAdapter();
        pic.setAdapter(adapter);
    }

    /**清空所有*/
    private void allClear(){
        goodsName.setText("");
        count.setText("");
        unit.setText("吨");
        price.setText("");
        priceUnit.setText("元/吨");
        thirdId = "";
        initAttributes(null);
    }

    /**
     * num 1 (continue add) stores the entry and clears the form; num 2 (save) stores it and
     * finishes. With num 2, at least one stored entry and goods name, count and price all empty,
     * it finishes at once without validating, so saving a blank form after adding entries just
     * returns the list. Otherwise checks run in order (goods name, each attribute, count, unit,
     * price, price unit), and only the first failure is shown.
     */
    private void isEmpty(int num){
        if (num == 2 && list.size() > 0 && TextUtils.isEmpty(goodsName.getText().toString()) && TextUtils.isEmpty(count.getText().toString()) && TextUtils.isEmpty(price.getText().toString())){
            Intent intent = new Intent();
            intent.putExtra("list",list);
            setResult(Activity.RESULT_OK,intent);
            finish();
        } else if (TextUtils.isEmpty(goodsName.getText().toString()))
            showToast("商品名称不能为空");
        else {
            /**检查属性是否为空 如果都不为空  添加到list中*/
            String message = "";
            ArrayList<AttributeInfo> attributes = new ArrayList<AttributeInfo>();
            // Attributes are checked in list order; the first one with no selected value id stops
            // the loop and its name becomes the message.
            if (attributesAdapter != null && attributesAdapter.getCount() > 0) {
                List<CategoryList.RowsInfo> attrList = attributesAdapter.getData();
                for (int i = 0; i < attrList.size(); i++) {
                    CategoryList.RowsInfo attr = attrList.get(i);
                    if (TextUtils.isEmpty(attr.getSelectedValueId())) {
                        message = attr.getName();
                        break;
                    } else {
                        AttributeInfo attributeInfo = new AttributeInfo(attr.getId(), attr.getName(), attr.getSelectedValueId(), attr.getSelectedValue());
                        attributes.add(attributeInfo);
                    }
                }
            }
            if (!TextUtils.isEmpty(message)){
                showToast(message +"不能为空");
            } else if (TextUtils.isEmpty(count.getText().toString())){
                showToast("招标数量不能为空");
            }  else if (TextUtils.isEmpty(unit.getText().toString())) {
                showToast("招标数量单位不能为空");
            } else if (TextUtils.isEmpty(price.getText().toString())) {
                showToast("投标限价不能为空");
            } else if (TextUtils.isEmpty(priceUnit.getText().toString())) {
                showToast("投标限价单位不能为空");
            } else {
                PurchasePublishInfo info = new PurchasePublishInfo();
                info.setUser_defined_cate_name(goodsName.getText().toString());
                info.setNums(count.getText().toString());
                info.setNums_unit(unit.getText().toString());
                info.setPrice(price.getText().toString());
                info.setPrice_unit(priceUnit.getText().toString());
                info.setThird_cate_id(thirdId);
                // Joins every grid entry except the last with commas, then adds the last only when
                // the grid is full (six entries, no placeholder). Example: [a, b, default] gives
                // "a,b"; [a, b, c, d, e, f] gives "a,b,c,d,e" from the loop and then ",f". A grid
                // holding only the placeholder gives an empty string.
                pictures = "";
                if (adapter.getData().size() > 1) {
                    for (int i = 0; i < adapter.getData().size() - 1; i++) {
                        if (i == 0)
                            pictures = adapter.getData().get(0);
                        else
                            pictures += "," + adapter.getData().get(i);
                    }
                    if (adapter.getData().size() == 6 && !"default".equals(adapter.getData().get(5)))
                        pictures += "," + adapter.getData().get(5);
                }
                // Removes a fixed server prefix from every address so that only relative paths are
                // stored; replaceAll treats the pattern as a regular expression.
                pictures = pictures.replaceAll("http://203.0.113.10:8080/", "");
                info.setPictures(pictures);
                Log.i("info", ("pics:" + pictures));
                info.setAttributes(new PurchasePublishInfo.Attributes(attributes));
                // The entry is stored before the branch, so both continue-add and save include it.
                list.add(info);
                if (num == 1)
                    allClear();
                else{
                    Intent intent = new Intent();
                    intent.putExtra("list", list);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

            }
        }
    }

    /**
     * For type "1" the three presets are bare quantity units; otherwise they carry the 元/ prefix
     * as price units. onClick strips or adds that prefix so the two unit fields stay matched.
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
        unitDialog.setCanceledOnTouchOutside(true);
        // The width is set to the full display width after show, so the sheet spans the bottom
        // edge.
        Window window = unitDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager manager = getWindowManager();
        Display display = manager.getDefaultDisplay();
        WindowManager.LayoutParams params = unitDialog.getWindow()
                .getAttributes();
        params.width = display.getWidth();
        window.setAttributes(params);
    }

    /**
     * Both type branches use the same hint; the typed unit is applied to both fields in onClick
     * under R.id.sure.
     */
    private void costomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog, null);
        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        if (type.equals("1")) {
            unitEdit.setHint("参考例子: 吨");
        } else {
            unitEdit.setHint("参考例子: 吨");
        }
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        costomUnitDialog = new AlertDialog.Builder(this).setView(view).create();
        costomUnitDialog.show();
        // Outside taps do not close it; only its cancel or sure button does.
        costomUnitDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 根据三级分类获取商品属性值列表
     */
    private void doRequestAttributes(String cateId) {
        // Requests attributes with type 1 and parent_id = cateId. A status "1" response with rows
        // fills the attribute layout. Empty rows, a null parse result, another status or a network
        // failure all empty it; the last three also show a toast, using the server's desc when
        // present.
        JsonObject json = new JsonObject();
        json.addProperty("type", 1);
        json.addProperty("parent_id", cateId);
        SafeNetWorkTask task = new SafeNetWorkTask(
                0, "", Http.CATEGORY_GETGGLISTFENJIBYWEBV2,
                json.toString(), new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String res, int tasktag, String taskId) {
                CategoryList categoryList = JsonUtils.fromJson(res, CategoryList.class);
                if (categoryList != null && "1".equals(categoryList.getStatus())) {
                    List<CategoryList.RowsInfo> list = categoryList.getRows();
                    if (list != null && list.size() > 0) {
                        initAttributes(list);
                    } else {
                        initAttributes(null);
                    }
                } else {
                    initAttributes(null);
                    showToast(categoryList != null && !TextUtils.isEmpty(categoryList.getDesc()) ? categoryList.getDesc()
                            : "获取数据失败");
                }

            }

            @Override
            public void onTaskDoneFail(String error, int tasktag, String taskId) {
                initAttributes(null);
                showToast("获取数据失败");
            }
        });
        doHttpRequest(task, true);
    }

    /**
     * 初始化属性
     */
    private void initAttributes(List<CategoryList.RowsInfo> list) {
        // null means no attributes. Each attribute that has values is preselected with its first
        // value, so validation only blocks attributes that came with no values and were not set
        // later. The adapter is replaced and the divider always hidden.
        if (list == null) {
            list = new ArrayList<CategoryList.RowsInfo>();
        }
        for (int i = 0; i < list.size(); i++) {
            CategoryList.RowsInfo attr = list.get(i);
            if (attr.getAttributes_value() != null && attr.getAttributes_value().size() > 0) {
                CategoryList.RowsInfo.AttributeValue value = attr.getAttributes_value().get(0);
                String selectedValueId = value.getId();
                String selectedValueName = value.getName();
                list.get(i).setSelectedValueId(selectedValueId);
                list.get(i).setSelectedValue(selectedValueName);
            }
        }
        attributesAdapter = new SupplyPublishAttributeAdapter(this, list);
        attributesLayout.setAdapter(attributesAdapter);
        attributesDivider.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // One handler serves the form, the unit sheet, the custom-unit dialog and the
        // picture-source dialog. Dialog views are bound only when their dialog is built, so those
        // cases follow unitDialog, costomDialog or selectPic.
        switch (v.getId()) {
            case R.id.goods_layout:
                startActivityForResult(CategoryActivity.actionToView(this, 1, 2), REQUESTCODE_GOODS);
                break;
            case R.id.unit:
                // type tells unitDialog and the preset handlers which field is being edited.
                type = "1";
                unitDialog();
                break;
            case R.id.price_unit:
                type = "2";
                unitDialog();
                break;
            case R.id.continue_add:
                isEmpty(1);
                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.sure:
                // An empty custom unit leaves both fields unchanged but still closes the dialog.
                // Both branches set the quantity unit to the text and the price unit to 元/ plus
                // the text, e.g. 箱 gives 箱 and 元/箱.
                if (!TextUtils.isEmpty(unitEdit.getText().toString())) {
                    if (type.equals("1")) {
                        unit.setText(unitEdit.getText().toString());
                        priceUnit.setText("元/" + unitEdit.getText().toString());
                    } else {
                        unit.setText(unitEdit.getText().toString());
                        priceUnit.setText("元/" + unitEdit.getText().toString());

                    }
                }
                costomUnitDialog.dismiss();
                break;
            case R.id.cancel:
                costomUnitDialog.dismiss();
                break;
            case R.id.unit_ton:
                // Quantity mode copies the label and prefixes 元/ for the price unit; price mode
                // strips 元/ for the quantity unit. E.g. price mode with 元/吨 gives 吨 and 元/吨.
                if (type.equals("1")) {
                    unit.setText(unitTon.getText().toString());
                    priceUnit.setText("元/" + unitTon.getText().toString());
                } else {
                    unit.setText(unitTon.getText().toString().replace("元/",""));
                    priceUnit.setText(unitTon.getText().toString());
                }
                unitDialog.dismiss();
                break;
            case R.id.other:
                costomDialog();
                // The preset sheet is closed once the custom-unit dialog is up.
                unitDialog.dismiss();
                break;
            case R.id.album:
                // The number passed is 7 minus the grid entries. With the placeholder counted,
                // that equals six minus the pictures shown: two pictures plus the placeholder
                // gives 4.
                Tool.select(this,7-adapter.getData().size());
                dialog.dismiss();
                break;
            case R.id.camera:
                dialog.dismiss();
                startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
                break;
            case R.id.unit_cube:
                if (type.equals("1")) {
                    unit.setText(unitCube.getText().toString());
                    priceUnit.setText("元/" + unitCube.getText().toString());
                } else {
                    unit.setText(unitCube.getText().toString().replace("元/",""));
                    priceUnit.setText(unitCube.getText().toString());
                }
                unitDialog.dismiss();
                break;
            case R.id.unit_item:
                if (type.equals("1")) {
                    unit.setText(unitItem.getText().toString());
                    priceUnit.setText("元/" + unitItem.getText().toString());
                } else {
                    unit.setText(unitItem.getText().toString().replace("元/",""));
                    priceUnit.setText(unitItem.getText().toString());
                }
                unitDialog.dismiss();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled. A goods pick resets attributes, reference prices and the
        // picture grid; an attribute result swaps one attribute; camera and album results upload
        // their paths.
        if (resultCode == Activity.RESULT_OK) {
            if (REQUESTCODE_GOODS == requestCode) {
                // 商品
                CategoryList.RowsInfo category = (CategoryList.RowsInfo) data.getSerializableExtra("category");
                goodsName.setText(category.getName());
                thirdId = category.getId();
                // Id "-1" gets no attribute request and an empty attribute list. Otherwise the
                // first third_vec entry, when there is one, supplies both thirdId and the category
                // used for attributes.
                if ("-1".equals(category.getId())) {
                    initAttributes(null);
                } else {
                    if (category.getThird_vec()!=null&&category.getThird_vec().size()>0){
                        thirdId = category.getThird_vec().get(0).getId();
                        doRequestAttributes(category.getThird_vec().get(0).getId());
                    }else
                        doRequestAttributes(category.getId());
                }
                // The grid is reset to the placeholder and both address fields are set to the
                // category icon, so refreshDefaluPic below inserts the icon as the first picture.
                adapter.getData().clear();
                adapter.getData().add("default");
                avaterUrl = category.getItem_icon();
                defalutAvaterUrl = category.getItem_icon();
                // initListData reads thirdId, so it must run after thirdId is assigned above.
                initListData();
                refreshDefaluPic();
            } else if (REQUESTCODE_ATTRIBUTEVALUE == requestCode) {
                // 属性
                CategoryList.RowsInfo value = (CategoryList.RowsInfo) data.getSerializableExtra("attribute");
                if (value != null) {
                    // The returned attribute replaces the one with the same id, and a new adapter
                    // makes the layout redraw; with no match, the list is only redrawn.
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
            } else if (requestCode == GET_PHOTO_BY_CAMERA){
                if (data != null) {
                    String message = data.getStringExtra("image_path");
                    sendImgToServer(message);
                }
            } else if (requestCode == REQUEST_CODE){
                // Each selected path is uploaded separately; each successful upload adds its
                // picture through refreshDefaluPic as its response arrives.
                List<String> imageList = data
                        .getStringArrayListExtra("select_result");
                for (int i=0;i<imageList.size();i++){
                    sendImgToServer(imageList.get(i));
                }
            }
        }
    }

    /**刷新默认图片*/
    private synchronized void refreshDefaluPic(){
        // Inserts avaterUrl just before the last grid entry, then resizes the grid. While the
        // category icon is still shown, the first different address replaces it: index 0 is
        // removed and the icon is forgotten. Example after a goods pick: [default] becomes [icon,
        // default], then upload url1 removes the icon and gives [url1, default].
        if (!TextUtils.isEmpty(defalutAvaterUrl)){
            if (!avaterUrl.equals(defalutAvaterUrl) && adapter.getData().size() > 1){
                adapter.getData().remove(0);
                defalutAvaterUrl = "";
            }
        }
        adapter.getData().add(adapter.getData().size()-1, avaterUrl);
        // Seven entries means six pictures plus the placeholder. E.g. [a, b, c, d, e, default]
        // plus f becomes [a, b, c, d, e, f, default], and removing index 6 drops the placeholder
        // so the add tile disappears.
        if (adapter.getData().size() == 7)
            adapter.getData().remove(6);
        // Column count and width follow the entry count: one entry gives 1 column at 60dp, two
        // give 2 columns at 130dp, more give 3 columns at 190dp.
        if (adapter.getData().size() == 1) {
            pic.setNumColumns(1);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
            pic.setLayoutParams(layoutParams);
        }else if (adapter.getData().size() == 2){
            pic.setNumColumns(2);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(this, 130), LinearLayout.LayoutParams.WRAP_CONTENT);
            pic.setLayoutParams(layoutParams);
        }else{
            pic.setNumColumns(3);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((Tool.dip2px(this, 190)), LinearLayout.LayoutParams.WRAP_CONTENT);
            pic.setLayoutParams(layoutParams);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Renders the picture grid: the "default" entry is the tap-to-add tile, and every other entry
     * is a picture with a delete button.
     */
    class GridViewAdapter extends CustomAdapter<String> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(AddMaterialInformationActivity.this).inflate(R.layout.publish_pic_item,
                    null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Every item is first loaded through GlideLoader. The placeholder is then loaded again
            // with Glide, using default_pic as the error image.
            GlideLoader.displayImageDefalut(AddMaterialInformationActivity.this, GlideLoader.getpicurl(getItem(position)), viewHolder.publishImg);
            if (getItem(position).equals("default")) {
                viewHolder.delectImg.setVisibility(View.GONE);
                Glide.with(AddMaterialInformationActivity.this).load(getItem(position)).error(R.mipmap.default_pic).dontAnimate().into(viewHolder.publishImg);
                viewHolder.publishImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        selectPic();
                    }
                });
            } else {
                viewHolder.publishImg.setClickable(false);
                viewHolder.delectImg.setVisibility(View.VISIBLE);
                viewHolder.delectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picNum and islast are taken before removal. islast is true only when the
                        // grid is full with no placeholder; in that case a placeholder is added
                        // back after the removal so adding is possible again.
                        int picNum = getData().size();
                        boolean islast ;
                        if (getData().get(getData().size()-1).equals("default"))
                            islast = false;
                        else
                            islast = true;
                        // position is the one captured at bind time; notifyDataSetChanged below
                        // rebinds, so later taps use updated positions. Removing the category icon
                        // clears defalutAvaterUrl so the next upload does not remove index 0.
                        String removed = getData().remove(position);
                        if (removed.equals(defalutAvaterUrl))
                            defalutAvaterUrl = "";
                        // Same column rule as refreshDefaluPic, counted after the removal but
                        // before any placeholder is re-added, so deleting from a full grid lays
                        // out for five entries.
                        if (getData().size() == 1) {
                            pic.setNumColumns(1);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(AddMaterialInformationActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT);
                            pic.setLayoutParams(layoutParams);
                        }else if (getData().size() == 2){
                            pic.setNumColumns(2);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(Tool.dip2px(AddMaterialInformationActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT);
                            pic.setLayoutParams(layoutParams);
                        }else{
                            pic.setNumColumns(3);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((Tool.dip2px(AddMaterialInformationActivity.this, 190)), LinearLayout.LayoutParams.WRAP_CONTENT);
                            pic.setLayoutParams(layoutParams);
                        }
                        if (picNum == 6 && islast){
                            getData().add("default");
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

    /**显示相机 相册那个提示框 并设置布局*/
    private void selectPic() {
        // Opens the camera/album choice dialog. Its three buttons go to this activity's onClick,
        // which closes the dialog through the dialog field.
        View layout = LayoutInflater.from(this)
                .inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) layout.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);

        album = (TextView) layout.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) layout.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this).setView(layout).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 上传图片在调用接口
     * @param path 本地图片路径
     */
    private void sendImgToServer(String path){
        // Uploads one local file under the parameter name file1 to Http.file_upload with task tag
        // 1; a network failure shows 联网失败 and adds nothing to the grid.
        doHttpUploadFile(new NetWorkTask(
                1, "", Http.file_upload,
                new String[]{"file1"}, new String[]{path},
                new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String res, int tasktag, String taskId) {
                        try {
                            JSONObject jsonObject = new JSONObject(res);
                            // On status 1, the uploaded file's address is in resultMap.message. It
                            // becomes avaterUrl and is appended to the grid. Other statuses add
                            // nothing and show a failure toast; parse errors add nothing.
                            if (jsonObject.getInt("status") == 1) {
                                JSONObject message = jsonObject.getJSONObject("resultMap");
                                avaterUrl = message.getString("message");
                                refreshDefaluPic();
                            } else {
                                showToast("上传失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String error, int tasktag, String taskId) {
                        showToast("联网失败");
                    }
                }));
    }
}

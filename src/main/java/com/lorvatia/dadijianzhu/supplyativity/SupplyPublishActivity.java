/*
 * Drives a form that publishes a new supply listing or, when started with type 编辑 and an id, loads
 * an existing one and submits changes to it. Category, address, attribute values and pictures come
 * back from other screens through onActivityResult, and units come from two in-screen dialogs.
 * Uploaded pictures are kept as strings in the grid adapter's list, which ends with a "default"
 * add tile until six pictures are held. The title bar's submit runs isEmpty, which validates the
 * fields in order, joins the picture paths into pics and then calls summit or edit.
 */
package com.lorvatia.dadijianzhu.supplyativity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.GridViewCannotScroll;
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.AttributeValueListActivity;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.activity.SupplyListActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.SupplyPublishAttributeAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AttributeInfo;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.SupplyDetail;
import com.lorvatia.dadijianzhu.entity.SupplyDetailAttributeInfo;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布、编辑供应 Activity
 */
public class SupplyPublishActivity extends BaseActivity implements View.OnClickListener {
    /**
     * A result under this code carries a "select_result" list of local paths, and each path is
     * uploaded on its own in onActivityResult.
     */
    public static final int REQUEST_CODE = 123;
    public static final int REQUESTCODE_ATTRIBUTEVALUE = 11;//请求分类属性值的RequestCode
    private RelativeLayout goodsLayout;
    private RelativeLayout goodsPrice;
    private RelativeLayout address;
    private TextView unitTon;
    private TextView unitCube;
    private TextView unitItem;
    private TextView other;
    private TextView cancel;
    private TextView sure;
    private TextView camera;
    private TextView album;
    private EditText noteText;
    private EditText phone;
    private EditText statement;
    private EditText contactName;
    private EditText unitEdit;
    private LinearLayout description;
    private LinearLayout supplyer;
    private LinearLayout contactType;
    private LinearLayout note;
    private GridViewCannotScroll pic;
    private EditText company;
    private EditText price;
    private TextView goods;
    private TextView unit;
    private TextView area;
    private ImageView cancelIv;
    private Dialog dialog;
    private Dialog unitDialog;
    private Dialog costomUnitDialog;
    private GridViewAdapter adapter;
    private SupplyPublishAttributeAdapter attributesAdapter;
    private ListLayout attributesLayout;
    private View attributesDivider;
    /**
     * Request codes shared by onClick and onActivityResult; GET_PHOTO_BY_ALBUM selects the branch
     * that reads a content Uri.
     */
    private final int GET_PHOTO_BY_CAMERA = 0;
    private final int GET_PHOTO_BY_ALBUM = 1;
    private final int GETRESULT = 2;
    private final int GET_ADDRESS = 3;
    /**
     * Cleared when a submit request starts and set again in both of its callbacks, so taps on 提交
     * are ignored while a request is pending.
     */
    boolean canClick = true;
    /**
     * Read from the launching intent; after a successful publish it makes the screen open the
     * supply list for the chosen category.
     */
    boolean fromCategory = false;
    String user_defined_cate_name = "";
    /**
     * 是否是编辑详情
     */
    String type = "发布";
    /**
     * 要编辑的供应id
     */
    String id = "";
    /**
     * 二级分类id
     */
    private String thirdId;
    /**
     * 四级分类id
     */
    private String fourId;
    /**
     * Comma-joined picture paths built by isEmpty just before a submit; summit and edit send it as
     * is.
     */
    String pics;
    /**
     * Category picked in CategoryActivity; summit passes it to SupplyListActivity when
     * fromCategory is set.
     */
    private CategoryList.RowsInfo info;
    /**
     * Loaded supply detail. In edit mode initAttributes reads its saved attribute value ids, so it
     * must be set before the attribute reply arrives.
     */
    private SupplyDetail res;
    /**
     * True only until the first attribute list is applied; initAttributes clears it so that later
     * category picks preselect first values.
     */
    boolean isEdit;//是否编辑详情(用于区分分类属性列表的获取方式)
    /**
     * Sent as district_id; set by the address screen or by the loaded detail.
     */
    String district_id = "";
    /**
     * Picture that refreshDefaluPic inserts next: the category icon after a category pick, or the
     * path from an upload reply.
     */
    String avaterUrl = "";
    /**
     * Category icon while it still sits at index 0 of the grid; emptied once an upload replaces it
     * or the user deletes it.
     */
    String defalutAvaterUrl = "";

    /**
     * The title text is 发布 even in edit mode; the left view goes back and the right view submits.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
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
                SupplyPublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Ignored while a submit is pending.
                if (canClick)
                    isEmpty();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * 是否可以提交
     */
    private void isEmpty() {
        // Checks run in this order and stop at the first failure with a toast: name, attribute
        // values, price, location, company, phone, contact. Unit, notes and pictures are optional.
        String name = goods.getText().toString();
        if (TextUtils.isEmpty(name)) {
            showToast("商品名称不能为空");
        } else {
            //分类属性
            String errorAttributeName = "";
            List<AttributeInfo> newList = new ArrayList<>();
            // Every attribute row must have a selected value, and the first row without one is
            // named in the toast; rows with a value become AttributeInfo entries.
            if (attributesAdapter != null && attributesAdapter.getCount() > 0) {
                List<CategoryList.RowsInfo> attributeList = attributesAdapter.getData();
                for (int i = 0; i < attributeList.size(); i++) {
                    CategoryList.RowsInfo info = attributeList.get(i);
                    if (TextUtils.isEmpty(info.getSelectedValueId())) {
                        errorAttributeName = info.getName();
                        break;
                    } else {
                        newList.add(new AttributeInfo(info.getId(), info.getName(), info.getSelectedValueId(), info.getSelectedValue()));
                    }
                }
                if (!TextUtils.isEmpty(errorAttributeName)) {
                    showToast(errorAttributeName + "不能为空");
                    return;
                }
            }
            // Wrapped as {"rows":[...]} and later added as one string property, so the request
            // body carries nested JSON text rather than a JSON array.
            StringBuffer sb = new StringBuffer();
            sb.append("{\"rows\":").append(JsonUtils.toJson(newList)).append("}");
            String attributeJson = sb.toString();
            String priceStr = price.getText().toString();
            if (TextUtils.isEmpty(priceStr)) {
                showToast("单价不能为空");
            } else {
                if (TextUtils.isEmpty(area.getText().toString())) {
                    showToast("库存地点不能为空");
                } else {
                    String companyStr = company.getText().toString();
                    if (TextUtils.isEmpty(companyStr)) {
                        showToast("供应商名称不能为空");
                    } else {
                        String phoneStr = phone.getText().toString();
                        if (TextUtils.isEmpty(phoneStr)) {
                            showToast("联系电话不能为空");
                        } else {
                            if (TextUtils.isEmpty(contactName.getText().toString())) {
                                showToast("联系人不能为空");
                            } else {
                                pics = "";
                                // The loop stops before the last entry, which is the placeholder
                                // while fewer than six pictures are held. Example: [a, b, default]
                                // gives "a,b", and [default] alone leaves pics empty.
                                if (adapter.getData().size() > 1) {
                                    for (int i = 0; i < adapter.getData().size() - 1; i++) {
                                        if (i == 0) {
                                            pics = adapter.getData().get(0);
                                        } else {
                                            pics += "," + adapter.getData().get(i);
                                        }

                                    }
                                    // refreshDefaluPic drops the placeholder once the list reaches
                                    // 7 entries, so a full grid holds six pictures with nothing
                                    // after them. At size 6, index 5 is joined as well unless it
                                    // is the placeholder (five pictures).
                                    if (adapter.getData().size() == 6 && !"default".equals(adapter.getData().get(5))) {
                                        pics += "," + adapter.getData().get(5);
                                    }
                                }
                                // Strips a fixed server URL prefix wherever it appears, so
                                // pictures shown with a full URL, such as those loaded for
                                // editing, are sent with only the rest of their path.
                                pics = pics.replaceAll("http://203.0.113.10:8080/", "");
                                Log.i("info", "pics:" + pics);
                                // canClick is cleared before either request so that further taps
                                // do nothing until a callback resets it.
                                if (type.equals("发布")) {
                                    canClick = false;
                                    summit(attributeJson);
                                } else {
                                    canClick = false;
                                    edit(attributeJson);
                                }

                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 修改中清单提交
     */
    private void edit(String attributeJson) {
        // Sends the same fields as summit plus id. On status 1 the screen returns RESULT_OK to its
        // caller and closes; otherwise the reply's desc is shown in a tip dialog.
        String product_explain = statement.getText().toString();
        product_explain = product_explain == null ? "" : product_explain;
        String remark = noteText.getText().toString();
        remark = remark == null ? "" : remark;
        if (TextUtils.isEmpty(user_defined_cate_name)) {
            user_defined_cate_name = goods.getText().toString();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("company_name", company.getText().toString());
        jo.addProperty("company_phone", phone.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("address_detail", "");
        jo.addProperty("id", id);
        jo.addProperty("pictures", pics);
        jo.addProperty("price", price.getText().toString());
        jo.addProperty("product_explain", product_explain);
        jo.addProperty("remark", remark);
        jo.addProperty("sessionid", app.user.getSessionid());
        // The saved category id from the detail, unless the user picked a new category on this
        // screen.
        jo.addProperty("third_cate_id", thirdId);
        jo.addProperty("unit_str", unit.getText().toString());
        // A custom name is sent only for category id -1, the pick that loads no attributes; real
        // categories send an empty string.
        jo.addProperty("user_defined_cate_name", "-1".equals(thirdId) ? goods.getText().toString() : "");
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("attributes", attributeJson);
        jo.addProperty("linkman_name", contactName.getText().toString());
        // Unlike summit, the update request carries the supply id and action_type 1.
        jo.addProperty("action_type", 1);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.COMMONPRODUCT_UPDATEBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Reset before parsing, so a malformed reply still lets the user submit again;
                // parse errors are only printed.
                canClick = true;
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("修改成功");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // A failure only re-enables submit; no message is shown here.
                canClick = true;
            }
        }), true);
    }

    /**
     * 发布供应
     *
     * @param attributeJson 分类属性值Json
     */
    private void summit(String attributeJson) {
        // The body holds the form texts, district_id, pics, the user's session and id, and
        // attributeJson; address_detail is always empty.
        String product_explain = statement.getText().toString();
        product_explain = product_explain == null ? "" : product_explain;
        String remark = noteText.getText().toString();
        remark = remark == null ? "" : remark;
        Log.i("info", "attributes:" + attributeJson);
        JsonObject jo = new JsonObject();
        jo.addProperty("company_name", company.getText().toString());
        jo.addProperty("company_phone", phone.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("address_detail", "");
        jo.addProperty("pictures", pics);
        jo.addProperty("price", price.getText().toString());
        jo.addProperty("product_explain", product_explain);
        jo.addProperty("remark", remark);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("third_cate_id", thirdId);
        jo.addProperty("unit_str", unit.getText().toString());
        jo.addProperty("user_defined_cate_name", "-1".equals(thirdId) ? goods.getText().toString() : "");
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("attributes", attributeJson);
        jo.addProperty("linkman_name", contactName.getText().toString());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.MATERIALSUPPLY_RELEASEMATERIALSUPPLYV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                canClick = true;
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("发布成功");
                        // When the screen was opened from a category, success opens that
                        // category's supply list with CLEAR_TOP, which finishes the screens above
                        // an existing instance of it, and then this screen closes.
                        if (fromCategory) {
                            Intent supply_intent = SupplyListActivity.actionToViewMaterial(SupplyPublishActivity.this, info);
                            supply_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(supply_intent);
                        }
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                canClick = true;
            }
        }), true);
    }

    /**
     * 请求分类属性值列表
     */
    private void doRequestAttributes(String id) {
        // Asks for the attribute rows under the given category id with type 1. Every outcome ends
        // in initAttributes, so the attribute area is always rebuilt, and it is empty on failure.
        JsonObject json = new JsonObject();
        json.addProperty("type", 1);
        json.addProperty("parent_id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.CATEGORY_GETGGLISTFENJIBYWEBV2, json.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                CategoryList category = JsonUtils.fromJson(rawRes, CategoryList.class);
                if (category != null && "1".equals(category.getStatus())) {
                    List<CategoryList.RowsInfo> list = category.getRows();
                    // A successful reply with no rows clears the attribute rows.
                    initAttributes(list);
                } else {
                    initAttributes(null);
                    // Shows the reply's desc when there is one, else a generic failure text.
                    showToast(category != null && !TextUtils.isEmpty(category.getDesc()) ? category.getDesc() : "获取数据失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                initAttributes(null);
                showToast("获取数据失败");
            }
        }), true);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // initViews must run before initData because initData seeds the adapter created there. The
        // edit request starts last, after the placeholder exists, since handlData inserts pictures
        // before it.
        setMyContentView(R.layout.activity_supply_publish);
        Intent intent = getIntent();
        if (null != intent && intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        fromCategory = getIntent().getBooleanExtra("fromCategory", false);
        initViews();
        initData();
        if (type.equals("编辑")) {
            // isEdit is set before the detail request so that the later attribute reply matches
            // saved values instead of preselecting the first ones.
            id = intent.getStringExtra("id");
            isEdit = true;
            initEdiData();
        }

    }

    /**
     * 请求供应详情
     */
    private void initEdiData() {
        // Fetches the supply by id and fills the form through handlData on status "1". A network
        // failure is ignored and leaves the form as initViews filled it.
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        doHttpRequest(new SafeNetWorkTask(0, "", Http.MATERIALSUPPLY_GETDETAILBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    SupplyDetail res = new Gson().fromJson(rawRes, SupplyDetail.class);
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

    /**
     * 初始化分类属性列表（包括分类属性值）
     *
     * @param list 分类属性列表
     */
    private void initAttributes(List<CategoryList.RowsInfo> list) {
        // A null list becomes empty, which clears the attribute area.
        if (list == null)
            list = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            CategoryList.RowsInfo info = list.get(i);
            // Rows without any values get no selection and will block submit in isEmpty.
            if (info.getAttributes_value() != null && info.getAttributes_value().size() > 0) {
                // Edit mode: a value is selected if its id equals any attr_value_id saved in res.
                // If several match, the last match in loop order wins, and rows with no match stay
                // unselected.
                if (isEdit) {
                    for (int k = 0; k < info.getAttributes_value().size(); k++) {
                        for (int j = 0; j < res.getInfos().getAttributes().size(); j++) {
                            if (info.getAttributes_value().get(k).getId().equals(res.getInfos().getAttributes().get(j).getAttr_value_id())) {
                                CategoryList.RowsInfo.AttributeValue value = info.getAttributes_value().get(k);
                                String selectedValueId = value.getId();
                                String selectedValueName = value.getName();
                                list.get(i).setSelectedValueId(selectedValueId);
                                list.get(i).setSelectedValue(selectedValueName);
                            }
                        }
                    }
                } else {
                    // For a new category the first value is preselected; for example, values [A,
                    // B] leave A selected until the user picks another.
                    CategoryList.RowsInfo.AttributeValue value = info.getAttributes_value().get(0);
                    String selectedValueId = value.getId();
                    String selectedValueName = value.getName();
                    list.get(i).setSelectedValueId(selectedValueId);
                    list.get(i).setSelectedValue(selectedValueName);
                }
            }
        }
        // Cleared so that attribute lists loaded after a later category pick use the first-value
        // default instead of reading res.
        isEdit = false;
        // A new adapter replaces the old one each time; isEmpty and the row click listener both
        // read attributesAdapter.
        attributesAdapter = new SupplyPublishAttributeAdapter(this, list);
        attributesLayout.setAdapter(attributesAdapter);
        attributesDivider.setVisibility(View.GONE);
    }

    /**
     * 编辑时 处理供应详情
     *
     * @param res 供应详情实体
     */
    private void handlData(SupplyDetail res) {
        // Fills the form from the detail, overwriting the company, phone and contact values
        // prefilled from the user's profile.
        company.setText(res.getInfos().getCompany_name());
        goods.setText(res.getInfos().getSupply_name());
        price.setText(res.getInfos().getPrice());
        unit.setText(res.getInfos().getUnit_str());
        // The location shows province, city and district joined without separators, in the same
        // way as the address screen result.
        area.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
        noteText.setText(res.getInfos().getRemark());
        statement.setText(res.getInfos().getProduct_explain());
        phone.setText(res.getInfos().getCompany_phone());
        contactName.setText(res.getInfos().getLinkman_name());
        String picUrl = res.getInfos().getPictures();
        if (!TextUtils.isEmpty(picUrl)) {
            // Each stored path is converted with GlideLoader.getpicurl and inserted before the
            // placeholder, which keeps it last. Example: "a,b" on [default] gives [url(a), url(b),
            // default].
            if (picUrl.contains(",")) {
                for (int i = 0; i < picUrl.split(",").length; i++) {
                    adapter.getData().add(adapter.getData().size() - 1, GlideLoader.getpicurl(picUrl.split(",")[i]));
                }
            } else {
                adapter.getData().add(adapter.getData().size() - 1, GlideLoader.getpicurl(picUrl));
            }
            // With six pictures the placeholder ends up at index 6 and is removed, leaving a full
            // grid.
            if (adapter.getData().size() == 7) {
                adapter.getData().remove(6);
            }
            // Grid width: three columns at 190dp from three entries up; below that, one column per
            // entry at size*60+5 dp, so one entry gives 65dp.
            if (adapter.getData().size() >= 3) {
                pic.setNumColumns(3);
                pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));

            } else {
                pic.setNumColumns(adapter.getData().size());
                pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, adapter.getData().size() * 60 + 5), LinearLayout.LayoutParams.WRAP_CONTENT));

            }
            adapter.notifyDataSetChanged();
        }
        thirdId = res.getInfos().getThird_cate_id();
        fourId = res.getInfos().getFourth_cate_id();
        district_id = res.getInfos().getDistrict_id();
        // Stored before the attribute request because initAttributes reads res in edit mode.
        this.res = res;
        // isEdit is true here only on the first load, so the attribute rows for the saved category
        // are requested once.
        if (isEdit) doRequestAttributes(thirdId);
    }

    /**
     * Binds the widgets and listeners; company, phone and contact name start from the logged-in
     * user's profile when those values are non-empty.
     */
    private void initViews() {
        area = (TextView) findViewById(R.id.area);
        statement = (EditText) findViewById(R.id.statement);
        price = (EditText) findViewById(R.id.price);
        goodsLayout = (RelativeLayout) findViewById(R.id.goods_layout);
        goodsLayout.setOnClickListener(this);
        goods = (TextView) findViewById(R.id.goods);
        goodsPrice = (RelativeLayout) findViewById(R.id.goods_price);
        goodsPrice.setOnClickListener(this);
        unit = (TextView) findViewById(R.id.unit);
        unit.setOnClickListener(this);
        address = (RelativeLayout) findViewById(R.id.address);
        address.setOnClickListener(this);
        description = (LinearLayout) findViewById(R.id.description);
        supplyer = (LinearLayout) findViewById(R.id.supplyer);
        company = (EditText) findViewById(R.id.company);
        if (!TextUtils.isEmpty(app.user.getCompany_name())) {
            company.setText(app.user.getCompany_name());
        }
        contactType = (LinearLayout) findViewById(R.id.contact_type);
        phone = (EditText) findViewById(R.id.phone);
        contactName = (EditText) findViewById(R.id.et_contacter);
        if (!TextUtils.isEmpty(app.user.getUser_phone())) {
            phone.setText(app.user.getUser_phone());
        }
        if (!TextUtils.isEmpty(app.user.getUser_name())) {
            contactName.setText(app.user.getUser_name());
        }
        note = (LinearLayout) findViewById(R.id.note);
        noteText = (EditText) findViewById(R.id.note_text);
        pic = (GridViewCannotScroll) findViewById(R.id.pic);
        adapter = new GridViewAdapter();
        pic.setAdapter(adapter);
        attributesLayout = (ListLayout) findViewById(R.id.layout_attributes);
        attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
        // Tapping an attribute row opens its value list.
        attributesLayout.setOnItemClickListener(attributesItemListener);
        attributesDivider = findViewById(R.id.divider_attributes);
    }

    private void initData() {
        // The "default" entry is the add tile; the picture code inserts before it and treats the
        // last entry as the tile.
        adapter.getData().add("default");
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Also handles the views inside the unit, custom unit and picture dialogs, which register
        // this activity as their listener.
        switch (v.getId()) {

            case R.id.goods_layout:
                //选择商品名称（二级分类）
                startActivityForResult(CategoryActivity.actionToView(this, 1, 2), GETRESULT);
                break;
            case R.id.unit:
                //单位点击
                unitDialog();
                break;
            case R.id.address:
                //选择地址
                Intent address_intent = new Intent(this, AddressActivity.class);
                startActivityForResult(address_intent, GET_ADDRESS);
                break;
            case R.id.sure:
                //单位确定
                if (!TextUtils.isEmpty(unitEdit.getText().toString()))
                    unit.setText("元/" + unitEdit.getText().toString());
                costomUnitDialog.dismiss();
                break;
            case R.id.cancel:
                //关闭单位弹框
                costomUnitDialog.dismiss();
                break;
            case R.id.unit_ton:
                //点击选择“吨”
                unit.setText(unitTon.getText().toString());
                unitDialog.dismiss();
                break;
            case R.id.other:
                //选择其他
                costomDialog();
                unitDialog.dismiss();
                break;
            case R.id.cancel_iv:
                //关掉选择照片弹框
                dialog.dismiss();
                break;
            case R.id.album:
                //相册选择照片
                Tool.select(this, 7 - adapter.getData().size());
                dialog.dismiss();
                break;
            case R.id.camera:
                //相机拍照
                dialog.dismiss();
                Intent intent_camera = new Intent(SupplyPublishActivity.this, UseCameraActivity.class);
                // The camera result's image_path extra is read under GET_PHOTO_BY_CAMERA in
                // onActivityResult.
                startActivityForResult(intent_camera, GET_PHOTO_BY_CAMERA);
                break;
            case R.id.unit_cube:
                //点击选择“方”
                unit.setText(unitCube.getText().toString());
                unitDialog.dismiss();
                break;
            case R.id.unit_item:
                //点击选择“项”
                unit.setText(unitItem.getText().toString());
                unitDialog.dismiss();
                break;
        }
    }

    /**
     * 图片
     */
    private void selectPic() {
        // Builds a new chooser dialog on every call; its three views route to onClick, which
        // dismisses it.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK are ignored entirely, and super is not called for them.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_PHOTO_BY_CAMERA:
                    if (data != null) {
                        String path = data.getStringExtra("image_path");
                        sendImgToServer(path);
                    }
                    break;
                case GET_PHOTO_BY_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The content Uri is turned into a file path by ImageUtils.getPath before
                        // the upload.
                        sendImgToServer(ImageUtils.getPath(this, uri));

                    }
                    break;
                case GETRESULT:
                    if (data != null) {
                        info = (CategoryList.RowsInfo) data.getSerializableExtra("category");
                        goods.setText(info.getName());
                        // thirdId follows the pick: id -1 keeps -1 and clears the attributes; a
                        // category with third_vec children uses its first child's id for both the
                        // submit and the attribute request; otherwise the picked id is used.
                        thirdId = info.getId();
                        if(TextUtils.equals("-1", info.getId())) {
                            initAttributes(null);
                        }else if (info.getThird_vec() != null && info.getThird_vec().size() > 0) {
                            thirdId = info.getThird_vec().get(0).getId();
                            doRequestAttributes(info.getThird_vec().get(0).getId());
                        } else {
                            doRequestAttributes(info.getId());
                        }
                        // Changing category discards all current pictures; the grid restarts from
                        // the placeholder, with the category icon inserted as the default picture.
                        adapter.getData().clear();
                        adapter.getData().add("default");
                        // Both fields are set to the icon, so refreshDefaluPic inserts it without
                        // removing anything.
                        avaterUrl = info.getItem_icon();
                        defalutAvaterUrl = info.getItem_icon();
                        refreshDefaluPic();

                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        // The key spellings distric and distric_id must match the extras set by
                        // the address screen.
                        area.setText(data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("distric"));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;
                case REQUESTCODE_ATTRIBUTEVALUE:
                    //分类属性值列表返回
                    CategoryList.RowsInfo value = (CategoryList.RowsInfo) data.getSerializableExtra("attribute");
                    if (value != null) {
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
                    break;
                case REQUEST_CODE:
                    //供货页面存储照片回调
                    List<String> pathList = data.getStringArrayListExtra("select_result");
                    // Each path starts its own upload, and each successful reply adds one picture
                    // through refreshDefaluPic.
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
     * Inserts avaterUrl just before the last entry. If the category icon is still at index 0 and a
     * different picture arrives, the icon is removed first, so the first upload replaces it:
     * [icon, default] plus upload u gives [u, default].
     */
    private synchronized void refreshDefaluPic() {
        if(!TextUtils.isEmpty(defalutAvaterUrl)) {
            if (!avaterUrl.equals(defalutAvaterUrl)) {
                if (adapter.getData().size() > 1) {
                    adapter.getData().remove(0);
                    defalutAvaterUrl = "";
                }
            }
        }
        // Example of the cap: [p1..p5, default] plus p6 becomes seven entries, and index 6, the
        // placeholder, is dropped.
        adapter.getData().add(adapter.getData().size() - 1, avaterUrl);
        if (adapter.getData().size() == 7) {
            adapter.getData().remove(6);
        }

        // Width follows the entry count: one column at 60dp, two at 130dp, and three at 190dp for
        // three or more entries.
        if (adapter.getData().size() == 1) {
            pic.setNumColumns(1);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else if (adapter.getData().size() == 2) {
            pic.setNumColumns(2);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));
        } else {
            pic.setNumColumns(3);
            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 单位 dialog
     */
    private void unitDialog() {
        // A new bottom dialog is built on every tap; the unit fields point at its views, which
        // onClick reads.
        View view = LayoutInflater.from(this).inflate(R.layout.unit_dialog, null);
        unitTon = (TextView) view.findViewById(R.id.unit_ton);
        unitTon.setOnClickListener(this);
        unitCube = (TextView) view.findViewById(R.id.unit_cube);
        unitCube.setOnClickListener(this);
        unitItem = (TextView) view.findViewById(R.id.unit_item);
        unitItem.setOnClickListener(this);
        other = (TextView) view.findViewById(R.id.other);
        other.setOnClickListener(this);
        unitDialog = new Dialog(this, R.style.bottom_dialog);
        unitDialog.setContentView(view);
        unitDialog.show();
        unitDialog.setCanceledOnTouchOutside(true);
        Window window = unitDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        WindowManager.LayoutParams lp = unitDialog.getWindow().getAttributes();
        // Stretched to the full display width and anchored to the bottom.
        lp.width = display.getWidth(); // 宽度
        window.setAttributes(lp);

    }

    /**
     * Touching outside does not close it; the cancel and sure views both dismiss it through
     * onClick.
     */
    private void costomDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.costom_unit_dialog, null);
        unitEdit = (EditText) view.findViewById(R.id.unit_edit);
        cancel = (TextView) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(this);
        sure = (TextView) view.findViewById(R.id.sure);
        sure.setOnClickListener(this);
        costomUnitDialog = new AlertDialog.Builder(this).setView(view).create();
        costomUnitDialog.show();
        costomUnitDialog.setCanceledOnTouchOutside(false);

    }

    /**
     * 上传供应图片
     *
     * @param path 本地图片路径
     */
    private void sendImgToServer(String path) {
        // Uploads one local file under the field name file1 with task id 1, using a plain
        // NetWorkTask rather than the SafeNetWorkTask of the form requests.
        doHttpUploadFile(new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path}, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    JSONObject jo = new JSONObject(rawRes);
                    if (jo.getInt("status") == 1) {
                        JSONObject resultMap = jo.getJSONObject("resultMap");
                        // The server returns the stored path in resultMap.message. A status other
                        // than 1 adds nothing and shows a failure toast.
                        avaterUrl = resultMap.getString("message");
                        refreshDefaluPic();
                    } else {
                        showToast("上传失败");
                    }
                } catch (JSONException e) {
                    // A reply that isn't valid JSON or lacks these keys is only printed; no
                    // picture is added and no toast is shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                showToast("联网失败");
            }
        }));
    }

    /**
     * Opens AttributeValueListActivity for the tapped row; the chosen value comes back under
     * REQUESTCODE_ATTRIBUTEVALUE.
     */
    ListLayout.OnItemClickListener attributesItemListener = new ListLayout.OnItemClickListener() {
        @Override
        public void onItemClicked(View v, Object obj, int position) {
            if (attributesAdapter != null) {
                CategoryList.RowsInfo info = (CategoryList.RowsInfo) attributesAdapter.getItem(position);
                startActivityForResult(AttributeValueListActivity.actionToView(SupplyPublishActivity.this, info), REQUESTCODE_ATTRIBUTEVALUE);
            }
        }
    };

    /**
     * Each item is a picture path or URL, or the "default" add tile. The activity changes this
     * list directly through getData and then calls notifyDataSetChanged.
     */
    class GridViewAdapter extends CustomAdapter<String> {
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(SupplyPublishActivity.this).inflate(R.layout.publish_pic_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            // Every item is first loaded through getpicurl; the placeholder is then loaded again
            // with its raw string.
            GlideLoader.displayImageDefalut(SupplyPublishActivity.this, GlideLoader.getpicurl(getItem(position)), holder.publishImg);
            // The add tile has no delete icon and opens the picture source chooser.
            if (getItem(position).equals("default")) {
                holder.delectImg.setVisibility(View.GONE);
                GlideLoader.displayImageDefalut(SupplyPublishActivity.this, getItem(position), holder.publishImg);
                holder.publishImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectPic();
                    }
                });
            } else {
                // Only pictures show a delete icon.
                holder.publishImg.setClickable(false);
                holder.delectImg.setVisibility(View.VISIBLE);
                holder.delectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // picNum and islast are read before the removal; islast is true when the
                        // last entry is a picture, which means six pictures and no tile.
                        int picNum = getData().size();
                        boolean islast;
                        islast = getData().get(getData().size() - 1).equals("default") ? false : true;
                        // Removes the entry at the position captured when the item was bound.
                        String removed = (String) getData().remove(position);
                        // Deleting the category icon clears defalutAvaterUrl, so the next upload
                        // doesn't remove index 0.
                        if (removed.equals(defalutAvaterUrl)) {
                            defalutAvaterUrl = "";
                        }
                        // Same width rule as refreshDefaluPic, applied to the size after the
                        // removal.
                        if (getData().size() == 1) {
                            pic.setNumColumns(1);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(SupplyPublishActivity.this, 60), LinearLayout.LayoutParams.WRAP_CONTENT));
                        } else if (getData().size() == 2) {
                            pic.setNumColumns(2);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(SupplyPublishActivity.this, 130), LinearLayout.LayoutParams.WRAP_CONTENT));

                        } else {
                            pic.setNumColumns(3);
                            pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(SupplyPublishActivity.this, 190), LinearLayout.LayoutParams.WRAP_CONTENT));

                        }
                        // A full grid gets its add tile back. Example: with six pictures, deleting
                        // one leaves five and appends default, giving six entries.
                        if (picNum == 6 && islast) {
                            GridViewAdapter.this.getData().add("default");
                        }
                        notifyDataSetChanged();

                    }
                });
            }

        }


        /**
         * Holds the picture view and its delete icon from publish_pic_item.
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


}

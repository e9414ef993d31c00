/*
 * Hosts a form for publishing or editing a rental equipment listing. It validates the form,
 * uploads photos one at a time, and posts the listing as JSON to either a create or an update
 * endpoint. Picking a category fetches that category's attributes, and each attribute's value is
 * chosen on another screen and merged back in onActivityResult. The photo grid is backed by a
 * string list whose last element is the "default" placeholder that acts as the add button. Six
 * pictures is the cap: when a sixth is added the placeholder is dropped, and deleting from a full
 * grid restores it. In edit mode the saved record is loaded first, and its picture paths and
 * attribute choices pre-fill the form.
 */
package com.lorvatia.dadijianzhu.rentactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.AttributeValueListActivity;
import com.lorvatia.dadijianzhu.activity.CategoryActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.adapter.SupplyPublishAttributeAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AttributeInfo;
import com.lorvatia.dadijianzhu.entity.CategoryList;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.RentDetail;
import com.lorvatia.dadijianzhu.utils.GlideLoader;
import com.lorvatia.dadijianzhu.utils.JsonUtils;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 发布页面 
 */
public class RentPublishActivity extends BaseActivity implements View.OnClickListener {
	/** 主分类 */
	private TextView device;
	/** 出厂时间 */
	private TextView factoryTime;
	/** 单价 */
	private EditText price;
	/** 地区 */
	private TextView area;
	/** 备注 */
	private LinearLayout note;
	/** 图片 */
	private GridViewCannotScroll pic;
	/** 上传图片 */
	private TextView upload;
	/** 产品说明 */
	private EditText statement;
	/** 计量单位 */
	private TextView unit;
	/** 设备名称 */
	private RelativeLayout deviceLayout;
	/** 出厂时间 */
	private RelativeLayout factoryLayout;
	/** 选择地址 */
	private RelativeLayout address;
	/** 供应商信息 */
	private RelativeLayout supplyer;
	/** 公司名称 */
	private EditText company;
	/** 联系人名称 */
	private EditText contactName;
	/** 判断能否点击 */
	boolean canClick = true;

	/** 联系电话 */
	private EditText phone;
	/** 备注 */
	private EditText noteText;
	/** 联系人类型 */
	private RelativeLayout contactType;
	/** 弹框 */
	private Dialog dialog;

	/**
	 * Request code for the multi-picture picker result; onActivityResult reads the chosen paths
	 * from the "select_result" extra and uploads each one.
	 */
	public static final int REQUEST_CODE = 123;
	/**
	 * Request codes for onActivityResult: camera capture, album URI, category pick and address
	 * pick.
	 */
	private final int GET_PHOTO_BY_CAMERA = 0;
	private final int GET_PHOTO_BY_ALBUM = 1;
	private final int GETRESULT = 2;
	private final int GET_ADDRESS = 3;

	/**
	 * Holds picture paths plus the trailing "default" placeholder; initViews creates it and
	 * initData seeds the placeholder, so initViews must run first.
	 */
	private GridViewAdapter adapter;
	private TimePickerView pvTime;
	/**
	 * The saved record loaded in edit mode; initAttributes reads its attribute choices while
	 * isEdit is still true.
	 */
	private RentDetail res;
	/** 三分类id */
	private String thirdId;
	/** 四分类id */
	private String fourId;
	/** 地区id */
	String district_id="";
	/** 上传图片的路径 */
	String  avaterUrl = "";
	/** 默认图片的路径 */
	String defalutAvaterUrl = "";

	/** 产品属性 */
	private ListLayout attributesLayout;
	/** 产品属性适配器 */
	private SupplyPublishAttributeAdapter attributesAdapter;
	/** 产品属性线 */
	private View attributesDivider;
	/** 是否为编辑模式 */
    boolean isEdit;
	/**
	 * 属性列表点击监听
	 */
	ListLayout.OnItemClickListener attributesItemListener = new ListLayout.OnItemClickListener() {

		// Opens the value chooser for the tapped attribute; the chosen row comes back under
		// REQUESTCODE_ATTRIBUTEVALUE and replaces the matching row by id.
		@Override 
		public void onItemClicked(View v, Object o, int position) {
			if (attributesAdapter != null) {
				CategoryList.RowsInfo info = (CategoryList.RowsInfo) attributesAdapter.getItem(position);
				startActivityForResult(AttributeValueListActivity.actionToView(RentPublishActivity.this, info), REQUESTCODE_ATTRIBUTEVALUE);
			}
		}
	};

	/**
	 * Request code for the attribute value chooser, handled in onActivityResult.
	 */
	public static final int REQUESTCODE_ATTRIBUTEVALUE = 11;

	/** 用户自定义分类名称 */
	String user_defined_cate_name = "";

	/**
	 * Form mode taken from the "type" intent extra; the edit value switches submission to the
	 * update endpoint and triggers loading of the saved record.
	 */
	String type = "发布";
	/**
	 * Record id sent with updates; set from the intent only in edit mode.
	 */
	String id = "";


	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.title_back,
				null);
		titleBar.setLeftView(back);
		TextView title = (TextView) LayoutInflater.from(
				getApplicationContext()).inflate(
				R.layout.title_c_textview,
				null);
		title.setText("发布");
		titleBar.setCenterView(title);
		TextView right = (TextView) LayoutInflater.from(
				getApplicationContext()).inflate(
				R.layout.title_rl_textview,
				null);
		right.setText("提交");
		titleBar.setRightView(right);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
			@Override
			public void onLeftClick(View v) {
				// Calls the superclass back handling directly, so any onBackPressed override in
				// this class is bypassed.
				RentPublishActivity.super.onBackPressed();
			}

			@Override
			public void onRightClick(View v) {
				// canClick is cleared just before a request is sent and set again in both network
				// callbacks, so repeated taps cannot send the listing twice.
				if (canClick) {
					isEmpty();
				}
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	/**
	 * Validates fields in a fixed order and stops at the first failure with a toast: device name,
	 * each attribute's selected value, price, district, company, phone, then contact name. Only
	 * when every check passes does it build the picture string and call edit or summit.
	 */
	private void isEmpty() {
		String name = device.getText().toString();
		if (TextUtils.isEmpty(name)) {
			showToast("设备类型不能为空");
		}else{
			// The first attribute with no selected value id stops the loop; its name is shown in
			// the error toast and nothing is sent.
			String errorAttributeName = "";
			List<AttributeInfo> newList = new ArrayList<AttributeInfo>();
			if (attributesAdapter != null && attributesAdapter.getCount() > 0) {
				List<CategoryList.RowsInfo> attributeList = attributesAdapter.getData();
				for (int i = 0; i < attributeList.size(); i ++) {
					CategoryList.RowsInfo info = (CategoryList.RowsInfo) attributeList.get(i);
					if (TextUtils.isEmpty(info.getSelectedValueId())) {
						errorAttributeName = info.getName();
						break;
					}
					newList.add(new AttributeInfo(info.getId(), info.getName(), info.getSelectedValueId(), info.getSelectedValue()));
				}
				if (!TextUtils.isEmpty(errorAttributeName)) {
					showToast(errorAttributeName + "不能为空");
					return;
				}
			}
			// Wraps the chosen attributes as {"rows":[...]}; this text is later stored as a string
			// property, not as a nested JSON object.
			StringBuffer sb = new StringBuffer();
			sb.append("{\"rows\":").append(JsonUtils.toJson(newList)).append("}");
			String attributeJson = sb.toString();
			String priceStr = price.getText().toString();
			if (TextUtils.isEmpty(priceStr)) {
				showToast("单价不能为空");
			} else if (TextUtils.isEmpty(district_id)) {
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
							showToast("联系人名称不能为空");
						}else {

							// Joins the picture paths with commas and leaves out the trailing
							// placeholder. For example, ["a","b","default"] gives "a,b", and a
							// list holding only the placeholder gives "".
							pics = "";
							if (adapter.getData().size()>1) {
								for (int i = 0; i < adapter.getData().size()-1; i++) {
									if (i==0){
										pics=adapter.getData().get(0);
									}else{
										pics=pics+","+adapter.getData().get(i);
									}
								}
								// A full grid of six pictures has no placeholder, so the loop
								// above stops at index 4 and the sixth path has to be appended
								// here.
								if (adapter.getData().size()==6 && !"default".equals(adapter.getData().get(5))){
									pics=pics+","+adapter.getData().get(5);
								}
							}
							if (pics != null) {
								// Strips a fixed server prefix so that only relative paths are
								// sent.
								pics=pics.replaceAll("http://203.0.113.10:8080/","");
							}
						if (type.equals("编辑")) {
							canClick=false;
							edit(attributeJson);
						}else{
							canClick=false;
							summit(attributeJson);
						}
						}
					}
				}
			}
		}
	}

	/**
	 * Sends an update request to the update endpoint with the record id, both category ids and the
	 * attributes JSON. On status 1 it returns RESULT_OK and closes the screen; otherwise it shows
	 * the server's message.
	 */
	private void edit(String attributeJson) {
		String product_explain = statement.getText().toString();
		if (product_explain == null) {
			product_explain = "";
		}
		String remark = noteText.getText().toString();
		if (product_explain == null) {
			remark = "";
		}
		// Falls back to the displayed device name when no custom category name has been set.
		if (TextUtils.isEmpty(user_defined_cate_name)) {
			user_defined_cate_name = device.getText().toString();
		}
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type","2");
		jo.addProperty("company_name",company.getText().toString());
		jo.addProperty("company_phone",phone.getText().toString());
		jo.addProperty("fourth_cate_id",fourId);
		jo.addProperty("district_id",district_id);
		// The picker produces yyyy-MM-dd, and a midnight time is appended to form a full
		// timestamp.
		jo.addProperty("leave_factory_date",factoryTime.getText().toString()+" 00:00:00");
		jo.addProperty("pictures",pics);
		jo.addProperty("id",id);
		jo.addProperty("price",price.getText().toString());
		jo.addProperty("product_explain",product_explain);
		jo.addProperty("remark",remark);
		jo.addProperty("sessionid",app.user.getSessionid());
		jo.addProperty("third_cate_id",thirdId);
		jo.addProperty("unit_str",unit.getText().toString());
		jo.addProperty("user_id",app.user.getUser_id());
		jo.addProperty("user_defined_cate_name",user_defined_cate_name);
		jo.addProperty("action_type",2);
		jo.addProperty("attributes",attributeJson);
		jo.addProperty("linkman_name",contactName.getText().toString());
		// Whatever the outcome, canClick is restored in both callbacks. A parse exception is only
		// logged and leaves the screen open.
		doHttpRequest(new SafeNetWorkTask(0, "", Http.COMMONPRODUCT_UPDATEBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
				canClick=true;
				try {
					MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
					if (res.getStatus()==1) {
						showToast("修改成功");
						Intent intent = new Intent();
						setResult(RESULT_OK, intent);
						finish();
					}else{
						showTipDialog(res.getDesc(),-1);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
				canClick=true;
			}
		}),true);
	}

	/**
	 * Creates a new listing on the release endpoint. Unlike edit, it sends no id or fourth-level
	 * category. On status 1 it returns RESULT_OK and finishes.
	 */
	private void summit(String attributeJson) {
		String product_explain = statement.getText().toString();
		        if (product_explain == null) {
		            product_explain = "";
		        }
		        String remark = noteText.getText().toString();
		        if (product_explain == null) {
		            remark = "";
		        }
		Log.i("info","attributes:"+attributeJson);
				JsonObject jo = new JsonObject();
				jo.addProperty("company_name",company.getText().toString());
				jo.addProperty("company_phone",phone.getText().toString());
				jo.addProperty("district_id",district_id);
				jo.addProperty("leave_factory_date",factoryTime.getText().toString()+" 00:00:00");
				jo.addProperty("pictures",pics);
				jo.addProperty("price",price.getText().toString());
				jo.addProperty("product_explain",product_explain);
				jo.addProperty("remark",remark);
				jo.addProperty("sessionid",app.user.getSessionid());
				jo.addProperty("third_cate_id",thirdId);
				jo.addProperty("unit_str",unit.getText().toString());
				jo.addProperty("user_id",app.user.getUser_id());
				// A custom category name is sent only for the "-1" category id; the typed device
				// name is used as that name.
				jo.addProperty("user_defined_cate_name","-1".equals(thirdId) ? device.getText().toString() : "");
				jo.addProperty("attributes",attributeJson);
				jo.addProperty("linkman_name",contactName.getText().toString());
				doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTSUPPLY_RELEASEEQUIPMENTSUPPLYV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
					@Override
					public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
						canClick=true;
						try {
							MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
							if (res.getStatus()==1) {
								showToast("发布成功");
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
							}else{
								showTipDialog(res.getDesc(),-1);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					@Override
					public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
						canClick=true;
					}
				}),true);
	}
	/**
	 * Comma-joined relative picture paths built by isEmpty just before edit or summit reads them.
	 */
	String  pics;

	@Override
	protected void initView(RelativeLayout mContentView) {
		// The type extra must be read before initViews and initData, and edit mode is checked
		// after them because handlData writes into views and the adapter they create.
		setMyContentView(R.layout.activity_rent_publish);
		Intent intent = getIntent();
		if (intent!=null){
			if (intent.getStringExtra("type") != null) {
				type = intent.getStringExtra("type");
			}
		}
		initViews();
		initData();

		if (type.equals("编辑")){
			id = intent.getStringExtra("id");
			isEdit = true;
			initEdiData();

		}
	}

	/**
	 * Fetches the saved record by id; a status string of "1" hands the result to handlData, and
	 * any other status shows the server's message.
	 */
	private void initEdiData() {
		JsonObject jo = new JsonObject();
		jo.addProperty("id",id);
		doHttpRequest(new SafeNetWorkTask(0, "", Http.EQUIPMENTSUPPLY_GETDETAILBYPTV2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
				try {
					RentDetail res = new Gson().fromJson(rawRes, RentDetail.class);
					if (res.getStatus().equals("1")) {
						handlData(res);
					}else{
						showTipDialog(res.getDesc(),-1);
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
			@Override
			public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
			}
		}),true);
	}

	/**
	 * Copies the saved record into the form fields. It inserts each stored picture path before the
	 * placeholder, then sets the category and district ids. It stores res before requesting
	 * attributes because initAttributes needs res for its edit-mode matching.
	 */
	private void handlData(RentDetail res) {
		this.res = res;
		company.setText(res.getInfos().getCompany_name());
		device.setText(res.getInfos().getSupply_name());
		factoryTime.setText(Tool.getTime(res.getInfos().getLeave_factory_date()));
		price.setText(res.getInfos().getPrice());
		area.setText(res.getInfos().getProvince()+res.getInfos().getCity()+res.getInfos().getDistrict());
		noteText.setText(res.getInfos().getRemark());
		statement.setText(res.getInfos().getProduct_explain());
		phone.setText(res.getInfos().getCompany_phone());
		contactName.setText(res.getInfos().getLinkman_name());
		String picUrl = res.getInfos().getPictures();
		if (!TextUtils.isEmpty(picUrl)) {
			if (picUrl.contains(",")) {
				for (int i = 0; i < picUrl.split(",").length; i++) {
					// Each path goes in just ahead of the trailing placeholder, so the placeholder
					// stays last.
					adapter.getData().add(adapter.getData().size() - 1, picUrl.split(",")[i]);
				}
			}else{
				adapter.getData().add(adapter.getData().size() - 1, picUrl);
			}

			// Seven entries means six pictures plus the placeholder, so the placeholder at index 6
			// is dropped to cap the grid at six.
			if (adapter.getData().size() == 7) {
				adapter.getData().remove(6);
			}

			// The grid is at most three columns wide at 190dp. Below three entries the width is
			// size*60+5 dp; for example, two entries give two columns at 125dp.
			if (adapter.getData().size() >=3) {
				pic.setNumColumns(3);
				pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 190), LinearLayout.LayoutParams.WRAP_CONTENT));
			}else {
				pic.setNumColumns(adapter.getData().size());
				pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) adapter.getData().size()*60+5), LinearLayout.LayoutParams.WRAP_CONTENT));
			}
			adapter.notifyDataSetChanged();

		}
		thirdId = res.getInfos().getThird_cate_id();
		fourId = res.getInfos().getFourth_cate_id();
		// district_id takes the district id from the saved record.
		district_id=res.getInfos().getDistrict_id();
		// Only in edit mode are the attributes loaded here; initAttributes then sets isEdit back
		// to false.
		if (isEdit) {
			doRequestAttributes(thirdId);
		}
	}

	private void initData() {
		// Seeds the grid with the placeholder that acts as the add-picture button.
		adapter.getData().add("default");
		adapter.notifyDataSetChanged();
	}

	private void initViews() {
		statement = (EditText) findViewById(R.id.statement);
		noteText = (EditText) findViewById(R.id.note_text);
		deviceLayout = (RelativeLayout) findViewById(R.id.device_layout);
		deviceLayout.setOnClickListener(this);
		device = (TextView) findViewById(R.id.device);
		factoryLayout = (RelativeLayout) findViewById(R.id.factory_layout);
		factoryLayout.setOnClickListener(this);
		factoryTime = (TextView) findViewById(R.id.factory_time);
		unit = (TextView) findViewById(R.id.unit);
		price = (EditText) findViewById(R.id.price);
		address = (RelativeLayout) findViewById(R.id.address);
		address.setOnClickListener(this);
		area = (TextView) findViewById(R.id.area);
		statement = (EditText) findViewById(R.id.statement);
		supplyer = (RelativeLayout) findViewById(R.id.supplyer);
		company = (EditText) findViewById(R.id.company);
		contactName = (EditText) findViewById(R.id.et_contacter);

		// Pre-fills company, contact name and phone from the logged-in user when those values are
		// present.
		if (!TextUtils.isEmpty(app.user.getCompany_name())) {
			company.setText(app.user.getCompany_name());
		}
		if (!TextUtils.isEmpty(app.user.getUser_name())){
			contactName.setText(app.user.getUser_name());
		}
		contactType = (RelativeLayout) findViewById(R.id.contact_type);
		phone = (EditText) findViewById(R.id.phone);
		if (!TextUtils.isEmpty(app.user.getUser_phone())) {
			phone.setText(app.user.getUser_phone());
		}
		note = (LinearLayout) findViewById(R.id.note);
		noteText = (EditText) findViewById(R.id.note_text);
		upload = (TextView) findViewById(R.id.upload);
		pic = (GridViewCannotScroll) findViewById(R.id.pic);
		adapter = new GridViewAdapter();
		pic.setAdapter(adapter);
		// Date-only picker starting at today; a selection is written to the factory-date field as
		// yyyy-MM-dd.
		pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		pvTime.setTime(new Date());
		pvTime.setCyclic(false);
		pvTime.setCancelable(true);
		pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				factoryTime.setText(getTime(date));
			}
		});
		attributesLayout = (ListLayout) findViewById(R.id.layout_attributes);
		attributesLayout.setDividerHeight((int) getResources().getDimension(R.dimen.line_height));
		attributesLayout.setOnItemClickListener(attributesItemListener);
		attributesDivider = findViewById(R.id.divider_attributes);


	}

	/**
	 * Formats a date as a day string, for example year-month-day with zero-padded month and day.
	 */
	public static String getTime(Date date) {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		return format.format(date);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.address:
				startActivityForResult(new Intent(this, AddressActivity.class), GET_ADDRESS);
				break;
			case R.id.device_layout:
				// The category result comes back as GETRESULT and resets the attributes and the
				// picture grid.
				startActivityForResult(CategoryActivity.actionToView(this, 2,2), GETRESULT);
				break;
			case R.id.factory_layout:
				pvTime.show();
				break;
			case R.id.cancel_iv:
				// The last three cases are the buttons of the dialog built by selectPic, so dialog
				// is non-null whenever they fire.
				dialog.dismiss();
				break;
			case R.id.album:
				// The placeholder counts as one entry, so 7 minus the list size is the number of
				// free slots. With one picture plus the placeholder, size is 2 and up to 5 more
				// can be chosen.
				Tool.select(this, 7 - adapter.getData().size());
				dialog.dismiss();
				break;
			case R.id.camera:
				dialog.dismiss();
				startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
				break;
		}

	}

	private ImageView cancelIv;
	private TextView album;
	private TextView camera;

	/**
	 * Builds a dialog with cancel, album and camera buttons that route to onClick; tapping outside
	 * does not dismiss it.
	 */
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

	/**
	 * 获取产品属性
	 * @param id 三级分类id
	 */
	private void doRequestAttributes(String id) {
		// Requests the attribute list whose parent is the given third-level category id, with type
		// 2.
		JsonObject json = new JsonObject();
		json.addProperty("type", 2);
		json.addProperty("parent_id", id);
		doHttpRequest(new SafeNetWorkTask(0, "", Http.CATEGORY_GETGGLISTFENJIBYWEBV2, json.toString(), new NetWorkTask.OnTaskDoneCallBack() {
			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
				CategoryList category = JsonUtils.fromJson(rawRes, CategoryList.class);
				if (category != null && "1".equals(category.getStatus())) {
					List<CategoryList.RowsInfo> list = category.getRows();
					// An empty result clears the attribute list.
					initAttributes(list);
				} else {
					// On a bad status or a failed request the attribute list is emptied and an
					// error toast is shown.
					initAttributes(null);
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

	/**
	 * Rebuilds the attribute list and pre-selects a value for each attribute that has values. In
	 * edit mode it picks the value whose id matches one of the saved record's attribute value ids;
	 * otherwise it picks the first value.
	 */
	private void initAttributes(List<CategoryList.RowsInfo> list) {
		if (list == null) {
			list = new ArrayList<CategoryList.RowsInfo>();
		}
			for (int i = 0; i < list.size(); i++) {
				CategoryList.RowsInfo info = list.get(i);
				if (info.getAttributes_value() != null && info.getAttributes_value().size() > 0) {
					if (isEdit) {
						for (int k = 0; k < info.getAttributes_value().size(); k++) {
							for (int j = 0; j < res.getInfos().getAttributes().size(); j++) {
								// If several saved entries match the same attribute, the last
								// match in the loops decides the selection.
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
					CategoryList.RowsInfo.AttributeValue value = info.getAttributes_value().get(0);
					String selectedValueId = value.getId();
					String selectedValueName = value.getName();
					list.get(i).setSelectedValueId(selectedValueId);
					list.get(i).setSelectedValue(selectedValueName);
				}
			}
		}
				// Attaches a new adapter. isEdit is cleared so that later category changes use
				// first-value defaults instead of saved choices.
				attributesAdapter = new SupplyPublishAttributeAdapter(this,list);
				attributesLayout.setAdapter(attributesAdapter);
				isEdit = false;
		attributesDivider.setVisibility(View.GONE);
		}

			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {
				// Only RESULT_OK results are handled; cancelled results fall through without any
				// change.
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
								sendImgToServer(ImageUtils.getPath(this, uri));
							}
							break;
						// A new category resets fourId. The "-1" id clears the attributes; a
						// category with third-level children uses the first child's id; any other
						// category uses its own id.
						case GETRESULT:
							if (data != null) {
								CategoryList.RowsInfo info = (CategoryList.RowsInfo) data.getSerializableExtra("category");
								device.setText(info.getName());
								thirdId = info.getId();
								fourId = "";
								if ("-1".equals(info.getId())) {
									initAttributes(null);
								} else if (info.getThird_vec() != null && info.getThird_vec().size()>0 ) {
									thirdId = info.getThird_vec().get(0).getId();
									doRequestAttributes(thirdId);
								}else {
									doRequestAttributes(info.getId());
								}
								// Resets the grid to the placeholder plus the category icon, which
								// is recorded as the default image so the first upload can replace
								// it.
								adapter.getData().clear();
								adapter.getData().add("default");
								avaterUrl = info.getItem_icon();
								defalutAvaterUrl = info.getItem_icon();
								refreshDefaluPic();
							}
							break;
						case GET_ADDRESS:
							if (data != null) {
								area.setText(data.getStringExtra("province")+data.getStringExtra("city")+data.getStringExtra("distric"));
								// The chosen district id is what the district check in isEmpty
								// tests.
								district_id =data.getStringExtra("distric_id");
							}
							break;
						case REQUESTCODE_ATTRIBUTEVALUE:
							// Swaps in the returned row at the index whose id matches, then
							// rebuilds the adapter so the list shows the new value.
							CategoryList.RowsInfo value = (CategoryList.RowsInfo) data.getSerializableExtra("attribute");
							if (value != null) {
								List<CategoryList.RowsInfo> list = (List<CategoryList.RowsInfo>) attributesAdapter.getData();//获取适配器中的数据
								for (int i = 0; i < list.size(); i ++) {
									// 将属性列表中选中的对象更新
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
							List<String> pathList = data.getStringArrayListExtra("select_result");
							// Each picked path is uploaded separately, and each successful
							// response adds one grid entry.
							for (int i = 0; i < pathList.size(); i ++) {
								sendImgToServer(pathList.get(i));
							}
							break;
					}
					super.onActivityResult(requestCode, resultCode, data);
				}
			}


			/**
			 * Adds avaterUrl ahead of the placeholder and resizes the grid. If the category icon
			 * is still present and a different image arrives, the icon at index 0 is removed
			 * first. For example, [icon, default] followed by an upload of p becomes [p, default].
			 */
			private synchronized void refreshDefaluPic() {
				   if (!TextUtils.isEmpty(defalutAvaterUrl) && !avaterUrl.equals(defalutAvaterUrl) && adapter.getData().size() > 1) {
					       adapter.getData().remove(0);
					       defalutAvaterUrl = "";
					   }
				   adapter.getData().add(adapter.getData().size() - 1, avaterUrl);
				// Reaching seven entries means the sixth picture was added, so the placeholder is
				// removed and the grid becomes full.
				if (adapter.getData().size() == 7) {
					   adapter.getData().remove(6);
				   }


				// Widths are 60dp for one column, 130dp for two and 190dp for three or more.
				if (adapter.getData().size() == 1) {
					pic.setNumColumns(1);
					pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 60), LinearLayout.LayoutParams.WRAP_CONTENT));
				} else if (adapter.getData().size() == 2) {
					pic.setNumColumns(2);
					pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 130), LinearLayout.LayoutParams.WRAP_CONTENT));
				} else {
					pic.setNumColumns(3);
					pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 190), LinearLayout.LayoutParams.WRAP_CONTENT));
				}

				adapter.notifyDataSetChanged();
			   }

			/**
			 * Uploads one file as a multipart field named file1; on success, the path the server
			 * returns is added to the grid through refreshDefaluPic.
			 */
			private void sendImgToServer(String path) {
				doHttpUploadFile(new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path},  new NetWorkTask.OnTaskDoneCallBack() {
					@Override
					public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
						try {
							JSONObject jo = new JSONObject(rawRes);
							if (jo.getInt("status") == 1) {
								JSONObject resultMap = jo.getJSONObject("resultMap");
								// resultMap.message is the stored path added to the grid. A status
								// other than 1 shows a failure toast.
								avaterUrl = resultMap.getString("message");
								refreshDefaluPic();	
							} else {
								showToast("上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
						// A failed connection only shows a toast; no grid entry is added.
						showToast("联网失败");
					}
				}));

			}



			/**
			 * Grid adapter for the picture list. The "default" entry shows the add tile, and every
			 * other entry shows its image with a delete button.
			 */
			class GridViewAdapter extends CustomAdapter<String> {
				class ViewHolder extends CustomAdapter.CustomViewHolder {
					private ImageView publishImg;
					private ImageView delectImg;

					public ViewHolder(View itemView) {
						super(itemView);
						publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
						delectImg = (ImageView) itemView.findViewById(R.id.delect_img);

					}
				}

				@Override
				public CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
					return new ViewHolder(LayoutInflater.from(RentPublishActivity.this).inflate(R.layout.publish_pic_item, null, false));
				}

				@Override
				public void onBindViewHolder(CustomViewHolder holder, final int position) {
					ViewHolder viewHolder = (ViewHolder) holder;
					// Entries go through GlideLoader.getpicurl before loading, and the default
					// picture is shown if the load fails.
					Glide.with(RentPublishActivity.this).load(GlideLoader.getpicurl(getItem(position))).error(R.mipmap.default_pic).into(viewHolder.publishImg);

					if (getItem(position).equals("default")) {
						viewHolder.delectImg.setVisibility(View.GONE);
						viewHolder.publishImg.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// Tapping the add tile opens the camera or album chooser dialog.
								selectPic();
							}

						});

					} else {
						viewHolder.publishImg.setClickable(false);
						viewHolder.delectImg.setVisibility(View.VISIBLE);

						viewHolder.delectImg.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// The size and whether the placeholder is missing are read before
								// removal; both are needed to tell whether the grid was full.
								int picNum = getData().size();
								boolean islast = true;
								if (getData().get(getData().size() - 1).equals("default")) {
									islast = false;
								}
								// Deleting the category icon clears defalutAvaterUrl, so
								// refreshDefaluPic no longer removes index 0 on the next upload.
								if (getItem(position).equals(defalutAvaterUrl)) {
									defalutAvaterUrl = "";
								}
								// The index captured at bind time selects the entry, and
								// notifyDataSetChanged below rebinds the grid so later clicks use
								// current indexes.
								getData().remove(position);

								if (getData().size() == 1) {
									pic.setNumColumns(1);
									pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 60), LinearLayout.LayoutParams.WRAP_CONTENT));
								} else if (getData().size() == 2) {
									pic.setNumColumns(2);
									pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 130), LinearLayout.LayoutParams.WRAP_CONTENT));
								} else {
									pic.setNumColumns(3);
									pic.setLayoutParams(new LinearLayout.LayoutParams(Tool.dip2px(RentPublishActivity.this, (float) 190), LinearLayout.LayoutParams.WRAP_CONTENT));
								}

								// 列表已满时删除一张后恢复添加按钮
								if (picNum == 6 && islast) {
									getData().add("default");
								}

								notifyDataSetChanged();
							}
						});
					}
				}

			}
		}

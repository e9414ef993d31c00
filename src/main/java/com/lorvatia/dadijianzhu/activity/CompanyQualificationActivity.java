/*
 * Runs the company real-name certification screen: it loads the company's saved certificate, shows
 * it in a form locked or editable by review status, lets the user replace the licence image and up
 * to three company photos, and submits the result. On creation `initView` binds the views, seeds
 * the photo grid with a "default" add-button entry, and then asks the server for the current
 * record, which `handlData` spreads over the form. Each picked image goes through
 * `sendImgToServer`. The returned URL lands in `licenceUrl` or in the grid, depending on the
 * shared `type` field set just before the picker dialog opens. `status_type` is also shared with
 * the grid adapter, which reads it on every bind to decide whether add and delete buttons appear.
 * Submitting validates the form, joins the photo URLs with commas and posts them.
 */
package com.lorvatia.dadijianzhu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.CompanyCertificate;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CompanyQualificationActivity extends BaseActivity implements OnClickListener {
	TextView right;
	private TextView main_title;
	private ImageView licence;
	private EditText company;
	private TextView companyType;
	private TextView taxpayerType;
	private RelativeLayout city;
	private TextView cityText;
	private EditText companyAddress;
	private EditText companyNote;
	private GridViewCannotScroll pic;
	private GridViewAdapter adapter;
	private Button summit;
	private TextView status;
	// 获取图片
	private final int GET_PHOTO_BY_CAMERA = 0;
	/**
	 * Request codes that `onActivityResult` switches on. `GET_ADDRESS` is the request code for the
	 * address picker.
	 */
	private final int GET_PHOTO_BY_ALBUM = 1;
	private final int GET_ADDRESS = 2;

	/**
	 * Only set by the loaded record or the address picker. `isEmpty` refuses to submit while it is
	 * empty, even if the address text shows something.
	 */
	private String district_id;
	private Dialog dialog;
	private ImageView cancelIv;
	private TextView album;
	private TextView camera;
	/**
	 * URL of the uploaded licence image, not a local path. It is the first thing `isEmpty` checks.
	 */
	String licenceUrl;
	String company_pic;
	String avaterUrl;
	String faceUrl;
	String inverseUrl;
	/**
	 * Review status code "0" to "3" as mapped by `getStatus`. The adapter shows add and delete
	 * controls only for "0" (not certified) and "3" (rejected).
	 */
	String status_type = "0";
	/**
	 * Target of the next upload: "1" sends it to the licence image and "2" adds it to the photo
	 * grid. `sendImgToServer` copies it when the upload starts.
	 */
	String type = "2";
	public static final int REQUEST_CODE = 123;
	/**
	 * Scratch list rebuilt on each submit to join the grid's photo URLs.
	 */
	List<String> pics = new ArrayList<>();

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
		titleBar.setLeftView(back);

		TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview,
				null);
		title.setText("企业实名认证");
		titleBar.setCenterView(title);
		// The "重新认证" button stays hidden until `handlData` sees the approved status.
		right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
		right.setText("重新认证");
		titleBar.setRightView(right);
		right.setVisibility(View.GONE);

		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onLeftClick(View v) {
				CompanyQualificationActivity.super.onBackPressed();
			}

			@Override
			public void onRightClick(View v) {
				// Resetting the status to "0" before `notifyDataSetChanged` makes the adapter
				// rebind with add and delete controls visible again, and the fields are re-enabled
				// for a new submission.
				status_type = "0";
				main_title.setText("请上传认证照片!");
				main_title.setTextColor(getResources().getColor(R.color.orange));
				status.setVisibility(View.GONE);
				right.setVisibility(View.GONE);
				summit.setVisibility(View.VISIBLE);
				adapter.notifyDataSetChanged();
				licence.setEnabled(true);
				company.setEnabled(true);
				city.setEnabled(true);
				companyAddress.setEnabled(true);
				companyNote.setEnabled(true);
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_company_qualification);
		initViews();
		initData();
		editData();

	}

	/**
	 * Fetches the saved certificate for the current session and company. `handlData` runs only
	 * when the response status is "1"; failures and parse errors leave the form in its blank
	 * initial state.
	 */
	private void editData() {
		JsonObject jo = new JsonObject();
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("company_id", app.user.getCompany_id());
		doHttpRequest(new SafeNetWorkTask(0, "", Http.company_getCompanyMessageBypt, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
						try {
							CompanyCertificate res = new Gson().fromJson(rawRes, CompanyCertificate.class);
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
	 * Must run after `initData`, because every photo is inserted before the last entry, which is
	 * assumed to be the "default" add button.
	 */
	private void handlData(CompanyCertificate res) {
		status_type = res.getInfos().getCompany_status();
		district_id = res.getInfos().getDistrict_id();
		// Each status fixes the title, its colour and whether the inputs can be edited. Statuses 1
		// and 2 also hide the submit button, and only status 2 shows the re-certify button.
		if (getStatus(status_type).equals("未认证")) {
			main_title.setText("请上传认证照片!");
			main_title.setTextColor(getResources().getColor(R.color.little_gray));
			status.setText("未认证");
			licence.setEnabled(true);
			company.setEnabled(true);
			city.setEnabled(true);
			companyAddress.setEnabled(true);
			companyNote.setEnabled(true);
		} else if (getStatus(status_type).equals("审核中")) {
			main_title.setText("企业实名认证正在审核,请耐心等候!");
			main_title.setTextColor(getResources().getColor(R.color.little_gray));
			status.setText("审核中");
			summit.setVisibility(View.GONE);
			licence.setEnabled(false);
			company.setEnabled(false);
			city.setEnabled(false);
			companyAddress.setEnabled(false);
			companyNote.setEnabled(false);
		} else if (getStatus(status_type).equals("已认证")) {
			main_title.setText("已认证");
			main_title.setTextColor(getResources().getColor(R.color.title_bg));
			status.setVisibility(View.GONE);
			right.setVisibility(View.VISIBLE);
			summit.setVisibility(View.GONE);
			licence.setEnabled(false);
			company.setEnabled(false);
			city.setEnabled(false);
			companyAddress.setEnabled(false);
			companyNote.setEnabled(false);
		} else if (getStatus(status_type).equals("已拒绝")) {
			main_title.setText("认证失败,请重新上传照片!");
			main_title.setTextColor(getResources().getColor(R.color.orange));
			status.setVisibility(View.GONE);
			licence.setEnabled(true);
			company.setEnabled(true);
			city.setEnabled(true);
			companyAddress.setEnabled(true);
			companyNote.setEnabled(true);
		}
		// The stored licence URL is kept, so an unchanged record can be resubmitted without
		// uploading the licence again.
		licenceUrl = res.getInfos().getCompany_certificate();
		Glide.with(CompanyQualificationActivity.this).load(licenceUrl).placeholder(R.mipmap.default_pic)
				.error(R.mipmap.default_pic).dontAnimate().into(licence);
		company.setText(res.getInfos().getCompany_name());
		companyType.setText(res.getInfos().getType_name());
		companyType.setTextColor(getResources().getColor(R.color.little_black));
		taxpayerType.setText(res.getInfos().getNsr_name());
		taxpayerType.setTextColor(getResources().getColor(R.color.little_black));
		cityText.setText(res.getInfos().getProvince() + res.getInfos().getCity() + res.getInfos().getDistrict());
		companyAddress.setText(res.getInfos().getAddress_detail());
		companyNote.setText(res.getInfos().getCompany_intro());
		// Saved photos come back as one comma-separated string.
		String picUrl = res.getInfos().getCompany_picture();
		if (!TextUtils.isEmpty(picUrl)) {
			if (picUrl.contains(",")) {
				// Example: "a,b" on a list of ["default"] gives ["a","b","default"]. An empty
				// piece, as in "a,,b", becomes an empty entry, which the adapter hides.
				for (int i = 0; i < picUrl.split(",").length; i++) {
					adapter.getData().add(adapter.getData().size() - 1, picUrl.split(",")[i]);
				}
			} else {
				adapter.getData().add(adapter.getData().size() - 1, picUrl);
			}
			// Three photos plus the add button make four entries, so the add button at index 3 is
			// dropped and the grid is full at three photos.
			if (adapter.getData().size() == 4) {
				adapter.getData().remove(3);

			}
			// One column per entry, each about 60dp wide plus 5dp. For example, two entries give
			// 125dp.
			pic.setNumColumns(adapter.getData().size());
			pic.setLayoutParams(
					new LinearLayout.LayoutParams(Tool.dip2px(this, adapter.getData().size() * 60 + 5), -2));
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private void initViews() {
		main_title = (TextView) findViewById(R.id.title);
		status = (TextView) findViewById(R.id.status);
		licence = (ImageView) findViewById(R.id.licence);
		licence.setOnClickListener(this);
		company = (EditText) findViewById(R.id.company);
		companyType = (TextView) findViewById(R.id.company_type);
		taxpayerType = (TextView) findViewById(R.id.taxpayer_type);
		city = (RelativeLayout) findViewById(R.id.city);
		city.setOnClickListener(this);
		cityText = (TextView) findViewById(R.id.city_text);
		companyAddress = (EditText) findViewById(R.id.company_address);
		companyNote = (EditText) findViewById(R.id.company_note);

		pic = (GridViewCannotScroll) findViewById(R.id.pic);
		adapter = new GridViewAdapter();
		pic.setAdapter(adapter);

		summit = (Button) findViewById(R.id.summit);
		summit.setOnClickListener(this);
	}

	private void initData() {
		// The "default" entry is the add-photo tile, and it is kept as the last item while fewer
		// than three photos exist.
		adapter.getData().add("default");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Grid of company photo URLs. Two entries are special: "default" draws the add tile and an
	 * empty string draws nothing.
	 */
	class GridViewAdapter extends CustomAdapter<String> {
		@Override
		public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new ViewHolder(
					LayoutInflater.from(CompanyQualificationActivity.this).inflate(R.layout.publish_pic_item, null, false));
		}

		class ViewHolder extends CustomViewHolder {

			private ImageView publishImg, delectImg;

			public ViewHolder(View itemView) {
				super(itemView);
				publishImg = (ImageView) itemView.findViewById(R.id.publish_img);
				delectImg = (ImageView) itemView.findViewById(R.id.delect_img);
			}

		}

		@Override
		public void onBindViewHolder(CustomViewHolder viewHolder, final int position) {
			ViewHolder holder = (ViewHolder) viewHolder;
			Glide.with(CompanyQualificationActivity.this).load((String) getItem(position)).error(R.mipmap.default_pic)
					.into(holder.publishImg);
			// The "default" URL fails to load, so Glide shows the error placeholder. That
			// placeholder acts as the add tile, and tapping it opens the picker with the upload
			// target set to the grid.
			if (getItem(position).equals("default")) {
				holder.delectImg.setVisibility(View.GONE);
				if (status_type.equals("0") || status_type.equals("3")) {
					holder.publishImg.setVisibility(View.VISIBLE);
				} else {
					holder.publishImg.setVisibility(View.GONE);
				}

				holder.publishImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						type = "2";
						selectPic();
					}
				});
			} else if (getItem(position).equals("")) {
				// Empty entries come from empty pieces of the saved comma-separated string and are
				// hidden completely.
				holder.delectImg.setVisibility(View.GONE);
				holder.publishImg.setVisibility(View.GONE);
			} else {
				// Photos can be deleted only while the status allows editing. The photo itself is
				// not clickable.
				if (status_type.equals("0") || status_type.equals("3")) {
					holder.delectImg.setVisibility(View.VISIBLE);
				} else {
					holder.delectImg.setVisibility(View.GONE);
				}
				holder.publishImg.setVisibility(View.VISIBLE);
				holder.publishImg.setClickable(false);
				holder.delectImg.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						boolean islast;// 最后一项不是添加按钮时为true（图片已满）
						// The size and the last-entry check are taken before removal, because both
						// decide whether the add button must come back.
						int picNum = getData().size();
						if (getData().get(getData().size() - 1).equals("default")) {
							islast = false;
						} else {
							islast = true;
						}
						getData().remove(position);
						// Example: the full list ["a","b","c"] with "b" deleted becomes ["a","c"],
						// then gets "default" appended, giving three entries and the 190dp width.
						if (picNum == 3 && islast) {
							getData().add("default");
						}
						// Widths of 60, 130 and 190dp fit one, two and three tiles.
						if(getData().size() == 1){
							pic.setNumColumns(1);
							pic.setLayoutParams(
									new LinearLayout.LayoutParams(Tool.dip2px(CompanyQualificationActivity.this, 60), -2));
						}else if(getData().size() == 2){
							pic.setNumColumns(2);
							pic.setLayoutParams(
									new LinearLayout.LayoutParams(Tool.dip2px(CompanyQualificationActivity.this, 130), -2));
						}else{
							pic.setNumColumns(3);
							pic.setLayoutParams(
									new LinearLayout.LayoutParams(Tool.dip2px(CompanyQualificationActivity.this, 190), -2));
						}
						notifyDataSetChanged();
					}
				});
			}

		}

	}

	/**
	 * Maps the server's status codes to labels. Any code other than "0" to "3" falls back to
	 * "未认证", so `handlData` treats it as not certified.
	 */
	private String getStatus(String status) {
		String type = "未认证";
		if (status.equals("0")) {
			type = "未认证";
		} else if (status.equals("1")) {
			type = "审核中";
		} else if (status.equals("2")) {
			type = "已认证";
		} else if (status.equals("3")) {
			type = "已拒绝";
		}
		return type;
	}

	// 选择上传类型
	private void selectPic() {
		View view = LayoutInflater.from(this).inflate(R.layout.select_pic_type, null);
		cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
		cancelIv.setOnClickListener(this);
		album = (TextView) view.findViewById(R.id.album);
		album.setOnClickListener(this);
		camera = (TextView) view.findViewById(R.id.camera);
		camera.setOnClickListener(this);

		// The dialog is kept in a field, because its cancel, album and camera views share this
		// activity's `onClick`, which must dismiss it.
		dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.show();
		dialog.setCanceledOnTouchOutside(false);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than `RESULT_OK` is ignored entirely, including the call to `super`.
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
			case GET_ADDRESS:
				if (data != null) {
					cityText.setText(
							data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("distric"));
					district_id = data.getStringExtra("distric_id");
				}
				break;
			// Multi-select result: each path is uploaded on its own, so the photos enter the grid
			// in the order their uploads finish.
			case REQUEST_CODE:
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

	private void sendImgToServer(String path) {
		// Copying `type` means a later tap on the licence or add tile cannot change where this
		// upload's URL goes.
		final String target = type;
		doHttpUploadFile(new NetWorkTask(1, "", Http.file_upload, new String[] { "file1" },
				new String[] { path }, new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
						try {
							// Success means "status" is 1, and the uploaded file's URL is read
							// from `resultMap.message`.
							JSONObject jo = new JSONObject(rawRes);
							int status = jo.getInt("status");
							if (status == 1) {
								JSONObject resultMap = jo.getJSONObject("resultMap");
								avaterUrl = resultMap.getString("message");
								if (target.equals("1")) {
									Glide.with(CompanyQualificationActivity.this).load(avaterUrl).placeholder(R.color.gray)
											.error(R.color.gray).dontAnimate().into(licence);
									licenceUrl = avaterUrl;
								} else {
									// Inserting before the last entry keeps the add button last. A
									// fourth entry means three photos exist, so the add button at
									// index 3 is removed.
									adapter.getData().add(adapter.getData().size() - 1, avaterUrl);
									if (adapter.getData().size() == 4) {
										adapter.getData().remove(3);
									}
									// Column count and width follow the same 60, 130 and 190dp
									// steps as the delete handler.
									if (adapter.getData().size() == 1) {
										pic.setNumColumns(1);
										pic.setLayoutParams(new LinearLayout.LayoutParams(
												Tool.dip2px(CompanyQualificationActivity.this, 60), -2));
									} else if (adapter.getData().size() == 2) {
										pic.setNumColumns(2);
										pic.setLayoutParams(new LinearLayout.LayoutParams(
												Tool.dip2px(CompanyQualificationActivity.this, 130), -2));
									} else {
										pic.setNumColumns(3);
										pic.setLayoutParams(new LinearLayout.LayoutParams(
												Tool.dip2px(CompanyQualificationActivity.this, 190), -2));
									}
									adapter.notifyDataSetChanged();
								}
							} else {
								showToast("上传失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
						showToast("联网失败");
					}
				}));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit:
			// Despite its name, this validates the form and submits it when every check passes.
			isEmpty();
			break;
		case R.id.city:
			// The picked address comes back under `GET_ADDRESS` and sets both the shown text and
			// `district_id`.
			startActivityForResult(new Intent(this, AddressActivity.class), GET_ADDRESS);
			break;
		case R.id.licence:
			// Marks the next upload as the licence image before the picker dialog opens.
			type = "1";
			selectPic();
			break;
		case R.id.cancel_iv:
			dialog.dismiss();
			break;
		case R.id.album:
			// Each slot holds the add button, so the number still free is 4 minus the list size.
			// For example, two pictures plus the button give a size of 3, so one more can be
			// picked. The licence slot takes a single picture.
			Tool.select(this, type.equals("1") ? 1 : 4 - adapter.getData().size());
			dialog.dismiss();
			break;
		case R.id.camera:
			dialog.dismiss();
			startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
			break;
		default:
			break;
		}
	}

	private void isEmpty() {
		// The checks run in order and only the first failing one is reported, so the licence URL,
		// company name and district must all be set before anything is sent.
		if (TextUtils.isEmpty(licenceUrl)) {
			showToast("营业执照不能为空");
		} else if (TextUtils.isEmpty(company.getText().toString())) {
			showToast("企业名称不能为空");
		} else if (TextUtils.isEmpty(district_id)) {
			showToast("公司地址不能为空");
		}
		else {
			pics.clear();
			company_pic = "";
			// Skips the add-button entry and empty entries. For example, ["a","b","default"] gives
			// the photo list ["a","b"].
			for (int i = 0; i < adapter.getData().size(); i++) {
				if (!TextUtils.isEmpty(adapter.getData().get(i)) && !adapter.getData().get(i).equals("default")) {
					pics.add(adapter.getData().get(i));
				}
			}
			// Joins the photos with commas, giving "a,b" for the example above. With no photos the
			// value stays "".
			for (int i = 0; i < pics.size(); i++) {
				if (i == 0) {
					company_pic = pics.get(0);
				} else {
					company_pic = company_pic + "," + pics.get(i);
				}
			}
			summit();
		}

	}

	/**
	 * Posts the form with the session and user id. Only a response status of 1 reports `RESULT_OK`
	 * to the caller and closes the screen; any other reply leaves the screen open without a
	 * message.
	 */
	private void summit() {
		JsonObject jo = new JsonObject();
		jo.addProperty("address_detail", companyAddress.getText().toString());
		jo.addProperty("company_certificate", licenceUrl);
		jo.addProperty("company_intro", companyNote.getText().toString());
		jo.addProperty("company_name", company.getText().toString());
		jo.addProperty("company_picture", company_pic);
		jo.addProperty("district_id", district_id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "", Http.company_summitCompanyCertification, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
						try {
							MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
							if (res.getStatus() == 1) {
								showToast("已提交审核，耐心等待");
								Intent intent = new Intent();
								setResult(RESULT_OK, intent);
								finish();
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

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

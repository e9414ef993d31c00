/*
 * Shows a read-only detail page for one equipment tender record whose bid is decided, loaded from
 * the server by the id in the launching intent. initView binds the views, then initData posts
 * common_id, sessionid and user_id to the detail endpoint. The success callback parses the body
 * into WantedDetail, and only when its status is "1" does handlData copy the fields into the views
 * and store id, col_id and aim_id. Those stored values drive the share and collect icons in
 * onClick, and a collect tap re-runs initData so the screen reloads from a fresh response.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.WantedDetailGoodsAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.WantedDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

public class DeviceBidActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView goodsName;
	private TextView isbid;
	private TextView number;
	private TextView supplyTime;
	private TextView arrivalArea;
	private TextView fullAddress;
	private TextView endTime;
	private TextView quality;// 新旧度
	private TextView payType;// 支付方式
	private TextView method;
	private TextView invoiceRequirement;// 开票要求
	private TextView zhaobName;
	private TextView phone;
	private TextView zhongbName;
	private TextView zhongbPrice;
	private TextView postAddress;
	private TextView invoiceAmount;
	private TextView driver;
	private ListLayout goodsLayout;
	private TextView note;
	private ImageView back;
	private ImageView share;
	private ImageView collect;
	
	/**
	 * Comes from the "key_id" intent extra and is sent as common_id. It stays "" only when there
	 * is no intent, and becomes null when the extra is absent.
	 */
	String key_id = "";
	String id = "";
	/**
	 * Loaded from the response. A positive value selects the collect icon and makes the next
	 * collect tap send "2" instead of "1".
	 */
	int col_id = 0;
	/**
	 * Set to the same response id as id. It is the value passed to Tool.shareUrl and Tool.collect,
	 * so both get "" until a response with status "1" arrives.
	 */
	String aim_id = "";

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_device_bid);
		Intent intent = getIntent();
		if (intent != null) {
			key_id = intent.getStringExtra("key_id");
		}

		initViews();
		// initViews must run first because handlData writes into the view fields it assigns.
		initData();
	}

	private void initData() {

		JsonObject jo = new JsonObject();
		jo.addProperty("common_id", key_id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		SafeNetWorkTask tastInquery = new SafeNetWorkTask(0, "",
				Http.equipmentToubiao_getTouBiaoYiDingBiaoDetailBypt,
				jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Gson gs = new Gson();
							WantedDetail res = gs.fromJson(rawRes,
									WantedDetail.class);
							// Any other status, or a body Gson cannot parse, leaves the views as
							// laid out. Parse errors are caught and only printed.
							if ("1".equals(res.getStatus())) {
								handlData(res);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					// A failed request is ignored, so the screen keeps whatever it showed before.
					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				});

		doHttpRequest(tastInquery, true);

	}

	private void handlData(WantedDetail res) {

		number.setText(res.getInfos().getPurchase_code());
		supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
		// The three parts are joined with no separator, and Java string concatenation renders a
		// null part as "null".
		arrivalArea.setText(res.getInfos().getProvince()
				+ res.getInfos().getCity() + res.getInfos().getDistrict());
		fullAddress.setText(res.getInfos().getAddress_detail());
		// " 24:00" is appended to the formatted end date so the deadline reads as the end of that
		// day.
		endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
		quality.setText(res.getInfos().getNew_old_desc());

		// Prefixing "" turns the value into text whatever its type. So 1 or "1" shows 是, and
		// anything else, including null (which becomes "null"), shows 否.
		if (("" + res.getInfos().getIs_get_driver()).equals("1")) {
			driver.setText("是");
		} else {
			driver.setText("否");
		}
		method.setText(res.getInfos().getComment_invitation());
		payType.setText(res.getInfos().getPay_way());
		invoiceRequirement.setText(res.getInfos().getTicket_request());
		goodsName.setText(res.getInfos().getTitle());
		isbid.setText(getStatus(res.getInfos().getStatus()));
		zhaobName.setText(res.getInfos().getCompany_name());
		phone.setText(res.getInfos().getCompany_phone());
		zhongbName.setText(res.getInfos().getCompany_name_tou());
		// getNoshui_cost is shown only when the invoice requirement is exactly "不需要发票". Any other
		// text, null included, shows getShui_cost.
		if ("不需要发票".equals(res.getInfos().getTicket_request())) {
			zhongbPrice.setText(res.getInfos().getNoshui_cost() + "元");
		} else {
			zhongbPrice.setText(res.getInfos().getShui_cost() + "元");
		}

		if (res != null && res.getInfos() != null
				&& res.getInfos().getDesc_vec() != null) {
			WantedDetailGoodsAdapter adapter = new WantedDetailGoodsAdapter(
					DeviceBidActivity.this, res.getInfos().getDesc_vec());
			goodsLayout.setAdapter(adapter);
		}

		// The collect state is refreshed on every successful load, so after a collect tap the icon
		// follows the col_id in the new response.
		id = res.getInfos().getId();
		col_id = res.getInfos().getCol_id();
		if (col_id > 0) {
			collect.setSelected(true);
		} else {
			collect.setSelected(false);
		}

		aim_id = res.getInfos().getId();
		note.setText(res.getInfos().getRemark());
		postAddress.setText(res.getInfos().getYouji_dizhi());
		invoiceAmount.setText(res.getInfos().getKaipiao_danwei());
	}

	/**
	 * Codes "1", "2" and "3" show 未定标. Every other code, including unknown ones and null, shows
	 * 已定标.
	 */
	private String getStatus(String num) {
		String status = "";
		if ("1".equals(num) || "2".equals(num) || "3".equals(num)) {
			status = "未定标";
		} else {
			status = "已定标";
		}
		return status;
	}

	private void initViews() {
		note = (TextView) findViewById(R.id.note);
		driver = (TextView) findViewById(R.id.driver);
		invoiceAmount = (TextView) findViewById(R.id.invoice_amount);
		postAddress = (TextView) findViewById(R.id.post_address);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		collect = (ImageView) findViewById(R.id.collect);
		collect.setOnClickListener(this);
		goodsName = (TextView) findViewById(R.id.goods_name);
		isbid = (TextView) findViewById(R.id.isbid);
		number = (TextView) findViewById(R.id.number);
		supplyTime = (TextView) findViewById(R.id.supply_time);
		arrivalArea = (TextView) findViewById(R.id.arrival_area);
		fullAddress = (TextView) findViewById(R.id.full_address);
		endTime = (TextView) findViewById(R.id.end_time);
		quality = (TextView) findViewById(R.id.quality);
		method = (TextView) findViewById(R.id.method);
		payType = (TextView) findViewById(R.id.pay_type);
		invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
		zhaobName = (TextView) findViewById(R.id.zhaob_name);
		phone = (TextView) findViewById(R.id.phone);
		zhongbName = (TextView) findViewById(R.id.zhongb_name);
		zhongbPrice = (TextView) findViewById(R.id.zhongb_price);
		goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
		// getDimension returns pixels as a float, and the cast truncates it; for example, 1.5
		// becomes 1.
		goodsLayout.setDividerHeight((int) getResources().getDimension(
				R.dimen.line_height));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// Calls BaseActivity's back handling directly, which closes the page without setting a
			// result.
			DeviceBidActivity.super.onBackPressed();
			break;
		case R.id.share:
			// An empty stored password counts as logged out, so sharing first sends the user to
			// LoginActivity.
			if (TextUtils.isEmpty(Data.getPassword(DeviceBidActivity.this))) {
				startActivity(new Intent(DeviceBidActivity.this,
						LoginActivity.class));
			} else {
				WindowManager windowManager = getWindowManager();
				// The fixed codes "6002" and "2002" are passed through to Tool.shareUrl along with
				// the record id and the current session.
				Tool.shareUrl(aim_id, "6002", app.user.getUser_id(),
						app.user.getSessionid(), "2002",
						DeviceBidActivity.this, windowManager);
			}

			break;
		case R.id.collect:
			// col_id 大于0表示已收藏
			if (col_id > 0) {
				// Sends "2" with aim_id; the else branch sends "1". Both branches then call
				// initData, which reloads col_id, so the icon and the next tap's action follow the
				// response.
				Tool.collect("2", aim_id, "2002", app.user.getUser_id(),
						app.user.getSessionid(), "1002",
						DeviceBidActivity.this);
				initData();
			} else {
				Tool.collect("1", aim_id, "2002", app.user.getUser_id(),
						app.user.getSessionid(), "1002",
						DeviceBidActivity.this);
				initData();
			}
			break;
		default:
			break;
		}
	}

}

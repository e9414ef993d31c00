/*
 * Shows the detail of an equipment tender whose bid is not yet decided, and lets the user withdraw
 * from it. The "type" intent extra picks the mode. "投标未定标" uses the bidder detail endpoint, shows
 * the bid section and labels the button 放弃; any other value uses the tenderer endpoint, hides that
 * section and labels it 弃标. initData posts the "key_id" extra as common_id, and handlData fills
 * the views, starts the countdown and stores id, key_id, col_id and aim_id. The button then either
 * opens a confirmation dialog whose confirm calls giveup with key_id, or calls qibiao directly
 * with id; both finish with RESULT_OK when the server returns status 1.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.WantedDetail;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.CountDownText;
import com.lorvatia.dadijianzhu.view.ListLayout.ListLayout;

public class DeviceUnBidActivity extends BaseActivity implements
		View.OnClickListener {
	private Button reject;
	private CountDownText countdown;
	private TextView isbid;
	private TextView number;
	private TextView supplyTime;
	private TextView arrivalArea;
	private TextView fullAddress;
	private TextView endTime;
	private TextView quality;
	private TextView driver;
	private TextView method;
	private TextView note;
	private TextView payType;
	private TextView invoiceRequirement;
	private ListLayout goodsLayout;
	private TextView price;
	private LinearLayout bidLayout;
	private TextView bidTip;
	private TextView bidTipNext;
	private TextView cancel;
	private TextView confirm;
	private Dialog dialog;
	private ImageView back;
	private ImageView share;
	private ImageView collect;

	/**
	 * Holds the "key_id" intent extra, which the detail request sends as common_id. It is distinct
	 * from the key_id field below.
	 */
	String comment_id = "";
	/**
	 * Filled from the detail response and sent as the id by giveup. Until a load with status "1"
	 * arrives, giveup sends "".
	 */
	String key_id = "";
	/**
	 * Compared with "投标未定标" in initView, onClick and giveupDialog to choose between bidder and
	 * tenderer behaviour.
	 */
	String bid_type = "";// 招标/投标
	/**
	 * Chosen in initView before initData reads it. Every detail request uses it, including the
	 * reloads after a collect tap.
	 */
	String url = "";
	/**
	 * Sent as the id by qibiao. Like aim_id, it comes from the response's id.
	 */
	String id = "";
	int col_id = 0;
	String aim_id = "";

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		titleBar.setVisibility(View.GONE);
	}

	@Override
	protected void initView(RelativeLayout mContentView) {

		setMyContentView(R.layout.activity_device_un_bid);
		Intent intent = getIntent();
		if (intent != null) {
			comment_id = intent.getStringExtra("key_id");
			bid_type = intent.getStringExtra("type");
		}
		initViews();

		// initViews has already run, because this branch writes to bidLayout and reject.
		if (bid_type.equals("投标未定标")) {
			url = Http.equipmentToubiao_getTouBiaoWeiDingBiaoDetailBypt;
			bidLayout.setVisibility(View.VISIBLE);
			reject.setText("放弃");
		} else {
			url = Http.equipmentPurchase_getZhaoBiaoWeiDingBiaoDetailBypt;
			bidLayout.setVisibility(View.GONE);
			reject.setText("弃标");
		}

		// Called only after url is set, since the request reads it.
		initData();

	}

	private void initData() {
		JsonObject jo = new JsonObject();
		jo.addProperty("common_id", comment_id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		SafeNetWorkTask tastInquery = new SafeNetWorkTask(0, "", url,
				jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Gson gs = new Gson();
							WantedDetail res = gs.fromJson(rawRes,
									WantedDetail.class);
							// Here status is compared as the string "1", while the withdraw
							// callbacks compare an int status with 1.
							if ("1".equals(res.getStatus())) {
								handlData(res);
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				});

		doHttpRequest(tastInquery, true);

	}

	private void handlData(WantedDetail res) {
		if (!TextUtils.isEmpty("" + res.getInfos().getCountdown_millisecond())) {
			// The countdown restarts from the response's millisecond value on every load,
			// including the reloads after a collect tap.
			countdown.startCountdown(res.getInfos().getCountdown_millisecond());
		} else {
			countdown.startCountdown(0L);
		}
		
		number.setText(res.getInfos().getPurchase_code());
		supplyTime.setText(Tool.getTime(res.getInfos().getEnter_date()));
		arrivalArea.setText(res.getInfos().getProvince()
				+ res.getInfos().getCity() + res.getInfos().getDistrict());
		fullAddress.setText(res.getInfos().getAddress_detail());
		endTime.setText(Tool.getTime(res.getInfos().getEnd_date()) + " 24:00");
		quality.setText(res.getInfos().getNew_old_desc());
		if (("" + res.getInfos().getIs_get_driver()).equals("1")) {
			driver.setText("是");
		} else {
			driver.setText("否");
		}
		method.setText(res.getInfos().getComment_invitation());
		payType.setText(res.getInfos().getPay_way());
		invoiceRequirement.setText(res.getInfos().getTicket_request());
		isbid.setText(getStatus(res.getInfos().getStatus()));
		// getNoshui_cost is shown only when the invoice requirement is exactly "不需要发票". Any other
		// text, including null, shows getShui_cost; both get 元 appended.
		if ("不需要发票".equals(res.getInfos().getTicket_request())) {
			price.setText(res.getInfos().getNoshui_cost() + "元");
		} else {
			price.setText(res.getInfos().getShui_cost() + "元");
		}

		if (res != null && res.getInfos() != null
				&& res.getInfos().getDesc_vec() != null) {
			WantedDetailGoodsAdapter adapter = new WantedDetailGoodsAdapter(
					DeviceUnBidActivity.this, res.getInfos().getDesc_vec());
			goodsLayout.setAdapter(adapter);
		}

		id = res.getInfos().getId();
		// Kept for giveup, which sends this key_id instead of the detail id.
		key_id = res.getInfos().getKey_id();
		col_id = res.getInfos().getCol_id();
		if (col_id > 0) {
			collect.setSelected(true);
		} else {
			collect.setSelected(false);
		}

		aim_id = res.getInfos().getId();
		note.setText(res.getInfos().getRemark());
	}

	/**
	 * Uses the same mapping as DeviceBidActivity.getStatus: "1", "2" and "3" give 未定标, and
	 * anything else, including null, gives 已定标.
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
		quality = (TextView) findViewById(R.id.quality);
		driver = (TextView) findViewById(R.id.driver);

		bidLayout = (LinearLayout) findViewById(R.id.bid_layout);// 投标
		reject = (Button) findViewById(R.id.reject);
		reject.setOnClickListener(this);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(this);
		share = (ImageView) findViewById(R.id.share);
		share.setOnClickListener(this);
		collect = (ImageView) findViewById(R.id.collect);
		collect.setOnClickListener(this);

		countdown = (CountDownText) findViewById(R.id.countdown);
		isbid = (TextView) findViewById(R.id.isbid);
		number = (TextView) findViewById(R.id.number);
		supplyTime = (TextView) findViewById(R.id.supply_time);
		arrivalArea = (TextView) findViewById(R.id.arrival_area);
		fullAddress = (TextView) findViewById(R.id.full_address);
		endTime = (TextView) findViewById(R.id.end_time);
		method = (TextView) findViewById(R.id.method);
		payType = (TextView) findViewById(R.id.pay_type);
		invoiceRequirement = (TextView) findViewById(R.id.invoice_requirement);
		goodsLayout = (ListLayout) findViewById(R.id.layout_goods);
		goodsLayout.setDividerHeight((int) getResources().getDimension(
				R.dimen.line_height));
		price = (TextView) findViewById(R.id.price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			DeviceUnBidActivity.super.onBackPressed();
			break;
		case R.id.reject:
			// In bidder mode a confirmation dialog opens first; in any other mode the tender is
			// withdrawn at once through qibiao.
			if (bid_type.equals("投标未定标")) {
				giveupDialog();
			} else {
				qibiao();
			}

			break;
		// cancel and confirm live in the view that giveupDialog inflates, with this activity as
		// their listener, so these cases run only while that dialog is open.
		case R.id.cancel:
			dialog.dismiss();
			break;
		case R.id.confirm:
			dialog.dismiss();
			// Dismisses the dialog, then sends the bid withdrawal that uses key_id.
			giveup();
			break;
		case R.id.share:
			// An empty stored password counts as logged out and opens LoginActivity instead of
			// sharing.
			if (TextUtils.isEmpty(Data.getPassword(DeviceUnBidActivity.this))) {
				startActivity(new Intent(DeviceUnBidActivity.this,
						LoginActivity.class));
			} else {
				WindowManager windowManager = getWindowManager();
				Tool.shareUrl(aim_id, "6002", app.user.getUser_id(),
						app.user.getSessionid(), "2002",
						DeviceUnBidActivity.this, windowManager);
			}

			break;
		case R.id.collect:
			// col_id 大于0表示已收藏
			if (col_id > 0) {
				// Sends "2" when col_id is positive and "1" otherwise. initData then reloads the
				// detail so col_id and the icon follow the response.
				Tool.collect("2", aim_id, "2002", app.user.getUser_id(),
						app.user.getSessionid(), "1002",
						DeviceUnBidActivity.this);
				initData();
			} else {
				Tool.collect("1", aim_id, "2002", app.user.getUser_id(),
						app.user.getSessionid(), "1002",
						DeviceUnBidActivity.this);
				initData();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 弃标
	 */
	private void qibiao() {

		// Withdraws the tender identified by id. On status 1 it shows 弃标成功, returns RESULT_OK with
		// an empty intent and closes; any other status shows the server's desc in a tip dialog.
		JsonObject jo = new JsonObject();
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		SafeNetWorkTask taskGetCode = new SafeNetWorkTask(0, "",
				Http.equipmentPurchase_qiBiaoEquipmentPurchase, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Gson gs = new Gson();
							MsgCode res = gs.fromJson(rawRes, MsgCode.class);
							if (res.getStatus() == 1) {
								showToast("弃标成功");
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

					// As with the detail request, a network failure causes no visible change.
					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				});

		doHttpRequest(taskGetCode, true);
	}

	private void giveup() {
		JsonObject jo = new JsonObject();
		// Sends action_type "1" with key_id as the id. Unlike qibiao, it finishes without a toast
		// on success.
		jo.addProperty("action_type", "1");
		jo.addProperty("id", key_id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		SafeNetWorkTask taskGetCode = new SafeNetWorkTask(0, "",
				Http.equipmentToubiao_qiBiaoEquipmentToubiao, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Gson gs = new Gson();
							MsgCode res = gs.fromJson(rawRes, MsgCode.class);
							if (res.getStatus() == 1) {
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
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				});

		doHttpRequest(taskGetCode, true);
	}

	private void giveupDialog() {
		// Inflating with a null parent leaves the view unattached until the dialog takes it
		// through setView.
		View view = LayoutInflater.from(this).inflate(R.layout.giveup_bid, null);
		bidTip = (TextView) view.findViewById(R.id.bid_tip);
		if (bid_type.equals("投标未定标")) {// 投标取消
			bidTip.setText("确认放弃此次投标?");
		} else {
			bidTip.setText("确认放弃此次招标?");
		}
		bidTipNext = (TextView) view.findViewById(R.id.bid_tip_next);
		// The same warning text is shown in both modes.
		bidTipNext.setText("亲，弃标后会扣除诚信度1分哦!");
		cancel = (TextView) view.findViewById(R.id.cancel);
		// Both buttons route to this activity's onClick. Its cancel case only dismisses; its
		// confirm case dismisses and then calls giveup.
		cancel.setOnClickListener(this);
		confirm = (TextView) view.findViewById(R.id.confirm);
		confirm.setOnClickListener(this);
		// Each press of the button builds a new dialog and replaces the field, so cancel and
		// confirm always act on the latest one.
		dialog = new AlertDialog.Builder(this).setView(view).create();
		dialog.show();
		// Applied after show. It blocks only outside touches; the back key can still cancel the
		// dialog.
		dialog.setCanceledOnTouchOutside(false);
	}
}

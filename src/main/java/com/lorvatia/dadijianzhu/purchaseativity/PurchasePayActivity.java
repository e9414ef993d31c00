/*
 * Runs the payment screen for an order given by the id and action_type extras. It loads the user's
 * balance and the amount due from the server, lets the user pick balance, Alipay, WeChat or
 * UnionPay, and on the pay button asks the server to charge the balance or to build an order for
 * the chosen channel. Results arrive by four routes: the balance request callback, a Handler
 * message from the Alipay worker thread, broadcasts handled by receiver, and onActivityResult for
 * UnionPay. Each success route calls startIntentTo to leave the screen, and the receiver
 * registered in initViews is unregistered in onDestroy.
 */
package com.lorvatia.dadijianzhu.purchaseativity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.PurchaseActivity;
import com.lorvatia.dadijianzhu.alipay.PayResult;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.AliPay;
import com.lorvatia.dadijianzhu.entity.Deposit;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.Personal;
import com.lorvatia.dadijianzhu.entity.UnionPay;
import com.lorvatia.dadijianzhu.entity.WeixinPay;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.unionpay.UPPayAssistEx;

/***
 * 支付
 * 
 *
 */
public class PurchasePayActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Passed unchanged as the last argument of UPPayAssistEx.startPay in payByUnion.
	 */
	String serverMode = "00";

	private TextView deposit;

	/**
	 * Filled from the deposit extra only when action_type is 4; for other types the amount shown
	 * comes from the server response in initData instead.
	 */
	String deposit_money = "";
	/**
	 * Copied from the launching Intent and sent with every request this screen makes.
	 */
	String id = "";
	/**
	 * Also decides where startIntentTo navigates after a successful payment, and whether the
	 * amount due is read from the Intent or fetched.
	 */
	String action_type = "";

	// 标识支付方式
	String payType = "balance_pay";

	private RelativeLayout balancePay; // 余额支付

	/**
	 * Rewritten by getDepositMoney with the user's balance in brackets once the server answers.
	 */
	private TextView balanceText;

	private RelativeLayout alipayPay; // 支付宝支付

	private RelativeLayout wxPay; // 微信支付

	private RelativeLayout unionPay; // 银联支付

	private Button pay; // 支付按钮

	// ---标识图片---

	private ImageView balanceImg;

	private ImageView alipayImg;

	private ImageView wxImg;

	private ImageView unionImg;

	/**
	 * Created in initView with the app id; paybyweixin registers that id again right before each
	 * sendReq.
	 */
	IWXAPI iwxapi;

	// -------支付-------

	public static final int SDK_PAY_FLAG = 94438;
	/**
	 * Brings the Alipay result back to the thread that created the activity, because PayTask.pay
	 * runs on a worker thread in paybyalipay while toasts and navigation need the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				PayResult payResult = new PayResult((String) msg.obj);
				payResult.getResult();

				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					showToast("支付成功");
					// Only a confirmed success navigates away; pending and failed results leave
					// the user here to try again.
					startIntentTo();
				} else {
					// “8000”代表支付结果还在等待确认
					if (TextUtils.equals(resultStatus, "8000")) {
						showToast("支付结果确认中");

					} else {
						// 其他值判断为支付失败
						showToast("支付失败");

					}
				}
				break;
			}

			default:
				break;
			}
		};
	};

	// -------支付-------

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.title_back, null);
		titleBar.setLeftView(back);

		TextView title = (TextView) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.title_c_textview, null);
		title.setText("支付");
		titleBar.setCenterView(title);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				// Closes the screen through the inherited back handling, the same as the system
				// back key.
				PurchasePayActivity.super.onBackPressed();

			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_purchase_pay);
		// The true flag asks the WeChat SDK to check the app signature.
		iwxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true);

		final Intent intent = getIntent();
		if (intent != null) {
			id = intent.getStringExtra("id");
			action_type = intent.getStringExtra("action_type");
			// For type 4 the amount arrives with the Intent, so no amount request is made later.
			if (action_type.equals("4")) {
				deposit_money = intent.getStringExtra("deposit");
			}

		}
		// Views must be bound before getDepositMoney and initData run, because their callbacks
		// write into balanceText and deposit; this call also registers the receiver.
		initViews();

		// The balance is fetched for every action type, while the amount due is fetched only when
		// it did not come in the Intent.
		getDepositMoney();
		if (action_type.equals("4")) {
			deposit.setText(deposit_money);

		} else {
			initData();
		}
	}

	/**
	 * Posts the session and user id, then shows alldeposit_cost as the balance. A status other
	 * than "1" shows the server's desc in a dialog; parse errors are only logged and request
	 * failures are ignored, so the label keeps its layout text.
	 */
	private void getDepositMoney() {
		JsonObject jo = new JsonObject();
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.appUser_getOwnerInfosBypt, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Personal res = new Gson().fromJson(rawRes,
									Personal.class);
							// Personal's status is a String and is compared with equals, whereas
							// MsgCode in payByBalance holds an int.
							if (res.getStatus().equals("1")) {
								balanceText.setText("余额支付(￥"
										+ res.getInfos().getAlldeposit_cost()
										+ ")");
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
				}), true);
	}

	/**
	 * Asks for the amount due for this id and action_type and writes deposit_cost into the deposit
	 * label, which isDepositZero later reads back. A non-"1" status leaves the label unchanged
	 * without any message.
	 */
	private void initData() {
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type", action_type);
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.commonRate_getDepositBypt, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							Deposit res = new Gson().fromJson(rawRes,
									Deposit.class);
							if (res.getStatus().equals("1")) {
								deposit.setText(res.getInfos().getDeposit_cost());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				}), true);
	}

	private void initViews() {
		deposit = (TextView) findViewById(R.id.deposit);

		balancePay = (RelativeLayout) findViewById(R.id.balance_pay);
		balancePay.setOnClickListener(this);
		balanceText = (TextView) findViewById(R.id.balance_text);

		alipayPay = (RelativeLayout) findViewById(R.id.alipay_pay);
		alipayPay.setOnClickListener(this);

		wxPay = (RelativeLayout) findViewById(R.id.wx_pay);
		wxPay.setOnClickListener(this);

		unionPay = (RelativeLayout) findViewById(R.id.union_pay);
		unionPay.setOnClickListener(this);

		pay = (Button) findViewById(R.id.pay);
		pay.setOnClickListener(this);

		balanceImg = (ImageView) findViewById(R.id.balance_img);
		balanceImg.setSelected(true);

		alipayImg = (ImageView) findViewById(R.id.alipay_img);

		wxImg = (ImageView) findViewById(R.id.wx_img);

		unionImg = (ImageView) findViewById(R.id.union_img);

		// The action strings must match the senders exactly, including pay_cancle.
		IntentFilter filter = new IntentFilter();
		filter.addAction("pay_success");
		filter.addAction("pay_fail");
		filter.addAction("pay_cancle");
		registerReceiver(receiver, filter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay:
			// A zero amount always goes through the balance endpoint whatever method is selected;
			// for example, a label of "0.00元" parses to 0 and skips the third-party channels.
			if (isDepositZero()) {
				payByBalance();
				break;
			}
			if (payType.equals("balance_pay")) {
				payByBalance();

			} else if (payType.equals("wx_pay")) {
				paybyweixin();
			} else if (payType.equals("alipay_pay")) {
				paybyalipay();
			} else {
				// Any payType other than the three values above falls to UnionPay.
				payByUnion();
			}
			break;
		case R.id.balance_pay:
			// payType and the icon state are set together so the button pays with the method the
			// user sees selected.
			payType = "balance_pay";
			selectPayType(R.id.balance_pay);
			break;
		case R.id.alipay_pay:
			payType = "alipay_pay";
			selectPayType(R.id.alipay_pay);
			break;
		case R.id.wx_pay:
			payType = "wx_pay";
			selectPayType(R.id.wx_pay);
			break;
		case R.id.union_pay:
			payType = "union_pay";
			selectPayType(R.id.union_pay);
			break;
		}
	}

	/**
	 * Reads the amount back from the label after stripping the yuan sign, so "12.5元" gives 12.5
	 * and returns false. Text that fails to parse, such as an empty label before initData answers,
	 * leaves price at 0 and counts as zero.
	 */
	private boolean isDepositZero() {
		float price = 0;
		try {
			price = Float.parseFloat(deposit.getText().toString().replace("元", ""));
		} catch (Exception e) {
		}

		return price == 0;
	}

	/**
	 * Asks the server to charge the account balance. Status 1 toasts and navigates through
	 * startIntentTo; any other status shows the server's desc.
	 */
	private void payByBalance() {
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type", action_type);
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.payRecord_payByAccountCost, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							MsgCode res = new Gson()
									.fromJson(rawRes, MsgCode.class);
							if (res.getStatus() == 1) {
								showToast("恭喜您支付成功!");
								startIntentTo();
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
				}), true);
	}

	/**
	 * Picks the next screen by action_type. Types 2, 6 and 8 return to MainActivity with Fragment
	 * set to Notify; types 3 and 4 return to PurchaseActivity with the item extra; any other type
	 * stays on this screen without finishing.
	 */
	private void startIntentTo() {
		if (action_type.equals("2")) {
			Intent intent = new Intent(this, MainActivity.class);
			// CLEAR_TOP removes activities above an existing instance of the target from the back
			// stack, so back does not lead to this payment screen again.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Fragment", "Notify");
			startActivity(intent);
			finish();
		} else if (action_type.equals("3") || action_type.equals("4")) {
			Intent intent = new Intent(this, PurchaseActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("item", "团购");
			startActivity(intent);
			finish();
		} else if (action_type.equals("6")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Fragment", "Notify");
			startActivity(intent);
			finish();
		} else if (action_type.equals("8")) {
			Intent intent = new Intent(this, MainActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("Fragment", "Notify");
			startActivity(intent);
			finish();
		}
	}

	// 银联支付
	private void payByUnion() {
		// Asks the server to build a UnionPay order and passes the trimmed order string with
		// serverMode to UPPayAssistEx.startPay. The outcome comes back through onActivityResult.
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type", action_type);
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.payRecord_builPayByYinl, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							UnionPay res = new Gson().fromJson(rawRes,
									UnionPay.class);
							if (res.getStatus().equals("1")) {
								UPPayAssistEx
										.startPay(
												PurchasePayActivity.this,
												null,
												null,
												res.getPayMap().getUnionpay()
														.trim(), serverMode);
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
				}), true);
	}

	// 微信支付
	private void paybyweixin() {
		// Fills a PayReq field by field from the server's payInfos and sends it to the WeChat app.
		// No result is returned here; the screen reacts only to the broadcasts that receiver
		// handles.
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type", action_type);
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.payRecord_builPayByWx, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							WeixinPay weixinPay = new Gson().fromJson(rawRes,
									WeixinPay.class);
							if (weixinPay.getStatus().equals("1")) {
								/**
								 * 调用api来启动微信
								 */
								PayReq req = new PayReq();
								// appId
								req.appId = weixinPay.getPayMap().getPayInfos()
										.getAppid();
								// 商户号
								req.partnerId = weixinPay.getPayMap()
										.getPayInfos().getPartnerid();
								req.prepayId = weixinPay.getPayMap()
										.getPayInfos().getPrepayid();
								req.nonceStr = weixinPay.getPayMap()
										.getPayInfos().getNoncestr();
								req.timeStamp = weixinPay.getPayMap()
										.getPayInfos().getTimestamp();
								req.packageValue = weixinPay.getPayMap()
										.getPayInfos().getPackageX();
								req.sign = weixinPay.getPayMap().getPayInfos()
										.getPaySign();
								iwxapi.registerApp("WX_APP_ID_PLACEHOLDER");
								iwxapi.sendReq(req);

							} else {
								showTipDialog(weixinPay.getDesc(), -1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				}), true);
	}

	/**
	 * Gets an order string from the server and runs PayTask.pay on a new thread, since the call
	 * blocks until the Alipay flow ends. The result string is posted to mHandler under
	 * SDK_PAY_FLAG, where resultStatus decides the outcome.
	 */
	private void paybyalipay() {
		JsonObject jo = new JsonObject();
		jo.addProperty("action_type", action_type);
		jo.addProperty("id", id);
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "",
				Http.payRecord_builPayByAli, jo.toString(),
				new NetWorkTask.OnTaskDoneCallBack() {

					@Override
					public void onTaskDoneSucess(String rawRes, int taskId,
							String taskTag) {
						try {
							AliPay aliPay = new Gson().fromJson(rawRes,
									AliPay.class);
							if (aliPay.getStatus().equals("1")) {
								final String pay_str = aliPay.getPayInfos()
										.getPayInfos();
								Runnable payRunnable = new Runnable() {

									@Override
									public void run() {
										PayTask alipay = new PayTask(
												PurchasePayActivity.this);
										String result = alipay.pay(pay_str,
												true);

										Message msg = new Message();
										msg.what = SDK_PAY_FLAG;
										msg.obj = result;
										mHandler.sendMessage(msg);
									}
								};

								// 必须异步调用
								Thread payThread = new Thread(payRunnable);
								payThread.start();

							} else {
								showTipDialog(aliPay.getDesc(), -1);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onTaskDoneFail(String rawRes, int taskId,
							String taskTag) {

					}
				}), true);
	}

	// 选择支付方式
	private void selectPayType(int id) {

		// At most one icon ends up selected because each is compared against the same id; an id
		// matching none clears all four.
		balanceImg.setSelected(id == R.id.balance_pay);
		alipayImg.setSelected(id == R.id.alipay_pay);
		wxImg.setSelected(id == R.id.wx_pay);
		unionImg.setSelected(id == R.id.union_pay);

	}

	/**
	 * Success navigates the same way as the other channels, while failure and cancel only show a
	 * toast.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("pay_success")) {
				showToast("支付成功");
				startIntentTo();
			} else if (action.equals("pay_fail")) {
				showToast("支付失败");
			} else if (action.equals("pay_cancle")) {
				showToast("支付取消");
			}
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in initViews so the receiver is not left registered after
		// the activity is destroyed.
		unregisterReceiver(receiver);
	}

	/**
	 * 处理银联手机支付控件返回的支付结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// requestCode is not checked, so any result carrying a pay_result extra is treated as a
		// UnionPay outcome; results without data are ignored.
		if (data == null) {
			return;
		}

		String str = data.getExtras().getString("pay_result");
		// Matching is case-insensitive, and any other value shows no message.
		if (str.equalsIgnoreCase("success")) {
			showToast(" 支付成功！ ");
			startIntentTo();
		} else if (str.equalsIgnoreCase("fail")) {
			showToast(" 支付失败！ ");
		} else if (str.equalsIgnoreCase("cancel")) {
			showToast(" 你已取消了本次订单的支付！ ");
		}
	}
}

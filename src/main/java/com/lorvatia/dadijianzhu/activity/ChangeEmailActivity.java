/*
 * Lets a logged-in user bind a new email address in two server round trips: a verification code is
 * first requested for the typed address, then the address and code are submitted with the session.
 * Both steps check the address against the same email pattern first, and the submit step also
 * needs a non-empty code. A successful submit returns RESULT_OK and closes the screen, and server
 * refusals appear in a tip dialog with the server's desc.
 */
package com.lorvatia.dadijianzhu.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.view.TimeButton;

public class ChangeEmailActivity extends BaseActivity implements View.OnClickListener {

	private EditText newEmail;
	/**
	 * Code button; its countdown starts only after the server confirms the code was sent, so a
	 * refused request leaves it clickable.
	 */
	private TimeButton veriCode;
	private EditText code;
	private Button summit;

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.title_back, null);
		titleBar.setLeftView(back);
		TextView title = (TextView) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.title_c_textview, null);
		title.setText("换绑邮箱");
		titleBar.setCenterView(title);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				ChangeEmailActivity.super.onBackPressed();
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_change_email);
		initViews();
	}

	private void initViews() {
		newEmail = (EditText) findViewById(R.id.new_email);
		veriCode = (TimeButton) findViewById(R.id.veri_code);
		veriCode.setOnClickListener(this);
		code = (EditText) findViewById(R.id.code);
		summit = (Button) findViewById(R.id.summit);
		summit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.summit:
			isEmpTy();
			break;
		case R.id.veri_code:
			if (TextUtils.isEmpty(newEmail.getText().toString())) {
				showToast("请输入新的邮箱地址");
			} else if (!newEmail
					.getText()
					.toString()
					.matches(
							"^[a-z0-9A-Z]([_`{|\\-\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
				showToast("邮箱格式不对");
			} else {
				getVericode(newEmail.getText().toString());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 获取验证码
	 */
	private void getVericode(String emai) {
		JsonObject jo = new JsonObject();
		jo.addProperty("type", "3");
		jo.addProperty("email", emai);
		// app.user must already hold the logged-in user here, since its id is read directly.
		jo.addProperty("user_id", app.user.getUser_id());

		doHttpRequest(
				new SafeNetWorkTask(0, "",
						Http.login_getEmailCheckCodeByOrdinaryUser, jo
								.toString(),
						new NetWorkTask.OnTaskDoneCallBack() {

							@Override
							public void onTaskDoneSucess(String rawRes,
									int requestType, String tag) {
								// A parse failure, or a null result from Gson such as for an empty
								// body, throws inside the try and is only printed, so the user
								// sees no message.
								try {
									MsgCode res = new Gson().fromJson(rawRes,
											MsgCode.class);
									if (res.getStatus() == 1) {
										veriCode.startCountdown();
										showToast("验证码已发送");
									} else {
										showTipDialog(res.getDesc(), -1);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onTaskDoneFail(String rawRes,
									int requestType, String tag) {
								Toast.makeText(getApplicationContext(),
										"注册失败", Toast.LENGTH_SHORT).show();
							}
						}), true);
	}

	/**
	 * Validates in order and stops at the first problem: empty address, bad format, empty code. It
	 * does not check that a code was requested first.
	 */
	private void isEmpTy() {
		if (TextUtils.isEmpty(newEmail.getText().toString())) {
			showToast("邮箱地址不能为空");
		} else if (!newEmail
				.getText()
				.toString()
				.matches(
						"^[a-z0-9A-Z]([_`{|\\-\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
			showToast("邮箱格式不对");
		} else if (TextUtils.isEmpty(code.getText().toString())) {
			showToast("验证码不能为空");
		} else {
			startToSummit();
		}
	}

	private void startToSummit() {
		JsonObject jo = new JsonObject();
		jo.addProperty("verific_code", code.getText().toString());
		jo.addProperty("email", newEmail.getText().toString());
		// The session id and user id from app.user tie the change to the current login.
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		doHttpRequest(
				new SafeNetWorkTask(0, "",
						Http.appUser_changeEmailBypt, jo.toString(),
						new NetWorkTask.OnTaskDoneCallBack() {

							@Override
							public void onTaskDoneSucess(String rawRes,
									int requestType, String tag) {
								try {
									MsgCode res = new Gson().fromJson(rawRes,
											MsgCode.class);
									if (res.getStatus() == 1) {
										showToast("邮箱换绑成功");
										Intent intent = new Intent();
										// RESULT_OK with an empty intent tells the caller the
										// binding changed; the new address is not passed back.
										setResult(Activity.RESULT_OK, intent);
										finish();
									} else {
										showTipDialog(res.getDesc(), -1);
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							@Override
							public void onTaskDoneFail(String rawRes,
									int requestType, String tag) {
								Toast.makeText(getApplicationContext(),
										"邮箱换绑失败", Toast.LENGTH_SHORT).show();
							}
						}), true);
	}
}

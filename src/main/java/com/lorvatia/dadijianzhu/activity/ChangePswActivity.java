/*
 * Changes the login password. Both fields must be non-empty, and then the old and new passwords
 * are sent as 32-character MD5 hashes with the current session and user id. On success the stored
 * account and password and the in-memory user fields are wiped and the login screen opens, so the
 * user must sign in again. A server refusal appears in a tip dialog.
 */
package com.lorvatia.dadijianzhu.activity;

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
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class ChangePswActivity extends BaseActivity {

	private EditText oldPsw;
	private EditText newPsw;
	private Button summit;

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.title_back, null);
		titleBar.setLeftView(back);
		TextView title = (TextView) LayoutInflater
				.from(getApplicationContext()).inflate(
						R.layout.title_c_textview, null);
		title.setText("修改密码");
		titleBar.setCenterView(title);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {
			}

			@Override
			public void onLeftClick(View v) {
				ChangePswActivity.super.onBackPressed();
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_change_psw);
		initViews();
	}

	private void initViews() {
		oldPsw = (EditText) findViewById(R.id.old_psw);
		newPsw = (EditText) findViewById(R.id.new_psw);
		summit = (Button) findViewById(R.id.summit);
		summit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				isEmpty();
			}
		});
	}

	/**
	 * Checks only that each field is filled, old password first; no length or format rules are
	 * applied.
	 */
	private void isEmpty() {
		if (TextUtils.isEmpty(oldPsw.getText().toString())) {
			showToast("原密码不能为空");
		} else if (TextUtils.isEmpty(newPsw.getText().toString())) {
			showToast("新密码不能为空");
		} else {
			summit();
		}
	}

	private void summit() {
		JsonObject jo = new JsonObject();
		// Only hashes leave the device; each raw field text goes through MD5.get32MD5.
		jo.addProperty("new_login_pwd", MD5.get32MD5(newPsw.getText()
				.toString()));
		jo.addProperty("old_login_pwd", MD5.get32MD5(oldPsw.getText()
				.toString()));
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		doHttpRequest(
				new SafeNetWorkTask(0, "",
						Http.login_updateLoginPwd, jo.toString(),
						new NetWorkTask.OnTaskDoneCallBack() {

							@Override
							public void onTaskDoneSucess(String rawRes,
									int requestType, String tag) {
								// A parse failure or null result is caught and printed, so no
								// message is shown in that case.
								try {
									MsgCode res = new Gson().fromJson(rawRes,
											MsgCode.class);
									if (res.getStatus() == 1) {
										showToast("修改密码成功");
										// Credentials are cleared before the login screen opens;
										// other screens, such as the category picker's publish
										// button, treat an empty stored password as logged out.
										cleardata();
										startActivity(new Intent(
												ChangePswActivity.this,
												LoginActivity.class));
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
										"注册失败", Toast.LENGTH_SHORT).show();
							}
						}), true);
	}

	/**
	 * Resets the stored account and password through Data and blanks the session and profile
	 * fields of app.user; the user object itself stays, only its fields are emptied.
	 */
	private void cleardata() {
		Data.setAccount(this, "");
		Data.setPassword(this, "");
		app.user.setSessionid("");
		app.user.setUser_id("");
		app.user.setCompany_id("");
		app.user.setStatus("");
		app.user.setCompany_name("");
		app.user.setUser_phone("");
	}

}

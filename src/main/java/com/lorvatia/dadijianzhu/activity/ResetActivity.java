/*
 * Runs the password-reset screen, where the user gives a phone number, gets an SMS code through a
 * CaptchaDialog and types the new password twice. The code button and the confirm button share the
 * same phone check, and confirm then goes through isEmpty, which also requires the two password
 * fields to match. resetPsw posts the code, the MD5 of the new password and the phone number. On
 * status 1 it saves the account and password through Data and moves to LoginActivity, without
 * clearing the in-memory user first.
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
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.view.CaptchaDialog;
import com.lorvatia.dadijianzhu.view.TimeButton;

public class ResetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * newpassword holds the new password and password holds its repeat; isEmpty compares the two
     * exactly.
     */
    private EditText account, verticodeEdit, newpassword, password;
    private Button confirm;
    private TimeButton veriCode;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        // The title text is set in code here, replacing whatever text the inflated layout carries.
        title.setText("重设密码");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ResetActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, because every findViewById there reads from it.
        setMyContentView(R.layout.activity_reset);
        initViews();
    }

    private void initViews() {
        account = (EditText) findViewById(R.id.account);
        veriCode = (TimeButton) findViewById(R.id.veri_code);
        veriCode.setOnClickListener(this);
        verticodeEdit = (EditText) findViewById(R.id.code);
        newpassword = (EditText) findViewById(R.id.newpassword);
        password = (EditText) findViewById(R.id.password);
        confirm = (Button) findViewById(R.id.confirm);
        confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.veri_code:  //获取验证码
                String phoneNum = account.getText().toString();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("请输入手机号");
                } else {
                    // The number must have exactly 11 digits and start with 1. For example,
                    // 15912345678 passes, 1591234567 fails on length and 05912345678 fails on its
                    // leading digit.
                    if (phoneNum.length() != 11
                            || !phoneNum.matches("^1\\d{10}$")) {
                        showToast("手机号码不正确，请重新输入");
                    } else {
                        // The dialog gets the number and type 2, and the countdown starts only in
                        // its success callback.
                        showCaptchDialog(phoneNum);
                    }
                }
                break;
            case R.id.confirm:  //确认重设
                isEmpty();
                break;
            default:
                break;
        }
    }

    /**
     * Checks phone, code, new password and then the match, in that order; the first failure shows
     * its toast and returns without sending a request.
     */
    private void isEmpty() {
        String phoneNum = account.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            showToast("请输入手机号");
        } else {
            if (phoneNum.length() != 11
                    || !phoneNum.matches("^1\\d{10}$")) {
                showToast("手机号码不正确，请重新输入");
            } else {
                String code = verticodeEdit.getText().toString();
                if (TextUtils.isEmpty(code)) {
                    showToast("验证码不能为空");
                } else {
                    String psw = newpassword.getText().toString();
                    String confirm_psw = password.getText().toString();
                    if (TextUtils.isEmpty(psw)) {
                        showToast("密码不能为空");
                    } else if (!psw.equals(confirm_psw)) {
                        showToast("两次密码不一样");
                    } else {
                        // The password is hashed here, before resetPsw, so resetPsw receives the
                        // MD5 value and not the raw text.
                        resetPsw(phoneNum, code, MD5.get32MD5(psw));
                    }
                }
            }
        }
    }

    /**
     * 重设密码
     */
    private void resetPsw(String phoneNum, String code, String psw) {
        // Expects psw to be hashed already by the caller and sends it as user_login_pwd along with
        // the code and the phone.
        JsonObject jo = new JsonObject();
        jo.addProperty("verific_code", code);
        jo.addProperty("user_login_pwd", psw);
        jo.addProperty("user_login_name", phoneNum);
        doHttpRequest(new SafeNetWorkTask(0,
                "", "http://203.0.113.10:8080/ddzs/login_forgetLoginPwd.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    // A parse error, or the null that Gson returns for an empty body, ends in the
                    // catch and the 修改失败 toast.
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("修改成功");
                        Data.setAccount(ResetActivity.this, account.getText().toString());
                        // Stores the raw text of the field, not the hash sent in the request.
                        Data.setPassword(ResetActivity.this, newpassword.getText().toString());
                        startActivity(new Intent(ResetActivity.this, LoginActivity.class));
                        // finish drops this screen, so going back from LoginActivity does not
                        // reopen the reset form.
                        finish();
                    } else {
                        // Any status other than 1 shows the server's desc and keeps the form as
                        // entered.
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("修改失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // The failure callback shows a short toast and leaves the form filled.
                Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
            }
        }), true);
    }

    /**
     * 获取验证码请求
     */
    private void getVericode(String phoneNum) {
        // Type 2 is sent here, where the sign-up screen sends 1; otherwise the request matches
        // that screen's code request, with the phone under user_login_name.
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "2");
        jo.addProperty("user_login_name", phoneNum);
        doHttpRequest(new SafeNetWorkTask(0,
                "", "http://203.0.113.10:8080/ddzs/login_getPhoneCheckCodeByOrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        veriCode.startCountdown();
                        showToast("验证码已发送");
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    // A parse failure here is only logged, with no message to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
            }
        }), true);
    }

    private void showCaptchDialog(String phone) {
        // Uses type 2 to match this screen's code request, and success starts the same countdown
        // as the direct request path.
        new CaptchaDialog(this)
                .setType(2)
                .setPhone(phone)
                .setOnSuccessListener(new CaptchaDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess() {
                        veriCode.startCountdown();
                        showToast("验证码已发送");
                    }
                })
                .show();
    }
}

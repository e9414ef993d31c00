/*
 * Runs the sign-up screen for an ordinary user, who enters a phone number, requests an SMS
 * verification code and then submits that code with a chosen password. The code button checks the
 * phone number and opens a CaptchaDialog, and that dialog's success callback starts the TimeButton
 * countdown. The register button goes through isEmpty, which checks phone, code and password in
 * that order and only then calls registerApp to post a JSON body. On a status of 1 the stored
 * login and the in-memory user are reset, the new account is saved through Data, and control
 * passes to MainActivity.
 */
package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.lorvatia.dadijianzhu.entity.Register;
import com.lorvatia.dadijianzhu.view.CaptchaDialog;
import com.lorvatia.dadijianzhu.view.TimeButton;

public class RegisterActivity extends BaseActivity implements View.OnClickListener{
    /**
     * These views are looked up once in initViews and stay null until initView has run; click
     * listeners are attached only after the lookup, so the handlers can rely on them.
     */
    private EditText account,verticodeEdit,newpassword;
    private Button register;
    private TextView agreement;
    /**
     * The same TimeButton starts the captcha flow when tapped and shows the resend countdown once
     * a code has been sent.
     */
    private TimeButton veriCode;

    @Override
    protected void initTitle(CustomTitleBar titleBar){
        View back = LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                RegisterActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
        titleBar.setLineGone();
    }

    @Override
    protected void initView(RelativeLayout mContentView){
        // The layout must be set before initViews, because every findViewById there reads from it.
        setMyContentView(R.layout.activity_register);
        initViews();
    }

    private void initViews(){
        account = (EditText) findViewById(R.id.account);
        veriCode = (TimeButton) findViewById(R.id.veri_code);
        veriCode.setOnClickListener(this);
        verticodeEdit = (EditText) findViewById(R.id.code);
        newpassword = (EditText) findViewById(R.id.newpassword);
        agreement = (TextView) findViewById(R.id.agreement);
        // Restyles the text that the layout supplies before the click listener is attached.
        setTextColor(agreement);
        agreement.setOnClickListener(this);
        register = (Button) findViewById(R.id.register);
        register.setOnClickListener(this);
    }

    /**
     * Splits the text at a fixed index of 7, giving characters 0 to 6 style2 and the rest style1;
     * for a 12-character text that is 0–6 and 7–11. The text needs at least 7 characters, because
     * setSpan throws when an end index passes the text length.
     */
    private void setTextColor(TextView textView){
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new TextAppearanceSpan(this, R.style.style2),
                0, 7, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style1),
                7, textView.getText().toString().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    @Override
    public void onClick(View v){
        switch(v.getId()){
            case R.id.veri_code:  //获取验证码
                String phoneNum = account.getText().toString();
                if(TextUtils.isEmpty(phoneNum)){
                    showToast("请输入手机号");
                }else{
                    // A number passes only if it has exactly 11 digits and starts with 1. For
                    // example, 13800138000 passes, 23800138000 fails on its first digit and a
                    // 10-digit entry fails on length. An empty field has already been caught by
                    // its own prompt above.
                    if(phoneNum.length() != 11
                            || !phoneNum.matches("^1\\d{10}$")){
                        showToast("手机号码不正确，请重新输入");
                    }else{
                        // No request is sent here: the dialog gets the number and type 1, and the
                        // countdown starts only from its success callback.
                        showCaptchDialog(phoneNum);
                    }
                }
                break;
            case R.id.register:  //注册
                isEmpty();
                break;
            case R.id.agreement:  //注册协议
                Intent intent = new Intent(this, ProvisionActivity.class);
                intent.putExtra("copy_code", "zcxy");
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Checks phone, then code, then password; the first failure shows its toast and stops, so each
     * tap shows at most one message. Only when all three pass does it call registerApp, passing
     * the password as typed.
     */
    private void isEmpty(){
        String phoneNum = account.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            showToast("请输入手机号");
        }else{
            if(phoneNum.length() != 11
                    || !phoneNum.matches("^1\\d{10}$")){
                showToast("手机号码不正确，请重新输入");
            }else{
                String code = verticodeEdit.getText().toString();
                if(TextUtils.isEmpty(code)){
                    showToast("验证码不能为空");
                }else{
                    String psw = newpassword.getText().toString();
                    if(TextUtils.isEmpty(psw)){
                        showToast("密码不能为空");
                    }else{
                        registerApp(phoneNum, code, psw);
                    }
                }
            }
        }
    }

    /**
     * 普通用户注册
     */
    private void registerApp(String phoneNum, String code, String psw){
        // The password is hashed with MD5.get32MD5 here, so callers pass the raw text, while phone
        // and code are sent as typed.
        JsonObject jo = new JsonObject();
        jo.addProperty("user_login_pwd",  MD5.get32MD5(psw));
        jo.addProperty("user_phone", phoneNum);
        jo.addProperty("verific_code", code);
        // The body is the JSON string, and the result comes back through the callback below, whose
        // success branch gets the raw response text.
        doHttpRequest(new SafeNetWorkTask(0,
                "", "http://203.0.113.10:8080/ddzs/login_register2OrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                    // A malformed body makes Gson throw, and an empty one yields null so that
                    // getStatus throws; both are caught below and shown as 注册失败.
                    Register res = new Gson().fromJson(rawRes, Register.class);
                    if(res.getStatus() == 1){
                        showToast("注册成功");
                        // cleardata must run before the two Data calls: it blanks the stored
                        // account and password, so calling it afterwards would erase the values
                        // just saved.
                        cleardata();
                        Data.setAccount(RegisterActivity.this, account.getText().toString());
                        // Saves the text of the password field, not the MD5 value sent in the
                        // request.
                        Data.setPassword(RegisterActivity.this, newpassword.getText().toString());
                        startActivity(new Intent(RegisterActivity.this,
                                MainActivity.class));
                        // finish removes the sign-up screen, so going back from MainActivity does
                        // not return here.
                        finish();
                    }else{
                        // Any status other than 1 shows the server's desc text in a tip dialog and
                        // leaves the entered fields in place.
                        showTipDialog(res.getDesc(), -1);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    showToast("注册失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // The failure callback shows only a short toast and keeps the form filled, so the
                // user can submit again.
                Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
            }
        }), true);
    }

    /**
     * Type 1 is sent with the phone number on this screen; the reset screen passes 2 instead.
     */
    private void showCaptchDialog(String phone){
        new CaptchaDialog(this)
                .setType(1)
                .setPhone(phone)
                .setOnSuccessListener(new CaptchaDialog.OnSuccessListener() {
                    @Override
                    public void onSuccess(){
                        veriCode.startCountdown();
                        showToast("验证码已发送");
                    }
                })
                .show();
    }

    /**
     * 获取验证码请求
     */
    private void getVericode(String phoneNum){
        // Builds a direct code request with type 1 and the phone under user_login_name; on status
        // 1 it starts the same countdown as the dialog path, and otherwise it shows desc.
        JsonObject jo = new JsonObject();
        jo.addProperty("type", "1");
        jo.addProperty("user_login_name", phoneNum);
        doHttpRequest(new SafeNetWorkTask(0,
                "", "http://203.0.113.10:8080/ddzs/login_getPhoneCheckCodeByOrdinaryUser.action", jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try{
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if(res.getStatus() == 1){
                        veriCode.startCountdown();
                        showToast("验证码已发送");
                    }else{
                        showTipDialog(res.getDesc(), -1);
                    }
                }catch (Exception e){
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

    /**
     * 清除用户信息
     */
    private void cleardata(){
        // Blanks both the persisted login in Data and the session and profile fields of the shared
        // app.user, so nothing of an earlier user remains when the new account is saved.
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

package com.lorvatia.dadijianzhu.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.base.BaseActivityManager;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Login;

public class LoginActivity extends BaseActivity implements View.OnClickListener{
    private EditText account,
            password;
    private Button login;
    private TextView forgetpsw,
            register;
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView centerView = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        titleBar.setCenterView(centerView);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener(){
            @Override
            public void onLeftClick(View arg0) {
                BaseActivityManager.getInstance().finishAllActivity();
                startActivity(new Intent(LoginActivity.this,MainActivity.class));
                finish();
            }

            @Override
            public void onRightClick(View arg0) {

            }
        });

        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
        titleBar.setLineGone();
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_login);
        controlOnresum(true);
        initViews();
        cleardata();
    }

    private void initViews(){
        account = (EditText) findViewById(R.id.account);
        password = (EditText) findViewById(R.id.password);
        login = (Button) findViewById(R.id.login);
        login.setOnClickListener(this);
        forgetpsw = (TextView) findViewById(R.id.forgetpsw);
        forgetpsw.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetpsw.setOnClickListener(this);
        register = (TextView) findViewById(R.id.register);
        register.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.login:
                isEmpty();
                break;
            case R.id.forgetpsw:
                startActivity(new Intent(this,ResetActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this,RegisterActivity.class));
                break;
            default:
                break;
        }
    }
    private void isEmpty(){
        String phoneNum = account.getText().toString();
        if(TextUtils.isEmpty(phoneNum)){
            showToast("请输入手机号");
        }else{
            String psw = password.getText().toString();
            if(TextUtils.isEmpty(psw)){
                showToast("密码不能为空");
            }else {
                Login(phoneNum,MD5.get32MD5(psw));
            }
        }

    }


    /**
     * 登录
     * @param phoneNum
     * @param psw
     */
    private void Login(String phoneNum , String psw){
        JsonObject jo = new JsonObject();
        jo.addProperty("platfrom","android");
        jo.addProperty("user_login_name",phoneNum);
        jo.addProperty("user_login_pwd",psw);
        doHttpRequest(new SafeNetWorkTask(0,"", "http://203.0.113.10:8080/ddzs/login_byAppOrdinaryUser.action", jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {

            @Override
            public void onTaskDoneSucess(String arg0, int arg1, String arg2) {
                try {
                    Login res = new Gson().fromJson(arg0, Login.class);
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    }else{
                        showTipDialog(res.getDesc(),-1);
                    }

                }catch(Exception e){
                    e.printStackTrace();
                    showToast("登录失败");
                }
            }

            @Override
            public void onTaskDoneFail(String arg0, int arg1, String arg2) {
                Toast.makeText(getApplicationContext(),"网络连接错误",Toast.LENGTH_SHORT).show();
            }
        }), true);
    }

    private void handlData(Login res){
        app.user.setSessionid(res.getSessionid());
        app.user.setUser_id(res.getResultInfos().getUser_id());
        app.user.setCompany_id(res.getResultInfos().getCompany_id());
        app.user.setCompany_name(res.getResultInfos().getCompany_name());
        app.user.setUser_name(res.getResultInfos().getUser_name());
        app.user.setUser_phone(res.getResultInfos().getUser_phone());
        Data.setAccount(this,account.getText().toString());
        Data.setPassword(this,password.getText().toString());
        startActivity(new Intent(this,MainActivity.class));
        finish();
    }

    private void cleardata(){
        Data.setAccount(this,"");
        Data.setPassword(this,"");
        app.user.setSessionid("");
        app.user.setUser_id("");
        app.user.setCompany_id("");
        app.user.setStatus("");
        app.user.setCompany_name("");
        app.user.setUser_name("");
        app.user.setUser_phone("");
    }
}

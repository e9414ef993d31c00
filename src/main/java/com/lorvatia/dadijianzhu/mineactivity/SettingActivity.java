/*
 * Runs the settings screen and handles its actions. On start, initData fetches a copy text under
 * code "lx_wm" and stores its content as the contact phone number. The version row shows the
 * installed package's version name. Clicks open the terms, feedback and about screens or place a
 * call to the stored number. Exit logs out on the server; cleardata then wipes the saved
 * credentials and the shared app.user fields before every activity is finished and the login
 * screen is opened.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.base.BaseActivityManager;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.Provision;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout serviceTreaty, feedback, version, about, phone;
    private TextView versionText, exit;
    /**
     * Contact number taken from the copy text fetched in initData. It is "" until that request
     * succeeds, and the phone click checks for that.
     */
    String phoneNum = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("设置");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {

            }

            @Override
            public void onLeftClick(View v) {
                SettingActivity.super.onBackPressed();
            }
        });
        // The title bar uses mine_bg as its background here, while the wallet screen uses
        // title_bg.
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_setting);
        initViews();
        initData();
    }

    /**
     * The only request parameter is copy_code "lx_wm". The response is parsed as a Provision, the
     * same type ProvisionActivity-style copy texts use.
     */
    private void initData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("copy_code", "lx_wm");
        doHttpRequest(new SafeNetWorkTask(0, "",
                        Http.copyWriter_getCopyWriterBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Provision res = new Gson()
                                    .fromJson(rawRes, Provision.class);
                            if (res.getStatus().equals("1")) {
                                // The fetched content is stored as-is. Nothing is displayed until
                                // the phone row is tapped.
                                phoneNum = res.getContext();
                            } else {
                                // A status other than "1" shows the server's desc in a tip dialog,
                                // and phoneNum stays empty.
                                showTipDialog(res.getDesc(), -1);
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

    private void initViews() {
        serviceTreaty = (RelativeLayout) findViewById(R.id.service_treaty);
        serviceTreaty.setOnClickListener(this);
        phone = (RelativeLayout) findViewById(R.id.phone);
        phone.setOnClickListener(this);
        feedback = (RelativeLayout) findViewById(R.id.feedback);
        feedback.setOnClickListener(this);
        about = (RelativeLayout) findViewById(R.id.about);
        about.setOnClickListener(this);
        version = (RelativeLayout) findViewById(R.id.version);
        version.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version_text);
        exit = (TextView) findViewById(R.id.exit);
        exit.setOnClickListener(this);

        // The version name gets a "V" prefix, so "2.3" displays as "V2.3".
        versionText.setText("V" + getAppVersionName());
    }

    private String getAppVersionName() {
        // "1.0" is returned if the package lookup throws. If it succeeds, the package's
        // versionName replaces it.
        String versionName = "1.0";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo pi = pm.getPackageInfo(getPackageName(), 0x4000);
            versionName = pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone:
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast("手机号码为空");
                } else {
                    Intent phone_intent = new Intent(
                            Intent.ACTION_CALL,
                            Uri.parse("tel:" + phoneNum));
                    // ACTION_CALL needs the call permission, and startActivity throws
                    // SecurityException when that permission is not granted. In that case the
                    // fallback ACTION_DIAL only opens the dialer with the number filled in.
                    try {
                        startActivity(phone_intent);
                    } catch (SecurityException e) {
                        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum)));
                    }
                }
                break;
            case R.id.service_treaty:
                Intent intent = new Intent(this, ProvisionActivity.class);
                // Each copy code ("fw_tk" for terms, "gywm" for about) selects which text
                // ProvisionActivity loads.
                intent.putExtra("copy_code", "fw_tk");
                startActivity(intent);
                break;
            case R.id.feedback:
                startActivity(new Intent(this, FeedBackActivity.class));
                break;
            case R.id.about:
                Intent about_intent = new Intent(this, ProvisionActivity.class);
                about_intent.putExtra("copy_code", "gywm");
                startActivity(about_intent);
                break;
            case R.id.exit:
                exit();
                break;
            default:
                break;
        }
    }

    /**
     * Logs out on the server with the current session id. Local data is cleared after a
     * response with status 1. A failed request also clears local data and sends the user to login.
     */
    private void exit() {
        // The logout request carries only the session id. cleardata blanks that id afterwards, so
        // it must be read before that happens.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.login_logOutPlat,
                        jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            MsgCode res = new Gson().fromJson(rawRes,
                                    MsgCode.class);
                            // Status is compared here as an int, not as the string "1" used by the
                            // other responses. Any other value leaves the user logged in and shows
                            // a toast.
                            if (res.getStatus() == 1) {
                                cleardata();
                                // If finishing the tracked activities throws, the login screen is
                                // still started, but this activity is not finished on that path.
                                try {
                                    BaseActivityManager.getInstance().finishAllActivity();
                                    startActivity(new Intent(SettingActivity.this,
                                            LoginActivity.class));
                                    finish();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    startActivity(new Intent(SettingActivity.this,
                                            LoginActivity.class));
                                }

                            } else {
                                showToast("退出登录失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            showToast("退出登录失败");
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        // The server logout is not confirmed here, but local credentials are still
                        // wiped and the app is sent back to login.
                        cleardata();
                        BaseActivityManager.getInstance().finishAllActivity();
                        startActivity(new Intent(SettingActivity.this,
                                LoginActivity.class));
                        finish();
                    }
                }), true);
    }

    /**
     * The saved account and password are blanked through Data, and the session, user, company,
     * status and phone fields of the shared app.user are set to "". Any screen reading app.user
     * afterwards sees empty strings, not the old values.
     */
    private void cleardata() {
        Data.setAccount(this, "");
        Data.setPassword(this, "");
        app.user.setSessionid("");
        app.user.setUser_id("");
        app.user.setCompany_id("");
        app.user.setStatus("");
        app.user.setUser_phone("");
        app.user.setCompany_name("");
    }
}

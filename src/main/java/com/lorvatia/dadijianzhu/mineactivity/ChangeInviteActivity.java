/*
 * Replaces the user's invite code. The title's right button runs isEmpty, which checks the typed
 * code and only then calls summit. summit posts the code with the session and user id to
 * appUser_updateInfosBypt. Status 1 returns RESULT_OK to the caller and closes the screen. Other
 * statuses show the server's message in a dialog, and a response that cannot be parsed shows a
 * retry toast. inviteCode is only set in initView, so the title button relies on initView having
 * run first.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class ChangeInviteActivity extends BaseActivity {

    private EditText inviteCode;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("更换邀请");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                ChangeInviteActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * An empty field gets its own toast. Otherwise the code must match ^1\d{10}$, a '1' followed
     * by ten digits, and the regex by itself already requires exactly 11 characters. Example:
     * "13800001111" passes, while "23800001111" and "1380000111" both fail.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(inviteCode.getText().toString())){
            showToast("邀请码不能为空");
        } else if (inviteCode.getText().toString().length()!=11 || !inviteCode.getText().toString().matches("^1\\d{10}$")){
            showToast("邀请码不正确，请重新输入11位数字");
        }else{
            summit();
        }
    }

    private void summit() {
        JsonObject jo = new JsonObject();
        // The code is sent exactly as typed, under the key friend_code.
        jo.addProperty("friend_code", inviteCode.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_updateInfosBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("提交失败，请重试");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The content view must be set before initViews looks up invite_code in it.
        setMyContentView(R.layout.activity_change_invite);
        initViews();
    }

    private void initViews() {
        inviteCode = (EditText) findViewById(R.id.invite_code);
    }
}

/*
 * Shows one job posting fetched from the server and lets the user share it, collect or uncollect
 * it, and send their resume to it. The intent's "type" extra picks the detail endpoint and whether
 * the send-resume button is visible. initData posts the posting id to that endpoint, and handlData
 * fills the views. handlData also caches aim_id, recruitment_id, col_id and hanved_resume, which
 * the click handlers read later. Share, collect and send all send the user to LoginActivity first
 * when no password is stored. Sending a resume either prompts the user to create one or posts a
 * delivery request and returns to RecruitActivity.
 */
package com.lorvatia.dadijianzhu.recruitactivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.RecruitActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.entity.RecruitDetail;
import com.lorvatia.dadijianzhu.mineactivity.CreateCurriculumActivity;
import com.lorvatia.dadijianzhu.utils.Tool;

/**
 * 招聘详情
 */
public class RecruitDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView posts;
    private TextView time;
    private TextView title;
    private TextView pay;
    private TextView note;
    private TextView projectCode;
    private TextView address;
    private TextView postsRequirt;
    private TextView acommadation;
    private TextView recruit;
    private TextView contacter;
    private TextView phone;
    private ImageView back;
    private ImageView share;
    private Button summitCv;

    private ImageView collect;
    /**
     * Null until a detail load succeeds, so the send button does nothing before then; "0" opens
     * the create-resume prompt instead of sending.
     */
    String hanved_resume;
    private TextView sure;
    private Dialog dialog;
    private TextView tipTitle;
    private TextView content;
    String recruitment_id;//招聘ID
    /**
     * Posting id read from the "id" intent extra and sent as "id" in the detail request.
     */
    String id = "";
    String url = "";
    /**
     * Read from the "type" intent extra: "home" uses the detail endpoint and shows the send
     * button, "mine" uses the apply-list detail endpoint and hides it, and any other value uses
     * the detail endpoint with the button hidden.
     */
    String type = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // The whole title bar is hidden because back, share and collect are ImageViews inside this
        // activity's own layout.
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_recruit_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
        }
        // Must run before the branch below, because summitCv is null until initViews looks it up.
        initViews();
        if (type.equals("home")) {
            url = Http.jobRecruitment_getDetailBypt;
            summitCv.setVisibility(View.VISIBLE);
        } else if (type.equals("mine")) {
            url = Http.jobTwore_getMyApplyListDetailBypt;
            summitCv.setVisibility(View.GONE);

        } else {
            url = Http.jobRecruitment_getDetailBypt;
            summitCv.setVisibility(View.GONE);

        }
        // Runs last because the request is posted to url, which the branch above just set.
        initData();
    }

    private void initData() {
        String self_user_id;
        // TextUtils.isEmpty is true for both null and "", so a logged-out user sends user_id as an
        // empty string rather than a JSON null.
        if (TextUtils.isEmpty(app.user.getUser_id()))
            self_user_id = "";
        else
            self_user_id = app.user.getUser_id();
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", self_user_id);
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    RecruitDetail res = gson.fromJson(rawRes, RecruitDetail.class);
                    // RecruitDetail carries its status as a string, so it is compared with "1";
                    // MsgCode in startToCurriculume is compared as an int.
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("数据加载失败");
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task, true);
    }

    /**
     * Posting id used by share and collect; stays "" until the first successful load.
     */
    String aim_id = "";

    private void handlData(RecruitDetail res) {
        RecruitDetail.InfosBean infos = res.getInfos();
        title.setText(infos.getTitle());
        pay.setText(infos.getJob_salary());
        pay.setText(infos.getJob_salary());
        time.setText("发布时间: " + Tool.getTime1(infos.getCreate_date()));
        projectCode.setText(infos.getCompany_name());
        posts.setText(infos.getJob_position_name());
        // The four parts are joined with no separator, so "A", "B", "C" and "D" show as "ABCD".
        address.setText(infos.getProvince() + infos.getCity() + infos.getDistrict() + infos.getAddress_detail());
        postsRequirt.setText(infos.getJob_request());
        // Calling equals on the literal means a null flag shows 否 instead of throwing.
        if ("1".equals(infos.getIs_room_board()))
            acommadation.setText("是");
        else
            acommadation.setText("否");
        // is_long "1" shows 长期; any other value, including null, shows the end date formatted by
        // Tool.getTime.
        if ("1".equals(infos.getIs_long()))
            recruit.setText("长期");
        else
            recruit.setText(Tool.getTime(infos.getEnd_date()));
        contacter.setText(infos.getUser_name());
        phone.setText(infos.getUser_phone());
        hanved_resume = infos.getHanved_resume();
        recruitment_id = infos.getId();
        // Any col_id above 0 marks the posting as collected; the icon's selected state and the
        // collect click both follow this value.
        col_id = res.getInfos().getCol_id();
        if(col_id>0)
            collect.setSelected(true);
        else
            collect.setSelected(false);
        // aim_id and recruitment_id hold the same infos id, one for share/collect and one for
        // sending a resume.
        aim_id = res.getInfos().getId();
        note.setText(res.getInfos().getRemark());
    }

    private void initViews() {
        note = (TextView) findViewById(R.id.note);
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        summitCv = (Button) findViewById(R.id.summit_cv);
        summitCv.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        pay = (TextView) findViewById(R.id.pay);
        time = (TextView) findViewById(R.id.time);
        projectCode = (TextView) findViewById(R.id.project_code);
        posts = (TextView) findViewById(R.id.posts);
        address = (TextView) findViewById(R.id.address);
        postsRequirt = (TextView) findViewById(R.id.posts_requirt);
        acommadation = (TextView) findViewById(R.id.acommadation);
        recruit = (TextView) findViewById(R.id.recruit);
        contacter = (TextView) findViewById(R.id.contacter);
        phone = (TextView) findViewById(R.id.phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share://分享
                // An empty stored password counts as logged out; return skips the share instead of
                // falling through.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                WindowManager windowManager = getWindowManager();
                Tool.shareUrl(aim_id, "8001", app.user.getUser_id(), app.user.getSessionid(), "2004", this, windowManager);
                break;
            case R.id.collect://收藏
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Collected postings send "2" and others send "1"; initData is then called so
                // col_id and the icon are reloaded from the server.
                if (col_id > 0) {
                    Tool.collect("2", aim_id, "4001", app.user.getUser_id(), app.user.getSessionid(), "1004", this);
                    initData();
                } else {
                    Tool.collect("1", aim_id, "4001", app.user.getUser_id(), app.user.getSessionid(), "1004", this);
                    initData();
                }
                break;
            case R.id.summit_cv://投递简历
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                    return;
                }
                // Before any detail load has succeeded there is nothing to decide on, so the click
                // is ignored.
                if (hanved_resume == null)
                    break;
                // Only "0" opens the create-resume prompt; any other non-null value posts the
                // delivery right away.
                if (hanved_resume.equals("0"))
                    tip();
                else
                    startToCurriculume();
                break;
        }
    }

    /**
     * Posts the cached recruitment_id together with the session and user id to the resume-delivery
     * endpoint.
     */
    private void startToCurriculume() {
        JsonObject jo = new JsonObject();
        jo.addProperty("recruitment_id", recruitment_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.jobTwore_deliverResume2, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    Gson gson = new Gson();
                    MsgCode res = gson.fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("简历投递成功");
                        Intent intent = new Intent(RecruitDetailActivity.this, RecruitActivity.class);
                        // CLEAR_TOP removes the activities above an existing RecruitActivity in
                        // the task; finish() closes this screen in either case.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    // Parse errors here are only logged; unlike the detail load, no toast is
                    // shown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        });
        doHttpRequest(task, true);
    }

    /**
     * Builds the create-resume prompt by reusing the add_friend_tip layout with its own title and
     * message; the dialog is kept in a field so the sure listener can dismiss it.
     */
    private void tip() {
        View view = LayoutInflater.from(this).inflate(R.layout.add_friend_tip, null);
        sure = (TextView) view.findViewById(R.id.sure);
        tipTitle = (TextView) view.findViewById(R.id.title);
        tipTitle.setText("选择简历");
        content = (TextView) view.findViewById(R.id.content);
        content.setText("亲，你还没有创建简历，赶快去创建吧");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Intent intent = new Intent(RecruitDetailActivity.this, CreateCurriculumActivity.class);
                intent.putExtra("edit", "creat");
                // Request code 0 leads back to onActivityResult, which reloads the details so
                // hanved_resume reflects the newly created resume.
                startActivityForResult(intent, 0);
            }
        });
        dialog = new AlertDialog.Builder(this)
                .setView(view)
                .create();
        dialog.show();
        // Only outside touches are blocked; the back key can still close the dialog because
        // setCancelable is not changed.
        dialog.setCanceledOnTouchOutside(false);//点击外部不可取消
    }
    /**
     * 0 until the details load, and also when the posting is not collected.
     */
    private int col_id = 0;
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any OK result that carries data reloads the posting.
        if (resultCode == Activity.RESULT_OK) {
            if (data != null){
                initData();
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

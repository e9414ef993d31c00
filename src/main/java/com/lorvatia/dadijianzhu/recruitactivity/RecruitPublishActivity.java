/*
 * Collects the fields of a new job posting and publishes it to the server. Free-text fields are
 * EditTexts. Position, work location, salary and years of experience come back from child
 * activities through onActivityResult and are stored in String fields, and the deadline comes from
 * a TimePickerView. Tapping 提交 in the title bar runs isEmpty, which validates the fields in a
 * fixed order; summit then builds the JSON body and posts it. The canClick flag blocks a second
 * submission until the request finishes. On success the screen returns to RecruitActivity.
 */
package com.lorvatia.dadijianzhu.recruitactivity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.RecruitActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 岗位发布
 */

public class RecruitPublishActivity extends BaseActivity implements View.OnClickListener {
    private EditText company;//公司
    private TextView posts;//岗位
    private TextView address;//工作地点
    private TextView pay;//薪资
    private EditText postsRequirt;//岗位要求
    private ImageView acommadation;//是否有住宿
    private EditText recruitNum;//招聘人数
    private CheckedTextView not;//不是长期招聘
    private CheckedTextView yes;//长期招聘
    private TextView time;//招聘截止时间
    private EditText contacter;//联系人
    private EditText phone;//联系方式
    private EditText remark;
    private RelativeLayout addressLayout;
    private RelativeLayout payLayout;
    private RelativeLayout timeLayout;
    private RelativeLayout jobYearLayout;
    private RelativeLayout postsLayout;
    private TextView jobYear;//工作年限
    private ImageView bottom_line;
    /**
     * The four request codes tell onActivityResult which picker activity has returned and which
     * stored value to update.
     */
    private final int GET_POSTS = 1;
    private final int GET_ADDRESS = 2;
    private final int GET_PAY = 3;
    private final int GET_JOB_YEAR = 4;
    private TimePickerView pvTime;
    /**
     * Cleared once validation passes and set back in both network callbacks, so taps on 提交 are
     * ignored while a publish request is pending.
     */
    boolean canClick = true;
    /**
     * The "0"/"1" strings are sent as is_room_board and is_long; both start at "0", matching the
     * unselected accommodation icon and the preselected not option.
     */
    String isAcomadation = "0";
    String isLongRecruit = "0";
    /**
     * Stays empty until the address picker returns; validation checks this id, not the address
     * text.
     */
    private String district_id = "";
    private String postsText = "";
    /**
     * Sent to the server, while postsText only feeds validation and the display.
     */
    private String job_position_id = "";
    private String payText = "";
    private String jobYearText = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // Each title view is inflated with the application context and handed to the
        // CustomTitleBar.
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                RecruitPublishActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Nothing happens while a request is in flight, so a double tap cannot publish
                // twice.
                if (canClick)
                    isEmpty();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * Checks required fields in a fixed order and stops at the first empty one with a matching
     * toast. The four picker-backed fields are checked through their stored strings, not their
     * TextViews. Remark and deadline are not checked, so an empty deadline is sent as "".
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(company.getText().toString())) {
            showToast("公司名称不能为空");
            return;
        }
        if (TextUtils.isEmpty(postsText)) {
            showToast("岗位不能为空");
            return;
        }
        if (TextUtils.isEmpty(district_id)) {
            showToast("工作地点不能为空");
            return;
        }
        if (TextUtils.isEmpty(payText)) {
            showToast("薪资不能为空");
            return;
        }
        if (TextUtils.isEmpty(jobYearText)) {
            showToast("工作年限不能为空");
            return;
        }
        if (TextUtils.isEmpty(postsRequirt.getText().toString())) {
            showToast("岗位要求不能为空");
            return;
        }
        if (TextUtils.isEmpty(recruitNum.getText().toString())) {
            showToast("招聘人数不能为空");
            return;
        }
        if (TextUtils.isEmpty(contacter.getText().toString())) {
            showToast("联系人不能为空");
            return;
        }
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("联系方式不能为空");
            return;
        }
        // Cleared before summit is called, so the block is already in place when the request
        // starts.
        canClick = false;
        summit();
    }

    private void summit() {
        String remarkStr = remark.getText().toString();
        if (TextUtils.isEmpty(remarkStr)) {
            remarkStr = "";
        }
        String timeStr = time.getText().toString();
        // The picker gives yyyy-MM-dd, and a fixed time of " 23:45:00" is appended. Choosing
        // long-term hides the time row, and no end date is sent then.
        if (TextUtils.isEmpty(timeStr) || "1".equals(isLongRecruit)) {
            timeStr = "";
        } else {
            timeStr = time.getText().toString() + " 23:45:00";
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("company_name", company.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("end_date", timeStr);
        jo.addProperty("is_long", isLongRecruit);
        jo.addProperty("is_room_board", isAcomadation);
        // job_duty is always sent with this fixed value, because the form has no input for it.
        jo.addProperty("job_duty", "送达");
        jo.addProperty("job_position_id", job_position_id);
        jo.addProperty("job_request", postsRequirt.getText().toString());
        jo.addProperty("job_salary", payText);
        jo.addProperty("job_years", jobYearText);
        // Sent as the typed text; it is not parsed into a number here.
        jo.addProperty("person_nums", recruitNum.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("user_name", contacter.getText().toString());
        jo.addProperty("user_phone", phone.getText().toString());
        jo.addProperty("remark", remarkStr);
        SafeNetWorkTask task = new SafeNetWorkTask(0, "", Http.jobRecruitment_release, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                // Reset before parsing, so a bad response that throws still lets the user submit
                // again.
                canClick = true;
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    if (res.getStatus() == 1) {
                        showToast("发布成功");
                        Intent supply_intent = new Intent(RecruitPublishActivity.this, RecruitActivity.class);
                        // CLEAR_TOP removes the activities above an existing RecruitActivity,
                        // including this one; finish() closes this screen in either case.
                        supply_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(supply_intent);
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                // Network failure only re-enables submission; no message is shown.
                canClick = true;
            }
        });
        doHttpRequest(task, true);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_recruit_publish);
        initViews();
    }

    private void initViews() {
        bottom_line = (ImageView) findViewById(R.id.bottom_line);
        company = (EditText) findViewById(R.id.company);
        // Prefills the company field from the logged-in user's company name.
        company.setText(app.user.getCompany_name());
        postsLayout = (RelativeLayout) findViewById(R.id.posts_layout);
        postsLayout.setOnClickListener(this);
        posts = (TextView) findViewById(R.id.posts);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        payLayout.setOnClickListener(this);
        pay = (TextView) findViewById(R.id.pay);
        postsRequirt = (EditText) findViewById(R.id.posts_requirt);
        acommadation = (ImageView) findViewById(R.id.acommadation);
        acommadation.setOnClickListener(this);
        recruitNum = (EditText) findViewById(R.id.recruit_num);
        not = (CheckedTextView) findViewById(R.id.not);
        not.setOnClickListener(this);
        // Starts on the not option, matching isLongRecruit "0" with the deadline row visible.
        not.setSelected(true);
        yes = (CheckedTextView) findViewById(R.id.yes);
        yes.setOnClickListener(this);
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        contacter = (EditText) findViewById(R.id.contacter);
        // The contact name is prefilled with the company name, but only when that name is not
        // empty.
        if (!TextUtils.isEmpty(app.user.getCompany_name()))
            contacter.setText(app.user.getCompany_name());
        phone = (EditText) findViewById(R.id.phone);
        if (!TextUtils.isEmpty(app.user.getUser_phone()))
            phone.setText(app.user.getUser_phone());
        remark = (EditText) findViewById(R.id.remark);
        jobYearLayout = (RelativeLayout) findViewById(R.id.job_year_layout);
        jobYearLayout.setOnClickListener(this);
        jobYear = (TextView) findViewById(R.id.job_year);
        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is written only into the time TextView; summit later reads it
                // back from that view.
                time.setText(getTime(date));
            }
        });
    }

    /**
     * Formats a Date as yyyy-MM-dd using a new SimpleDateFormat on each call, with the default
     * locale and time zone.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // not and yes act as a radio pair: each one sets isLongRecruit and both selected
            // states.
            case R.id.not:
                isLongRecruit = "0";
                not.setSelected(true);
                yes.setSelected(false);
                // Shows the deadline row again; a date picked earlier is still in the time view
                // and is sent.
                timeLayout.setVisibility(View.VISIBLE);
                bottom_line.setVisibility(View.VISIBLE);
                break;
            case R.id.yes:
                isLongRecruit = "1";
                yes.setSelected(true);
                not.setSelected(false);
                // Hiding the row does not clear a date already picked; summit drops it because
                // isLongRecruit is "1".
                timeLayout.setVisibility(View.GONE);
                bottom_line.setVisibility(View.GONE);
                break;
            case R.id.time_layout://招聘截止时间
                pvTime.show();
                break;
            case R.id.job_year_layout://工作年限
                startActivityForResult(new Intent(this, JobYearsActivity.class), GET_JOB_YEAR);
                break;
            case R.id.address_layout://工作地点
                startActivityForResult(new Intent(this, AddressActivity.class), GET_ADDRESS);
                break;
            case R.id.pay_layout://薪资
                startActivityForResult(new Intent(this, PayActivity.class), GET_PAY);
                break;
            case R.id.posts_layout://岗位
                startActivityForResult(new Intent(this, PostsActivity.class), GET_POSTS);
                break;
            case R.id.acommadation://是否有住宿
                // The icon's selected state decides the toggle, and isAcomadation is kept in step
                // with it.
                if (acommadation.isSelected()) {
                    isAcomadation = "0";
                    acommadation.setSelected(false);
                } else {
                    isAcomadation = "1";
                    acommadation.setSelected(true);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // Cancelled pickers change nothing; an OK result without data is ignored in each case.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case GET_POSTS://岗位
                    if (data != null) {
                        // A missing extra leaves the value null, which isEmpty treats as empty, so
                        // validation still stops the submit.
                        postsText = data.getStringExtra("posts");
                        job_position_id = data.getStringExtra("job_position_id");
                        posts.setText(postsText);
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        // The display text is built from three extras, but only distric_id is
                        // stored and submitted.
                        address.setText(data.getStringExtra("province") +
                                data.getStringExtra("city") +
                                data.getStringExtra("distric"));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;
                case GET_PAY:
                    if (data != null) {
                        // The same returned text is both shown and sent as job_salary.
                        payText = data.getStringExtra("pay");
                        pay.setText(payText);
                    }
                    break;
                case GET_JOB_YEAR:
                    if (data != null) {
                        // Sent unchanged as job_years.
                        jobYearText = data.getStringExtra("job_year");
                        jobYear.setText(jobYearText);
                    }
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}

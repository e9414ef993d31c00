/*
 * Lets the user fill in and submit a job-seeker résumé: it either creates a new one or, when
 * started with an "edit" extra equal to "edit", loads an existing one by id and updates it.
 * initView builds the form and, in edit mode, fetches the record and copies it into the views and
 * the id and flag fields. Each row opens a picker activity or the year picker, and
 * onActivityResult writes the returned text and ids back. A chosen photo is uploaded at once and
 * its URL kept in avaterUrl. The title bar's right button validates the form in a fixed order,
 * then posts a create or update request and finishes with RESULT_OK on success.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.common.base.UseCameraActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.until.ImageUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.JobWantDetail;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.jobwantactivity.EducationActivity;
import com.lorvatia.dadijianzhu.recruitactivity.JobYearsActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PayActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PostsActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建简历
 *
 */

public class CreateCurriculumActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Request codes passed to startActivityForResult; onActivityResult switches on them to tell
     * which picker answered, so each value must stay distinct.
     */
    private final int GET_POSTS = 1;
    private final int GET_ADDRESS = 2;
    private final int GET_PAY = 3;
    private final int GET_JOB_YEAR = 4;
    private final int GET_EDUCATION = 5;
    private final int GET_EXPERIENCE = 6;
    private final int GET_STATEMENT = 7;
    private final int GET_PHOTO_BY_CAMERA = 8;
    private final int GET_PHOTO_BY_ALBUM = 9;
    private CheckedTextView not;
    private CheckedTextView yes;
    private RelativeLayout timeLayout;
    private TextView time;
    private TimePickerView pvTime;
    private RelativeLayout educationLayout;
    private TextView education;
    private RelativeLayout jobYearLayout;
    private TextView jobYear;
    private RelativeLayout addressLayout;
    private TextView address;
    private RelativeLayout payLayout;
    private TextView pay;
    private RelativeLayout postsLayout;
    private TextView posts;
    private ImageView firstLastName;
    private ImageView curriculum;
    private TextView tittle;
    private ImageView pic;
    private LinearLayout expreienceLayout;
    private LinearLayout statementLayout;
    private TextView personalStatment;
    private TextView expreience;
    /**
     * Raw values returned by the picker activities. startToSummit sends several of these instead
     * of the view text, so in create mode they are only filled once the matching picker has
     * returned RESULT_OK.
     */
    private String jobYearText = "";
    private String educationText = "";
    private String postsText = "";
    private String payText = "";
    private String statementText = "";
    private String experiencetText = "";
    /**
     * Photo-source dialog built by selectPic. The cancel, album and camera branches of onClick
     * dismiss it, so those branches can only run after selectPic has created it.
     */
    private Dialog dialog;
    private ImageView cancelIv;
    private TextView album;
    private TextView camera;
    /**
     * URL of the uploaded photo, set by sendImgToServer or handlData and sent as user_picture.
     * Until one of those runs it stays null, which Gson's addProperty writes as JSON null.
     */
    String avaterUrl;
    /**
     * Flags sent to the server as the strings "0" or "1" for is_open, is_user_name and gender.
     * onClick and handlData keep each one in step with the selected state of its view.
     */
    String curriculumType = "0";
    String nameType = "0";
    String sexType = "0";
    private String url = "";
    private EditText name;
    /**
     * Record id of the résumé being edited. It is read from the intent in edit mode and sent by
     * both the detail request and the update.
     */
    String id = "";
    /**
     * Mode switch. initView overwrites it with the "edit" extra, which may be null; only the exact
     * string "edit" selects the update path, so any other value, null included, means create.
     */
    String type = "creat";
    private EditText phone;
    private EditText email;
    /**
     * Server ids from the address and posts pickers or from the loaded record. Validation checks
     * these rather than the displayed text, so a row that shows text without its id still fails.
     */
    private String district_id = "";
    private String job_position_id = "";

    /**
     * Sets up the title bar. The left view goes back without submitting, and the right view,
     * labelled submit, runs the validation chain in isEmpty, which is the only place a save
     * request starts.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        tittle = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        tittle.setText("填写信息");
        titleBar.setCenterView(tittle);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                CreateCurriculumActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty();
            }

        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * Validates and then submits. Checks run in the order shown, and the first failing one shows
     * its toast and stops. Only when all pass does it call the update or the create request,
     * depending on type. Fields filled by pickers are required just like typed ones.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(time.getText().toString())) {
            showToast("出生年份不能为空");
        } else if (TextUtils.isEmpty(education.getText().toString())) {
            showToast("最高学历不能为空");
        } else if (TextUtils.isEmpty(jobYear.getText().toString())) {
            showToast("工作年限不能为空");
        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("手机号码不能为空");
        } else if (TextUtils.isEmpty(email.getText().toString())) {
            showToast("邮箱地址不能为空");
        } else if (!email.getText().toString().matches("^[a-z0-9A-Z]([_`{|\\-\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$")) {
            showToast("邮箱格式不对");
        } else if (TextUtils.isEmpty(district_id)) {
            showToast("期望区域不能为空");
        } else if (TextUtils.isEmpty(pay.getText().toString())) {
            showToast("期望薪资不能为空");
        } else if (TextUtils.isEmpty(job_position_id)) {
            showToast("求职岗位不能为空");
        } else if (TextUtils.isEmpty(expreience.getText().toString())) {
            showToast("工作经历不能为空");
        } else if (TextUtils.isEmpty(personalStatment.getText().toString())) {
            showToast("个人说明不能为空");
        } else {
            if ("edit".equals(type)) {
                startToSummitUpdata();
            } else {
                startToSummit();
            }
        }
    }

    /**
     * Builds the create request body from the views and picker fields and posts it to the create
     * endpoint. Education, job years, experience and statement come from the *Text fields filled
     * in onActivityResult, while salary, birth year and contact data are read from the views.
     */
    private void startToSummit() {
        JsonObject jo = new JsonObject();
        jo.addProperty("birth_year", time.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("education", educationText);
        jo.addProperty("expect_job_salary", pay.getText().toString());
        jo.addProperty("gender", sexType);
        // gender carries sexType, which is "1" when the not view is selected and "0" when yes is.
        jo.addProperty("is_open", curriculumType);
        jo.addProperty("is_user_name", nameType);
        jo.addProperty("job_experience", experiencetText);
        jo.addProperty("job_position_id_str", job_position_id);
        jo.addProperty("job_years", jobYearText);
        jo.addProperty("person_intro", statementText);
        // The session and user id come from app.user, so this request assumes a logged-in user
        // object is present.
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("user_mail", email.getText().toString());
        jo.addProperty("user_phone", phone.getText().toString());
        jo.addProperty("user_name", name.getText().toString());
        jo.addProperty("user_picture", avaterUrl);

        SafeNetWorkTask postTask = new SafeNetWorkTask(0, "", Http.jobResume_createResume, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String res, int diff, String date) {
                        try {
                            MsgCode res1 = new Gson().fromJson(res, MsgCode.class);
                            // Status 1 means the server accepted the résumé: the activity returns
                            // RESULT_OK with an empty intent so the caller can refresh, then
                            // closes. Any other status shows the server's desc text and keeps the
                            // form open for another try.
                            if (res1.getStatus() == 1) {
                                showToast("发布成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showTipDialog(res1.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String errMsg, int taskType, String taskTag) {
                        // Transport failures show a short toast and leave the form as it is.
                        Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();

                    }
                });
        doHttpRequest(postTask, true);
    }

    /**
     * Builds the same body as startToSummit plus the record id and posts it to the update
     * endpoint. Education, job years, experience and statement are read from the views here,
     * because handlData fills only the views and not the *Text fields. A loaded record can
     * therefore be resubmitted without reopening every picker.
     */
    private void startToSummitUpdata() {
        JsonObject jo = new JsonObject();
        jo.addProperty("birth_year", time.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("education", education.getText().toString());
        jo.addProperty("expect_job_salary", pay.getText().toString());
        jo.addProperty("gender", sexType);
        jo.addProperty("is_open", curriculumType);
        jo.addProperty("id", id);
        jo.addProperty("is_user_name", nameType);
        jo.addProperty("job_experience", expreience.getText().toString());
        jo.addProperty("job_position_id_str", job_position_id);
        jo.addProperty("job_years", jobYear.getText().toString());
        jo.addProperty("person_intro", personalStatment.getText().toString());
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("user_mail", email.getText().toString());
        jo.addProperty("user_phone", phone.getText().toString());
        jo.addProperty("user_name", name.getText().toString());
        jo.addProperty("user_picture", avaterUrl);

        SafeNetWorkTask postTask = new SafeNetWorkTask(0, "", Http.jobResume_updateBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String res, int diff, String date) {
                        try {
                            MsgCode res1 = new Gson().fromJson(res, MsgCode.class);
                            if (res1.getStatus() == 1) {
                                showToast("修改成功");
                                Intent intent = new Intent();
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                showTipDialog(res1.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String errMsg, int taskType, String taskTag) {
                        showToast("修改失败");
                    }
                });
        doHttpRequest(postTask, true);
    }

    /**
     * Inflates and wires the form before reading the intent, since edit mode writes into tittle
     * and later into the views. The record loads asynchronously, so the form shows its defaults
     * until the response arrives.
     */
    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_create_curriculum);
        initViews();
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("edit");
            if ("edit".equals(type)) {
                tittle.setText("修改简历");
                id = intent.getStringExtra("id");
                initListData();
            }
        }
    }

    /**
     * Requests the stored résumé by id together with the user's session. On status "1", compared
     * as a string here unlike MsgCode's int status, handlData copies the record into the form;
     * otherwise the server's desc is shown. A failed request leaves the defaults in place.
     */
    private void initListData() {
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());

        SafeNetWorkTask postTask = new SafeNetWorkTask(0, "", Http.jobResume_getDetailBypt, jo.toString(),
                new NetWorkTask.OnTaskDoneCallBack() {
                    @Override
                    public void onTaskDoneSucess(String res, int diff, String date) {
                        try {
                            JobWantDetail res1 = new Gson().fromJson(res, JobWantDetail.class);
                            if (res1.getStatus().equals("1")) {
                                handlData(res1);
                            } else {
                                showTipDialog(res1.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String errMsg, int taskType, String taskTag) {

                    }
                });
        doHttpRequest(postTask, true);
    }

    /**
     * Copies a loaded record into the views and into the flag and id fields, so validation and the
     * update body see the same values as a freshly filled form. Gender, is_user_name and is_open
     * map "1" to one state and any other value to the other; for example, gender "1" selects not
     * and sets sexType to "1".
     */
    private void handlData(JobWantDetail res1) {
        JobWantDetail.InfosBean infos = res1.getInfos();
        name.setText(infos.getUser_name());
        if (infos.getGender().equals("1")) {
            not.setSelected(true);
            yes.setSelected(false);
            sexType = "1";
        } else {
            not.setSelected(false);
            yes.setSelected(true);
            sexType = "0";
        }
        if (infos.getIs_user_name().equals("1")) {
            firstLastName.setSelected(true);
            nameType = "1";
        } else {
            firstLastName.setSelected(false);
            nameType = "0";
        }
        if (infos.getIs_open().equals("1")) {
            curriculum.setSelected(true);
            curriculumType = "1";
        } else {
            curriculum.setSelected(false);
            curriculumType = "0";
        }
        // Appending an empty string turns the birth year into text whatever type the getter
        // returns.
        time.setText(infos.getBirth_year() + "");
        jobYear.setText(infos.getJob_years());
        education.setText(infos.getEducation());
        posts.setText(infos.getJob_position_name_str());
        pay.setText(infos.getExpect_job_salary());
        // The address line joins province, city, district and detail with no separator; only
        // district_id is kept for submission.
        address.setText(infos.getProvince() + infos.getCity() + infos.getDistrict() + infos.getAddress_detail());
        phone.setText(infos.getUser_phone());
        email.setText(infos.getUser_mail());
        expreience.setText(infos.getJob_experience());
        personalStatment.setText(infos.getPerson_intro());
        // An empty picture sets avaterUrl to an empty string and leaves the default image.
        // Otherwise the URL is kept for resubmission, and Glide loads it, showing default_pic if
        // loading fails.
        if (TextUtils.isEmpty(infos.getUser_picture())) {
            avaterUrl = "";
        } else {
            avaterUrl = infos.getUser_picture();
            Glide.with(this).load(infos.getUser_picture()).error(R.mipmap.default_pic).dontAnimate().into(pic);
        }
        district_id = infos.getDistrict_id();
        job_position_id = infos.getJob_position_id_str();
    }

    /**
     * Looks up every form view and routes its clicks to onClick. Selecting yes at the start
     * matches sexType's default "0". Also builds the year-only picker used for the birth year.
     */
    private void initViews() {
        name = (EditText) findViewById(R.id.name);
        not = (CheckedTextView) findViewById(R.id.not);
        not.setOnClickListener(CreateCurriculumActivity.this);
        not.setSelected(false);
        yes = (CheckedTextView) findViewById(R.id.yes);
        yes.setOnClickListener(CreateCurriculumActivity.this);
        yes.setSelected(true);
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        timeLayout.setOnClickListener(CreateCurriculumActivity.this);
        time = (TextView) findViewById(R.id.time);
        educationLayout = (RelativeLayout) findViewById(R.id.education_layout);
        educationLayout.setOnClickListener(CreateCurriculumActivity.this);
        education = (TextView) findViewById(R.id.education);
        jobYearLayout = (RelativeLayout) findViewById(R.id.job_year_layout);
        jobYearLayout.setOnClickListener(CreateCurriculumActivity.this);
        jobYear = (TextView) findViewById(R.id.job_year);
        phone = (EditText) findViewById(R.id.phone);
        email = (EditText) findViewById(R.id.email);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(CreateCurriculumActivity.this);
        address = (TextView) findViewById(R.id.address);
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        payLayout.setOnClickListener(CreateCurriculumActivity.this);
        pay = (TextView) findViewById(R.id.pay);
        postsLayout = (RelativeLayout) findViewById(R.id.posts_layout);
        postsLayout.setOnClickListener(CreateCurriculumActivity.this);
        posts = (TextView) findViewById(R.id.posts);
        expreienceLayout = (LinearLayout) findViewById(R.id.expreience_layout);
        expreienceLayout.setOnClickListener(CreateCurriculumActivity.this);
        expreience = (TextView) findViewById(R.id.expreience);
        statementLayout = (LinearLayout) findViewById(R.id.statement_layout);
        statementLayout.setOnClickListener(CreateCurriculumActivity.this);
        personalStatment = (TextView) findViewById(R.id.personal_statment);
        firstLastName = (ImageView) findViewById(R.id.first_last_name);
        firstLastName.setOnClickListener(CreateCurriculumActivity.this);
        curriculum = (ImageView) findViewById(R.id.curriculum);
        curriculum.setOnClickListener(CreateCurriculumActivity.this);
        pic = (ImageView) findViewById(R.id.pic);
        pic.setOnClickListener(CreateCurriculumActivity.this);

        //时间选择器
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR);
        // The upper bound is read from the calendar when the picker is built, so the current year
        // is the latest selectable birth year. The picker opens on today and does not wrap around
        // at either end.
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        //控制时间范围
        pvTime.setRange(1960, year);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        // A chosen date is reduced to its four-digit year text, which is what validation checks
        // and what is sent as birth_year.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                time.setText(getTime(date));
            }
        });
    }

    /**
     * Formats only the year, using the default locale and time zone; for example, a date in 1990
     * yields "1990". A new formatter is created on each call, so no instance is shared.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy");
        return format.format(date);
    }

    /**
     * Single click handler for both the form and the photo dialog. Toggles and gender choices
     * update their flag together with the view's selected state, row clicks start the matching
     * picker with its request code, and photo-source clicks start the album or camera flow.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic:
                selectPic();
                break;
            case R.id.not:
                // not and yes act as a two-way choice: selecting one clears the other and sets
                // sexType to "1" or "0".
                sexType = "1";
                not.setSelected(true);
                yes.setSelected(false);
                break;
            case R.id.yes:
                sexType = "0";
                not.setSelected(false);
                yes.setSelected(true);
                break;
            case R.id.time_layout:
                pvTime.show();
                break;
            case R.id.education_layout:
                startActivityForResult(new Intent(this, EducationActivity.class), GET_EDUCATION);
                break;
            case R.id.job_year_layout:
                startActivityForResult(new Intent(this, JobYearsActivity.class), GET_JOB_YEAR);
                break;
            case R.id.address_layout:
                startActivityForResult(new Intent(this, AddressActivity.class), GET_ADDRESS);
                break;
            case R.id.pay_layout:
                startActivityForResult(new Intent(this, PayActivity.class), GET_PAY);
                break;
            case R.id.posts_layout:
                startActivityForResult(new Intent(this, PostsActivity.class), GET_POSTS);
                break;
            case R.id.expreience_layout:
                startActivityForResult(new Intent(this, ExperienceActivity.class), GET_EXPERIENCE);
                break;
            case R.id.statement_layout:
                startActivityForResult(new Intent(this, PersonalStamentActivity.class), GET_STATEMENT);
                break;
            case R.id.first_last_name:
                // The toggle reads the view's current selected state, not nameType, so the two
                // must stay in step; handlData keeps them matched after loading.
                if (firstLastName.isSelected()) {
                    firstLastName.setSelected(false);
                    nameType = "0";
                } else {
                    firstLastName.setSelected(true);
                    nameType = "1";
                }
                break;
            case R.id.curriculum:
                if (curriculum.isSelected()) {
                    curriculum.setSelected(false);
                    curriculumType = "0";
                } else {
                    curriculum.setSelected(true);
                    curriculumType = "1";
                }
                break;
            case R.id.cancel_iv:
                dialog.dismiss();
                break;
            case R.id.album:
                Intent albumintent;
                // Below API 19 the generic content chooser is used; from 19 on, the image is
                // picked from external image storage. Either way the result arrives as a URI in
                // onActivityResult.
                if (Build.VERSION.SDK_INT < 19) {
                    albumintent = new Intent(Intent.ACTION_GET_CONTENT);
                    albumintent.setType("image/*");
                } else {
                    albumintent = new Intent(Intent.ACTION_PICK, null);
                    albumintent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                }
                startActivityForResult(albumintent, GET_PHOTO_BY_ALBUM);
                dialog.dismiss();
                break;
            case R.id.camera:
                // The camera flow is handed to UseCameraActivity, and its result is read from the
                // image_path extra.
                dialog.dismiss();
                startActivityForResult(new Intent(this, UseCameraActivity.class), GET_PHOTO_BY_CAMERA);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a new photo-source dialog on each call and stores it in dialog so onClick can dismiss
     * it. Its three views use this activity as listener, and touching outside does not close it.
     */
    private void selectPic() {
        View view = LayoutInflater.from(this).inflate(R.layout.select_pic_type, null);
        cancelIv = (ImageView) view.findViewById(R.id.cancel_iv);
        cancelIv.setOnClickListener(this);
        album = (TextView) view.findViewById(R.id.album);
        album.setOnClickListener(this);
        camera = (TextView) view.findViewById(R.id.camera);
        camera.setOnClickListener(this);
        dialog = new AlertDialog.Builder(this)
                .setView(view).create();
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
    }

    /**
     * Handles only RESULT_OK returns, so cancelled pickers and a null data intent leave the form
     * unchanged. Text pickers update both the display view and the matching field, and the two
     * photo cases upload the chosen file right away.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_POSTS:
                    if (data != null) {
                        postsText = data.getStringExtra("posts");
                        job_position_id = data.getStringExtra("job_position_id");
                        posts.setText(postsText);
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        // The display text is the plain concatenation of the province, city and
                        // district extras. district_id, read from the distric_id key, is what
                        // validation and submission use.
                        address.setText(data.getStringExtra("province") + data.getStringExtra("city") + data.getStringExtra("distric"));
                        district_id = data.getStringExtra("distric_id");
                    }
                    break;
                case GET_PAY:
                    if (data != null) {
                        payText = data.getStringExtra("pay");
                        pay.setText(payText);
                    }
                    break;
                case GET_JOB_YEAR:
                    if (data != null) {
                        jobYearText = data.getStringExtra("job_year");
                        jobYear.setText(jobYearText);
                    }
                    break;
                case GET_EDUCATION:
                    if (data != null) {
                        educationText = data.getStringExtra("education");
                        education.setText(educationText);
                    }
                    break;
                case GET_EXPERIENCE:
                    if (data != null) {
                        experiencetText = data.getStringExtra("experience");
                        expreience.setText(experiencetText);
                    }
                    break;
                case GET_STATEMENT:
                    if (data != null) {
                        statementText = data.getStringExtra("statement");
                        personalStatment.setText(statementText);
                    }
                    break;
                case GET_PHOTO_BY_CAMERA:
                    if (data != null) {
                        String path = data.getStringExtra("image_path");
                        sendImgToServer(path);
                    }
                    break;
                case GET_PHOTO_BY_ALBUM:
                    if (data != null) {
                        Uri uri = data.getData();
                        // The album returns a URI, which ImageUtils turns into a file path because
                        // the upload task takes paths.
                        sendImgToServer(ImageUtils.getPath(this, uri));
                    }
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    //发送图片到服务器
    private void sendImgToServer(String path) {
        // Uploads the file at path as field file1. On status 1 it takes the URL from
        // resultMap.message, stores it in avaterUrl for the next submit and shows it in pic. Other
        // statuses show an upload-failed toast, and malformed JSON is only printed, leaving
        // avaterUrl as it was.
        NetWorkTask fileTask = new NetWorkTask(1, "", Http.file_upload, new String[]{"file1"}, new String[]{path}, new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String res, int diff, String date) {
                try {
                    JSONObject jo = new JSONObject(res);
                    int status = jo.getInt("status");
                    if (status == 1) {
                        JSONObject resultMap = jo.getJSONObject("resultMap");
                        avaterUrl = resultMap.getString("message");
                        Glide.with(CreateCurriculumActivity.this).load(avaterUrl).dontAnimate().into(pic);
                    } else {
                        showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onTaskDoneFail(String res, int diff, String date) {
                showToast("联网失败");
            }
        });
        // The upload goes through doHttpUploadFile rather than doHttpRequest, matching the file
        // task built above.
        doHttpUploadFile(fileTask);
    }
}

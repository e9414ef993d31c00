/*
 * Shows one job seeker's profile, fetched by the id passed in the intent. The intent's "type"
 * picks the endpoint: empty means the jobResume detail URL, anything else means the jobTwore one.
 * initData posts id, user_id and sessionid as JSON, and on status "1" handlData fills the views.
 * handlData also stores phone, the picture URL, col_id and aim_id, which the click handlers then
 * read. The photo opens a zoom viewer, share and collect send the user to login when no password
 * is stored, collect toggles on col_id and reloads, and the dial button calls the stored phone.
 */
package com.lorvatia.dadijianzhu.jobwantactivity;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.common.base.ZoomImagePageActivity;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.ExperienceArray;
import com.lorvatia.dadijianzhu.entity.JobWantDetail;
import com.lorvatia.dadijianzhu.utils.Tool;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class JobWantDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageView back;
    private ImageView share;
    private ImageView collect;
    private TextView name;
    private TextView age;
    private TextView jobYear;
    private TextView qualification;
    private TextView posts;
    private TextView expectPay;
    private TextView area;
    private TextView email;
    private TextView expreience;
    private TextView statement;
    private ImageView pic;
    String id = "";
    String type = "";
    String url = "";
    String phone = "";
    private Button oneTouchDial;
    private TextView phoneText;
    /**
     * A positive value means the profile is already collected; it sets the collect icon's selected
     * state and the action code sent on click.
     */
    int col_id = 0;
    /**
     * The profile id from the response, used by share and collect; it stays empty until a load
     * succeeds.
     */
    String aim_id = "";
    /**
     * Holds just the one picture URL so the zoom viewer can be given a list.
     */
    List<String> lists = new ArrayList<>();


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        titleBar.setVisibility(View.GONE);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_job_want_detail);
        Intent intent = getIntent();
        if (intent != null) {
            id = intent.getStringExtra("id");
            type = intent.getStringExtra("type");
            if (TextUtils.isEmpty(type)) {
                url = Http.jobResume_getDetailBypt;
            } else {
                url = Http.jobTwore_getDetailBypt;
            }
        }
        // Views are looked up before the request so they exist when handlData runs.
        initViews();
        initData();
    }

    private void initData() {
        String self_user_id;
        // A null or empty user id is sent as "" so the JSON always carries the field.
        if (TextUtils.isEmpty(app.user.getUser_id())) {
            self_user_id = "";
        } else {
            self_user_id = app.user.getUser_id();
        }
        JsonObject jo = new JsonObject();
        jo.addProperty("id", id);
        jo.addProperty("user_id", self_user_id);
        jo.addProperty("sessionid", app.user.getSessionid());
        doHttpRequest(new SafeNetWorkTask(0, "", url, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String exParam) {
                // Parse or null-field exceptions are only printed, leaving the views unfilled; a
                // status other than "1" shows the server's desc in a tip dialog.
                try {
                    JobWantDetail res = new Gson().fromJson(rawRes, JobWantDetail.class);
                    if (res.getStatus().equals("1")) {
                        handlData(res);
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String exParam) {
            }
        }), true);
    }

    private void handlData(JobWantDetail res) {
        JobWantDetail.InfosBean infos = res.getInfos();
        // is_user_name "0" masks the name to its first character plus "**", e.g. "Li" becomes
        // "L**"; an empty name leaves the view unchanged in that case.
        if (infos.getIs_user_name().equals("0")) {
            if (!TextUtils.isEmpty(infos.getUser_name())) {
                name.setText(infos.getUser_name().substring(0, 1) + "**");
            }
        } else {
            name.setText(infos.getUser_name());
        }
        // With a type and no age from the server, age is the current year minus birth_year, so
        // someone born 30 years ago shows "30岁".
        if (TextUtils.isEmpty(type)) {
            age.setText(infos.getAge() + "岁");
        } else {
            if (TextUtils.isEmpty(infos.getAge())) {
                Calendar calendar = Calendar.getInstance();
                age.setText((calendar.get(Calendar.YEAR) - infos.getBirth_year()) + "岁");
            } else {
                age.setText(infos.getAge() + "岁");
            }
        }
        jobYear.setText(infos.getJob_years());
        qualification.setText(infos.getEducation());
        posts.setText(infos.getJob_position_name_str());
        expectPay.setText(infos.getExpect_job_salary());
        // Address parts are joined with no separator.
        area.setText(infos.getProvince() + infos.getCity() + infos.getDistrict() + infos.getAddress_detail());
        phone = infos.getUser_phone();
        phoneText.setText(phone);
        email.setText(infos.getUser_mail());
        expreience.setText(infos.getJob_experience());
        statement.setText(infos.getPerson_intro());
        Glide.with(this).load(infos.getUser_picture()).dontAnimate().into(pic);
        // Cleared first so each reload keeps a single URL, the same one Glide just loaded.
        lists.clear();
        lists.add(infos.getUser_picture());
        col_id = res.getInfos().getCol_id();
        if (col_id > 0) {
            collect.setSelected(true);
        } else {
            collect.setSelected(false);
        }
        aim_id = res.getInfos().getId();
    }

    private void initViews() {
        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(this);
        share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(this);
        collect = (ImageView) findViewById(R.id.collect);
        collect.setOnClickListener(this);
        oneTouchDial = (Button) findViewById(R.id.one_touch_dial);
        oneTouchDial.setOnClickListener(this);
        name = (TextView) findViewById(R.id.name);
        age = (TextView) findViewById(R.id.age);
        jobYear = (TextView) findViewById(R.id.job_year);
        qualification = (TextView) findViewById(R.id.qualification);
        posts = (TextView) findViewById(R.id.posts);
        expectPay = (TextView) findViewById(R.id.expect_pay);
        area = (TextView) findViewById(R.id.area);
        phoneText = (TextView) findViewById(R.id.phone);
        email = (TextView) findViewById(R.id.email);
        expreience = (TextView) findViewById(R.id.expreience);
        statement = (TextView) findViewById(R.id.statement);
        pic = (ImageView) findViewById(R.id.pic);
        pic.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pic:
                Intent pic_intent = new Intent(this, ZoomImagePageActivity.class);
                // The raw cast works because lists is created as an ArrayList.
                pic_intent.putStringArrayListExtra("imageUrls", (ArrayList) lists);
                startActivity(pic_intent);
                break;
            case R.id.back:
                super.onBackPressed();
                break;
            case R.id.share:
                // A missing stored password is treated as logged out, so the user goes to login
                // instead of sharing.
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    WindowManager windowManager = getWindowManager();
                    Tool.shareUrl(aim_id, "8002", app.user.getUser_id(), app.user.getSessionid(), "2004", this, windowManager);
                }
                break;
            case R.id.collect:
                if (TextUtils.isEmpty(Data.getPassword(this))) {
                    startActivity(new Intent(this, LoginActivity.class));
                } else {
                    // Sends action "2" when col_id is positive and "1" otherwise, then refetches
                    // the detail so col_id and the icon come from the server again.
                    if (col_id > 0) {
                        Tool.collect("2", aim_id, "4002", app.user.getUser_id(), app.user.getSessionid(), "1004", this);
                        initData();
                    } else {
                        Tool.collect("1", aim_id, "4002", app.user.getUser_id(), app.user.getSessionid(), "1004", this);
                        initData();
                    }
                }
                break;
            case R.id.one_touch_dial:
                // ACTION_CALL needs the CALL_PHONE permission. Without it the SecurityException
                // falls back to ACTION_DIAL, which opens the dialer with the number filled in but
                // does not call.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
                try {
                    startActivity(intent);
                } catch (SecurityException e) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds an ExperienceArray.RowsBean's title and time into an experience_list_item row.
     */
    class ListAdapter extends CustomAdapter<ExperienceArray.RowsBean> {


        @Override
        public CustomAdapter.CustomViewHolder onCreateViewHolder(ViewGroup parent, int position) {
            return new ViewHolder(LayoutInflater.from(JobWantDetailActivity.this).inflate(R.layout.experience_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomAdapter.CustomViewHolder viewHolder, int position) {
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getTitle());
            holder.time.setText(getItem(position).getTime());
        }

        class ViewHolder extends CustomAdapter.CustomViewHolder {
            private TextView title;
            private TextView time;

            public ViewHolder(View itemView) {
                super(itemView);
                title = (TextView) itemView.findViewById(R.id.title);
                time = (TextView) itemView.findViewById(R.id.time);
            }
        }
    }
}

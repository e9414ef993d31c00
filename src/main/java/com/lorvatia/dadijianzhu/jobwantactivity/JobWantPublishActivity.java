/*
 * Collects a job seeker's posting and submits it to the job-apply release endpoint. Name, age and
 * phone are typed in place; work years, education, position, pay, district and work experience are
 * picked in child screens. Each picker row starts a child activity with its own request code, and
 * onActivityResult stores the returned strings in fields and shows them on screen. The title bar's
 * right button runs isEmpty, which checks the fields in a fixed order and calls summit only once
 * all are filled. summit serialises the fields to JSON and, when the response status is 1, returns
 * to RecruitActivity.
 */
package com.lorvatia.dadijianzhu.jobwantactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.ui.cannotscroll.ListViewCannotScroll;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.AddressActivity;
import com.lorvatia.dadijianzhu.activity.RecruitActivity;
import com.lorvatia.dadijianzhu.adapter.CustomAdapter;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Experience;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.recruitactivity.JobYearsActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PayActivity;
import com.lorvatia.dadijianzhu.recruitactivity.PostsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JobWantPublishActivity extends BaseActivity implements View.OnClickListener {
    private EditText name, age, phone;
    private TextView jobYear, education, posts, pay, address, add;
    private RelativeLayout jobYearLayout, educationLayout, postsLayout, payLayout, addressLayout;
    private ListViewCannotScroll listView;
    private ListAdapter adapter;
    /**
     * Request codes passed to startActivityForResult in onClick; onActivityResult switches on them
     * to know which picker answered.
     */
    private final int GET_POSTS = 1;
    private final int GET_ADDRESS = 2;
    private final int GET_PAY = 3;
    private final int GET_JOB_YEAR = 4;
    private final int GET_EDUCATION = 5;
    private final int GET_EXPERIENCE = 6;
    /**
     * These start as empty strings so that isEmpty reports them as missing until the matching
     * picker returns a value.
     */
    private String district_id = "";
    private String postsText = "";
    private String job_position_id = "";
    private String payText = "";
    private String jobYearText = "";
    private String educationText = "";
    private String listStr;
    /**
     * Stays null until the first experience result arrives, which is what isEmpty uses to demand
     * work experience; afterwards it holds the accumulated array under the key "rows".
     */
    private JSONObject jsonObject;
    /**
     * Kept as a field and never cleared, so each experience result appends to it and the submitted
     * "rows" hold every entry picked during this screen's life.
     */
    JSONArray array = new JSONArray();


    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("发布");
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("提交");
        titleBar.setRightView(right);

        // Submitting goes through validation first; the back button simply behaves like the system
        // back key.
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {
                isEmpty();
            }

            @Override
            public void onLeftClick(View v) {
                onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * Checks run top to bottom and stop at the first gap, so only one toast shows per tap and
     * summit is reached only when every text field, picker value and jsonObject are set.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("姓名不能为空");
        } else if (TextUtils.isEmpty(age.getText().toString())) {
            showToast("年龄不能为空");
        } else if (TextUtils.isEmpty(jobYearText)) {
            showToast("工作年限不能为空");
        } else if (TextUtils.isEmpty(jobYearText)) {
            showToast("工作年限不能为空");
        } else if (TextUtils.isEmpty(educationText)) {
            showToast("学历不能为空");
        } else if (TextUtils.isEmpty(postsText)) {
            showToast("求职岗位不能为空");
        } else if (TextUtils.isEmpty(payText)) {
            showToast("期望薪资不能为空");
        } else if (TextUtils.isEmpty(district_id)) {
            showToast("期望区域不能为空");
        } else if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("联系方式不能为空");
        } else if (jsonObject == null) {
            showToast("工作经历不能为空");
        } else {
            summit();
        }
    }

    /**
     * Builds the request body from the current field values; isEmpty has already ensured
     * jsonObject is non-null, which the job_experience line depends on.
     */
    private void summit() {
        JsonObject jo = new JsonObject();
        jo.addProperty("user_name", name.getText().toString());
        jo.addProperty("user_age", age.getText().toString());
        jo.addProperty("district_id", district_id);
        jo.addProperty("education", educationText);
        jo.addProperty("expect_job_salary", payText);
        // The experience object is sent as a JSON string nested inside the body, not as a nested
        // object, e.g. "{\"rows\":[{\"title\":\"A\",\"time\":\"...\"}]}".
        jo.addProperty("job_experience", jsonObject.toString());
        jo.addProperty("job_position_id", job_position_id);
        jo.addProperty("job_years", jobYearText);
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("user_phone", phone.getText().toString());
        doHttpRequest(
                new SafeNetWorkTask(0, "", Http.jobApply_release,
                        jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

                    @Override
                    public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                        try {
                            Gson gson = new Gson();
                            MsgCode res = gson.fromJson(rawRes, MsgCode.class);
                            // Only status 1 counts as success; any other status shows the server's
                            // description in a tip dialog and leaves the form as it is.
                            if (res.getStatus() == 1) {
                                showToast("发布成功");
                                Intent intent = new Intent(JobWantPublishActivity.this, RecruitActivity.class);
                                // With CLEAR_TOP, if RecruitActivity is already in the task, the
                                // activities above it are closed rather than a second copy being
                                // stacked; finish() then removes this screen as well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            } else {
                                showTipDialog(res.getDesc(), -1);
                            }
                        } catch (Exception e) {
                            // A parse failure in the response is only logged, so the user sees no
                            // message in that case.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {
                        // Network or server failure only shows a short toast; the form stays
                        // filled so the user can tap submit again.
                        Toast.makeText(getApplicationContext(), "注册失败", Toast.LENGTH_SHORT).show();
                    }
                }), true);
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout is set before initViews, because every findViewById there needs the inflated
        // content.
        setMyContentView(R.layout.activity_job_want_publish);
        initViews();
    }

    private void initViews() {
        name = (EditText) findViewById(R.id.name);
        age = (EditText) findViewById(R.id.age);
        jobYearLayout = (RelativeLayout) findViewById(R.id.job_year_layout);
        jobYearLayout.setOnClickListener(this);
        jobYear = (TextView) findViewById(R.id.job_year);
        educationLayout = (RelativeLayout) findViewById(R.id.education_layout);
        educationLayout.setOnClickListener(this);
        education = (TextView) findViewById(R.id.education);
        postsLayout = (RelativeLayout) findViewById(R.id.posts_layout);
        postsLayout.setOnClickListener(this);
        posts = (TextView) findViewById(R.id.posts);
        payLayout = (RelativeLayout) findViewById(R.id.pay_layout);
        payLayout.setOnClickListener(this);
        pay = (TextView) findViewById(R.id.pay);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);
        addressLayout.setOnClickListener(this);
        address = (TextView) findViewById(R.id.address);
        add = (TextView) findViewById(R.id.add);

        add.setOnClickListener(this);
        listView = (ListViewCannotScroll) findViewById(R.id.listView);
        // Keeps the embedded list from taking focus, so it does not pull focus away from the edit
        // fields above it.
        listView.setFocusable(false);
        adapter = new ListAdapter();
        listView.setAdapter(adapter);
        phone = (EditText) findViewById(R.id.phone);
    }

    @Override
    public void onClick(View v) {
        // Each row opens its picker for a result; the values only come back through
        // onActivityResult, keyed by the request code used here.
        switch (v.getId()) {
            case R.id.job_year_layout:
                startActivityForResult(new Intent(this, JobYearsActivity.class), GET_JOB_YEAR);
                break;
            case R.id.education_layout:
                Intent intent = new Intent(this, EducationActivity.class);
                startActivityForResult(intent, GET_EDUCATION);
                break;
            case R.id.posts_layout:
                startActivityForResult(new Intent(this, PostsActivity.class), GET_POSTS);
                break;
            case R.id.pay_layout:
                startActivityForResult(new Intent(this, PayActivity.class), GET_PAY);
                break;
            case R.id.address_layout:
                Intent intent1 = new Intent(this, AddressActivity.class);
                startActivityForResult(intent1, GET_ADDRESS);
                break;
            case R.id.add:
                startActivityForResult(new Intent(this, AddExperienceActivity.class), GET_EXPERIENCE);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed pickers are ignored entirely, so previously chosen values stay
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_POSTS:
                    if (data != null) {
                        postsText = data.getStringExtra("posts");
                        // The display text and the id come back together; the id is what summit
                        // sends, and the text is what isEmpty checks.
                        job_position_id = data.getStringExtra("job_position_id");
                        posts.setText(postsText);
                    }
                    break;
                case GET_ADDRESS:
                    if (data != null) {
                        address.setText(data.getStringExtra("province") + data.getStringExtra("city")
                                + data.getStringExtra("distric"));
                        // The visible address joins province, city and district with no separator,
                        // while only the district id is kept for submission.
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
                        // The "list" extra is expected to be entries ending in ';', each
                        // "title,a,b", e.g. "A,2010,2012;B,2013,2015;". Dropping the last
                        // character removes the trailing ';' before splitting, so the extra must
                        // be non-null and non-empty.
                        listStr = data.getStringExtra("list");
                        listStr = listStr.substring(0, listStr.length() - 1);
                        String[] str = listStr.split(";");
                        List<Experience> list = new ArrayList<>();
                        // A new wrapper is made on every result, but it is filled from the shared
                        // array, so earlier entries carry over.
                        jsonObject = new JSONObject();
                        // For "A,2010,2012" the title is "A" and the time is the second and third
                        // fields joined with no separator, "20102012". Every entry needs at least
                        // three comma fields.
                        for (int i = 0; i < str.length; i++) {
                            Experience experience = new Experience();
                            experience.setTitle(str[i].split(",")[0]);
                            experience.setTime(str[i].split(",")[1] + str[i].split(",")[2]);
                            list.add(experience);
                            JSONObject tmpObj = new JSONObject();
                            try {
                                tmpObj.put("title", str[i].split(",")[0]);
                                tmpObj.put("time", str[i].split(",")[1] + str[i].split(",")[2]);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Each entry is added both to the on-screen list and to the JSON
                            // array, keeping the display and the submitted data in the same order.
                            array.put(tmpObj);
                        }
                        // The new entries are added to what the adapter already holds, and the
                        // refresh redraws the list with all of them.
                        adapter.addData(list);
                        adapter.notifyDataSetChanged();
                        try {
                            jsonObject.put("rows", array);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                    break;
            }
            // The superclass handler is reached only for RESULT_OK results, after the local fields
            // have been updated.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Shows each picked work experience as a title and time row, in the order the entries were
     * added.
     */
    class ListAdapter extends CustomAdapter<Experience> {

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int itemType) {
            return new ViewHolder(LayoutInflater.from(JobWantPublishActivity.this)
                    .inflate(R.layout.experience_list_item, null, false));
        }

        @Override
        public void onBindViewHolder(CustomViewHolder viewHolder, int position) {
            // The cast is valid because onCreateViewHolder only ever creates this ViewHolder type.
            ViewHolder holder = (ViewHolder) viewHolder;
            holder.title.setText(getItem(position).getTitle());
            holder.time.setText(getItem(position).getTime());
        }

        class ViewHolder extends CustomViewHolder {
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

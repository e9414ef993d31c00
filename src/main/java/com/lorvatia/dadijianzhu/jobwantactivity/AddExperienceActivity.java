/*
 * Collects work-experience entries, each a title with a start and an end date, and hands them back
 * to the calling screen as one string. Both date rows share a single year-month-day picker, and
 * timeType records which field the next pick fills. The "continue" button validates the form,
 * appends the entry to list and clears the form. The title bar's save validates and appends the
 * same way, then finishes with RESULT_OK and puts every record in the "list" extra as
 * "title,start,end;".
 */
package com.lorvatia.dadijianzhu.jobwantactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.pelritor.pickviewlib.view.TimePickerView;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AddExperienceActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout startTimeLayout;
    private TextView startTime;
    private RelativeLayout endTimeLayout;
    private TextView endTime;
    private Button continueAdd;
    private TimePickerView pvTime;
    private EditText name;
    /**
     * "0" sends the next picked date to startTime and "1" sends it to endTime; onClick sets it
     * just before showing the picker.
     */
    String timeType = "0";
    /**
     * Records gathered so far, each "title,start,end"; only allClear resets the form, so this list
     * keeps growing until the screen finishes.
     */
    List<String> list = new ArrayList<>();

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        // 左侧按钮
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        // 中间显示的标题
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("添加工作经历");
        titleBar.setCenterView(title);
        // 右侧显示的内容
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("保存");
        titleBar.setRightView(right);
        // 设置点击事件
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                AddExperienceActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                // Any value other than 1 makes isEmpty finish the screen after validating.
                isEmpty(2);
            }
        });
        // 设置背景颜色
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }


    /**
     * Clears only the three inputs; entries already in list stay.
     */
    private void allClear() {
        name.setText("");
        startTime.setText("");
        endTime.setText("");

    }

    /**
     * Checks title, start and end in that order. The first empty one shows a toast and nothing is
     * added. num 1 keeps the screen open for another entry; any other value finishes with
     * RESULT_OK. Saving with all fields blank returns the entries already collected, if any.
     */
    private void isEmpty(int num) {
        // keep turns false only when saving with at least one entry stored and all three fields
        // blank. In that case validation and adding are skipped. With an empty list, keep is
        // always true, so a save must pass validation and adds its entry, which means the returned
        // string is never empty.
        boolean keep = !(num != 1 && !list.isEmpty()
                && TextUtils.isEmpty(name.getText().toString())
                && TextUtils.isEmpty(startTime.getText().toString())
                && TextUtils.isEmpty(endTime.getText().toString()));
        if (keep && TextUtils.isEmpty(name.getText().toString())) {
            showToast("标题不能为空");
            return;
        }
        if (keep && TextUtils.isEmpty(startTime.getText().toString())) {
            showToast("开始时间不能为空");
            return;
        }
        if (keep && TextUtils.isEmpty(endTime.getText().toString())) {
            showToast("结束时间不能为空");
            return;
        }

        // The record joins the three values with half-width commas, e.g. "Site
        // work,2020-01-01,2020-06-30".
        StringBuffer str = new StringBuffer();
        // 半角逗号、分号是记录的分隔符，名称里的换成全角
        str.append(name.getText().toString().replace(',', '，').replace(';', '；'));
        str.append(",");
        str.append(startTime.getText().toString());
        str.append(",");
        str.append(endTime.getText().toString());
        // When keep is false the blank record built above is dropped rather than added.
        if (keep) {
            list.add(str.toString());
        }
        if (num == 1) {
            allClear();
        } else {
            // Every record, the last one included, is followed by ';', so two entries give
            // "A,s1,e1;B,s2,e2;".
            StringBuffer listStr = new StringBuffer();
            for (int i = 0; i < list.size(); i++) {
                listStr.append(list.get(i));
                listStr.append(";");
            }
            Intent intent = new Intent();
            intent.putExtra("list", listStr.toString());
            setResult(RESULT_OK, intent);
            finish();
        }

    }


    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews so that findViewById can resolve the inputs.
        setMyContentView(R.layout.activity_add_experience);
        initViews();
    }

    private void initViews() {
        continueAdd = (Button) findViewById(R.id.continue_add);
        continueAdd.setOnClickListener(this);
        name = (EditText) findViewById(R.id.name);

        startTimeLayout = (RelativeLayout) findViewById(R.id.start_time_layout);
        startTimeLayout.setOnClickListener(this);
        startTime = (TextView) findViewById(R.id.start_time);
        endTimeLayout = (RelativeLayout) findViewById(R.id.end_time_layout);
        endTimeLayout.setOnClickListener(this);
        endTime = (TextView) findViewById(R.id.end_time);

        // One picker is built per screen, opened at the current date, with no wrap-around
        // scrolling, and dismissable by touching outside it.
        pvTime = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        pvTime.setTime(new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // Any timeType other than "0" or "1" drops the picked date.
                if (timeType.equals("0")) {
                    startTime.setText(getTime(date));
                } else if (timeType.equals("1")) {
                    endTime.setText(getTime(date));
                }
            }
        });
    }

    /**
     * Formats in the default locale; a new SimpleDateFormat per call avoids sharing that
     * non-thread-safe class.
     */
    public static String getTime(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_time_layout:
                timeType = "0";
                pvTime.show();
                break;
            case R.id.end_time_layout:
                timeType = "1";
                pvTime.show();
                break;
            case R.id.continue_add:
                isEmpty(1);
                break;
            default:
                break;
        }
    }
}

package com.lorvatia.dadijianzhu.clearactivity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;

/**
 * 添加工程：收集一条工程（类型、子项、工程量、投标限价、项目描述），以
 * "类型,子项,工程量,单位,限价,限价单位,描述,类型id;" 的形式放在 "list" 里交回 ClearPublishActivity
 */
public class AddProjectActivity extends BaseActivity implements View.OnClickListener {
    private static final int GET_TYPE = 1;
    private TextView type;
    private EditText zixiangName;
    private EditText nums;
    private EditText numsUnit;
    private EditText price;
    private TextView priceUnit;
    private EditText xiangmuDesc;
    private String qingbaogong_type_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("添加工程");
        titleBar.setCenterView(title);
        TextView right = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_rl_textview, null);
        right.setText("保存");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                AddProjectActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {
                isEmpty();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_add_project);
        findViewById(R.id.type_layout).setOnClickListener(this);
        type = (TextView) findViewById(R.id.type);
        zixiangName = (EditText) findViewById(R.id.zixiang_name);
        nums = (EditText) findViewById(R.id.nums);
        numsUnit = (EditText) findViewById(R.id.nums_unit);
        price = (EditText) findViewById(R.id.price);
        priceUnit = (TextView) findViewById(R.id.price_unit);
        xiangmuDesc = (EditText) findViewById(R.id.xiangmu_desc);
        // 限价按工程量的单位计：单位 "平方米" 时限价单位为 "元/平方米"
        numsUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                priceUnit.setText("元/" + s.toString());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type_layout:
                startActivityForResult(new Intent(this, ProjectTypeActivity.class), GET_TYPE);
                break;
        }
    }

    /*
     * 判空：每一项都不能为空
     */
    private void isEmpty() {
        String[] values = {toField(zixiangName.getText().toString()), toField(nums.getText().toString()),
                toField(numsUnit.getText().toString()), toField(price.getText().toString()),
                toField(xiangmuDesc.getText().toString())};
        if (TextUtils.isEmpty(qingbaogong_type_id)) {
            showToast("工程类型不能为空");
        } else if (TextUtils.isEmpty(values[0])) {
            showToast("子项名称不能为空");
        } else if (TextUtils.isEmpty(values[1])) {
            showToast("工程量不能为空");
        } else if (TextUtils.isEmpty(values[2])) {
            showToast("工程量单位不能为空");
        } else if (TextUtils.isEmpty(values[3])) {
            showToast("投标限价不能为空");
        } else if (TextUtils.isEmpty(values[4])) {
            showToast("项目描述不能为空");
        } else {
            Intent intent = new Intent();
            intent.putExtra("list", type.getText().toString() + "," + values[0] + "," + values[1] + "," + values[2] + ","
                    + values[3] + "," + toField(priceUnit.getText().toString()) + "," + values[4] + "," + qingbaogong_type_id + ";");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /*
     * 输入里的半角逗号、分号会被当作分隔符，换成全角
     */
    private static String toField(String s) {
        return s.replace(',', '，').replace(';', '；');
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == GET_TYPE && data != null) {
            type.setText(data.getStringExtra("name"));
            qingbaogong_type_id = data.getStringExtra("qingbaogong_type_id");
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

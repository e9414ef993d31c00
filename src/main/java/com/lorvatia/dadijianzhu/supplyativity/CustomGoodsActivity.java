/*
 * Collects a free-text goods name and hands it back to the screen that opened this one. The title
 * bar's right button checks the name field and, if it is not empty, returns the name with both id
 * extras set to "-1", using result code -1 (Activity.RESULT_OK), then finishes. The left button
 * goes back without setting a result. The name field is only assigned in initViews, so submitting
 * relies on initView having run.
 */
package com.lorvatia.dadijianzhu.supplyativity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;

public class CustomGoodsActivity extends BaseActivity {
    /**
     * Bound in initViews; read by both isEmpty and summit.
     */
    private EditText name;

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_c_textview,
                null);
        title.setText("自定义商品");
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(
                getApplicationContext()).inflate(R.layout.title_rl_textview,
                null);
        right.setText("提交");
        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {
                // Submitting always goes through the empty check first, so an empty name never
                // reaches the caller.
                isEmpty();
            }

            @Override
            public void onLeftClick(View v) {
                // No setResult here, so the caller receives Android's default RESULT_CANCELED.
                CustomGoodsActivity.super.onBackPressed();
            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    /**
     * 自定义商品名称是否为空
     */
    private void isEmpty() {
        // Only a zero-length string counts as empty, so a name of only spaces passes and is
        // returned as typed.
        if (TextUtils.isEmpty(name.getText().toString())) {
            showToast("自定义商品名称不能为空");
        } else {
            summit();
        }
    }

    /**
     * 把数据传给上一级页面
     */
    private void summit() {
        Intent intent = new Intent();
        intent.putExtra("name", name.getText().toString());
        // Both id extras are fixed strings, not ints, so the receiver must read them with
        // getStringExtra.
        intent.putExtra("third_id", "-1");
        intent.putExtra("four_id", "-1");
        // -1 is the value of Activity.RESULT_OK.
        setResult(-1, intent);
        finish();
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_custom_goods);
        initViews();
    }

    private void initViews() {
        name = (EditText) findViewById(R.id.name);
    }
}

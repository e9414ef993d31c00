/*
 * Screen for entering a personal statement, with a back-button title bar and a single text field.
 * The submit button rejects an empty field with a toast. Otherwise it returns the text to the
 * calling activity as the "statement" extra with RESULT_OK and closes the screen.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;

public class PersonalStamentActivity extends BaseActivity {

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(view);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("个人说明");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                // Calls the inherited back handling so the screen closes without setting a result.
                PersonalStamentActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        setMyContentView(R.layout.activity_personal_stament);

        initViews();
    }

    private EditText content;
    private Button summit;

    private void initViews() {
        content = (EditText) findViewById(R.id.content);
        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only a zero-length field is rejected; text made only of spaces still passes.
                if (TextUtils.isEmpty(content.getText().toString())) {
                    showToast("个人说明不能为空");
                } else {
                    startTosummit();
                }
            }
        });
    }

    /**
     * The caller reads the text from the "statement" extra in its result handler, and finish()
     * runs after setResult so the result is delivered.
     */
    private void startTosummit() {
        Intent intent = new Intent();
        intent.putExtra("statement", content.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }
}

/*
 * Collects a free-text work experience entry and returns it to the calling activity. The title bar
 * shows a back view and the title 工作经历. Pressing submit rejects empty text with a toast; otherwise
 * startTosummit puts the text in the "experience" extra, sets RESULT_OK and closes.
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

public class ExperienceActivity extends BaseActivity {
	private EditText content;
	private Button summit;

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		View back = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.title_back, null);
		titleBar.setLeftView(back);
		TextView title = (TextView) LayoutInflater.from(getApplicationContext())
				.inflate(R.layout.title_c_textview, null);
		title.setText("工作经历");
		titleBar.setCenterView(title);
		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {

			}

			@Override
			public void onLeftClick(View v) {
				// Going back this way sets no result, so the caller receives no text.
				ExperienceActivity.super.onBackPressed();
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_experience);
		initViews();
	}

	private void initViews() {
		content = (EditText) findViewById(R.id.content);
		summit = (Button) findViewById(R.id.summit);
		summit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only an empty string is rejected; text made only of spaces passes.
				if (TextUtils.isEmpty(content.getText().toString())) {
					showToast("工作经历不能为空");
				} else {
					startTosummit();
				}
			}
		});
	}

	private void startTosummit() {
		Intent intent = new Intent();
		// The caller reads the entry from the "experience" extra.
		intent.putExtra("experience", content.getText().toString());
		setResult(RESULT_OK, intent);
		finish();
	}
}

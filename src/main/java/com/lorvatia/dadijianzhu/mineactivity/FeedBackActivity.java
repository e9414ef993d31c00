/*
 * Collects a free-text opinion and posts it, with the current user's session id and user id, to
 * the feedback endpoint. initView fills the content area and wires the submit button. The button's
 * click handler checks the text and only then calls startTosummit, whose callback parses the reply
 * as MsgCode. The title bar's left view returns like the back key.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class FeedBackActivity extends BaseActivity
{
	private EditText content;
	private Button summit;

	@Override
	protected void initTitle(CustomTitleBar titleBar)
	{
		View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
		titleBar.setLeftView(back);

		TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
		title.setText("意见反馈");
		titleBar.setCenterView(title);

		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v) {}

			@Override
			public void onLeftClick(View v)
			{
				FeedBackActivity.super.onBackPressed();
			}
		});
		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
	}

	@Override
	protected void initView(RelativeLayout mContentView)
	{
		setMyContentView(R.layout.activity_feed_back);
		initViews();
	}

	private void initViews()
	{
		content = (EditText) findViewById(R.id.content);
		summit = (Button) findViewById(R.id.summit);
		summit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				// Empty text, including a zero-length field, stops here with a toast and no
				// request is sent. Whitespace-only text still passes, because TextUtils.isEmpty
				// checks length only.
				if(TextUtils.isEmpty(content.getText().toString()))
				{
					showToast("反馈意见不能为空");
				}
				else
				{
					startTosummit();
				}
				
			}
		});
	}

	private void startTosummit()
	{
		JsonObject jo = new JsonObject();
		jo.addProperty("opinion_desc", content.getText().toString());
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());

		doHttpRequest(new SafeNetWorkTask(0, "", Http.opinion_feedbackBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag)
			{
				try
				{
					MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
					// Status 1 shows a toast and closes the screen. Any other status shows the
					// server's desc in a dialog and leaves the typed text in place, so the user
					// can submit again. A body Gson cannot parse lands in the catch and only
					// prints the trace.
					if (res.getStatus() == 1)
					{
						showToast("提交成功");
						finish();
					}
					else
					{
						showTipDialog(res.getDesc(), -1);
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}

			@Override
			public void onTaskDoneFail(String rawRes, int taskId, String taskTag)
			{

			}
		}), true);
	}
}

/*
 * Shows the user's own invitation code and their inviter's code, opens ChangeInviteActivity to
 * change it, and shares an invite link from the title bar. initData fetches the owner info and
 * keeps the own code in self_cold. shareUrl reads that field, so it depends on a successful
 * initData reply first; until then self_cold is null. onActivityResult reruns initData when the
 * change screen returns.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Personal;
import com.lorvatia.dadijianzhu.entity.Share;
import com.lorvatia.dadijianzhu.utils.Tool;

public class InviteActivity extends BaseActivity
{
	private TextView inviteCode;
	private TextView myInviter;

	private TextView change;
	/**
	 * Request code for ChangeInviteActivity; onActivityResult matches on it to know the invite
	 * code may have changed.
	 */
	private static final int REFLESH = 0;
	String self_cold;

	@Override
	protected void initTitle(CustomTitleBar titleBar)
	{
		View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
		titleBar.setLeftView(back);

		TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
		title.setText("邀请");
		titleBar.setCenterView(title);

		View right = LayoutInflater.from(this).inflate(R.layout.title_rl_image, null, true);
		ImageView view = (ImageView) right.findViewById(R.id.title_icon);
		view.setImageResource(R.mipmap.share);
		titleBar.setRightView(right);

		titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

			@Override
			public void onRightClick(View v)
			{
				shareUrl();

			}

			@Override
			public void onLeftClick(View v)
			{
				InviteActivity.super.onBackPressed();
			}
		});

		titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));

	}

	@Override
	protected void initView(RelativeLayout mContentView)
	{
		setMyContentView(R.layout.activity_invite);
		getIntent();
		initViews();
		// initViews must run before initData, because the success callback writes into inviteCode
		// and myInviter, which initViews looks up.
		initData();
	}

	private void initData()
	{
		JsonObject jo = new JsonObject();
		jo.addProperty("sessionid", app.user.getSessionid());
		jo.addProperty("user_id", app.user.getUser_id());
		doHttpRequest(new SafeNetWorkTask(0, "", Http.appUser_getOwnerInfosBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag)
			{
				try
				{
					Personal res = new Gson().fromJson(rawRes, Personal.class);
					// Status is compared as a string, and a null status would throw into the catch
					// and leave both views blank. On "1" the own code fills inviteCode and the
					// friend code is shown after the inviter label, e.g. friend code ABC shows as
					// 我的邀请人:ABC.
					if (res.getStatus().equals("1"))
					{
						self_cold = res.getInfos().getSelf_code();
						inviteCode.setText(res.getInfos().getSelf_code());
						myInviter.setText("我的邀请人:"+res.getInfos().getFriend_code());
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

	private void initViews()
	{
		inviteCode = (TextView) findViewById(R.id.invite_code);
		myInviter = (TextView) findViewById(R.id.my_inviter);
		change = (TextView) findViewById(R.id.change);
		change.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(InviteActivity.this,ChangeInviteActivity.class);
				startActivityForResult(intent, REFLESH);
			}
		});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Only a RESULT_OK return is handled; a cancelled change screen leaves the shown codes as
		// they are, and super.onActivityResult is then not reached.
		if (resultCode == Activity.RESULT_OK)
		{
			switch (requestCode)
			{
			case REFLESH:
				// The reload also needs a non-null result Intent, so the change screen must return
				// data with its OK result for the new code to appear.
				if (data != null)
				{
					initData();
				}
				break;

			default:
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}

	}

	private void shareUrl()
	{
		JsonObject jo = new JsonObject();
		jo.addProperty("self_code", self_cold);
		jo.addProperty("self_user_id", app.user.getUser_id());
		jo.addProperty("sessionid", app.user.getSessionid());
		// On status "1" the returned share_link goes with the window manager to Tool.ShareDialog;
		// any other status gives a short failure toast.
		jo.addProperty("type", "3001");
		doHttpRequest(new SafeNetWorkTask(0, "", Http.commonNote_getLinkShareByInvitationCode, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String rawRes, int taskId, String taskTag)
			{
				try
				{
					Share res = new Gson().fromJson(rawRes, Share.class);
					if (res.getStatus().equals("1"))
					{
						String url = res.getShare_link();
						WindowManager windowManager = getWindowManager();
						Tool.ShareDialog(InviteActivity.this, windowManager, url);
					}
					else
					{
						Toast.makeText(InviteActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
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

package com.lorvatia.dadijianzhu.activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Build;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.common.base.BaseActivityManager;
import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.common.until.LLog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.BaseFragment;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.entity.Login;
import com.lorvatia.dadijianzhu.entity.MessageNum;
import com.lorvatia.dadijianzhu.entity.MsgCode;
import com.lorvatia.dadijianzhu.fragment.HomeFragment;
import com.lorvatia.dadijianzhu.fragment.MerchanFragment;
import com.lorvatia.dadijianzhu.fragment.MineFragment;
import com.lorvatia.dadijianzhu.fragment.NotifyFragment;
import com.lorvatia.dadijianzhu.utils.SplitSpellUtils;
import com.lorvatia.dadijianzhu.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity  implements View.OnClickListener {
	private ImageView homeImg, merchanImg, notifyImg, persionalCenterImg, publish;
	private TextView homeTxt, merchanTxt, notifyTxt, persionalCenterTxt, messageTip;
	private FrameLayout fragmentContainer;
	private RelativeLayout home, merchan, notify, persionalCenter, bottomTab;
	private Animation animation;
	private HomeFragment homeFragment;
	private MerchanFragment merchanFragment;
	private NotifyFragment notifyFragment;
	private MineFragment mineFragment;
	RelativeLayout[] tabs = new RelativeLayout[4];
	String str,cityStr;

	/**
	 * 定位
	 */
	public LocationClient mLocationClient = null;
	public BDLocationListener myListener = new MyLocationListenner();
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(final BDLocation location) {
			if (location == null) {
				Data.setLocationCity(MainActivity.this,"定位失败");
				homeFragment.setTitleBarCity("定位失败");
			} else {
				try {
					cityStr =location.getCity();

 				homeFragment.setTitleBarCity(cityStr);
				Data.setLocationCity(MainActivity.this,cityStr);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		}
	}

	@Override
	protected void initTitle(CustomTitleBar titleBar) {
		titleBar.setVisibility(View.GONE);
		bar.setVisibility(View.GONE);
	}

	@Override
	protected void initView(RelativeLayout mContentView) {
		setMyContentView(R.layout.activity_main);
		Intent intent = getIntent();
		if (intent != null) {
			str = getIntent().getStringExtra("Fragment");
			if (TextUtils.isEmpty(str)) {
				str = "";
			}
		}
		mLocationClient = new LocationClient(getApplicationContext());     //声明LocationClient类
		mLocationClient.registerLocationListener( myListener );    //注册监听函数
		controlOnresum(true);
		initViews();
		initLocation();
		Data.setPhoneList(MainActivity.this, getPhoneContast());
		if(!TextUtils.isEmpty(Data.getAccount(this)) && !TextUtils.isEmpty(Data.getPassword(this))){
			Login();
		}else {
			setCurTab(0);
		}
}

	/**
	 * 重新登录
	 */
	private void Login(){
		JsonObject jo = new JsonObject();
		jo.addProperty("platfrom","android");
		jo.addProperty("user_login_name",Data.getAccount(this));
		jo.addProperty("user_login_pwd",MD5.get32MD5(Data.getPassword(this)));
		doHttpRequest(new SafeNetWorkTask(0,"", "http://203.0.113.10:8080/ddzs/login_byAppOrdinaryUser.action", jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String arg0, int arg1, String arg2) {
				try {
					Login res = new Gson().fromJson(arg0, Login.class);
					if (res.getStatus().equals("1")) {
						handlData(res);
					}else{
						showTipDialog(res.getDesc(),-1);
						setCurTab(0);
					}

				}catch(Exception e){
					e.printStackTrace();
					showToast("登录失败");
				}
			}

			@Override
			public void onTaskDoneFail(String arg0, int arg1, String arg2) {
						controlOnresum(true);
						startActivity(new Intent(MainActivity.this,LoginActivity.class));
			}
		}), true);
	}

	private void initViews() {
		messageTip = (TextView) findViewById(R.id.message_tip);
		bottomTab = (RelativeLayout) findViewById(R.id.bottom_tab);
		home = (RelativeLayout) findViewById(R.id.home);
		home.setOnClickListener(this);
		tabs[0] = home;
		homeTxt = (TextView) findViewById(R.id.home_txt);
		homeImg = (ImageView) findViewById(R.id.home_img);
		merchan = (RelativeLayout) findViewById(R.id.merchan);
		merchan.setOnClickListener(this);
		tabs[1] = merchan;
		merchanTxt = (TextView) findViewById(R.id.merchan_txt);
		merchanImg = (ImageView) findViewById(R.id.merchan_img);
		notify = (RelativeLayout) findViewById(R.id.notify);
		notify.setOnClickListener(this);
		tabs[2] = notify;
		notifyTxt = (TextView) findViewById(R.id.notify_txt);
		notifyImg = (ImageView) findViewById(R.id.notify_img);
		persionalCenter = (RelativeLayout) findViewById(R.id.persional_center);
		persionalCenter.setOnClickListener(this);
		tabs[3] = persionalCenter;
		persionalCenterTxt = (TextView) findViewById(R.id.persional_center_txt);
		persionalCenterImg = (ImageView) findViewById(R.id.persional_center_img);
		publish = (ImageView) findViewById(R.id.publish);
		publish.setOnClickListener(this);

		fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
		homeFragment = new HomeFragment();
		merchanFragment = new MerchanFragment();
		notifyFragment = new NotifyFragment();
		mineFragment = new MineFragment();
	}

	/**
	 * 设置当前主界面菜单
	 * @param curTab
	 */
	public void setCurTab(int curTab) {
		if(curTab < tabs.length) {
			for (int i = 0; i < tabs.length; i++) {
				if (i == curTab) {
					TextView t = (TextView) tabs[i].getChildAt(0);
					t.setTextColor(getResources().getColor(R.color.title_bg));
					ImageView img = (ImageView) tabs[i].getChildAt(1);
					img.setSelected(true);
				} else {
					TextView t = (TextView) tabs[i].getChildAt(0);
					t.setTextColor(getResources().getColor(R.color.silver));
					ImageView img = (ImageView) tabs[i].getChildAt(1);
					img.setSelected(false);
				}
			}
		switch (curTab){
			case 0:
				bar.setVisibility(View.GONE);
				showFragment(homeFragment);
				break;
			case 1:
				bar.setVisibility(View.VISIBLE);
				showFragment(merchanFragment);
				break;
			case 2:
				bar.setVisibility(View.VISIBLE);
				showFragment(notifyFragment);
				break;
			case 3:
				bar.setVisibility(View.VISIBLE);
				showFragment(mineFragment);
				break;
			default:
				break;
		}
		}

	}
	private void showFragment(BaseFragment fragment){
		FragmentManager fragmentManager = getSupportFragmentManager();
		List<Fragment> fragments = fragmentManager.getFragments();
		if(fragments != null && fragments.size() > 0){
			for(Fragment f : fragments){
				fragmentManager.beginTransaction().hide(f).commitAllowingStateLoss();
			}
		}

		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		if (fragment.isAdded()){
			ft.show(fragment).commitAllowingStateLoss();
		}else {
			ft.add(fragmentContainer.getId(), fragment).commitAllowingStateLoss();
		}


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.home:
				setCurTab(0);
				break;
			case R.id.merchan:
				if (TextUtils.isEmpty(Data.getAccount(this)) || TextUtils.isEmpty(Data.getPassword(this))){
					startActivity(new Intent(this, LoginActivity.class));
				}else {
					setCurTab(1);
				}
				break;
			case R.id.notify:
				if (TextUtils.isEmpty(Data.getAccount(this)) || TextUtils.isEmpty(Data.getPassword(this))){
					startActivity(new Intent(this, LoginActivity.class));

				}else {
					setCurTab(2);
				}
				break;
			case R.id.persional_center:
				if (TextUtils.isEmpty(Data.getAccount(this)) || TextUtils.isEmpty(Data.getPassword(this))){
					startActivity(new Intent(this, LoginActivity.class));

				}else {
					setCurTab(3);
				}
				break;
			case R.id.publish:

			  if(TextUtils.isEmpty(Data.getPassword(this))){
					startActivity(new Intent(this, LoginActivity.class));
			  }else {
				  Intent intent = new Intent();
				  intent.setClassName(this, "com.lorvatia.dadijianzhu.activity.PublishActivity");
				  this.startActivity(intent);
				  // 设置进入动画
				  this.overridePendingTransition(R.anim.activity_open, 0);
			  }
				break;

			default:
				break;
		}
	}


	private long exitTime = 0;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {

				ToastUtils.init(this);
				ToastUtils.show("再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				ToastUtils.cancel();
				close();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void close(){

		BaseActivityManager.getInstance().finishAllActivity();
		if (Build.VERSION.SDK_INT > 7) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(startMain);

			System.exit(0);// 正常退出App
		} else {// android2.1
			ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
			am.restartPackage(getPackageName());
			super.finish();
		}
	}

	private void handlData(Login res){
		sendJpushIdToServe(res.getSessionid(), res.getResultInfos().getUser_id());
		getNotifyNum(res.getSessionid(), res.getResultInfos().getUser_id());
		app.user.setSessionid(res.getSessionid());
		app.user.setUser_id(res.getResultInfos().getUser_id());
		app.user.setCompany_id(res.getResultInfos().getCompany_id());
		app.user.setCompany_name(res.getResultInfos().getCompany_name());
		app.user.setUser_name(res.getResultInfos().getUser_name());
		app.user.setUser_phone(res.getResultInfos().getUser_phone());
		if(str.equals("Notify")){
			setCurTab(2);
		}else{
			setCurTab(0);
		}
	}

	/**
	 * 设置消息数量
	 */
	private void getNotifyNum(String sessionid, String user_id){
		JsonObject jo = new JsonObject();
		jo.addProperty("sessionid",sessionid);
		jo.addProperty("user_id",user_id);
		doHttpRequest(new SafeNetWorkTask(0,"", Http.messageUser_getMyNoReadNumsBypt, jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String arg0, int arg1, String arg2) {
				try {
					MessageNum res = new Gson().fromJson(arg0, MessageNum.class);
					if (res.getStatus().equals("1")) {
						if(!res.getInfos().getTotal_nums().equals("0")){
							messageTip.setVisibility(View.VISIBLE);
							if(res.getInfos().getTotal_nums().length() == 1){
								messageTip.setTextSize(10);
								messageTip.setText(res.getInfos().getTotal_nums());
							}else if(res.getInfos().getTotal_nums().length() == 2){
								messageTip.setTextSize(8);
								messageTip.setText(res.getInfos().getTotal_nums());
							}else {
								messageTip.setTextSize(5);
								messageTip.setText("99+");
							}
						}else {
							messageTip.setVisibility(View.GONE);
						}
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onTaskDoneFail(String arg0, int arg1, String arg2) {
				controlOnresum(true);
				startActivity(new Intent(MainActivity.this,LoginActivity.class));
			}
		}), false);
	}


	/**
	 * 把极光id传到服务器
	 */
	private void sendJpushIdToServe(String sessionid, String user_id){
		JsonObject jo = new JsonObject();
		jo.addProperty("push_token",Data.getRegisterId(this));
		jo.addProperty("sessionid",sessionid);
		jo.addProperty("user_id",user_id);
		doHttpRequest(new SafeNetWorkTask(0,"", Http.appUser_updatePushToken, jo.toString(),new NetWorkTask.OnTaskDoneCallBack() {

			@Override
			public void onTaskDoneSucess(String arg0, int arg1, String arg2) {
				try {
					Log.v("rawRes","---" + arg0 +" ==== " + Data.getRegisterId(MainActivity.this));
					MsgCode res = new Gson().fromJson(arg0, MsgCode.class);
					res.getStatus();
				}catch(Exception e){
					e.printStackTrace();
				}
			}

			@Override
			public void onTaskDoneFail(String arg0, int arg1, String arg2) {
				controlOnresum(true);
				startActivity(new Intent(MainActivity.this,LoginActivity.class));
			}
		}), false);
	}
	/**
	 * 获取手机通讯录
	 */
	public String getPhoneContast(){
		LLog.i("获取通讯录","获取通讯录");
		String string = null;
		List<String> phoneList = new ArrayList<>();
		ContentResolver contentResolver = getContentResolver();
		Cursor cursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{"data1"}, null, null, null);
		int count = cursor.getCount();
		if (count>0){
			while (cursor.moveToNext()){
				String phone = cursor.getString(cursor.getColumnIndex("data1"));
				if (!TextUtils.isEmpty(phone)){
					phone = phone.replaceAll("\\s","");
					phone = phone.replaceAll("-","");

					if (phone.matches("^1\\d{10}$")){
						LLog.i("电话号码",phone);
						phoneList.add(phone);
					}
				}
			}
		}
		cursor.close();
		if (phoneList.size() > 0) {
			LLog.i("有电话号码",phoneList.size() + "");
			string = SplitSpellUtils.spell(phoneList);
		}else{
			showTipDialog("该手机没有通讯录信息",-1);
		}
		return  string;
	}

	/**
	 *  刷新首页
	 */
	public void reflash(){
		merchanFragment.reflash();
	}

	/**
	 *  开启定位
	 */
	private void initLocation(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy
		);//设置定位模式：高精度
		option.setCoorType("bd09ll");//设置返回的定位结果坐标系
		option.setIsNeedAddress(true);//需要地址信息
		option.setOpenGps(true);//使用gps
		mLocationClient.setLocOption(option);
		mLocationClient.start();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && data != null && data.hasExtra("city")){
			String city = data.getStringExtra("city");
			homeFragment.setTitleBarCity(city);
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 接受消息广播
	 * @param num
	 */
	public void setTotalNum(String num){
		if(num.equals("0")){
			messageTip.setVisibility(View.GONE);
		}else {
			messageTip.setVisibility(View.VISIBLE);
			if(num.length() == 1){
				messageTip.setTextSize(10);
				messageTip.setText(num);
			}else if(num.length() == 2){
				messageTip.setTextSize(8);
				messageTip.setText(num);
			}else {
				messageTip.setTextSize(5);
				messageTip.setText("99+");
			}
		}
	}
	private boolean flag;
	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context arg0, Intent arg1) {
			getNotifyNum(app.user.getSessionid(), app.user.getUser_id());
		}
	};
	@Override
	public void onResume() {
		IntentFilter filter = new IntentFilter();
		if (filter!=null) {
			flag = true;
			filter.addAction("refresh");
			registerReceiver(broadcastReceiver, filter);
		}

		super.onResume();
	}

	@Override
	public void onPause() {
		if(flag){
			flag = false;
			unregisterReceiver(broadcastReceiver);
		}
		super.onPause();
	}
}

/*
 * Bottom-anchored dialog with three linked wheels for picking a province, city and district from a
 * preloaded Areanew tree, reporting the chosen names and region codes to an AppsAreadListener. The
 * constructor builds the view and fills the province wheel. Through updateCities and updateAreas
 * it preselects the first city and district, then writes the starting address into the banner.
 * Turning a wheel cascades downward: a province change rebuilds cities and districts, a city
 * change rebuilds districts, and a district change only updates the current district fields.
 * Confirm passes the space-joined address plus the three ids.
 */
package com.lorvatia.dadijianzhu.view;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.net.HttpHelper;
import com.common.net.NetWorkTask;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.ArrayWheelAdapter;
import com.lorvatia.dadijianzhu.entity.Areanew;
import com.lorvatia.dadijianzhu.view.widget.OnWheelChangedListener;
import com.lorvatia.dadijianzhu.view.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AreaDialog extends Dialog  implements OnWheelChangedListener {
	Context mContext;
	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	private TextView cancel,sure;
	/**
	 * The city list of the current province and the town list of the current city; onChanged and
	 * updateAreas index into them by wheel position.
	 */
	List<Areanew.DataBean.CityBean> cityList;
	List<Areanew.DataBean.CityBean.TownBean> town;
	private int width;
	Areanew allArea;
	// 当前省的名称
	protected String mCurrentProviceName;
	// 当前市的名称
	protected String mCurrentCityName;
	// 当前区的名称
	protected String mCurrentDistrictName = "";
	// 当前省的id
	protected String mCurrentProvincetId = "";
	// 当前市的id
	protected String mCurrentcityId = "";
	// 当前区的id
	protected String mCurrentareaId = "";
	private List<Areanew.DataBean> databean;
	AppsAreadListener mAppsAreadListener;
	/**
	 * Width is read before initView because initView sizes the content with it. The banner text is
	 * built only after initView has set the current names. If the first province has no cities,
	 * mCurrentCityName is still null and the text contains "null".
	 */
	public  AreaDialog(Context context, Areanew allArea,TextView banner,int theme,AppsAreadListener mAppsAreadListener) {
		super(context, theme);;
		mContext = context;
		this.allArea= allArea;
		this.mAppsAreadListener=mAppsAreadListener;
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		initView();
		String address = mCurrentProviceName + " " + mCurrentCityName + " "
				+ mCurrentDistrictName;
		banner.setText(address);
		initListener();
	}

	private void initListener(){
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				mAppsAreadListener.onCancel();
				AreaDialog.this.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The address and ids are read from the current fields, which the wheel callbacks
				// keep up to date.
				AreaDialog.this.dismiss();
				String address = mCurrentProviceName + " " + mCurrentCityName + " "
						+ mCurrentDistrictName;
				mAppsAreadListener.onSure(address,mCurrentProvincetId,mCurrentcityId,mCurrentareaId);
			}
		});
	}
	public interface AppsAreadListener{
		public void onSure(String str,String mProvincetId,String mcityId,String mareaId);
		public void onCancel();
	}
	/**
	 * Finds the three wheels and registers this dialog as their change listener. It gives the
	 * content full screen width and anchors the window at the bottom with an upward animation.
	 * Loading the data comes last because it needs the wheels found above.
	 */
	private void initView(){
		View vi = LayoutInflater.from(mContext).inflate(
				R.layout.view_area_layout, null);
		cancel = (TextView)vi.findViewById(R.id.cancel);
		sure = (TextView)vi.findViewById(R.id.sure);
		mViewProvince = (WheelView) vi.findViewById(R.id.id_province);
		mViewCity = (WheelView)  vi.findViewById(R.id.id_city);
		mViewDistrict = (WheelView) vi.findViewById(R.id.id_district);
		mViewProvince.addChangingListener(this);
		mViewCity.addChangingListener(this);
		mViewDistrict.addChangingListener(this);
		this.setCanceledOnTouchOutside(false);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);//调整dialog背景大小
        layoutParams.width = width;
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置
        dialogWindow.setWindowAnimations(R.style.animation_dialog_upward);
        this.addContentView(vi, layoutParams);
        getAreaData();
	}
	private void getAreaData(){
		setAreaData(allArea.getData());
	}

	/**
	 * Copies the whole stream into a byte array in 1024-byte chunks until read returns -1, then
	 * closes the stream. An IOException from read propagates before close is reached.
	 */
	public static byte[] read(InputStream in) throws IOException {
		// 新建一个输出流存储采集到的数据
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 使用一个字节数组作为缓存区存放读取的数据
		byte[] buff = new byte[1024];
		int len = 0;
		// 循环条件，没有读到读取到末尾，read方法返回值为-1,将流读取到缓存区
		while ((len = in.read(buff)) != -1) {
			out.write(buff, 0, len);
		}
		// 读取完毕，需要关闭输入流
		in.close();
		return out.toByteArray();
	}

	private void setAreaData(List<Areanew.DataBean> data) {
		this.databean = data;
		// The province wheel lists all but the last three entries, e.g. 37 entries give 34 names.
		// Fewer than three entries makes the size negative and throws NegativeArraySizeException.
		String[] mProvinceDatas = new String[databean.size()-3];
		// 初始化省的数据
		for (int i = 0; i < mProvinceDatas.length; i++) {
			mProvinceDatas[i] = databean.get(i).getTitle();
		}
		mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(mContext,
				mProvinceDatas));
		mViewProvince.setVisibleItems(5);
		mViewCity.setVisibleItems(5);
		mViewDistrict.setVisibleItems(5);
		updateCities();
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			updateCities();
		} else if (wheel == mViewCity) {
			updateAreas();
		} else if (wheel == mViewDistrict) {
			// newValue indexes the town list set by the most recent updateAreas.
			mCurrentDistrictName = town.get(newValue).getTitle();
			mCurrentareaId = town.get(newValue).getRegion_code();
			Log.v("mCurrentareaId",""+mCurrentareaId);
		} 
	}

	/**
	 * Reads the province at the wheel's current item from allArea, the same list as databean, then
	 * records its id and name and loads its cities. When the province has no cities, it returns
	 * before touching the city wheel. The city and district wheels and their name fields then keep
	 * the previous province's values, while cityList is already empty.
	 */
	private void updateCities() {
		int pCurrent = mViewProvince.getCurrentItem();
		Areanew.DataBean provinceListBean = allArea.getData().get(pCurrent);
		mCurrentProvincetId = provinceListBean.getRegion_code();
		mCurrentProviceName = provinceListBean.getTitle();
		cityList = provinceListBean.getCity();
		String[] cities = new String[cityList.size()];
		if (cities == null) {
			cities = new String[] { "" };
		} else if(cities.length > 0){
			for (int i = 0; i < cities.length; i++) {
				cities[i] = cityList.get(i).getTitle();
			}
		}
		if(cities.length==0){
			return;
		}
		mCurrentCityName = cities[0];
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(mContext, cities));
		// Resets the city wheel to its first item, because updateAreas reads the city from
		// getCurrentItem.
		mViewCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * Loads the districts of the city at the wheel's current item and preselects the first. An
	 * empty town list sets the district name to "" and the id to "0", and gives the district wheel
	 * an empty adapter.
	 */
	private void updateAreas() {
		
		int pCurrent = mViewCity.getCurrentItem();
		Areanew.DataBean.CityBean cityListBean = cityList.get(pCurrent);
		mCurrentcityId = cityListBean.getRegion_code();
		mCurrentCityName = cityListBean.getTitle();
		town = cityListBean.getTown();
		String[] areas = new String[town.size()];
		for(int i = 0;i<areas.length;i++){
			areas[i]=town.get(i).getTitle();
		}
		if (areas == null) {
			areas = new String[] { "" };
		} else if(areas.length > 0) {
			mCurrentDistrictName = areas[0];
			mCurrentareaId = town.get(0).getRegion_code();
		} else {
			mCurrentDistrictName = "";
			mCurrentareaId="0";
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(mContext, areas));
		mViewDistrict.setCurrentItem(0);
	}

	protected ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>> TaskList = new ArrayList<AsyncTask<? extends Object, ? extends Object, ? extends Object>>();
	/**
	 * Forwards the task to the shared HttpHelper instance together with TaskList, passing
	 * isNeedShowDialog through unchanged.
	 */
	private void doHttpRequest(NetWorkTask netWorkTask, boolean isNeedShowDialog) {
		HttpHelper.getIndtence(mContext).doHttpRequest(TaskList, netWorkTask,
				isNeedShowDialog);
	}
}

/*
 * Shows a bottom-anchored dialog with month, day and hour wheels for the current year and reports
 * the chosen time. The constructor reads today's date, inflates the layout, fills the three wheels
 * starting at today, then attaches the button handlers. After that, each wheel change goes through
 * onChanged, which rebuilds the changed wheel and any wheel that depends on it, then refreshes the
 * summary text. The month must be rebuilt before the day, because the day list is sized from
 * mCurrentMoon. Confirm dismisses the dialog and calls onSure only when Tool.compare_date returns
 * a positive value for the picked time against timeformat.
 */
package com.lorvatia.dadijianzhu.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.adapter.ArrayWheelAdapter;
import com.lorvatia.dadijianzhu.utils.Tool;
import com.lorvatia.dadijianzhu.view.widget.OnWheelChangedListener;
import com.lorvatia.dadijianzhu.view.widget.WheelView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Calendar;

public class TimeDialog extends Dialog implements OnWheelChangedListener{

	Context mContext;
	private TextView time;
	private WheelView moon;
	private WheelView day;
	private WheelView hour;
	   int yearnum;
	private TextView sure;
	private TextView cancel;
	private int width;
	Calendar cal;
	boolean isFirst;
	protected String mCurrentDay;
	protected String mCurrentMoon;
	protected String mCurrentHour="";
	private int realCurrentMonth;
	private int realCurrentday;
	private int realCurrenthour;
	private String timeformat;
	public interface TimePickListener{
		void onCancel();
		void onSure(String strTime,String month,String day,String hour);
	}
	TimePickListener timePickListener;
	

	@SuppressWarnings("deprecation")
	public TimeDialog(Context context,String timeformat,int theme,TimePickListener timePickListener) {
		super(context, theme);
		this.mContext=context;
		this.timeformat=timeformat;
		this.timePickListener=timePickListener;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Screen width in pixels, later forced onto the content's layout width so the dialog spans
		// the display.
		width=wm.getDefaultDisplay().getWidth();
		//获取系统日期
		Calendar mycalendar = Calendar.getInstance();
		realCurrentMonth=mycalendar.get(Calendar.MONTH);
		// Calendar.MONTH is zero-based, so January reads 0 and is stored as 1 to match the month
		// labels.
		realCurrentMonth=realCurrentMonth+1;
		realCurrentday=mycalendar.get(Calendar.DAY_OF_MONTH);
		realCurrenthour = mycalendar.get(Calendar.HOUR_OF_DAY); 
		// While isFirst is true, every update moves the wheels back to today's position. It is
		// cleared once the dialog has been built.
		isFirst=true;
		initView();
		initListener();
		isFirst=false;
	}
	private void initListener() {
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener is called without a null check, so the constructor needs a non-null
				// one.
				timePickListener.onCancel();
				dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					String timeStr = mCurrentMoon + "月" +  mCurrentDay +"日  "+mCurrentHour+":00";
					// The labels are not zero-padded, so 9 a.m. on March 5 gives "3-5 9:00" for
					// the comparison.
					String Date1=mCurrentMoon + "-" +  mCurrentDay +" "+mCurrentHour+":00";
					if(Tool.compare_date(Date1, timeformat)>0){
						dismiss();
						timePickListener.onSure(timeStr, mCurrentMoon, mCurrentDay, mCurrentHour);
					}else {
						Toast.makeText(getContext(), "时间不能小于现在", Toast.LENGTH_SHORT).show();
					}
			}
		});
	}

	private void initView() {
		View view = LayoutInflater.from(mContext).inflate(R.layout.view_time_layout,null);
		time=(TextView) view.findViewById(R.id.time);
		moon=(WheelView) view.findViewById(R.id.moon);
		moon.addChangingListener(this);
		day=(WheelView) view.findViewById(R.id.day);
		day.addChangingListener(this);
		hour=(WheelView) view.findViewById(R.id.hour);
		hour.addChangingListener(this);
		sure=(TextView) view.findViewById(R.id.confirm);
		cancel=(TextView) view.findViewById(R.id.cancell);
		setCanceledOnTouchOutside(false);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		params.width=width;
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setWindowAnimations(R.style.animation_dialog_upward);
		addContentView(view, params);
		// The wheels are filled while isFirst is still true, so this first pass places them on
		// today.
		getTimeData();
	}
	private void getTimeData(){
		setTimeData();
	}
	private void setTimeData(){
		updateMoon();
		updateDay();
		updateHour();
		if(time!=null){
			if(mCurrentMoon!=null&&mCurrentDay!=null&&mCurrentHour!=null){
				String timeStr = mCurrentMoon + "月" +  mCurrentDay +"日  "+mCurrentHour+":00";
				time.setText(timeStr);
			}
		}
	}
	/**
	 * The labels run 0 to 23, matching the index. Item realCurrenthour therefore shows the
	 * current hour's number.
	 */
	private void updateHour() {
		String[] hourStr=new String[24];
		for (int i = 0; i < 24; i++) {
			hourStr[i]=i+ "";
		}
		ArrayWheelAdapter<String> hourAdapter=new ArrayWheelAdapter<String>(mContext, hourStr);
		hourAdapter.setTextSize(18);
		hour.setViewAdapter(hourAdapter);
		hour.setVisibleItems(5);
		if(isFirst){
			hour.setCurrentItem(realCurrenthour);
		}
		int pCurrentHourPm = hour.getCurrentItem();
		mCurrentHour = hourStr[pCurrentHourPm];
	}
	private void updateDay() {
		cal = Calendar.getInstance();
		yearnum=cal.get(Calendar.YEAR);
		cal.set(Calendar.YEAR, yearnum);
		// Day is set to 1 before the month so that, on a 31st, moving to a shorter month cannot
		// roll the date forward; January 31 moved to February would otherwise land in March and
		// give March's day count.
		cal.set(Calendar.DAY_OF_MONTH, 1);
		cal.set(Calendar.MONTH,Integer.valueOf(mCurrentMoon)-1);
		// For February this yields 29 in a leap year and 28 otherwise.
		int day_max = cal.getActualMaximum(Calendar.DAY_OF_MONTH);
		String[] dayStr=new String[day_max];
		for (int i = 0; i < day_max; i++) {
			dayStr[i]=(i+1)+ "";
		}
		ArrayWheelAdapter<String> dayAdapter=new ArrayWheelAdapter<String>(mContext, dayStr);
		dayAdapter.setTextSize(18);
		day.setViewAdapter(dayAdapter);
		day.setVisibleItems(5);
		if(isFirst){
			day.setCurrentItem(realCurrentday-1);
		}
		int pCurrentDay = day.getCurrentItem();
		// 切换到天数更少的月份时，把选中的日期限制在该月最后一天
		if(pCurrentDay>=dayStr.length){
			day.setCurrentItem(dayStr.length-1);
			pCurrentDay = day.getCurrentItem();
		}
		mCurrentDay = dayStr[pCurrentDay];
	}
	private void updateMoon() {
		String[] moonStr=new String[12];
		for (int i = 0; i < 12; i++) {
			moonStr[i]=(i+1)+ "";
		}
		ArrayWheelAdapter<String> moonAdapter=new ArrayWheelAdapter<String>(mContext, moonStr);
		moonAdapter.setTextSize(18);
		moon.setViewAdapter(moonAdapter);
		moon.setVisibleItems(3);
		if(isFirst){
			// Converts the one-based month back to the zero-based wheel index.
			moon.setCurrentItem(realCurrentMonth-1);
		}
		int pCurrentMoon = moon.getCurrentItem();
		mCurrentMoon = moonStr[pCurrentMoon];
	}
	/**
	 * Copies the stream into a byte array in 1024-byte chunks until read returns -1, then closes
	 * the stream itself; it uses no dialog state.
	 */
	public static byte[] read(InputStream in) throws IOException {  
		ByteArrayOutputStream out = new ByteArrayOutputStream();  
		byte[] buff = new byte[1024];  
		int len = 0;  
		while((len=in.read(buff))!=-1){  
		    out.write(buff, 0, len);  
		}  
		in.close();  
		return out.toByteArray();  
	}  
    
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		  // Wheels are matched by reference. A month change also rebuilds the day list because its
		  // length depends on the month, while an hour change touches only the hour.
		  if (wheel == moon) {
	            updateMoon();
	            updateDay();
	        } else if (wheel == day) {
	            updateDay();
	        }else if(wheel==hour){
	        	updateHour();
	        	isFirst=false;
	        }
		  if(time!=null){
			  if(mCurrentMoon!=null&&mCurrentDay!=null&&mCurrentHour!=null){
				  String timeStr = mCurrentMoon + "月" +  mCurrentDay +"日  "+mCurrentHour+":00";
				  time.setText(timeStr);
			  }
		  }
	}
}

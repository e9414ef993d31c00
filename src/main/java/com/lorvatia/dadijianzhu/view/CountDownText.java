/*
 * TextView that shows a remaining time as days, hours and minutes in orange HTML and counts it
 * down once a minute. startCountdown stores the milliseconds and draws the text. Unless the value
 * is zero, it posts run onto the view's message queue. Each run subtracts one minute, redraws, and
 * posts itself again until the time reaches zero or below. formatTime splits the milliseconds into
 * two-digit strings that setTimeText reads.
 */
package com.lorvatia.dadijianzhu.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownText extends TextView implements Runnable {
	private long ms;
	private String minStr, hourStr, dayStr;
	private Timer t;
	private TimerTask tt;

	public CountDownText(Context context) {
		super(context);
	}

	public CountDownText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void startCountdown(long ms) {
		this.ms = ms;
		setTimeText();
		if (ms != 0) {
			postDelayed(this, 60 * 1000);
		}
	}

	private void setTimeText() {

		// At zero or below each field shows "0", not the two-digit "00" that formatTime produces.
		if (ms <= 0) {
			dayStr = "0";
			hourStr = "0";
			minStr = "0";
		} else {
			formatTime(ms);

		}
		String text = "倒计时：<font color="
				+ getResources().getColor(R.color.orange)
				+ ">"
				+ dayStr
				+ "</font>天<font color="
				+ getResources().getColor(R.color.orange)
				+ ">"
				+ hourStr
				+ "</font>小时<font color="
				+ getResources().getColor(R.color.orange)
				+ ">"
				+ minStr
				+ "</font>分";
		setText(Html.fromHtml(text));
		invalidate();
	}

	@SuppressLint("HandlerLeak")
	Handler mHandle = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			setTimeText();
			ms = ms - 60 * 1000;
			if (ms < 0) {
				// 设置文字
				setTimeText();
			}
		}

	};

	@Override
	public void run() {
		// 更新时间
		ms = ms - 60 * 1000;
		// 设置文字
		setTimeText();
		// Clears any queued copy of this runnable before posting again, so only one tick is
		// pending.
		removeCallbacks(this);
		if (ms <= 0) {
			setTimeText();
		} else {
			postDelayed(this, 60 * 1000);
		}
	}

	/**
	 * 转换时间数据格式
	 * 
	 * @param ms
	 *            时间差
	 */
	public void formatTime(long ms) {
		int ss = 1000;
		int mi = ss * 60;
		int hh = mi * 60;
		int dd = hh * 24;

		// Example: 90,061,000 ms gives day 1, hour 1 and minute 1, shown as "01". The 1 second and
		// any milliseconds are computed but not displayed.
		long day = ms / dd;
		long hour = (ms - day * dd) / hh;
		long minute = (ms - day * dd - hour * hh) / mi;
		long second = (ms - day * dd - hour * hh - minute * mi) / ss;
		long milliSecond = ms - day * dd - hour * hh - minute * mi - second
				* ss;

		dayStr = day < 10 ? "0" + day : "" + day; // 天
		hourStr = hour < 10 ? "0" + hour : "" + hour;// 小时
		minStr = minute < 10 ? "0" + minute : "" + minute;// 分钟

	}

}

package com.lorvatia.dadijianzhu.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 获取验证码按钮：startCountdown() 后禁用并显示剩余秒数，倒计时结束恢复原文字
 */
public class TimeButton extends Button {

    private static final int SECONDS = 60;
    private Handler handler = new Handler(Looper.getMainLooper());
    private CharSequence label;
    private int left;

    public TimeButton(Context context) {
        super(context);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startCountdown() {
        if (left > 0) {
            return;
        }
        label = getText();
        left = SECONDS;
        setEnabled(false);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (left > 0) {
            handler.postDelayed(tick, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (left > 0) {
                setText(left + "秒后重新获取");
                left--;
                handler.postDelayed(this, 1000);
            } else {
                setText(label);
                setEnabled(true);
            }
        }
    };
}

package com.pelritor.pickviewlib.view;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.NumberPicker;

import com.pelritor.pickviewlib.R;
import com.pelritor.pickviewlib.utils.PickerViewAnimateUtil;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择器：盖在界面底部的年（月日）滚轮，点“确定”回调所选日期
 */
public class TimePickerView {

    public enum Type {
        YEAR, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private ViewGroup decorView;
    private ViewGroup rootView;
    private View contentContainer;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private OnTimeSelectListener timeSelectListener;
    private boolean dismissing;

    public TimePickerView(Context context, Type type) {
        decorView = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.pickerview_time, decorView, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        year = (NumberPicker) rootView.findViewById(R.id.year);
        month = (NumberPicker) rootView.findViewById(R.id.month);
        day = (NumberPicker) rootView.findViewById(R.id.day);
        year.setMinValue(1900);
        year.setMaxValue(2100);
        month.setMinValue(1);
        month.setMaxValue(12);
        day.setMinValue(1);
        day.setMaxValue(31);
        if (type == Type.YEAR) {
            month.setVisibility(View.GONE);
            day.setVisibility(View.GONE);
        }
        NumberPicker.OnValueChangeListener changeListener = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(changeListener);
        month.setOnValueChangedListener(changeListener);
        rootView.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (timeSelectListener != null) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.clear();
                    calendar.set(year.getValue(), month.getValue() - 1, day.getValue());
                    timeSelectListener.onTimeSelect(calendar.getTime());
                }
                dismiss();
            }
        });
    }

    /**
     * 年份可选范围
     */
    public void setRange(int startYear, int endYear) {
        year.setMinValue(startYear);
        year.setMaxValue(endYear);
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        year.setValue(calendar.get(Calendar.YEAR));
        month.setValue(calendar.get(Calendar.MONTH) + 1);
        updateDays();
        day.setValue(calendar.get(Calendar.DAY_OF_MONTH));
    }

    public void setCyclic(boolean cyclic) {
        year.setWrapSelectorWheel(cyclic);
        month.setWrapSelectorWheel(cyclic);
        day.setWrapSelectorWheel(cyclic);
    }

    /**
     * true 时点选择器以外的阴影处关闭
     */
    public void setCancelable(boolean cancelable) {
        View outmost = rootView.findViewById(R.id.outmost_container);
        if (cancelable) {
            outmost.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        } else {
            outmost.setOnClickListener(null);
        }
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        if (rootView.getParent() != null) {
            return;
        }
        decorView.addView(rootView);
        contentContainer.startAnimation(AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, true)));
    }

    private void dismiss() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        Animation out = AnimationUtils.loadAnimation(rootView.getContext(),
                PickerViewAnimateUtil.getAnimationResource(Gravity.BOTTOM, false));
        contentContainer.startAnimation(out);
        rootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                decorView.removeView(rootView);
                dismissing = false;
            }
        }, out.getDuration());
    }

    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
    }
}

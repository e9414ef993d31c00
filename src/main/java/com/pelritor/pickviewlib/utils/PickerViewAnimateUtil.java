package com.pelritor.pickviewlib.utils;

import android.view.Gravity;

import com.pelritor.pickviewlib.R;

/**
 * 动画工具类
 * Utils For Animation.
 */

public class PickerViewAnimateUtil {

    private static final int INVALID = -1;

    /**
     * 获取进入弹出的动画效果
     * @param gravity 弹出位置
     * @param isInAnim 是否为进入动画
     */
    public static int getAnimationResource(int gravity, boolean isInAnim) {
        // Only BOTTOM has animations; every other gravity gets INVALID (-1), which is not a usable
        // resource id.
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnim ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
        }
        return INVALID;
    }

}

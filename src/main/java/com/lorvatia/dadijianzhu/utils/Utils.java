package com.lorvatia.dadijianzhu.utils;

import android.content.Context;

public class Utils {
    /**
     * The height of the phone's status bar in pixels, 0 where the system gives none.
     */
    public static int getStatusHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}

package com.common.until;

import android.util.Log;

/**
 * 日志输出
 */
public class LLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}

/*
 * Shows toasts through one shared Toast built from a context stored by init. init must run first,
 * or show only logs an error.
 */
package com.lorvatia.dadijianzhu.utils;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

public class ToastUtils {

    private static final String TAG = ToastUtils.class.getSimpleName();

    private static Context sContext;
    private static Toast sToast;

    public static void cancel() {
        if (sToast != null) {
            sToast.cancel();
        }
    }

    public static void init(Context context) {
        sContext = context;
    }

    public static void show(CharSequence text) {
        if (sContext == null) {
            Log.e(TAG, "uninitialized");
            return;
        }
        if (TextUtils.isEmpty(text)) {
            Log.e(TAG, "is empty");
            return;
        }

        // Texts longer than five characters use the long duration: "Saved" is short and "Saved ok"
        // is long.
        int duration = text.length() > 5 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        // The first show creates the Toast, and later calls reuse it with new text and duration. A
        // new message therefore replaces the current one instead of queueing behind it.
        if (sToast == null) {
            sToast = Toast.makeText(sContext, text, duration);
        } else {
            sToast.setDuration(duration);
            sToast.setText(text);
        }
        sToast.show();
    }

    public static void show(@StringRes int resId) {
        if (sContext == null) {
            Log.e(TAG, "uninitialized");
            return;
        }
        // Resolves the resource with the stored context, then follows the same empty-text and
        // duration path as show(CharSequence).
        CharSequence text = sContext.getText(resId);
        show(text);
    }

}

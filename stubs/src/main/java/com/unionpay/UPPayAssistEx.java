// Stand-in for the UnionPay payment plug-in (com.unionpay): no payment service here. startPay
// opens UPPayStandInActivity for a result, which returns at once with pay_result "fail", so the
// payment is reported to the activity's onActivityResult as not made.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static final int REQUEST_CODE = 10;

    public static void startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
        Intent intent = new Intent(activity, UPPayStandInActivity.class);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }
}

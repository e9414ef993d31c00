// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app): no payment service here, so every
// order comes back unpaid, in the result-string form the app's PayResult reads
// (resultStatus={..};memo={..};result={..}); 6001 is the status of a payment the user did not make.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={支付未完成};result={}";
    }
}

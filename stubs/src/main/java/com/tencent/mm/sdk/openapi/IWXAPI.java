// Stand-in for the WeChat SDK's API handle (com.tencent.mm.sdk.openapi): the calls the app makes.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq req);

    /** Reads the answer that opened the app's WeChat entry activity and reports it to the handler. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}

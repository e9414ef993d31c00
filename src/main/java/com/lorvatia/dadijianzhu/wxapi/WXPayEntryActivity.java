package com.lorvatia.dadijianzhu.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果: WeChat opens this screen with its answer; it is passed on to PurchasePayActivity as
 * the broadcast pay_success / pay_fail / pay_cancle.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        sendBroadcast(new Intent(resp.errCode == 0 ? "pay_success" : resp.errCode == -2 ? "pay_cancle" : "pay_fail"));
    }
}

// Part of the UnionPay stand-in (com.unionpay): the payment screen, which closes at once and hands
// back pay_result "fail" (no payment made). Declared in AndroidManifest.xml.
package com.unionpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UPPayStandInActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        finish();
    }
}

/*
 * Shows the balance received in the "money" extra and lets the user withdraw part of it to a bank
 * card. The card is picked through BankActivity and comes back in onActivityResult, which sets
 * bank_card_id and the masked number shown on screen. The submit button runs isEmpty, whose checks
 * must all pass before startToSummit sends the amount, card id and hashed login password to the
 * withdraw endpoint. On status 1 the screen returns RESULT_OK to its caller and closes.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.MsgCode;

public class BalanceWithdrawActivity extends BaseActivity implements View.OnClickListener {

    private TextView balance;

    private EditText money;

    private RelativeLayout bankLayout;

    private TextView bank;

    private EditText password;

    private Button summit;

    private final int GET_BANK = 1;

    /**
     * Available balance as text. It is shown on screen and is also the upper limit for the amount
     * in isEmpty.
     */
    String price = "0";

    /**
     * Stays empty until a card comes back from BankActivity, and isEmpty refuses to submit while
     * it is empty.
     */
    String bank_card_id = "";

    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_back, null);
        titleBar.setLeftView(back);
        TextView title = (TextView) LayoutInflater.from(getApplicationContext()).inflate(R.layout.title_c_textview, null);
        title.setText("余额提现");
        titleBar.setCenterView(title);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                BalanceWithdrawActivity.super.onBackPressed();
            }

            @Override
            public void onRightClick(View v) {

            }
        });
        titleBar.setBackgroundColor(getResources().getColor(R.color.mine_bg));
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The layout must be set before initViews, because every findViewById there looks in this
        // content view.
        setMyContentView(R.layout.activity_balance_withdraw);
        Intent intent = getIntent();
        if (intent != null) {
            price = intent.getStringExtra("money");
            // getStringExtra returns null when the extra is absent, and Purse sends "" before its
            // figures load. Falling back to "0" shows "0元" and caps the allowed amount at zero.
            if (TextUtils.isEmpty(price)) {
                price = "0";
            }
        }
        initViews();
    }

    private void initViews() {
        balance = (TextView) findViewById(R.id.balance);
        balance.setText(price + "元");
        money = (EditText) findViewById(R.id.money);
        bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
        bankLayout.setOnClickListener(this);
        bank = (TextView) findViewById(R.id.bank);
        password = (EditText) findViewById(R.id.password);
        summit = (Button) findViewById(R.id.summit);
        summit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.summit:
                isEmpty();
                break;
            case R.id.bank_layout:
                // No "type" extra is sent, so BankActivity uses "" as its type and returns the
                // tapped card instead of just listing cards.
                startActivityForResult(new Intent(this, BankActivity.class), GET_BANK);
                break;
            default:
                break;
        }
    }

    /**
     * The checks run in order and only the first failure shows a toast. Only input that passes all
     * of them reaches startToSummit. Example: amount "150" against price "100" passes the empty
     * and number checks, then stops at 150 > 100.
     */
    private void isEmpty() {
        if (TextUtils.isEmpty(money.getText().toString())) {
            showToast("请输入提现金额");
        } else if (!isAmount(money.getText().toString())) {
            showToast("请输入提现金额");
        } else if (Float.parseFloat(money.getText().toString()) > Float.parseFloat(price)) {
            showToast("提现金额不能大于可提现金额");
        } else if (TextUtils.isEmpty(bank_card_id)) {
            showToast("请选择银行卡");
        } else if (TextUtils.isEmpty(password.getText().toString())) {
            showToast("请输入登陆密码");
        } else {
            startToSummit();
        }
    }

    /**
     * Parsing is the only test, so any text that Float.parseFloat accepts, such as "1e2", counts
     * as an amount.
     */
    private boolean isAmount(String text) {
        try {
            Float.parseFloat(text);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private void startToSummit() {
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        jo.addProperty("bank_card_id", bank_card_id);
        // The password is hashed with MD5.get32MD5 before sending, and the amount is sent as the
        // typed text rather than the parsed number.
        jo.addProperty("user_login_pwd", MD5.get32MD5(password.getText().toString()));
        jo.addProperty("withdraw_cost", money.getText().toString());
        doHttpRequest(new SafeNetWorkTask(0, "", Http.withdraw_withdrawBypt, jo.toString(), new NetWorkTask.OnTaskDoneCallBack() {
            @Override
            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                try {
                    MsgCode res = new Gson().fromJson(rawRes, MsgCode.class);
                    // Status 1 means the request was accepted. Any other status shows the server's
                    // desc text in a dialog, and the user stays on this screen.
                    if (res.getStatus() == 1) {
                        showToast("提交成功，正在审核中，请耐心等待");
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                        finish();
                    } else {
                        showTipDialog(res.getDesc(), -1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

            }
        }), true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so leaving the picker without choosing keeps the card
        // selected before.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case GET_BANK:
                    if (data != null) {
                        bank_card_id = data.getStringExtra("bank_card_id");
                        // Masks all but the last four characters of the card number. Example:
                        // "6222020200112233" becomes "**** **** **** 2233".
                        int lenth = data.getStringExtra("card").length();
                        bank.setText("**** **** **** " + data.getStringExtra("card").substring(lenth-4, lenth));
                    }
                    break;

                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

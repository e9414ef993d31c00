/*
 * Shows the logged-in user's wallet and links out to the screens that act on it. After the title
 * bar is built, initView inflates the layout, binds the views in initViews and then calls
 * initData, which posts the session id and user id to the owner-info endpoint. On a response with
 * status "1", handlData fills the amount fields and styles two of them with spans. It also stores
 * the withdrawable amount in price. That value travels to the withdraw screen, and a successful
 * return from that screen triggers initData again.
 */
package com.lorvatia.dadijianzhu.mineactivity;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.net.NetWorkTask;
import com.common.ui.CustomTitleBar;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.base.BaseActivity;
import com.lorvatia.dadijianzhu.base.Http;
import com.lorvatia.dadijianzhu.base.SafeNetWorkTask;
import com.lorvatia.dadijianzhu.entity.Personal;

public class PurseActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Withdrawable amount from the last successful response, sent as the "money" extra on a
     * withdraw tap. It stays "" until the first response arrives, so an early tap sends an empty
     * string.
     */
    String price = "";
    private ImageView backImg, backWihte;
    private ImageView help;
    private TextView money, deposit, withdraw, subCommission, rebate, withdrawPrice, peopleNum;
    private RelativeLayout bankLayout, withdrawLayout, relateLayout;

    /**
     * The white back icon is shown and the other one hidden, so the icon stands out on the
     * title_bg background set at the end of this method.
     */
    @Override
    protected void initTitle(CustomTitleBar titleBar) {
        View back = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.title_back, null);
        backImg = (ImageView) back.findViewById(R.id.back_img);
        backWihte = (ImageView) back.findViewById(R.id.back_wihte);
        backImg.setVisibility(View.GONE);
        backWihte.setVisibility(View.VISIBLE);
        titleBar.setLeftView(back);

        TextView title = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_c_textview, null);
        title.setText("钱包");
        title.setTextColor(getResources().getColor(R.color.white));
        titleBar.setCenterView(title);

        TextView right = (TextView) LayoutInflater.from(getApplicationContext())
                .inflate(R.layout.title_rl_textview, null);
        right.setText("明细");
        right.setTextColor(getResources().getColor(R.color.white));

        titleBar.setRightView(right);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {

            @Override
            public void onRightClick(View v) {
                // The right-hand title text opens the balance detail list.
                startActivity(new Intent(PurseActivity.this, BalanceDetailActivity.class));
            }

            @Override
            public void onLeftClick(View v) {
                // This calls the superclass onBackPressed directly, so any onBackPressed override
                // in this class is bypassed for the title-bar back button.
                PurseActivity.super.onBackPressed();
            }
        });

        titleBar.setBackgroundColor(getResources().getColor(R.color.title_bg));
        titleBar.setLineGone();
    }

    @Override
    protected void initView(RelativeLayout mContentView) {
        // The order matters here. The layout must be set before initViews can find its views, and
        // initViews must run before initData, because handlData writes into the view fields that
        // initViews assigns.
        setMyContentView(R.layout.activity_purse);
        initViews();
        initData();
    }

    private void initData() {
        // The request body is a JSON object holding the current session id and user id from the
        // shared app.user.
        JsonObject jo = new JsonObject();
        jo.addProperty("sessionid", app.user.getSessionid());
        jo.addProperty("user_id", app.user.getUser_id());
        doHttpRequest(
                new SafeNetWorkTask(0, "", Http.appUser_getOwnerInfosBypt, jo.toString(),
                        new NetWorkTask.OnTaskDoneCallBack() {

                            @Override
                            public void onTaskDoneSucess(String rawRes, int taskId, String taskTag) {
                                try {
                                    Personal res = new Gson()
                                            .fromJson(rawRes, Personal.class);
                                    // Status is compared as the string "1". Any other status shows
                                    // the server's desc text in a tip dialog and leaves the fields
                                    // unchanged.
                                    if (res.getStatus().equals("1")) {
                                        handlData(res);
                                    } else {
                                        showTipDialog(res.getDesc(), -1);
                                    }
                                } catch (Exception e) {
                                    // A parse or null error here is only printed, so the screen
                                    // keeps its previous values. The failure callback below does
                                    // nothing either.
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onTaskDoneFail(String rawRes, int taskId, String taskTag) {

                            }
                        }), true);
    }

    private void handlData(Personal res) {
        money.setText(res.getInfos().getWallet_cost());
        deposit.setText(res.getInfos().getDeposited_cost());
        withdraw.setText(res.getInfos().getAlldeposit_cost());
        // The withdrawable total is shown in the withdraw field and is also kept in price for the
        // withdraw intent.
        price = res.getInfos().getAlldeposit_cost();
        withdrawPrice.setText("可提现" + price + "元");
        // A position of 3 matches the three-character prefix "可提现" that is built on the line
        // above.
        setTextColor(withdrawPrice, 3);
        subCommission.setText(res.getInfos().getCommission_cost());
        rebate.setText(res.getInfos().getRebate_cost());
        peopleNum.setText(res.getInfos().getRelevance_nums() + "人");
        setPeopleTextColor(peopleNum, 1);
    }

    /**
     * This rebuilds the view's current text as a spannable with three style ranges. Style0 covers
     * [0, position), style1 covers [position, length-1) and style0 covers the last character. For
     * example, "可提现12.5元" has length 8 and position 3, so style0 covers "可提现", style1 covers
     * "12.5" and style0 covers "元". The text must be at least position+1 characters long, or
     * setSpan throws.
     */
    private void setTextColor(TextView textView, int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), 0, position,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style1), position, textView.getText()
                .toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), textView.getText().toString()
                .length() - 1, textView.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    /**
     * Two ranges are applied here: style1 over [0, position) and style0 over [position, length-1),
     * and the final character gets no span. With position 1 and "12人", style1 covers "1", style0
     * covers "2" and "人" is left unstyled.
     */
    private void setPeopleTextColor(TextView textView, int position) {
        SpannableStringBuilder builder = new SpannableStringBuilder(textView.getText().toString());
        builder.setSpan(new TextAppearanceSpan(this, R.style.style1), 0, position,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new TextAppearanceSpan(this, R.style.style0), position, textView.getText()
                .toString().length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(builder, TextView.BufferType.SPANNABLE);
    }

    private void initViews() {
        help = (ImageView) findViewById(R.id.help);
        help.setOnClickListener(this);
        money = (TextView) findViewById(R.id.money);
        deposit = (TextView) findViewById(R.id.deposit);
        withdraw = (TextView) findViewById(R.id.withdraw);
        subCommission = (TextView) findViewById(R.id.sub_commission);
        rebate = (TextView) findViewById(R.id.rebate);
        bankLayout = (RelativeLayout) findViewById(R.id.bank_layout);
        bankLayout.setOnClickListener(this);
        withdrawPrice = (TextView) findViewById(R.id.withdraw_price);
        withdrawLayout = (RelativeLayout) findViewById(R.id.withdraw_layout);
        withdrawLayout.setOnClickListener(this);
        relateLayout = (RelativeLayout) findViewById(R.id.relate_layout);
        relateLayout.setOnClickListener(this);
        peopleNum = (TextView) findViewById(R.id.people_num);
    }

    /**
     * This is the request code for the withdraw screen, matched in onActivityResult.
     */
    private final int WITHDRAW = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.help:
                Intent provisions_intent = new Intent(this, ProvisionActivity.class);
                // The "qb_bz" copy code tells ProvisionActivity which text to show.
                provisions_intent.putExtra("copy_code", "qb_bz");
                startActivity(provisions_intent);
                break;
            case R.id.bank_layout:
                Intent bank_intent = new Intent(this, BankActivity.class);
                bank_intent.putExtra("type", "add");
                startActivity(bank_intent);
                break;
            case R.id.withdraw_layout:
                Intent intent = new Intent(this, BalanceWithdrawActivity.class);
                // The amount is passed as the string held in price, and the activity is started
                // for a result so the balance can be reloaded afterwards.
                intent.putExtra("money", price);
                startActivityForResult(intent, WITHDRAW);
                break;
            case R.id.relate_layout:
                startActivity(new Intent(this, MyRelateActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Non-OK results are ignored entirely. On an OK result from the withdraw screen with
        // non-null data, the wallet is fetched again so the balances reflect the withdrawal.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case WITHDRAW:
                    if (data != null) {
                        initData();
                    }
                    break;
                default:
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

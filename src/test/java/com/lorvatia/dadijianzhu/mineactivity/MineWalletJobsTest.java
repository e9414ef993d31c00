package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.lorvatia.dadijianzhu.activity.SupplyJobsTest.texts;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.ME;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.call;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.list;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.open;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.other;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.rowText;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.session;
import static com.lorvatia.dadijianzhu.mineactivity.MineTenderJobsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 我的 → 钱包: figures, money flow, withdrawing, bank cards, related people. */
@RunWith(RobolectricTestRunner.class)
public class MineWalletJobsTest {

    static void clickTitleRight(Activity a) {
        ViewGroup bar = (ViewGroup) a.findViewById(R.id.base_title_bar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
        Driver.settle();
    }

    static void addCard(MainActivity main) {
        call("bankCard_addBankCardBypt", session(main), "card_type_desc", "储蓄卡", "identity_card", "440106199001011234",
                "owner_card_name", "张三", "owner_card_num", "6222021234567891234");
    }

    @Test
    public void walletShowsTheStoredFigures() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Host.store().credit(ME, "500");
        PurseActivity purse = open(main, 5, PurseActivity.class);
        assertEquals("500", Driver.text(purse, R.id.money));
        assertEquals("0", Driver.text(purse, R.id.deposit));
        assertTrue(texts(purse.getWindow().getDecorView()).containsAll(Arrays.asList("保证金", "可提现", "分佣", "返利")));
        assertEquals("可提现500元", Driver.text(purse, R.id.withdraw_price));
        assertEquals("0人", Driver.text(purse, R.id.people_num));
        Driver.click(purse, R.id.help);
        ProvisionActivity help = Driver.follow(purse, ProvisionActivity.class);
        android.webkit.WebView page = (android.webkit.WebView) help.findViewById(R.id.baseweb_webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("钱包帮助"));
    }

    @Test
    public void moneyFlowListsAWithdrawalUnderSpending() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Host.store().credit(ME, "500");
        addCard(main);
        String card = Host.store().records("bankCard").get(0).get("id").getAsString();
        call("withdraw_withdrawBypt", session(main), "bank_card_id", card, "user_login_pwd", MD5.get32MD5("pass123"), "withdraw_cost", "120");
        PurseActivity purse = open(main, 5, PurseActivity.class);
        clickTitleRight(purse);
        BalanceDetailActivity detail = Driver.follow(purse, BalanceDetailActivity.class);
        assertEquals(1, list(detail).getAdapter().getCount());
        assertEquals("-120", rowText(list(detail), 0, R.id.money));
        tab(detail, 1);
        assertEquals(0, list(detail).getAdapter().getCount());
        tab(detail, 2);
        assertEquals(1, list(detail).getAdapter().getCount());
    }

    @Test
    public void withdrawToAPickedCard() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Host.store().credit(ME, "500");
        addCard(main);
        PurseActivity purse = open(main, 5, PurseActivity.class);
        Driver.click(purse, R.id.withdraw_layout);
        Intent toWithdraw = shadowOf(purse).peekNextStartedActivityForResult().intent;
        BalanceWithdrawActivity withdraw = Driver.follow(purse, BalanceWithdrawActivity.class);
        Driver.type(withdraw, R.id.money, "200");
        Driver.click(withdraw, R.id.bank_layout);
        Intent toBank = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        BankActivity bank = Driver.follow(withdraw, BankActivity.class);
        assertEquals("中国工商银行", rowText(list(bank), 0, R.id.name));
        shadowOf(list(bank)).performItemClick(0);
        assertTrue(bank.isFinishing());
        shadowOf(withdraw).receiveResult(toBank, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        assertEquals("**** **** **** 1234", Driver.text(withdraw, R.id.bank));
        Driver.type(withdraw, R.id.password, "pass123");
        Driver.click(withdraw, R.id.summit);
        assertEquals("提交成功，正在审核中，请耐心等待", ShadowToast.getTextOfLatestToast());
        assertTrue(withdraw.isFinishing());
        assertEquals("300", Host.store().user(ME).get("alldeposit_cost").getAsString());
        shadowOf(purse).receiveResult(toWithdraw, Activity.RESULT_OK, shadowOf(withdraw).getResultIntent());
        Driver.settle();
        assertEquals("可提现300元", Driver.text(purse, R.id.withdraw_price));
    }

    @Test
    public void withdrawChecksAndRefusals() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Host.store().credit(ME, "500");
        addCard(main);
        PurseActivity purse = open(main, 5, PurseActivity.class);
        Driver.click(purse, R.id.withdraw_layout);
        BalanceWithdrawActivity withdraw = Driver.follow(purse, BalanceWithdrawActivity.class);
        Driver.click(withdraw, R.id.summit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        Driver.type(withdraw, R.id.money, "500.5");
        Driver.click(withdraw, R.id.summit);
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
        Driver.type(withdraw, R.id.money, ".");
        Driver.click(withdraw, R.id.summit);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        Driver.type(withdraw, R.id.money, "500");
        Driver.click(withdraw, R.id.summit);
        assertEquals("请选择银行卡", ShadowToast.getTextOfLatestToast());
        Driver.click(withdraw, R.id.bank_layout);
        Intent toBank = shadowOf(withdraw).peekNextStartedActivityForResult().intent;
        BankActivity bank = Driver.follow(withdraw, BankActivity.class);
        shadowOf(list(bank)).performItemClick(0);
        shadowOf(withdraw).receiveResult(toBank, Activity.RESULT_OK, shadowOf(bank).getResultIntent());
        Driver.click(withdraw, R.id.summit);
        assertEquals("请输入登陆密码", ShadowToast.getTextOfLatestToast());
        Driver.type(withdraw, R.id.password, "wrong");
        Driver.click(withdraw, R.id.summit);
        assertEquals("登录密码错误", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(withdraw.isFinishing());
        assertEquals("500", Host.store().user(ME).get("alldeposit_cost").getAsString());
        // the stand-in holds the limit too: another session spent part of the money meanwhile
        call("withdraw_withdrawBypt", session(main), "bank_card_id", Host.store().records("bankCard").get(0).get("id").getAsString(),
                "user_login_pwd", MD5.get32MD5("pass123"), "withdraw_cost", "100");
        Driver.type(withdraw, R.id.password, "pass123");
        Driver.click(withdraw, R.id.summit);
        assertEquals("提现金额不能大于可提现金额", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("400", Host.store().user(ME).get("alldeposit_cost").getAsString());
    }

    @Test
    public void withdrawBeforeTheWalletLoadedAllowsNothing() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        Host.store().credit(ME, "500");
        call("login_logOutPlat", session(main));
        PurseActivity purse = open(main, 5, PurseActivity.class);
        assertEquals("请先登录", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Driver.click(purse, R.id.withdraw_layout);
        BalanceWithdrawActivity withdraw = Driver.follow(purse, BalanceWithdrawActivity.class);
        Driver.type(withdraw, R.id.money, "1");
        Driver.click(withdraw, R.id.summit);
        assertEquals("提现金额不能大于可提现金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addBankCardChecksThenListsIt() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        PurseActivity purse = open(main, 5, PurseActivity.class);
        Driver.click(purse, R.id.bank_layout);
        BankActivity bank = Driver.follow(purse, BankActivity.class);
        assertEquals(0, list(bank).getAdapter().getCount());
        clickTitleRight(bank);
        Intent toAdd = shadowOf(bank).peekNextStartedActivityForResult().intent;
        AddBankCardActivity add = Driver.follow(bank, AddBankCardActivity.class);
        Driver.click(add, R.id.summit);
        assertEquals("持卡人不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.cardholder, "张三");
        Driver.click(add, R.id.summit);
        assertEquals("银行卡号不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.bank_card_num, "62284812345678");
        Driver.click(add, R.id.summit);
        assertEquals("银行卡号不能小于15位", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.bank_card_num, "622848123456789");
        Driver.click(add, R.id.summit);
        assertEquals("银行卡类型不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.bank_card_type, "储蓄卡");
        Driver.click(add, R.id.summit);
        assertEquals("身份证不能为空", ShadowToast.getTextOfLatestToast());
        Driver.type(add, R.id.carded, "440106199001011234");
        Driver.click(add, R.id.summit);
        assertTrue(add.isFinishing());
        shadowOf(bank).receiveResult(toAdd, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        Driver.settle();
        assertEquals(1, list(bank).getAdapter().getCount());
        assertEquals("中国农业银行", rowText(list(bank), 0, R.id.name));
        assertEquals("**** **** **** 6789", rowText(list(bank), 0, R.id.code));
        // the same card again is refused by the stand-in
        clickTitleRight(bank);
        AddBankCardActivity again = Driver.follow(bank, AddBankCardActivity.class);
        Driver.type(again, R.id.cardholder, "张三");
        Driver.type(again, R.id.bank_card_num, "622848123456789");
        Driver.type(again, R.id.bank_card_type, "储蓄卡");
        Driver.type(again, R.id.carded, "440106199001011234");
        Driver.click(again, R.id.summit);
        assertFalse(again.isFinishing());
        assertEquals(1, Host.store().records("bankCard").size());
    }

    @Test
    public void relatedPeopleAreThoseWhoEnteredMyCode() {
        MainActivity main = Driver.startSignedIn(ME, "pass123");
        call("appUser_updateInfosBypt", other("13900000072"), "friend_code", ME);
        other("13900000073");
        PurseActivity purse = open(main, 5, PurseActivity.class);
        assertEquals("1人", Driver.text(purse, R.id.people_num));
        Driver.click(purse, R.id.relate_layout);
        MyRelateActivity relate = Driver.follow(purse, MyRelateActivity.class);
        assertEquals(1, list(relate).getAdapter().getCount());
        assertEquals("13900000072", rowText(list(relate), 0, R.id.phone));
        assertEquals("分佣总额:0元", rowText(list(relate), 0, R.id.sub_commission));
    }
}

package com.lorvatia.dadijianzhu.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the start: log in, the unread badge, register, reset the password, read a text, pick an area;
 * and the countdown label of the lists. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private static final String PHONE = "13800000001";

    private static LoginActivity openLogin() {
        MainActivity main = Driver.start();
        Driver.click(main, R.id.persional_center);
        return Driver.follow(main, LoginActivity.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String tip() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /** Taps veri_code and answers the captcha dialog with the picture's text (or the given text). */
    private static AlertDialog captcha(android.app.Activity screen, String phone, String type, String answer) {
        Driver.click(screen, R.id.veri_code);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(((ImageView) dialog.findViewById(R.id.img_captcha)).getDrawable());
        ((EditText) dialog.findViewById(R.id.et_input)).setText(answer != null ? answer : Host.store().captcha(phone, type));
        dialog.findViewById(R.id.btn_send).performClick();
        Driver.settle();
        return dialog;
    }

    @Test
    public void logInKeepsThePlainPasswordAndTheNewStartShowsTheUnreadBadge() {
        LoginActivity login = openLogin();
        Host.store().register(PHONE, MD5.get32MD5("secret1"));
        Host.store().systemNotice(PHONE, "欢迎", "欢迎使用");
        Driver.type(login, R.id.account, PHONE);
        Driver.type(login, R.id.password, "secret1");
        Driver.click(login, R.id.login);
        assertTrue(login.isFinishing());
        App app = (App) login.getApplication();
        assertEquals(PHONE, app.user.getUser_phone());
        assertEquals("secret1", Data.getPassword(login));

        MainActivity main = Driver.follow(login, MainActivity.class);
        final TextView badge = (TextView) main.findViewById(R.id.message_tip);
        Driver.settle(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("1", badge.getText().toString());
        assertEquals(10f, badge.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity, 0.01);
    }

    @Test
    public void loginRefusesEmptyFieldsAndAWrongPasswordAndItsBackLeavesForTheHome() {
        LoginActivity login = openLogin();
        Host.store().register(PHONE, MD5.get32MD5("secret1"));
        Driver.click(login, R.id.login);
        assertEquals("请输入手机号", toast());
        Driver.type(login, R.id.account, PHONE);
        Driver.click(login, R.id.login);
        assertEquals("密码不能为空", toast());
        Driver.type(login, R.id.password, "wrong");
        Driver.click(login, R.id.login);
        assertEquals("账号或密码错误", tip());
        assertFalse(login.isFinishing());
        assertEquals("", Data.getPassword(login));

        titleLeft(login);
        assertTrue(login.isFinishing());
        Driver.follow(login, MainActivity.class);
    }

    @Test
    public void registerThroughTheCaptchaAndTheSmsCodeSignsTheNewUserIn() {
        LoginActivity login = openLogin();
        Driver.click(login, R.id.register);
        RegisterActivity register = Driver.follow(login, RegisterActivity.class);
        Driver.type(register, R.id.account, PHONE);
        AlertDialog dialog = captcha(register, PHONE, "1", null);
        assertFalse(dialog.isShowing());
        assertEquals("验证码已发送", toast());
        assertFalse(register.findViewById(R.id.veri_code).isEnabled());

        Driver.type(register, R.id.code, Host.store().smsCode(PHONE, "1"));
        Driver.type(register, R.id.newpassword, "secret2");
        Driver.click(register, R.id.register);
        assertEquals("注册成功", toast());
        assertEquals(MD5.get32MD5("secret2"), Host.store().user(PHONE).get("user_login_pwd").getAsString());
        assertEquals("secret2", Data.getPassword(register));

        MainActivity main = Driver.follow(register, MainActivity.class);
        final App app = (App) main.getApplication();
        Driver.settle(() -> PHONE.equals(app.user.getUser_phone()));
    }

    @Test
    public void registerChecksThePhoneTheCaptchaAndTheCode() {
        LoginActivity login = openLogin();
        Driver.click(login, R.id.register);
        RegisterActivity register = Driver.follow(login, RegisterActivity.class);
        Driver.click(register, R.id.veri_code);
        assertEquals("请输入手机号", toast());
        Driver.type(register, R.id.account, "23800000001");
        Driver.click(register, R.id.veri_code);
        assertEquals("手机号码不正确，请重新输入", toast());

        Driver.type(register, R.id.account, PHONE);
        AlertDialog dialog = captcha(register, PHONE, "1", "no");
        assertEquals("图形验证码错误", toast());
        assertTrue(dialog.isShowing());
        assertNotNull(Host.store().captcha(PHONE, "1"));
        assertEquals(null, Host.store().smsCode(PHONE, "1"));
        dialog.findViewById(R.id.img_refresh).performClick();
        Driver.settle();
        assertNotNull(Host.store().captcha(PHONE, "1"));
        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());

        Driver.type(register, R.id.code, "000000");
        Driver.click(register, R.id.register);
        assertEquals("密码不能为空", toast());
        Driver.type(register, R.id.newpassword, "secret2");
        Driver.click(register, R.id.register);
        assertEquals("验证码错误", tip());
        assertEquals(null, Host.store().user(PHONE));

        Host.store().register(PHONE, MD5.get32MD5("other"));
        Driver.click(register, R.id.register);
        assertEquals("该手机号已注册", tip());
    }

    @Test
    public void resetPasswordWithTheSmsCodeThenLogInWithTheNewOne() {
        LoginActivity login = openLogin();
        Host.store().register(PHONE, MD5.get32MD5("old1"));
        Driver.click(login, R.id.forgetpsw);
        ResetActivity reset = Driver.follow(login, ResetActivity.class);
        Driver.type(reset, R.id.account, "13800000099");
        captcha(reset, "13800000099", "2", null);
        Driver.type(reset, R.id.code, Host.store().smsCode("13800000099", "2"));
        Driver.click(reset, R.id.confirm);
        assertEquals("密码不能为空", toast());
        Driver.type(reset, R.id.newpassword, "new1");
        Driver.type(reset, R.id.password, "new1");
        Driver.click(reset, R.id.confirm);
        assertEquals("该手机号未注册", tip());

        Driver.type(reset, R.id.account, PHONE);
        captcha(reset, PHONE, "2", null);
        assertEquals("验证码已发送", toast());
        Driver.type(reset, R.id.code, Host.store().smsCode(PHONE, "2"));
        Driver.type(reset, R.id.newpassword, "new1");
        Driver.type(reset, R.id.password, "new2");
        Driver.click(reset, R.id.confirm);
        assertEquals("两次密码不一样", toast());
        Driver.type(reset, R.id.password, "new1");
        Driver.click(reset, R.id.confirm);
        assertEquals("修改成功", toast());
        assertEquals(MD5.get32MD5("new1"), Host.store().user(PHONE).get("user_login_pwd").getAsString());

        LoginActivity again = Driver.follow(reset, LoginActivity.class);
        Driver.type(again, R.id.account, PHONE);
        Driver.type(again, R.id.password, "new1");
        Driver.click(again, R.id.login);
        assertTrue(again.isFinishing());
        assertNotEquals("", ((App) again.getApplication()).user.getSessionid());
    }

    @Test
    public void theAgreementOpensTheRegistrationTerms() {
        LoginActivity login = openLogin();
        Driver.click(login, R.id.register);
        RegisterActivity register = Driver.follow(login, RegisterActivity.class);
        Driver.click(register, R.id.agreement);
        ProvisionActivity terms = Driver.follow(register, ProvisionActivity.class);
        assertEquals("用户注册协议", titleText(terms));
        assertTrue(shadowOf((android.webkit.WebView) terms.findViewById(R.id.baseweb_webview))
                .getLastLoadDataWithBaseURL().data.contains("注册协议"));
    }

    @Test
    public void theBadgeCountsAgainOnEachRefreshBroadcast() {
        MainActivity main = Driver.startSignedIn(PHONE, "secret1");
        final TextView badge = (TextView) main.findViewById(R.id.message_tip);
        assertEquals(View.GONE, badge.getVisibility());
        float sp = main.getResources().getDisplayMetrics().scaledDensity;
        for (int i = 0; i < 12; i++) {
            Host.store().systemNotice(PHONE, "通知" + i, "");
        }
        // no line of the app sends "refresh": the test plays the push that would
        main.sendBroadcast(new Intent("refresh"));
        Driver.settle(() -> "12".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(8f, badge.getTextSize() / sp, 0.01);
        for (int i = 0; i < 88; i++) {
            Host.store().systemNotice(PHONE, "通知", "");
        }
        main.sendBroadcast(new Intent("refresh"));
        Driver.settle(() -> "99+".equals(badge.getText().toString()));
    }

    @Test
    public void theAreaListStepsBackAndInCityModeACityIsTheAnswer() {
        MainActivity main = Driver.start();
        Driver.click(main, R.id.wanted);
        PurchaseListActivity wanted = Driver.follow(main, PurchaseListActivity.class);
        Driver.click(wanted, R.id.layout_city);
        AddressActivity address = Driver.follow(wanted, AddressActivity.class);
        assertEquals("地址选择", titleText(address));
        assertEquals("广东省", row(address, 0));
        pick(address, 0);
        assertEquals("广州市", row(address, 0));
        titleLeft(address);
        assertEquals("广东省", row(address, 0));
        pick(address, 3);
        assertEquals("杭州市", row(address, 0));
        pick(address, 1);
        assertTrue(address.isFinishing());
        Intent answer = shadowOf(address).getResultIntent();
        assertEquals("浙江省", answer.getStringExtra("province"));
        assertEquals("宁波市", answer.getStringExtra("city"));
        assertEquals("330200", answer.getStringExtra("cityid"));
        shadowOf(wanted).receiveResult(address.getIntent(), shadowOf(address).getResultCode(), answer);
        Driver.settle();
        assertEquals("宁波市", Driver.text(wanted, R.id.tv_city));

        Driver.click(wanted, R.id.layout_city);
        AddressActivity again = Driver.follow(wanted, AddressActivity.class);
        titleLeft(again);
        assertTrue(again.isFinishing());
    }

    @Test
    public void theCountdownLabelOfAnOfferTicksDownEveryMinute() {
        MainActivity main = Driver.start();
        Host.store().register("13900000006", MD5.get32MD5("pw1"));
        String sid = Host.call("login_byAppOrdinaryUser", "{\"user_login_name\":\"13900000006\",\"user_login_pwd\":\""
                + MD5.get32MD5("pw1") + "\"}").get("sessionid").getAsString();
        String end = java.time.LocalDateTime.now().plusDays(2).plusHours(3).plusMinutes(10).plusSeconds(30)
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        Host.call("jobRecruitment_release", "{\"company_name\":\"宏达建筑\",\"district_id\":\"440106\",\"end_date\":\"" + end
                + "\",\"is_long\":\"0\",\"job_position_id\":\"1\",\"job_salary\":\"5000-8000元\",\"person_nums\":\"5\""
                + ",\"sessionid\":\"" + sid + "\",\"user_name\":\"王经理\",\"user_phone\":\"13800000009\"}");
        Driver.click(main, R.id.recruit);
        RecruitActivity recruit = Driver.follow(main, RecruitActivity.class);
        android.widget.ListView list = (android.widget.ListView) recruit.findViewById(R.id.listView);
        TextView time = (TextView) list.getChildAt(0).findViewById(R.id.time);
        assertEquals("倒计时：02天03小时10分", time.getText().toString());
        org.robolectric.shadows.ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals("倒计时：02天03小时09分", time.getText().toString());
    }

    private static String row(AddressActivity a, int i) {
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.listView);
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.title)).getText().toString();
    }

    private static void pick(AddressActivity a, int i) {
        ((android.widget.ListView) a.findViewById(R.id.listView)).performItemClick(null, i, i);
        Driver.settle();
    }

    static void titleLeft(android.app.Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(0)).getChildAt(0).performClick();
        Driver.settle();
    }

    static String titleText(android.app.Activity a) {
        return ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(1)).getChildAt(0))
                .getText().toString();
    }
}

package com.lorvatia.dadijianzhu.mineactivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.activity.LoginActivity;
import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.activity.ProvisionActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.fragment.MineFragment;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the Mine tab: settings, the texts, log out, feedback, the invite code and the inviter. */
@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    private static final String PHONE = "13800000004";
    private static final String FRIEND = "13900000005";

    private MainActivity main;
    private MineFragment mine;

    private void openMine() {
        main = Driver.startSignedIn(PHONE, "secret1");
        Driver.click(main, R.id.persional_center);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
    }

    private SettingActivity openSettings() {
        openMine();
        mine.getView().findViewById(R.id.set).performClick();
        return Driver.follow(main, SettingActivity.class);
    }

    private InviteActivity openInvite() {
        openMine();
        GridView grid = (GridView) mine.getView().findViewById(R.id.mine_type_gv);
        grid.performItemClick(null, 6, 6);
        return Driver.follow(main, InviteActivity.class);
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String title(Activity a) {
        return ((TextView) ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(1)).getChildAt(0))
                .getText().toString();
    }

    private static void titleRight(Activity a) {
        ((ViewGroup) ((ViewGroup) a.findViewById(R.id.base_title_bar)).getChildAt(2)).getChildAt(0).performClick();
        Driver.settle();
    }

    private static String page(ProvisionActivity a) {
        return shadowOf((WebView) a.findViewById(R.id.baseweb_webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void settingsOpenTheTextsFeedbackAndDialTheContactNumber() {
        SettingActivity settings = openSettings();
        assertEquals("设置", title(settings));
        assertEquals("V1.0", Driver.text(settings, R.id.version_text));
        Driver.click(settings, R.id.service_treaty);
        ProvisionActivity terms = Driver.follow(settings, ProvisionActivity.class);
        assertEquals("服务条款", title(terms));
        assertTrue(page(terms).contains("服务条款"));
        Driver.click(settings, R.id.about);
        ProvisionActivity about = Driver.follow(settings, ProvisionActivity.class);
        assertEquals("关于我们", title(about));
        assertTrue(page(about).contains("关于我们"));
        Driver.click(settings, R.id.phone);
        Intent call = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02000000000", call.getDataString());
        Driver.click(settings, R.id.feedback);
        Driver.follow(settings, FeedBackActivity.class);
    }

    @Test
    public void logOutClosesTheSessionAndForgetsTheAccount() {
        SettingActivity settings = openSettings();
        App app = (App) settings.getApplication();
        String session = app.user.getSessionid();
        Driver.click(settings, R.id.exit);
        assertEquals("", Data.getPassword(settings));
        assertEquals("", Data.getAccount(settings));
        assertEquals("", app.user.getSessionid());
        assertEquals(0, Host.call("appUser_getOwnerInfosBypt", "{\"sessionid\":\"" + session + "\"}").get("status").getAsInt());
        Driver.follow(settings, LoginActivity.class);
    }

    @Test
    public void sendFeedback() {
        SettingActivity settings = openSettings();
        Driver.click(settings, R.id.feedback);
        FeedBackActivity feedback = Driver.follow(settings, FeedBackActivity.class);
        assertEquals("意见反馈", title(feedback));
        Driver.click(feedback, R.id.summit);
        assertEquals("反馈意见不能为空", toast());
        Driver.type(feedback, R.id.content, "希望增加夜间模式");
        Driver.click(feedback, R.id.summit);
        assertEquals("提交成功", toast());
        assertTrue(feedback.isFinishing());
        assertEquals("希望增加夜间模式", Host.store().records("opinion").get(0).get("opinion_desc").getAsString());
        assertEquals(Host.store().user(PHONE).get("user_id").getAsString(),
                Host.store().records("opinion").get(0).get("user_id").getAsString());
    }

    @Test
    public void myInviteCodeAndItsShareLink() {
        InviteActivity invite = openInvite();
        assertEquals("邀请", title(invite));
        assertEquals(PHONE, Driver.text(invite, R.id.invite_code));
        assertEquals("我的邀请人:", Driver.text(invite, R.id.my_inviter));
        titleRight(invite);
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(((TextView) share.findViewById(R.id.share_link)).getText().toString().endsWith("code=" + PHONE));

        // a session closed elsewhere: the link is refused
        Host.call("login_logOutPlat", "{\"sessionid\":\"" + ((App) invite.getApplication()).user.getSessionid() + "\"}");
        titleRight(invite);
        assertEquals("分享失败", toast());
    }

    @Test
    public void changeMyInviterToAnotherUsersCode() {
        InviteActivity invite = openInvite();
        Driver.click(invite, R.id.change);
        ChangeInviteActivity change = Driver.follow(invite, ChangeInviteActivity.class);
        assertEquals("更换邀请", title(change));
        titleRight(change);
        assertEquals("邀请码不能为空", toast());
        Driver.type(change, R.id.invite_code, "1390000");
        titleRight(change);
        assertEquals("邀请码不正确，请重新输入11位数字", toast());
        Driver.type(change, R.id.invite_code, FRIEND);
        titleRight(change);
        assertEquals("邀请码不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        Driver.type(change, R.id.invite_code, PHONE);
        titleRight(change);
        assertEquals("邀请码不存在", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Host.store().register(FRIEND, MD5.get32MD5("other"));
        Driver.type(change, R.id.invite_code, FRIEND);
        titleRight(change);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());
        shadowOf(invite).receiveResult(change.getIntent(), shadowOf(change).getResultCode(), shadowOf(change).getResultIntent());
        Driver.settle();
        assertEquals("我的邀请人:" + FRIEND, Driver.text(invite, R.id.my_inviter));
    }
}

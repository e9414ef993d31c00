package com.lorvatia.dadijianzhu.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.data.Data;
import com.lorvatia.dadijianzhu.fragment.HomeFragment;
import com.lorvatia.dadijianzhu.fragment.NotifyFragment;
import com.lorvatia.dadijianzhu.support.Driver;
import com.lorvatia.dadijianzhu.support.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher screen, signed out or signing in again silently. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void signedOutStartShowsHomeAndSendsTabsToLogin() {
        MainActivity main = Driver.start();
        HomeFragment home = null;
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                home = (HomeFragment) f;
            }
        }
        assertTrue(home != null && home.isVisible());
        Driver.click(main, R.id.persional_center);
        Driver.follow(main, LoginActivity.class);
    }

    @Test
    public void rememberedAccountSignsInAgainAndShowsNoUnreadBadge() {
        MainActivity main = Driver.startSignedIn("13900000001", "pass123");
        App app = (App) main.getApplication();
        assertEquals("13900000001", app.user.getUser_phone());
        assertEquals(View.GONE, main.findViewById(R.id.message_tip).getVisibility());
    }

    private static Fragment shown(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        return null;
    }

    private static MainActivity launchRemembering(String phone, String password, Intent intent) {
        Data.setAccount(RuntimeEnvironment.getApplication(), phone);
        Data.setPassword(RuntimeEnvironment.getApplication(), password);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        Driver.settle();
        return main;
    }

    @Test
    public void reopenedFromANotificationSignsInAndShowsTheNotifyTab() {
        Host.setUp().register("13900000001", MD5.get32MD5("pass123"));
        MainActivity main = launchRemembering("13900000001", "pass123", new Intent().putExtra("Fragment", "Notify"));
        assertTrue(shown(main) instanceof NotifyFragment);
        assertTrue(main.findViewById(R.id.notify_img).isSelected());
    }

    @Test
    public void refusedSilentLoginShowsWhyAndStaysOnHome() {
        Host.setUp().register("13900000001", MD5.get32MD5("pass123"));
        MainActivity main = launchRemembering("13900000001", "changed-elsewhere", new Intent());
        boolean told = false;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            told |= d instanceof AlertDialog && "账号或密码错误".equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()));
        }
        assertTrue(told);
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(((App) main.getApplication()).user.getSessionid() == null
                || ((App) main.getApplication()).user.getSessionid().isEmpty());
    }

    @Test
    public void firstBackAsksForASecondOne() {
        MainActivity main = Driver.start();
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertTrue(!main.isFinishing());
    }
}

package com.lorvatia.dadijianzhu.activity;

import android.view.View;

import com.lorvatia.dadijianzhu.R;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.fragment.HomeFragment;
import com.lorvatia.dadijianzhu.support.Driver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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
}

package com.lorvatia.dadijianzhu.support;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.TextView;

import com.lorvatia.dadijianzhu.activity.MainActivity;
import com.lorvatia.dadijianzhu.base.App;
import com.lorvatia.dadijianzhu.base.MD5;
import com.lorvatia.dadijianzhu.data.Data;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the app as a user would: starts it from MainActivity, follows the screens it opens, clicks
 * and types, and lets the requests in flight land.
 */
public final class Driver {

    public interface Condition {
        boolean holds();
    }

    private Driver() {
    }

    /** Runs the main looper while the requests answer, until the condition holds (10 s at most). */
    public static void settle(Condition condition) {
        for (int i = 0; i < 500; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.holds()) {
                return;
            }
            sleep();
        }
        throw new AssertionError("the app did not get there in time");
    }

    /** Runs the main looper for a while, so that the requests started so far have landed. */
    public static void settle() {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            sleep();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void sleep() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the app as the phone's launcher would, on a stand-in that holds nothing yet. */
    public static MainActivity start() {
        Host.setUp();
        return launch();
    }

    private static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
        settle();
        return main;
    }

    /** A registered user whose account the phone remembers: the start signs in again silently. */
    public static MainActivity startSignedIn(String phone, String password) {
        Host.setUp().register(phone, MD5.get32MD5(password));
        Data.setAccount(RuntimeEnvironment.getApplication(), phone);
        Data.setPassword(RuntimeEnvironment.getApplication(), password);
        MainActivity main = launch();
        final App app = (App) main.getApplication();
        settle(new Condition() {
            @Override
            public boolean holds() {
                return !TextUtils.isEmpty(app.user.getSessionid());
            }
        });
        return main;
    }

    /** The screen that the given one started last, opened with the intent it was started with. */
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, intent).setup().get();
        settle();
        return next;
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}

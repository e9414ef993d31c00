package com.lorvatia.dadijianzhu.base;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.common.ui.CustomTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FrameworkTest {

    @Test
    public void titleBarLeftViewCallsOnLeftClick() {
        Context context = RuntimeEnvironment.getApplication();
        CustomTitleBar titleBar = new CustomTitleBar(context, null);
        View back = new TextView(context);
        final boolean[] clicked = new boolean[2];
        titleBar.setLeftView(back);
        titleBar.setOnTitleListener(new CustomTitleBar.TitleClickListener() {
            @Override
            public void onLeftClick(View v) {
                clicked[0] = true;
            }

            @Override
            public void onRightClick(View v) {
                clicked[1] = true;
            }
        });
        back.performClick();
        assertTrue(clicked[0]);
        assertEquals(false, clicked[1]);
    }
}

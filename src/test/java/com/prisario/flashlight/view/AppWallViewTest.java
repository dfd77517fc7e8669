/*
 * Robolectric test for the main screen's app wall button. It uses the stub AppWallManager, which
 * starts with three unseen entries, and the badge is refreshed through a count listener when the
 * wall opens.
 */
package com.prisario.flashlight.view;

import android.app.Dialog;
import android.widget.TextView;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.activity.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The app wall button on the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppWallViewTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void badgeShowsTheCountAndFollowsItAfterTheWallOpens() {
        MainActivity activity = TestApp.launch().get();
        TextView badge = (TextView) activity.findViewById(R.id.main_gift_count);
        // 3 is the number of entries in the stub AppWallManager's fixed list.
        assertEquals("3", badge.getText().toString());
        ((AppWallView) badge.getParent()).performClick();
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        // showAppWall sets the unseen count to 0 and calls each listener's refreshCount() at once,
        // so the badge already reads 0 here.
        assertEquals("0", badge.getText().toString());
    }
}

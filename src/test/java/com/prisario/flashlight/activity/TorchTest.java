/*
 * Robolectric tests for the main screen's torch switch, its sound button and restoring the torch
 * at start. TestApp.addCamera() gives the device a camera, and TestApp.torchOn() reports whether
 * the torch is lit. The test that skips addCamera() expects the no_flashlight toast and the
 * camera-in-use dialog.
 */
package com.prisario.flashlight.activity;

import android.app.Dialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.common.PreferenceKeys;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The torch switch, the sound button, the torch restored at start.
 */
@RunWith(RobolectricTestRunner.class)
public class TorchTest {
    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    @Test
    public void switchTurnsTorchOnAndOff() {
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        View switchButton = activity.findViewById(R.id.iv_switch);

        switchButton.performClick();
        // Each click is followed by 150 ms of TestApp time before the torch state is checked.
        TestApp.idle(150);
        assertTrue(TestApp.torchOn());
        assertTrue(activity.findViewById(R.id.flashlight_off_image).isSelected());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.flashlight_sign_image).getVisibility());

        switchButton.performClick();
        TestApp.idle(150);
        assertFalse(TestApp.torchOn());
        assertFalse(activity.findViewById(R.id.flashlight_off_image).isSelected());
    }

    @Test
    public void withoutCameraTheSwitchOpensTheInUseDialog() {
        MainActivity activity = TestApp.launch().get();
        // The toast appears at launch, before any click.
        assertEquals(activity.getString(R.string.no_flashlight), ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.iv_switch).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.camera_is_used), ((android.widget.TextView) dialog.findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void soundButtonFlipsIconAndFlag() {
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        View sound = activity.findViewById(R.id.flashlight_sound_image);
        sound.performClick();
        // soundEnabled is static, so its value outlives the activity; the two clicks leave it true
        // again.
        assertFalse(MainActivity.soundEnabled);
        // getCreatedFromResId tells which selector drawable the button's background was built
        // from.
        assertEquals(R.drawable.sound_off_selector, shadowOf(sound.getBackground()).getCreatedFromResId());
        sound.performClick();
        assertTrue(MainActivity.soundEnabled);
        assertEquals(R.drawable.sound_on_selector, shadowOf(sound.getBackground()).getCreatedFromResId());
    }

    @Test
    public void torchIsRestoredAtStart() {
        TestApp.addCamera();
        // Storing openFlashlight as true before launch is enough to light the torch, with no
        // click.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean(PreferenceKeys.openFlashlight, true).commit();
        TestApp.launch();
        assertTrue(TestApp.torchOn());
    }
}

/*
 * Checks the notification toolbar's buttons while the main screen is open. setUp turns on
 * hasNotice, launches the screen, asserts that launch started NotifyService and creates the
 * service from that intent. Each button is simulated by delivering its action intent to
 * onStartCommand, then running the main looper so posted UI work lands. The tests then read the
 * torch, ringer, Wi-Fi, settings, started activities and notification 1 from Robolectric's
 * shadows.
 */
package com.prisario.flashlight.activity;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.service.NotifyService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification toolbar and its buttons, with the main screen open.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    /**
     * Built fresh for each test in setUp; tests reach the activity through main.get().
     */
    private ActivityController<MainActivity> main;
    private ServiceController<NotifyService> service;

    @Before
    public void setUp() {
        // Must be set before launch, or the next started service would not be NotifyService and
        // setUp would fail.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean(PreferenceKeys.hasNotice, true).commit();
        TestApp.addCamera();
        main = TestApp.launch();
        Intent started = shadowOf((Application) TestApp.context()).getNextStartedService();
        assertEquals(NotifyService.class.getName(), started.getComponent().getClassName());
        service = Robolectric.buildService(NotifyService.class, started).create();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    private static NotificationManager notifications() {
        return (NotificationManager) TestApp.context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void press(String action) {
        // Start id 1 is reused by every press; the tests that need distinct ids pass 2 or 3
        // themselves.
        service.withIntent(new Intent(TestApp.context(), NotifyService.class).setAction(action)).startCommand(0, 1);
        TestApp.idle(0);
    }

    @Test
    public void torchButtonTogglesTheTorchAndTheMainScreenFollows() {
        assertNotNull(shadowOf(notifications()).getNotification(1));
        // The service runs in the foreground with the same id 1 as the posted notification.
        assertEquals(1, shadowOf(service.get()).getLastForegroundNotificationId());
        // A non-default pickerValue lets the test see the torch button reset it to -1 and move the
        // picker to item 1.
        main.get().pickerValue = 2;

        press(NotifyService.torchAction);
        assertTrue(TestApp.torchOn());
        assertTrue(MainActivity.flashOn);
        assertTrue(main.get().offImage.isSelected());
        assertEquals(1, main.get().picker.getSelectedItem());
        assertEquals(-1, main.get().pickerValue);

        // The IS_TORCH_OPEN extra set to true makes the same torch action turn the torch off.
        service.withIntent(new Intent(TestApp.context(), NotifyService.class).setAction(NotifyService.torchAction).putExtra("IS_TORCH_OPEN", true)).startCommand(0, 2);
        TestApp.idle(0);
        assertFalse(TestApp.torchOn());
        assertFalse(main.get().offImage.isSelected());
    }

    @Test
    public void ringerWifiRotationAndCameraButtons() {
        AudioManager audio = (AudioManager) TestApp.context().getSystemService(Context.AUDIO_SERVICE);
        audio.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        press(NotifyService.audioAction);
        // From normal, each press steps the ringer: first silent, then vibrate.
        assertEquals(AudioManager.RINGER_MODE_SILENT, audio.getRingerMode());
        press(NotifyService.audioAction);
        assertEquals(AudioManager.RINGER_MODE_VIBRATE, audio.getRingerMode());

        WifiManager wifi = (WifiManager) TestApp.context().getSystemService(Context.WIFI_SERVICE);
        // Read first so the check works whichever state the shadow Wi-Fi starts in.
        boolean wifiOn = wifi.isWifiEnabled();
        press(NotifyService.wifiAction);
        assertEquals(!wifiOn, wifi.isWifiEnabled());

        // Kept to detect that the rotation change posts a new notification object.
        Object before = shadowOf(notifications()).getNotification(1);
        // Status 0 makes the service write accelerometer_rotation as 1.
        service.withIntent(new Intent(TestApp.context(), NotifyService.class).setAction(NotifyService.rotateAction).putExtra("status", 0)).startCommand(0, 3);
        assertEquals(1, Settings.System.getInt(TestApp.context().getContentResolver(), "accelerometer_rotation", 0));
        // The settings change is announced to observers by hand, and the assertNotSame below shows
        // the notification is rebuilt after it.
        TestApp.context().getContentResolver().notifyChange(Settings.System.getUriFor("accelerometer_rotation"), null);
        TestApp.idle(0);
        assertNotSame(before, shadowOf(notifications()).getNotification(1));

        press(NotifyService.enterCameraAction);
        // The camera button starts the still-image camera activity from the service.
        assertEquals(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA, shadowOf(service.get()).getNextStartedActivity().getAction());
    }

    @Test
    public void screenButtonOpensTheScreenLightAndRemovingTheTaskCancels() {
        // A new intent carrying enterScreenAction reaches the running activity and adds the
        // fragment tagged ScreenFragment.
        main.newIntent(new Intent(TestApp.context(), MainActivity.class).setAction(NotifyService.enterScreenAction));
        assertNotNull(main.get().getSupportFragmentManager().findFragmentByTag("ScreenFragment"));

        // Removing the task, with no intent, cancels notification 1.
        service.get().onTaskRemoved(null);
        assertNull(shadowOf(notifications()).getNotification(1));
    }
}

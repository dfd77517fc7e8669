/*
 * Drives three background jobs of the main screen and checks their effect on the torch,
 * preferences, notification and dialogs. Shakes are accelerometer events sent to ShakeService
 * listeners. Battery levels go straight to the receivers that registered for
 * ACTION_BATTERY_CHANGED, with the activity as context. Torch changes reach DaemonService through
 * the camera manager and its torch callback. Each test turns its feature on in preferences before
 * launch, and tearDown clears the static state the app keeps between tests.
 */
package com.prisario.flashlight.activity;

import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.service.DaemonService;
import com.prisario.flashlight.service.ShakeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import java.lang.reflect.Field;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shake, low battery, and the torch changed or lost elsewhere.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {
    @After
    public void tearDown() throws Exception {
        // MainActivity and the ad singletons keep static fields that survive into the next test's
        // application unless cleared here.
        TestApp.reset();
    }

    private static void setting(String key) {
        // commit() writes synchronously, so the activity launched next already reads the setting
        // as true.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean(key, true).commit();
    }

    private static boolean pref(String key) {
        // A key never written reads as false, matching a setting left off.
        return PreferenceManager.getDefaultSharedPreferences(TestApp.context()).getBoolean(key, false);
    }

    /**
     * Sends the same event `times` times, with x as the sideways push and 9.8 on y as gravity; the
     * tests treat 35 f three times as a shake and 3 f ten times as holding still.
     */
    private static void move(SensorManager sensors, Sensor accelerometer, float x, int times) {
        for (int i = 0; i < times; i++) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{x, 9.8f, 0}).build());
        }
    }

    @Test
    public void shakeTurnsTheTorchOnWhileTheServiceRuns() throws Exception {
        SensorManager sensors = (SensorManager) TestApp.context().getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        // The accelerometer has to be registered with the shadow SensorManager before ShakeService
        // is created, or the service would have no sensor to listen to.
        shadowOf(sensors).addSensor(accelerometer);
        setting(PreferenceKeys.openShake);
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        // This takes the first service intent launch queued; with openShake on, it must be
        // ShakeService's.
        Intent started = shadowOf((Application) TestApp.context()).getNextStartedService();
        assertEquals(ShakeService.class.getName(), started.getComponent().getClassName());
        // The service is created from the activity's own intent, so it sees the same extras the
        // app sent.
        ServiceController<ShakeService> service = Robolectric.buildService(ShakeService.class, started).create();

        // A shake while the camera is gone leaves the torch marked off, so the shakes below still work.
        shadowOf(TestApp.cameraManager()).removeCamera("0");
        move(sensors, accelerometer, 35f, 3);
        assertFalse(pref(PreferenceKeys.isInTorch));
        TestApp.addCamera();
        // Ten gentle moves must not light the torch, which rules out the 3 f readings counting as
        // a shake.
        move(sensors, accelerometer, 3f, 10);
        assertFalse(TestApp.torchOn());
        move(sensors, accelerometer, 35f, 3);
        assertTrue(TestApp.torchOn());
        assertTrue(pref(PreferenceKeys.isInTorch));
        assertTrue(MainActivity.flashOn);
        // The shake also sets the static flashOn and resets pickerValue to -1.
        assertEquals(-1, activity.pickerValue);

        // Torch, static flag and isInTorch are all put back to off, so a shake that still reached
        // a listener would light the torch; only the destroyed service staying deaf keeps it dark.
        TestApp.cameraManager().setTorchMode("0", false);
        MainActivity.flashOn = false;
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean(PreferenceKeys.isInTorch, false).commit();
        service.destroy();
        // The same strong shake that lit the torch above must now do nothing once the service is
        // destroyed.
        move(sensors, accelerometer, 35f, 3);
        assertFalse(TestApp.torchOn());
    }

    /**
     * Android hands a receiver the activity that registered it, where Robolectric hands it a base
     * context without the activity's theme; so the battery broadcast goes to the main screen's
     * receiver with the activity.
     */
    private static void battery(MainActivity activity, int level) {
        // With scale 100 the level reads as a percentage, so 15 means 15%.
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("scale", 100);
        // Every registered receiver whose filter holds ACTION_BATTERY_CHANGED gets the intent;
        // others are skipped.
        for (ShadowApplication.Wrapper wrapper : shadowOf((Application) TestApp.context()).getRegisteredReceivers()) {
            if (wrapper.intentFilter.hasAction(Intent.ACTION_BATTERY_CHANGED)) {
                wrapper.broadcastReceiver.onReceive(activity, intent);
            }
        }
        // Runs work the receiver posted to the main looper now, such as showing a dialog.
        TestApp.idle(0);
    }

    @Test
    public void lowBatteryWhileLitWarnsOnceAndItsButtonPutsTheTorchOut() {
        setting(PreferenceKeys.lowBattery);
        TestApp.addCamera();
        MainActivity activity = TestApp.launch().get();
        // Kept to tell whether a battery level adds a newer dialog; launch may already have shown
        // one.
        Dialog launchDialog = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.iv_switch).performClick();
        // 150 ms of looper time lets the switch's posted work turn the torch on.
        TestApp.idle(150);
        assertTrue(TestApp.torchOn());

        battery(activity, 16);
        // At 16% nothing new is shown, so 15% is the first level that warns.
        assertEquals(launchDialog, ShadowDialog.getLatestDialog());

        battery(activity, 15);
        AlertDialog warning = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.worning_message), ((TextView) warning.findViewById(android.R.id.message)).getText().toString());
        warning.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestApp.idle(0);
        assertFalse(TestApp.torchOn());
        // The warning's positive button puts out both the real torch and the static flashOn flag.
        assertFalse(MainActivity.flashOn);

        battery(activity, 10);
        // A lower level, 10%, after the warning still shows no new dialog, so it warns once.
        assertEquals(warning, ShadowDialog.getLatestDialog());
    }

    @Test
    public void torchChangedElsewhereRedrawsTheNotificationAndLostTorchResetsTheScreen() throws Exception {
        setting(PreferenceKeys.hasNotice);
        TestApp.addCamera();
        ActivityController<MainActivity> main = TestApp.launch();
        // The daemon service is created directly; its torch callback watches camera "0".
        ServiceController<DaemonService> daemon = Robolectric.buildService(DaemonService.class).create();
        NotificationManager notifications = (NotificationManager) TestApp.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancelling notification 1 first means the assertNotNull below proves the notification
        // was posted again by the torch change.
        notifications.cancel(1);

        // Switching the torch through CameraManager, outside the app's UI, stands for another app
        // turning it on.
        TestApp.cameraManager().setTorchMode("0", true);
        assertTrue(pref(PreferenceKeys.isTorchOpen));
        assertNotNull(shadowOf(notifications).getNotification(1));

        main.get().findViewById(R.id.iv_switch).performClick();
        TestApp.idle(150);
        // offImage being selected is the screen's lit state.
        assertTrue(main.get().offImage.isSelected());
        // Robolectric's camera service can't lose the torch, so its callback is told as Android would.
        Field callback = DaemonService.class.getDeclaredField("torchCallback");
        callback.setAccessible(true);
        ((CameraManager.TorchCallback) callback.get(daemon.get())).onTorchModeUnavailable("0");
        assertFalse(pref(PreferenceKeys.isInTorch));
        assertFalse(pref(PreferenceKeys.isTorchOpen));
        // Pausing and resuming makes the screen reread the torch state; afterwards it must show
        // off and leave torchModeUnavailable reading false.
        main.pause().resume();
        assertFalse(MainActivity.flashOn);
        assertFalse(main.get().offImage.isSelected());
        assertFalse(pref(PreferenceKeys.torchModeUnavailable));
    }
}

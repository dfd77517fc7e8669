/*
 * Robolectric tests for the settings fragment opened from MainActivity. Each test seeds a camera
 * or preferences through TestApp and launches the activity. It then opens the settings with open()
 * and clicks rows with press(). Finally it checks switches, stored preferences, services started
 * or stopped, registered receivers, red-dot visibility and the store intent. The helpers share the
 * activity and settings fields, so launch must come before open(), and open() before press();
 * TestApp.reset() runs after every test.
 */
package com.prisario.flashlight.activity;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.prisario.flashlight.TestApp;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.receiver.BatteryReceiver;
import com.prisario.flashlight.service.NotifyService;
import com.prisario.flashlight.service.ShakeService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import torchlight.bright.led.flashlight.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings screen, its switches applied live, its red dots, store row and back button.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;
    private View settings;

    @After
    public void tearDown() throws Exception {
        TestApp.reset();
    }

    /**
     * Clicks the main screen's settings button, then looks the fragment up by the tag
     * "SettingsFragment". If no fragment with that tag exists by then, getView() is called on null
     * and the test fails with a NullPointerException.
     */
    private void open() {
        activity.findViewById(R.id.flashlight_settings).performClick();
        settings = activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment").getView();
    }

    /**
     * Rows are looked up inside the fragment's view, not the activity, so this only works after
     * open(). Each row is marked pressed before it is clicked.
     */
    private void press(int id) {
        View view = settings.findViewById(id);
        view.setPressed(true);
        view.performClick();
    }

    private static ShadowApplication app() {
        return shadowOf((Application) TestApp.context());
    }

    /**
     * Returns the class name of the next started or stopped service intent that Robolectric
     * recorded, or null when none is queued. Each call consumes that intent, so successive calls
     * see successive services.
     */
    private static String nextService(boolean started) {
        Intent intent = started ? app().getNextStartedService() : app().getNextStoppedService();
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void rowsFlipSwitchesStorePreferencesAndApplyLive() {
        TestApp.addCamera();
        activity = TestApp.launch().get();
        // Drops any services the launch itself started, so nextService(true) below sees only those
        // started by the rows.
        app().clearStartedServices();
        open();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

        press(R.id.ll_open_flashlight);
        assertTrue(((SwitchCompat) settings.findViewById(R.id.sc_open_flashlight)).isChecked());
        assertTrue(prefs.getBoolean(PreferenceKeys.openFlashlight, false));

        press(R.id.ll_has_notice);
        assertTrue(prefs.getBoolean(PreferenceKeys.hasNotice, false));
        assertEquals(NotifyService.class.getName(), nextService(true));
        press(R.id.ll_has_notice);
        assertEquals(NotifyService.class.getName(), nextService(false));

        press(R.id.ll_low_battery);
        boolean registered = false;
        for (ShadowApplication.Wrapper wrapper : app().getRegisteredReceivers()) {
            registered |= wrapper.broadcastReceiver instanceof BatteryReceiver;
        }
        assertTrue(registered);

        press(R.id.ll_open_shake);
        assertEquals(ShakeService.class.getName(), nextService(true));
        // showRedDot is a bit mask, and after the four presses it holds 1 + 8 + 4 + 2 = 15.
        assertEquals(1 | 8 | 4 | 2, prefs.getInt(PreferenceKeys.showRedDot, 0));
    }

    @Test
    public void onlyTheFirstUntouchedSettingShowsItsRedDot() {
        TestApp.addCamera();
        // With settings0 stored as false before launch, only the shake row's dot is expected to
        // show.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putBoolean(PreferenceKeys.settings0, false).commit();
        activity = TestApp.launch().get();
        open();
        assertEquals(View.GONE, settings.findViewById(R.id.torch_dot).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.shake_dot).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.battery_dot).getVisibility());

        press(R.id.ll_open_shake);
        assertEquals(View.GONE, settings.findViewById(R.id.shake_dot).getVisibility());
        // Touching the shake row hides both its own dot and the main screen's view_dot.
        assertEquals(View.GONE, activity.findViewById(R.id.view_dot).getVisibility());
    }

    @Test
    public void mainRedDotHidesOnceEverySettingWasTouched() {
        // 31 is 1 + 2 + 4 + 8 + 16, one bit more than the four rows set in the first test. Stored
        // before launch, it leaves the main dot hidden from the start.
        PreferenceManager.getDefaultSharedPreferences(TestApp.context()).edit().putInt(PreferenceKeys.showRedDot, 31).commit();
        TestApp.addCamera();
        activity = TestApp.launch().get();
        assertEquals(View.GONE, activity.findViewById(R.id.view_dot).getVisibility());
    }

    @Test
    public void supportRowOpensTheStorePageAndToolbarBackLeaves() {
        TestApp.addCamera();
        activity = TestApp.launch().get();
        // A device with a browser and no store app.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        // An https VIEW filter on a fake browser lets the store link resolve. After
        // checkActivities(true), Robolectric throws ActivityNotFoundException for any intent that
        // nothing resolves.
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, web);
        app().checkActivities(true);
        open();
        press(R.id.ll_support);
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://play.google.com/store/apps/details?id=" + activity.getPackageName(), store.getDataString());

        Toolbar toolbar = (Toolbar) settings.findViewById(R.id.toolbar);
        // The toolbar's back arrow has no id here, so every child of type AppCompatImageButton is
        // pressed and clicked.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof AppCompatImageButton) {
                toolbar.getChildAt(i).setPressed(true);
                toolbar.getChildAt(i).performClick();
            }
        }
        // Advances TestApp by 1000 ms before checking that the fragment is gone.
        TestApp.idle(1000);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("SettingsFragment"));
        // Back removes only the settings fragment; the activity itself stays open.
        assertFalse(activity.isFinishing());
    }
}

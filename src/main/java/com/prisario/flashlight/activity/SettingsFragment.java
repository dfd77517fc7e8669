/*
 * Settings screen with four switches stored as booleans in the default shared preferences, plus a
 * row that opens the store page. A row click sets ignoreCheckChange and clicks its switch, and
 * onCheckedChanged acts only on a pressed switch or on that flag. Touching a setting clears its
 * settingsN flag, hides its dot and the activity's view_dot, and ORs a bit into showRedDot.
 */
package com.prisario.flashlight.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatImageButton;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.prisario.flashlight.common.PreferenceKeys;

import torchlight.bright.led.flashlight.R;

public final class SettingsFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Set by a row click just before clicking its switch, so the resulting check change is treated
     * as a user action; onCheckedChanged resets it.
     */
    private boolean ignoreCheckChange;
    private MainActivity activity;
    private Toolbar toolbar;
    private View rootView;
    private SharedPreferences preferences;
    private View torchDot;
    private View shakeDot;
    private View batteryDot;
    private View noticeDot;
    private View supportDot;
    private SwitchCompat openFlashlightSwitch;
    private SwitchCompat openShakeSwitch;
    private SwitchCompat lowBatterySwitch;
    private SwitchCompat hasNoticeSwitch;

    /**
     * Returns the store app's package info, or null when that package is not installed; only its
     * presence is used.
     */
    private static PackageInfo getVendingPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo("com.android.vending", 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Ignores changes that neither come from a pressed switch nor follow a row click, such as
        // the setChecked calls in onCreateView.
        if (!buttonView.isPressed() && !ignoreCheckChange) {
            return;
        }
        SharedPreferences.Editor editor;
        // The flag is cleared before the switch, so it cannot carry over into a later, unrelated
        // change.
        ignoreCheckChange = false;
        // Each setting sets its own bit in showRedDot once it has been touched
        switch (buttonView.getId()) {
            case R.id.sc_open_flashlight:
                editor = preferences.edit();
                editor.putBoolean(PreferenceKeys.openFlashlight, isChecked).apply();
                // settings0 false marks the torch setting as touched, and that is what
                // onCreateView reads to stop offering its dot.
                editor.putBoolean(PreferenceKeys.settings0, false).apply();
                // Only a visible dot leads to hiding the activity's view_dot and clearing
                // activityDestroyed, so a settings view created while the flag stays false shows
                // no dots.
                if (torchDot.getVisibility() == View.VISIBLE) {
                    torchDot.setVisibility(View.GONE);
                    activity.findViewById(R.id.view_dot).setVisibility(View.GONE);
                    MainActivity.activityDestroyed = false;
                }
                // The OR keeps bits from other settings, e.g. a stored 1 ORed with 4 gives 5, and
                // touching the same switch again leaves the value unchanged.
                editor.putInt(PreferenceKeys.showRedDot, preferences.getInt(PreferenceKeys.showRedDot, 0) | 1).apply();
                return;
            case R.id.sc_open_shake:
                editor = preferences.edit();
                editor.putBoolean(PreferenceKeys.openShake, isChecked).apply();
                editor.putBoolean(PreferenceKeys.settings1, false).apply();
                if (shakeDot.getVisibility() == View.VISIBLE) {
                    activity.findViewById(R.id.view_dot).setVisibility(View.GONE);
                    shakeDot.setVisibility(View.GONE);
                    MainActivity.activityDestroyed = false;
                }
                editor.putInt(PreferenceKeys.showRedDot, preferences.getInt(PreferenceKeys.showRedDot, 0) | 2).apply();
                return;
            case R.id.sc_low_battery:
                editor = preferences.edit();
                editor.putBoolean(PreferenceKeys.lowBattery, isChecked).apply();
                editor.putBoolean(PreferenceKeys.settings2, false).apply();
                if (batteryDot.getVisibility() == View.VISIBLE) {
                    activity.findViewById(R.id.view_dot).setVisibility(View.GONE);
                    batteryDot.setVisibility(View.GONE);
                    MainActivity.activityDestroyed = false;
                }
                editor.putInt(PreferenceKeys.showRedDot, preferences.getInt(PreferenceKeys.showRedDot, 0) | 4).apply();
                return;
            case R.id.sc_has_notice:
                editor = preferences.edit();
                editor.putBoolean(PreferenceKeys.hasNotice, isChecked).apply();
                editor.putBoolean(PreferenceKeys.settings3, false).apply();
                if (noticeDot.getVisibility() == View.VISIBLE) {
                    activity.findViewById(R.id.view_dot).setVisibility(View.GONE);
                    noticeDot.setVisibility(View.GONE);
                    MainActivity.activityDestroyed = false;
                }
                editor.putInt(PreferenceKeys.showRedDot, preferences.getInt(PreferenceKeys.showRedDot, 0) | 8).apply();
                // Without a flash, notification id 1 is cancelled whenever this switch changes, in
                // either direction.
                if (!MainActivity.hasFlash) {
                    ((NotificationManager) activity.getSystemService("notification")).cancel(1);
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void onClick(View v) {
        // Only a view in the pressed state is handled; a click arriving while the view is not
        // pressed does nothing.
        if (v.isPressed()) {
            switch (v.getId()) {
                case R.id.ll_open_flashlight:
                    // The flag lets onCheckedChanged accept the toggle that performClick causes,
                    // since the user pressed the row rather than the switch.
                    ignoreCheckChange = true;
                    openFlashlightSwitch.performClick();
                    return;
                case R.id.ll_open_shake:
                    ignoreCheckChange = true;
                    openShakeSwitch.performClick();
                    return;
                case R.id.ll_low_battery:
                    ignoreCheckChange = true;
                    lowBatterySwitch.performClick();
                    return;
                case R.id.ll_has_notice:
                    ignoreCheckChange = true;
                    hasNoticeSwitch.performClick();
                    return;
                case R.id.ll_support:
                    // The support row clears its dot flag and sets bit 16 in the same way as the
                    // switches, then opens the app's store page.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean(PreferenceKeys.settings4, false).apply();
                    if (supportDot.getVisibility() == View.VISIBLE) {
                        supportDot.setVisibility(View.GONE);
                        activity.findViewById(R.id.view_dot).setVisibility(View.GONE);
                        MainActivity.activityDestroyed = false;
                    }
                    editor.putInt(PreferenceKeys.showRedDot, preferences.getInt(PreferenceKeys.showRedDot, 0) | 16).apply();
                    // Without the store package, any handler for the VIEW intent opens the page
                    // URL; otherwise the intent targets the store app's activity directly, in a
                    // new task.
                    if (getVendingPackageInfo(activity) == null) {
                        activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
                        return;
                    }
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName()));
                    intent.setClassName("com.android.vending", "com.google.android.finsky.activities.MainActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                    return;
                default:
                    // Toolbar navigation button
                    if (v.getClass().equals(AppCompatImageButton.class)) {
                        this.activity.onBackPressed();
                        return;
                    }
                    return;
            }
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity) getActivity();
        this.rootView = inflater.inflate(R.layout.fragment_settings, null);
        this.toolbar = (Toolbar) this.rootView.findViewById(R.id.toolbar);
        // The fragment handles the navigation click itself; onClick recognises it in its default
        // branch by its exact class.
        this.toolbar.setNavigationOnClickListener(this);
        this.rootView.findViewById(R.id.ll_support).setOnClickListener(this);
        // Consuming every touch on the root stops touches from reaching the views behind the
        // settings screen.
        this.rootView.setOnTouchListener(new ConsumeTouchListener(this));
        this.rootView.findViewById(R.id.ll_open_flashlight).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_open_shake).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_low_battery).setOnClickListener(this);
        this.rootView.findViewById(R.id.ll_has_notice).setOnClickListener(this);
        this.preferences = PreferenceManager.getDefaultSharedPreferences(this.activity);
        this.openFlashlightSwitch = (SwitchCompat) this.rootView.findViewById(R.id.sc_open_flashlight);
        // The listener is attached before setChecked, so that call reaches onCheckedChanged, which
        // discards it because the switch is not pressed and ignoreCheckChange is false.
        this.openFlashlightSwitch.setOnCheckedChangeListener(this);
        this.openFlashlightSwitch.setChecked(this.preferences.getBoolean(PreferenceKeys.openFlashlight, false));
        this.openShakeSwitch = (SwitchCompat) this.rootView.findViewById(R.id.sc_open_shake);
        this.openShakeSwitch.setOnCheckedChangeListener(this);
        this.openShakeSwitch.setChecked(this.preferences.getBoolean(PreferenceKeys.openShake, false));
        this.lowBatterySwitch = (SwitchCompat) this.rootView.findViewById(R.id.sc_low_battery);
        this.lowBatterySwitch.setOnCheckedChangeListener(this);
        this.lowBatterySwitch.setChecked(this.preferences.getBoolean(PreferenceKeys.lowBattery, false));
        this.hasNoticeSwitch = (SwitchCompat) this.rootView.findViewById(R.id.sc_has_notice);
        this.hasNoticeSwitch.setOnCheckedChangeListener(this);
        this.hasNoticeSwitch.setChecked(this.preferences.getBoolean(PreferenceKeys.hasNotice, false));
        // The dots start with their layout visibility; onCreateView only ever makes them visible,
        // while onCheckedChanged and onClick only ever hide them.
        this.torchDot = this.rootView.findViewById(R.id.torch_dot);
        this.shakeDot = this.rootView.findViewById(R.id.shake_dot);
        this.batteryDot = this.rootView.findViewById(R.id.battery_dot);
        this.noticeDot = this.rootView.findViewById(R.id.notice_dot);
        this.supportDot = this.rootView.findViewById(R.id.support_dot);
        // Show at most one red dot, the first pending one in order
        if (MainActivity.activityDestroyed) {
            boolean dotShown;
            boolean shakeUntouched;
            boolean batteryUntouched;
            boolean noticeUntouched;
            if (this.preferences.getBoolean(PreferenceKeys.settings0, true)) {
                this.torchDot.setVisibility(View.VISIBLE);
                dotShown = true;
            } else {
                dotShown = false;
            }
            shakeUntouched = this.preferences.getBoolean(PreferenceKeys.settings1, true);
            // The negated test means: show this dot when none is shown yet and the setting is
            // still untouched; e.g. torch touched and shake untouched shows only the shake dot.
            if (!(dotShown || !shakeUntouched)) {
                this.shakeDot.setVisibility(View.VISIBLE);
                dotShown = true;
            }
            batteryUntouched = this.preferences.getBoolean(PreferenceKeys.settings2, true);
            if (!(dotShown || !batteryUntouched)) {
                this.batteryDot.setVisibility(View.VISIBLE);
                dotShown = true;
            }
            noticeUntouched = this.preferences.getBoolean(PreferenceKeys.settings3, true);
            if (!(dotShown || !noticeUntouched)) {
                this.noticeDot.setVisibility(View.VISIBLE);
                dotShown = true;
            }
            // Support comes last, so its dot appears only when all four settings have been
            // touched.
            if (!dotShown && this.preferences.getBoolean(PreferenceKeys.settings4, true)) {
                this.supportDot.setVisibility(View.VISIBLE);
            }
        }
        return this.rootView;
    }
}

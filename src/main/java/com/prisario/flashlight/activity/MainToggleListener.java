/*
 * Reacts to a torch state change by syncing the main activity's screen. It cancels pending timer
 * and blink callbacks, stores the new state, updates the off and sign images and optionally plays
 * the toggle sound. It then starts a grow or shrink animation whose listener updates the ring, and
 * finally selects picker item 1 and refreshes the picker value.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prisario.flashlight.receiver.TorchStateListener;

import torchlight.bright.led.flashlight.R;

final class MainToggleListener implements TorchStateListener {
    final MainActivity activity;

    MainToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTorchStateChanged(boolean enabled) {
        this.activity.handler.removeCallbacks(this.activity.timerRunnable);
        this.activity.handler.removeCallbacks(this.activity.blinkRunnable);
        // flashOn must be set before the animation starts, because both animation listeners read
        // it to select the ring image.
        MainActivity.flashOn = enabled;
        this.activity.offImage.setSelected(enabled);
        this.activity.signImage.setVisibility(enabled ? View.VISIBLE : View.GONE);
        if (MainActivity.soundEnabled) {
            this.activity.playSound(R.raw.sound_toggle);
        }
        if (enabled) {
            Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.scale_big);
            anim.setAnimationListener(new ToggleOnAnimationListener(this));
            this.activity.scaleView.startAnimation(anim);
        } else {
            Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.scale_small);
            anim.setAnimationListener(new ToggleOffAnimationListener(this));
            this.activity.scaleView.startAnimation(anim);
        }
        this.activity.picker.selectItem(1);
        this.activity.setPickerValue();
    }
}

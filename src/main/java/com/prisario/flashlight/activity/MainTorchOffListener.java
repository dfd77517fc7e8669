/*
 * On a low-battery callback, forces the torch off: it clears the static flashOn flag, resets the
 * off and sign images, optionally plays the toggle sound, and starts the shrink animation. It then
 * cancels the pending timer and blink callbacks and turns the flashlight off.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.prisario.flashlight.receiver.LowBatteryCallback;

import torchlight.bright.led.flashlight.R;

final class MainTorchOffListener implements LowBatteryCallback {
    final MainActivity activity;

    MainTorchOffListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLowBattery() {
        MainActivity.flashOn = false;
        this.activity.offImage.setSelected(false);
        this.activity.signImage.setVisibility(View.GONE);
        if (MainActivity.soundEnabled) {
            this.activity.playSound(R.raw.sound_toggle);
        }
        Animation anim = AnimationUtils.loadAnimation(this.activity, R.anim.scale_small);
        anim.setAnimationListener(new OffAnimationListener(this));
        this.activity.scaleView.startAnimation(anim);
        // Callbacks are removed before turnOffFlashlight, so no queued callback runs after the
        // light has been turned off.
        this.activity.handler.removeCallbacks(this.activity.timerRunnable);
        this.activity.handler.removeCallbacks(this.activity.blinkRunnable);
        this.activity.turnOffFlashlight();
    }
}

/*
 * Listens to the scale-up that onSharedPreferenceChanged plays when isInTorch becomes true:
 * scaleView is made visible as the animation starts, and ringImage is marked selected when it
 * ends, whatever flashOn holds.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class PrefScaleInListener extends AnimationListenerAdapter {
    final MainActivity activity;

    PrefScaleInListener(MainActivity mainActivity) {
        super();
        activity = mainActivity;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.activity.ringImage.setSelected(true);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.activity.scaleView.setVisibility(View.VISIBLE);
    }
}

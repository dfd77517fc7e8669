/*
 * Listens to the scale-up that MainActivity.onCreate plays when the torch starts on: scaleView
 * becomes visible as the animation starts, and ringImage is marked selected when it ends, without
 * consulting flashOn.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class InitialScaleInListener extends AnimationListenerAdapter {
    final MainActivity activity;

    InitialScaleInListener(MainActivity mainActivity) {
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

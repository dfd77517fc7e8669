/*
 * Listener for the grow animation of a torch toggle. It makes the scale view visible when the
 * animation starts, and selects the ring image from flashOn only when it ends, so the ring changes
 * after the growth finishes.
 */
package com.prisario.flashlight.activity;

import android.view.View;
import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ToggleOnAnimationListener extends AnimationListenerAdapter {
    final MainToggleListener outer;

    ToggleOnAnimationListener(MainToggleListener mainToggleListener) {
        this.outer = mainToggleListener;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        super.onAnimationEnd(animation);
        this.outer.activity.ringImage.setSelected(MainActivity.flashOn);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.outer.activity.scaleView.setVisibility(View.VISIBLE);
    }
}

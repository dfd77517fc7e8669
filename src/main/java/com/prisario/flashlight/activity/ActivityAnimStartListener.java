/*
 * When an animation starts, sets the activity's ring image selection from the static flashOn flag,
 * so the ring shows the torch state from the first frame.
 */
package com.prisario.flashlight.activity;

import android.view.animation.Animation;

import com.lb.library.AnimationListenerAdapter;

final class ActivityAnimStartListener extends AnimationListenerAdapter {
    final MainActivity activity;

    ActivityAnimStartListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        super.onAnimationStart(animation);
        this.activity.ringImage.setSelected(MainActivity.flashOn);
    }
}

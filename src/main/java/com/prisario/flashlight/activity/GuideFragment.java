/*
 * Runs a two-step overlay tutorial whose current step is held only by which area is visible. Step
 * one shows the touch area with a looping hand animation; a tap there calls the activity's
 * onBackPressed, which, while this guide is the first fragment listed, calls getExitState. The
 * first such call swaps to the slide area with a looping arrow and returns 0, so the back press is
 * swallowed; later calls return 1 and the activity pops the fragment. onStart starts, and onStop
 * clears, the animation of whichever area is visible.
 */
package com.prisario.flashlight.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.lb.library.DensityUtil;

import torchlight.bright.led.flashlight.R;

public final class GuideFragment extends Fragment {
    private View handView;
    private View arrowView;
    private View touchArea;
    private View slideArea;

    /**
     * Slides the arrow from +60dp to -60dp over 1.5 s after a 1 s offset; with no repeat mode set,
     * each cycle restarts from the right instead of reversing.
     */
    private void startArrowAnimation() {
        int distance = DensityUtil.dp2px(getContext(), 60.0f);
        TranslateAnimation translateAnimation = new TranslateAnimation(distance, -distance, 0.0f, 0.0f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        translateAnimation.setRepeatCount(Animation.INFINITE);
        translateAnimation.setDuration(1500);
        translateAnimation.setStartOffset(1000);
        this.arrowView.startAnimation(translateAnimation);
    }

    /**
     * Needs onCreateView to have run. The first call moves from the touch step to the slide step
     * and returns 0; once the touch area is hidden, every call returns 1.
     */
    public final int getExitState() {
        if (this.touchArea.getVisibility() == View.VISIBLE) {
            this.handView.clearAnimation();
            this.touchArea.setVisibility(View.INVISIBLE);
            this.slideArea.setVisibility(View.VISIBLE);
            this.arrowView.clearAnimation();
            startArrowAnimation();
            return 0;
        }
        return 1;
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so the layout root's own layout_* attributes are not
        // applied.
        View guideView = layoutInflater.inflate(R.layout.fragment_guide, null);
        this.handView = guideView.findViewById(R.id.anim_hand);
        this.arrowView = guideView.findViewById(R.id.slide_arrow);
        this.touchArea = guideView.findViewById(R.id.ll_touch);
        this.touchArea.setOnTouchListener(new GuideBackTouchListener(this));
        this.slideArea = guideView.findViewById(R.id.slide_ll);
        this.slideArea.setOnTouchListener(new SlideBackTouchListener(this));
        // The root consumes all remaining touches, so taps outside both areas neither advance the
        // guide nor fall through.
        guideView.setOnTouchListener(new GuideConsumeTouchListener(this));
        return guideView;
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The hand moves from -40dp to +60dp and, with REVERSE, sweeps back along the same 100dp
        // path.
        if (this.touchArea.getVisibility() == View.VISIBLE) {
            this.handView.clearAnimation();
            int translateOffset = DensityUtil.dp2px(getContext(), 40.0f);
            int distance = DensityUtil.dp2px(getContext(), 60.0f);
            TranslateAnimation translateAnimation = new TranslateAnimation(-translateOffset, distance, 0.0f, 0.0f);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            translateAnimation.setRepeatCount(Animation.INFINITE);
            translateAnimation.setRepeatMode(Animation.REVERSE);
            translateAnimation.setDuration(1500);
            translateAnimation.setStartOffset(1000);
            this.handView.startAnimation(translateAnimation);
        }
        if (this.slideArea.getVisibility() == View.VISIBLE) {
            this.arrowView.clearAnimation();
            startArrowAnimation();
        }
    }

    @Override
    public final void onStop() {
        // Only the visible area's animation is running, so only that one is cleared.
        if (this.touchArea.getVisibility() == View.VISIBLE) {
            this.handView.clearAnimation();
        }
        if (this.slideArea.getVisibility() == View.VISIBLE) {
            this.arrowView.clearAnimation();
        }
        super.onStop();
    }
}

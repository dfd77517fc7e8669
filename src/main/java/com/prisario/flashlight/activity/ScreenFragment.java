/*
 * Full-screen light mode: enlarges a circle view and raises screen brightness while shown, then
 * restores the saved level when the view is destroyed. On first use a guide overlay shows an
 * animated hand. Touching the overlay hides it and blinks the functions button, and that button
 * goes back through the activity.
 */
package com.prisario.flashlight.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.common.ScreenHelper;
import com.prisario.flashlight.view.TouchLayout;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;

import torchlight.bright.led.flashlight.R;

public final class ScreenFragment extends Fragment {
    MainActivity activity;
    private int originalBrightness;
    private TouchLayout touchLayout;
    private ImageView circleView;
    private View wrapper;
    View skewHand;
    private SharedPreferences preferences;

    /**
     * Returns 0 after hiding a visible guide overlay and stopping its hand animation, and 1 if the
     * overlay was already hidden; skewHand is set whenever the overlay starts visible.
     */
    public final int hideWrapper() {
        if (this.wrapper.getVisibility() == View.VISIBLE) {
            this.skewHand.clearAnimation();
            this.wrapper.setVisibility(View.GONE);
            return 0;
        }
        return 1;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.activity = (MainActivity) getActivity();
        View screenView = inflater.inflate(R.layout.fragment_screen, null);
        this.touchLayout = (TouchLayout) screenView.findViewById(R.id.touchlayout);
        this.circleView = (ImageView) screenView.findViewById(R.id.img_circle);
        screenView.findViewById(R.id.torch_functions).setOnClickListener(new BackClickListener(this));
        this.touchLayout.setTargetView(this.circleView);
        // The current brightness is saved before it is changed, so onDestroyView can restore it.
        this.originalBrightness = ScreenHelper.getScreenBrightness(this.activity);
        int width = ScreenUtil.getScreenWidth(this.activity);
        int height = ScreenUtil.getScreenHeight(this.activity);
        ViewGroup.LayoutParams params = this.circleView.getLayoutParams();
        // The circle's side is set to half the screen width, e.g. 1080 px wide gives 540 px.
        float radius = width / 2.0f;
        params.height = (int) radius;
        params.width = (int) radius;
        this.circleView.setLayoutParams(params);
        // Brightness is 255 divided by the ratio of the screen diagonal to half the width; for
        // 1080 by 1920 the diagonal truncates to 2202, 2202 / 540 is about 4.08, and the result is
        // 62.
        ScreenHelper.setScreenBrightness(getActivity(), (int) (255.0f / ((int) Math.hypot(height, width) / radius)));
        this.preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        this.wrapper = screenView.findViewById(R.id.wrapper);
        // With guideOver set, the overlay is hidden and skewHand stays null, which onStart and
        // onStop check before touching the animation.
        if (this.preferences.getBoolean(PreferenceKeys.guideOver, false)) {
            this.wrapper.setVisibility(View.GONE);
        } else {
            this.wrapper.setOnTouchListener(new WrapperTouchListener(this, (ImageButton) screenView.findViewById(R.id.torch_functions)));
            this.skewHand = screenView.findViewById(R.id.skew_hand);
        }
        return screenView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        ScreenHelper.setScreenBrightness(this.activity, this.originalBrightness);
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.skewHand != null) {
            this.skewHand.clearAnimation();
            int width = DensityUtil.dp2px(getContext(), 60.0f);
            // The hand moves diagonally from (-60dp, 60dp) to (60dp, -60dp) and back, forever,
            // after a one-second start delay.
            TranslateAnimation animation = new TranslateAnimation(-width, width, width, -width);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            animation.setDuration(1500);
            animation.setStartOffset(1000);
            this.skewHand.startAnimation(animation);
            // guideOver is stored as soon as the guide animation starts, so the next view created
            // skips the overlay even if it was never touched.
            this.preferences.edit().putBoolean(PreferenceKeys.guideOver, true).apply();
        }
    }

    @Override
    public final void onStop() {
        if (this.skewHand != null) {
            this.skewHand.clearAnimation();
        }
        super.onStop();
    }
}

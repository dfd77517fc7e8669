/*
 * Shows a gift button whose badge holds the count from AppWallManager, and opens the app wall on
 * click. While attached to a window the view is registered as a count listener, so refreshCount
 * keeps the badge current; it is unregistered on detach. Each real switch to VISIBLE plays the
 * scale animation once.
 */
package com.prisario.flashlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.prisario.appwall.AppWallCountView;
import com.prisario.appwall.AppWallManager;
import com.prisario.appwall.listener.AppWallCountListener;

import torchlight.bright.led.flashlight.R;

public class AppWallView extends RelativeLayout implements View.OnClickListener, AppWallCountListener {
    private final AppWallCountView countView;
    /**
     * Starts at View.GONE, so the first change to VISIBLE plays the scale animation.
     */
    private int visibility = View.GONE;
    private final Animation scaleAnimation;

    public AppWallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_main_gift, this);
        countView = (AppWallCountView) findViewById(R.id.main_gift_count);
        setOnClickListener(this);
        this.scaleAnimation = AnimationUtils.loadAnimation(context, R.anim.appwall_ainm_scale);
    }

    @Override
    public final void refreshCount() {
        this.countView.setCount(String.valueOf(AppWallManager.getInstance().getCount()));
    }

    @Override
    protected void onAttachedToWindow() {
        // Fills the badge before registering, so it is current even if no count change is ever
        // reported.
        refreshCount();
        AppWallManager.getInstance().addCountListener(this);
        super.onAttachedToWindow();
    }

    public void onClick(View v) {
        AppWallManager.getInstance().showAppWall(getContext());
    }

    @Override
    protected void onDetachedFromWindow() {
        // Pairs with the registration in onAttachedToWindow, so the manager stops calling back
        // into a detached view.
        AppWallManager.getInstance().removeCountListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // The callback also fires for ancestors and can repeat an unchanged value, so comparing
        // with the stored value restarts the animation only on a real switch to VISIBLE.
        if (this.visibility != visibility) {
            this.visibility = visibility;
            if (this.visibility == View.VISIBLE) {
                startAnimation(this.scaleAnimation);
            }
        }
    }
}

/*
 * Turns drags on this layout into screen brightness steps and resizes a target image to match.
 * Once the finger has moved more than 10px on either axis since the last step, the movement
 * direction picks a brightness increase or decrease through ScreenHelper. The target's square size
 * is set from the brightness read before that step. The layout must be created with a MainActivity
 * context, and setTargetView must be called before any drag.
 */
package com.prisario.flashlight.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.prisario.flashlight.activity.MainActivity;
import com.prisario.flashlight.common.ScreenHelper;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;

public class TouchLayout extends FrameLayout {

    private ImageView targetView;
    public int baseSize;
    private float scaleStep;
    private ViewGroup.LayoutParams targetParams;
    private MainActivity activity;

    private float prevX;
    private float prevY;
    private float currentX;
    private float currentY;

    public TouchLayout(Context context) {
        super(context);
        init(context);
    }

    public TouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TouchLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void increaseBrightness(int brightness) {
        if (brightness < 255) {
            if (brightness >= 100) {
                // Steps are 3 below 100 and 4 from 100 up. At 255 or above the value passes
                // through unchanged.
                brightness += 4;
            } else {
                brightness += 3;
            }
        }
        ScreenHelper.setScreenBrightness(activity, brightness);
    }

    private void init(Context context) {
        baseSize = DensityUtil.dp2px(context, 20F);
        // Size added to the target view per brightness step, so that full brightness covers the screen diagonal
        scaleStep = (float) (
                (Math.hypot(ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context))
                        - baseSize) / 255.0);
        activity = (MainActivity) context;
    }

    private void decreaseBrightness(int brightness) {
        // At 0 or below the value passes through unchanged.
        if (brightness > 0) {
            if (brightness >= 100) {
                brightness -= 4;
            } else {
                brightness -= 3;
            }
        }
        ScreenHelper.setScreenBrightness(activity, brightness);
    }

    public final void setTargetView(ImageView imageView) {
        targetView = imageView;
    }

    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                prevX = currentX = event.getX();
                prevY = currentY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE: {
                currentY = event.getY();
                currentX = event.getX();
                // The previous point moves only when a step is taken, so small moves add up until
                // one axis exceeds 10px.
                if (Math.abs(currentY - prevY) > 10 || Math.abs(currentX - prevX) > 10) {
                    int currentBrightness = ScreenHelper.getScreenBrightness(activity);
                    this.targetParams = this.targetView.getLayoutParams();
                    float slope = 2147483648F;
                    try {
                        slope = (currentY - prevY) / (currentX - prevX);
                    } catch (Exception ignored) {}
                    // Screen y grows downward, so a negative dy is an upward move. Mostly vertical
                    // moves raise brightness going up and lower it going down; mostly horizontal
                    // moves raise it going right and lower it going left. Up-right always raises
                    // and down-left always lowers. Up-left and down-right moves with a slope
                    // between 0.7 and 1.4 change nothing.
                    if (currentY - prevY < 0) {
                        if (currentX - prevX < 0) {
                            if (!(slope < 1.4 && slope > 0.7)) {
                                if (slope >= 1) {
                                    increaseBrightness(currentBrightness);
                                } else {
                                    decreaseBrightness(currentBrightness);
                                }
                            }
                        } else {
                            increaseBrightness(currentBrightness);
                        }
                    } else if (currentX - prevX < 0) {
                        decreaseBrightness(currentBrightness);
                    } else if (!(slope < 1.4 && slope > 0.7)) {
                        if (slope >= 1) {
                            decreaseBrightness(currentBrightness);
                        } else {
                            increaseBrightness(currentBrightness);
                        }
                    }
                    // Uses the brightness read before this step. For example, a 1080x1920 screen
                    // at density 3 gives a base of 60 and a step of about 8.40, so brightness 128
                    // yields a side of 1135px.
                    this.targetParams.height = this.targetParams.width = (int) (scaleStep * currentBrightness) + baseSize;
                    this.targetView.setLayoutParams(this.targetParams);
                    prevX = currentX;
                    prevY = currentY;
                }
                break;
            }
            default:
                break;
        }
        return true;
    }
}

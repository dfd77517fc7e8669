/*
 * Draws an endlessly repeating row of tick bitmaps that shifts as the user drags horizontally,
 * like a wheel. Each drag step subtracts the finger's movement from offset and redraws. onDraw
 * places copies at a fixed spacing, shifted by offset modulo that spacing. Every touch event is
 * first handed to the attached picker while MainActivity.hasFlash is set, so setPicker must be
 * called before touches arrive in that case.
 */
package com.prisario.flashlight.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.prisario.flashlight.activity.MainActivity;
import com.lb.library.DensityUtil;
import com.lb.library.ScreenUtil;

import torchlight.bright.led.flashlight.R;

public class HorizontalProgressWheelView extends View {

    private final Rect clipRect;

    /**
     * Accumulated drag distance in pixels. It is unbounded and can have either sign, since only
     * its remainder against the tick spacing is drawn.
     */
    private float offset;

    private Paint linePaint;

    private boolean dragging;

    private ProgressListener wheelListener;

    private float lastTouchX;

    private int screenWidth;

    private int lineWidth;

    private int lineHeight;

    private int lineMargin;

    private Bitmap scaleBitmap;

    private HorizontalPicker picker;

    public HorizontalProgressWheelView(Context context) {
        this(context, null);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        clipRect = new Rect();
        initResources();
    }

    @TargetApi(21)
    public HorizontalProgressWheelView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        clipRect = new Rect();
        initResources();
    }

    private void initResources() {
        screenWidth = ScreenUtil.getScreenWidth(getContext());
        lineWidth = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_width_horizontal_wheel_progress_line);
        lineHeight = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_height_horizontal_wheel_progress_line);
        lineMargin = getContext().getResources().getDimensionPixelSize(R.dimen.ucrop_margin_horizontal_wheel_progress_line);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineWidth);

        // Scale the scale bitmap to a height of 83dp
        Bitmap resource = BitmapFactory.decodeResource(getResources(), R.drawable.scale_one);
        Matrix matrix = new Matrix();
        // For example, at density 2 the target is 166px, so a 332px-high resource gets scale 0.5
        // on both axes and keeps its aspect ratio.
        float scale = DensityUtil.dp2px(getContext(), 83f) / (float)resource.getHeight();
        matrix.preScale(scale, scale);
        scaleBitmap = Bitmap.createBitmap(resource, 0, 0, resource.getWidth(), resource.getHeight(), matrix, true);
    }

    public final void setPicker(HorizontalPicker picker) {
        this.picker = picker;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (MainActivity.hasFlash) {
            // Forwarded before super, so the picker sees every event, including the ones this view
            // consumes in onTouchEvent.
            picker.onTouchEvent(event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.getClipBounds(clipRect);

        // The tick spacing comes from the line width and margin dimensions, not from the bitmap
        // width. For example, a clip width of 300 with width 2 and margin 8 gives 30 copies 10px
        // apart.
        int totalLineCount = (clipRect.width() / (lineWidth + lineMargin));
        // With offset 23 the remainder is 3, so copies start at -3, 7, 17 and so on. Java's
        // remainder keeps the sign, so offset -23 shifts them 3px to the right instead.
        float deltaX = (offset % (lineWidth + lineMargin));

        for (int i = 0; i < totalLineCount; i++) {
            float startX = (clipRect.left + (i * (lineWidth + lineMargin))) - deltaX;
            canvas.drawBitmap(scaleBitmap, startX, 0, linePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                lastTouchX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float distance = event.getX() - lastTouchX;
                if (distance == 0) {
                    break;
                }
                if (!dragging) {
                    dragging = true;
                }
                // Moving the finger right lowers offset, which moves the ticks right with it.
                offset -= distance;
                postInvalidate();
                lastTouchX = event.getX();
                break;
            }
            case MotionEvent.ACTION_UP: {
                if (wheelListener != null)
                    dragging = false;
                break;
            }
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the MOVE and UP events of the
        // gesture.
        return true;
    }

}

/*
 * Drives a timed scroll of an item's text layout for a picker, using Handler messages as a small
 * state machine. start sets up the geometry, and after a 1200ms pause message 1 switches to
 * scrolling. Message 2 then advances offset each 33ms frame and invalidates the picker, which
 * reads the values through the getters. Reaching the end schedules message 3, which starts another
 * pass or resets. Picker and layout are held through weak references, so once either is collected
 * the steps do nothing.
 */
package com.prisario.flashlight.view;

import android.os.Handler;
import android.os.Message;
import android.text.Layout;

import java.lang.ref.WeakReference;

final class SelectionAnimHandler extends Handler {

    /**
     * 0 is idle, 1 is waiting before scrolling, 2 is scrolling.
     */
    private byte state = 0;
    private final WeakReference pickerRef;
    private final WeakReference layoutRef;
    private float offset;
    private float stepOffset;
    private float endOffset;
    private final float speed;
    private boolean reverse;
    private int repeatCount;
    private float centerOffset;
    private float totalWidth;
    private float threshold;

    SelectionAnimHandler(HorizontalPicker picker, Layout layout, boolean backwards) {
        // Pixels per 33ms frame, about 27.5dp per second. At density 2 that is about
        // 1.82px per frame.
        float pixelsPerFrame = ((30.0F * picker.getContext().getResources().getDisplayMetrics().density) / 33.0F);
        if(backwards) {
            this.speed = -pixelsPerFrame;
        } else {
            this.speed = pixelsPerFrame;
        }

        this.pickerRef = new WeakReference(picker);
        this.layoutRef = new WeakReference(layout);
        this.reverse = backwards;
    }

    private void advance() {
        if(this.state == 2) {
            // Drops any pending frame, so only one 33ms chain runs at a time.
            this.removeMessages(2);
            HorizontalPicker picker = (HorizontalPicker)this.pickerRef.get();
            Layout layout = (Layout)this.layoutRef.get();
            // If the picker has neither focus nor selection, no further frame is scheduled and the
            // offset stays where it is.
            if(picker != null && layout != null && (picker.isFocused() || picker.isSelected())) {
                this.offset += this.speed;
                if(Math.abs(this.offset) > this.endOffset) {
                    // Clamps to the end position, signed to match the scroll direction, then waits
                    // 1200ms before the next pass.
                    this.offset = this.endOffset;
                    if(this.reverse) {
                        this.offset *= -1.0F;
                    }

                    this.sendEmptyMessageDelayed(3, 1200L);
                } else {
                    this.sendEmptyMessageDelayed(2, 33L);
                }

                picker.invalidate();
            }
        }

    }

    final void reset() {
        this.state = 0;
        this.removeMessages(1);
        this.removeMessages(3);
        this.removeMessages(2);
        this.offset = 0.0F;
        HorizontalPicker picker = (HorizontalPicker)this.pickerRef.get();
        if(picker != null) {
            picker.invalidate();
        }

    }

    final void start(int repeat) {
        if(repeat == 0) {
            this.reset();
        } else {
            this.repeatCount = repeat;
            HorizontalPicker picker = (HorizontalPicker)this.pickerRef.get();
            Layout layout = (Layout)this.layoutRef.get();
            if(picker != null && layout != null) {
                this.state = 1;
                this.offset = 0.0F;
                int itemWidth = picker.itemWidth;
                float textWidth = layout.getLineWidth(0);
                float thirdWidth = itemWidth / 3.0F;
                // For example, item width 90 and text width 150 give threshold 90, endOffset 180
                // and stepOffset 180.
                this.threshold = textWidth - itemWidth + thirdWidth;
                this.endOffset = this.threshold + itemWidth;
                this.stepOffset = textWidth + thirdWidth;
                this.centerOffset = itemWidth / 6.0F + textWidth;
                this.totalWidth = textWidth + (this.threshold + textWidth);
                if(this.reverse) {
                    this.stepOffset *= -1.0F;
                }

                picker.invalidate();
                this.sendEmptyMessageDelayed(1, 1200L);
            }
        }

    }

    final float getStepOffset() {
        return this.stepOffset;
    }

    final float getOffset() {
        return this.offset;
    }

    final boolean isPastThreshold() {
        return this.state == 2 && Math.abs(this.offset) > this.threshold;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch(msg.what) {
            case 1:
                this.state = 2;
                this.advance();
                break;
            case 2:
                this.advance();
                break;
            case 3:
                if(this.state == 2) {
                    // A negative count is never decremented, so the passes repeat until reset.
                    // start(2) runs two passes and then resets when the count reaches 0.
                    if(this.repeatCount >= 0) {
                        --this.repeatCount;
                    }

                    this.start(this.repeatCount);
                }
        }

    }
}

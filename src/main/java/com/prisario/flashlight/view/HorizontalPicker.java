/*
 * Draws every entry in one long row and moves through them by scrolling the view itself, so when
 * settled scrollX is the selected index times the cell width, itemWidth plus dividerSize. Drags
 * move scrollX directly, while flings and taps drive the OverScroller. settleScroll, posted as
 * settleTask, steps the scroller each frame, snaps to the nearest cell, then stores, marquees and
 * reports the result.
 */
package com.prisario.flashlight.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.Arrays;
import java.util.List;

/**
 * One row of items from the layout's android:entries, the selected one centred with sideItems on
 * each side. Drags and flings scroll it; when scrolling ends it settles on the nearest item and
 * reports it to changeListener.
 */
public class HorizontalPicker extends View {
    int itemWidth;
    int dividerSize;
    /**
     * Items shown on each side of the selection; the width is split into 2*sideItems+1 cells.
     */
    int sideItems = 2;
    /**
     * Fixed-size list from Arrays.asList; empty when the layout gives no entries.
     */
    List<CharSequence> values;
    PickerChangeListener changeListener;

    private int selectedItem;
    /**
     * Last state reported to onScrollStateChanged, so only changes are reported.
     */
    private boolean scrolling;
    /**
     * Set once a move passes touchSlop in the current gesture; on ACTION_UP it decides between a
     * fling and a tap.
     */
    private boolean dragging;
    /**
     * X of the last handled move, so each drag step scrolls by the distance since the previous
     * one.
     */
    private float lastTouchX;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private final OverScroller scroller;
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    /**
     * Reposted each frame while settling; ACTION_DOWN removes it to stop a settle under the
     * finger.
     */
    private final Runnable settleTask = new PickerSettleTask(this);
    private final Runnable selectTask = new PickerSelectTask(this);
    private final PickerAccessibilityHelper accessibilityHelper;
    private SelectionAnimHandler marquee;

    public HorizontalPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sorted by attribute id, as obtainStyledAttributes requires.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize, android.R.attr.textColor, android.R.attr.entries});
        // Indexes follow the attribute array: 0 size, 1 color, 2 entries; defaults are 40 px and
        // opaque white.
        paint.setTextSize(a.getDimension(0, 40f));
        paint.setColor(a.getColor(1, 0xFFFFFFFF));
        CharSequence[] entries = a.getTextArray(2);
        a.recycle();
        values = Arrays.asList(entries != null ? entries : new CharSequence[0]);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        scroller = new OverScroller(context);
        accessibilityHelper = new PickerAccessibilityHelper(this);
        ViewCompat.setAccessibilityDelegate(this, accessibilityHelper);
        // The selected text's marquee runs only while the picker is selected.
        setSelected(true);
    }

    public void setPickerChangeListener(PickerChangeListener listener) {
        changeListener = listener;
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /**
     * Jumps to the item without reporting it.
     */
    public void setSelectedItem(int index) {
        scroller.forceFinished(true);
        selectedItem = index;
        // With itemWidth 100 and no divider, index 3 scrolls to x 300; before layout the cell is
        // 0, so onSizeChanged calls this again.
        scrollTo(index * (itemWidth + dividerSize), 0);
        startMarquee();
    }

    /**
     * Scrolls to the item; it is reported once the scroll settles.
     */
    public void selectItem(int index) {
        // Set at once for drawing, though settleScroll overwrites it with the cell it lands on.
        selectedItem = index;
        setScrolling(true);
        // startScroll takes a distance: from scrollX 50 to index 2 with cell 100 it moves 150.
        scroller.startScroll(getScrollX(), 0, index * (itemWidth + dividerSize) - getScrollX(), 0);
        post(settleTask);
    }

    final int getPositionFromScrollX(int scrollX) {
        // Rounds to the nearest cell: with cell 100, scrollX 149 gives 1 and 150 gives 2. The
        // divisor is kept at least 1 for the zero cell before layout.
        int position = Math.round(scrollX / (float) Math.max(1, itemWidth + dividerSize));
        return Math.max(0, Math.min(values.size() - 1, position));
    }

    /**
     * Steps the running scroll, or starts one to the nearest item, or, once there, reports it.
     */
    final void settleScroll() {
        // While the scroller runs, each step moves the view and reposts in 16 ms, about one frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postDelayed(settleTask, 16);
            return;
        }
        // A fling can stop between cells; a short scroll then snaps to the nearest one, and the
        // next pass finds it in place.
        int position = getPositionFromScrollX(getScrollX());
        int target = position * (itemWidth + dividerSize);
        if (getScrollX() != target) {
            scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0);
            post(settleTask);
            return;
        }
        // Only here is the landed position stored; the listener hears it through selectTask on a
        // later pass.
        selectedItem = position;
        startMarquee();
        setScrolling(false);
        if (changeListener != null) {
            post(selectTask);
        }
    }

    private void setScrolling(boolean scrolling) {
        if (this.scrolling != scrolling) {
            this.scrolling = scrolling;
            if (changeListener != null) {
                changeListener.onScrollStateChanged(scrolling);
            }
        }
    }

    private void startMarquee() {
        if (marquee != null) {
            marquee.reset();
            marquee = null;
        }
        // Guards an out-of-range index and the zero width before layout.
        if (selectedItem >= 0 && selectedItem < values.size() && itemWidth > 0) {
            CharSequence text = values.get(selectedItem);
            int width = (int) Math.ceil(paint.measureText(text, 0, text.length()));
            if (width > itemWidth) {
                marquee = new SelectionAnimHandler(this, new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false), false);
                marquee.start(-1);
            }
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 500 px with 2 side items and no divider gives 5 cells of 100 px.
        itemWidth = w / (2 * sideItems + 1) - dividerSize;
        setSelectedItem(selectedItem);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cell = itemWidth + dividerSize;
        // Baseline that centres text vertically; ascent is negative, so height 100, ascent -30 and
        // descent 8 give 61.
        float y = (getHeight() - paint.descent() - paint.ascent()) / 2;
        for (int i = 0; i < values.size(); i++) {
            String text = values.get(i).toString();
            // Item i sits sideItems cells right of its scroll position, so at scrollX 0 with cell
            // 100 and 2 side items, item 0 spans 200 to 300, the middle cell.
            float left = (sideItems + i) * cell;
            float width = paint.measureText(text);
            // The selected item is drawn opaque, the others faded.
            paint.setAlpha(i == selectedItem ? 255 : 110);
            if (i == selectedItem && marquee != null) {
                canvas.save();
                // Clip to the item's slot so the scrolling text stays off its neighbours.
                canvas.clipRect(left, 0, left + itemWidth, getHeight());
                canvas.drawText(text, left - marquee.getOffset(), y, paint);
                if (marquee.isPastThreshold()) {
                    // A second copy, getStepOffset further right, follows the first once past the
                    // threshold.
                    canvas.drawText(text, left - marquee.getOffset() + marquee.getStepOffset(), y, paint);
                }
                canvas.restore();
            } else {
                canvas.drawText(text, left + (itemWidth - width) / 2, y, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch halts any settle or fling so the row stays under the finger.
                removeCallbacks(settleTask);
                scroller.forceFinished(true);
                dragging = false;
                lastTouchX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = lastTouchX - event.getX();
                // Below touchSlop the gesture stays a tap.
                if (!dragging && Math.abs(dx) > touchSlop) {
                    dragging = true;
                    setScrolling(true);
                }
                if (dragging) {
                    int max = (values.size() - 1) * (itemWidth + dividerSize);
                    // dx is positive when the finger moves left, advancing to later items; the
                    // result is clamped from item 0 to the last.
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) dx)), 0);
                    lastTouchX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    // Pixels per second, capped at maxFlingVelocity, and negated for fling since a
                    // rightward swipe scrolls back.
                    velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                    int velocity = (int) velocityTracker.getXVelocity();
                    if (Math.abs(velocity) > minFlingVelocity) {
                        scroller.fling(getScrollX(), 0, -velocity, 0, 0, (values.size() - 1) * (itemWidth + dividerSize), 0, 0);
                    }
                    // Posted even without a fling, so a slow release still snaps to the nearest
                    // item.
                    post(settleTask);
                } else {
                    // A tap selects the item under the finger.
                    int cell = itemWidth + dividerSize;
                    // Subtracting the middle cell's centre picks the item under the finger: cell
                    // 100, 2 side items, scrollX 0 and a tap at x 370 give 370-200-50=120, so item
                    // 1.
                    selectItem(getPositionFromScrollX(getScrollX() + (int) event.getX() - sideItems * cell - cell / 2));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                post(settleTask);
                velocityTracker.recycle();
                velocityTracker = null;
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected boolean dispatchHoverEvent(MotionEvent event) {
        return accessibilityHelper.dispatchHoverEvent(event) || super.dispatchHoverEvent(event);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        SavedState state = new SavedState(super.onSaveInstanceState());
        state.selectedItem = selectedItem;
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setSelectedItem(savedState.selectedItem);
    }

    /**
     * The picker's saved selection.
     */
    static final class SavedState extends View.BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();
        int selectedItem;

        SavedState(Parcelable superState) {
            super(superState);
        }

        SavedState(Parcel source) {
            super(source);
            selectedItem = source.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedItem);
        }
    }
}

/*
 * Exposes each entry of the picker's values list as an accessibility virtual view whose id is its
 * index. Hit testing, node bounds and the visible-id list all use the same cell width, item width
 * plus divider. They place the first item sideItems cells to the right of scroll position 0. A
 * click action on a virtual view selects that item in the picker.
 */
package com.prisario.flashlight.view;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.view.accessibility.AccessibilityNodeInfoCompat;
import android.support.v4.widget.ExploreByTouchHelper;
import android.view.accessibility.AccessibilityEvent;

import java.util.List;

final class PickerAccessibilityHelper extends ExploreByTouchHelper {
    private HorizontalPicker picker;

    public PickerAccessibilityHelper(HorizontalPicker view) {
        super(view);
        this.picker = view;
    }

    protected final int getVirtualViewAt(float x, float y) {
        float cellWidth = this.picker.itemWidth + this.picker.dividerSize;
        // Maps a touch x to an item index. For example, cell 100, sideItems 2, scrollX 300 and x
        // 250 give 3.5, truncated to 3. Out-of-range values return INVALID_ID.
        float centerXOnScreen = (this.picker.getScrollX() + x - this.picker.sideItems * cellWidth) / cellWidth;
        return !(centerXOnScreen < 0.0F) && !(centerXOnScreen > this.picker.values.size()) ? (int)centerXOnScreen:INVALID_ID;
    }

    protected final void onPopulateNodeForVirtualView(int itemIndex, AccessibilityNodeInfoCompat node) {
        float cellWidth = this.picker.itemWidth + this.picker.dividerSize;
        // Inverse of getVirtualViewAt: with cell 100, sideItems 2 and scrollX 300, item 3 starts
        // at 300 - 100 = 200 and ends itemWidth later.
        int itemLeftOnScreen = (int)(itemIndex * cellWidth - (this.picker.getScrollX() - cellWidth * this.picker.sideItems));
        int itemRightOnScreen = itemLeftOnScreen + this.picker.itemWidth;
        node.setContentDescription(this.picker.values.get(itemIndex).toString());
        node.setBoundsInParent(new Rect(itemLeftOnScreen, 0, itemRightOnScreen, this.picker.getHeight()));
        node.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }

    protected final void onPopulateEventForVirtualView(int itemIndex, AccessibilityEvent event) {
        event.setContentDescription(this.picker.values.get(itemIndex).toString());
    }

    protected final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        float cellWidth = this.picker.itemWidth + this.picker.dividerSize;
        float leftmostItemLeft = this.picker.getScrollX() - this.picker.sideItems * cellWidth;
        // A partly shown leftmost cell adds one more visible item. For example, scrollX 50 with
        // cell 100 and sideItems 2 gives -150, offset -1 and 6 items; the clamp below trims this
        // to 5 items starting at index 0.
        int itemOffset = (int)(leftmostItemLeft / cellWidth);
        int visibleItems = 1 + 2 * this.picker.sideItems;
        if(leftmostItemLeft % cellWidth != 0.0F) {
            ++visibleItems;
        }

        if(itemOffset < 0) {
            visibleItems += itemOffset;
            itemOffset = 0;
        }
        // Keeps the last id inside the values list.
        if(itemOffset + visibleItems > this.picker.values.size()) {
            visibleItems = this.picker.values.size() - itemOffset;
        }

        for(int i = 0; i < visibleItems; ++i) {
            virtualViewIds.add(itemOffset + i);
        }

    }

    protected final boolean onPerformActionForVirtualView(int itemIndex, int action, Bundle arguments) {
        // Only clicks are handled; any other action is reported as not performed.
        if (action != AccessibilityNodeInfoCompat.ACTION_CLICK) {
            return false;
        }
        this.picker.selectItem(itemIndex);
        return true;
    }
}

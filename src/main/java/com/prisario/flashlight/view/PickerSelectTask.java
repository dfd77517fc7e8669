/*
 * Runnable that reports to the picker's change listener the position matching the picker's current
 * horizontal scroll.
 */
package com.prisario.flashlight.view;

final class PickerSelectTask implements Runnable {

    final HorizontalPicker picker;

    PickerSelectTask(HorizontalPicker picker) {
        this.picker = picker;
    }

    @Override
    public final void run() {
        picker.changeListener.onItemSelected(picker.getPositionFromScrollX(picker.getScrollX()));
    }
}

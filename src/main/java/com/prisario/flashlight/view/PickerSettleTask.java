/*
 * Runnable that asks its picker to settle its scroll when run.
 */
package com.prisario.flashlight.view;

final class PickerSettleTask implements Runnable {

    final HorizontalPicker picker;

    PickerSettleTask(HorizontalPicker picker) {
        this.picker = picker;
    }

    public final void run() {
        this.picker.settleScroll();
    }
}

/*
 * Runnable that turns the flashlight on and, for a non-negative pickerValue, schedules
 * timerRunnable on the activity's handler; a negative value turns the light on without scheduling
 * anything.
 */
package com.prisario.flashlight.activity;

final class PatternRunnable implements Runnable {
    final MainActivity activity;

    PatternRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.turnOnFlashlight();
        if (this.activity.pickerValue >= 0) {
            if (this.activity.pickerValue == 0) {
                // Value 0: three short flashes followed by three long ones
                if (this.activity.savedIndex % 6 < 3) {
                    this.activity.handler.postDelayed(this.activity.timerRunnable, 200);
                } else {
                    this.activity.handler.postDelayed(this.activity.timerRunnable, 1000);
                }
                this.activity.savedIndex++;
                return;
            }
            // For a positive value the delay is 1000 / pickerValue milliseconds, e.g. 4 gives 250
            // ms.
            this.activity.handler.postDelayed(this.activity.timerRunnable, 1000 / this.activity.pickerValue);
        }
    }
}

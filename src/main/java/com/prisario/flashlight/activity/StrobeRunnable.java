/*
 * Runnable that turns the flashlight off and, for a non-negative pickerValue, schedules
 * blinkRunnable after a delay. A negative value turns the light back on instead, leaving it steady
 * with nothing scheduled.
 */
package com.prisario.flashlight.activity;

final class StrobeRunnable implements Runnable {
    final MainActivity activity;

    StrobeRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.turnOffFlashlight();
        if (this.activity.pickerValue >= 0) {
            if (this.activity.pickerValue == 0) {
                // Value 0: three short pauses followed by three long ones
                if (this.activity.prevIndex % 6 < 3) {
                    this.activity.handler.postDelayed(this.activity.blinkRunnable, 200);
                } else {
                    this.activity.handler.postDelayed(this.activity.blinkRunnable, 1000);
                }
                this.activity.prevIndex++;
                return;
            }
            // A positive value gives a pause of 1000 / pickerValue milliseconds, e.g. 5 gives a
            // 200 ms pause.
            this.activity.handler.postDelayed(this.activity.blinkRunnable, 1000 / this.activity.pickerValue);
            return;
        }
        this.activity.turnOnFlashlight();
    }
}

/*
 * Called when the user picks the turn-off button on the low-battery dialog.
 */
package com.prisario.flashlight.receiver;

public interface LowBatteryCallback {
	public void onLowBattery();
}

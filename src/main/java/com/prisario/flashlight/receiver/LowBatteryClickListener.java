/*
 * Click handler for the low-battery turn-off button. It reads the receiver's callback at click
 * time and does nothing when none is set.
 */
package com.prisario.flashlight.receiver;

import android.content.DialogInterface;

final class LowBatteryClickListener implements DialogInterface.OnClickListener {
	LowBatteryClickListener(BatteryReceiver batteryReceiver) {
		super();
		receiver = batteryReceiver;
	}

	public final void onClick(DialogInterface dialog,
			int which) {
		if (receiver.callback != null)
			receiver.callback.onLowBattery();
	}
	final BatteryReceiver receiver;
}

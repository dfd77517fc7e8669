/*
 * Reads the auto-rotate setting in a loop while NotifyService.running is true. It rebuilds the
 * notification whenever the value differs from the last one seen.
 */
package com.prisario.flashlight.service;

import android.provider.Settings;

final class RotationPollThread extends Thread {

	final NotifyService service;
	
	RotationPollThread (NotifyService notifyService) {
		service = notifyService;
	}
	
	public final void run() {
		super.run();
		int oldRotation = 0;
		try {
			// A missing setting leaves the baseline at 0, so a first readable value of 1 triggers
			// one rebuild. Later read failures are printed and the loop keeps going.
			oldRotation = Settings.System.getInt(service.getContentResolver(), "accelerometer_rotation");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		while (service.running) {
			try {
				int newRotation = Settings.System.getInt(service.getContentResolver(), "accelerometer_rotation");
				if (oldRotation != newRotation) {
					NotifyService.showNotification(service, service.getApplicationContext());
					oldRotation = newRotation;
				}
			} catch (Settings.SettingNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}

/*
 * Turns accelerometer samples into shake events: a sample is a jolt when its total acceleration,
 * in multiples of gravity, reaches JOLT_G, and jolts are counted in a window that opens at the
 * first one. The constructor registers the listener only when the device has an accelerometer, and
 * stop() removes it.
 */
package com.prisario.flashlight.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.SystemClock;

/**
 * Listens to the accelerometer from creation until stop(). Three jolts of more than 2.5 g within
 * one second make a shake, reported once to the listener.
 */
public class ShakeDetector implements SensorEventListener {
	private static final float JOLT_G = 2.5f;
	private static final int JOLTS = 3;
	private static final long WINDOW_MS = 1000;

	private final SensorManager sensorManager;
	private ShakeListener listener;
	private int jolts;
	private long firstJoltTime;

	public ShakeDetector(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		if (accelerometer != null) {
			sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void setShakeListener(ShakeListener listener) {
		this.listener = listener;
	}

	public void stop() {
		sensorManager.unregisterListener(this);
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		// Vector length over standard gravity; a phone at rest reads about 1 because the sensor
		// includes gravity.
		double g = Math.sqrt(x * x + y * y + z * z) / SensorManager.GRAVITY_EARTH;
		// Exactly 2.5 still counts as a jolt.
		if (g < JOLT_G) {
			return;
		}
		long now = SystemClock.uptimeMillis();
		// A jolt more than WINDOW_MS after the window opened starts a new count: jolts at 0, 400
		// and 1200 ms count 1, 2, then 1.
		if (jolts == 0 || now - firstJoltTime > WINDOW_MS) {
			jolts = 0;
			firstJoltTime = now;
		}
		if (++jolts == JOLTS) {
			// Reset before notifying, so a fourth jolt opens a fresh window.
			jolts = 0;
			if (listener != null) {
				listener.onShake();
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

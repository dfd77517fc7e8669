/*
 * Callback that ShakeDetector calls once for each completed shake.
 */
package com.prisario.flashlight.shake;

public interface ShakeListener {
	void onShake();
}

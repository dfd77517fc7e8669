/*
 * Receives the torch on/off state passed on by NotifyReceiver.
 */
package com.prisario.flashlight.receiver;

public interface TorchStateListener {
	public void onTorchStateChanged(boolean isOn);
}

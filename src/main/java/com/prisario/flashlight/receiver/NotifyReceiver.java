/*
 * Passes the torch state from the notifyAction broadcast to a registered TorchStateListener. A
 * missing is_torch extra is read as off.
 */
package com.prisario.flashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.prisario.flashlight.service.NotifyService;

public class NotifyReceiver extends BroadcastReceiver {

	TorchStateListener torchListener;
	public final void setTorchListener(TorchStateListener listener) {
		torchListener = listener;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		if (NotifyService.notifyAction.equals(intent.getAction())) {
			// There is no null check, so setTorchListener must be called before a matching
			// broadcast arrives.
			torchListener.onTorchStateChanged(intent.getBooleanExtra("is_torch", false));
		}
	}

}

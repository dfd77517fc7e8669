/*
 * Watches battery-changed broadcasts while the torch is on. When the charge is 15% or less, it
 * shows a non-cancelable dialog whose turn-off button reaches the registered LowBatteryCallback
 * through LowBatteryClickListener.
 */
package com.prisario.flashlight.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.prisario.flashlight.activity.MainActivity;

import torchlight.bright.led.flashlight.R;

public class BatteryReceiver extends BroadcastReceiver {
	LowBatteryCallback callback;
	
	public final void setCallback(LowBatteryCallback callback) {
		this.callback = callback;
	}
	private boolean lowBatteryShown = false;
	@Override
	public void onReceive(Context context, Intent intent) {
		if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
		    // The flag is never reset, so the dialog appears at most once per receiver instance.
		    if (lowBatteryShown)
		    	return;
		    
		    if (!MainActivity.flashOn)
		    	return;
		    
		    int level = intent.getIntExtra("level", 0); 
		    // Missing extras give level 0 over scale 1, a rate of 0 that shows the dialog. A level
		    // of 15 out of 100 gives exactly 0.15 and also shows it.
		    int scale = intent.getIntExtra("scale", 1); 
		    float rate = (float)level / (float)scale;  
		    if (rate  <= 0.15f) 
		    { 
		    	AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setCancelable(false);
				builder.setMessage(R.string.worning_message);
				builder.setPositiveButton(R.string.turn_off, new LowBatteryClickListener(this));
				builder.setNegativeButton(R.string.still_open, null);
				builder.show();
		    	lowBatteryShown = true;
		    	return;
		    }   
		    
		}
	}
}

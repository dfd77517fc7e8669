/*
 * Service with no binding interface. On API 23 and up it keeps a DaemonTorchCallback registered
 * with the camera manager for its whole lifetime, so any torch change updates preferences and the
 * notification.
 */
package com.prisario.flashlight.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prisario.flashlight.common.ScreenHelper;

public class DaemonService extends Service
{
	SharedPreferences	preferences;
	private CameraManager	cameraManager;	// 闪光灯管理器
	private DaemonTorchCallback torchCallback;

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
		if (ScreenHelper.isAtLeastMarshmallow) {
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
			torchCallback = new DaemonTorchCallback(this, this);
			// A null handler runs the callback on the current thread's looper. The matching
			// version check in onDestroy pairs the unregister with this registration.
			cameraManager.registerTorchCallback(torchCallback, null);
		}
		
	};
	
	@Override
	public void onDestroy() {   
		super.onDestroy();
		if (ScreenHelper.isAtLeastMarshmallow) {
			cameraManager.unregisterTorchCallback(torchCallback);
		}
	  
	}
	
	
}

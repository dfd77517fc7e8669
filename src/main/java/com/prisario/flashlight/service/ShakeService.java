/*
 * Started service that turns the torch on, never off, when its ShakeDetector reports a shake.
 * onShake acts only if neither the isInTorch preference nor MainActivity.flashOn shows the torch
 * on. It then uses the camera manager on API 23 and up, or the shared MainActivity.camera before
 * that. It records isInTorch and rebuilds the notification when hasNotice is set.
 */
package com.prisario.flashlight.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.prisario.flashlight.activity.MainActivity;
import com.prisario.flashlight.shake.ShakeDetector;
import com.prisario.flashlight.shake.ShakeListener;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.common.ScreenHelper;
import com.lb.library.ToastUtil;

import torchlight.bright.led.flashlight.R;

public class ShakeService extends Service implements ShakeListener {

	private ShakeDetector shakeDetector;
	private Camera camera;
	private CameraManager cameraManager;	// 闪光灯管理器
	private SharedPreferences preferences;
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_NOT_STICKY;
	}
	@Override
	public final void onShake() {
		if (!preferences.getBoolean(PreferenceKeys.isInTorch, false) && !MainActivity.flashOn) {
			if (ScreenHelper.isAtLeastMarshmallow) { 
				try {
					// isTorchOpen and isInTorch are written only after setTorchMode succeeds.
				    cameraManager.setTorchMode("0", true);
					preferences.edit().putBoolean(PreferenceKeys.isTorchOpen, true).apply();
					markTorchOn();
				} catch (Exception e) {
					e.printStackTrace();
					ToastUtil.showToast(this, R.string.no_flashlight);	
				}
				
			} else {
				// Reads the shared camera again on every shake instead of using the copy from
				// onCreate, and opens and previews one if none is held.
				camera = MainActivity.camera;
				if (camera == null) {
					try {
						camera = Camera.open();
						MainActivity.camera = camera;
						camera.startPreview();
					} catch (Exception e) {
				
					}
				}
				// no camera could be opened
				if (camera == null) {
					return;
				}
				Camera.Parameters parameters = camera.getParameters();
				// Before API 23 only isInTorch is recorded, because showNotification reads the
				// flash mode from the camera itself.
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				markTorchOn();
			}
			
			if (preferences.getBoolean(PreferenceKeys.hasNotice, false)) {
				NotifyService.showNotification(this, getApplicationContext());
			}
		}
		
	}
	private void markTorchOn() {
		preferences.edit().putBoolean(PreferenceKeys.isInTorch, true).apply();
	}
	@Override
	public IBinder onBind(Intent intent) {
		// Binding throws, so this service must be started rather than bound.
		throw new UnsupportedOperationException("Not yet implemented");
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		// The service registers itself as the shake listener here; onDestroy removes it.
		shakeDetector = new ShakeDetector(this);
		shakeDetector.setShakeListener(this);
		
		if (ScreenHelper.isAtLeastMarshmallow) { 
			cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
		} else {
			camera = MainActivity.camera;
		}
		preferences = PreferenceManager.getDefaultSharedPreferences(this);
	};
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stops the detector, clears its listener and drops the reference. The null check skips
		// all of this if it was already done.
		if (shakeDetector != null) {
			shakeDetector.stop();
			shakeDetector.setShakeListener(null);
			shakeDetector = null;
		}
	}
	
}

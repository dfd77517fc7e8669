/*
 * Torch callback owned by DaemonService. It copies torch state into shared preferences and, when
 * hasNotice is set, rebuilds the notification so its icon and toggle extra match.
 */
package com.prisario.flashlight.service;

import android.content.Context;
import android.hardware.camera2.CameraManager;

import com.prisario.flashlight.common.PreferenceKeys;

final class DaemonTorchCallback extends CameraManager.TorchCallback
{
	final DaemonService	service;
	private Context context;
	
	public DaemonTorchCallback(DaemonService daemonService, DaemonService context) {
		super();
		service = daemonService;
		this.context = context;
	}

	public final void onTorchModeChanged(String cameraId, boolean enabled) {
		super.onTorchModeChanged(cameraId, enabled);
		// This fires for every camera id, so a change on any camera updates the single isTorchOpen
		// flag.
		if (service.preferences.getBoolean(PreferenceKeys.hasNotice, false))
		{
			service.preferences.edit().putBoolean(PreferenceKeys.isTorchOpen, enabled).apply();
			NotifyService.showNotification(context, context.getApplicationContext());
		}
	}

	@Override
	public void onTorchModeUnavailable(String cameraId) {
		super.onTorchModeUnavailable(cameraId);
		if (service.preferences.getBoolean(PreferenceKeys.hasNotice, false))
		{
			service.preferences.edit().putBoolean(PreferenceKeys.isTorchOpen, false).apply();
			NotifyService.showNotification(context, context.getApplicationContext());
			
		}
		// These two writes happen whether or not hasNotice is set, and clearing isInTorch lets
		// ShakeService act again.
		service.preferences.edit().putBoolean(PreferenceKeys.isInTorch, false).apply();
		service.preferences.edit().putBoolean(PreferenceKeys.torchModeUnavailable, true).apply();
	}
}

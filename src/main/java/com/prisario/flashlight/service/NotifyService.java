/*
 * Runs a foreground service behind an ongoing notification with wifi, ringer, torch, screen,
 * camera and rotation buttons. showNotification rebuilds the whole RemoteViews from current system
 * state. Each button sends an action back to onStartCommand, which does the toggle. The
 * notification changes only when showNotification runs again: from the rotation observer or poll
 * thread, DaemonTorchCallback, ShakeService, or the explicit calls after the ringer and pre-23
 * torch toggles. Before API 23 the torch state lives in the camera stored in MainActivity.camera,
 * which is shared with ShakeService.
 */
package com.prisario.flashlight.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.RemoteViews;

import com.prisario.flashlight.activity.MainActivity;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.common.ScreenHelper;
import com.lb.library.ToastUtil;

import torchlight.bright.led.flashlight.R;

public class NotifyService extends Service
{

	/**
	 * Cleared in onDestroy to end the RotationPollThread loop.
	 */
	boolean					running				= true;
	private RotationObserver rotationObserver;

	/**
	 * Actions for the notification buttons. All except enterCameraAction carry the package prefix,
	 * and notifyAction is the broadcast NotifyReceiver handles.
	 */
	public static String	enterScreenAction	= "com.prisario.flashlight.ENTER_SCREEN";
	public static String	wifiAction			= "com.prisario.flashlight.WIFI";
	public static String	torchAction			= "com.prisario.flashlight.TORCH";
	public static String	audioAction			= "com.prisario.flashlight.AUDIO";
	public static String	notifyAction		= "com.prisario.flashlight.NOTIFY_ACTION";
	public static String	rotateAction		= "com.prisario.flashlight.ROTATE";
	public static String	enterCameraAction   = "ENTER_CAMERA";

	/**
	 * Builds and posts notification 1 from the current wifi, ringer, torch and rotation state.
	 * Each button's intent carries the state seen at build time and onStartCommand toggles from
	 * it, so the notification must be rebuilt after every change to stay accurate.
	 */
	public static Notification showNotification(Context context, Context appContext)
	{
		WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
		
		AudioManager audioManager = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
		int ringerMode = audioManager.getRingerMode();
		
		NotificationManager mNM = (NotificationManager) appContext.getSystemService(NOTIFICATION_SERVICE);
		Notification notif = new Notification();

		notif.when = System.currentTimeMillis();
		// Ongoing plus no-clear keeps the user from swiping the notification away.
		notif.flags |= Notification.FLAG_ONGOING_EVENT | Notification.FLAG_NO_CLEAR;
		notif.tickerText = context.getResources().getString(R.string.app_name);
		notif.icon = R.drawable.notify_icon;

		RemoteViews contentView = new RemoteViews(appContext.getPackageName(), R.layout.remote_layout);
		// Any state other than fully enabled, including enabling or disabling, shows the closed
		// wifi icon.
		if (wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED)
			contentView.setImageViewResource(R.id.iv_wifi, R.drawable.ic_notice_wifi_close);
		else
			contentView.setImageViewResource(R.id.iv_wifi, R.drawable.ic_notice_wifi);

		Intent intentWifi = new Intent(appContext, NotifyService.class);
		intentWifi.setAction(NotifyService.wifiAction);
		intentWifi.setPackage(appContext.getPackageName());
		intentWifi.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// A time-based request code stops this PendingIntent from matching one built earlier. With
		// flags 0, a match would reuse the older intent and its extras, which matters for the
		// torch and rotate buttons.
		contentView.setOnClickPendingIntent(R.id.iv_wifi, PendingIntent.getService(context, (int) System.currentTimeMillis(), intentWifi, 0));

		// Silent mode, or any other value, falls through to the muted icon.
		if (ringerMode == AudioManager.RINGER_MODE_VIBRATE)
		{
			contentView.setImageViewResource(R.id.iv_audio, R.drawable.ic_notice_shock);
		}
		else if (ringerMode == AudioManager.RINGER_MODE_NORMAL)
		{
			contentView.setImageViewResource(R.id.iv_audio, R.drawable.ic_notice_voice);
		}
		else
		{
			contentView.setImageViewResource(R.id.iv_audio, R.drawable.ic_notice_voice_close);
		}

		Intent intentAudio = new Intent(appContext, NotifyService.class);
		intentAudio.setAction(NotifyService.audioAction);
		intentAudio.setPackage(appContext.getPackageName());
		intentAudio.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		contentView.setOnClickPendingIntent(R.id.iv_audio, PendingIntent.getService(context, (int) System.currentTimeMillis(), intentAudio, 0));

		Intent intentTorch = new Intent(appContext, NotifyService.class);
		intentTorch.setAction(NotifyService.torchAction);
		intentTorch.setPackage(appContext.getPackageName());

		// On API 23 and up the torch state comes from the isTorchOpen preference, kept by
		// DaemonTorchCallback and ShakeService, and the camera is not touched.
		if (ScreenHelper.isAtLeastMarshmallow)
		{
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			boolean isTorchOpen = preferences.getBoolean(PreferenceKeys.isTorchOpen, false);
			contentView.setImageViewResource(R.id.iv_torch, isTorchOpen ? R.drawable.ic_notice_flashlight : R.drawable.ic_notice_flashlight_close);
			// The extra records the state at build time, and onStartCommand flips it to choose the
			// new mode.
			intentTorch.putExtra("IS_TORCH_OPEN", isTorchOpen);
		}
		else
		{
			// Before API 23 the flash mode of the shared camera is read. If no camera is held yet,
			// one is opened and its preview started, so rebuilding the notification can take the
			// camera. An open failure is ignored and shows the torch as off.
			Camera camera = MainActivity.camera;
			if (camera == null)
			{
				try
				{
					camera = Camera.open();
					MainActivity.camera = camera;
					camera.startPreview();
				}
				catch (Exception e)
				{

				}
			}

			if (camera != null)
			{
				Camera.Parameters params = camera.getParameters();
				contentView.setImageViewResource(R.id.iv_torch, "torch".equals(params.getFlashMode()) ? R.drawable.ic_notice_flashlight : R.drawable.ic_notice_flashlight_close);
				intentTorch.putExtra("IS_TORCH_OPEN", "torch".equals(params.getFlashMode()));
			}
			else
			{
				contentView.setImageViewResource(R.id.iv_torch, R.drawable.ic_notice_flashlight_close);
				intentTorch.putExtra("IS_TORCH_OPEN", false);
			}
		}
		intentTorch.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		contentView.setOnClickPendingIntent(R.id.iv_torch, PendingIntent.getService(context, (int) System.currentTimeMillis(), intentTorch, 0));

		contentView.setImageViewResource(R.id.iv_screen, R.drawable.ic_notice_screen);
		Intent intentScreen = new Intent(appContext, MainActivity.class);
		intentScreen.setAction(NotifyService.enterScreenAction);
		intentScreen.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		// Fixed request codes are enough for the screen and camera buttons because their intents
		// carry no extras.
		contentView.setOnClickPendingIntent(R.id.iv_screen, PendingIntent.getActivity(context, 2, intentScreen, 0));

        contentView.setImageViewResource(R.id.iv_camera, R.drawable.ic_notice_camera);
		Intent intentCamera = new Intent(appContext, NotifyService.class);
		intentCamera.setAction(NotifyService.enterCameraAction);
		contentView.setOnClickPendingIntent(R.id.iv_camera, PendingIntent.getService(context, 1, intentCamera, 0));

		int isRotated = 0;
		try
        {
			// A missing setting leaves isRotated at 0, which is shown as rotation off.
			isRotated = Settings.System.getInt(context.getContentResolver(), "accelerometer_rotation");
		}
		catch (Settings.SettingNotFoundException e)
		{
			e.printStackTrace();
		}

		contentView.setImageViewResource(R.id.iv_rotate, isRotated == 1 ? R.drawable.ic_notice_rotate : R.drawable.ic_notice_rotate_close);
		Intent intentRotate = new Intent(appContext, NotifyService.class);
		intentRotate.setAction(NotifyService.rotateAction);
        intentRotate.setPackage(appContext.getPackageName());
		// status holds the rotation setting at build time, and the rotate action writes its
		// opposite.
		intentRotate.putExtra("status", isRotated);
		intentRotate.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		contentView.setOnClickPendingIntent(R.id.iv_rotate, PendingIntent.getService(context, (int) System.currentTimeMillis(), intentRotate, 0));

		notif.contentView = contentView;
		// Id 1 is also the one onTaskRemoved cancels; the platform rejects 0 for a foreground service.
		mNM.notify(1, notif);
		return notif;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// In the brand-specific API 23 case, a polling thread replaces the content observer for
		// the auto-rotate setting. onDestroy must undo whichever branch ran here.
		if (ScreenHelper.isHuaweiMarshmallow)
		{
			RotationPollThread rotationThread = new RotationPollThread(this);
			rotationThread.start();
		}
		else
		{
			rotationObserver = new RotationObserver(this, new Handler());
			rotationObserver.resolver.registerContentObserver(Settings.System.getUriFor("accelerometer_rotation"), false, rotationObserver);
		}

		// The notification that showNotification posts under id 1 becomes the foreground
		// notification.
		startForeground(1, showNotification(this, getApplicationContext()));
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();

		if (ScreenHelper.isHuaweiMarshmallow)
		{
			running = false;
		}
		else
		{
			rotationObserver.resolver.unregisterContentObserver(rotationObserver);
		}
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// A null intent does nothing.
		if (intent != null)
		{
			String action = intent.getAction();
			if (wifiAction.equals(action))
			{
				WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
				// Requests wifi on unless it is fully enabled. The notification is not rebuilt
				// here.
				wifiManager.setWifiEnabled(wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED);
			}
			else if (torchAction.equals(action))
			{
				Intent intentNotify = new Intent();
				intentNotify.setAction(NotifyService.notifyAction);

				SharedPreferences.Editor preferencesEditor = PreferenceManager.getDefaultSharedPreferences(this).edit();

				// On API 23 and up this branch does not rebuild the notification.
				// DaemonTorchCallback does that when the torch mode changes and hasNotice is set.
				if (ScreenHelper.isAtLeastMarshmallow)
				{
					CameraManager cameraManager = (CameraManager) getSystemService(Context.CAMERA_SERVICE);
					try
					{
						// The new mode is the inverse of the state recorded when the notification
						// was built, applied to camera id "0".
						boolean isTorchOpen = intent.getBooleanExtra("IS_TORCH_OPEN", false);

						isTorchOpen = !isTorchOpen;
						cameraManager.setTorchMode("0", isTorchOpen);
						intentNotify.putExtra("is_torch", isTorchOpen);
						preferencesEditor.putBoolean(PreferenceKeys.isInTorch, isTorchOpen).apply();
					}
					catch (Exception e)
					{
						// On failure the broadcast below still goes out without is_torch, and
						// NotifyReceiver reads that as off.
						e.printStackTrace();
						ToastUtil.showToast(this, R.string.no_flashlight);
					}
				}
				else
				{
					Camera camera = MainActivity.camera;
					if (camera == null)
					{
						try
						{
							camera = Camera.open();
							MainActivity.camera = camera;
							camera.startPreview();
						}
						catch (Exception e)
						{
							// If no camera can be opened, the action stops here with no broadcast
							// and no preference change.
							return START_NOT_STICKY;
						}
					}

					Camera.Parameters params = camera.getParameters();
					// Before API 23 the camera's current flash mode decides the toggle, not the
					// intent extra.
					boolean flashOn = "torch".equals(params.getFlashMode());

					if (flashOn)
					{
						params.setFlashMode("off");
						intentNotify.putExtra("is_torch", false);
						preferencesEditor.putBoolean(PreferenceKeys.isInTorch, false).apply();
					}
					else
					{
						params.setFlashMode("torch");
						intentNotify.putExtra("is_torch", true);
						preferencesEditor.putBoolean(PreferenceKeys.isInTorch, true).apply();
					}
					camera.setParameters(params);
					showNotification(this, getApplicationContext());
				}
				// Tells NotifyReceiver's listener the new torch state.
				sendBroadcast(intentNotify);
			}
			else if (audioAction.equals(action))
			{
				AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
				
				int ringerMode = audioManager.getRingerMode();

				// Cycles silent (0) to vibrate (1) to normal (2). Normal 2 becomes 3, which wraps
				// back to silent 0.
				ringerMode = (ringerMode + 1);
				if (ringerMode > AudioManager.RINGER_MODE_NORMAL)
					ringerMode = AudioManager.RINGER_MODE_SILENT;
				audioManager.setRingerMode(ringerMode);
				showNotification(this, getApplicationContext());
			}
			else if (rotateAction.equals(action))
			{
				int isRotated = intent.getIntExtra("status", 0);
				// Writes the opposite of the state captured at build time. The rotation observer
				// or poll thread then rebuilds the notification.
				Settings.System.putInt(getContentResolver(), "accelerometer_rotation", isRotated != 0 ? 0 : 1);
			}
            else if (enterCameraAction.equals(action))
            {
                Intent cameraIntent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                // A service has no activity task of its own, so NEW_TASK is required to start an
                // activity.
                cameraIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(cameraIntent);
            }

		}
		// If the process is killed, the system does not recreate this service until it is started
		// again.
		return START_NOT_STICKY;
	}

	@Override
	public void onTaskRemoved(Intent rootIntent)
	{
		// Removes notification 1 when the app's task is removed.
		NotificationManager mNM = (NotificationManager) getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
		mNM.cancel(1);
		super.onTaskRemoved(rootIntent);
	}

}

/*
 * Groups static helpers used across the app: API-level flags computed once at class load, reading
 * and writing the window brightness on a 0–255 scale, one shared screen wake lock, and a
 * camera-in-use alert. The wake lock sits in a single static field, so every caller shares it.
 */
package com.prisario.flashlight.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.WindowManager;

import com.prisario.flashlight.activity.MainActivity;

import torchlight.bright.led.flashlight.R;

public final class ScreenHelper
{
	public static boolean	isAtLeastMarshmallow;
	public static boolean	isHuaweiMarshmallow;
	static
	{
		isAtLeastMarshmallow = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
		// True only on API 23 exactly, with a case-sensitive match on Build.BRAND. NotifyService
		// uses it to poll the rotation setting instead of registering an observer.
		isHuaweiMarshmallow = Build.VERSION.SDK_INT == Build.VERSION_CODES.M && "Huawei".equals(Build.BRAND);
	}

	private static PowerManager.WakeLock	wakeLock	= null;

	public static int getScreenBrightness(Activity act)
	{
		int brightness = 255;
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// -1 means the window sets no brightness of its own, so the system setting is read
		// instead. Otherwise the 0.0–1.0 value is scaled and truncated, so 0.5 gives 127.
		if (lp.screenBrightness != -1)
		{
			brightness = (int) (lp.screenBrightness * 255);
			if (brightness > 255)
			{
				brightness = 255;
			}
			else if (brightness < 0)
			{
				brightness = 0;
			}
		}
		else
		{
			try
			{
				brightness = Settings.System.getInt(act.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return brightness;
	}

	public static void setScreenBrightness(Activity act, int brightness)
	{
		WindowManager.LayoutParams lp = act.getWindow().getAttributes();
		// The factor is 1/255, which maps 0–255 back to 0.0–1.0. For example, 128 gives about
		// 0.502.
		lp.screenBrightness = brightness * 0.003921569F;
		act.getWindow().setAttributes(lp);
	}

	@SuppressLint("Wakelock")
	public static void setKeepScreenOn(Context context, boolean value)
	{
		if (value)
		{
			PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// The lock is created once and reused until a release sets it back to null.
			if (wakeLock == null)
			{
				wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, "keepScreenOn");
			}
			wakeLock.acquire();
		}
		else if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
	}

	public static void showCameraInUseDialog(MainActivity activity)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(R.string.camera_is_used);
		builder.setPositiveButton(android.R.string.ok, null);
		builder.show();
	}

}

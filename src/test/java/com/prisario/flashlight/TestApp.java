package com.prisario.flashlight;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.prisario.ads.AdCache;
import com.prisario.ads.AdvManager;
import com.prisario.appwall.AppWallManager;
import com.prisario.flashlight.activity.MainActivity;
import com.prisario.flashlight.common.PreferenceKeys;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.lang.reflect.Field;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the job tests: the device's camera, the launch of the main screen, the looper's
 * time, and the singletons that outlive a test under Robolectric.
 */
public final class TestApp {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static CameraManager cameraManager() {
        return (CameraManager) context().getSystemService(Context.CAMERA_SERVICE);
    }

    /**
     * Gives the device camera "0", which has the torch.
     */
    public static void addCamera() {
        CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(characteristics).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        shadowOf(cameraManager()).addCamera("0", characteristics);
    }

    public static boolean torchOn() {
        return shadowOf(cameraManager()).getTorchMode("0");
    }

    /**
     * Starts the launcher activity through resume, the first-start guide already seen.
     */
    public static ActivityController<MainActivity> launch() {
        PreferenceManager.getDefaultSharedPreferences(context()).edit().putBoolean(PreferenceKeys.hasGuide, false).commit();
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Clears what one test leaves in static fields, so the next application starts afresh.
     */
    public static void reset() throws Exception {
        AdvManager.with2(null).dismissAll();
        clear(AdvManager.class, "instance");
        clear(AdCache.class, "instance");
        clear(AppWallManager.class, "instance");
        clear(MobileAds.class, "rewardedVideoAd");
        clear(InterstitialAd.class, "showing");
        MainActivity.flashOn = false;
        MainActivity.soundEnabled = true;
        MainActivity.hasFlash = false;
        MainActivity.activityDestroyed = true;
        MainActivity.camera = null;
    }

    private static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}

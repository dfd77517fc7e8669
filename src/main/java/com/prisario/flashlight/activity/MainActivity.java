/*
 * Drives the flashlight screen: onCreate detects a flash (any camera id from CameraManager on
 * Marshmallow and later, otherwise the FEATURE_CAMERA_FLASH feature plus opening the legacy
 * Camera). Without a flash it only wires three buttons and the switch shows a camera-in-use
 * dialog. With one, preferences decide which services and receivers start, and later preference
 * writes start or stop them through onSharedPreferenceChanged. Torch state lives in the static
 * flashOn and camera plus the isTorchOpen and isInTorch preferences. Back presses go to the guide
 * or screen fragment first; with no fragments left an interstitial ad is shown before
 * ActivityEndRunnable runs.
 */
package com.prisario.flashlight.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.SparseIntArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.Toast;

import com.analytics.tracker.SessionTracker;
import com.prisario.ads.AdvManager;
import com.prisario.ads.core.config.LoadAdConfig;
import com.prisario.ads.core.config.ShowAdConfig;
import com.prisario.flashlight.common.PreferenceKeys;
import com.prisario.flashlight.common.ScreenHelper;
import com.prisario.flashlight.receiver.BatteryReceiver;
import com.prisario.flashlight.receiver.NotifyReceiver;
import com.prisario.flashlight.service.DaemonService;
import com.prisario.flashlight.service.NotifyService;
import com.prisario.flashlight.service.ShakeService;
import com.prisario.flashlight.view.HorizontalPicker;
import com.prisario.flashlight.view.HorizontalProgressWheelView;
import com.prisario.flashlight.view.PickerChangeListener;
import com.lb.library.ToastUtil;

import java.util.List;

import torchlight.bright.led.flashlight.R;

@SuppressLint("Wakelock")
public class MainActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, SurfaceHolder.Callback, View.OnClickListener, PickerChangeListener, Runnable {
	/**
	 * Static, so it outlives an instance; the scale listeners read it, and onClick derives it from
	 * offImage's selected state.
	 */
	public static boolean flashOn;
	public static boolean soundEnabled = true;
	public static boolean hasFlash = false;
	public static boolean activityDestroyed = true;
	/**
	 * Legacy camera shared across instances; opened lazily and released and nulled in onDestroy
	 * before Marshmallow.
	 */
	public static Camera camera = null;
	/**
	 * Set only when the legacy open fails with the camera-service message, so onCreate skips its
	 * no-flash toast after the dialog has been shown.
	 */
	private boolean cameraConnectFailed;
	public SurfaceView previewView;
	private SoundPool soundPool;
	private CameraManager cameraManager;

	/**
	 * Maps a raw resource id to its SoundPool sample id; null, like soundPool, from onPause until
	 * onResume.
	 */
	private SparseIntArray soundIds;
	private ImageView switchButton;
	private ImageView soundImage;

	/**
	 * Picker position 0 gives 0, position 1 gives -1, and any other position p gives p - 1, so
	 * position 3 gives 2.
	 */
	int pickerValue = -1;
	private HorizontalProgressWheelView wheelView;
	HorizontalPicker picker;
	/**
	 * touchStartX and touchStartY are written on finger down by SlideGestureListener and read on
	 * finger up.
	 */
	float touchStartX;
	float touchStartY;
	int prevIndex = 0;
	int savedIndex = 0;
	private Intent shakeIntent;
	private NotifyReceiver notifyReceiver;
	private BatteryReceiver batteryReceiver;
	private SharedPreferences prefs;
	ImageView signImage;
	ImageView offImage;
	/**
	 * ringImage and scaleView are package-visible so the animation listener classes can change
	 * them.
	 */
	ImageView ringImage;
	View scaleView;

	/**
	 * Created with the activity on the main thread, so the posted runnables run there; onClick,
	 * run and onDestroy cancel both runnables together.
	 */
	Handler handler = new Handler();
	Runnable timerRunnable = new StrobeRunnable(this);
	Runnable blinkRunnable = new PatternRunnable(this);

	/**
	 * The intent is kept so onSharedPreferenceChanged can stop the same service later.
	 */
	private void startShakeService() {
		shakeIntent = new Intent(this, ShakeService.class);
		startService(shakeIntent);
	}

	/**
	 * The receiver is kept in a field so onDestroy and the lowBattery preference change can
	 * unregister it.
	 */
	private void registerBatteryReceiver() {
		IntentFilter batteryReceiverFilter = new IntentFilter();
		batteryReceiverFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver = new BatteryReceiver();
		batteryReceiver.setCallback(new MainTorchOffListener(this));
		registerReceiver(batteryReceiver, batteryReceiverFilter);
	}

	/**
	 * Starts NotifyService and listens for its broadcast action; MainToggleListener handles each
	 * broadcast.
	 */
	private void registerNotifyReceiver() {
		Intent service = new Intent(this, NotifyService.class);
		startService(service);

		notifyReceiver = new NotifyReceiver();
		notifyReceiver.setTorchListener(new MainToggleListener(this));
		IntentFilter notifyReceiverFilter = new IntentFilter();
		notifyReceiverFilter.addAction(NotifyService.notifyAction);
		registerReceiver(notifyReceiver, notifyReceiverFilter);
	}

	/**
	 * Keyed by resource id so playSound can look the sample up; does nothing while the pool is
	 * released.
	 */
	private void loadSound(int sound) {
		if (soundPool != null) {
			int soundId = soundPool.load(this, sound, 1);
			soundIds.put(sound, soundId);
		}
	}

	/**
	 * Nulling the receiver keeps onDestroy from unregistering it twice; notification id 1 is
	 * cancelled even if it was never shown.
	 */
	private void stopNotifyService() {
		Intent service = new Intent(this, NotifyService.class);
		stopService(service);
		if (notifyReceiver != null) {
			unregisterReceiver(notifyReceiver);
		}
		notifyReceiver = null;
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mNotificationManager.cancel(1);
	}

	/**
	 * Returns true when a camera is already held, and false only when Camera.open throws.
	 */
	private static boolean openCamera() {
		if (camera == null) {
			try {
				camera = android.hardware.Camera.open();
			} catch (Exception e) {
				return false;
			}
		}
		return true;
	}

	/**
	 * On Marshmallow and later, isTorchOpen is written only after setTorchMode succeeds. Torch
	 * calls always target camera id "0".
	 */
	final void turnOnFlashlight() {
		// The lamp icon is set before the attempt, so it shows on even if the torch call fails.
		signImage.setBackgroundResource(R.drawable.lamp_on);

		if (ScreenHelper.isAtLeastMarshmallow) {
			try {
				cameraManager.setTorchMode("0", true);
				prefs.edit().putBoolean(PreferenceKeys.isTorchOpen, true).apply();
			} catch (Exception e) {
				e.printStackTrace();
				ToastUtil.show(this, R.string.no_flashlight);
			}
		} else {
			// When the legacy camera cannot be opened, this returns before the notification
			// refresh below.
			if (!openCamera()) {
				return;
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		}

		// The notification is refreshed only while hasNotice is enabled.
		if (prefs.getBoolean(PreferenceKeys.hasNotice, false)) {
			NotifyService.showNotification(this, this.getApplicationContext());
		}
	}

	/**
	 * Here the isTorchOpen pref is cleared only after setTorchMode succeeds, as turning on sets
	 * it. isInTorch is always cleared unless the legacy camera cannot be opened.
	 */
	final void turnOffFlashlight() {
		signImage.setBackgroundResource(R.drawable.lamp_on_twinkle);

		if (ScreenHelper.isAtLeastMarshmallow) {
			try {
				cameraManager.setTorchMode("0", false);
				prefs.edit().putBoolean(PreferenceKeys.isTorchOpen, false).apply();
			} catch (Exception e) {
				ToastUtil.show(this, R.string.no_flashlight);
			}
		} else {
			if (!openCamera()) {
				return;
			}
			Camera.Parameters parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}

		// Writing false still fires onSharedPreferenceChanged, but its isInTorch branch acts only
		// on true.
		prefs.edit().putBoolean(PreferenceKeys.isInTorch, false).apply();

		if (prefs.getBoolean(PreferenceKeys.hasNotice, false)) {
			NotifyService.showNotification(this, this.getApplicationContext());
		}
	}

	/**
	 * Flushing before lets earlier commits settle; flushing after puts the fragment in the
	 * manager's list at once, which onBackPressed reads. It goes on the back stack tagged with its
	 * simple class name.
	 */
	public final void showFragment(Fragment fragment) {
		getSupportFragmentManager().executePendingTransactions();
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.add(android.R.id.content, fragment, fragment.getClass().getSimpleName());
		transaction.commit();
		getSupportFragmentManager().executePendingTransactions();
	}

	@Override
	public final void onScrollStateChanged(boolean scrolling) {
		// Plays the move sound only when scrolling begins, not when it stops.
		if (soundEnabled) {
			if (scrolling) {
				playSound(R.raw.move);
			}
		}
	}

	@Override
	public final void onItemSelected(int position) {
		// blinkRunnable is posted only when leaving item 1 (pickerValue -1) for another item while
		// the torch is on.
		if (pickerValue == -1 && position != 1 && flashOn) {
			handler.postDelayed(blinkRunnable, 100);
		}
		pickerValue = position;
		if (position == 0) {
			pickerValue = position;
		} else if (position == 1) {
			pickerValue = -1;
		} else {
			pickerValue = position - 1;
		}

	}

	/**
	 * Applies the picker's selected item to pickerValue as onItemSelected does.
	 */
	final void setPickerValue() {
		onItemSelected(picker.getSelectedItem());
	}

	/**
	 * The indexOfKey check avoids playing the 0 that get returns for a missing key; it plays at
	 * full volume, priority 0, no loop, normal rate.
	 */
	final void playSound(int sound) {
		if (soundPool != null && soundIds.indexOfKey(sound) >= 0) {
			int soundId = soundIds.get(sound);
			soundPool.play(soundId, 1, 1, 0, 0, 1);
		}
	}

	@Override
	public void onBackPressed() {
			// Only the first listed fragment is checked, which may not be the one added last; a
			// guide or screen fragment pops only when its method returns 1.
			List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if (fragments != null && fragments.size() > 0 && fragments.get(0) != null) {
                if (fragments.get(0) instanceof GuideFragment) {
                    if (((GuideFragment) fragments.get(0)).getExitState() == 1) {
                        super.onBackPressed();
                    }
                } else if (fragments.get(0) instanceof ScreenFragment) {
                    if (((ScreenFragment) fragments.get(0)).hideWrapper() == 1) {
                        super.onBackPressed();
                    }
                } else {
                    super.onBackPressed();
                }
            } else if (fragments != null && fragments.size() > 0 && fragments.get(fragments.size() - 1) != null) {
                super.onBackPressed();
            } else {
				// Reached when the fragment list is null or empty, or holds no fragment at either end.
				ActivityEndRunnable endRunnable = new ActivityEndRunnable(this);
                AdvManager.with2(new ShowAdConfig().setAdKey("ADMOB_INTERSTITIAL_MAIN")).showAdThenRun(this, endRunnable);
            }
	}

	@Override
	public void onClick(View v) {
		// Each case is one view id registered in onCreate.
		switch (v.getId()) {
			case R.id.iv_switch:
				// Without a flash the switch only shows the dialog.
				if (!hasFlash) {
					ScreenHelper.showCameraInUseDialog(this);
					return;
				}
				// The new state is the inverse of the button's selected state, not read from the
				// camera.
				flashOn = !offImage.isSelected();
				offImage.setSelected(flashOn);
				signImage.setVisibility(flashOn ? View.VISIBLE : View.GONE);
				if (soundEnabled) {
					playSound(R.raw.sound_toggle);
				}
				if (hasFlash) {
					// Both runnables are cancelled so nothing queued earlier can act after this
					// toggle.
					handler.removeCallbacks(blinkRunnable);
					handler.removeCallbacks(timerRunnable);
					if (flashOn) {
						Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_big);
						animation.setAnimationListener(new ToggleScaleInListener(this));
						scaleView.startAnimation(animation);
						// The on path does not call turnOnFlashlight here; it posts blinkRunnable
						// after 100 ms.
						handler.postDelayed(blinkRunnable, 100);
					} else {
						Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_small);
						animation.setAnimationListener(new ToggleScaleOutListener(this));
						scaleView.startAnimation(animation);
						// The off path turns the hardware off at once.
						turnOffFlashlight();
					}
				}
				break;
			case R.id.flashlight_sound_image:
				// The sound setting is held only in the static field, not written to preferences.
				if (soundEnabled) {
					soundEnabled = false;
					soundImage.setBackgroundResource(R.drawable.sound_off_selector);
				} else {
					soundEnabled = true;
					soundImage.setBackgroundResource(R.drawable.sound_on_selector);
				}
				break;
			case R.id.screen_functions:
				showFragment(new ScreenFragment());
				break;
			case R.id.flashlight_settings:
				showFragment(new SettingsFragment());
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 加载插屏广告
        AdvManager.with2(new LoadAdConfig().setAdKey("ADMOB_INTERSTITIAL_MAIN")).showLoadingAd(this);

		setContentView(R.layout.activity_main);

		// The screen is kept on until onDestroy turns it off.
		ScreenHelper.setKeepScreenOn(this, true);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);

		if (ScreenHelper.isAtLeastMarshmallow) {
			cameraManager = (CameraManager) getSystemService(CAMERA_SERVICE);
			try {
				String[] camArray = cameraManager.getCameraIdList();
				// hasFlash becomes true as soon as any camera id is listed; an empty list or an
				// exception leaves it unchanged.
				for (String ignored : camArray) {
					hasFlash = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			PackageManager pm = getPackageManager();
			FeatureInfo[] featureInfos = pm.getSystemAvailableFeatures();
			for (FeatureInfo info : featureInfos) {
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
					hasFlash = true;
				}
			}
			// A failed open that does not match the message below changes no state and shows no
			// dialog.
			try {
				if (camera == null) {
					camera = Camera.open();
				}
			} catch (Exception e) {
				if (e.getMessage().equals("Fail to connect to camera service")) {
					hasFlash = false;
					cameraConnectFailed = true;
					ScreenHelper.showCameraInUseDialog(this);
				}
			}
		}

		if (!hasFlash) {
			findViewById(R.id.screen_functions).setOnClickListener(this);
			findViewById(R.id.flashlight_settings).setOnClickListener(this);
			findViewById(R.id.iv_switch).setOnClickListener(this);
			int showRedDot = prefs.getInt(PreferenceKeys.showRedDot, 0);
			// The dot is hidden only when the stored value is exactly 31.
			findViewById(R.id.view_dot).setVisibility(showRedDot != 31 ? View.VISIBLE : View.GONE);
			stopNotifyService();
			// The dialog was already shown on connect failure, so the toast is skipped then.
			if (!cameraConnectFailed) {
				ToastUtil.show(this, Toast.LENGTH_LONG, getResources().getString(R.string.no_flashlight));
			}
		} else {
			// Resets the static flag, which may still hold a previous instance's state.
			flashOn = false;
			// Unregistered in onDestroy under the same hasFlash check.
			prefs.registerOnSharedPreferenceChangeListener(this);

			signImage = (ImageView) findViewById(R.id.flashlight_sign_image);
			soundImage = (ImageView) findViewById(R.id.flashlight_sound_image);
			offImage = (ImageView) findViewById(R.id.flashlight_off_image);
			ringImage = (ImageView) findViewById(R.id.img_ring);
			findViewById(R.id.rl_touch_slide).setOnTouchListener(new SlideGestureListener(this));

			findViewById(R.id.screen_functions).setOnClickListener(this);
			findViewById(R.id.flashlight_settings).setOnClickListener(this);
			scaleView = findViewById(R.id.scale_view);
			switchButton = (ImageView) findViewById(R.id.iv_switch);
			switchButton.setOnClickListener(this);
			soundImage.setOnClickListener(this);
			picker = (HorizontalPicker) findViewById(R.id.horizontal_picker);
			picker.setPickerChangeListener(this);

			// Selects a picker item from pickerValue; -1 maps to item 1 and 0 to item 0.
			switch (pickerValue) {
				case -1:
					picker.setSelectedItem(1);
					break;
				case 0:
					picker.setSelectedItem(0);
					break;
				default:
					picker.setSelectedItem(pickerValue - 1);
					break;
			}

			wheelView = (HorizontalProgressWheelView) findViewById(R.id.wheel_view);
			wheelView.setPicker(picker);

			int showRedDot = prefs.getInt(PreferenceKeys.showRedDot, 0);
			findViewById(R.id.view_dot).setVisibility(showRedDot != 31 ? View.VISIBLE : View.GONE);

			if (prefs.getBoolean(PreferenceKeys.openShake, false)) {
				startShakeService();
			}
			if (prefs.getBoolean(PreferenceKeys.lowBattery, false)) {
				registerBatteryReceiver();
			}
			if (prefs.getBoolean(PreferenceKeys.hasNotice, false)) {
				registerNotifyReceiver();
			}

			// hasGuide defaults to true and is cleared right away, so the guide shows on the first
			// launch with a flash.
			if (prefs.getBoolean(PreferenceKeys.hasGuide, true)) {
				showFragment(new GuideFragment());
				prefs.edit().putBoolean(PreferenceKeys.hasGuide, false).apply();
			}

			boolean openFlashlight = prefs.getBoolean(PreferenceKeys.openFlashlight, false);
			boolean isInTorch = prefs.getBoolean(PreferenceKeys.isInTorch, false);
			// The torch is turned on here directly when either preference asks for it.
			if (openFlashlight || isInTorch) {
				flashOn = true;
				offImage.setSelected(true);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_big);
				animation.setAnimationListener(new InitialScaleInListener(this));
				scaleView.startAnimation(animation);
				turnOnFlashlight();
			} else {
				// Turning off syncs the hardware and clears isInTorch.
				turnOffFlashlight();
			}

			Intent intent = new Intent(this, DaemonService.class);
			startService(intent);
			// Before Marshmallow the preview is started and the surface callback later gives it a
			// display.
			if (!ScreenHelper.isAtLeastMarshmallow) {
				if (camera != null) {
					camera.startPreview();
				} else {
					ToastUtil.show(this, R.string.resources_are_occupied);
				}
				previewView = (SurfaceView) findViewById(R.id.surfaceView);
				previewView.getHolder().addCallback(this);
			}

			// A launch carrying the notification's screen action opens the screen fragment
			// directly.
			if (NotifyService.enterScreenAction.equals(this.getIntent().getAction())) {
				showFragment(new ScreenFragment());
			}
		}
	}

	@Override
	protected void onDestroy() {
		// Listeners and receivers were registered only in the hasFlash branch, so they are
		// released only here.
		if (hasFlash) {
			prefs.unregisterOnSharedPreferenceChangeListener(this);

			if (batteryReceiver != null) {
				unregisterReceiver(batteryReceiver);
			}

			if (notifyReceiver != null) {
				unregisterReceiver(notifyReceiver);
			}
			AdvManager.with2(null).dismissAll();
		}
		super.onDestroy();
		ScreenHelper.setKeepScreenOn(this, false);

		activityDestroyed = true;
		// Torch and UI go off, and the static legacy camera is released and nulled so a new
		// instance opens it again.
		if (hasFlash) {
			flashOn = false;
			offImage.setSelected(false);
			signImage.setVisibility(View.GONE);
			Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_small);
			animation.setAnimationListener(new ActivityAnimStartListener(this));
			scaleView.startAnimation(animation);
			handler.removeCallbacks(blinkRunnable);
			handler.removeCallbacks(timerRunnable);
			turnOffFlashlight();
			if (!ScreenHelper.isAtLeastMarshmallow && camera != null) {
				camera.release();
				camera = null;
			}
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stores the new intent so getIntent returns it from here on.
		this.setIntent(intent);
		if (NotifyService.enterScreenAction.equals(intent.getAction())) {
			showFragment(new ScreenFragment());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Releasing the pool and nulling both fields makes playSound and loadSound no-ops until
		// onResume.
		if (soundPool != null) {
			soundPool.release();
			soundPool = null;
			soundIds = null;
		}
		SessionTracker.onPause(this);

	}

	@Override
	protected void onResume() {
		if (hasFlash) {
			// Reopens a legacy camera released earlier; failures are ignored, leaving camera null.
			if (!ScreenHelper.isAtLeastMarshmallow && camera == null) {
				try {
					camera = Camera.open();
					camera.startPreview();
				} catch (Exception ignored) {

				}
			}
			if (soundEnabled) {
				soundImage.setBackgroundResource(R.drawable.sound_on_selector);
			} else {
				soundImage.setBackgroundResource(R.drawable.sound_off_selector);
			}

			// The flag is cleared after the UI is reset, so a stored true is handled on one resume
			// only.
			if (ScreenHelper.isAtLeastMarshmallow && prefs.getBoolean(PreferenceKeys.torchModeUnavailable, false)) {
				flashOn = false;
				offImage.setSelected(false);
				signImage.setVisibility(View.GONE);
				Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_small);
				animation.setAnimationListener(new ActivityAnimStartHandler(this));
				scaleView.startAnimation(animation);
				prefs.edit().putBoolean(PreferenceKeys.torchModeUnavailable, false).apply();
			}
		}
		super.onResume();
		SessionTracker.onResume(this);

		// A single stream on the system stream type; the pool is always null here because onPause
		// releases it.
		if (soundPool == null) {
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder().setLegacyStreamType(AudioManager.STREAM_SYSTEM).setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build();
				soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(audioAttributes).build();
			} else {
				soundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
			}
			soundIds = new SparseIntArray();
		}
		loadSound(R.raw.move);
		loadSound(R.raw.sound_toggle);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (hasFlash) {
			// hasNotice and lowBattery start or stop their service or receiver to match the new
			// value.
			if (PreferenceKeys.hasNotice.equals(key)) {
				if (sharedPreferences.getBoolean(PreferenceKeys.hasNotice, false)) {
					registerNotifyReceiver();
				} else {
					stopNotifyService();
				}
			} else if (PreferenceKeys.lowBattery.equals(key)) {
				if (sharedPreferences.getBoolean(PreferenceKeys.lowBattery, false)) {
					registerBatteryReceiver();
				} else {
					unregisterReceiver(batteryReceiver);
					batteryReceiver = null;
				}
			} else if (PreferenceKeys.openShake.equals(key)) {
				if (sharedPreferences.getBoolean(PreferenceKeys.openShake, false)) {
					startShakeService();
				} else {
					stopService(shakeIntent);
				}
			} else if (PreferenceKeys.isInTorch.equals(key)) {
				// Only true is handled; it switches the UI on and moves the picker to item 1,
				// which matches pickerValue -1.
				if (sharedPreferences.getBoolean(PreferenceKeys.isInTorch, false)) {
					flashOn = true;
					offImage.setSelected(true);
					Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_big);
					animation.setAnimationListener(new PrefScaleInListener(this));
					scaleView.startAnimation(animation);
					picker.setSelectedItem(1);
					pickerValue = -1;
				}
			}
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void run() {
		// Restarts blinkRunnable 100 ms later, only while the torch is on.
		if (flashOn) {
			handler.removeCallbacks(blinkRunnable);
			handler.removeCallbacks(timerRunnable);
			handler.postDelayed(blinkRunnable, 100);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// A null legacy camera also lands in the catch, so no preview is attached.
			camera.setPreviewDisplay(holder);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}

}

/*
 * Holds the shared-preference key strings that the services, receivers and activity use with the
 * default SharedPreferences. The fields are public and static, so every class reads one shared
 * copy of each key.
 */
package com.prisario.flashlight.common;

public final class PreferenceKeys {

    public static String	hasGuide			= "HAS_GUIDE";
    public static String guideOver			= "GUIDE_OVER";
    public static String openFlashlight		= "OPEN_FLASHLIGHT";
    public static String openShake			= "OPEN_SHAKE";
    public static String lowBattery    		= "LOW_BATTERY";
    public static String hasNotice			= "HAS_NOTICE";
    /**
     * isInTorch gates ShakeService and is set by the torch toggles. isTorchOpen instead drives the
     * torch icon that showNotification draws on API 23 and up.
     */
    public static String isInTorch			= "IS_IN_TORCH";
    public static String isTorchOpen		= "IS_TORCH_OPEN";
    public static String settings0 			= "SETTINGS_0";
    public static String settings1 			= "SETTINGS_1";
    public static String settings2 			= "SETTINGS_2";
    public static String settings3 			= "SETTINGS_3";
    public static String settings4 			= "SETTINGS_4";
    public static String showRedDot 			= "IS_SHOW_RED_DOT";
    public static String torchModeUnavailable= "TORCH_MODE_UNAVAILABLE";
}

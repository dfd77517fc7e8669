/*
 * Re-exports four layout ids of the app's R class as package-private constants for the ad code.
 */
package com.prisario.ads;

import torchlight.bright.led.flashlight.R;

/**
 * The layouts the ad dialogs show.
 */
final class AdLayouts {
    static final int dialog = R.layout.ad_dialog;
    static final int loading = R.layout.ad_loading;
    static final int retry = R.layout.ad_retry;
    static final int failed = R.layout.ad_failed;
}

/*
 * Re-exports six view ids of the app's R class under short package-private names, so the ad code
 * needs one import.
 */
package com.prisario.ads;

import torchlight.bright.led.flashlight.R;

/**
 * The views of the ad_dialog layout.
 */
final class AdIds {
    static final int title = R.id.ad_title;
    static final int message = R.id.ad_message;
    static final int dismissButton = R.id.ad_dismiss;
    static final int continueButton = R.id.ad_continue;
    static final int adLayout = R.id.ad_layout;
    static final int adFrame = R.id.ad_frame;
}

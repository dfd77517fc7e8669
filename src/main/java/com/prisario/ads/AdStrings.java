/*
 * Re-exports the ad dialog's title, message and two button string ids as package-private
 * constants.
 */
package com.prisario.ads;

import torchlight.bright.led.flashlight.R;

final class AdStrings {
    static final int titleText = R.string.ad_title;
    static final int messageText = R.string.ad_message;
    static final int dismissText = R.string.ad_dismiss;
    static final int continueText = R.string.ad_continue;
}

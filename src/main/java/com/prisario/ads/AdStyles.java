/*
 * Re-exports one style id of the app's R class for the ad dialogs.
 */
package com.prisario.ads;

import torchlight.bright.led.flashlight.R;

final class AdStyles {
    static final int dialog = R.style.AdDialog;
}

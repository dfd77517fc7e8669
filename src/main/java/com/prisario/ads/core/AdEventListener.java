package com.prisario.ads.core;

/**
 * Told by an ad holder when its ad opens and closes.
 */
public abstract class AdEventListener {
    public void onAdOpened() {
    }

    public void onAdClosed() {
    }
}

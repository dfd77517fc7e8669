package com.prisario.ads.core.config;

/**
 * A placement whose ad is loaded and shown at start.
 */
public final class LoadAdConfig extends AdConfig {
}

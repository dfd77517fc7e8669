package com.prisario.ads.core.config;

/**
 * A placement whose ad is shown on the way out.
 */
public final class ShowAdConfig extends AdConfig {
}

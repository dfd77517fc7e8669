package com.prisario.ads.core.platform;

/**
 * An ad network; AdConfig keys its platforms by name.
 */
public interface AdPlatform {
    String getName();
}

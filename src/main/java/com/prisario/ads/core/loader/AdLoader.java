package com.prisario.ads.core.loader;

/**
 * Loads one kind of ad of one platform.
 */
public interface AdLoader {
    void load();
}

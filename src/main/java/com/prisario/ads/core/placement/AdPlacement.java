package com.prisario.ads.core.placement;

import com.prisario.ads.core.loader.AdLoader;
import com.prisario.ads.core.loader.LoaderPool;

/**
 * Where an ad shows; AdvManager.with2 takes one before each show call.
 */
public interface AdPlacement {
    /**
     * This placement's loader of the given type (1 native, 3 interstitial), or null.
     */
    AdLoader getLoader(int type, LoaderPool pool);
}

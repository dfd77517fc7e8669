package com.prisario.ads.core.config;

import com.prisario.ads.core.loader.AdLoader;
import com.prisario.ads.core.loader.LoaderPool;
import com.prisario.ads.core.placement.AdPlacement;

/**
 * A placement named by its key; the key's first part, as ADMOB in "ADMOB_INTERSTITIAL_MAIN", names
 * the platform whose loaders it gets.
 */
public abstract class AdConfig implements AdPlacement {
    private String adKey;

    public AdConfig setAdKey(String adKey) {
        this.adKey = adKey;
        return this;
    }

    @Override
    public AdLoader getLoader(int type, LoaderPool pool) {
        return adKey == null ? null : pool.getLoader(adKey.split("_")[0], type);
    }
}

// Stand-in for Google's mobile ads SDK, which no registry serves: an ad request. Nothing goes to
// a network.
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

/*
 * Marker interface: RewardedVideoLifecycle loads and manages rewarded video only for activities
 * implementing it.
 */
package com.prisario.ads;

public interface AdHost {
}

// Stand-in for Google's mobile ads SDK: a reward.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    int getAmount();
}

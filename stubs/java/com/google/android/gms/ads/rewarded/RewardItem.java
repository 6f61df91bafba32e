// Stand-in for Google Mobile Ads' RewardItem: an ad service, not rebuilt here (see README.md).
package com.google.android.gms.ads.rewarded;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardItem {
    /**
     * What the user does in the next rewarded ad: the amount earned by watching it to the end, or
     * -1 when the user closes it early. Only a test's or the example's own call sets it.
     */
    public static volatile int userEarns = 10;

    private final int amount;

    private RewardItem(int amount) {
        this.amount = amount;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * A rewarded ad shown to the user, as both rewarded ad kinds show it: shown, the reward unless
     * the user closes it early, then dismissed.
     */
    public static void watch(FullScreenContentCallback callback, OnUserEarnedRewardListener listener) {
        int earned = userEarns;
        callback.onAdShowedFullScreenContent();
        if (earned >= 0)
            listener.onUserEarnedReward(new RewardItem(earned));
        callback.onAdDismissedFullScreenContent();
    }
}

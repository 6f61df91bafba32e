// Stand-in for Google Mobile Ads' RewardedAd: an ad service, not rebuilt here (see README.md).
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

/**
 * Unlike the real ad, setImmersiveMode does nothing and show runs RewardItem.watch, ignoring the
 * activity.
 */
public class RewardedAd {
    private FullScreenContentCallback callback;

    private RewardedAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        loadCallback.answer(adUnitId, new RewardedAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersiveMode) {}

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem.watch(callback, listener);
    }
}

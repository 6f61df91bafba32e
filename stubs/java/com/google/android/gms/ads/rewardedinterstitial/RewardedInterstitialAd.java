// Stand-in for Google Mobile Ads' RewardedInterstitialAd: an ad service, not rebuilt here (see
// README.md).
package com.google.android.gms.ads.rewardedinterstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;

/**
 * Unlike the real ad, immersive mode is ignored, and show plays RewardItem.watch instead of
 * displaying anything.
 */
public class RewardedInterstitialAd {
    private FullScreenContentCallback callback;

    private RewardedInterstitialAd() {}

    public static void load(Context context, String adUnitId, AdRequest request, RewardedInterstitialAdLoadCallback loadCallback) {
        loadCallback.answer(adUnitId, new RewardedInterstitialAd());
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void setImmersiveMode(boolean immersiveMode) {}

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        RewardItem.watch(callback, listener);
    }
}

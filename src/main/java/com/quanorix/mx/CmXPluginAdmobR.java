/*
 * Loads and shows one rewarded ad at a time through the Google Mobile Ads SDK and reports each
 * stage to the host as numbered events. loadAd first initializes the SDK on the handler and calls
 * itself again once that finishes; after that it requests an ad on the UI thread, and the
 * RewardedAdLoadCallback subclass L stores the result. tryShowRewarded shows the stored ad and
 * drops its reference. Its reward listener records the reward so that the dismiss callback can
 * post it. The rewardedAd reference and the loading, loaded, rewardEarned and rewardAmount flags
 * are shared by the caller, handler and UI-thread callbacks.
 */
package com.quanorix.mx;

import android.os.Build;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class CmXPluginAdmobR extends CmXPlugin {
    /**
     * Holds the ad from onAdLoaded until it is shown or cleared. While it is non-null, loadAd
     * issues no new request.
     */
    public RewardedAd rewardedAd = null;
    /**
     * Set from the start of SDK initialization or an ad request until initialization completes or
     * a load callback fires. loadAd returns early while it is set, so requests do not overlap.
     */
    public boolean loading = false;
    /**
     * Written by the reward listener during a show, then read and reset by the dismiss callback.
     */
    public boolean rewardEarned = false;
    public int rewardAmount = 0;

    @Override
    public final void resetSafely() {
        // Drops the ad and the loaded flag but leaves initialized and loading untouched, so the
        // SDK is not initialized again.
        try {
            rewardedAd = null;
            loaded = false;
        } catch (Throwable t) {
            CmX.logError(t, getClass().getSimpleName());
        }
    }

    @Override
    public void onTick(long tickSecond) {
    }

    @Override
    public boolean isLoaded() {
        // Both are checked because the show path clears loaded before show and clears rewardedAd
        // after it, so either one alone can be stale.
        return rewardedAd != null && loaded;
    }

    @Override
    public final void loadAd() {
        // Below API 23 no ad is ever requested, so isLoaded stays false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        // Keeps a second call from replacing an ad that has loaded but not yet been shown.
        if (loaded || rewardedAd != null) return;
        if (loading) return;
        // Initialization path: loading blocks re-entry until the SDK reports completion. The
        // delayed call then finds initialized true and takes the request branch.
        if (!initialized) {
            loading = true;
            CmX.postToHandler(() -> {
                try {
                    MobileAds.initialize(CmX.getHostActivity(), initializationStatus -> {
                        initialized = true;
                        loading = false;
                        // Retry the load once the SDK has initialized.
                        CmX.postToHandlerDelayed(() -> {
                            loadAd();
                        }, 500L);
                    });
                } catch (Throwable t) {
                    CmX.logError(t, getClass().getSimpleName());
                }
            });
        } else {
            if (rewardedAd == null) {
                loaded = false;
                loading = true;
                String adUnitId = p(1);
                AdRequest request = new AdRequest.Builder().build();
                // Event 1/0 is posted from the caller's thread before the request is dispatched.
                postEvent(1, 0);
                // The SDK load call runs on the UI thread, and its outcome arrives only through
                // the load callback.
                CmX.runOnUiThread(() -> {
                    try {
                        RewardedAd.load(CmX.getHostActivity(), adUnitId, request, (RewardedAdLoadCallback) loadCallback);
                    } catch (Throwable t) {
                        CmX.logError(t, getClass().getSimpleName());
                    }
                });
            }
        }
    }

    @Override
    public boolean tryShowRewarded() {
        // True means only that the show was scheduled. A later failure to show arrives as event 5,
        // not as a false return.
        if (rewardedAd != null && loaded) {
            CmX.runOnUiThread(() -> {
                try {
                    // Cleared before show so that isLoaded reports false while the ad is on
                    // screen.
                    loaded = false;
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdShowedFullScreenContent() {
                            loaded = false;
                            postEvent(4, 0);
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Example: an earned amount of 150 posts 7/150, an amount of 50 posts
                            // 7/0, and closing without a reward posts 9/0.
                            if (rewardEarned) {
                                if (rewardAmount >= 100) {
                                    postEvent(7, rewardAmount);
                                } else {
                                    postEvent(7, 0);
                                }
                            } else {
                                postEvent(9, 0);
                            }
                            // Reset so the next show starts without a reward.
                            rewardEarned = false;
                            rewardAmount = 0;
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            loaded = false;
                            postEvent(5, 0);
                        }

                        @Override
                        public void onAdImpression() {

                        }

                        @Override
                        public void onAdClicked() {
                            // Each click posts 6/0, and the ad state is not changed.
                            postEvent(6, 0);
                        }
                    });
                    // Cleared before show so that a reward from an earlier show cannot count for
                    // this one.
                    rewardEarned = false;
                    rewardedAd.show(CmX.getHostActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            rewardEarned = true;
                            rewardAmount = rewardItem.getAmount();
                        }
                    });
                    // A rewarded ad is shown once. Its callbacks stay attached to the object, and
                    // the next loadAd loads a new ad.
                    rewardedAd = null;
                } catch (Throwable t) {
                    CmX.logError(t, getClass().getSimpleName());
                }
            });
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void clearLoaded() {
        // Same effect as resetSafely, without the try/catch.
        rewardedAd = null;
        loaded = false;
    }

    /**
     * Completes the request started by loadAd. Each outcome clears loading so that loadAd can run
     * again.
     */
    public class L extends RewardedAdLoadCallback {

        private L() {
        }

        @Override
        public void onAdLoaded(RewardedAd ad) {
            // The ad is stored before loaded is set.
            rewardedAd = ad;
            // Immersive mode is applied to each loaded ad before event 2/0 announces it.
            rewardedAd.setImmersiveMode(true);
            loading = false;
            loaded = true;
            postEvent(2, 0);
        }

        @Override
        public void onAdFailedToLoad(LoadAdError loadAdError) {
            loading = false;
            // No fill, mediation no fill and unknown codes all post 3/4. Network posts 3/2 and
            // internal posts 3/1. rewardedAd stays null, so loadAd can retry.
            switch (loadAdError.getCode()) {
                case AdRequest.ERROR_CODE_NO_FILL:
                case AdRequest.ERROR_CODE_MEDIATION_NO_FILL:
                    loaded = false;
                    postEvent(3, 4);
                    break;
                case AdRequest.ERROR_CODE_NETWORK_ERROR:
                    loaded = false;
                    postEvent(3, 2);
                    break;
                case AdRequest.ERROR_CODE_INTERNAL_ERROR:
                    loaded = false;
                    postEvent(3, 1);
                    break;
                default:
                    loaded = false;
                    postEvent(3, 4);
                    break;
            }
        }
    }
}

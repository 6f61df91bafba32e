/*
 * Follows the same lifecycle as the interstitial plugin, but for a Google Mobile Ads rewarded
 * interstitial. loadAd initializes the SDK on CmX's handler thread and retries itself 500 ms after
 * initialization completes. It then requests an ad on the UI thread through loadCallback.
 * tryShowRewarded shows the ad while recording whether, and how much, reward the user earned, and
 * the dismissal event carries that outcome. rewardEarned and rewardAmount are written by the SDK's
 * reward listener and read by the dismissal callback, so they are reset before each show and after
 * each dismissal.
 */
package com.quanorix.mx;

import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

public class CmXPluginAdmobQ extends CmXPlugin {
    public RewardedInterstitialAd rewardedAd = null;
    public boolean initRequested = false;
    /**
     * Set only by the reward listener during a show. The dismissal callback turns it into event 7
     * or event 9.
     */
    public boolean rewardEarned = false;
    public int rewardAmount = 0;

    /**
     * Drops the ad and clears loaded, so the next loadAd requests a new one; clearLoaded is not
     * called.
     */
    @Override
    public final void resetSafely() {
        try {
            rewardedAd = null;
            loaded = false;
        } catch (Throwable e) {
            CmX.logError(e, getClass().getSimpleName());
        }
    }

    @Override
    public boolean isLoaded() {
        // Both are needed: the ad is set before loaded, and a show or resetSafely clears both.
        return rewardedAd != null && loaded;
    }

    @Override
    public final void loadAd() {
        // Below API 23 nothing happens. loadAd also returns early while an ad is held, loaded is
        // set, or initialization is pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (loaded)
                return;
            if (rewardedAd != null)
                return;
            if (initRequested)
                return;
            if (!initialized) {
                initRequested = true;
                CmX.postToHandler(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            // Initialize the Google Mobile Ads SDK on a background thread.
                            MobileAds.initialize(CmX.getHostActivity(), new OnInitializationCompleteListener() {
                                @Override
                                public final void onInitializationComplete(InitializationStatus initializationStatus) {
                                    initialized = true;
                                    initRequested = false;

                                    CmX.postToHandlerDelayed(new Runnable() {
                                        @Override
                                        public final void run() {
                                            loadAd();
                                        }
                                    }, 500);
                                }
                            });
                        } catch (Throwable e) {
                            CmX.logError(e, CmXPluginAdmobQ.this.getClass().getSimpleName());
                        }
                    }
                });
            } else if (rewardedAd == null) {
                // loaded is cleared and event 1 is posted before the request. The load runs on the
                // UI thread with the unit id from p(1). loadCallback is cast to the SDK type, so
                // it should hold a RewardedLoadCallback.
                loaded = false;
                final String adUnitId = p(1);
                final AdRequest request = new AdRequest.Builder().build();

                postEvent(1, 0);
                CmX.runOnUiThread(new Runnable() {
                    @Override
                    public final void run() {
                        try {
                            RewardedInterstitialAd.load(CmX.getHostActivity(), adUnitId, request, (RewardedInterstitialAdLoadCallback) loadCallback);
                        } catch (Throwable e) {
                            CmX.logError(e, CmXPluginAdmobQ.this.getClass().getSimpleName());
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean tryShowRewarded() {
        // Returns true as soon as the show is queued, not when it succeeds. Once the queued
        // runnable has run, loaded and rewardedAd are cleared, so further calls return false.
        if (!loaded || rewardedAd == null)
            return false;
        CmX.runOnUiThread(new Runnable() {
            @Override
            public final void run() {
                try {
                    loaded = false;
                    rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public final void onAdClicked() {
                            postEvent(6, 0);
                        }

                        @Override
                        public final void onAdDismissedFullScreenContent() {
                            // Dismissal reports the reward. Event 7 carries rewardAmount only when
                            // it is at least 100, otherwise 0; event 9 means no reward was earned.
                            // For example, an amount of 150 posts (7, 150), and an amount of 50
                            // posts (7, 0).
                            if (rewardEarned) {
                                if (rewardAmount >= 100) {
                                    postEvent(7, rewardAmount);
                                } else {
                                    postEvent(7, 0);
                                }
                            } else {
                                postEvent(9, 0);
                            }
                            rewardEarned = false;
                            rewardAmount = 0;
                        }

                        @Override
                        public final void onAdFailedToShowFullScreenContent(com.google.android.gms.ads.AdError adError) {
                            loaded = false;
                            postEvent(5, 0);
                        }

                        @Override
                        public final void onAdShowedFullScreenContent() {
                            loaded = false;
                            postEvent(4, 0);
                        }

                        @Override
                        public final void onAdImpression() {
                        }
                    });
                    // Cleared before show, so a reward from an earlier show cannot carry into this
                    // show's dismissal event.
                    rewardEarned = false;
                    rewardedAd.show(CmX.getHostActivity(), new OnUserEarnedRewardListener() {
                        @Override
                        public void onUserEarnedReward(RewardItem rewardItem) {
                            rewardEarned = true;
                            rewardAmount = rewardItem.getAmount();
                        }
                    });
                    // Dropping the reference makes isLoaded false and lets loadAd request a new ad
                    // while this one is on screen.
                    rewardedAd = null;
                } catch (Throwable e) {
                    CmX.logError(e, CmXPluginAdmobQ.this.getClass().getSimpleName());
                }
            }
        });
        return true;
    }

    /**
     * Does the same as resetSafely but without the try/catch, and does not call the base version.
     */
    @Override
    public void clearLoaded() {
        rewardedAd = null;
        loaded = false;
    }

    @Override
    public void onTick(long tickSecond) {
    }

    public class RewardedLoadCallback extends RewardedInterstitialAdLoadCallback {
        private RewardedLoadCallback() {}

        @Override
        public final void onAdLoaded(RewardedInterstitialAd ad) {
            rewardedAd = ad;
            rewardedAd.setImmersiveMode(true);
            loaded = true;
            postEvent(2, 0);
        }

        @Override
        public final void onAdFailedToLoad(LoadAdError loadAdError) {
            // Codes map to the second postEvent value: no fill and unlisted codes give 4, network
            // errors 2, internal errors 1. rewardedAd is left unchanged here.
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
            }
        }
    }
}

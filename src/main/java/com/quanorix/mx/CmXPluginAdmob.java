/*
 * Loads and shows a Google Mobile Ads interstitial for the host activity. loadAd first initializes
 * the SDK on CmX's handler thread; when initialization completes, it calls itself again after 300
 * ms. That second call requests an ad on the UI thread with the unit id from p(1).
 * InterstitialLoadCallback stores the ad and sets loaded. tryShow attaches full-screen callbacks
 * and shows the ad, and each outcome is reported as a numbered postEvent.
 */
package com.quanorix.mx;

import android.os.Build;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CmXPluginAdmob extends CmXPlugin {
	public InterstitialAd interstitialAd = null;
	/**
	 * Set while SDK initialization is in flight, so repeated loadAd calls do not start it twice.
	 * Cleared when initialization completes.
	 */
	public boolean initRequested = false;

	@Override
	public boolean isReady() {
		try {
			return interstitialAd != null && loaded;
		} catch(Throwable e) {
			CmX.logError(e, getClass().getSimpleName());
			return false;
		}
	}

	@Override
	public void onTick(long tickSecond) {
	}

	@Override
	public final void loadAd() {
		// Below API 23 nothing happens. loadAd also returns early while an ad is held, loaded is
		// set, or initialization is pending.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (loaded || interstitialAd != null || initRequested)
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
									}, 300);
								}
							});
						} catch (Throwable e) {
							CmX.logError(e, CmXPluginAdmob.this.getClass().getSimpleName());
						}
					}
				});
			} else {
				// Event 1 is posted before the request. loadCallback is cast to the SDK callback
				// type, so it is expected to hold an InterstitialLoadCallback by now.
				final String adUnitId = p(1);
				final AdRequest request = new AdRequest.Builder().build();

				postEvent(1, 0);
				CmX.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						try {
							InterstitialAd.load(CmX.getHostActivity(), adUnitId, request, (InterstitialAdLoadCallback)loadCallback);
						} catch (Throwable e) {
							CmX.logError(e, CmXPluginAdmob.this.getClass().getSimpleName());
						}
					}
				});
			}
		}
	}

	@Override
	public boolean tryShow() {
		// Returns true once the show is queued on the UI thread, not when it succeeds. Dismissal,
		// show failure and showing each clear loaded and post events 7, 5 and 4; a click posts 6.
		if (!loaded || interstitialAd == null)
			return false;
		CmX.runOnUiThread(new Runnable() {
			@Override
			public final void run() {
				try {
					interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
						@Override
						public final void onAdClicked() {
							postEvent(6, 0);
						}

						@Override
						public final void onAdDismissedFullScreenContent() {
							loaded = false;
							postEvent(7, 0);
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
					interstitialAd.show(CmX.getHostActivity());
					// Releasing the ad right after show makes isReady false and lets the next
					// loadAd request a fresh one.
					interstitialAd = null;
				} catch (Throwable e) {
					CmX.logError(e, CmXPluginAdmob.this.getClass().getSimpleName());
				}
			}
		});
		return true;
	}

	@Override
	public void clearLoaded() {
		try {
			interstitialAd = null;
			super.clearLoaded();
		} catch (Throwable e) {
			CmX.logError(e, getClass().getSimpleName());
		}
	}

	public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
		private InterstitialLoadCallback() {}

		@Override
		public final void onAdLoaded(InterstitialAd ad) {
			interstitialAd = ad;
			interstitialAd.setImmersiveMode(true);
			loaded = true;
			postEvent(2, 0);
		}

		@Override
		public final void onAdFailedToLoad(LoadAdError loadAdError) {
			loaded = false;
			interstitialAd = null;
			// Failure codes map to the second postEvent value: no fill and unlisted codes give 4,
			// network errors 2, internal errors 1. For example, a network error posts event 3 with
			// value 2.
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

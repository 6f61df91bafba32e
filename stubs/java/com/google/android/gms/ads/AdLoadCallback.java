// Stand-in for Google Mobile Ads' AdLoadCallback, the base of each ad's load callback: an ad
// service, not rebuilt here (see README.md).
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {}

    public void onAdFailedToLoad(LoadAdError error) {}

    /**
     * How the stand-in answers a load at once: an empty or missing ad unit id fails as an invalid
     * request (code 1), any other id loads the ad.
     */
    public final void answer(String adUnitId, AdT ad) {
        if (adUnitId == null || adUnitId.isEmpty())
            onAdFailedToLoad(new LoadAdError(1, "Invalid ad unit id"));
        else
            onAdLoaded(ad);
    }
}

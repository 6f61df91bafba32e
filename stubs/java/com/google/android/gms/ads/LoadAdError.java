// Stand-in for Google Mobile Ads' LoadAdError: an ad service, not rebuilt here (see README.md).
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}

/*
 * Reads the advertising ID info in doInBackground, off the main thread, where getAdvertisingIdInfo
 * must not run. It copies the limit-ad-tracking flag and the id into CmX.
 */
package com.quanorix;

import android.os.AsyncTask;

import com.quanorix.mx.CmX;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public final class AdIdFetchTask extends AsyncTask {
    @Override
    public final Object doInBackground(Object[] params) {
        try {
            AdvertisingIdClient.Info advertisingIdInfo = AdvertisingIdClient.getAdvertisingIdInfo(CmX.getActivity().getApplicationContext()
            );
            CmX.setEnabled(advertisingIdInfo.isLimitAdTrackingEnabled());
            CmX.setAppId(advertisingIdInfo.getId());
        } catch (Throwable e) {
        }
        // Any failure above is swallowed, so this then returns whatever id CmX held before.
        return CmX.getAppId();
    }
}

// Stand-in for the User Messaging Platform's ConsentForm, part of an ad service, not rebuilt here
// (see README.md).
package com.google.android.ump;

import android.app.Activity;

public class ConsentForm {
    /**
     * How the user's forms end: null for a clean close, else the error they end in. Only a test's
     * or the example's own call sets it.
     */
    public static volatile FormError endsIn;

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }

    ConsentForm() {}

    /**
     * The user answers the form; a clean close gives consent.
     */
    public void show(Activity activity, OnConsentFormDismissedListener listener) {
        FormError error = endsIn;
        if (error == null)
            ConsentInformation.INSTANCE.setConsentStatus(ConsentInformation.ConsentStatus.OBTAINED);
        listener.onConsentFormDismissed(error);
    }
}

// Stand-in for the User Messaging Platform's ConsentInformation, part of an ad service, not rebuilt
// here (see README.md). One per process; consent is REQUIRED until a consent form is dismissed
// without an error, then OBTAINED.
package com.google.android.ump;

import android.app.Activity;

public class ConsentInformation {
    public interface ConsentStatus {
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError error);
    }

    static final ConsentInformation INSTANCE = new ConsentInformation();

    private volatile int consentStatus = ConsentStatus.REQUIRED;

    private ConsentInformation() {}

    /**
     * The update succeeds at once.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters parameters,
            OnConsentInfoUpdateSuccessListener onSuccess, OnConsentInfoUpdateFailureListener onFailure) {
        onSuccess.onConsentInfoUpdateSuccess();
    }

    public int getConsentStatus() {
        return consentStatus;
    }

    void setConsentStatus(int consentStatus) {
        this.consentStatus = consentStatus;
    }

    public boolean isConsentFormAvailable() {
        return true;
    }

    /**
     * The user is where privacy options must be offered.
     */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return PrivacyOptionsRequirementStatus.REQUIRED;
    }

    /**
     * Forgets the consent given, as at the first start.
     */
    public void reset() {
        consentStatus = ConsentStatus.REQUIRED;
    }
}

/*
 * Runs the Google User Messaging Platform consent flow and reports its steps as numbered events.
 * loadAd requests a consent information update on the handler. On success, loadConsentForm fetches
 * the form, and onConsentFormLoaded stores it and posts 10/0. The form is shown through
 * ShowRequestConsent (reached by tryShow and sc) when consent status is REQUIRED, or as the
 * privacy options form through shouldRetry when that entry point is required. Both paths post 4
 * before showing and then 7, 40 or 9. consentInfo and consentForm are shared by these paths, and
 * the requesting and initialized flags keep loadAd from starting twice.
 */
package com.quanorix.mx;

import android.os.Build;

import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;

public class CmXPluginGCMP extends CmXPlugin {
    public ConsentInformation consentInfo = null;
    public ConsentForm consentForm = null;
    /**
     * Set while the consent info update is in flight. It is cleared in loadConsentForm on success
     * or in the error callback.
     */
    public boolean requesting = false;

    @Override
    public boolean canRequestAd() {
        // True only when a form has loaded and the privacy options entry point is required.
        // shouldRetry relies on this.
        if (consentForm == null) return false;
        ConsentInformation info = consentInfo;
        return info != null && info.getPrivacyOptionsRequirementStatus() == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED;
    }

    @Override
    public boolean tryShow() {
        return ShowRequestConsent();
    }

    @Override
    public boolean sc() {
        return ShowRequestConsent();
    }

    @Override
    public final void loadAd() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        // initialized becomes true once the info update succeeds, so after that loadAd does
        // nothing unless the form load fails and resets it.
        if (loaded || requesting || initialized) return;
        requesting = true;
        CmX.postToHandler(() -> {
            try {
                ConsentRequestParameters parameters = new ConsentRequestParameters.Builder().build();
                // consentInfo is assigned before any form can load, so a non-null consentForm
                // implies a non-null consentInfo.
                consentInfo = UserMessagingPlatform.getConsentInformation(CmX.getHostActivity());
                consentInfo.requestConsentInfoUpdate(CmX.getHostActivity(), parameters,
                        this::loadConsentForm,
                        requestConsentError -> {
                            // Only requesting is cleared. initialized stays false, so a later
                            // loadAd retries the whole update.
                            requesting = false;
                        });
            } catch (Throwable t) {
                CmX.logError(t, getClass().getSimpleName());
            }
        });
    }

    private void loadConsentForm() {
        // A form load error resets initialized, so a later loadAd fetches everything again.
        initialized = true;
        requesting = false;
        UserMessagingPlatform.loadConsentForm(CmX.getHostActivity(),
                this::onConsentFormLoaded,
                formError -> initialized = false
        );
    }

    private void onConsentFormLoaded(ConsentForm form) {
        // Storing the form is what lets isConsentFormReady and canRequestAd return true.
        consentForm = form;
        postEvent(10, 0);
    }

    @Override
    public boolean shouldRetry() {
        // Event 4 is posted before the form opens. On a clean close, 40 is posted only if consent
        // was obtained, and 7 is always posted; an error posts 9.
        if (canRequestAd()) {
            // loaded is cleared before the form is scheduled, as in ShowRequestConsent.
            loaded = false;
            postEvent(4, 0);
            CmX.runOnUiThread(() -> {
                try {
                    UserMessagingPlatform.showPrivacyOptionsForm(CmX.getHostActivity(),
                            formError -> {
                                if (formError == null) {
                                    if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                                        postEvent(40, 0);
                                    }
                                    postEvent(7, 0);
                                } else {
                                    postEvent(9, 0);
                                }
                            });
                } catch (Throwable t) {
                    CmX.logError(t, getClass().getSimpleName());
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public boolean isLoading() {
        // isLoading and isReady both report form readiness, so a caller sees the same value from
        // either.
        return isConsentFormReady();
    }

    @Override
    public boolean isReady() {
        return isConsentFormReady();
    }

    public boolean ShowRequestConsent() {
        // Without a form, with the form unavailable, or with consent status other than REQUIRED,
        // nothing is scheduled and false is returned.
        if (isConsentFormReady()) {
            CmX.runOnUiThread(() -> {
                try {
                    loaded = false;
                    postEvent(4, 0);
                    // The dismissal goes to loadCallback cast to the dismiss listener, whose
                    // handling L defines.
                    consentForm.show(CmX.getHostActivity(), (ConsentForm.OnConsentFormDismissedListener) loadCallback);
                } catch (Throwable t) {
                    CmX.logError(t, getClass().getSimpleName());
                }
            });
            return true;
        } else {
            return false;
        }
    }

    public final boolean isConsentFormReady() {
        if (consentForm == null) return false;
        ConsentInformation info = consentInfo;
        // consentInfo is not null-checked here, because a stored form implies it was already
        // assigned.
        if (!info.isConsentFormAvailable()) return false;
        return info.getConsentStatus() == ConsentInformation.ConsentStatus.REQUIRED;
    }

    /**
     * Dismiss listener for the form shown by ShowRequestConsent. It follows the same 9, 40 and 7
     * pattern as the privacy options callback.
     */
    public class L implements ConsentForm.OnConsentFormDismissedListener {

        private L() {
        }

        @Override
        public void onConsentFormDismissed(FormError formError) {
            if (formError != null) {
                postEvent(9, 0);
            } else {
                // 40/0 is added only when status is OBTAINED after a clean close. 7/0 follows in
                // every case without an error.
                if (consentInfo.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
                    postEvent(40, 0);
                }
                postEvent(7, 0);
            }
        }
    }
}

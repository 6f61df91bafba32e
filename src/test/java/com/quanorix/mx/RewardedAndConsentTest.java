/*
 * Checks what rewarded ads pay, and the consent flow, through the public Quanorix calls on the
 * SdkHarness activity. RewardItem.userEarns sets what the user earns on the next show. The
 * play(1100) after each show lets that ad complete and a new one load before the next pass of the
 * loop.
 */
package com.quanorix.mx;

import static org.junit.Assert.assertEquals;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quanorix.Quanorix;
import com.quanorix.SdkHarness;

import java.util.Arrays;

import org.junit.Test;

public class RewardedAndConsentTest extends SdkHarness {
    @Test
    public void aRewardedInterstitialPaysWhatTheUserEarnedFrom100On() {
        startLoaded();
        // Traced: earning 150 pays 150, earning 50 completes as a success that pays 0, and -1
        // completes as failed.
        for (int earned : new int[] {150, 50, -1}) {
            RewardItem.userEarns = earned;
            assertEquals(1, Quanorix.canShowRewardedInterstitial());
            assertEquals(1, Quanorix.showRewardedInterstitial());
            play(1100);
        }
        assertEquals(Arrays.asList("true/150", "true/0", "false/0"), completions);
    }

    @Test
    public void aRewardedAdPaysFrom100OnAndFailsWhenClosedEarly() {
        startLoaded();
        // 99 is one short of the 100 mark, so it pays 0 while still counting as a success.
        for (int earned : new int[] {100, 99, -1}) {
            RewardItem.userEarns = earned;
            assertEquals(1, Quanorix.canShow(Quanorix.REWARDED));
            assertEquals(1, Quanorix.show(Quanorix.REWARDED));
            play(1100);
        }
        assertEquals(Arrays.asList("true/100", "true/0", "false/0"), completions);
    }

    @Test
    public void consentFormFirstThenThePrivacyOptionsForm() {
        Quanorix.init(activity, callbacks);
        // Consent is not showable straight after init, only once the handler has run.
        assertEquals(0, Quanorix.canShow(Quanorix.CONSENT_MANAGEMENT));
        idleHandler();
        assertEquals(1, Quanorix.canShow(Quanorix.CONSENT_MANAGEMENT));
        assertEquals(1, Quanorix.show(Quanorix.CONSENT_MANAGEMENT));
        play(20);
        assertEquals(Arrays.asList("true/0"), completions);
        ConsentInformation info = UserMessagingPlatform.getConsentInformation(activity);
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, info.getConsentStatus());

        // Once consent is OBTAINED, a further show still answers 1 without a canShow check and
        // completes as a success.
        assertEquals(1, Quanorix.show(Quanorix.CONSENT_MANAGEMENT));
        play(20);
        assertEquals(Arrays.asList("true/0", "true/0"), completions);

        // With the form ending in an error, the show still answers 1 but completes as "false/0".
        ConsentForm.endsIn = new FormError(1, "form error");
        assertEquals(1, Quanorix.show(Quanorix.CONSENT_MANAGEMENT));
        play(20);
        assertEquals(Arrays.asList("true/0", "true/0", "false/0"), completions);
    }
}

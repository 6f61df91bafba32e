/*
 * Drives the SDK through SdkHarness's Robolectric activity and checks what leaves it for the host.
 * It covers messages sent to UnityPlayer, the reaction to system broadcasts, and the advertising
 * id that is read off the UI thread.
 */
package com.quanorix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.quanorix.mx.CmX;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/** The Unity bridge, the device state broadcasts and the advertising id. */
public class HostServicesTest extends SdkHarness {
    @Test
    public void unityHearsEachCompletionAsAdCompleteOrAdFailed() {
        // Set before an init with no game callbacks, so the Unity messages are the only trace of
        // each completion.
        UnityPlayer.currentActivity = activity;
        Quanorix.init(activity);
        play(1000);
        assertEquals(1, Quanorix.showInterstitial());
        // A negative earning makes the rewarded ad complete as failed, so the two messages differ.
        // The interstitial sends "adComplete" with estrev 0 and the rewarded ad sends "adFailed"
        // with an empty value.
        RewardItem.userEarns = -1;
        assertEquals(1, Quanorix.show(Quanorix.REWARDED));
        play(20);
        assertEquals(2, UnityPlayer.messages.size());
        assertArrayEquals(new String[] {"Quanorix", "adComplete", "0"}, UnityPlayer.messages.get(0));
        assertArrayEquals(new String[] {"Quanorix", "adFailed", ""}, UnityPlayer.messages.get(1));
    }

    @Test
    public void aConnectivityBroadcastReloadsAShownInterstitialWithoutATick() {
        startLoaded();
        Quanorix.showInterstitial();
        idleHandler();
        assertEquals(0, Quanorix.canShowInterstitial());
        activity.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Only idle() calls follow and none moves the clock, so the reload seen below comes from
        // the broadcasts and not from the tick. The main looper runs the broadcasts, the handler
        // runs what they queued, and a second main pass takes anything posted back.
        shadowOf(Looper.getMainLooper()).idle();
        idleHandler();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, Quanorix.canShowInterstitial());
        // Exactly one receiver answers battery changes.
        assertEquals(1, shadowOf(activity.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_BATTERY_CHANGED)).size());
    }

    @Test
    public void theAdvertisingIdArrivesInTheBackground() throws InterruptedException {
        Quanorix.init(activity, callbacks);
        // The id arrives on another thread, so the test sleeps in real time, for up to 5 seconds
        // in 10 ms steps, instead of idling loopers.
        for (int waited = 0; waited < 5000 && CmX.getAppId() == null; waited += 10)
            Thread.sleep(10);
        assertEquals(AdvertisingIdClient.getAdvertisingIdInfo(activity).getId(), CmX.getAppId());
    }
}

/*
 * Walks the public Quanorix calls through a game's life: init, waiting for a load, showing,
 * pausing, resuming and terminating. Each test moves time with SdkHarness.play and reads
 * completions from the harness's callbacks as "success/estrev" strings. The order of the play and
 * idleHandler calls therefore decides what each assertion can see.
 */
package com.quanorix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.quanorix.mx.CmX;

import java.util.Arrays;

import org.junit.Test;

public class QuanorixTest extends SdkHarness {
    @Test
    public void showsAnInterstitialAndHandsItsCompletionToTheCallbacks18msLater() {
        Quanorix.init(activity, callbacks);
        // Before any clock time has passed nothing is loaded, so both the check and the show
        // answer 0.
        assertEquals(0, Quanorix.canShowInterstitial());
        assertEquals(0, Quanorix.showInterstitial());

        play(1000);
        assertEquals(1, Quanorix.canShowInterstitial());
        assertEquals(1, Quanorix.canShow(Quanorix.DEFAULT));
        // Only the default placement has loaded, so CROSSPROMO answers 0 both to the check and to
        // the show.
        assertEquals(0, Quanorix.canShow(Quanorix.CROSSPROMO));
        assertEquals(0, Quanorix.show(Quanorix.CROSSPROMO));

        assertEquals(1, Quanorix.showInterstitial());
        // Idling the handler alone moves no time, so the completion has not arrived yet; it comes
        // within the next 20 ms of play.
        idleHandler();
        assertTrue(completions.isEmpty());
        play(20);
        assertEquals(Arrays.asList("true/0"), completions);
        assertEquals(0, Quanorix.canShowInterstitial());
    }

    @Test
    public void initWithoutCallbacksRunsOnTheUiThreadAndForwardsNothing() throws InterruptedException {
        // An init called off the UI thread does not build the manager at once; the manager appears
        // only after the main looper runs.
        Thread game = new Thread(() -> Quanorix.init(activity));
        game.start();
        game.join();
        assertNull(Quanorix.manager);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(Quanorix.manager);

        play(1000);
        assertEquals(1, Quanorix.showInterstitial());
        play(50);
        // init(activity) registers no callbacks, so the harness's list stays empty even though the
        // show succeeded.
        assertTrue(completions.isEmpty());
    }

    @Test
    public void aLaterInitWithNullStopsForwarding() {
        startLoaded();
        // A second init with null replaces the callbacks that startLoaded gave, while the loaded
        // ad stays showable.
        Quanorix.init(activity, null);
        assertEquals(1, Quanorix.showInterstitial());
        play(50);
        assertTrue(completions.isEmpty());
    }

    @Test
    public void iniXRunsOnALibraryThatTheHostLoaded() {
        // The host loads the native library itself before iniX, and then init proceeds as in the
        // other tests.
        System.loadLibrary("quanorix");
        Quanorix.iniX(activity);
        Quanorix.init(activity, callbacks);
        play(1000);
        assertEquals(1, Quanorix.showInterstitial());
        play(50);
        assertEquals(Arrays.asList("true/0"), completions);
    }

    @Test
    public void theTickLoadsANewAdAfterOneWasShown() {
        startLoaded();
        Quanorix.showInterstitial();
        idleHandler();
        assertEquals(0, Quanorix.canShowInterstitial());
        // 1100 ms rather than 1000 gives the tick time to reload after the show emptied the slot.
        play(1100);
        assertEquals(1, Quanorix.canShowInterstitial());
    }

    @Test
    public void pausedLoadsNothingUntilResumedAndTerminateLetsInitBuildANewManager() {
        startLoaded();
        Quanorix.showInterstitial();
        Quanorix.pause();
        // While paused, no reload happens even over 2100 ms. The completion of the ad shown before
        // the pause still reaches the callbacks, and it is the first "true/0" checked at the end.
        play(2100);
        assertEquals(0, Quanorix.canShowInterstitial());
        Quanorix.resume();
        play(1100);
        assertEquals(1, Quanorix.canShowInterstitial());

        CmX first = Quanorix.manager;
        // terminate drops the manager, and the next init builds a new one instead of reusing the
        // old one.
        Quanorix.terminate();
        assertNull(Quanorix.manager);
        assertEquals(0, Quanorix.canShowInterstitial());
        startLoaded();
        assertNotSame(first, Quanorix.manager);
        assertEquals(1, Quanorix.showInterstitial());
        play(50);
        assertEquals(Arrays.asList("true/0", "true/0"), completions);
    }
}

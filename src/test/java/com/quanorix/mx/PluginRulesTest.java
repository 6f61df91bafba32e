/*
 * Checks each plugin class on its own: how Admob load failures turn into events, loading again
 * after ot(), a show that fails, and the consent plugin's event order. Each test first calls init
 * so that the core exists. It then builds a plugin as an anonymous subclass whose n records
 * "event/value" strings, and wires in the plugin's load callback by reflection. Finally it drives
 * that callback directly, or through idleHandler and play.
 */
package com.quanorix.mx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdLoadCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.quanorix.Quanorix;
import com.quanorix.SdkHarness;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * The plugins' rules. Plugins here are made by the test, as the native core makes them, with n
 * overridden to see the events that they post; the events still reach the core.
 */
public class PluginRulesTest extends SdkHarness {
    /**
     * Filled by the n overrides and cleared before each plugin in a loop.
     */
    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    /** Builds the plugin's load callback as the core does: the inner class, the plugin outside it. */
    private static Object loadCallbackOf(CmXPlugin plugin) throws Exception {
        // The plugin is an anonymous subclass that declares no nested classes, so the lookup goes
        // to the real plugin class through getSuperclass.
        for (Class<?> inner : plugin.getClass().getSuperclass().getDeclaredClasses()) {
            for (Constructor<?> constructor : inner.getDeclaredConstructors()) {
                constructor.setAccessible(true);
                // Every constructor found gets the plugin as its only argument, and loadCallback
                // keeps whichever instance was built last.
                plugin.loadCallback = constructor.newInstance(plugin);
            }
        }
        return plugin.loadCallback;
    }

    @Test
    public void eachAdmobPluginMapsLoadFailuresToEvent3Reasons() throws Exception {
        Quanorix.init(activity, callbacks);
        CmXPlugin[] plugins = {
            new CmXPluginAdmob() { @Override public void n(int event, int value) { events.add(event + "/" + value); } },
            new CmXPluginAdmobQ() { @Override public void n(int event, int value) { events.add(event + "/" + value); } },
            new CmXPluginAdmobR() { @Override public void n(int event, int value) { events.add(event + "/" + value); } },
        };
        for (CmXPlugin plugin : plugins) {
            events.clear();
            AdLoadCallback<?> callback = (AdLoadCallback<?>) loadCallbackOf(plugin);
            // Codes 0, 2, 3 and 9 are AdRequest's internal error, network error, no fill and
            // mediation no fill; 1 is the invalid-request code that AdLoadCallback.answer uses.
            // The expected list maps them to values 1, 2, 4, 4 and 4.
            for (int code : new int[] {0, 2, 3, 9, 1})
                callback.onAdFailedToLoad(new LoadAdError(code, "load failed"));
            // Runs any handler work the failures queued before the list is checked.
            idleHandler();
            assertEquals(plugin.getClass().getSuperclass().getSimpleName(),
                    Arrays.asList("3/1", "3/2", "3/4", "3/4", "3/4"), events);
            // After nothing but failures, the plugin is neither ready nor loaded.
            assertFalse(plugin.isReady() || plugin.isLoaded());
        }
    }

    @Test
    public void aRewardedPluginThatIsResetLoadsAgain() throws Exception {
        Quanorix.init(activity, callbacks);
        CmXPlugin[] plugins = {
            new CmXPluginAdmobQ() {
                @Override public void n(int event, int value) { events.add(event + "/" + value); }
                @Override public String p(int param) { return "unit"; }
            },
            new CmXPluginAdmobR() {
                @Override public void n(int event, int value) { events.add(event + "/" + value); }
                @Override public String p(int param) { return "unit"; }
            },
        };
        for (CmXPlugin plugin : plugins) {
            events.clear();
            loadCallbackOf(plugin);
            // The first load gets 1000 ms of play. After ot() the plugin must report not loaded,
            // and a second loadAd must load again within 20 ms. Each load adds "1/0" and then
            // "2/0".
            plugin.loadAd();
            play(1000);
            assertTrue(plugin.isLoaded());
            plugin.ot();
            assertFalse(plugin.isLoaded());
            plugin.loadAd();
            play(20);
            assertTrue(plugin.getClass().getSuperclass().getSimpleName(), plugin.isLoaded());
            assertEquals(Arrays.asList("1/0", "2/0", "1/0", "2/0"), events);
        }
    }

    @Test
    public void anInterstitialThatFailsToShowPostsEvent5AndCompletesAsFailed() throws Exception {
        Quanorix.init(activity, callbacks);
        CmXPluginAdmob plugin = new CmXPluginAdmob() {
            @Override
            public void n(int event, int value) {
                events.add(event + "/" + value);
                // Calling super.n lets the event reach the core as well, which is what turns the
                // failed show into the "false/0" completion checked below.
                super.n(event, value);
            }
        };
        InterstitialAd failing = new InterstitialAd() {
            @Override
            public void show(android.app.Activity activity) {
                // Showing this ad at once reports a failure to show through the ad's full-screen
                // callback.
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "cannot show"));
            }
        };
        ((AdLoadCallback<InterstitialAd>) loadCallbackOf(plugin)).onAdLoaded(failing);
        // onAdLoaded alone makes the plugin ready and posts "2/0". tryShow still answers true even
        // though the show then fails, and the readiness is used up.
        assertTrue(plugin.isReady());
        assertTrue(plugin.tryShow());
        assertFalse(plugin.isReady());
        play(20);
        assertEquals(Arrays.asList("2/0", "5/0"), events);
        assertEquals(Arrays.asList("false/0"), completions);
    }

    @Test
    public void theConsentPluginPostsFormLoadedThenShownObtainedAndClosed() throws Exception {
        Quanorix.init(activity, callbacks);
        CmXPluginGCMP plugin = new CmXPluginGCMP() {
            @Override
            public void n(int event, int value) {
                events.add(event + "/" + value);
            }
        };
        loadCallbackOf(plugin);
        plugin.loadAd();
        // One handler pass loads the form, and a second pass after tryShow carries it to its end,
        // giving four events in all.
        idleHandler();
        assertTrue(plugin.isReady());
        assertTrue(plugin.tryShow());
        idleHandler();
        assertEquals(Arrays.asList("10/0", "4/0", "40/0", "7/0"), events);
        assertFalse(plugin.isReady());
        // A second tryShow is refused once the form has ended. shouldRetry answers true, and after
        // the handler runs the plugin posts "4/0", "40/0" and "7/0" again with no new "10/0".
        assertFalse(plugin.tryShow());
        assertTrue(plugin.shouldRetry());
        idleHandler();
        assertEquals(Arrays.asList("10/0", "4/0", "40/0", "7/0", "4/0", "40/0", "7/0"), events);
    }

    @Test
    public void aConsentFormEndingInAnErrorCompletesAsFailedAndKeepsAskingForConsent() {
        // Set before init. With it, the show below still answers 1 but completes as "false/0", and
        // the consent status stays REQUIRED.
        ConsentForm.endsIn = new FormError(1, "form error");
        Quanorix.init(activity, callbacks);
        // The consent plugin becomes showable only after the handler has run, as
        // consentFormFirstThenThePrivacyOptionsForm also checks.
        idleHandler();
        assertEquals(1, Quanorix.canShow(Quanorix.CONSENT_MANAGEMENT));
        assertEquals(1, Quanorix.show(Quanorix.CONSENT_MANAGEMENT));
        play(20);
        assertEquals(Arrays.asList("false/0"), completions);
        assertEquals(com.google.android.ump.ConsentInformation.ConsentStatus.REQUIRED,
                UserMessagingPlatform.getConsentInformation(activity).getConsentStatus());
    }
}

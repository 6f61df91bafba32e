package com.quanorix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.ump.ConsentForm;
import com.google.android.ump.UserMessagingPlatform;
import com.quanorix.mx.CmX;
import com.unity3d.player.UnityPlayer;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A game's Activity under Robolectric. The SDK's statics and the native core live for the whole
 * run, so each test ends with terminate() and starts as a freshly started process would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkHarness {
    protected Activity activity;
    /** Each completion that reached the game's callbacks, as "success/estrev". */
    protected final List<String> completions = Collections.synchronizedList(new ArrayList<String>());
    protected final QuanorixCallbacks callbacks = (success, data) -> completions.add(success + "/" + data.estrev);

    @Before
    public void startGame() {
        RewardItem.userEarns = 10;
        ConsentForm.endsIn = null;
        UserMessagingPlatform.getConsentInformation(null).reset();
        UnityPlayer.currentActivity = null;
        UnityPlayer.messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void endProcess() throws Exception {
        Quanorix.resume();
        Quanorix.terminate();
        if (CmX.handlerThread != null) {
            idleHandler();
            CmX.handlerThread.quit();
        }
        for (Class<?> type : new Class<?>[] {Quanorix.class, CmX.class}) {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())) {
                    field.setAccessible(true);
                    field.set(null, field.getType() == boolean.class ? false : field.getType().isPrimitive() ? 0 : null);
                }
            }
        }
    }

    /** Runs the work waiting on the "mX" handler thread, without moving the clock. */
    protected static void idleHandler() {
        shadowOf(CmX.handlerThread.getLooper()).idle();
    }

    /** Lets the game's clock run for millis, running the UI and "mX" threads' work as it goes. */
    protected static void play(long millis) {
        for (long passed = 0; passed < millis; passed += 10) {
            idleHandler();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        idleHandler();
    }

    /** Starts the SDK with the game's callbacks and waits until every plugin has loaded. */
    protected void startLoaded() {
        Quanorix.init(activity, callbacks);
        play(1000);
    }
}

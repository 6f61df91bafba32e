package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.quanorix.Quanorix;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * What a game does to show an interstitial, on an Activity that Robolectric builds. Run it with
 * mvn -B test -Dtest=InterstitialExample
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialExample {
    private static volatile boolean completed;

    /** One frame of the game: 16 ms, on its clock and the wall's, with the UI thread's work in it. */
    private static void frame() throws InterruptedException {
        Thread.sleep(16);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void showAnInterstitial() throws InterruptedException {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Quanorix.init(activity, (success, data) -> {
            System.out.println("Interstitial complete: success=" + success + ", estrev=" + data.estrev);
            completed = true;
        });

        int frames = 0;
        while (Quanorix.canShowInterstitial() != 1 && frames++ < 600)
            frame();
        System.out.println("Interstitial ready after " + frames + " frames: showInterstitial() = " + Quanorix.showInterstitial());
        while (!completed && frames++ < 600)
            frame();
        if (!completed)
            throw new AssertionError("no completion reached the callbacks");
    }
}

/*
 * Gives background network threads real time, then runs the main looper, so a test can wait for
 * posted callbacks.
 */
package rentalin.lf.com;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Runs the main looper, in steps of the clock, until a network answer has done its work.
 */
public class TestLooper {

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds, about 5 seconds in all; it returns without failing, and callers
        // assert afterwards.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}

package shm.rohamweb.carap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.Callable;

import backend.Backend;

/**
 * Starts the backend stand-in and waits for the app's background requests to answer; the main
 * looper's clock follows the wall clock meanwhile, so delayed tasks run too.
 */
final class Stand {

    private Stand() {}

    static void start() {
        Backend.start();
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void until(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 15000;
        try {
            shadowOf(Looper.getMainLooper()).idle();
            while (!done.call()) {
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for the app");
                }
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

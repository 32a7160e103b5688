package shm.rohamweb.carap;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

import backend.Backend;

/** Starts the backend stand-in and waits for the app's background requests to answer. */
final class Stand {

    private Stand() {}

    static void start() {
        Backend.start();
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
                shadowOf(Looper.getMainLooper()).idle();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}

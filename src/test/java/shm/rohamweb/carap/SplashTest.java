/*
 * Drives Splash through its start-up gate, which is set by AppInfos row 1 in Backend's database.
 * On the normal path Splash waits at least two seconds and opens Main_page_new. The isok, version
 * and nesesery columns, a missing network or a failed request each make it show a dialog instead,
 * and the tests check that dialog's textView177 message and the actions of button20 and button21.
 * Backend's database is held in a static field and shared by every test in the run, so each edit
 * of the row is undone in a finally block.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.widget.TextView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    /**
     * Polls until Splash queues its next activity. Stand.until advances the main looper's clock by
     * 20 ms on each poll, so the at-least-2000 ms check on uptimeMillis measures Splash's delayed
     * start. The result comes from AdvsTest.open with Main_page_new.
     */
    static Main_page_new home() {
        Stand.start();
        long begin = SystemClock.uptimeMillis();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Stand.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        assertTrue(SystemClock.uptimeMillis() - begin >= 2000);
        assertTrue(splash.isFinishing());
        return AdvsTest.open(splash, Main_page_new.class);
    }

    /**
     * Returns the newest showing dialog without checking which one it is. Callers that expect a
     * dialog to be replaced compare against the old one themselves.
     */
    static Dialog gate() {
        Stand.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Saves row 1, writes the given isok, version and nesesery strings, and starts Splash so it
     * reads them. It returns once Splash's dialog shows.
     */
    static Splash withAppInfo(String isok, String version, String nesesery) {
        Stand.start();
        Map<String, Object> row = Backend.rows("SELECT isok, version, nesesery FROM AppInfos WHERE ID=1").get(0);
        Backend.update("UPDATE AppInfos SET isok=?, version=?, nesesery=? WHERE ID=1", isok, version, nesesery);
        try {
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            gate();
            return splash;
        } finally {
            Backend.update("UPDATE AppInfos SET isok=?, version=?, nesesery=? WHERE ID=1", row.get("isok"), row.get("version"), row.get("nesesery"));
        }
    }

    @Test
    public void startOpensHomeAfterTwoSeconds() {
        Main_page_new home = home();
        // strAddress must equal the addr column, the same address the update dialog later opens.
        assertEquals(Backend.rows("SELECT addr FROM AppInfos WHERE ID=1").get(0).get("addr"), Splash.strAddress);
        assertTrue(home.findViewById(R.id.imageView94).isShown());
    }

    @Test
    public void forcedUpdateExitsOptionalUpdateEnters() {
        // With isok 1 and nesesery 1 the update is forced. button20 views strAddress with
        // ACTION_VIEW, and button21 carries the exit label and finishes Splash.
        Splash forced = withAppInfo("1", "2", "1");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("برای استفاده از برنامه باید آخرین ورژن آن را استفاده کنید!", text(dialog, R.id.textView177));
        dialog.findViewById(R.id.button20).performClick();
        Intent store = shadowOf(forced).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " " + Splash.strAddress, store.getAction() + " " + store.getDataString());
        assertEquals("خروج از برنامه", text(dialog, R.id.button21));
        dialog.findViewById(R.id.button21).performClick();
        assertTrue(forced.isFinishing());
        // getNextStartedActivity pops the queue and the store intent was taken at the earlier
        // call, so null means the exit click started nothing.
        assertNull(shadowOf(forced).getNextStartedActivity());

        // With nesesery 0 the message differs from the forced one, and button21 now enters the app
        // by opening Main_page_new.
        Splash optional = withAppInfo("1", "2", "0");
        dialog = ShadowDialog.getLatestDialog();
        assertEquals("برای استفاده از برنامه آخرین ورژن آن را استفاده کنید!", text(dialog, R.id.textView177));
        assertEquals("ورود به برنامه", text(dialog, R.id.button21));
        dialog.findViewById(R.id.button21).performClick();
        AdvsTest.open(optional, Main_page_new.class);
        assertTrue(optional.isFinishing());
    }

    @Test
    public void unavailableAppCloses() {
        // With isok 0 the dialog shows the unavailable message. button20 only finishes Splash and
        // starts no activity.
        Splash splash = withAppInfo("0", "1", "0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("برنامه در حال حاضر در دسترس نیست.", text(dialog, R.id.textView177));
        dialog.findViewById(R.id.button20).performClick();
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void offlineRetriesOnceOnline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network before Splash is built makes its very first check see no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        Dialog dialog = gate();
        assertEquals("اتصال به اینترنت برقرار نیست. لطفا اینترنت خود را روشن کنید و دوباره تلاش کنید.", text(dialog, R.id.textView177));
        dialog.findViewById(R.id.button20).performClick();
        // A retry while still offline keeps the same dialog. Once a connected Wi-Fi NetworkInfo is
        // installed, the same button dismisses it and start-up continues.
        assertTrue(dialog.isShowing());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        dialog.findViewById(R.id.button20).performClick();
        assertFalse(dialog.isShowing());
        Stand.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        AdvsTest.open(splash, Main_page_new.class);
    }

    @Test
    public void failedInfoOffersRetryThroughTheCheck() {
        Stand.start();
        Object isok = Backend.rows("SELECT isok FROM AppInfos WHERE ID=1").get(0).get("isok");
        try {
            // Backend.down makes every request close unanswered. Splash must treat that like being
            // offline and show the offline message.
            Backend.down = true;
            Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
            Dialog dialog = gate();
            assertEquals("اتصال به اینترنت برقرار نیست. لطفا اینترنت خود را روشن کنید و دوباره تلاش کنید.", text(dialog, R.id.textView177));
            Backend.down = false;
            // The retry now gets an HTML body instead of the real answer, which must raise a new
            // dialog with the same text as the failed one.
            Backend.reply = "<html>error";
            dialog.findViewById(R.id.button20).performClick();
            Dialog failed = dialog;
            // failed is a separate final local because the lambda cannot capture the reassigned
            // dialog variable. Comparing identities keeps the wait from returning the old dialog.
            Stand.until(() -> ShadowDialog.getLatestDialog() != failed && ShadowDialog.getLatestDialog().isShowing());
            dialog = ShadowDialog.getLatestDialog();
            assertEquals(text(failed, R.id.textView177), text(dialog, R.id.textView177));
            Backend.reply = null;
            // The next retry gets a real answer, but isok is now 0. Reaching the unavailable
            // dialog shows that each retry reruns the whole check.
            Backend.update("UPDATE AppInfos SET isok=? WHERE ID=1", "0");
            dialog.findViewById(R.id.button20).performClick();
            Dialog retried = dialog;
            Stand.until(() -> ShadowDialog.getLatestDialog() != retried && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("برنامه در حال حاضر در دسترس نیست.", text(ShadowDialog.getLatestDialog(), R.id.textView177));
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            // Both flags and isok are reset even when an assertion fails, because Backend's state
            // is static and later tests read it.
            Backend.down = false;
            Backend.reply = null;
            Backend.update("UPDATE AppInfos SET isok=? WHERE ID=1", isok);
        }
    }
}

/*
 * Tests the Myaccunt screen: its ads, messages, comments and log-out tabs, leaving tabs before
 * their answers arrive, and lists that reload empty. open writes a user into the Register
 * preferences and builds the screen. tab clicks a tab and idles the main looper. list waits until
 * a ListView with the given id exists and its adapter holds exactly the expected count. Several
 * steps change Backend rows, and emptyReloads inserts comment 3 again if it is missing.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static shm.rohamweb.carap.Stand.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MyaccuntTest {

    static ListView list(final Myaccunt account, final int id, final int count) {
        // The view is looked up on every check and once more at the end, so the caller gets
        // whatever ListView is in place after a tab switch.
        Stand.until(() -> {
            ListView list = account.findViewById(id);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return account.findViewById(id);
    }

    static View row(ListView list, int position) {
        // A fresh row from the adapter, so rows that are not laid out on screen can still be read
        // and clicked.
        return list.getAdapter().getView(position, null, list);
    }

    static Myaccunt open(String user) {
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", user).putBoolean("exit", false).commit();
        return Robolectric.buildActivity(Myaccunt.class).setup().get();
    }

    static void tab(Myaccunt account, int id) {
        account.findViewById(id).performClick();
        // Idling the main looper runs the work the click queued on the main thread before the
        // caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void messagesCommentsLogOut() {
        Stand.start();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0);
        sp.edit().putString("user_id", "1").putString("phone", "09120000001").putBoolean("exit", false).commit();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        home.findViewById(R.id.imageView104).performClick();
        // In the logged-in account dialog, the first item starts Myaccunt; that Intent is then
        // used to build the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.textView2).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(Myaccunt.class.getName(), next.getComponent().getClassName());
        final Myaccunt account = Robolectric.buildActivity(Myaccunt.class, next).setup().get();
        Stand.until(() -> ((ListView) account.findViewById(R.id.listView_myadvs)).getAdapter() != null);

        account.findViewById(R.id.textView541).performClick();
        ListView messages = list(account, R.id.listView_myrecive, 2);
        assertEquals("لطفا تصویر واضح تری از خودرو بارگذاری کنید", text(row(messages, 0), R.id.textView242));
        assertEquals("عنوان آگهی: پژو 206 تیپ 5 نوک مدادی\nعنوان پیام مدیر: اصلاح تصویر", text(row(messages, 0), R.id.textView234));
        assertEquals("آگهی شما تایید و منتشر شد", text(row(messages, 1), R.id.textView242));

        account.findViewById(R.id.textView542).performClick();
        ListView comments = list(account, R.id.listView_nazarsanji, 2);
        assertEquals("آیا قیمت قابل مذاکره است؟", text(row(comments, 1), R.id.textView242));
        // textView244 on a comment approves it: the row's status label must change and Ok must
        // become 1 for comment 1.
        row(comments, 1).findViewById(R.id.textView244).performClick();
        final ListView shown = comments;
        Stand.until(() -> text(row(shown, 1), R.id.textView246).equals("نظرهای تایید شده"));
        assertEquals("1", String.valueOf(Backend.rows("SELECT Ok FROM CommentSurveys WHERE ID=1").get(0).get("Ok")));
        // textView243 deletes a comment: one row must remain and comment 2 must be gone from the
        // table.
        row(comments, 0).findViewById(R.id.textView243).performClick();
        list(account, R.id.listView_nazarsanji, 1);
        assertTrue(Backend.rows("SELECT ID FROM CommentSurveys WHERE ID=2").isEmpty());

        account.findViewById(R.id.textView543).performClick();
        Stand.until(() -> account.findViewById(R.id.button13) != null);
        // Logging out must return to Main_page_new, store an empty user_id and set exit=true.
        account.findViewById(R.id.button13).performClick();
        next = shadowOf(account).getNextStartedActivity();
        assertEquals(Main_page_new.class.getName(), next.getComponent().getClassName());
        // The default x makes this fail if the key is missing rather than set.
        assertEquals("", sp.getString("user_id", "x"));
        assertTrue(sp.getBoolean("exit", false));
    }

    @Test
    public void leavingBeforeAnswers() {
        Stand.start();
        // AsyncTasks are routed to this paused executor, so none runs until runAll; the tabs below
        // are switched while their requests wait.
        PausedExecutorService tasks = new PausedExecutorService();
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        try {
            // Every answer waits for runAll: each tab is left before its answer comes.
            Myaccunt account = open("1");
            tab(account, R.id.textView541);
            tab(account, R.id.textView542);
            tab(account, R.id.textView543);
            tasks.runAll();
            tab(account, R.id.textView540);
            tasks.runAll();
            // The ads tab's four rows are only there after the second runAll.
            ListView ads = list(account, R.id.listView_myadvs, 4);
            // Row 0 is ad 6, already expired: the delete request changes no row.
            ads.performItemClick(row(ads, 0), 0, 0);
            // Item 2 of the row's dialog sends the delete; switching tabs before its answer
            // repeats the leave-early case.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
            tab(account, R.id.textView543);
            tasks.runAll();
            shadowOf(Looper.getMainLooper()).idle();
            // The screen must still be open after all the late answers are handled.
            assertFalse(account.isFinishing());
        } finally {
            // The override is cleared in finally so later tests get the normal executor back.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
    }

    @Test
    public void emptyReloads() {
        Stand.start();
        Myaccunt account = open("2");
        tab(account, R.id.textView541);
        // User 2 is expected to have exactly one message.
        list(account, R.id.listView_myrecive, 1);
        // The same messages fragment makes its view again and now gets an empty list.
        Fragment shown = account.getSupportFragmentManager().findFragmentById(R.id.constainer_myaccunt);
        // Set only around the reload and reset to null in finally, so later requests in this and
        // other tests do not see it.
        Backend.reply = " []";
        try {
            // Detaching and then attaching makes the same fragment build its view again; commitNow
            // runs each step at once.
            account.getSupportFragmentManager().beginTransaction().detach(shown).commitNow();
            account.getSupportFragmentManager().beginTransaction().attach(shown).commitNow();
            list(account, R.id.listView_myrecive, 0);
        } finally {
            Backend.reply = null;
        }

        tab(account, R.id.textView542);
        ListView comments = list(account, R.id.listView_nazarsanji, 1);
        try {
            row(comments, 0).findViewById(R.id.textView243).performClick();
            list(account, R.id.listView_nazarsanji, 0);
        } finally {
            // The click deletes comment 3, so it is inserted again with fixed values if missing,
            // letting other tests and later runs find it.
            if (Backend.rows("SELECT ID FROM CommentSurveys WHERE ID=3").isEmpty()) {
                Backend.update("INSERT INTO CommentSurveys (ID, Advertising_ID, Name, Email, Body, Ok, DateCreateFa)"
                        + " VALUES (3, 3, 'حسن موسوی', '', 'امکان معاوضه دارید؟', 0, '1405/09/13')");
            }
        }
    }
}

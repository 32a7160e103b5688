/*
 * Tests the Main_buy screen: its car list, a reachability toast, the city picker and filter
 * dialogs, and suggestions in the search tab. open calls Stand.start, builds the activity and runs
 * pending fragment transactions, so the tab fragments' views exist before any findViewById. One
 * test holds AsyncTask's serial executor with a latch, so the reachability check is still pending
 * while the search tab opens.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.concurrent.CountDownLatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainBuyTest {

    @Test
    public void buyTabListsCars() {
        Main_buy page = open();
        ListView list = page.findViewById(R.id.listView);
        assertEquals(5, list.getAdapter().getCount());
        assertEquals("مزدا 3", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView7)).getText().toString());
    }

    @Test
    public void reachabilityMessage() {
        open();
        // The test passes only once a toast reading ok is the latest one.
        Stand.until(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The check waits behind another background task while the user opens the search tab. */
    @Test
    public void searchTabDuringReachabilityCheck() throws Exception {
        CountDownLatch busy = new CountDownLatch(1);
        // This task occupies the serial executor until busy is counted down, so AsyncTasks queued
        // on it by the page cannot run until then.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                busy.await();
            } catch (InterruptedException e) {
            }
        });
        try {
            Main_buy page = open();
            // The tab layout's first child holds the tab views; child 1 is the second tab, the one
            // with the search field.
            ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
            tabs.getChildAt(1).performClick();
            page.getSupportFragmentManager().executePendingTransactions();
        } finally {
            // Released in finally so that a failure while opening the page does not leave the
            // shared executor blocked for later tests.
            busy.countDown();
        }
        Stand.until(() -> "ok".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void cityPickerSuggestsCities() {
        Main_buy page = open();
        page.findViewById(R.id.rv_sabt_advs).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        final AutoCompleteTextView city = dialog.findViewById(R.id.autoCompleteTextView1);
        city.setText("ته");
        // Typing these two letters must give exactly one suggestion.
        Stand.until(() -> city.getAdapter().getCount() == 1);
        assertEquals("تهران", city.getAdapter().getItem(0));
        city.showDropDown();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView suggestions = (ListView) popup.getContentView();
        // Picking the first suggestion must show a toast reading 0 and put the city into the
        // field.
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        assertEquals("0", ShadowToast.getTextOfLatestToast());
        assertEquals("تهران", city.getText().toString());
        dialog.findViewById(R.id.button4).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void filterDialogOpensAndCloses() {
        Main_buy page = open();
        page.findViewById(R.id.rv_karshenasi).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Pressing back on the dialog must close it.
        dialog.onBackPressed();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void searchTabSuggests() {
        Main_buy page = open();
        ViewGroup tabs = (ViewGroup) ((ViewGroup) page.findViewById(R.id.tabs)).getChildAt(0);
        tabs.getChildAt(1).performClick();
        page.getSupportFragmentManager().executePendingTransactions();
        final AutoCompleteTextView search = page.findViewById(R.id.autoCompleteTextView1);
        search.setText("aj");
        // Both matches for the two letters are expected, the lower-case one first, even though
        // they differ in case.
        Stand.until(() -> search.getAdapter().getCount() == 2);
        assertEquals("ajava", search.getAdapter().getItem(0));
        assertEquals("AJDBC", search.getAdapter().getItem(1));
    }

    private Main_buy open() {
        Stand.start();
        Main_buy page = Robolectric.buildActivity(Main_buy.class).setup().get();
        // Main_buy uses the support fragment manager; running its pending transactions now puts
        // the tab fragments' views in place before the tests look them up.
        page.getSupportFragmentManager().executePendingTransactions();
        return page;
    }
}

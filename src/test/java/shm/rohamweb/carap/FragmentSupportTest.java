/*
 * Tests the support tile imageView102. Its topic list opens one VIEW link per row, and the
 * complaint form FragmentPayam sends a message that is then read back from the Complaints table.
 * sent waits until the AsyncTask serial executor reaches a marker task, then idles the main
 * looper, so a send queued before it has run and posted its result. The second test uses sent with
 * Backend.down to check the failed-send toast and that the form stays. It then destroys the
 * activity while a send is queued and checks that exactly one row is stored.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static shm.rohamweb.carap.Stand.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import shm.rohamweb.carap.Fragment.FragmentPayam;
import shm.rohamweb.carap.Fragment.FragmentSupport;

@RunWith(RobolectricTestRunner.class)
public class FragmentSupportTest {

    @Test
    public void helpLinksAndComplaintForm() {
        Stand.start();
        final Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        home.findViewById(R.id.imageView102).performClick();
        home.getFragmentManager().executePendingTransactions();
        Fragment support = home.getFragmentManager().findFragmentById(R.id.const_advs_price);
        assertEquals(FragmentSupport.class, support.getClass());

        final RecyclerView topics = support.getView().findViewById(R.id.rcycle);
        // Seven topics, one link each, checked in row order below.
        assertEquals(7, topics.getAdapter().getItemCount());
        List<String> links = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            final int row = i;
            // Scrolling brings the row into layout so it has a holder; positions off screen have
            // none.
            topics.scrollToPosition(row);
            Stand.until(() -> topics.findViewHolderForAdapterPosition(row) != null);
            topics.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button38).performClick();
            Intent link = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, link.getAction());
            // Only the part after the shared base is kept, so the list compares link names.
            links.add(link.getDataString().replace("https://autoads.example/Car/", ""));
        }
        assertEquals(Arrays.asList("LinkRulesAdver", "LinkRulesUnderg", "LinkBuySafe", "LinkHowBuy",
                "LinkInsertAdver", "LinkFrequentlyAskedQuestions", "LinkScam"), links);
        assertEquals("سوالات متداول", text(topics.findViewHolderForAdapterPosition(5).itemView, R.id.textView369));

        support.getView().findViewById(R.id.textView42).performClick();
        home.getFragmentManager().executePendingTransactions();
        Fragment payam = home.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentPayam.class, payam.getClass());
        ((EditText) payam.getView().findViewById(R.id.editText16)).setText("پیشنهاد");
        ((EditText) payam.getView().findViewById(R.id.editText10)).setText("091277788990");
        ((EditText) payam.getView().findViewById(R.id.editText18)).setText("user@mail.example");
        ((EditText) payam.getView().findViewById(R.id.editText19)).setText("پیام از صفحه پشتیبانی");
        payam.getView().findViewById(R.id.button9).performClick();
        Stand.until(() -> "پیام شما با موفقیت ارسال گردید.".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> rows = Backend.rows("SELECT Name, Phone, Email FROM Complaints WHERE Text=?", "پیام از صفحه پشتیبانی");
        // The phone was typed with 12 digits and is stored with 11, its last digit dropped.
        assertEquals("[{Name=پیشنهاد, Phone=09127778899, Email=user@mail.example}]", rows.toString());
    }

    static void sent() {
        final AtomicBoolean done = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this marker runs only after every
        // task queued before it.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        Stand.until(done::get);
        // Idling the main looper delivers what the finished task posted, such as its toast.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void complaintNotSentStaysOpenAndLeavingWhileSending() {
        Stand.start();
        ActivityController<Main_page_new> app = Robolectric.buildActivity(Main_page_new.class).setup();
        Main_page_new home = app.get();
        home.findViewById(R.id.imageView102).performClick();
        home.getFragmentManager().executePendingTransactions();
        home.getFragmentManager().findFragmentById(R.id.const_advs_price).getView().findViewById(R.id.textView42).performClick();
        home.getFragmentManager().executePendingTransactions();
        Fragment payam = home.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        ((EditText) payam.getView().findViewById(R.id.editText19)).setText("پیام هنگام قطع شبکه");
        Backend.down = true;
        try {
            payam.getView().findViewById(R.id.button9).performClick();
            // The finally block clears the static switch even if the wait fails.
            sent();
        } finally {
            Backend.down = false;
        }
        assertEquals("خطا در ارسال اطلاعات", ShadowToast.getTextOfLatestToast());
        // The form is still attached after the failed send.
        assertTrue(payam.isAdded());

        payam.getView().findViewById(R.id.button9).performClick();
        // The activity is torn down while the second send is queued.
        app.pause().stop().destroy();
        sent();
        // Exactly one row: the failed attempt stored nothing, and the second send was stored even
        // though the activity was gone.
        assertEquals(1, Backend.rows("SELECT * FROM Complaints WHERE Text=?", "پیام هنگام قطع شبکه").size());
    }
}

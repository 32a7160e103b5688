/*
 * Robolectric tests for the screen opened by tile imageView100 on Main_page_new: a search by price
 * range over used-car prices, and the two icons on each result row. openTile opens the tile and
 * checks the fragment type. search fills the minimum and maximum fields, clicks button33 and waits
 * for the RecyclerView to fill. column binds every adapter position to read one text per row.
 * Results are checked against the same rows read straight from Backend, so the list order must
 * match ascending Price. searchAndClick chains these helpers and starts both icon tests.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import shm.rohamweb.carap.Fragment.FragmentMainBuy;
import shm.rohamweb.carap.Fragment.FragmentMainPrice;
import shm.rohamweb.carap.Fragment.FragmentMyMonySale;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyMonySaleTest {

    @Test
    public void refusesMissingBoundsThenListsCarsInRange() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment myMony = openTile(home);
        // Clicking search with both fields empty must stop at the minimum check, which is the
        // first toast.
        myMony.getView().findViewById(R.id.button33).performClick();
        assertEquals("لطفا حداقل قیمت را وارد نمایید", ShadowToast.getTextOfLatestToast());
        ((EditText) myMony.getView().findViewById(R.id.editText43)).setText("200000000");
        // With only the minimum filled, the next check in line is the maximum, so the toast text
        // changes.
        myMony.getView().findViewById(R.id.button33).performClick();
        assertEquals("لطفا حداکثر قیمت را وارد نمایید", ShadowToast.getTextOfLatestToast());

        final RecyclerView cars = search(myMony, "200000000", "300000000");
        List<String> shown = column(cars, R.id.textView326);
        List<String> inRange = new ArrayList<>();
        // BETWEEN is inclusive and the rows are sorted by Price, so a car priced exactly 200000000
        // or 300000000 must appear, in the same order the screen uses.
        for (Map<String, Object> row : Backend.rows("SELECT Title FROM PriceKarkardes WHERE Price BETWEEN 200000000 AND 300000000 ORDER BY Price")) {
            inRange.add((String) row.get("Title"));
        }
        assertEquals(inRange, shown);
        // Pinning the literal list guards against both sides being empty, which would let the
        // previous assertion pass with no results.
        assertEquals("[پراید 131 SE, تیبا 2, سمند LX]", shown.toString());
        assertEquals("سال ساخت: 1397", text(cars.getChildAt(0), R.id.textView322));
        // The first row shows its price grouped by thousands, while textView328 holds a plain
        // number with no separators.
        assertEquals("210,000,000", text(cars.getChildAt(0), R.id.textView327));
        assertEquals("90000", text(cars.getChildAt(0), R.id.textView328));
    }

    @Test
    public void answerThatIsNoListEndsTheWaitAndClearsTheList() {
        Stand.start();
        Fragment myMony = openTile(Robolectric.buildActivity(Main_page_new.class).setup().get());
        RecyclerView cars = search(myMony, "200000000", "300000000");
        // The body is not a JSON list; Backend.reply is static, so the finally block clears it
        // even if the wait fails.
        Backend.reply = "<html>error";
        try {
            myMony.getView().findViewById(R.id.button33).performClick();
            // The latest dialog is taken as the progress dialog this click opened, and its closing
            // marks the answer as handled.
            final ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
            Stand.until(() -> !wait.isShowing());
        } finally {
            Backend.reply = null;
        }
        // The rows left by the first search must be removed, not kept on screen.
        assertEquals(0, cars.getChildCount());
    }

    @Test
    public void priceIconShowsThatCarsUsedPrices() {
        Main_page_new home = searchAndClick(R.id.imageView110);
        Fragment prices = home.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentMainPrice.class, prices.getClass());
        final RecyclerView list = prices.getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        // Exactly one price entry is expected for the car of the first search result.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("پراید 131 SE", text(list.getChildAt(0), R.id.textView326));
    }

    @Test
    public void adsIconShowsThatCarsAds() {
        Main_page_new home = searchAndClick(R.id.imageView111);
        Fragment ads = home.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentMainBuy.class, ads.getClass());
        final ListView list = ads.getView().findViewById(R.id.listView);
        Stand.until(() -> list.getAdapter() != null);
        // The expected ads come from Advertisings filtered to company 2 and car 3, confirmed and
        // not expired, in the helper's order.
        assertEquals(MainRecentsTest.titles(
                "SELECT Title FROM Advertisings WHERE Company_ID=2 AND CarName_ID=3 AND IsConfirm=1 AND expire=0"),
                MainRecentsTest.shown(list));
        assertEquals("[عنوان: پراید 131 نقره ای]", MainRecentsTest.shown(list).toString());
    }

    /**
     * Flushing pending transactions lets findFragmentById see the new fragment at once; the type
     * check fails early if the container holds another screen.
     */
    static Fragment openTile(Main_page_new home) {
        home.findViewById(R.id.imageView100).performClick();
        home.getFragmentManager().executePendingTransactions();
        Fragment myMony = home.getFragmentManager().findFragmentById(R.id.const_advs_price);
        assertEquals(FragmentMyMonySale.class, myMony.getClass());
        return myMony;
    }

    /**
     * Expects a fragment returned by openTile. The returned list has at least one laid-out child,
     * so callers may read getChildAt(0) at once; a range with no cars never meets the wait.
     */
    static RecyclerView search(Fragment myMony, String min, String max) {
        ((EditText) myMony.getView().findViewById(R.id.editText43)).setText(min);
        ((EditText) myMony.getView().findViewById(R.id.editText44)).setText(max);
        myMony.getView().findViewById(R.id.button33).performClick();
        final RecyclerView cars = myMony.getView().findViewById(R.id.rcycle);
        Stand.until(() -> cars.getChildCount() > 0);
        return cars;
    }

    @SuppressWarnings("unchecked")
    static List<String> column(RecyclerView list, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each position is bound into a fresh holder instead of reading laid-out children, so
            // rows off screen are read too; with 3 items, three holders are made and bound.
            RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(row, i);
            texts.add(text(row.itemView, id));
        }
        return texts;
    }

    /**
     * Searches 200000000 to 250000000 and asserts the first row's title. It then clicks the given
     * icon on that row and flushes the transaction, returning the activity so the caller can find
     * the new fragment.
     */
    private Main_page_new searchAndClick(int icon) {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        RecyclerView cars = search(openTile(home), "200000000", "250000000");
        assertEquals("پراید 131 SE", text(cars.getChildAt(0), R.id.textView326));
        cars.getChildAt(0).findViewById(icon).performClick();
        home.getFragmentManager().executePendingTransactions();
        return home;
    }
}

/*
 * Opens Main_price and, once its RecyclerView has rows, checks that it holds one item per
 * PriceKarkardes row. It also checks that the first row's four text fields match fixed strings,
 * with numbers grouped by commas, as in 420,000,000.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainPriceTest {

    @Test
    public void showsAllUsedPrices() {
        Stand.start();
        Main_price page = Robolectric.buildActivity(Main_price.class).setup().get();
        final RecyclerView list = page.findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        // The adapter count must equal the row count of the whole table, so no price may be left
        // out.
        assertEquals(Backend.rows("SELECT ID FROM PriceKarkardes").size(), list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("پژو 206 تیپ 2", text(row, R.id.textView326));
        assertEquals("سال ساخت: 1398", text(row, R.id.textView322));
        assertEquals("420,000,000 تومان", text(row, R.id.textView327));
        assertEquals("80,000 کیلومتر", text(row, R.id.textView328));
    }

}

/*
 * Tests two price screens, opened from tiles on Main_page_new, whose list is a RecyclerView of
 * groups. Each group holds its own nested RecyclerView of cars. The cars helper reaches the nested
 * list inside a group row, and each test waits for the outer list and the first inner list to fill
 * before reading them. One test follows a car's button35 to FragmentMainPrice. The other checks
 * group headings, the fields of each car, and that only one group's car list is visible at a time.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;

import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import shm.rohamweb.carap.Fragment.FragmentMainPrice;

@RunWith(RobolectricTestRunner.class)
public class FragmentProceCarOutCountryTest {

    /**
     * Assumes the group row at that index is laid out: getChildAt only covers current children and
     * gives null past them.
     */
    static RecyclerView cars(RecyclerView groups, int group) {
        return groups.getChildAt(group).findViewById(R.id.rcycle);
    }

    @Test
    public void usedPriceButtonShowsThatCarsPrices() {
        Stand.start();
        Main_page_new page = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment fragmentCarOut = SupportCallTest.tile(page, R.id.imageView99);

        final RecyclerView groups = fragmentCarOut.getView().findViewById(R.id.rcycle);
        Stand.until(() -> groups.getChildCount() > 0 && cars(groups, 0).getChildCount() > 0);
        // The first car of the first group; its button35 puts FragmentMainPrice into the container
        // constrain.
        cars(groups, 0).getChildAt(0).findViewById(R.id.button35).performClick();
        page.getFragmentManager().executePendingTransactions();

        Fragment prices = page.getFragmentManager().findFragmentById(R.id.constrain);
        assertEquals(FragmentMainPrice.class, prices.getClass());
        final RecyclerView list = prices.getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        // Two price rows are expected for this car, checked by title in order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("پژو 206 تیپ 2", text(list.getChildAt(0), R.id.textView326));
        assertEquals("پژو 206 تیپ 5", text(list.getChildAt(1), R.id.textView326));
    }

    /**
     * The tall screen qualifier lets both groups and all their cars be laid out together, so
     * getChildAt reaches every row.
     */
    @Test
    @Config(qualifiers = "h1500dp")
    public void groupedByCompanyOneOpenAtATime() {
        Stand.start();
        Main_page_new page = Robolectric.buildActivity(Main_page_new.class).setup().get();
        View prices = SupportCallTest.tile(page, R.id.imageView101).getView();
        assertEquals("قیمت خودرو صفر وارداتی،به تاریخ به روز رسانی قیمتها دقت فرمایید ", text(prices, R.id.textView380));
        final RecyclerView groups = prices.findViewById(R.id.rcycle);
        Stand.until(() -> groups.getChildCount() == 2 && cars(groups, 0).getChildCount() == 2);
        assertEquals("هیوندای", text(groups.getChildAt(0), R.id.textView320));
        assertEquals("تویوتا", text(groups.getChildAt(1), R.id.textView320));
        assertEquals(View.GONE, cars(groups, 1).getVisibility());
        View car = cars(groups, 0).getChildAt(0);
        assertEquals("النترا 2.0،2024", text(car, R.id.textView353));
        // The date cell is checked through Helper.ChangeDate itself, so the expected label follows
        // today's date instead of a fixed text.
        assertEquals(Helper.ChangeDate("1405/09/19"), text(car, R.id.textView354));
        assertEquals("3,500,000,000", text(car, R.id.textView327));
        assertEquals("3,900,000,000", text(car, R.id.textView328));
        // The second car's textView327 holds a label in place of a price number.
        assertEquals("توقف فروش", text(cars(groups, 0).getChildAt(1), R.id.textView327));

        // Opening the second group must close the first, which is the one-open-at-a-time rule
        // checked on the next lines.
        groups.getChildAt(1).performClick();
        Stand.until(() -> cars(groups, 1).getVisibility() == View.VISIBLE && cars(groups, 1).getChildCount() == 2);
        assertEquals(View.GONE, cars(groups, 0).getVisibility());
        assertEquals("کرولا،2023", text(cars(groups, 1).getChildAt(0), R.id.textView353));
        assertEquals("کمری،2024", text(cars(groups, 1).getChildAt(1), R.id.textView353));
    }
}

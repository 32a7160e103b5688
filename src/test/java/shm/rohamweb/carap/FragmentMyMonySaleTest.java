package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shm.rohamweb.carap.Fragment.FragmentMainBuy;
import shm.rohamweb.carap.Fragment.FragmentMainPrice;
import shm.rohamweb.carap.Fragment.FragmentMyMonySale;

@RunWith(RobolectricTestRunner.class)
public class FragmentMyMonySaleTest {

    @Test
    public void priceIconShowsThatCarsUsedPrices() {
        Main_price page = searchAndClick(R.id.imageView110);
        Fragment prices = page.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentMainPrice.class, prices.getClass());
        final RecyclerView list = prices.getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("پراید 131 SE", MainPriceTest.text(list.getChildAt(0), R.id.textView326));
    }

    @Test
    public void adsIconShowsThatCarsAds() {
        Main_price page = searchAndClick(R.id.imageView111);
        Fragment ads = page.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentMainBuy.class, ads.getClass());
        final ListView list = ads.getView().findViewById(R.id.listView);
        Stand.until(() -> list.getAdapter() != null);
        assertEquals(MainRecentsTest.titles(
                "SELECT Title FROM Advertisings WHERE Company_ID=2 AND CarName_ID=3 AND IsConfirm=1 AND expire=0"),
                MainRecentsTest.shown(list));
        assertEquals("[عنوان: پراید 131 نقره ای]", MainRecentsTest.shown(list).toString());
    }

    private Main_price searchAndClick(int icon) {
        Stand.start();
        Main_price page = Robolectric.buildActivity(Main_price.class).setup().get();
        Fragment fragmentMyMony = new FragmentMyMonySale();
        Bundle bundle = new Bundle();
        bundle.putString("key", "out");
        fragmentMyMony.setArguments(bundle);
        FragmentTransaction ft = page.getFragmentManager().beginTransaction();
        ft.add(R.id.const_advs_price, fragmentMyMony);
        ft.addToBackStack("myMonySale");
        ft.commit();
        page.getFragmentManager().executePendingTransactions();

        ((EditText) fragmentMyMony.getView().findViewById(R.id.editText43)).setText("200000000");
        ((EditText) fragmentMyMony.getView().findViewById(R.id.editText44)).setText("250000000");
        fragmentMyMony.getView().findViewById(R.id.button33).performClick();
        final RecyclerView cars = fragmentMyMony.getView().findViewById(R.id.rcycle);
        Stand.until(() -> cars.getChildCount() > 0);
        assertEquals("پراید 131 SE", MainPriceTest.text(cars.getChildAt(0), R.id.textView326));
        cars.getChildAt(0).findViewById(icon).performClick();
        page.getFragmentManager().executePendingTransactions();
        return page;
    }
}

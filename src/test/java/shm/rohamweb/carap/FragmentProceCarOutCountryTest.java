package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import shm.rohamweb.carap.Fragment.FragmentMainPrice;
import shm.rohamweb.carap.Fragment.FragmentProceCarOutCountry;

@RunWith(RobolectricTestRunner.class)
public class FragmentProceCarOutCountryTest {

    @Test
    public void usedPriceButtonShowsThatCarsPrices() {
        Stand.start();
        Main_price page = Robolectric.buildActivity(Main_price.class).setup().get();
        Fragment fragmentCarOut = new FragmentProceCarOutCountry();
        Bundle bundle = new Bundle();
        bundle.putString("status", "irani");
        fragmentCarOut.setArguments(bundle);
        FragmentTransaction ft = page.getFragmentManager().beginTransaction();
        ft.add(R.id.const_advs_price, fragmentCarOut);
        ft.addToBackStack("menu");
        ft.commit();
        page.getFragmentManager().executePendingTransactions();

        final RecyclerView groups = fragmentCarOut.getView().findViewById(R.id.rcycle);
        Stand.until(() -> groups.getChildCount() > 0
                && ((RecyclerView) groups.getChildAt(0).findViewById(R.id.rcycle)).getChildCount() > 0);
        RecyclerView cars = groups.getChildAt(0).findViewById(R.id.rcycle);
        cars.getChildAt(0).findViewById(R.id.button35).performClick();
        page.getFragmentManager().executePendingTransactions();

        Fragment prices = page.getFragmentManager().findFragmentById(R.id.constrain);
        assertEquals(FragmentMainPrice.class, prices.getClass());
        final RecyclerView list = prices.getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("پژو 206 تیپ 2", MainPriceTest.text(list.getChildAt(0), R.id.textView326));
        assertEquals("پژو 206 تیپ 5", MainPriceTest.text(list.getChildAt(1), R.id.textView326));
    }
}

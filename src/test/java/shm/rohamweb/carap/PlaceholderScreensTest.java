/*
 * Smoke-tests four screens that make no backend call. CarList and WhatMyMonySale must fill their
 * list with placeholder rows, F_finish must finish as soon as it is set up, and AA_alaki must
 * start Main_sale and then finish.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlaceholderScreensTest {

    @Test
    public void carListShowsPlaceholderRows() {
        rowsShow(Robolectric.buildActivity(CarList.class).setup().get());
    }

    @Test
    public void whatMyMonySaleShowsPlaceholderRows() {
        rowsShow(Robolectric.buildActivity(WhatMyMonySale.class).setup().get());
    }

    @Test
    public void fFinishCloses() {
        assertTrue(Robolectric.buildActivity(F_finish.class).setup().get().isFinishing());
    }

    @Test
    public void aaAlakiOpensMainSaleAndCloses() {
        AA_alaki screen = Robolectric.buildActivity(AA_alaki.class).setup().get();
        assertEquals(Main_sale.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    /**
     * Waits for more than one laid-out child so getChildAt(1) is not null. It then expects 14
     * adapter items, a first row showing textView311 with its card gone, and a second row showing
     * textView304.
     */
    private static void rowsShow(Activity screen) {
        final RecyclerView list = screen.findViewById(R.id.rsycl);
        Stand.until(() -> list.getChildCount() > 1);
        assertEquals(14, list.getAdapter().getItemCount());
        assertTrue(list.getChildAt(0).findViewById(R.id.textView311).isShown());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.card).getVisibility());
        assertTrue(list.getChildAt(1).findViewById(R.id.textView304).isShown());
    }
}

/*
 * Drives the two leasing detail screens under Robolectric. Each test opens the Leasing list
 * through LeasingTest.open and triggers the action that starts the next screen. It then reads the
 * started Intent off the shadow activity and builds the target activity from that same Intent. The
 * started helper both asserts which class an Intent targets and returns it for the next build, and
 * text reads a TextView's label.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeasingPagesTest {

    @Test
    public void selectLeasingShowsLabelsAndCloses() {
        Leasing leasing = LeasingTest.open(true);
        ListView list = leasing.findViewById(R.id.listView3);
        // Clicking position 1 is what queues the Select_leasing start; LeasingTest.open waits
        // until more than one row is laid out, so getChildAt(1) is not null here.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Select_leasing page = Robolectric.buildActivity(Select_leasing.class, started(leasing, Select_leasing.class)).setup().get();
        assertEquals("جزئیات فروش اقساطی", text(page, R.id.textView24));
        assertEquals("قیمت:", text(page, R.id.textView249));
        assertTrue(page.findViewById(R.id.textView257).isShown());
        page.findViewById(R.id.button14).performClick();
        // The register button must start Sabt_leasing; the returned Intent is not needed in this
        // test.
        started(page, Sabt_leasing.class);
        page.findViewById(R.id.rv_search).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sabtLeasingShowsFieldsAndCloses() {
        Leasing leasing = LeasingTest.open(true);
        leasing.findViewById(R.id.material_design_floating_action_menu_item1).performClick();
        Intent next = started(leasing, Sabt_leasing.class);
        Sabt_leasing page = Robolectric.buildActivity(Sabt_leasing.class, next).setup().get();
        assertEquals("نام و نام خانوادگی", text(page, R.id.textView256));
        assertTrue(page.findViewById(R.id.editText28).isShown());
        page.findViewById(R.id.rv_search).performClick();
        assertTrue(page.isFinishing());
        // A second instance is built from the same Intent because the first is already finishing,
        // so the other close button is tested on an activity that has not been closed yet.
        Sabt_leasing again = Robolectric.buildActivity(Sabt_leasing.class, next).setup().get();
        again.findViewById(R.id.button16).performClick();
        assertTrue(again.isFinishing());
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees the next start; if
     * nothing was started, next is null and the test ends with a NullPointerException rather than
     * an assertion failure.
     */
    private static Intent started(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

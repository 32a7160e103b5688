package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeasingPagesTest {

    @Test
    public void selectLeasingShowsLabelsAndCloses() {
        Select_leasing page = Robolectric.buildActivity(Select_leasing.class, new Intent()).setup().get();
        assertEquals("جزئیات فروش اقساطی", text(page, R.id.textView24));
        assertEquals("قیمت:", text(page, R.id.textView249));
        assertTrue(page.findViewById(R.id.textView257).isShown());
        page.findViewById(R.id.button14).performClick();
        assertEquals(Sabt_leasing.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        page.findViewById(R.id.rv_search).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void sabtLeasingShowsFieldsAndCloses() {
        Sabt_leasing page = Robolectric.buildActivity(Sabt_leasing.class, new Intent()).setup().get();
        assertEquals("نام و نام خانوادگی", text(page, R.id.textView256));
        assertTrue(page.findViewById(R.id.editText28).isShown());
        page.findViewById(R.id.rv_search).performClick();
        assertTrue(page.isFinishing());
        Sabt_leasing again = Robolectric.buildActivity(Sabt_leasing.class, new Intent()).setup().get();
        again.findViewById(R.id.button16).performClick();
        assertTrue(again.isFinishing());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

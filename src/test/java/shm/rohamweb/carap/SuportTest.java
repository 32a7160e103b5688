/*
 * Clicks each of the eight Suport rows in turn. Each click must start the matching help page, that
 * page must show some text, and the page's own back image must finish it.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SuportTest {

    @Test
    public void rowsOpenHelpPages() {
        Suport suport = Robolectric.buildActivity(Suport.class).setup().get();
        // rows, pages and backs are matched by index: rows[i] must start pages.get(i), and
        // backs[i] is that page's back control. The back ids are not in numeric order, so keep the
        // three arrays aligned when adding a page.
        int[] rows = {R.id.textView115, R.id.textView116, R.id.textView117, R.id.textView118,
                R.id.textView119, R.id.textView120, R.id.textView121, R.id.textView122};
        List<Class<? extends Activity>> pages = Arrays.asList(Suport_ghavanin.class, Suport_karshenasi.class, Suport_imen.class,
                Suport_chegone_kharid.class, Suport_agahi.class, Suport_soal.class,
                Suport_kolahbardari.class, Suport_payam.class);
        int[] backs = {R.id.imageView52, R.id.imageView53, R.id.imageView55, R.id.imageView51,
                R.id.imageView50, R.id.imageView54, R.id.imageView56, R.id.imageView57};
        for (int i = 0; i < rows.length; i++) {
            suport.findViewById(rows[i]).performClick();
            // getNextStartedActivity consumes the intent, so each pass sees only the start caused
            // by its own row.
            Intent next = shadowOf(suport).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), next.getComponent().getClassName());
            Activity page = Robolectric.buildActivity(pages.get(i), next).setup().get();
            assertTrue(showsText(page.findViewById(android.R.id.content)));
            page.findViewById(backs[i]).performClick();
            assertTrue(page.isFinishing());
        }
    }

    /**
     * Depth-first search that stops at the first shown TextView with text. A page whose texts are
     * all hidden or empty gives false.
     */
    static boolean showsText(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (showsText(((ViewGroup) v).getChildAt(i))) {
                return true;
            }
        }
        return false;
    }
}

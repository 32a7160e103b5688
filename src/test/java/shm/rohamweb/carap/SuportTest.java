package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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
        int[] rows = {R.id.textView115, R.id.textView116, R.id.textView117, R.id.textView118,
                R.id.textView119, R.id.textView120, R.id.textView121, R.id.textView122};
        List<Class<? extends Activity>> pages = Arrays.asList(Suport_ghavanin.class, Suport_karshenasi.class, Suport_imen.class,
                Suport_chegone_kharid.class, Suport_agahi.class, Suport_soal.class,
                Suport_kolahbardari.class, Suport_payam.class);
        for (int i = 0; i < rows.length; i++) {
            suport.findViewById(rows[i]).performClick();
            Intent next = shadowOf(suport).getNextStartedActivity();
            assertEquals(pages.get(i).getName(), next.getComponent().getClassName());
            Robolectric.buildActivity(pages.get(i), next).setup();
        }
    }
}

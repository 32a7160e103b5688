/*
 * Checks that Suport_payam sends its form to Backend. A filled form must save exactly one
 * Complaints row and finish the screen. A send while Backend is down must show the error toast and
 * keep the screen open.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class SuportPayamTest {

    @Test
    public void sendSavesComplaint() {
        Stand.start();
        final Suport_payam page = Robolectric.buildActivity(Suport_payam.class).setup().get();
        ((EditText) page.findViewById(R.id.editText16)).setText("انتقاد");
        ((EditText) page.findViewById(R.id.editText10)).setText("09123334444");
        ((EditText) page.findViewById(R.id.editText19)).setText("متن پیام آزمایشی");
        page.findViewById(R.id.button9).performClick();
        Stand.until(() -> page.isFinishing());
        // The message text is the lookup key, so it must stay unique in the shared database. Only
        // the phone's first four digits are compared, so the stored format of the rest does not
        // matter.
        List<Map<String, Object>> rows = Backend.rows("SELECT * FROM Complaints WHERE Text=?", "متن پیام آزمایشی");
        assertEquals(1, rows.size());
        assertEquals("انتقاد", rows.get(0).get("Name"));
        assertTrue(String.valueOf(rows.get(0).get("Phone")).startsWith("0912"));
    }

    @Test
    public void failedSendKeepsForm() {
        Stand.start();
        Suport_payam page = Robolectric.buildActivity(Suport_payam.class).setup().get();
        ((EditText) page.findViewById(R.id.editText19)).setText("پیام هنگام قطع شبکه");
        // down is cleared in finally so that a failed wait cannot leave every later request
        // failing.
        Backend.down = true;
        try {
            page.findViewById(R.id.button9).performClick();
            FragmentSupportTest.sent();
        } finally {
            Backend.down = false;
        }
        assertEquals("خطا در ارسال اطلاعات", ShadowToast.getTextOfLatestToast());
        assertFalse(page.isFinishing());
    }
}

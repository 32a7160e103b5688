/*
 * Tests the Karshenasi_price activity, which needs a stored phone in the Register preferences.
 * Without one, it finishes and starts Login without writing to UndergraduatePrices. With one, the
 * test picks a brand and a car from dialogs filled by background loads, fills the form and checks
 * the stored row, including PassMoshavere copied from the passForm preferences.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.EditText;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class KarshenasiPriceTest {

    @Test
    public void loggedOutUserIsSentToLogin() {
        Stand.start();
        // The row count taken first lets the test prove that nothing was written.
        int saved = Backend.rows("SELECT * FROM UndergraduatePrices").size();
        Karshenasi_price page = Robolectric.buildActivity(Karshenasi_price.class).setup().get();

        assertTrue(page.isFinishing());
        assertEquals(Login.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertEquals(saved, Backend.rows("SELECT * FROM UndergraduatePrices").size());
    }

    @Test
    public void requestIsListedForThePhone() {
        Stand.start();
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("Register", 0).edit().putString("phone", "09127770001").putBoolean("exit", false).commit();
        app.getSharedPreferences("passForm", 0).edit().putString("pass", "55555").commit();
        final Karshenasi_price page = Robolectric.buildActivity(Karshenasi_price.class).setup().get();

        page.findViewById(R.id.button45).performClick();
        // Submitting before brand and car are chosen is refused first.
        assertEquals("برند و نام خودرو را انتخاب نمایید", ShadowToast.getTextOfLatestToast());

        // The brand dialog needs arrCompanyName loaded in the background, and the car dialog needs
        // arrCarName, which loads after a brand is picked, so each wait comes before its dialog.
        Stand.until(() -> !page.arrCompanyName.isEmpty());
        page.findViewById(R.id.textView411).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Stand.until(() -> !page.arrCarName.isEmpty());
        page.findViewById(R.id.textView412).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ((EditText) page.findViewById(R.id.editText45)).setText("1396");
        ((EditText) page.findViewById(R.id.editText46)).setText("120000");
        ((EditText) page.findViewById(R.id.editText47)).setText("بدون رنگ");
        ((EditText) page.findViewById(R.id.editText48)).setText("user@mail.example");
        page.findViewById(R.id.button45).performClick();
        // The activity finishes after a successful save, which marks the request as done.
        Stand.until(() -> page.isFinishing());

        String phone = "09127770001";
        List<Map<String, Object>> rows = Backend.rows("SELECT * FROM UndergraduatePrices WHERE PhoneNumber='" + phone + "'");
        assertEquals(1, rows.size());
        assertEquals("پژو 206", rows.get(0).get("Title"));
        assertEquals("ایران خودرو", rows.get(0).get("Company"));
        assertEquals(1396, rows.get(0).get("Year"));
        assertEquals("55555", rows.get(0).get("PassMoshavere"));
        assertEquals("user@mail.example", rows.get(0).get("Email"));
        // Only the length is checked, 10 characters as in yyyy/MM/dd, because the stored date is
        // today's.
        assertEquals(10, String.valueOf(rows.get(0).get("DateCreateFa")).length());
    }
}

/*
 * End-to-end Robolectric test of an advertisement's life. A logged-in user posts one from
 * Main_sale, then opens, edits and expires it from the Myaccunt list. The test checks both the
 * screens and the rows read through Backend.rows. open and choose follow the started-activity
 * intents and the row dialog, and Stand.until is given conditions that depend on the asynchronous
 * requests.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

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
public class AdvsTest {

    static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the next activity started from the given one is the expected class, then builds
     * and sets up that class with the same intent so its extras arrive.
     */
    static <T extends Activity> T open(Activity from, Class<T> page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(page, next).setup().get();
    }

    /**
     * Waits until the account list has an adapter holding exactly count rows, so later clicks hit
     * loaded data.
     */
    static ListView myAds(final Myaccunt account, final int count) {
        Stand.until(() -> {
            ListView list = account.findViewById(R.id.listView_myadvs);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == count;
        });
        return account.findViewById(R.id.listView_myadvs);
    }

    static void choose(Myaccunt account, int item) {
        ListView list = myAds(account, 3);
        // Clicks the first row, then picks an option from the dialog that row opens. The test uses
        // option 0 to view, 1 to edit and 2 to expire.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    @Test
    public void postOpenEditExpire() {
        Stand.start();
        // exit=false makes Login.required let Main_sale continue, and user_id 2 is what the stored
        // row's User_ID must match.
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", "2").putString("phone", "09120000002").putBoolean("exit", false).commit();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        home.findViewById(R.id.imageView109).performClick();
        final Main_sale sale = open(home, Main_sale.class);
        // The brand and car dialogs are filled asynchronously, so each pick first waits for its
        // list.
        Stand.until(() -> sale.NameFa_Companies.size() > 0);
        sale.findViewById(R.id.textView531).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Stand.until(() -> sale.NameFa_CarNames.size() > 0);
        sale.findViewById(R.id.textView532).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertEquals("تیبا", text(sale, R.id.textView532));
        sale.findViewById(R.id.button530).performClick();
        // The empty-title check fires before any request is made, so no row exists yet.
        assertEquals("عنوان آگهی را وارد نمایید", ShadowToast.getTextOfLatestToast());
        String[] values = {"تیبا 2 آزمایشی", "1399", "250000000", "30000", "تهران، ستارخان", "بدون رنگ"};
        int[] fields = {R.id.editText530, R.id.editText531, R.id.editText532, R.id.editText533, R.id.editText534, R.id.editText535};
        for (int i = 0; i < fields.length; i++) ((EditText) sale.findViewById(fields[i])).setText(values[i]);
        sale.findViewById(R.id.button530).performClick();
        Stand.until(() -> sale.isFinishing());
        Map<String, Object> row = Backend.rows("SELECT * FROM Advertisings WHERE Title=?", values[0]).get(0);
        // Expects user 2, company 2, car 4 and the typed price, taken from the preferences and the
        // dialog picks.
        assertEquals("2/2/4/250000000", row.get("User_ID") + "/" + row.get("Company_ID") + "/" + row.get("CarName_ID") + "/" + row.get("Price"));
        // The Persian date is formatted yyyy/MM/dd, which is 4+1+2+1+2 = 10 characters.
        assertEquals(10, String.valueOf(row.get("DateCreateFa")).length());
        String id = String.valueOf(row.get("ID"));

        Myaccunt account = open(sale, Myaccunt.class);
        choose(account, 0);
        final Select_advs ad = open(account, Select_advs.class);
        assertEquals(id, ad.getIntent().getStringExtra("ID"));
        Stand.until(() -> text(ad, R.id.textView520).equals(values[0]));
        assertEquals("قیمت: 250000000 تومان ", text(ad, R.id.textView521));

        choose(account, 1);
        final Edit_advs edit = open(account, Edit_advs.class);
        Stand.until(() -> text(edit, R.id.editText530).equals(values[0]) && text(edit, R.id.textView532).equals("تیبا"));
        assertEquals("سایپا", text(edit, R.id.textView531));
        ((EditText) edit.findViewById(R.id.editText532)).setText("0");
        edit.findViewById(R.id.button530).performClick();
        Stand.until(() -> edit.isFinishing());
        assertEquals("0", String.valueOf(Backend.rows("SELECT Price FROM Advertisings WHERE ID=?", id).get(0).get("Price")));

        final Myaccunt again = open(edit, Myaccunt.class);
        ListView list = myAds(again, 3);
        assertEquals("توافقی", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.textView236)).getText().toString());
        choose(again, 2);
        Stand.until(() -> again.isFinishing());
        // Option 2 finishes the account screen and sets expire to 1 in the stored row.
        assertEquals("1", String.valueOf(Backend.rows("SELECT expire FROM Advertisings WHERE ID=?", id).get(0).get("expire")));
    }
}

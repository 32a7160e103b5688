/*
 * Checks the Leasing screen's car list, side drawer, search dialog and drawer navigation in both
 * login states. open writes the Register preferences that decide the login state, builds the
 * activity and waits for list rows. Every test here, and LeasingPagesTest, starts from the page it
 * returns. items clicks each drawer entry in a fixed order and matches each started Intent against
 * a parallel array of expected screens.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LeasingTest {

    @Test
    public void listsFiveCars() {
        ListView list = open(true).findViewById(R.id.listView3);
        String[] cars = {"مزدا 3", "پراید", "پرادو", "مزدا", "برلیانس"};
        assertEquals(cars.length, list.getAdapter().getCount());
        for (int i = 0; i < cars.length; i++) {
            // getView with a null convertView inflates a fresh row for each position, so all five
            // titles are checked even if fewer rows are laid out on screen.
            assertEquals(cars[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView7)).getText().toString());
        }
        assertTrue(list.getChildAt(0).findViewById(R.id.textView7).isShown());
    }

    @Test
    public void iconOpensDrawer() {
        Leasing page = open(true);
        final DrawerLayout drawer = page.findViewById(R.id.drawer_layout);
        page.findViewById(R.id.rv_menu).performClick();
        // Each check first draws the decor view onto this offscreen 320 by 470 bitmap, so drawing
        // has run before isDrawerOpen is read.
        Canvas frame = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        Stand.until(() -> {
            page.getWindow().getDecorView().draw(frame);
            return drawer.isDrawerOpen(page.findViewById(R.id.drawer));
        });
    }

    @Test
    public void drawerItemsLoggedOut() {
        Leasing page = open(true);
        assertEquals("ثبت نام / ورود", ((TextView) page.findViewById(R.id.textView31)).getText().toString());
        // Logged out, both the sale entry and the account entry are expected to lead to Login.
        items(page, Login.class, Login.class);
    }

    @Test
    public void drawerItemsLoggedIn() {
        Leasing page = open(false);
        assertEquals("حساب کاربری", ((TextView) page.findViewById(R.id.textView31)).getText().toString());
        // Logged in, the sale entry goes to Main_sale and the account entry to Myaccunt.
        items(page, Main_sale.class, Myaccunt.class);
    }

    @Test
    public void searchDialogOpensAndCloses() {
        Leasing page = open(true);
        page.findViewById(R.id.rv_search).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(dialog.findViewById(R.id.autoCompleteTextView7).isShown());
        dialog.findViewById(R.id.imageView48).performClick();
        assertFalse(dialog.isShowing());
    }

    private static void items(Leasing page, Class<?> sale, Class<?> login) {
        // ids and screens are parallel: clicking ids[i] must start screens[i], so the two arrays
        // must be reordered together.
        int[] ids = {R.id.textView27, R.id.textView29, R.id.textView31, R.id.textView32,
                R.id.textView33, R.id.textView34, R.id.textView28, R.id.textView20, R.id.textView30};
        Class<?>[] screens = {sale, Karshenasi_price.class, login, Main_fav.class,
                Main_recents.class, Suport.class, Main_price.class, Main_buy.class, Leasing.class};
        for (int i = 0; i < ids.length; i++) {
            page.findViewById(ids[i]).performClick();
            Intent next = shadowOf(page).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            // Index 7 is textView20, the Main_buy entry, and it is the only entry whose flags are
            // checked: exactly NEW_TASK combined with CLEAR_TASK.
            if (i == 7) {
                assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
            }
        }
        // After all the clicks, the Leasing page itself must be finishing.
        assertTrue(page.isFinishing());
    }

    static Leasing open(boolean loggedOut) {
        // loggedOut true stores an empty user_id and exit=true; false stores user_id 1 and
        // exit=false. commit writes synchronously, so the activity built next reads the new
        // values.
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", loggedOut ? "" : "1").putBoolean("exit", loggedOut).commit();
        Leasing page = Robolectric.buildActivity(Leasing.class).setup().get();
        final ListView list = page.findViewById(R.id.listView3);
        // The wait ends once at least two rows are laid out, which the click on row 1 in
        // LeasingPagesTest relies on.
        Stand.until(() -> list.getChildCount() > 1);
        return page;
    }
}

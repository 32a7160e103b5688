/*
 * Exercises the Login screen against the Backend data. It registers a phone, then checks that a
 * second registration and a wrong password are rejected, then logs in and checks what lands in the
 * Register preferences. send fills the phone and password fields and presses the given button. As
 * these tests use them, button501 registers and button500 logs in.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    static void send(Login page, String phone, String pass, int button) {
        ((EditText) page.findViewById(R.id.editText500)).setText(phone);
        ((EditText) page.findViewById(R.id.editText501)).setText(pass);
        page.findViewById(button).performClick();
    }

    @Test
    public void registerThenLogIn() {
        Stand.start();
        final Login first = Robolectric.buildActivity(Login.class).setup().get();
        send(first, "09125556666", "secret", R.id.button501);
        Stand.until(() -> first.isFinishing());
        SharedPreferences sp = first.getSharedPreferences("Register", 0);
        // The expected user_id is the ID the backend gave the new Users row for that phone.
        String id = String.valueOf(Backend.rows("SELECT ID FROM Users WHERE Username=?", "09125556666").get(0).get("ID"));
        assertEquals(id, sp.getString("user_id", ""));
        // Clearing the preferences here means the later checks prove that the login itself wrote
        // user_id again.
        sp.edit().clear().commit();

        final Login page = Robolectric.buildActivity(Login.class).setup().get();
        // Registering the same phone again must end in the duplicate-username toast, with the page
        // left open.
        send(page, "09125556666", "other", R.id.button501);
        Stand.until(() -> "نام کاربری قبلا انتخاب شده دوباره تلاش کنید".equals(ShadowToast.getTextOfLatestToast()));
        send(page, "09125556666", "wrong", R.id.button500);
        Stand.until(() -> "نام کاربری یا کلمه عبور اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // sp still holds the empty value because neither failed attempt wrote user_id.
        assertEquals("", sp.getString("user_id", ""));
        send(page, "09125556666", "secret", R.id.button500);
        Stand.until(() -> page.isFinishing());
        assertEquals("ورود موفقیت آمیز", ShadowToast.getTextOfLatestToast());
        assertEquals(id, sp.getString("user_id", ""));
        assertEquals("09125556666", sp.getString("phone", ""));
        // The default is true, so this passes only if the login stored exit=false.
        assertFalse(sp.getBoolean("exit", true));
    }

    @Test
    public void failedRequestIsNoLogin() {
        Stand.start();
        Login page = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) page.findViewById(R.id.editText500)).setText("09125557777");
        ((EditText) page.findViewById(R.id.editText501)).setText("secret");
        // Both buttons are handed to FragmentResultPricingTest.failedRequests; afterwards the
        // checks below require the page to stay open with no user_id saved.
        FragmentResultPricingTest.failedRequests(page.findViewById(R.id.button500), page.findViewById(R.id.button501));
        assertFalse(page.isFinishing());
        assertEquals("", page.getSharedPreferences("Register", 0).getString("user_id", ""));
    }
}

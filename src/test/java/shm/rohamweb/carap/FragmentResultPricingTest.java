/*
 * Tests tile imageView103 on Main_page_new, which shows FragmentLogin until a user is stored in
 * the Register preferences and FragmentResultPricing after that. Results are compared with the
 * UndergraduatePrices rows for the stored phone. A row's button35 opens FragmentPricingDetails,
 * whose fields and report button are checked. Backend.reply and Backend.down are static switches
 * that each test sets inside try and clears in finally, so a failed assertion cannot leave them
 * set. details and toastAfter are shared helpers that wait on the progress dialog or the toast
 * count before reading the screen.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import shm.rohamweb.carap.Fragment.FragmentLogin;
import shm.rohamweb.carap.Fragment.FragmentPricingDetails;
import shm.rohamweb.carap.Fragment.FragmentResultPricing;

@RunWith(RobolectricTestRunner.class)
public class FragmentResultPricingTest {

    /**
     * No type check here, unlike the other openTile, because the fragment shown depends on the
     * login state.
     */
    static Fragment openTile(Main_page_new home) {
        home.findViewById(R.id.imageView103).performClick();
        home.getFragmentManager().executePendingTransactions();
        return home.getFragmentManager().findFragmentById(R.id.const_advs_price);
    }

    @Test
    public void loginThenResultsAndDetails() {
        Stand.start();
        Fragment login = openTile(Robolectric.buildActivity(Main_page_new.class).setup().get());
        assertEquals(FragmentLogin.class, login.getClass());
        assertEquals(View.VISIBLE, login.getView().findViewById(R.id.editText500).getVisibility());

        // The first activity chose its fragment before this write, so a new activity is built to
        // pick up the stored user.
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", "1").putString("phone", "09120000001").putBoolean("exit", false).commit();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment results = openTile(home);
        assertEquals(FragmentResultPricing.class, results.getClass());
        assertEquals(View.GONE, results.getView().findViewById(R.id.textView402).getVisibility());
        final RecyclerView list = results.getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getAdapter() != null);
        List<String> mine = new ArrayList<>();
        for (Map<String, Object> row : Backend.rows("SELECT Title FROM UndergraduatePrices WHERE PhoneNumber=? ORDER BY ID", "09120000001")) {
            mine.add((String) row.get("Title"));
        }
        // column binds every position, so rows that are not laid out are compared too, in ID
        // order.
        assertEquals(mine, FragmentMyMonySaleTest.column(list, R.id.textView353));
        // The literal list stops both sides from being empty and passing together.
        assertEquals("[پژو 206 تیپ 2, پراید 131 SE]", mine.toString());
        Stand.until(() -> list.getChildCount() > 0);
        View first = list.getChildAt(0);
        assertEquals("مدل ساخت: 1398", text(first, R.id.textView354));
        assertEquals("1405/09/10", text(first, R.id.textView356));

        // The first row in ID order opens its details in constainer_support_call.
        first.findViewById(R.id.button35).performClick();
        home.getFragmentManager().executePendingTransactions();
        final Fragment details = home.getFragmentManager().findFragmentById(R.id.constainer_support_call);
        assertEquals(FragmentPricingDetails.class, details.getClass());
        // The title is filled only after the details load, so an empty text means the load is
        // still running.
        Stand.until(() -> text(details.getView(), R.id.textView372).length() > 0);
        View page = details.getView();
        assertEquals("ایران خودرو پژو 206", text(page, R.id.textView372));
        assertEquals("سفید - شخص ثالث", text(page, R.id.textView376));
        assertEquals("80000 کیلومتر", text(page, R.id.textView378));
        assertEquals("ضبط,سنسور دنده عقب", text(page, R.id.textView392));
        assertEquals("ندارد", text(page, R.id.textView396));
        assertEquals("420,000,000", text(page, R.id.textView400));
        assertEquals("قیمت گذاری خودرو شما در تاریخ 1405/09/10 به شرح ذیل می باشد ", text(page, R.id.textView329));
        assertEquals("درب جلو راست,کاپوت رنگ و تعویض , گلگیر عقب چپ تعویض , ", text(page, R.id.textView409));
        assertEquals(View.GONE, page.findViewById(R.id.textView429).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.button43).getVisibility());

        page.findViewById(R.id.button43).performClick();
        // The report button starts a VIEW intent rather than a fragment, so it is read from the
        // activity's queue of started intents.
        Intent report = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, report.getAction());
        assertEquals("https://pricing-service.example/Car/Rp/1", report.getDataString());
    }

    @Test
    public void detailsOfUnpaintedPartsNoPartsOrNoRecord() throws Exception {
        Stand.start();
        RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", "1").putString("phone", "09120000001").putBoolean("exit", false).commit();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        final RecyclerView list = openTile(home).getView().findViewById(R.id.rcycle);
        Stand.until(() -> list.getChildCount() > 0);
        // Adds a part with Switch 0 and Color 0 to request 1; the next assertion expects the same
        // text as before the insert, so such a part must not be listed.
        Backend.update("INSERT INTO ColorStatusSelecteds (UndergraduatePrice_ID, NameFa, Switch, Color) VALUES (1, 'سقف', 0, 0)");
        try {
            assertEquals("درب جلو راست,کاپوت رنگ و تعویض , گلگیر عقب چپ تعویض , ", text(details(home, list), R.id.textView409));
            // Every listed field is set to "1" so the details parse goes through, and an
            // empty-array ColorStatusSelecteds leads to the no-paint text.
            JSONObject row = new JSONObject();
            for (String key : ("Company CarName Year CarPaints Insurance FunctionCarString ChassisStatusAdvertisings TechnicalStatus"
                    + " CorrosionAdvertisings FuelType CarSighting AdvertisingAccessories TiresStatus Warranty CarOption"
                    + " DescriptionCarap Price DateCreateFa PassMoshavere").split(" ")) {
                row.put(key, "1");
            }
            row.put("ColorStatusSelecteds", "{\"NameFa\":[],\"Switch\":[],\"Color\":[]}");
            // The reply is a one-element JSON array with a leading space.
            Backend.reply = " [" + row + "]";
            assertEquals(" بدون رنگ ", text(details(home, list), R.id.textView409));
            Backend.reply = " []";
            // An empty array leaves the title blank instead of failing.
            assertEquals("", text(details(home, list), R.id.textView372));
        } finally {
            Backend.reply = null;
            // Removes the inserted part so the shared table is as it was for other tests.
            Backend.update("DELETE FROM ColorStatusSelecteds WHERE NameFa='سقف'");
        }
    }

    /**
     * Always clicks the first row, so repeated calls replace the details fragment. The latest
     * dialog is the progress dialog of this click, and its closing marks the load as done.
     */
    static View details(Main_page_new home, RecyclerView list) {
        list.getChildAt(0).findViewById(R.id.button35).performClick();
        home.getFragmentManager().executePendingTransactions();
        final ProgressDialog wait = (ProgressDialog) ShadowDialog.getLatestDialog();
        Stand.until(() -> !wait.isShowing());
        return home.getFragmentManager().findFragmentById(R.id.constainer_support_call).getView();
    }

    @Test
    public void failedLoginOrRegisterIsNoLogin() {
        Stand.start();
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0);
        // Only exit is written, with no user_id, so the last assertion can check that none was
        // stored.
        sp.edit().putBoolean("exit", false).commit();
        View page = openTile(Robolectric.buildActivity(Main_page_new.class).setup().get()).getView();
        // The screen's own login form stays hidden; its fields and buttons are used directly.
        ((EditText) page.findViewById(R.id.editText43)).setText("09125557777");
        ((EditText) page.findViewById(R.id.editText44)).setText("secret");
        failedRequests(page.findViewById(R.id.button33), page.findViewById(R.id.button34));
        // The empty default shows that no attempt stored a user_id.
        assertEquals("", sp.getString("user_id", ""));
    }

    /** A lost connection or a reply too short to hold an id is a wrong login and a taken number. */
    static void failedRequests(View login, View register) {
        // Both switches are static, so the finally block resets them even if an assertion fails.
        try {
            Backend.down = true;
            assertEquals("نام کاربری یا کلمه عبور اشتباه است", toastAfter(login));
            assertEquals("نام کاربری قبلا انتخاب شده دوباره تلاش کنید", toastAfter(register));
            Backend.down = false;
            // With the connection back, a one-character reply must still be treated as a wrong
            // login.
            Backend.reply = "0";
            assertEquals("نام کاربری یا کلمه عبور اشتباه است", toastAfter(login));
        } finally {
            Backend.down = false;
            Backend.reply = null;
        }
    }

    /**
     * Counting toasts before the click keeps an older toast with the same text from ending the
     * wait early; with 4 already shown, the wait ends at the 5th.
     */
    static String toastAfter(View button) {
        final int shown = ShadowToast.shownToastCount();
        button.performClick();
        Stand.until(() -> ShadowToast.shownToastCount() > shown);
        return ShadowToast.getTextOfLatestToast();
    }
}

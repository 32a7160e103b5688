/*
 * Covers the Main_page_new home screen: tiles, account, contact and menu dialogs, sharing, and the
 * one-time password dialog. Each action ends either in a fragment placed in a container or in a
 * started Intent, and the helpers turn both into strings. added gives the fragment's simple class
 * name followed by its arguments in key order; started gives the short class name, or the action
 * and data. home calls Stand.start and, when logged in, writes user 1 into the Register
 * preferences before building the activity. dialog and item chain these steps for the home
 * screen's icon dialogs.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import java.util.TreeMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainPageTest {

    static Main_page_new home(boolean loggedIn) {
        Stand.start();
        // Logged out writes nothing, so the page reads whatever the Register preferences already
        // hold; logged in sets user_id, phone and exit=false with a synchronous commit.
        if (loggedIn) RuntimeEnvironment.getApplication().getSharedPreferences("Register", 0).edit()
                .putString("user_id", "1").putString("phone", "09120000001").putBoolean("exit", false).commit();
        return Robolectric.buildActivity(Main_page_new.class).setup().get();
    }

    static String added(Main_page_new home, int container) {
        // Main_page_new uses the framework FragmentManager, not the support one; pending commits
        // run first so findFragmentById sees the newest fragment.
        home.getFragmentManager().executePendingTransactions();
        Fragment f = home.getFragmentManager().findFragmentById(container);
        assertTrue(f.getView().isShown());
        // The condition holds only when no ProgressDialog is still showing, so any loading step is
        // over before the arguments are read.
        Stand.until(() -> ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ProgressDialog && d.isShowing()));
        Bundle args = f.getArguments();
        // Copying into a TreeMap sorts the keys, which keeps the string stable: arguments car_id
        // and company_id always print as FragmentMainPrice{car_id=no, company_id=no}, whatever
        // order the Bundle holds them in.
        TreeMap<String, Object> m = new TreeMap<>();
        for (String k : args.keySet()) m.put(k, args.get(k));
        return f.getClass().getSimpleName() + m;
    }

    static Dialog dialog(Main_page_new home, int icon) {
        home.findViewById(icon).performClick();
        return ShadowDialog.getLatestDialog();
    }

    static String item(Main_page_new home, int icon, int item, int container) {
        Dialog d = dialog(home, icon);
        d.findViewById(item).performClick();
        assertFalse(d.isShowing());
        // container 0 means the item is expected to start an activity instead of adding a
        // fragment; either way, the click must already have dismissed the dialog.
        return container == 0 ? started(home) : added(home, container);
    }

    static String started(Main_page_new home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        // An explicit Intent gives the short class name, such as .Myaccunt; an implicit one gives
        // its action, a space and its data URI, as in the contact links.
        return next.getComponent() != null ? next.getComponent().getShortClassName() : next.getAction() + " " + next.getDataString();
    }

    @Test
    public void tilesOpenTheirScreens() {
        Main_page_new home = home(false);
        // Each row pairs a tile with the fragment string it must place in const_advs_price; one
        // home is reused, so each check reads whatever fragment the latest tile put there.
        Object[][] tiles = {
                {R.id.imageView94, "FragmentSupportCall{key=out}"},
                {R.id.imageView95, "FragmentMainPrice{car_id=no, company_id=no}"},
                {R.id.imageView96, "FragmentKhadamatCarap{key=out}"},
                {R.id.imageView97, "FragmentMainBuy{car_id=no, company_id=no}"},
                {R.id.imageView99, "FragmentProceCarOutCountry{status=irani}"},
                {R.id.imageView100, "FragmentMyMonySale{key=out}"},
                {R.id.imageView101, "FragmentProceCarOutCountry{status=khareji}"},
                {R.id.imageView102, "FragmentSupport{key=out}"},
                {R.id.imageView103, "FragmentLogin{=, ersalfromresult=1}"}};
        for (Object[] tile : tiles) {
            home.findViewById((Integer) tile[0]).performClick();
            assertEquals(tile[1], added(home, R.id.const_advs_price));
        }
        // imageView98 opens a dialog rather than a fragment, so it is checked by its password
        // field.
        assertTrue(dialog(home, R.id.imageView98).findViewById(R.id.editText9).isShown());
        // Logged in, the same tile must lead to FragmentResultPricing instead of FragmentLogin.
        Main_page_new in = home(true);
        in.findViewById(R.id.imageView103).performClick();
        assertEquals("FragmentResultPricing{key=out}", added(in, R.id.const_advs_price));
    }

    @Test
    public void accountDialog() {
        Main_page_new out = home(false);
        assertEquals("ورود / ثبت نام", SplashTest.text(dialog(out, R.id.imageView104), R.id.textView2));
        int c = R.id.const_advs_price;
        // Logged out, the first two account items both open FragmentLogin with the same arguments.
        assertEquals("FragmentLogin{=}", item(out, R.id.imageView104, R.id.textView2, c));
        assertEquals("FragmentLogin{=}", item(out, R.id.imageView104, R.id.textView315, c));
        assertEquals("FragmentFavorite{key=out}", item(out, R.id.imageView104, R.id.textView317, c));
        assertEquals("FragmentLogin{=, ersalfromresult=1}", item(out, R.id.imageView104, R.id.textView319, c));
        Main_page_new in = home(true);
        assertEquals("حساب کاربری", SplashTest.text(dialog(in, R.id.imageView104), R.id.textView2));
        // Logged in, textView315 starts the Myaccunt activity instead of placing a fragment.
        assertEquals(".Myaccunt", item(in, R.id.imageView104, R.id.textView315, 0));
        assertEquals("FragmentResultPricing{key=out}", item(in, R.id.imageView104, R.id.textView319, c));
    }

    @Test
    public void contactDialogLinks() {
        Main_page_new home = home(false);
        String view = Intent.ACTION_VIEW + " ";
        Object[][] links = {
                {R.id.textView2, view + "https://autoshop.example/"},
                {R.id.textView315, Intent.ACTION_SENDTO + " mailto:support@autoshop.example?cc=&subject=&body="},
                {R.id.textView3170, view + "https://telegram.me/autoshop_bot"},
                {R.id.textView317, view + "https://telegram.me/autoshop_channel"},
                {R.id.textView403, view + "https://www.instagram.com/autoshop.page"},
                {R.id.textView408, view + "https://t.me/autoshop_group"}};
        // Every contact item starts an implicit Intent; the expected string is its action and
        // data, and the e-mail item uses SENDTO with empty cc, subject and body.
        for (Object[] link : links) assertEquals(link[1], item(home, R.id.imageView107, (Integer) link[0], 0));
    }

    @Test
    public void menuDialogItems() {
        Main_page_new home = home(false);
        int c = R.id.const_advs_price;
        // The first menu item places FragmentMainBuy in R.id.menu rather than in const_advs_price.
        assertEquals("FragmentMainBuy{car_id=no, company_id=no}", item(home, R.id.imageView108, R.id.textView2, R.id.menu));
        assertEquals("FragmentSupportCall{key=out}", item(home, R.id.imageView108, R.id.textView315, c));
        assertEquals("FragmentProceCarOutCountry{status=khareji}", item(home, R.id.imageView108, R.id.textView317, c));
        assertEquals("FragmentProceCarOutCountry{status=irani}", item(home, R.id.imageView108, R.id.textView408, c));
    }

    @Test
    public void shareSendsInstallLinkAndPanelOpensAppAddress() {
        // This test takes its home page from SplashTest.home rather than from home(false).
        Main_page_new home = SplashTest.home();
        home.findViewById(R.id.imageView105).performClick();
        Intent chooser = shadowOf(home).getNextStartedActivity();
        // The chooser wraps the real send Intent in EXTRA_INTENT; the chooser's action and the
        // inner Intent's action and MIME type are compared as one string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER + " " + Intent.ACTION_SEND + " text/plain",
                chooser.getAction() + " " + send.getAction() + " " + send.getType());
        assertEquals("https://autoshop.example/Car/InstallApp", send.getStringExtra(Intent.EXTRA_TEXT));
        View panel = home.findViewById(R.id.constainer_share);
        // The share panel starts hidden, textView312 shows it, and textView313 opens
        // Splash.strAddress and hides the panel again.
        assertFalse(panel.isShown());
        home.findViewById(R.id.textView312).performClick();
        assertTrue(panel.isShown());
        home.findViewById(R.id.textView313).performClick();
        assertEquals(Intent.ACTION_VIEW + " " + Splash.strAddress, started(home));
        assertFalse(panel.isShown());
    }

    @Test
    public void oneTimePasswordDialog() {
        final Main_page_new home = home(false);
        Dialog d = dialog(home, R.id.imageView98);
        // Submitting with the field empty only shows the prompt toast.
        d.findViewById(R.id.button37).performClick();
        assertEquals("رمز یکبار مصرف خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
        ((EditText) d.findViewById(R.id.editText9)).setText("99999");
        d.findViewById(R.id.button37).performClick();
        // A wrong code must leave the dialog open.
        Stand.until(() -> "رمز یکبار مصرف اشتباه است".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        ((EditText) d.findViewById(R.id.editText9)).setText("12345");
        d.findViewById(R.id.button37).performClick();
        // peekNextStartedActivity leaves the Intent queued, so started below can still read it.
        Stand.until(() -> shadowOf(home).peekNextStartedActivity() != null);
        assertEquals(".Karshenasi_price", started(home));
        assertFalse(d.isShowing());
        // A correct code must be saved in the passForm preferences under pass.
        assertEquals("12345", home.getSharedPreferences("passForm", 0).getString("pass", ""));

        // button39 in the same dialog must place the consultation form with key=in and
        // type_moshavere=4.
        assertEquals("FragmentSupportCallForm{key=in, type_moshavere=4}", item(home, R.id.imageView98, R.id.button39, R.id.const_advs_price));
    }
}

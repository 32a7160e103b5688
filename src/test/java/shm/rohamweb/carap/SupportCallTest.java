/*
 * Exercises the consultation forms reached from the home screen's imageView94 tile. Each
 * FragmentSupportCall menu row opens a form in constainer_support_call, the static helpers fill
 * and submit it, and the tests then check the saved Moshaveres row and the payment dialog. The
 * helpers run in a fixed order: tile yields the menu, row opens a form, pick and type fill it,
 * submit waits out the progress dialog, and paid returns the payment intent's data. Saved rows are
 * found by phone number, so each form uses its own number.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import shm.rohamweb.carap.Fragment.FragmentSupportCall;
import shm.rohamweb.carap.Fragment.FragmentSupportCallPrice;

@RunWith(RobolectricTestRunner.class)
public class SupportCallTest {

    /**
     * executePendingTransactions commits the fragment the click queued. Without it,
     * findFragmentById would return null or the previous fragment.
     */
    static Fragment tile(Main_page_new home, int tile) {
        home.findViewById(tile).performClick();
        home.getFragmentManager().executePendingTransactions();
        return home.getFragmentManager().findFragmentById(R.id.const_advs_price);
    }

    /**
     * Waits for the menu list to lay out, then scrolls so the wanted row gets a view holder, since
     * off-screen rows have none. It clicks that row's button28 and returns the view of the
     * fragment now in container.
     */
    static View row(Main_page_new home, Fragment menu, final int row, int container) {
        final RecyclerView rows = menu.getView().findViewById(R.id.rcycle);
        Stand.until(() -> rows.getChildCount() > 0);
        rows.scrollToPosition(row);
        Stand.until(() -> rows.findViewHolderForAdapterPosition(row) != null);
        rows.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.button28).performClick();
        home.getFragmentManager().executePendingTransactions();
        return home.getFragmentManager().findFragmentById(container).getView();
    }

    static void pick(final View form, final int field, final int item) {
        // Retries because the choices load in the background. Each try opens the field's dialog
        // and, unless it shows more than item entries, dismisses it so dialogs do not pile up.
        Stand.until(() -> {
            form.findViewById(field).performClick();
            Dialog d = ShadowDialog.getLatestDialog();
            ListView l = d == null ? null : d.findViewById(R.id.listview_alert);
            if (l != null && d.isShowing() && l.getCount() > item) return true;
            if (d != null) d.dismiss();
            return false;
        });
        ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.listview_alert);
        // performItemClick needs a row view, so one is built from the adapter and the item need
        // not be laid out.
        l.performItemClick(l.getAdapter().getView(item, null, l), item, item);
    }

    static void type(View form, int field, String text) {
        ((EditText) form.findViewById(field)).setText(text);
    }

    /**
     * The first dialog after the click is taken as the progress dialog. Waiting until it is hidden
     * and replaced yields the dialog the answer produced.
     */
    static Dialog submit(View form) {
        form.findViewById(R.id.button29).performClick();
        final Dialog progress = ShadowDialog.getLatestDialog();
        Stand.until(() -> !progress.isShowing() && ShadowDialog.getLatestDialog() != progress);
        return ShadowDialog.getLatestDialog();
    }

    static Map<String, Object> saved(String table, String phone) {
        // get(0) throws when the form saved nothing for that phone.
        return Backend.rows("SELECT * FROM " + table + " WHERE PhoneNumber=?", phone).get(0);
    }

    static String paid(Main_page_new home, Dialog pay) {
        pay.findViewById(R.id.button31).performClick();
        // The pay button starts an activity from home, and the data string of that intent is the
        // payment address the tests compare.
        return shadowOf(home).getNextStartedActivity().getDataString();
    }

    @Test
    public void phoneConsultationSavedAndPaid() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment menu = tile(home, R.id.imageView94);
        assertEquals(FragmentSupportCall.class, menu.getClass());
        // Row 1 is opened only to check its title. Back then pops it so that row 0's form takes
        // its place.
        assertEquals("در خواست مشاوره تلفنی قیمت خودرو", text(row(home, menu, 1, R.id.constainer_support_call), R.id.textView321));
        home.onBackPressed();
        final View form = row(home, menu, 0, R.id.constainer_support_call);
        assertEquals("در خواست مشاوره تلفنی آپشن خودرو", text(form, R.id.textView321));
        pick(form, R.id.rv_brand, 0);
        pick(form, R.id.rv_carname, 0);
        pick(form, R.id.rv_model, 2);
        // The tip field is picked only after expandableLayouttip turns visible, which happens
        // after the model pick.
        Stand.until(() -> form.findViewById(R.id.expandableLayouttip).getVisibility() == View.VISIBLE);
        pick(form, R.id.rv_tip, 1);
        pick(form, R.id.rv_timemoshavere, 1);
        // A 10-digit phone and no name must block the send with the required-fields toast and put
        // messages in both error labels.
        type(form, R.id.editText40, "0913555000");
        form.findViewById(R.id.button29).performClick();
        assertEquals("برخی اطلاعات الزامی را وارد نکردید", ShadowToast.getTextOfLatestToast());
        assertTrue(text(form, R.id.textView334).endsWith("را وارد نمایید "));
        assertTrue(text(form, R.id.textView335).endsWith("نامعتبراست "));
        type(form, R.id.editText39, "مریم کاظمی");
        type(form, R.id.editText40, "09135550001");
        Dialog pay = submit(form);
        // After a valid send, textView345 repeats the brand, car, tip and model picked, and
        // textView349 shows the 30,000 price.
        assertEquals("ایران خودرو پژو 206 تیپ 5 مدل 1396", text(pay.getWindow().getDecorView(), R.id.textView345));
        assertEquals("30,000 تومان ", text(pay.getWindow().getDecorView(), R.id.textView349));
        Map<String, Object> row = saved("Moshaveres", "09135550001");
        // The joined string pins each stored column: type 2 for the row 0 form, plus the name,
        // time, brand, car, model and tip values picked or typed.
        assertEquals("مریم کاظمی/2/1/ایران خودرو/پژو 206/1396/تیپ 5", row.get("Name") + "/" + row.get("TypeMoshavere_ID") + "/"
                + row.get("TimeMoshavere") + "/" + row.get("Brand") + "/" + row.get("CarName") + "/" + row.get("Model") + "/" + row.get("Tip"));
        assertEquals("https://vehicle-portal.example/Moshavere/payment?id=" + row.get("ID"), paid(home, pay));
    }

    @Test
    public void pricingAndBudgetFormsCheckSaveAndPay() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment menu = tile(home, R.id.imageView94);
        View form = row(home, menu, 2, R.id.constainer_support_call);
        assertEquals("قیمت گذاری خودرو", text(form, R.id.textView321));
        // The pricing form validates one field per click, in this order: name, an 11-digit phone,
        // then the email format. Only the first failure is shown as a toast.
        form.findViewById(R.id.button29).performClick();
        assertEquals("نام و نام خانوادگی خودرا وارد نمایید", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editText39, "حمید نوری");
        type(form, R.id.editText40, "0913555000");
        form.findViewById(R.id.button29).performClick();
        assertEquals("شماره تماس ۱۱ رقمی خود را وارد نمایید", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editText40, "09135550002");
        type(form, R.id.editText41, "hamid.mail.example");
        form.findViewById(R.id.button29).performClick();
        assertEquals("ایمیل خود را بدرستی وارد نمایید", ShadowToast.getTextOfLatestToast());
        type(form, R.id.editText41, "hamid@mail.example");
        type(form, R.id.editText42, "پژو 206-تیبا");
        Dialog pay = submit(form);
        assertEquals("قیمت گذاری با فرم کارشناسی", text(pay.getWindow().getDecorView(), R.id.textView338));
        assertEquals("100,000 تومان ", text(pay.getWindow().getDecorView(), R.id.textView349));
        // Row 2 saves type 4 at a price of 100,000. Row 3 below saves type 5 and costs 50,000 with
        // only a name and phone filled in.
        Map<String, Object> row = saved("Moshaveres", "09135550002");
        assertEquals("حمید نوری/4/hamid@mail.example/پژو 206-تیبا", row.get("Name") + "/" + row.get("TypeMoshavere_ID") + "/"
                + row.get("Email") + "/" + row.get("khodro"));
        assertEquals("https://service.example/Moshavere/payment?id=" + row.get("ID"), paid(home, pay));

        form = row(home, menu, 3, R.id.constainer_support_call);
        assertEquals("با پولم چی بخرم؟", text(form, R.id.textView321));
        type(form, R.id.editText39, "حمید نوری");
        type(form, R.id.editText40, "09135550003");
        pay = submit(form);
        assertEquals("50,000 تومان ", text(pay.getWindow().getDecorView(), R.id.textView349));
        row = saved("Moshaveres", "09135550003");
        assertEquals("5", String.valueOf(row.get("TypeMoshavere_ID")));
        assertEquals("https://service.example/Moshavere/payment?id=" + row.get("ID"), paid(home, pay));
    }

    @Test
    public void brandWithoutCarsKeepsOptionForm() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        brandWithoutCarsThenFirstCar(row(home, tile(home, R.id.imageView94), 0, R.id.constainer_support_call));
    }

    /** Picks a brand whose cars are all hidden, then the first brand and its first car. */
    static void brandWithoutCarsThenFirstCar(View form) {
        // Hides every car of Company_ID 4 before brand index 3 is picked. finally sets ViewState
        // back to 1 for that company even if a pick times out.
        Backend.update("UPDATE CarNames SET ViewState=0 WHERE Company_ID=4");
        try {
            pick(form, R.id.rv_brand, 3);
            pick(form, R.id.rv_brand, 0);
            pick(form, R.id.rv_carname, 0);
        } finally {
            Backend.update("UPDATE CarNames SET ViewState=1 WHERE Company_ID=4");
        }
        // After switching back to brand 0, the car label must show that brand's first car, so the
        // empty brand must leave nothing stale behind.
        assertEquals("پژو 206", text(form, R.id.textViewselctcarname));
    }

    @Test
    public void priceFormSavedAndPaid() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        // The price form is added straight into const_advs_price, bypassing the menu. Committing
        // at once gives it a view before any typing.
        Fragment price = new FragmentSupportCallPrice();
        home.getFragmentManager().beginTransaction().add(R.id.const_advs_price, price).commit();
        home.getFragmentManager().executePendingTransactions();
        View form = price.getView();
        type(form, R.id.editText39, "علی رضایی");
        type(form, R.id.editText40, "09135550004");
        type(form, R.id.editText41, "ali@mail.example");
        type(form, R.id.editText42, "پژو 206-سمند");
        Dialog pay = submit(form);
        // Here textView345 echoes the free-text car field, and the row saves type 3, unlike the
        // menu's pricing form, which saved 4.
        assertEquals("پژو 206-سمند", text(pay.getWindow().getDecorView(), R.id.textView345));
        Map<String, Object> row = saved("Moshaveres", "09135550004");
        assertEquals("علی رضایی/3/ali@mail.example/پژو 206-سمند", row.get("Name") + "/" + row.get("TypeMoshavere_ID") + "/"
                + row.get("Email") + "/" + row.get("khodro"));
        assertEquals("https://service.example/Moshavere/payment?id=" + row.get("ID"), paid(home, pay));
    }
}

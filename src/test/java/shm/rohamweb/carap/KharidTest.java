/*
 * Tests the request forms under tile imageView96, FragmentKhadamatCarap, where each menu row opens
 * a form in constainer_khadamat_carap. form fills the shared fields through SupportCallTest
 * helpers. The first test covers the paid inspection request, whose saved
 * MoshavreKarshenasiKharids row gives the payment link, and the sell and buy requests, which end
 * in a confirmation dialog. The second test saves the activity state, passes it through a Parcel,
 * restores it and checks that the inspection form comes back.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.SupportCallTest.pick;
import static shm.rohamweb.carap.Stand.text;
import static shm.rohamweb.carap.SupportCallTest.type;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.view.View;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import shm.rohamweb.carap.Fragment.FragmentKhadamatCarap;

@RunWith(RobolectricTestRunner.class)
public class KharidTest {

    /**
     * row selects the menu entry and car the index in the car list. City, brand and model are
     * fixed at positions 0, 0 and 2, so every form stores the same city, brand and model.
     */
    static View form(Main_page_new home, Fragment menu, int row, int car, String phone) {
        View form = SupportCallTest.row(home, menu, row, R.id.constainer_khadamat_carap);
        pick(form, R.id.rv_shahr, 0);
        pick(form, R.id.rv_brand, 0);
        pick(form, R.id.rv_carname, car);
        pick(form, R.id.rv_model, 2);
        type(form, R.id.editText39, "رضا محمدی");
        type(form, R.id.editText40, phone);
        type(form, R.id.editaddr, "تهران، خیابان آزادی، پلاک 5");
        return form;
    }

    @Test
    public void inspectionPaidBuyAndSellConfirmed() {
        Stand.start();
        Main_page_new home = Robolectric.buildActivity(Main_page_new.class).setup().get();
        Fragment menu = SupportCallTest.tile(home, R.id.imageView96);
        assertEquals(FragmentKhadamatCarap.class, menu.getClass());

        final View paint = form(home, menu, 2, 0, "09136660001");
        assertEquals("در خواست کارشناسی رنگ خودرو توسط  کاراپ", text(paint, R.id.textView321));
        // The inspection form has no price section.
        assertEquals(View.GONE, paint.findViewById(R.id.expandableLayoutprice).getVisibility());
        // The tip section appears only after its list loads, so the wait must come before picking
        // from rv_tip.
        Stand.until(() -> paint.findViewById(R.id.expandableLayouttip).getVisibility() == View.VISIBLE);
        pick(paint, R.id.rv_tip, 0);
        paint.findViewById(R.id.button29).performClick();
        // Submitting without a time choice is refused with the missing-fields toast.
        assertEquals("برخی اطلاعات الزامی را وارد نکردید", ShadowToast.getTextOfLatestToast());
        pick(paint, R.id.rv_timemoshavere, 1);
        Dialog pay = SupportCallTest.submit(paint);
        assertEquals("150,000 تومان ", text(pay.getWindow().getDecorView(), R.id.edit_l_mbl));
        Map<String, Object> row = SupportCallTest.saved("MoshavreKarshenasiKharids", "09136660001");
        // The columns are joined with "/" so one assertion covers every stored field, here type 1,
        // price 150000, city 1 and time 2.
        assertEquals("1/150000/1/2/ایران خودرو/پژو 206/1396/تیپ 2", row.get("TypeMoshavere") + "/" + row.get("Price") + "/" + row.get("City")
                + "/" + row.get("TimeMoshavere") + "/" + row.get("Brand") + "/" + row.get("CarName") + "/" + row.get("Model") + "/" + row.get("TipClass"));
        // The payment link carries the saved row's ID, so it must match the row just read.
        assertEquals("https://backend.example/Moshavere/paymentKarshenasi?id=" + row.get("ID"), SupportCallTest.paid(home, pay));

        String[] headers = {"ثبت درخواست  فروش خودر با کمک کاراپ", "ثبت درخواست خرید خودرو با کمک کاراپ"};
        // Type 3 uses menu row 0 and type 2 uses row 1 (3 - type), and headers is indexed the same
        // way; car index 1 picks the second car.
        for (int type = 3; type >= 2; type--) {
            // Each loop gives a distinct phone, 09136660003 then 09136660002, so saved finds the
            // matching row.
            String phone = "0913666000" + type;
            View form = form(home, menu, 3 - type, 1, phone);
            type(form, R.id.editprice, "150000000");
            Dialog done = SupportCallTest.submit(form);
            assertEquals(headers[3 - type], text(done.getWindow().getDecorView(), R.id.text_l_header));
            // Sell and buy forms never show the tip section.
            assertEquals(View.GONE, form.findViewById(R.id.expandableLayouttip).getVisibility());
            row = SupportCallTest.saved("MoshavreKarshenasiKharids", phone);
            // The price is stored with thousands separators, unlike the inspection's plain number,
            // and TipClass is empty.
            assertEquals(type + "/150,000,000/سمند/", row.get("TypeMoshavere") + "/" + row.get("Price") + "/" + row.get("CarName") + "/" + row.get("TipClass"));
            // Closing the dialog before the next loop keeps it from covering the next form.
            done.findViewById(R.id.button_cancel).performClick();
        }
    }

    @Test
    public void brandWithoutCarsAndRestoredForm() {
        Stand.start();
        ActivityController<Main_page_new> app = Robolectric.buildActivity(Main_page_new.class).setup();
        Fragment menu = SupportCallTest.tile(app.get(), R.id.imageView96);
        View paint = SupportCallTest.row(app.get(), menu, 2, R.id.constainer_khadamat_carap);
        SupportCallTest.brandWithoutCarsThenFirstCar(paint);

        Bundle state = new Bundle();
        // Marshalling the state through a Parcel checks that it survives being written out, not
        // only kept in memory.
        app.saveInstanceState(state);
        Parcel saved = Parcel.obtain();
        state.writeToParcel(saved, 0);
        byte[] bytes = saved.marshall();
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(bytes, 0, bytes.length);
        parcel.setDataPosition(0);
        // Passing the restored bundle to setup rebuilds the fragments from saved state instead of
        // from the menu.
        Main_page_new back = Robolectric.buildActivity(Main_page_new.class).setup(parcel.readBundle(getClass().getClassLoader())).get();
        View form = back.getFragmentManager().findFragmentById(R.id.constainer_khadamat_carap).getView();
        assertEquals("در خواست کارشناسی رنگ خودرو توسط  کاراپ", text(form, R.id.textView321));
        // The restored inspection form still hides its price section.
        assertEquals(View.GONE, form.findViewById(R.id.expandableLayoutprice).getVisibility());
    }
}

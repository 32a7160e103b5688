/*
 * Robolectric test of the favorites flow. It marks two advertisements from Select_advs and checks
 * that Main_fav lists them after a restart. It then opens one from that list, unmarks it, and
 * checks that the list shrinks to one row.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static shm.rohamweb.carap.Stand.text;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FavoriteTest {

    static Select_advs toggle(Intent intent) {
        final Select_advs ad = Robolectric.buildActivity(Select_advs.class, intent).setup().get();
        // Waits for the title to load so the advertisement's data is on screen before toggling and
        // before the callers' assertions.
        Stand.until(() -> ((TextView) ad.findViewById(R.id.textView520)).length() > 0);
        ad.findViewById(R.id.textView526).performClick();
        return ad;
    }

    @Test
    public void markTwoThenUnmarkOne() {
        Stand.start();
        ActivityController<Main_fav> fav = Robolectric.buildActivity(Main_fav.class).setup();
        // Before any favorite is stored, textView511 is expected to be visible.
        assertEquals(View.VISIBLE, fav.get().findViewById(R.id.textView511).getVisibility());

        Select_advs ad = toggle(new Intent().putExtra("ID", "1").putExtra("TIME", "1405/09/10"));
        assertEquals("حذف از علاقه مندی ها", text(ad.getWindow().getDecorView(), R.id.textView526));
        ad = toggle(new Intent().putExtra("ID", "4").putExtra("TIME", "1405/09/05"));
        assertEquals("تیبا 2 سفید", text(ad.getWindow().getDecorView(), R.id.textView520));
        assertEquals("توافقی", text(ad.getWindow().getDecorView(), R.id.textView521));

        // Cycles Main_fav through stop and restart so it rereads the favorites. The activity is
        // not rebuilt, so the same ListView is used below.
        fav.pause().stop().restart().start().resume();
        final ListView list = fav.get().findViewById(R.id.listView_fav);
        Stand.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // In the list, advertisement 4 appears before advertisement 1.
        assertEquals("عنوان: تیبا 2 سفید", text(list.getAdapter().getView(0, null, list), R.id.textView233));
        assertEquals("عنوان: پژو 206 تیپ 2 سفید", text(list.getAdapter().getView(1, null, list), R.id.textView233));

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Intent next = shadowOf(fav.get()).getNextStartedActivity();
        assertEquals(Select_advs.class.getName(), next.getComponent().getClassName());
        // Row 1 leads back to advertisement 1, the first one marked.
        assertEquals("1", next.getStringExtra("ID"));
        ad = toggle(next);
        assertEquals("افزودن به علاقه مندی ها", text(ad.getWindow().getDecorView(), R.id.textView526));

        // After unmarking, a second restart must leave only advertisement 4.
        fav.pause().stop().restart().start().resume();
        Stand.until(() -> list.getAdapter().getCount() == 1);
        assertEquals("عنوان: تیبا 2 سفید", text(list.getAdapter().getView(0, null, list), R.id.textView233));
    }
}

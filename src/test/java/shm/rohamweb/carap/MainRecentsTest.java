/*
 * Checks the Main_recents list against the Advertisings table. The shown titles must equal the
 * confirmed, unexpired ads ordered newest first by DateCreateFa and then by ID, and tapping the
 * first row must open Select_advs for that ad. shown reads every row's title through the adapter,
 * titles builds the same strings from a query, and open waits until the adapter is set.
 */
package shm.rohamweb.carap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class MainRecentsTest {

    @Test
    public void showsConfirmedAdsNewestFirst() {
        ListView list = open().findViewById(R.id.listView);
        List<String> shown = shown(list);
        assertEquals(titles("SELECT Title FROM Advertisings WHERE IsConfirm=1 AND expire=0 ORDER BY DateCreateFa DESC, ID DESC"), shown);
        assertEquals("عنوان: سمند LX مشکی", shown.get(0));
        // An ad that fails the query's filter must not be listed.
        assertTrue(!shown.contains("عنوان: پراید 111"));
    }

    @Test
    public void rowOpensThatAd() {
        Main_recents page = open();
        ListView list = page.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("shm.rohamweb.carap.Select_advs", next.getComponent().getClassName());
        // This is the same query the list is compared with, so row 0 is its first result; the
        // Intent must carry that ad's ID as a string and its DateCreateFa under TIME.
        Map<String, Object> ad = Backend.rows("SELECT ID, DateCreateFa FROM Advertisings WHERE IsConfirm=1 AND expire=0 ORDER BY DateCreateFa DESC, ID DESC").get(0);
        assertEquals(String.valueOf(ad.get("ID")), next.getStringExtra("ID"));
        assertEquals(ad.get("DateCreateFa"), next.getStringExtra("TIME"));
    }

    private Main_recents open() {
        Stand.start();
        Main_recents page = Robolectric.buildActivity(Main_recents.class).setup().get();
        final ListView list = page.findViewById(R.id.listView);
        Stand.until(() -> list.getAdapter() != null);
        return page;
    }

    static List<String> shown(ListView list) {
        List<String> titles = new ArrayList<>();
        // getView with a null convertView builds every row, not only those laid out on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textView233)).getText().toString());
        }
        return titles;
    }

    static List<String> titles(String sql) {
        List<String> titles = new ArrayList<>();
        for (Map<String, Object> row : Backend.rows(sql)) {
            // The prefix must match the label the adapter puts before each title, or every
            // comparison fails.
            titles.add("عنوان: " + row.get("Title"));
        }
        return titles;
    }
}

/*
 * Runs the app start once and prints each screen's visible, non-empty texts to standard output
 * instead of asserting anything. It shows Splash first, then Main_page_new built from the intent
 * Splash started.
 */
package shm.rohamweb.carap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start as on a phone: Splash asks the stand-in for app_info, then opens the home screen. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() {
        Stand.start();
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        show(splash);
        Stand.until(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Building the home screen from the captured intent passes along any extras Splash put in
        // it.
        show(Robolectric.buildActivity(Main_page_new.class, next).setup().get());
    }

    static void show(Activity screen) {
        System.out.println("== " + screen.getClass().getName());
        texts(screen.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth-first and prints every shown TextView that has text. Buttons and
     * edit fields are TextView subclasses, so their texts are printed too.
     */
    static void texts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i));
        }
    }
}

/*
 * Account area with four text tabs over one fragment container. Tapping a tab, or the initial call
 * in onCreate, swaps in that tab's fragment and recolors the tabs so only the selected one is
 * highlighted.
 */
package shm.rohamweb.carap;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Myaccunt extends AppCompatActivity {
    TextView[] tabs = new TextView[4];
    Typeface font1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myaccunt);
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        int[] ids = {R.id.textView540, R.id.textView541, R.id.textView542, R.id.textView543};
        for (int i = 0; i < 4; i++) {
            // Copies the loop index into a final local so each listener keeps its own tab number.
            final int tab = i;
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setTypeface(font1);
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    show(tab);
                }
            });
        }
        show(0);
    }

    void show(int tab) {
        Fragment fragment;
        // Tabs 0 to 2 map to their own fragments; 3, and any other value, falls through to
        // Exit_Fragment.
        if (tab == 0) fragment = new Myadvs_Fragment();
        else if (tab == 1) fragment = new Myrecive_Fragment();
        else if (tab == 2) fragment = new Nazarsanji_Fragment();
        else fragment = new Exit_Fragment();
        // replace detaches the previous tab's fragment, so only one fragment sits in the container
        // at a time.
        getSupportFragmentManager().beginTransaction().replace(R.id.constainer_myaccunt, fragment).commit();
        for (int i = 0; i < 4; i++) {
            tabs[i].setTextColor(i == tab ? Color.parseColor("#7ea700") : Color.parseColor("#212121"));
        }
    }
}

/*
 * Buying screen with two tabs over one fragment container. Selecting the first tab shows a new
 * Buy_Fragment, and any other tab shows a new Search_Fragment.
 */
package shm.rohamweb.carap;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

public class Main_buy extends AppCompatActivity {
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_buy);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.addTab(tabLayout.newTab().setText("خرید"));
        tabLayout.addTab(tabLayout.newTab().setText("جستجو"));
        // The listener is attached only after the tabs are added, so the first fragment is placed
        // by the explicit call at the end of onCreate. Reselecting a tab does nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getPosition() == 0) {
                    show(new Buy_Fragment());
                } else {
                    show(new Search_Fragment());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        show(new Buy_Fragment());
    }

    void show(Fragment fragment) {
        // replace removes the previous fragment, and each switch creates a fresh instance, so a
        // tab's state is not kept between switches.
        getSupportFragmentManager().beginTransaction().replace(R.id.container_buy, fragment).commit();
    }
}

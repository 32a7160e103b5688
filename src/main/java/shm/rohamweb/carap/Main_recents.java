/*
 * Hosts a FragmentMainBuy in the const_advs_price container, added once in onCreate through the
 * platform fragment manager.
 */
package shm.rohamweb.carap;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import shm.rohamweb.carap.Fragment.FragmentMainBuy;

public class Main_recents extends AppCompatActivity {
    Fragment fragmentMainBuy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_recents);

        // Receives the same arguments as Main_price: company_id and car_id both set to "no".
        fragmentMainBuy = new FragmentMainBuy();
        Bundle bundle = new Bundle();
        bundle.putString("company_id", "no");
        bundle.putString("car_id", "no");
        fragmentMainBuy.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.const_advs_price, fragmentMainBuy);
        ft.commit();
    }
}

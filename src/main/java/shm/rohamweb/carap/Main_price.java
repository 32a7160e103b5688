/*
 * Hosts a FragmentMainPrice in the const_advs_price container, added once in onCreate through the
 * platform fragment manager.
 */
package shm.rohamweb.carap;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import shm.rohamweb.carap.Fragment.FragmentMainPrice;

public class Main_price extends AppCompatActivity {
    Fragment fragmentMainPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_price);

        fragmentMainPrice = new FragmentMainPrice();
        Bundle bundle = new Bundle();
        // Both company_id and car_id are passed as the literal "no", and the fragment reads them
        // from its arguments.
        bundle.putString("company_id", "no");
        bundle.putString("car_id", "no");
        fragmentMainPrice.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.const_advs_price, fragmentMainPrice);
        ft.commit();
    }
}

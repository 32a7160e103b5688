/*
 * Hosts a FragmentFavorite in this screen's container, passing key=out in its arguments for the
 * fragment to read.
 */
package shm.rohamweb.carap;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import shm.rohamweb.carap.Fragment.FragmentFavorite;

public class Main_fav extends AppCompatActivity {
    Fragment fragmentFav;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_fav);
        fragmentFav = new FragmentFavorite();
        Bundle bundle = new Bundle();
        bundle.putString("key", "out");
        fragmentFav.setArguments(bundle);
        // Uses the platform fragment manager, matching the android.app.Fragment type of the field.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.constainer_fav, fragmentFav);
        ft.commit();
    }
}

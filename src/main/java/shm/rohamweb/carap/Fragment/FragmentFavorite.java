/*
 * Shows the ads the user marked as favorites, reusing FragmentMainBuy's list, row adapter and
 * loader. The favorite ids are read from the "Favorite" preferences on every resume, so the list
 * follows changes made elsewhere. An empty set shows a message in place of the list. A non-empty
 * set becomes an ID IN condition for the inherited load.
 */
package shm.rohamweb.carap.Fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import shm.rohamweb.carap.R;

public class FragmentFavorite extends FragmentMainBuy {
    TextView textViewEmpty;
    SharedPreferences sp;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        installing(R.id.textView510, R.id.listView_fav);
        textViewEmpty = (TextView) rootView.findViewById(R.id.textView511);
        textViewEmpty.setTypeface(font1);
        // Newest ids first; the value is already URL-encoded because the loader places it straight
        // into the query string.
        sort = "ID%20DESC";
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        sp = getActivity().getApplicationContext().getSharedPreferences("Favorite", Context.MODE_PRIVATE);
        Set<String> fav = sp.getStringSet("fav", new HashSet<String>());
        // An empty set would build "ID IN ()", so the empty message is shown and no request is
        // sent.
        if (fav.isEmpty()) {
            textViewEmpty.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            textViewEmpty.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            // For ids {"12","7"} this gives "ID%20IN%20(12,7)"; the order follows the set's
            // iteration order.
            condition = "ID%20IN%20(" + TextUtils.join(",", fav) + ")";
            load();
        }
    }
}

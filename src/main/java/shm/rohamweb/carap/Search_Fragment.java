/*
 * Shows a search screen whose autocomplete text field suggests entries from the fixed languages
 * array. installing loads an asset font, looks up the field and a progress bar, and must run
 * before onCreateView attaches the suggestion adapter.
 */
package shm.rohamweb.carap;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class Search_Fragment extends Fragment {

    View rootView;
    AutoCompleteTextView text;
    MaterialProgressBar pb;
    String[] languages = {"Android ", "ajava", "aIOS", "aSQL",
            "AJDBC", "AWeb services"};
    Typeface font1;

    String[] SPINNER_DATA = new String[]{"ANDROID", "PHP", "BLOGGER", "WORDPRESS"};
    MaterialBetterSpinner materialBetterSpinner;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_search, container, false);

        // installing assigns text, so it has to run before the adapter is attached.
        installing();


        // ArrayAdapter's filter matches entries whose text, or a word in it, starts with the typed
        // prefix, ignoring case: typing s suggests AWeb services through its second word.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>
                (getActivity(), android.R.layout.simple_list_item_1, languages);

        text.setAdapter(adapter);

        // Suggestions appear after the first typed character
        text.setThreshold(1);

        return rootView;
    }


    void installing() {

        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/persian_iran_sans.ttf");

        text = (AutoCompleteTextView) rootView.findViewById(R.id.autoCompleteTextView1);
        text.setTypeface(font1);

        pb = (MaterialProgressBar) rootView.findViewById(R.id.view);

    }

}

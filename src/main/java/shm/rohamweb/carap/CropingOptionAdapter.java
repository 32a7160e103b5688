/*
 * Renders a list of CropingOption items, each row showing the option's icon and title from the
 * croping_selector layout. Rows are inflated only when the list offers no recycled view.
 */
package shm.rohamweb.carap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CropingOptionAdapter extends ArrayAdapter {

    private ArrayList mOptions;
    private LayoutInflater mInflater;

    public CropingOptionAdapter(Context context, ArrayList options) {
        super(context, R.layout.croping_selector, options);

        mOptions = options;

        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup group) {

        // Reuses the recycled row when one is given; otherwise inflates a new one.
        if (convertView == null)
            convertView = mInflater.inflate(R.layout.croping_selector, null);

        // mOptions is the list handed to super, and its items are cast to CropingOption, so it
        // must hold only that type.
        CropingOption item = (CropingOption) mOptions.get(position);

        if (item != null) {

            ((ImageView) convertView.findViewById(R.id.img_icon))
                    .setImageDrawable(item.icon);
            ((TextView) convertView.findViewById(R.id.txt_name))
                    .setText(item.title);

            return convertView;
        }

        // A null entry yields no view.
        return null;
    }
}

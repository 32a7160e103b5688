/*
 * Lists confirmed, unexpired car ads, optionally filtered by company and car-name ids passed as
 * arguments. onCreateView builds a URL condition and calls load(), which shows a progress dialog
 * and runs get_data. get_data fetches the rows, and get_frist_data splits them into parallel lists
 * backing CustomList. Tapping a row opens Select_advs with that ad's id and date. Subclasses reuse
 * installing, load, the condition and sort fields, and the adapter.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Select_advs;

public class FragmentMainBuy extends Fragment {
    View rootView;
    Typeface font1;
    ListView list;
    CustomList adapter;
    ProgressDialog dialog = null;

    /**
     * condition and sort are inserted raw into the request URL, so spaces must already be written
     * as %20.
     */
    String res = "", strCompanyId = "", strCarId = "", condition = "", sort = "DateCreateFa%20DESC,ID%20DESC";
    /**
     * Parallel lists aligned by index: entry i of each describes the same ad, and the adapter and
     * click handler rely on that.
     */
    ArrayList<String> id, title, date, price, address, year, functioncar, img_address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_buy, container, false);

        // Both arguments are required; "no" means no filter. Company 3 with car "no" gives
        // "IsConfirm=1%20and%20expire=0%20and%20Company_ID=3".
        strCompanyId = getArguments().getString("company_id");
        strCarId = getArguments().getString("car_id");
        condition = "IsConfirm=1%20and%20expire=0";
        if (!strCompanyId.equals("no")) {
            condition += "%20and%20Company_ID=" + strCompanyId;
        }
        if (!strCarId.equals("no")) {
            condition += "%20and%20CarName_ID=" + strCarId;
        }

        installing(R.id.textView321, R.id.listView);

        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        load();

        return rootView;
    }

    /**
     * Shared with FragmentFavorite, which passes its own title and list view ids.
     */
    void installing(int titleId, int listId) {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        TextView textViewTitle = (TextView) rootView.findViewById(titleId);
        textViewTitle.setTypeface(font1);
        list = (ListView) rootView.findViewById(listId);

        // Reads id and date at the clicked position, so the lists must have been filled by
        // get_frist_data before any row can be tapped.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), Select_advs.class);
                intent.putExtra("ID", id.get(position));
                intent.putExtra("TIME", date.get(position));
                startActivity(intent);
            }
        });
    }

    /**
     * The cancelable dialog stays open until get_data's onPostExecute dismisses it.
     */
    void load() {
        dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
        dialog.setCancelable(true);
        new get_data().execute();
    }

    public class get_data extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            res = Helper.post("https://app-backend.example/api/webservice.php?request=get_all_data&table=Advertisings&condition=" + condition + "&sort=" + sort, "");
            // Drops the first character of the reply before JSON parsing; an empty reply stays
            // empty and fails to parse.
            if (res.length() > 0) {
                res = res.substring(1, res.length());
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("main_buy", res);
            dialog.dismiss();
            get_frist_data();
        }
    }

    /**
     * Rebuilds every list on each load, so the results of earlier loads are discarded.
     */
    void get_frist_data() {
        id = new ArrayList<>();
        title = new ArrayList<>();
        date = new ArrayList<>();
        price = new ArrayList<>();
        address = new ArrayList<>();
        year = new ArrayList<>();
        functioncar = new ArrayList<>();
        img_address = new ArrayList<>();
        try {
            // A parse error is only printed; the adapter is not replaced, so the previous rows
            // stay on screen.
            JSONArray jsonarray = new JSONArray(res);
            for (int i = 0; i < jsonarray.length(); i++) {
                JSONObject item = jsonarray.getJSONObject(i);
                id.add(item.getString("ID"));
                title.add(item.getString("Title"));
                date.add(item.getString("DateCreateFa"));
                price.add(item.getString("Price"));
                address.add(item.getString("Address"));
                year.add(item.getString("Year"));
                functioncar.add(item.getString("FunctionCar"));
                img_address.add(item.getString("Image"));
            }
            // title backs the adapter and sets the row count; the other lists are read by the same
            // position inside getView.
            adapter = new CustomList(getActivity(), title);
            list.setAdapter(adapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;

        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.myadvs, id);
            this.context = context;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // Inflates a new row on each call without reusing the recycled view argument.
            View rowView = inflater.inflate(R.layout.myadvs, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.textView233);
            txtTitle.setTypeface(font1);
            TextView txtAddress = (TextView) rowView.findViewById(R.id.textView235);
            txtAddress.setTypeface(font1);
            TextView txtPrice = (TextView) rowView.findViewById(R.id.textView236);
            txtPrice.setTypeface(font1);
            TextView txtDate = (TextView) rowView.findViewById(R.id.textView237);
            txtDate.setTypeface(font1);
            TextView txtYear = (TextView) rowView.findViewById(R.id.textView238);
            txtYear.setTypeface(font1);
            TextView txtFunction = (TextView) rowView.findViewById(R.id.textView239);
            txtFunction.setTypeface(font1);
            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView6);

            txtTitle.setText("عنوان: " + title.get(position));
            txtAddress.setText("آدرس: " + address.get(position));
            txtDate.setText("تاریخ ایجاد: " + date.get(position));
            // A price of exactly "0" is shown as a negotiable label; any other value goes through
            // Helper.Seprator followed by the toman unit.
            if (price.get(position).equals("0")) {
                txtPrice.setText("توافقی");
            } else {
                txtPrice.setText("قیمت: " + Helper.Seprator(price.get(position)) + " تومان ");
            }
            txtYear.setText("سال ساخت: " + year.get(position));
            txtFunction.setText("کارکرد: " + functioncar.get(position));
            // The image file name is appended to the upload folder URL; no_image is shown while
            // loading and on failure.
            Picasso.with(getActivity()).load("https://app-backend.example/Files/UploadImagesAdvertisingMobile/" + img_address.get(position)).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);

            return rowView;
        }
    }
}

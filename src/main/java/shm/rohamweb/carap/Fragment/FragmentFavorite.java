package shm.rohamweb.carap.Fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Select_advs;

public class FragmentFavorite extends Fragment {
    View rootView;
    Typeface font1;
    ListView list;
    TextView textViewEmpty;
    SharedPreferences sp;
    String res = "", condition = "";
    ArrayList<String> id = new ArrayList<>(), title, date, price, img_address, address;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_favorite, container, false);
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        TextView textViewTitle = rootView.findViewById(R.id.textView510);
        textViewTitle.setTypeface(font1);
        textViewEmpty = rootView.findViewById(R.id.textView511);
        textViewEmpty.setTypeface(font1);
        list = rootView.findViewById(R.id.listView_fav);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                Intent intent = new Intent(getActivity(), Select_advs.class);
                intent.putExtra("ID", id.get(position));
                intent.putExtra("TIME", date.get(position));
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        sp = getActivity().getApplicationContext().getSharedPreferences("Favorite", 0);
        Set<String> fav = sp.getStringSet("fav", new HashSet<String>());
        if (fav.isEmpty()) {
            textViewEmpty.setVisibility(View.VISIBLE);
            list.setVisibility(View.GONE);
        } else {
            textViewEmpty.setVisibility(View.GONE);
            list.setVisibility(View.VISIBLE);
            condition = "ID IN (" + TextUtils.join(",", fav) + ")";
            new get_data().execute();
        }
    }

    public class get_data extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");
                URL url = new URL("https://app-backend.example/api/webservice.php?request=get_all_data&table=Advertisings&condition=" + URLEncoder.encode(condition, "utf8") + "&sort=ID%20DESC");
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
            } catch (Exception e) {
                res = e.toString();
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("favorite", res);
            id = new ArrayList<>();
            title = new ArrayList<>();
            date = new ArrayList<>();
            price = new ArrayList<>();
            img_address = new ArrayList<>();
            address = new ArrayList<>();
            try {
                JSONArray jsonarray = new JSONArray(res);
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject item = jsonarray.getJSONObject(i);
                    id.add(item.getString("ID"));
                    title.add(item.getString("Title"));
                    date.add(item.getString("DateCreateFa"));
                    price.add(item.getString("Price"));
                    img_address.add(item.getString("Image"));
                    address.add(item.getString("Address"));
                }
                list.setAdapter(new CustomList(getActivity(), title));
            } catch (JSONException e) {
                e.printStackTrace();
            }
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
            View rowView = context.getLayoutInflater().inflate(R.layout.myadvs, null, true);
            TextView txtTitle = rowView.findViewById(R.id.textView233);
            txtTitle.setTypeface(font1);
            TextView txtAddress = rowView.findViewById(R.id.textView235);
            txtAddress.setTypeface(font1);
            TextView txtPrice = rowView.findViewById(R.id.textView236);
            txtPrice.setTypeface(font1);
            TextView txtDate = rowView.findViewById(R.id.textView237);
            txtDate.setTypeface(font1);
            ImageView imageView = rowView.findViewById(R.id.imageView6);
            txtTitle.setText("عنوان: " + title.get(position));
            txtAddress.setText("آدرس: " + address.get(position));
            txtDate.setText("تاریخ ایجاد: " + date.get(position));
            if (price.get(position).equals("0")) {
                txtPrice.setText("توافقی");
            } else {
                txtPrice.setText("قیمت: " + price.get(position) + " تومان ");
            }
            Picasso.with(getActivity()).load("https://app-backend.example/Files/UploadImagesAdvertisingMobile/" + img_address.get(position)).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
            return rowView;
        }
    }
}

/*
 * Shows one advertisement, chosen by the ID and TIME intent extras, and lets the user toggle it in
 * a favorites set stored on the device. The creation time is shown straight from the extra, and
 * the favorite label is set from the Favorite preferences. get_data fetches the row by ID in the
 * background and, when it returns, fills the text views and loads the image.
 */
package shm.rohamweb.carap;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class Select_advs extends AppCompatActivity {
    TextView txtTitle, txtPrice, txtFunction, txtAddress, txtDesc, txtDate, txtFav;
    ImageView imageView;
    SharedPreferences sp;
    String res = "", str_id = "", str_time = "";
    Typeface font1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_advs);
        // ID is both the server lookup key and the entry stored in favorites; TIME is only
        // displayed.
        str_id = getIntent().getStringExtra("ID");
        str_time = getIntent().getStringExtra("TIME");
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        imageView = (ImageView) findViewById(R.id.imageView500);
        txtTitle = (TextView) findViewById(R.id.textView520);
        txtTitle.setTypeface(font1);
        txtPrice = (TextView) findViewById(R.id.textView521);
        txtPrice.setTypeface(font1);
        txtFunction = (TextView) findViewById(R.id.textView522);
        txtFunction.setTypeface(font1);
        txtAddress = (TextView) findViewById(R.id.textView523);
        txtAddress.setTypeface(font1);
        txtDesc = (TextView) findViewById(R.id.textView524);
        txtDesc.setTypeface(font1);
        txtDate = (TextView) findViewById(R.id.textView525);
        txtDate.setTypeface(font1);
        txtDate.setText("تاریخ ایجاد: " + str_time);
        txtFav = (TextView) findViewById(R.id.textView526);
        txtFav.setTypeface(font1);

        // Favorites are a string set under "fav" in the Favorite preferences, read by show_fav and
        // changed by the click handler.
        sp = getApplicationContext().getSharedPreferences("Favorite", MODE_PRIVATE);
        show_fav();
        txtFav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Works on a copy because Android forbids changing the set returned by
                // getStringSet in place; edits made to it directly are not reliably saved.
                Set<String> fav = new HashSet<>(sp.getStringSet("fav", new HashSet<String>()));
                if (fav.contains(str_id)) {
                    fav.remove(str_id);
                } else {
                    fav.add(str_id);
                }
                // commit writes synchronously, so show_fav and any screen opened next read the
                // updated set.
                sp.edit().putStringSet("fav", fav).commit();
                show_fav();
            }
        });
        new get_data().execute();
    }

    void show_fav() {
        // If the ID is already a favorite the label offers removal; otherwise it offers adding.
        if (sp.getStringSet("fav", new HashSet<String>()).contains(str_id)) {
            txtFav.setText("حذف از علاقه مندی ها");
        } else {
            txtFav.setText("افزودن به علاقه مندی ها");
        }
    }

    public class get_data extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            res = Helper.post("https://app-backend.example/api/webservice.php?request=get_all_data&table=Advertisings&condition=ID=" + str_id, "");
            if (res.length() > 0) {
                // Drops the first character of the reply before it is parsed as a JSON array. The
                // result is kept in the res field for onPostExecute.
                res = res.substring(1, res.length());
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("select_advs", res);
            try {
                // Only the first row is used. An empty array or an unparsable reply throws
                // JSONException and leaves the fields unfilled.
                JSONObject item = new JSONArray(res).getJSONObject(0);
                txtTitle.setText(item.getString("Title"));
                // A price of exactly "0" shows the negotiable label instead of an amount, which
                // the tests check.
                if (item.getString("Price").equals("0")) {
                    txtPrice.setText("توافقی");
                } else {
                    txtPrice.setText("قیمت: " + item.getString("Price") + " تومان ");
                }
                txtFunction.setText("کارکرد: " + item.getString("FunctionCar") + " کیلومتر");
                txtAddress.setText("آدرس: " + item.getString("Address"));
                txtDesc.setText(item.getString("Description"));
                // The no_image drawable is shown while the image loads and also when loading
                // fails.
                Picasso.with(Select_advs.this).load("https://app-backend.example/Files/UploadImagesAdvertisingMobile/" + item.getString("Image")).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}

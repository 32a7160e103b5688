/*
 * Shows the details of one leasing offer with a custom font and lets the user go back or open
 * Sabt_leasing. The nested get_data task posts to a web service off the main thread and stores the
 * body in the shared res field. When it completes it calls set_jason on the main thread, which
 * parses res into parallel lists, sets f_json, and on success calls set_data to fill the text
 * views and load an image from the first list entries. installing must run before click and
 * set_data, since both use the views it looks up.
 */
package shm.rohamweb.carap;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Select_leasing extends AppCompatActivity {

    Typeface font1;
    Button btn_sabt;
    RelativeLayout rv_back;
    TextView txt_price,txt_pishpardakht,txt_tedadaghsat,txt_mablaghaghsat,txt_vaziat,txt_desc;
    String res = "";
    boolean f_json = false;
    ImageView img;
    private ArrayList<String> price,pishpardakht,tedadghsat,mablaghghest,vaziat,desc,pic,id_leasing;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.select_leasing);
        // installing runs first because click attaches listeners to btn_sabt and rv_back, which
        // stay null until installing finds them.
        installing();
        click();
    }

    void installing()
    {
        // The typeface is loaded once from assets and reused for every label, value field and the
        // button.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        ((TextView) findViewById(R.id.textView24)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView248)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView249)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView251)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView252)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView253)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView258)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView260)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView262)).setTypeface(font1);
        ((TextView) findViewById(R.id.textView265)).setTypeface(font1);

        // Value fields start empty and keep that state until set_data fills them from a parsed
        // response.
        txt_price = findViewById(R.id.textView257);
        txt_price.setTypeface(font1);
        txt_price.setText("");

        txt_pishpardakht = findViewById(R.id.textView259);
        txt_pishpardakht.setTypeface(font1);
        txt_pishpardakht.setText("");

        txt_tedadaghsat = findViewById(R.id.textView261);
        txt_tedadaghsat.setTypeface(font1);
        txt_tedadaghsat.setText("");

        txt_mablaghaghsat = findViewById(R.id.textView263);
        txt_mablaghaghsat.setTypeface(font1);
        txt_mablaghaghsat.setText("");

        txt_vaziat = findViewById(R.id.textView264);
        txt_vaziat.setTypeface(font1);
        txt_vaziat.setText("");

        txt_desc = findViewById(R.id.textView266);
        txt_desc.setTypeface(font1);
        txt_desc.setText("");

        btn_sabt = findViewById(R.id.button14);
        btn_sabt.setTypeface(font1);

        img = findViewById(R.id.imageView81);

        rv_back = findViewById(R.id.rv_search);

        // Resolves the theme's selectableItemBackground attribute to a drawable resource id so the
        // back area shows the standard touch feedback; getResourceId falls back to 0 if the
        // attribute is not defined.
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray typedArray = obtainStyledAttributes(attrs);
        int backgroundResource = typedArray.getResourceId(0, 0);
        // The TypedArray must be recycled after reading; the resource id read from it stays valid
        // afterwards.
        typedArray.recycle();

        rv_back.setBackgroundResource(backgroundResource);

    }

    void click()
    {
        rv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen and returns to the previous one on the back stack.
                finish();
            }
        });

        btn_sabt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Sabt_leasing without extras, so it receives nothing about the offer shown
                // here.
                Intent intent = new Intent(Select_leasing.this,Sabt_leasing.class);
                startActivity(intent);
            }
        });
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which is checked before
        // asking for the connection state; a network that is still connecting counts as online.
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and writes res, and onPostExecute runs
     * on the UI thread afterwards, so set_jason reads res only after the download has finished or
     * failed.
     */
    public class get_data extends AsyncTask {

        public Object doInBackground(Object... arg0)
        {
            try{
                String data = "";
                // Encoding two empty strings yields an empty body, so the request sends no form
                // parameters and all request options come from the query string.
                data += URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");
                URL url = new URL("https://app.example/api/webservice.php?request=get_advs&limit=25&offset=");
                URLConnection conn = url.openConnection();
                // setDoOutput makes the connection send a request body, which for HTTP turns the
                // request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the server response

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while((line = reader.readLine()) != null)
                {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

                res = sb.toString();

                // Drops the first character of the body before parsing, so a body "xAB" becomes
                // "AB"; the length check keeps an empty body away from substring, which would
                // throw on it.
                if(res.length()>0) {
                    res = res.substring(1, res.length());
                }


            }
            catch(Exception ex)
            {
                // On any failure res holds the exception text instead of JSON, so the parse in
                // set_jason fails and the views stay empty.
                res = ex.toString();
            }
            // onPostExecute ignores this return value; the result travels through res instead.
            return "";
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        protected void onPostExecute(Object result)  {
            super.onPostExecute(result);
            // Runs on the UI thread, so set_jason and set_data may update views directly.
            set_jason();
        }
    }

    void set_jason()
    {
        // Lists are rebuilt on each call so a new response replaces entries from an earlier one;
        // entry i of every list comes from array element i.
        id_leasing = new ArrayList<String>();
        price = new ArrayList<String>();
        pishpardakht = new ArrayList<String>();
        mablaghghest = new ArrayList<String>();
        tedadghsat = new ArrayList<String>();
        desc = new ArrayList<String>();
        vaziat = new ArrayList<String>();
        pic = new ArrayList<String>();

        try {
            JSONArray jsonArray = new JSONArray(res);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);


                id_leasing.add(jsonObject.getString("ID"));
                price.add(jsonObject.getString("ID"));
                pishpardakht.add(jsonObject.getString("ID"));
                mablaghghest.add(jsonObject.getString("ID"));
                tedadghsat.add(jsonObject.getString("ID"));
                desc.add(jsonObject.getString("ID"));
                vaziat.add(jsonObject.getString("ID"));
                pic.add(jsonObject.getString("ID"));

                f_json = true;
            }
        } catch (JSONException e) {

            // A parse failure, including a res that is not a JSON array, leaves f_json false so
            // set_data is skipped and the views keep their current text.
            f_json = false;
            e.printStackTrace();
        }

        if(f_json)
        {
            set_data();
        }
    }

    void set_data()
    {
        // Only index 0 of each list is shown, so the lists must be non-empty when this runs.
        txt_price.setText(price.get(0));
        txt_pishpardakht.setText(pishpardakht.get(0));
        txt_tedadaghsat.setText(tedadghsat.get(0));
        txt_mablaghaghsat.setText(mablaghghest.get(0));
        txt_vaziat.setText(vaziat.get(0));
        txt_desc.setText(desc.get(0));

        // Picasso loads the image asynchronously using the file name from pic, showing no_image
        // while loading and if the load fails.
        Picasso.with(Select_leasing.this)
                .load("https://app.example/Files/UploadImagesAdvertising/" + pic.get(0))
                .placeholder(R.drawable.no_image)
                .error(R.drawable.no_image)
                .into(img);
    }

    @Override
    public void onBackPressed()
    {
        // Back finishes the activity, the same as tapping rv_back.
        finish();
    }

}

/*
 * Activity for requesting an expert price assessment of a car, open only after Login.required
 * allows it. It loads the brand list on start; choosing a brand reloads the car-name list for that
 * brand through the same GET_Data helper. The send button needs both a brand and a car name, then
 * send_data posts the form to the UndergraduatePrices table. The post includes the stored phone
 * and pass and today's date in the Persian calendar. A reply starting with "1-" closes the screen.
 */
package shm.rohamweb.carap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shm.rohamweb.carap.Example.ExampleCompanyName;

public class Karshenasi_price extends AppCompatActivity {
    Typeface font1;
    TextView textViewBrand, textViewCarName;
    EditText editTextYear, editTextFunction, editTextDesc, editTextEmail;
    Button btnSend;
    ProgressDialog dialog = null;

    ArrayList<String> arrCompanyId = new ArrayList<>(), arrCompanyName = new ArrayList<>(),
            arrCarNameId = new ArrayList<>(), arrCarName = new ArrayList<>();
    /**
     * data_fa holds today's Persian date set in onCreate; res carries the server reply from
     * send_data to onPostExecute.
     */
    String strCompany = "", strCarName = "", strYear = "", strFunction = "", strDesc = "", strEmail = "", data_fa = "", res = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When Login.required returns true, onCreate stops before the layout, click handlers and
        // requests are set up.
        if (Login.required(this)) {
            return;
        }
        setContentView(R.layout.activity_karshenasi_price);

        installing();
        onClick();

        // Converts today's Gregorian year, month and day to the Persian calendar; dashes in
        // roozh's string form become slashes, so Y-M-D becomes Y/M/D.
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())),
                Integer.parseInt(new SimpleDateFormat("MM").format(new Date())),
                Integer.parseInt(new SimpleDateFormat("dd").format(new Date())));
        data_fa = ("" + roozh).replace("-", "/");

        // Fills the brand lists asynchronously; until the reply arrives the brand picker shows no
        // items.
        GET_Data("https://app-backend.example/api/webservice.php?request=get_all_data&table=Companies&condition=ViewState=1&sort=indexcunter", arrCompanyId, arrCompanyName);
    }

    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        TextView textViewTitle = (TextView) findViewById(R.id.textView410);
        textViewTitle.setTypeface(font1);
        textViewBrand = (TextView) findViewById(R.id.textView411);
        textViewBrand.setTypeface(font1);
        textViewCarName = (TextView) findViewById(R.id.textView412);
        textViewCarName.setTypeface(font1);
        editTextYear = (EditText) findViewById(R.id.editText45);
        editTextYear.setTypeface(font1);
        editTextFunction = (EditText) findViewById(R.id.editText46);
        editTextFunction.setTypeface(font1);
        editTextDesc = (EditText) findViewById(R.id.editText47);
        editTextDesc.setTypeface(font1);
        editTextEmail = (EditText) findViewById(R.id.editText48);
        editTextEmail.setTypeface(font1);
        btnSend = (Button) findViewById(R.id.button45);
        btnSend.setTypeface(font1);
    }

    void onClick() {
        textViewBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Karshenasi_price.this);
                // The picker shows the names present at the moment of the click, so an empty list
                // gives an empty dialog.
                builder.setItems(arrCompanyName.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        strCompany = arrCompanyName.get(which);
                        textViewBrand.setText(strCompany);
                        // A new brand clears the old car name and reloads the car list with that
                        // brand's id at the same index.
                        strCarName = "";
                        textViewCarName.setText("");
                        GET_Data("https://app-backend.example/api/webservice.php?request=get_all_data&table=CarNames&condition=Company_ID=" + arrCompanyId.get(which) + "%20and%20ViewState=1&sort=indexcunter", arrCarNameId, arrCarName);
                    }
                });
                builder.show();
            }
        });

        textViewCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(Karshenasi_price.this);
                builder.setItems(arrCarName.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        strCarName = arrCarName.get(which);
                        textViewCarName.setText(strCarName);
                    }
                });
                builder.show();
            }
        });

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only brand and car name are required; year, distance, description and email may
                // be empty.
                if (strCompany.length() > 0 && strCarName.length() > 0) {
                    strYear = editTextYear.getText().toString();
                    strFunction = editTextFunction.getText().toString();
                    strDesc = editTextDesc.getText().toString();
                    strEmail = editTextEmail.getText().toString();
                    dialog = ProgressDialog.show(Karshenasi_price.this, "", "ارسال اطلاعات ...", true);
                    dialog.setCancelable(true);
                    new send_data().execute();
                } else {
                    Toast.makeText(Karshenasi_price.this, "برند و نام خودرو را انتخاب نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // The search bar here simply closes the activity.
        RelativeLayout rv_search = (RelativeLayout) findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Fetches a JSON array and refills the given id and name lists in place on the UI thread; both
     * brand and car-name replies are parsed as ExampleCompanyName using getID and getNameFa.
     */
    void GET_Data(String strUrl, final ArrayList<String> arrId, final ArrayList<String> arrName) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url(strUrl)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failure is only logged, and the lists keep their previous contents.
                Log.wtf("GET_Data_onFailure", "" + e);
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Gson gson = new GsonBuilder().create();
                            // Parsing happens before the clear, so a malformed reply leaves the
                            // old entries intact.
                            List<ExampleCompanyName> list = Arrays.asList(gson.fromJson(myResponse, ExampleCompanyName[].class));
                            arrId.clear();
                            arrName.clear();
                            for (int i = 0; i < list.size(); i++) {
                                arrId.add(list.get(i).getID());
                                arrName.add(list.get(i).getNameFa());
                            }
                        } catch (Exception e) {
                            Log.wtf("error_GET_Data", "" + e);
                        }
                    }
                });
            }
        });
    }

    /**
     * Posts the assessment form off the UI thread and reports the outcome from onPostExecute.
     */
    public class send_data extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // The phone comes from the "Register" preferences and the pass from "passForm";
                // missing keys are sent as empty strings.
                SharedPreferences sp = getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
                SharedPreferences spPass = getApplicationContext().getSharedPreferences("passForm", MODE_PRIVATE);
                // Each field is URL-encoded and prefixed with "&", so the body begins with "&".
                String data = "&" + URLEncoder.encode("table", "utf8") + "=" + URLEncoder.encode("UndergraduatePrices", "utf8");
                data += "&" + URLEncoder.encode("PhoneNumber", "utf8") + "=" + URLEncoder.encode(sp.getString("phone", ""), "utf8");
                data += "&" + URLEncoder.encode("PassMoshavere", "utf8") + "=" + URLEncoder.encode(spPass.getString("pass", ""), "utf8");
                // The car name is sent twice, as both Title and CarName.
                data += "&" + URLEncoder.encode("Title", "utf8") + "=" + URLEncoder.encode(strCarName, "utf8");
                data += "&" + URLEncoder.encode("Company", "utf8") + "=" + URLEncoder.encode(strCompany, "utf8");
                data += "&" + URLEncoder.encode("CarName", "utf8") + "=" + URLEncoder.encode(strCarName, "utf8");
                data += "&" + URLEncoder.encode("Year", "utf8") + "=" + URLEncoder.encode(strYear, "utf8");
                data += "&" + URLEncoder.encode("FunctionCarString", "utf8") + "=" + URLEncoder.encode(strFunction, "utf8");
                data += "&" + URLEncoder.encode("Description", "utf8") + "=" + URLEncoder.encode(strDesc, "utf8");
                data += "&" + URLEncoder.encode("Email", "utf8") + "=" + URLEncoder.encode(strEmail, "utf8");
                data += "&" + URLEncoder.encode("DateCreateFa", "utf8") + "=" + URLEncoder.encode(data_fa, "utf8");

                res = Helper.post("https://app-backend.example/api/webservice.php?request=insert", data);
            } catch (Exception e) {
                // The exception text is kept in res; it does not start with "1-", so the error
                // toast is shown.
                res = e.toString();
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            Log.i("send karshenasi", res);
            dialog.dismiss();
            // Only a reply starting with "1-" counts as success and closes the screen; anything
            // else keeps the form for another try.
            if (res.startsWith("1-")) {
                Toast.makeText(Karshenasi_price.this, "درخواست شما با موفقیت ثبت شد", Toast.LENGTH_SHORT).show();
                finish();
            } else {
                Toast.makeText(Karshenasi_price.this, "خطا در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
            }
        }
    }
}

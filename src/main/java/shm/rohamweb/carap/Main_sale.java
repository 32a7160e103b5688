/*
 * Lets a logged-in user post a car advertisement. onCreate checks the login, sets up the form and
 * fetches the company list. Choosing a brand then fetches that brand's car names. Both replies go
 * through get_data into loaded(), which refills the id/name list pairs and updates the labels via
 * show_names. The send button checks for a title and encodes the form, the user id and the Persian
 * creation date into data. send_advs posts it and, on success, opens the account screen.
 */
package shm.rohamweb.carap;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class Main_sale extends AppCompatActivity {
    TextView txtHeader, txtBrand, txtCar;
    EditText edtTitle, edtYear, edtPrice, edtFunction, edtAddress, edtDesc;
    Button btnSend;
    SharedPreferences sp;
    Typeface font1;
    ProgressDialog dialog = null;
    /**
     * request names the web-service action that send_advs posts to. str_extra holds the user and
     * date parameters, built once in onCreate and appended to every submission. data is the form
     * body, rebuilt on each send click.
     */
    String request = "insert", str_extra = "", str_company_id = "", str_carname_id = "", data = "";
    /**
     * Parallel lists: position i of an id list matches position i of its name list, so a dialog's
     * clicked position picks the id directly.
     */
    ArrayList<String> id_Companies = new ArrayList<>(), NameFa_Companies = new ArrayList<>();
    ArrayList<String> id_CarNames = new ArrayList<>(), NameFa_CarNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sp = getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
        // Runs before setContentView. When it redirects to Login this activity is already
        // finishing, so returning skips building the views and starting the company request.
        if (Login.required(this)) {
            return;
        }
        setContentView(R.layout.activity_main_sale);
        installing();
        Roozh roozh = new Roozh();
        // Converts today's Gregorian year, month and day to the Persian calendar. Roozh prints
        // yyyy-MM-dd with zero padding, so 1403-1-5 becomes "1403-01-05" and then "1403/01/05"
        // after the replace.
        roozh.GregorianToPersian(Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date())),
                Integer.parseInt(new SimpleDateFormat("MM").format(new Date())),
                Integer.parseInt(new SimpleDateFormat("dd").format(new Date())));
        String data_fa = ("" + roozh).replace("-", "/");
        // User_ID comes from the saved login, and an absent value is sent as an empty string.
        str_extra = "&User_ID=" + Uri.encode(sp.getString("user_id", "")) + "&DateCreateFa=" + Uri.encode(data_fa);
        // Loads the brand list first; car names are requested only after a brand is chosen.
        new get_data().execute("Companies", "ViewState=1");
    }

    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        txtHeader = (TextView) findViewById(R.id.textView530);
        txtHeader.setTypeface(font1);
        txtBrand = (TextView) findViewById(R.id.textView531);
        txtBrand.setTypeface(font1);
        txtCar = (TextView) findViewById(R.id.textView532);
        txtCar.setTypeface(font1);
        edtTitle = (EditText) findViewById(R.id.editText530);
        edtTitle.setTypeface(font1);
        edtYear = (EditText) findViewById(R.id.editText531);
        edtYear.setTypeface(font1);
        edtPrice = (EditText) findViewById(R.id.editText532);
        edtPrice.setTypeface(font1);
        edtFunction = (EditText) findViewById(R.id.editText533);
        edtFunction.setTypeface(font1);
        edtAddress = (EditText) findViewById(R.id.editText534);
        edtAddress.setTypeface(font1);
        edtDesc = (EditText) findViewById(R.id.editText535);
        edtDesc.setTypeface(font1);
        btnSend = (Button) findViewById(R.id.button530);
        btnSend.setTypeface(font1);

        txtBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is built from whatever names are present when tapped, so before the
                // Companies reply arrives it has no items.
                new AlertDialog.Builder(Main_sale.this).setItems(NameFa_Companies.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        str_company_id = id_Companies.get(which);
                        // Changing brand invalidates the car choice. The car label is cleared here
                        // because show_names only writes a label when it finds the id.
                        str_carname_id = "";
                        txtCar.setText("");
                        show_names();
                        // Requests only the visible car names of the chosen brand. loaded()
                        // replaces the car lists when the reply arrives.
                        new get_data().execute("CarNames", "Company_ID=" + str_company_id + " and ViewState=1");
                    }
                }).show();
            }
        });
        txtCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(Main_sale.this).setItems(NameFa_CarNames.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        str_carname_id = id_CarNames.get(which);
                        show_names();
                    }
                }).show();
            }
        });
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the title is required; brand, car and the other fields are sent even when
                // empty.
                if (edtTitle.getText().toString().trim().length() == 0) {
                    Toast.makeText(Main_sale.this, "عنوان آگهی را وارد نمایید", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Each value is URL-encoded before being joined into the form body, and the year,
                // price and mileage fields pass through Helper.StrtoNumber first.
                data = "table=Advertisings" + str_extra
                        + "&Company_ID=" + Uri.encode(str_company_id)
                        + "&CarName_ID=" + Uri.encode(str_carname_id)
                        + "&Title=" + Uri.encode(edtTitle.getText().toString())
                        + "&Year=" + Uri.encode(Helper.StrtoNumber(edtYear.getText().toString()))
                        + "&Price=" + Uri.encode(Helper.StrtoNumber(edtPrice.getText().toString()))
                        + "&FunctionCar=" + Uri.encode(Helper.StrtoNumber(edtFunction.getText().toString()))
                        + "&Address=" + Uri.encode(edtAddress.getText().toString())
                        + "&Description=" + Uri.encode(edtDesc.getText().toString());
                dialog = ProgressDialog.show(Main_sale.this, "", "ارسال اطلاعات ...", true);
                // Cancelling only hides the spinner. The request keeps running, and its result is
                // still handled in send_advs.
                dialog.setCancelable(true);
                new send_advs().execute();
            }
        });
    }

    void show_names() {
        // indexOf gives -1 for an unknown or cleared id, which leaves that label unchanged.
        int i = id_Companies.indexOf(str_company_id);
        if (i >= 0) txtBrand.setText(NameFa_Companies.get(i));
        i = id_CarNames.indexOf(str_carname_id);
        if (i >= 0) txtCar.setText(NameFa_CarNames.get(i));
    }

    void loaded(String table, JSONArray jsonArray) throws JSONException {
        if (table.equals("Companies")) {
            // Each reply replaces the whole list pair, so ids and names keep matching positions.
            id_Companies = new ArrayList<>();
            NameFa_Companies = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                id_Companies.add(jsonArray.getJSONObject(i).getString("ID"));
                NameFa_Companies.add(jsonArray.getJSONObject(i).getString("NameFa"));
            }
        }
        if (table.equals("CarNames")) {
            id_CarNames = new ArrayList<>();
            NameFa_CarNames = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                id_CarNames.add(jsonArray.getJSONObject(i).getString("ID"));
                NameFa_CarNames.add(jsonArray.getJSONObject(i).getString("NameFa"));
            }
        }
        // Refreshes the labels in case an id was chosen before its list arrived.
        show_names();
    }

    /**
     * Uses one instance per request: params[0] is the table name, and params[1] is the raw filter
     * condition, which is URL-encoded. The table is remembered for onPostExecute.
     */
    public class get_data extends AsyncTask<String, Void, String> {
        String table;

        @Override
        protected String doInBackground(String... params) {
            table = params[0];
            String res = Helper.post("https://app-backend.example/api/webservice.php?request=get_all_data&table=" + table
                    + "&condition=" + Uri.encode(params[1]) + "&sort=ID", "");
            // The first character of a non-empty reply is dropped before parsing. An empty reply
            // is passed on unchanged and then fails JSON parsing.
            return res.length() > 0 ? res.substring(1) : res;
        }

        @Override
        protected void onPostExecute(String res) {
            Log.i(table, res);
            try {
                loaded(table, new JSONArray(res));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    public class send_advs extends AsyncTask<Object, Void, String> {
        @Override
        protected String doInBackground(Object... params) {
            // Posts the body built by the send button; request selects the insert action.
            return Helper.post("https://app-backend.example/api/webservice.php?request=" + request, data);
        }

        @Override
        protected void onPostExecute(String res) {
            Log.i(request, res);
            dialog.dismiss();
            // A reply starting with "1" counts as success. Any other reply, including an empty
            // one, keeps the form open and shows an error toast.
            if (!res.startsWith("1")) {
                Toast.makeText(Main_sale.this, "خطا در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(Main_sale.this, "آگهی شما با موفقیت ثبت شد", Toast.LENGTH_LONG).show();
            // On success this screen is finished, so Back does not return to the filled form.
            startActivity(new Intent(Main_sale.this, Myaccunt.class));
            finish();
        }
    }
}

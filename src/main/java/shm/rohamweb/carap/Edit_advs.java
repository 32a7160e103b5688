/*
 * Turns the ad form inherited from Main_sale into an edit screen for one existing ad, identified
 * by the "ID" intent extra. onCreate relabels the header and send button, switches the request to
 * "update" with an ID condition, and fetches that ad's row. When the row arrives, loaded fills the
 * form fields, keeps the company and car-name ids, and then requests the car names for that
 * company. Every result is still passed on to the parent's loaded.
 */
package shm.rohamweb.carap;

import android.net.Uri;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Edit_advs extends Main_sale {
    String str_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the parent's setup has already finished the activity, stop before reading the intent
        // or starting any request.
        if (isFinishing()) return;
        str_id = getIntent().getStringExtra("ID");
        txtHeader.setText("ویرایش آگهی");
        btnSend.setText("ثبت تغییرات");
        request = "update";
        // The condition is URL-encoded as a whole, so for ID 5 the extra becomes
        // "&condition=ID%3D5".
        str_extra = "&condition=" + Uri.encode("ID=" + str_id);
        new get_data().execute("Advertisings", "ID=" + str_id);
    }

    @Override
    void loaded(String table, JSONArray jsonArray) throws JSONException {
        // Only the "Advertisings" result fills the form; other tables, such as the CarNames reply,
        // go straight to the parent.
        if (table.equals("Advertisings")) {
            // Only the first row is used; an empty array makes getJSONObject throw JSONException
            // to the caller.
            JSONObject item = jsonArray.getJSONObject(0);
            edtTitle.setText(item.getString("Title"));
            edtYear.setText(item.getString("Year"));
            edtPrice.setText(item.getString("Price"));
            edtFunction.setText(item.getString("FunctionCar"));
            edtAddress.setText(item.getString("Address"));
            edtDesc.setText(item.getString("Description"));
            str_company_id = item.getString("Company_ID");
            str_carname_id = item.getString("CarName_ID");
            new get_data().execute("CarNames", "Company_ID=" + str_company_id + " and ViewState=1");
        }
        // Called for every table, including Advertisings, so the parent still handles the rows
        // that were filled in here.
        super.loaded(table, jsonArray);
    }
}

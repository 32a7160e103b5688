/*
 * Shows one priced car record from a web service as a two-column grid of label and value text
 * views. onCreateView inflates the layout, applies one font and column widths to the views, reads
 * the record id from the arguments, shows a cancellable progress dialog and starts GET_Data.
 * GET_Data sends the request asynchronously with OkHttp. Its callback moves to the UI thread,
 * parses the JSON array, fills the value views from the first record and builds a part-by-part
 * paint and replacement summary from a nested field. The fields rootView, font1, w and strId are
 * written in onCreateView and its helpers and later read by that callback.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shm.rohamweb.carap.R;

public class FragmentPricingDetails extends Fragment {

    /**
     * Root of the inflated layout. Every findViewById in this class, including those in the
     * response callback, searches under it, so it must be set before installing and
     * installingValues run.
     */
    View rootView;

    Typeface font1;
    /**
     * Created in onCreateView just before GET_Data enqueues the request, so it is already non-null
     * when either network callback dismisses it.
     */
    ProgressDialog progressDialog = null;
    Context mContext;
    MyAdapter mAdapter;
    StaggeredGridLayoutManager mGridLayoutManager;
    RecyclerView mRecyclerView;

    /**
     * Screen height and width in pixels, set by installing. Labels get w / 3 and values get w - w
     * / 3, so the two columns always add up to exactly w: w = 1080 gives 360 + 720, and w = 1081
     * gives 360 + 721.
     */
    int h, w;

    /**
     * Record id taken from the "id" argument. It is appended to the request URL and to both report
     * URLs, so it must be read before GET_Data builds the request.
     */
    String strId = "";

    /**
     * Returns rootView at once while the data loads in the background. The catch only covers the
     * IOException in GET_Data's signature. Network errors arrive later in onFailure, because
     * enqueue does not block.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_details, container, false);
        mContext = getActivity();

        // installing must run before installingValues, because installingValues reads w and font1, which
        // installing sets.
        installing();
        installingValues();
        onClick();

        // Bundle.getString returns null when the key is absent, and concatenating null into the
        // URL produces the text "null".
        strId = getArguments().getString("id");

        // The third argument makes the dialog indeterminate. Making it cancellable lets the user
        // dismiss it, but that does not cancel the request: the callback still runs and fills the
        // views.
        progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
        progressDialog.setCancelable(true);
        try {
            GET_Data();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Loads the shared font, records the screen size and styles the label column: textView321 plus
     * the odd ids 373 to 401. Each odd label except 321 gets a width of one third of the screen.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        // The metrics are read again on every onCreateView, so a view recreated after rotation
        // uses the new width.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        h = displaymetrics.heightPixels;
        w = displaymetrics.widthPixels;

        TextView tx321 = (TextView) rootView.findViewById(R.id.textView321);
        tx321.setTypeface(font1);
        TextView tx373 = (TextView) rootView.findViewById(R.id.textView373);
        tx373.setTypeface(font1);
        TextView tx375 = (TextView) rootView.findViewById(R.id.textView375);
        tx375.setTypeface(font1);
        TextView tx377 = (TextView) rootView.findViewById(R.id.textView377);
        tx377.setTypeface(font1);
        TextView tx379 = (TextView) rootView.findViewById(R.id.textView379);
        tx379.setTypeface(font1);
        TextView tx381 = (TextView) rootView.findViewById(R.id.textView381);
        tx381.setTypeface(font1);
        TextView tx383 = (TextView) rootView.findViewById(R.id.textView383);
        tx383.setTypeface(font1);
        TextView tx385 = (TextView) rootView.findViewById(R.id.textView385);
        tx385.setTypeface(font1);
        TextView tx387 = (TextView) rootView.findViewById(R.id.textView387);
        tx387.setTypeface(font1);
        TextView tx389 = (TextView) rootView.findViewById(R.id.textView389);
        tx389.setTypeface(font1);
        TextView tx391 = (TextView) rootView.findViewById(R.id.textView391);
        tx391.setTypeface(font1);
        TextView tx393 = (TextView) rootView.findViewById(R.id.textView393);
        tx393.setTypeface(font1);
        TextView tx395 = (TextView) rootView.findViewById(R.id.textView395);
        tx395.setTypeface(font1);
        TextView tx397 = (TextView) rootView.findViewById(R.id.textView397);
        tx397.setTypeface(font1);
        TextView tx399 = (TextView) rootView.findViewById(R.id.textView399);
        tx399.setTypeface(font1);
        TextView tx401 = (TextView) rootView.findViewById(R.id.textView401);
        tx401.setTypeface(font1);

        // Each width is written into the view's existing LayoutParams before the view is first
        // laid out, so it takes effect on the first layout pass without a separate requestLayout
        // call.
        tx373.getLayoutParams().width = w / 3;
        tx375.getLayoutParams().width = w / 3;
        tx377.getLayoutParams().width = w / 3;
        tx379.getLayoutParams().width = w / 3;
        tx381.getLayoutParams().width = w / 3;
        tx383.getLayoutParams().width = w / 3;
        tx385.getLayoutParams().width = w / 3;
        tx387.getLayoutParams().width = w / 3;
        tx389.getLayoutParams().width = w / 3;
        tx391.getLayoutParams().width = w / 3;
        tx393.getLayoutParams().width = w / 3;
        tx395.getLayoutParams().width = w / 3;
        tx397.getLayoutParams().width = w / 3;
        tx399.getLayoutParams().width = w / 3;
        tx401.getLayoutParams().width = w / 3;
    }

    /**
     * Styles the value column (the even ids 372 to 398, skipping 380) plus the description, price,
     * date heading and paint summary views, and gives the value views and views 400 and 409 the
     * remaining width.
     */
    void installingValues() {
        TextView tx372 = (TextView) rootView.findViewById(R.id.textView372);
        tx372.setTypeface(font1);
        TextView tx374 = (TextView) rootView.findViewById(R.id.textView374);
        tx374.setTypeface(font1);
        TextView tx376 = (TextView) rootView.findViewById(R.id.textView376);
        tx376.setTypeface(font1);
        TextView tx378 = (TextView) rootView.findViewById(R.id.textView378);
        tx378.setTypeface(font1);
        TextView tx382 = (TextView) rootView.findViewById(R.id.textView382);
        tx382.setTypeface(font1);
        TextView tx384 = (TextView) rootView.findViewById(R.id.textView384);
        tx384.setTypeface(font1);
        TextView tx386 = (TextView) rootView.findViewById(R.id.textView386);
        tx386.setTypeface(font1);
        TextView tx388 = (TextView) rootView.findViewById(R.id.textView388);
        tx388.setTypeface(font1);
        TextView tx390 = (TextView) rootView.findViewById(R.id.textView390);
        tx390.setTypeface(font1);
        TextView tx392 = (TextView) rootView.findViewById(R.id.textView392);
        tx392.setTypeface(font1);
        TextView tx394 = (TextView) rootView.findViewById(R.id.textView394);
        tx394.setTypeface(font1);
        TextView tx396 = (TextView) rootView.findViewById(R.id.textView396);
        tx396.setTypeface(font1);
        TextView tx398 = (TextView) rootView.findViewById(R.id.textView398);
        tx398.setTypeface(font1);


        TextView tx371 = (TextView) rootView.findViewById(R.id.textView371);
        tx371.setTypeface(font1);
        TextView tx400 = (TextView) rootView.findViewById(R.id.textView400);
        // The price is shown in bold. If the asset font has no bold face, Android simulates bold
        // from the regular face.
        tx400.setTypeface(font1, Typeface.BOLD);
        TextView tx329 = (TextView) rootView.findViewById(R.id.textView329);
        tx329.setTypeface(font1);
        TextView tx409 = (TextView) rootView.findViewById(R.id.textView409);
        tx409.setTypeface(font1);

        TextView tx429 = (TextView) rootView.findViewById(R.id.textView429);
        // The notice stays hidden until the response shows a PassMoshavere value of "0".
        tx429.setVisibility(View.GONE);

        // w - w / 3 is used instead of 2 * w / 3 so integer rounding never leaves a gap: w = 1081
        // gives 721 here and 360 for the label.
        tx372.getLayoutParams().width = w - (w / 3);
        tx374.getLayoutParams().width = w - (w / 3);
        tx376.getLayoutParams().width = w - (w / 3);
        tx378.getLayoutParams().width = w - (w / 3);
        tx382.getLayoutParams().width = w - (w / 3);
        tx384.getLayoutParams().width = w - (w / 3);
        tx386.getLayoutParams().width = w - (w / 3);
        tx388.getLayoutParams().width = w - (w / 3);
        tx390.getLayoutParams().width = w - (w / 3);
        tx392.getLayoutParams().width = w - (w / 3);
        tx394.getLayoutParams().width = w - (w / 3);
        tx396.getLayoutParams().width = w - (w / 3);
        tx398.getLayoutParams().width = w - (w / 3);
        tx400.getLayoutParams().width = w - (w / 3);
        tx409.getLayoutParams().width = w - (w / 3);

    }


    /**
     * Builds a client and a GET request for the record with id strId, then enqueues it and returns
     * without waiting. The results are handled only inside the Callback, which runs on an OkHttp
     * background thread.
     */
    void GET_Data() throws IOException {
        // A new client is built for each call. Connecting, writing and reading each have a
        // 15-second limit, and exceeding any of them ends in onFailure.
        final OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // No method is set on the builder, so this is a GET. The id is placed after
        // "condition=ID=" in the query string.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://pricing-service.example/api/webservice.php?request=get_single_karshenasi&condition=ID=" + strId)
                .build();

        // Neither callback runs on the main thread, so view work in onResponse is posted through
        // runOnUiThread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Covers connection errors and timeouts. It only logs and dismisses the dialog, so
                // the views keep their layout text, the notice stays hidden and button43 is never
                // made visible.
                Log.wtf("GET_Data_onFailure", "" + e);
                progressDialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();
                // This catch covers only failures while posting the Runnable, such as
                // getActivity() returning null once the fragment is detached. Exceptions thrown
                // inside run() happen later on the UI thread and are not caught here.
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Data", "https://pricing-service.example/api/webservice.php?request=get_single_karshenasi&condition=ID=" + strId);
                            Log.wtf("GET_Data", myResponse);

                            // The dialog is dismissed before parsing, so it closes even when the
                            // body is not valid JSON.
                            progressDialog.dismiss();

                            // Parallel lists with one per JSON key: index i in every list belongs
                            // to record i. Only index 0 is shown, apart from the three lists later
                            // turned into text whole.
                            final ArrayList<String> CompanyCars = new ArrayList<>();
                            final ArrayList<String> CarNameCars = new ArrayList<>();
                            final ArrayList<String> Years = new ArrayList<>();
                            final ArrayList<String> CarPaints = new ArrayList<>();
                            final ArrayList<String> Insurances = new ArrayList<>();
                            final ArrayList<String> FunctionCarStrings = new ArrayList<>();
                            final ArrayList<String> ChassisStatusAdvertisings = new ArrayList<>();
                            final ArrayList<String> TechnicalStatuss = new ArrayList<>();
                            final ArrayList<String> CorrosionAdvertisings = new ArrayList<>();


                            final ArrayList<String> FuelTypes = new ArrayList<>();
                            final ArrayList<String> CarSightings = new ArrayList<>();
                            final ArrayList<String> AdvertisingAccessoriess = new ArrayList<>();
                            final ArrayList<String> TiresStatuss = new ArrayList<>();
                            final ArrayList<String> Warrantys = new ArrayList<>();
                            final ArrayList<String> CarOptions = new ArrayList<>();
                            final ArrayList<String> DescriptionCaraps = new ArrayList<>();
                            final ArrayList<String> Prices = new ArrayList<>();
                            final ArrayList<String> DateCreateFas = new ArrayList<>();
                            final ArrayList<String> ColorStatusSelectedss = new ArrayList<>();
                            final ArrayList<String> PassMoshavereList = new ArrayList<>();

                            try {
                                // The body must be a top-level JSON array of objects. getString
                                // throws when a key is missing, which ends the loop part-way
                                // through a record. For example, if record 0 lacks "Year",
                                // CompanyCars and CarNameCars get one entry each and Years gets
                                // none. getString also turns numbers into text and JSON null into
                                // the text "null".
                                JSONArray array = new JSONArray(myResponse);
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    CompanyCars.add(object.getString("Company"));
                                    CarNameCars.add(object.getString("CarName"));
                                    Years.add(object.getString("Year"));
                                    CarPaints.add(object.getString("CarPaints"));
                                    Insurances.add(object.getString("Insurance"));
                                    FunctionCarStrings.add(object.getString("FunctionCarString"));
                                    ChassisStatusAdvertisings.add(object.getString("ChassisStatusAdvertisings"));
                                    TechnicalStatuss.add(object.getString("TechnicalStatus"));
                                    CorrosionAdvertisings.add(object.getString("CorrosionAdvertisings"));
                                    FuelTypes.add(object.getString("FuelType"));
                                    CarSightings.add(object.getString("CarSighting"));
                                    AdvertisingAccessoriess.add(object.getString("AdvertisingAccessories"));
                                    TiresStatuss.add(object.getString("TiresStatus"));
                                    Warrantys.add(object.getString("Warranty"));
                                    CarOptions.add(object.getString("CarOption"));
                                    DescriptionCaraps.add(object.getString("DescriptionCarap"));
                                    Prices.add(object.getString("Price"));
                                    DateCreateFas.add(object.getString("DateCreateFa"));
                                    ColorStatusSelectedss.add(object.getString("ColorStatusSelecteds"));
                                    // PassMoshavere is read last, so an entry here means every
                                    // earlier key of the same record was also read.
                                    PassMoshavereList.add(object.getString("PassMoshavere"));
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            // Views are looked up again from rootView because the ones found in
                            // installingValues were locals there.
                            TextView tx372 = (TextView) rootView.findViewById(R.id.textView372);
                            tx372.setTypeface(font1);
                            TextView tx374 = (TextView) rootView.findViewById(R.id.textView374);
                            tx374.setTypeface(font1);
                            TextView tx376 = (TextView) rootView.findViewById(R.id.textView376);
                            tx376.setTypeface(font1);
                            TextView tx378 = (TextView) rootView.findViewById(R.id.textView378);
                            tx378.setTypeface(font1);
                            TextView tx382 = (TextView) rootView.findViewById(R.id.textView382);
                            tx382.setTypeface(font1);
                            TextView tx384 = (TextView) rootView.findViewById(R.id.textView384);
                            tx384.setTypeface(font1);
                            TextView tx386 = (TextView) rootView.findViewById(R.id.textView386);
                            tx386.setTypeface(font1);
                            TextView tx388 = (TextView) rootView.findViewById(R.id.textView388);
                            tx388.setTypeface(font1);
                            TextView tx390 = (TextView) rootView.findViewById(R.id.textView390);
                            tx390.setTypeface(font1);
                            TextView tx392 = (TextView) rootView.findViewById(R.id.textView392);
                            tx392.setTypeface(font1);
                            TextView tx394 = (TextView) rootView.findViewById(R.id.textView394);
                            tx394.setTypeface(font1);
                            TextView tx396 = (TextView) rootView.findViewById(R.id.textView396);
                            tx396.setTypeface(font1);
                            TextView tx398 = (TextView) rootView.findViewById(R.id.textView398);
                            tx398.setTypeface(font1);


                            TextView tx371 = (TextView) rootView.findViewById(R.id.textView371);
                            tx371.setTypeface(font1);
                            TextView tx400 = (TextView) rootView.findViewById(R.id.textView400);
                            tx400.setTypeface(font1, Typeface.BOLD);
                            TextView tx329 = (TextView) rootView.findViewById(R.id.textView329);
                            tx329.setTypeface(font1);
                            TextView tx409 = (TextView) rootView.findViewById(R.id.textView409);
                            tx409.setTypeface(font1);

                            // Declared final so the anonymous listeners below can capture it. Both
                            // buttons open the same report page for strId.
                            final TextView tx429 = (TextView) rootView.findViewById(R.id.textView429);
                            tx429.setTypeface(font1);
                            Button btn43 = (Button) rootView.findViewById(R.id.button43);
                            btn43.setTypeface(font1);
                            final Button btn44 = (Button) rootView.findViewById(R.id.button44);
                            btn44.setTypeface(font1);

                            // button43 starts hidden on each response and is shown only when
                            // PassMoshavere is not "0".
                            btn43.setVisibility(View.GONE);

                            btn43.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // ACTION_VIEW on an https Uri hands the page to whatever app
                                    // handles web links, usually a browser.
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://pricing-service.example/Car/Rp/" + strId));
                                    startActivity(browserIntent);
                                }
                            });
                            btn44.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                                            Uri.parse("https://pricing-service.example/Car/Rp/" + strId));
                                    startActivity(browserIntent);
                                }
                            });

                            // If no record was parsed, get(0) throws here and the catch skips the
                            // notice logic. tx429 then keeps the GONE state set in installingValues.
                            try {
                                // This is a text comparison: "0" shows the notice, and any other
                                // value, such as "1", hides it and reveals button43.
                                if (PassMoshavereList.get(0).equals("0")) {
                                    tx429.setVisibility(View.VISIBLE);
                                    tx429.setText("قیمت خودرو شما پس از تحلیل دیتابیس نمونه و زیر نظر کارشناس به شرح ذیل می باشد جهت قیمت گذاری خودرو به قیمت روز بازار و مستقیما توسط کارشناس می توانید از قیمت گذاری با فرم کارشناسی استفاده نمایید");
                                } else {
                                    tx429.setVisibility(View.GONE);
                                    btn43.setVisibility(View.VISIBLE);
                                }
                            } catch (Exception ex) {

                            }


                            // Because PassMoshavere is the last key read, a non-empty list
                            // guarantees every list below holds index 0, so none of the get(0)
                            // calls that follow can run past the end.
                            if (PassMoshavereList.isEmpty()) {
                                return;
                            }
                            // Company and car name are joined with a single space. Colour and
                            // insurance below are joined with " - ".
                            tx372.setText(CompanyCars.get(0) + " " + CarNameCars.get(0));
                            tx374.setText(Years.get(0));
                            tx376.setText(CarPaints.get(0) + " - " + Insurances.get(0));
                            tx378.setText(FunctionCarStrings.get(0));
                            // A List's toString gives "[a, b]". Stripping brackets and quotes
                            // joins the values of all records and also unwraps JSON array text
                            // inside a value. For example, a list holding ["Door","Hood"] prints
                            // as [["Door","Hood"]] and becomes Door,Hood.
                            tx382.setText(("" + ChassisStatusAdvertisings).replace("[", "").replace("]", "").replace("\"", ""));
                            tx384.setText(TechnicalStatuss.get(0));
                            tx386.setText(("" + CorrosionAdvertisings).replace("[", "").replace("]", "").replace("\"", ""));
                            tx388.setText(FuelTypes.get(0));
                            tx390.setText(CarSightings.get(0));
                            tx392.setText(("" + AdvertisingAccessoriess).replace("[", "").replace("]", "").replace("\"", ""));
                            tx394.setText(TiresStatuss.get(0));
                            // Only the exact text "0" selects the first Persian text. Any other
                            // warranty value, including "null", selects the second.
                            if (Warrantys.get(0).equals("0")) {
                                tx396.setText("ندارد");
                            } else {
                                tx396.setText("دارد");
                            }
                            tx398.setText(CarOptions.get(0));
                            // Hides the description row when the value is empty or the text
                            // "null", which is what getString returns for a JSON null.
                            if (DescriptionCaraps.get(0).isEmpty() || DescriptionCaraps.get(0).equals("null")) {
                                tx371.setVisibility(View.GONE);
                            } else {
                                tx371.setText(DescriptionCaraps.get(0));
                            }
                            // insert thousands separators into the price
                            String mstrNo = Prices.get(0);
                            // The number of leading digits before the first comma is the length
                            // modulo 3, or 3 when that is 0. For example, "12500000" has length 8,
                            // so it splits after 2 and 5 characters to give 12,500,000. A
                            // 12-character price splits after 3, 6 and 9 characters.
                            if (mstrNo.length() == 4) {
                                mstrNo = mstrNo.substring(0, 1) + "," + mstrNo.substring(1, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 5) {
                                mstrNo = mstrNo.substring(0, 2) + "," + mstrNo.substring(2, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 6) {
                                mstrNo = mstrNo.substring(0, 3) + "," + mstrNo.substring(3, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 7) {
                                mstrNo = mstrNo.substring(0, 1) + "," + mstrNo.substring(1, 4) + "," + mstrNo.substring(4, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 8) {
                                mstrNo = mstrNo.substring(0, 2) + "," + mstrNo.substring(2, 5) + "," + mstrNo.substring(5, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 9) {
                                mstrNo = mstrNo.substring(0, 3) + "," + mstrNo.substring(3, 6) + "," + mstrNo.substring(6, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 10) {
                                mstrNo = mstrNo.substring(0, 1) + "," + mstrNo.substring(1, 4) + "," + mstrNo.substring(4, 7) + "," + mstrNo.substring(7, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() == 11) {
                                mstrNo = mstrNo.substring(0, 2) + "," + mstrNo.substring(2, 5) + "," + mstrNo.substring(5, 8) + "," + mstrNo.substring(8, mstrNo.length());
                                tx400.setText(mstrNo);
                            } else if (mstrNo.length() >= 12) {
                                mstrNo = mstrNo.substring(0, 3) + "," + mstrNo.substring(3, 6) + "," + mstrNo.substring(6, 9) + "," + mstrNo.substring(9, mstrNo.length());
                                tx400.setText(mstrNo);
                            }

                            // This final setText also covers prices shorter than 4 characters,
                            // which match no branch above and are shown unchanged.
                            tx400.setText(mstrNo);
                            // Puts the record's creation date, as sent by the server, into the
                            // heading sentence.
                            tx329.setText("قیمت گذاری خودرو شما در تاریخ " + DateCreateFas.get(0) + " به شرح ذیل می باشد ");

                            // Wrapping the field in brackets turns one or more comma-separated
                            // JSON objects into a JSON array. For example,
                            // {"NameFa":…,"Switch":…,"Color":…} becomes [{…}]. Text that is not
                            // JSON objects throws, leaving ok false.
                            String mRoot = "[";
                            mRoot += ColorStatusSelectedss.get(0);
                            mRoot += "]";
                            final ArrayList<String> NameFaPriceSetting = new ArrayList<>();
                            final ArrayList<String> SwitchPriceSetting = new ArrayList<>();
                            final ArrayList<String> ColorPriceSetting = new ArrayList<>();
                            // Set only after an object's three keys have all been read, so when ok
                            // is true each of the three lists holds index 0.
                            boolean ok = false;
                            try {
                                JSONArray array2 = new JSONArray(mRoot);
                                for (int i = 0; i < array2.length(); i++) {
                                    JSONObject object = array2.getJSONObject(i);
                                    NameFaPriceSetting.add(object.getString("NameFa"));
                                    SwitchPriceSetting.add(object.getString("Switch"));
                                    ColorPriceSetting.add(object.getString("Color"));
                                    ok = true;
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            if (ok) {


                                // Only the first object is used. Its three values may hold JSON
                                // array text: stripping quotes and brackets and then splitting on
                                // commas turns ["1","0"] into the two strings 1 and 0.
                                String mNameFaPriceSetting = NameFaPriceSetting.get(0);
                                String mSwitchPriceSetting = SwitchPriceSetting.get(0);
                                String mColorPriceSetting = ColorPriceSetting.get(0);

                                mNameFaPriceSetting = mNameFaPriceSetting.replace("\"", "");
                                mNameFaPriceSetting = mNameFaPriceSetting.replace("[", "");
                                mNameFaPriceSetting = mNameFaPriceSetting.replace("]", "");
                                mSwitchPriceSetting = mSwitchPriceSetting.replace("\"", "");
                                mSwitchPriceSetting = mSwitchPriceSetting.replace("[", "");
                                mSwitchPriceSetting = mSwitchPriceSetting.replace("]", "");
                                mColorPriceSetting = mColorPriceSetting.replace("\"", "");
                                mColorPriceSetting = mColorPriceSetting.replace("[", "");
                                mColorPriceSetting = mColorPriceSetting.replace("]", "");


                                String[] arrNameFaPriceSetting = mNameFaPriceSetting.split(",");
                                String[] arrSwitchPriceSetting = mSwitchPriceSetting.split(",");
                                String[] arrColorPriceSetting = mColorPriceSetting.split(",");


                                String Data = "";

                                // The loop stops at the end of the shortest array, or at an empty
                                // entry (empty lists split into one empty string).
                                for (int i = 0; arrNameFaPriceSetting.length > i && arrSwitchPriceSetting.length > i
                                        && arrColorPriceSetting.length > i && !arrSwitchPriceSetting[i].isEmpty()
                                        && !arrColorPriceSetting[i].isEmpty(); i++) {

                                    // Each non-empty switch and colour entry must be a plain
                                    // decimal integer for parseInt to accept it.
                                    int Switch = Integer.parseInt(arrSwitchPriceSetting[i]);
                                    int color = Integer.parseInt(arrColorPriceSetting[i]);

                                    Log.i("switch", "" + Switch);
                                    Log.i("color", "" + color);

                                    // With Switch 0 and Color 1 the name is appended. With Switch
                                    // 0 and any other Color the part adds nothing. With Switch 1
                                    // the name is appended with one of two suffixes. Any other
                                    // Switch value adds nothing; when no part adds anything, the
                                    // no-paint text is shown. For example, names {A, B},
                                    // switches {1, 0} and colours {0, 1} give "A تعویض , B,".
                                    if (Switch == 0) {
                                        if (color == 1) {
                                            Data += arrNameFaPriceSetting[i] + ",";
                                        }
                                    } else if (Switch == 1) {
                                        if (color == 1) {

                                            Data += arrNameFaPriceSetting[i] + " رنگ و تعویض , ";
                                        } else {
                                            Data += arrNameFaPriceSetting[i] + " تعویض , ";
                                        }
                                    }


                                }
                                // When no part adds a name, the no-paint text is shown here with
                                // spaces around it. When the JSON could not be read at all, the
                                // else branch below shows it without spaces.
                                if (Data.isEmpty()) {
                                    Data = " بدون رنگ ";
                                }


                                // The text keeps the separator after the last part, for example "A
                                // تعویض , ".
                                tx409.setText(Data);
                            } else {
                                tx409.setText("بدون رنگ");
                            }
                        }
                    });

                } catch (Exception ex) {
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Attaches nothing. The listeners for button43 and button44 are set in the response callback,
     * once those views are styled there.
     */
    void onClick() {

    }

    /**
     * RecyclerView adapter whose item count is the size of the string list it is given. Each row
     * is inflated from item_price_with_form. As an inner class of the fragment, its holders can
     * call getActivity().
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Random mRandom = new Random();
        private ArrayList<String> mDataset;
        private Context mContext;

        /**
         * The list reference is stored, not copied, so adding to that list changes getItemCount.
         * The RecyclerView still has to be told about the change through a notify call.
         */
        public MyAdapter(Context mContext, ArrayList<String> mDataset) {
            this.mDataset = mDataset;
            this.mContext = mContext;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

            // Passing the parent with false gives the row layout params from the parent while
            // leaving it unattached. The RecyclerView attaches the row itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_price_with_form, parent, false);

            final ViewHolder vh1 = new ViewHolder(v);


            return vh1;
        }

        @Override
        public int getItemCount() {
            return mDataset.size();
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

        }

        /**
         * Finds four text views and a button in a row and sets their font. Because it calls
         * getActivity(), it must be created while the fragment is attached to an activity.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * The font is loaded from assets again for every holder created, separately from the
             * fragment's own font1.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
            TextView tx353, tx354, tx356, tx355;
            Button btn35;

            public ViewHolder(View v) {
                super(v);


                tx353 = (TextView) v.findViewById(R.id.textView353);
                tx353.setTypeface(font1, Typeface.BOLD);
                tx354 = (TextView) v.findViewById(R.id.textView354);
                tx354.setTypeface(font1, Typeface.BOLD);
                tx356 = (TextView) v.findViewById(R.id.textView356);
                tx356.setTypeface(font1, Typeface.BOLD);
                tx355 = (TextView) v.findViewById(R.id.textView355);
                tx355.setTypeface(font1, Typeface.BOLD);
                btn35 = (Button) v.findViewById(R.id.button35);
                btn35.setTypeface(font1);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int h = displaymetrics.heightPixels;
                int w = displaymetrics.widthPixels;


            }
        }
    }
}

/*
 * Collects a car request form and sends it to a PHP web service, in a mode taken from the
 * "type_moshavere" argument: mode "1" asks for a time slot and fetches a fee, and the other modes
 * ask for a price. The vehicle is chosen through a cascade of list pickers. Companies load at
 * start, picking a company loads car names, picking a car name loads model years from one of four
 * loaders, and picking a year loads trim classes. Loaders and pickers share state through fields:
 * raw response bodies in res and res_class, parallel id and name lists, and the String arrays each
 * picker dialog shows. On submit chekValidDate runs the field checks. It then either sends the
 * form and shows a confirmation dialog, or in mode "1" looks up the fee, sends the form and shows
 * a payment dialog.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.Timestamp;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shm.rohamweb.carap.Example.ExampleMblKarshenasi;
import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Roozh;

/**
 * onCreateView reads getArguments() directly, so this fragment must be added with an arguments
 * Bundle that holds the "type_moshavere" key. Without that Bundle, or with the key missing, the
 * first typeMoshavere.equals call in installing() throws a NullPointerException.
 */
public class FragmentKharid extends Fragment {
    /**
     * installing() binds these views. The edit-prefixed TextViews such as editBrand, editCarName,
     * editTip, editModel, editCity and editTimeMohavere are not typed into. They show the text of
     * the row last tapped in a picker dialog, and GET_SendData and the summary dialogs read them
     * back as form values.
     */
    TextView textView_header, textView_header3,textViewHeaderEjbai, textView_name, textView_mob, textViewBrand, textViewCarName, textViewTip, textViewModel, editBrand, editCarName, editTip, editModel, textViewPrice, textViewAddr, editAddr, textViewTozih, textViewFotter;
    TextView textViewCity,textView_TimeMohavere,editTimeMohavere,editCity;
    RelativeLayout rvTip, rvCity, rvModel, rvCarName, rvBrand, rvTimeMoshavere;
    Button btnBackMenu, btnSubmitData;
    Typeface font1;
    EditText editNameFamily, editMob, editTozih, editPrice;
    /**
     * Created when submit passes validation and dismissed from the network callbacks of
     * GET_SendData and GET_MblKarshenasiRang. It has to exist before either request is started,
     * because those callbacks call dismiss on it.
     */
    ProgressDialog dialog = null;
    ProgressDialog progressDialog = null;

    ConstraintLayout constLayout;
    ImageView imageViewConstLayout;
    TextView textViewConstLayout;

    /**
     * Rebuilt each time a picker row is tapped, from whichever array that picker lists, and handed
     * to a new CustomList adapter.
     */
    ArrayList<String> list_category;
    Fragment fragmentWebView, fragmentMessage;

    Dialog di = null;
    CustomList adapter;
    /**
     * Body of the trim-class query with its first character dropped, written only by get_carclass.
     * Its length decides whether classes exist: rvTip shows a toast when it is under 5, and
     * chekValidTip requires a class only when it is over 5. Before any year is picked it is "", so
     * tapping the class row shows the toast.
     */
    String res_class = "";
    /**
     * Shared response buffer for get_companies, get_carnames and the four year loaders. Each
     * loader writes it in doInBackground and parses it in its own onPostExecute.
     */
    String res = "";

    /**
     * Each flag is set to true in a loader's parse loop once at least one row has been read. In
     * the shown code only check_carname is read: the car-name picker fetches years only when it is
     * true.
     */
    boolean check_company = false;
    boolean check_carname = false;
    boolean check_class = false;
    boolean check_yearir = false;
    boolean check_year = false;

    /**
     * Ids of the current selections. An empty string means nothing has been picked. The validators
     * test length() > 0, and picking a higher level in the cascade resets the lower ones to "".
     */
    String str_yearir_id = "";
    String str_year_id = "";
    String str_company_id = "";
    String str_carname_id = "";
    String str_class_id = "";
    /**
     * Copied from the TypeCuntry column of the picked car name. A value of "0" sends the year pick
     * into str_yearir_id and uses the NumberYearIRs table. Any other value uses str_year_id and
     * the NumberYears table.
     */
    String str_Type_cuntry = "0";

    /**
     * Parallel lists filled by the loaders. Index i of an id list belongs to the same row as index
     * i of the matching name list, which is why a picker position can be looked up directly in the
     * id list.
     */
    private ArrayList<String> NameFa_Companies;
    private ArrayList<String> NameFa_CarNames;
    private ArrayList<String> NameFa_Tipclasses;
    private ArrayList<String> NameFa_NumberYears;
    private ArrayList<String> NameFa_NumberYearsIRs;

    private ArrayList<String> id_Companies;
    private ArrayList<String> id_CarNames;
    private ArrayList<String> id_Tipclasses;
    private ArrayList<String> id_NumberYears;
    private ArrayList<String> id_NumberYearsIRs;
    /**
     * Filled by get_carnames in the same order as id_CarNames, so one picker position gives a
     * car's country type, company and class-khodro id.
     */
    private ArrayList<String> TypeCuntry_CarNames;
    private ArrayList<String> Company_ID_CarNames;
    private ArrayList<String> CarName_ID;

    /**
     * Year bounds per car name, in the same order as id_CarNames. The car-name picker copies the
     * pair at the tapped position into strAzYearCar and strTaYearCar for the BETWEEN query.
     */
    ArrayList<String> azYearCarName;
    ArrayList<String> taYearCarName;
    private ArrayList<String> id_ClassKhodro;

    /**
     * Arrays shown by the picker dialogs. They start empty and are replaced by toArray copies of
     * the name lists after each successful parse. The car-name picker opens only when str_carname
     * is non-empty.
     */
    String[] str_company = {};
    String[] str_carname = {};
    String[] str_class = {};
    String[] str_yearsir = {};
    String[] str_year = {};
    String[] str_azmodel = {};
    String[] str_tamodel = {};
    /**
     * Starts at "1" and is replaced by the ClassKhodro column of the picked car name.
     * GET_MblKarshenasiRang uses it, together with the city id, to look up the fee.
     */
    String str_class_khodro_id = "1";

    /**
     * Stays "0" until a row of the time picker is tapped. chekValidTimeMoshavere treats "0" as not
     * chosen; otherwise the value is one of timeMoshavereId.
     */
    String timeMoshavere_id="0";

    View rootView;
    FragmentManager fm;
    FragmentTransaction ft;
    Context mContext;

    /**
     * Sections that the pickers open step by step. Picking a company opens the car-name section
     * and either the price section (modes other than "1") or the time section (mode "1"). Picking
     * a car name opens the model section, and get_carclass opens or closes the class section.
     */
    ExpandableRelativeLayout expl_tip, expl_model, expl_carname,expl_timemoshavere,expl_price;

    /**
     * Ends up as the creation stamp sent as DateCreateFa in GET_SendData. It is set once in
     * onCreateView, so it records when the form opened, not when it was submitted.
     */
    String data_fa = "";

    /**
     * Body returned by the insert request with every "1-" removed. The payment button appends it
     * to the payment URL as the id parameter.
     */
    String strResult = "";

    /**
     * Parallel arrays for the city picker: tapping row i shows addrName[i] and stores addrId[i].
     * str_addresses_id stays "0" until then, and chekValidCity rejects "0".
     */
    String[] addrName = {"تهران","مشهد"};
    String[] addrId = {"1","2"};
    String str_addresses_id = "0";

    /**
     * Choices for the time picker. Tapping row i stores timeMoshavereId[i], which is "1", "2" or
     * "3" and is sent as TimeMoshavere.
     */
    String[] timeMoshavere = {"امروز","فردا","کاراپ با من تماس بگیرد"};
    String[] timeMoshavereId = {"1","2","3"};

    /**
     * Mode of the form, replaced in onCreateView by the "type_moshavere" argument. "1" selects the
     * fee lookup and time slot. "2" and "3" get their own header, price label and confirmation
     * texts.
     */
    String typeMoshavere = "2";

    /**
     * Price field of the first row returned by the fee lookup. In mode "1" GET_SendData sends it
     * as the Price parameter, and the payment dialog formats it.
     */
    String strPriceKarshenasi = "";

    String str_typ_country;
    /**
     * Display text of the picked year, sent as condition2 by get_carclass. It is assigned before
     * that task starts, because the URL reads it in the background thread.
     */
    String strYearSelect = "";
    /**
     * Year bounds put into the "nameFa BETWEEN az AND ta" condition of get_years and get_yearsir.
     * For example, a car with AzYear "90" and TaYear "98" yields the condition nameFa BETWEEN 90
     * AND 98.
     */
    String strAzYearCar = "";
    String strTaYearCar = "";

    public FragmentKharid() {
        // Required empty public constructor
    }

    /**
     * Sets up the form in a fixed order. The mode is read first, because installing() branches on
     * it. Views are then bound and styled, field listeners are attached, the creation stamp is
     * built, picker listeners are attached, and finally the company list request is started.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_kharid, container, false);

        mContext = getActivity();

        // Must run before installing(), which compares typeMoshavere with "1", "2" and "3" to
        // choose the header texts.
        typeMoshavere = getArguments().getString("type_moshavere");

        installing();

        onClick();

        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");

        String nyear = yearFormat.format(new Date());
        String nmonth = monthFormat.format(new Date());
        String nday = dayFormat.format(new Date());

        String pdate = "";
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(Integer.parseInt(nyear), Integer.parseInt(nmonth), Integer.parseInt(nday));
        pdate += roozh;
        data_fa = pdate;
        data_fa = data_fa.replace("-", "/");

        Date d = new Date();
        Timestamp t = new Timestamp(d.getTime());

        // Uses the device's local clock in the pattern yyyyMMddHHmmss. That gives fourteen digits:
        // a four-digit year, then two digits each for month, day, hour, minute and second.
        data_fa = "" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());


        // Each replace maps one Persian digit to its ASCII digit. The stamp therefore holds plain
        // ASCII digits even if the default locale formats numbers with Persian digits.
        data_fa = data_fa.replace("۱", "1");
        data_fa = data_fa.replace("۲", "2");
        data_fa = data_fa.replace("۳", "3");
        data_fa = data_fa.replace("۴", "4");
        data_fa = data_fa.replace("۵", "5");
        data_fa = data_fa.replace("۶", "6");
        data_fa = data_fa.replace("۷", "7");
        data_fa = data_fa.replace("۸", "8");
        data_fa = data_fa.replace("۹", "9");
        data_fa = data_fa.replace("0", "0");
        data_fa = data_fa.replace("۰", "0");

        // Until get_companies finishes, str_company is still empty, so the brand picker opens with
        // no rows.
        rv_click();
        new get_companies().execute();

        return rootView;
    }

    /**
     * Binds every form view, applies the bundled font and sets the header, footer and price label
     * by mode. A mode other than "1", "2" or "3" leaves the texts from the layout in place.
     */
    void installing() {
        // font1 is also read by CustomList rows and by both summary dialogs, so it must be loaded
        // before any picker or dialog is shown.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        textView_header = (TextView) rootView.findViewById(R.id.textView321);
        textView_header.setTypeface(font1);


        textViewFotter = (TextView) rootView.findViewById(R.id.textfooter);
        textViewFotter.setTypeface(font1);



        textView_header3 = (TextView) rootView.findViewById(R.id.textView332);
        textView_header3.setTypeface(font1);

        textViewHeaderEjbai = (TextView) rootView.findViewById(R.id.textView333);
        textViewHeaderEjbai.setTypeface(font1);


        textView_name = (TextView) rootView.findViewById(R.id.textView334);
        textView_name.setTypeface(font1);

        textView_mob = (TextView) rootView.findViewById(R.id.textView335);
        textView_mob.setTypeface(font1);

        textViewCity = (TextView) rootView.findViewById(R.id.textViewcmbocity);
        textViewCity.setTypeface(font1);


        textView_TimeMohavere = (TextView) rootView.findViewById(R.id.textViewselectimemoshavere);
        textView_TimeMohavere.setTypeface(font1);

        editTimeMohavere = (TextView) rootView.findViewById(R.id.textViewselcttimemoshavere);
        editTimeMohavere.setTypeface(font1);



        editCity = (TextView) rootView.findViewById(R.id.textViewselectcity);
        editCity.setTypeface(font1);

        editNameFamily = (EditText) rootView.findViewById(R.id.editText39);
        editNameFamily.setTypeface(font1);

        editMob = (EditText) rootView.findViewById(R.id.editText40);
        editMob.setTypeface(font1);

        textViewBrand = (TextView) rootView.findViewById(R.id.textViewselectbrand);
        textViewBrand.setTypeface(font1);

        textViewCarName = (TextView) rootView.findViewById(R.id.textViewseleccarname);
        textViewCarName.setTypeface(font1);

        textViewTip = (TextView) rootView.findViewById(R.id.textViewselectip);
        textViewTip.setTypeface(font1);

        textViewModel = (TextView) rootView.findViewById(R.id.textViewselectmodel);
        textViewModel.setTypeface(font1);

        editBrand = (TextView) rootView.findViewById(R.id.textViewselctbrand);
        editBrand.setTypeface(font1);

        editCarName = (TextView) rootView.findViewById(R.id.textViewselctcarname);
        editCarName.setTypeface(font1);

        editTip = (TextView) rootView.findViewById(R.id.textViewselcttip);
        editTip.setTypeface(font1);

        editModel = (TextView) rootView.findViewById(R.id.textViewselctmodel);
        editModel.setTypeface(font1);

        textViewPrice = (TextView) rootView.findViewById(R.id.textView337);
        textViewPrice.setTypeface(font1);

        editPrice = (EditText) rootView.findViewById(R.id.editprice);
        editPrice.setTypeface(font1);

        textViewAddr  = (TextView) rootView.findViewById(R.id.textView337_1);
        textViewAddr.setTypeface(font1);

        editAddr = (TextView) rootView.findViewById(R.id.editaddr);
        editAddr.setTypeface(font1);

        textViewTozih = (TextView) rootView.findViewById(R.id.textView337_2);
        textViewTozih.setTypeface(font1);

        editTozih = (EditText) rootView.findViewById(R.id.edittozih);
        editTozih.setTypeface(font1);

        btnBackMenu = (Button) rootView.findViewById(R.id.button30);
        btnBackMenu.setTypeface(font1);

        btnSubmitData = (Button) rootView.findViewById(R.id.button29);
        btnSubmitData.setTypeface(font1);


        rvBrand = (RelativeLayout) rootView.findViewById(R.id.rv_brand);
        rvCarName = (RelativeLayout) rootView.findViewById(R.id.rv_carname);
        rvTip = (RelativeLayout) rootView.findViewById(R.id.rv_tip);
        rvCity = (RelativeLayout) rootView.findViewById(R.id.rv_shahr);
        rvModel = (RelativeLayout) rootView.findViewById(R.id.rv_model);
        rvTimeMoshavere = (RelativeLayout) rootView.findViewById(R.id.rv_timemoshavere);

        expl_tip = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayouttip);
        expl_model = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayoutmodel);
        expl_carname = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayoutcarname);
        expl_timemoshavere = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayouttimemoshavere);
        expl_price = (ExpandableRelativeLayout) rootView.findViewById(R.id.expandableLayoutprice);

        // Mode "1" keeps the price label from the layout. Its price section is never expanded,
        // because the brand picker opens the time section instead.
        if(typeMoshavere.equals("1")){
            textView_header.setText("در خواست کارشناسی رنگ خودرو توسط  کاراپ");
            textViewFotter.setText("شما در خواست کارشناسی رنگ خودرو دارید");
        }else if(typeMoshavere.equals("2")){
            textView_header.setText("در خواست خرید خودرو با کمک کاراپ");
            textViewPrice.setText("مبلغ پیشنهادی");
            textViewFotter.setText("شما در خواست خرید خود با کمک کاراپ دارید");
        }else if(typeMoshavere.equals("3")){
            textView_header.setText("در خواست فروش خودرو با کمک کاراپ");
            textViewPrice.setText("قیمت پیشنهادی");
            textViewFotter.setText("شما در خواست فروش خود با کمک کاراپ دارید");
        }
    }

    /**
     * Attaches the text watchers and button listeners. Each text watcher re-runs the check for its
     * own field after every edit, so the label above the field reflects the current text as the
     * user types.
     */
    void onClick() {

        editPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The watcher detaches itself first, because the setText below would otherwise
                // call afterTextChanged again from inside this call. It reattaches at the end.
                editPrice.removeTextChangedListener(this);
                String str = editPrice.getText().toString();
                // Text of four characters or fewer is left as typed. Longer text goes through
                // Helper.StrtoNumber, is parsed as a Long and is reformatted by Helper.Seprator.
                // The result replaces the field and the cursor is moved to the end, so typing
                // continues after the last digit.
                if (str.length() > 4) {
                    str = Helper.StrtoNumber(str);
                    Long amount = Long.parseLong(str);
                    String formattedString = Helper.Seprator(Long.toString(amount));
                    editPrice.setText(formattedString);
                    editPrice.setSelection(editPrice.getText().length());


                }
                // Runs on every edit, short or long, so the price label switches between the
                // empty, too-low and accepted states while typing.
                chekValidPrice();
                editPrice.addTextChangedListener(this);

            }
        });

        editNameFamily.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The name, address and mobile watchers detach themselves around their check in
                // the same way the price watcher does, and they do not change the text.
                editNameFamily.removeTextChangedListener(this);
                chekValidNameFamily();
                editNameFamily.addTextChangedListener(this);

            }
        });

        editAddr.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editAddr.removeTextChangedListener(this);
                chekValidAddr();
                editAddr.addTextChangedListener(this);

            }
        });

        editMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                editMob.removeTextChangedListener(this);
                chekValidMob();
                editMob.addTextChangedListener(this);

            }
        });

        // Leaves the form by letting the activity handle back, which pops this fragment if it was
        // added to the back stack.
        btnBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The mobile number is normalized and written back before validation, so both
                // chekValidMob and GET_SendData read the normalized text. The setText also fires
                // the mobile watcher, which runs chekValidMob once more.
                String str_mob = Helper.StrtoNumber(editMob.getText().toString());
                editMob.setText(str_mob);
                // Every check updates its label, so after a failed submit all wrong fields are
                // marked together, not just the first one.
                boolean validation = chekValidDate();
                if (!validation)
                    Toast.makeText(getActivity(), "برخی اطلاعات الزامی را وارد نکردید", Toast.LENGTH_SHORT).show();
                else {
                    // Shown before either request is started. Both request paths dismiss it in
                    // their callbacks, and setCancelable(true) lets the user close it with back
                    // while waiting.
                    dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                    dialog.setCancelable(true);

                    // Mode "1" fetches the fee first, and that request then calls GET_SendData
                    // itself. The other modes send the form straight away.
                    if(typeMoshavere.equals("1")){
                        try {
                            GET_MblKarshenasiRang();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            GET_SendData();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });


        // A second row that also acts as back.
        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });


    }

    /**
     * Sends the form as query parameters of a GET request through OkHttp, asynchronously. In mode
     * "1" the price comes from the fee lookup; otherwise it is the price field's text as shown.
     * Only name, notes and address are URL-encoded. The other fields are appended as they appear
     * in their views. The insert result is kept in strResult, and for modes other than "1" the
     * confirmation dialog follows.
     */
    void GET_SendData() throws IOException {

        String str_price = "";
        if(typeMoshavere.equals("1")){
           str_price = "&Price=" + strPriceKarshenasi;
         }else{
            str_price = "&Price=" + editPrice.getText().toString();
         }

        // Each phase (connect, write, read) may take up to 15 seconds before onFailure is called.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // free text from the user is encoded so that '&', '#' or '=' cannot break the query
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://backend.example/api/webservice.php?request=insert_Moshavrekarshenasikharid&table=MoshavreKarshenasiKharids" +
                        "&Name=" + URLEncoder.encode(editNameFamily.getText().toString(), "UTF-8") +
                         str_price +
                        "&PhoneNumber=" + editMob.getText().toString() +
                        "&CarName=" + editCarName.getText().toString()  +
                        "&Model=" + editModel.getText().toString()  +
                        "&Tozihat=" + URLEncoder.encode(editTozih.getText().toString(), "UTF-8")  +
                        "&Addr=" + URLEncoder.encode(editAddr.getText().toString(), "UTF-8")  +
                        "&City=" + str_addresses_id  +
                        "&TipClass=" + editTip.getText().toString()  +
                        "&TypeMoshavere=" + typeMoshavere  +
                        "&TimeMoshavere=" + timeMoshavere_id  +
                        "&IsFinal=0&DoIt=0" +
                        "&Brand=" + editBrand.getText().toString() +
                        "&DateCreateFa=" + data_fa)

                .build();
        // OkHttp runs both callbacks on a background thread. onFailure logs the error and
        // dismisses the progress dialog, and no confirmation is shown.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_SendData_onFailure", "" + e);
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The whole body is read here, off the main thread, before any view is touched.
                final String myResponse = response.body().string();

                try {
                    // View work is posted to the main thread. An exception raised while posting,
                    // for example when getActivity() returns null because the fragment has been
                    // detached, is caught and dropped by the outer catch.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                strResult = myResponse;
                                Log.wtf("strResult", strResult);
                                // Every "1-" substring is removed. For example, a body of "1-57"
                                // leaves strResult as "57", which becomes the id in the payment
                                // URL.
                                strResult = strResult.replace("1-", "");
                                dialog.dismiss();
                                // Mode "1" shows its own payment dialog from
                                // GET_MblKarshenasiRang, so only the other modes get the
                                // confirmation dialog here.
                                if(!typeMoshavere.equals("1")){
                                    showPayment();
                                }

                            } catch (Exception ex) {
                                Log.wtf("error_GET_SendData", "" + ex);
                            }

                        }
                    });
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Looks up the fee for the picked car's class-khodro id and the picked city in the
     * PriceKarshenasis table, with "%20and%20" joining the two conditions. On success it stores
     * the first row's price, sends the form, and opens the payment dialog. Any failure before the
     * send logs the error and dismisses the progress dialog, so nothing is sent.
     */
    void GET_MblKarshenasiRang() throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url("https://backend.example/api/webservice.php?request=get_all_data&table=PriceKarshenasis&condition=ClassKhodro="+str_class_khodro_id+"%20and%20City="+str_addresses_id)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_SupportCall_onFailure", "" + e);
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String myResponse = response.body().string();

                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_SupportCall", myResponse);
                            try {
                                ArrayList<Object> objectMoshavere = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                // Gson maps the trimmed body to an ExampleMblKarshenasi array. An
                                // empty array makes get(0) throw IndexOutOfBoundsException, which
                                // the catch below handles by logging and dismissing the progress
                                // dialog; GET_SendData is not called in that case.
                                List<ExampleMblKarshenasi> myModels = Arrays.asList(gson.fromJson(myResponse.trim(), ExampleMblKarshenasi[].class));

                                // strPriceKarshenasi has to be set before GET_SendData runs,
                                // because that method builds the Price parameter from it in mode
                                // "1".
                                strPriceKarshenasi = myModels.get(0).getPrice();
                                Log.wtf("strPriceKarshenasi",strPriceKarshenasi);
                                try {
                                    GET_SendData();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                                // Runs as soon as the insert request has been enqueued, on the
                                // main thread. An exception thrown while the dialog is being built
                                // is caught by the same catch, which logs it and dismisses the
                                // progress dialog.
                                showPaymentMblKarshenasiRang();
                            } catch (Exception ex) {
                                Log.wtf("error_GET_SupportCall", "" + ex);
                                dialog.dismiss();
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * Builds the confirmation dialog for modes "2" and "3". It is centred, as wide as the screen
     * and has no title bar. It repeats the name, vehicle and mobile from the form. Its cancel
     * button and its header both dismiss the dialog and leave the form.
     */
    void showPayment() {
        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.showtaeed);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmLP = di.getWindow().getAttributes();
        wmLP.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        ConstraintLayout constraintLayout = (ConstraintLayout) di.findViewById(R.id.constainershowtaeed);
        ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
        params.width = width;


        TextView text_l_header = (TextView) di.findViewById(R.id.text_l_header);
        text_l_header.setTypeface(font1, Typeface.BOLD);
        TextView text_l_name = (TextView) di.findViewById(R.id.text_l_name);
        text_l_name.setTypeface(font1);
        TextView text_l_mob = (TextView) di.findViewById(R.id.text_l_mob);
        text_l_mob.setTypeface(font1);

        TextView text_l_brand = (TextView) di.findViewById(R.id.text_l_brand);
        text_l_brand.setTypeface(font1);
        TextView text_l_onvan = (TextView) di.findViewById(R.id.text_l_onvan);
        text_l_onvan.setTypeface(font1);


        TextView edit_l_brand = (TextView) di.findViewById(R.id.edit_l_brand);
        edit_l_brand.setTypeface(font1);
        TextView edit_l_mob = (TextView) di.findViewById(R.id.edit_l_mob);
        edit_l_mob.setTypeface(font1);
        TextView edit_l_name = (TextView) di.findViewById(R.id.edit_l_name);
        edit_l_name.setTypeface(font1);


        edit_l_name.setText(editNameFamily.getText().toString());
        // Joins brand, car name and class with spaces, then a fixed word and the model. For
        // example, brand "A", car "B", class "C" and model "90" give "A B C <word> 90". An empty
        // class leaves two spaces in a row.
        edit_l_brand.setText(editBrand.getText().toString()+" "+editCarName.getText().toString()+" "+editTip.getText().toString()+" مدل "+editModel.getText().toString());
        edit_l_mob.setText(editMob.getText().toString());

        // Only modes "2" and "3" set texts here. Any other mode keeps the layout's texts.
        if(typeMoshavere.equals("2")){
            text_l_onvan.setText("درخواست خرید خودرو به کمک کاراپ برای شما ثبت شد. تیم خرید وفروش کاراپ با شما تماس خواهند گرفت با تشکر");
            text_l_header.setText("ثبت درخواست خرید خودرو با کمک کاراپ");
        }else if(typeMoshavere.equals("3")){
            text_l_onvan.setText("درخواست فروش خودرو به کمک کاراپ برای شما ثبت شد. تیم خرید وفروش کاراپ با شما تماس خواهند گرفت با تشکر");
            text_l_header.setText("ثبت درخواست  فروش خودر با کمک کاراپ");
        }

        Button button_cancel = (Button) di.findViewById(R.id.button_cancel);
        button_cancel.setTypeface(font1, Typeface.BOLD);
        button_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        text_l_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        // Tapping outside or pressing back closes only the dialog; the form stays open. Only the
        // two buttons also call onBackPressed.
        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);
        di.getWindow().setAttributes(wmLP);
        di.show();
    }

    /**
     * Builds the mode "1" payment dialog. It is 200 pixels narrower than the screen and shows the
     * name, vehicle, mobile and the fee followed by a currency word. The pay button opens the
     * payment page in a browser, and the close button leaves. Both also close the dialog and the
     * form.
     */
    void showPaymentMblKarshenasiRang() {
        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.showmblkarshenasirang);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmLP = di.getWindow().getAttributes();
        wmLP.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        ConstraintLayout constraintLayout = (ConstraintLayout) di.findViewById(R.id.constainerPaymnet);
        ViewGroup.LayoutParams params = constraintLayout.getLayoutParams();
        params.width = width - 200;


        TextView txt_l_header = (TextView) di.findViewById(R.id.txt_l_header);
        txt_l_header.setTypeface(font1, Typeface.BOLD);
        TextView txt_l_brand = (TextView) di.findViewById(R.id.txt_l_brand);
        txt_l_brand.setTypeface(font1);
        TextView txt_l_mob = (TextView) di.findViewById(R.id.txt_l_mob);
        txt_l_mob.setTypeface(font1);
        TextView txt_l_name = (TextView) di.findViewById(R.id.txt_l_name);
        txt_l_name.setTypeface(font1);


        TextView edit_l_brand = (TextView) di.findViewById(R.id.edit_l_brand);
        edit_l_brand.setTypeface(font1);
        TextView edit_l_mob = (TextView) di.findViewById(R.id.edit_l_mob);
        edit_l_mob.setTypeface(font1);
        TextView edit_l_name = (TextView) di.findViewById(R.id.edit_l_name);
        edit_l_name.setTypeface(font1);
        TextView edit_l_mbl = (TextView) di.findViewById(R.id.edit_l_mbl);
        edit_l_mbl.setTypeface(font1);


        edit_l_name.setText(editNameFamily.getText().toString());
        edit_l_brand.setText(editBrand.getText().toString() + " " + editCarName.getText().toString() + " " + editTip.getText().toString() + " مدل " + editModel.getText().toString());
        edit_l_mob.setText(editMob.getText().toString());

        // A non-empty fee is parsed as a Long and grouped by Helper.Seprator. If the server
        // returns text that is not a number, Long.parseLong throws. That exception reaches the
        // catch in GET_MblKarshenasiRang, which logs it and dismisses the progress dialog.
        if(strPriceKarshenasi.length()>0){
            Long amount = Long.parseLong(strPriceKarshenasi);
            String formattedString = Helper.Seprator(Long.toString(amount));
            edit_l_mbl.setText(formattedString+" تومان ");
        }else{
        edit_l_mbl.setText(strPriceKarshenasi+" تومان ");
      }


        Button button_l_payment = (Button) di.findViewById(R.id.button31);
        button_l_payment.setTypeface(font1, Typeface.BOLD);
        Button button_l_close = (Button) di.findViewById(R.id.button32);
        button_l_close.setTypeface(font1, Typeface.BOLD);


        txt_l_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        button_l_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        // Sends the user to the payment page with strResult as the id, through an ACTION_VIEW
        // intent that the system resolves, usually to a browser. It then closes the dialog and
        // leaves the form.
        button_l_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "https://backend.example/Moshavere/paymentKarshenasi?id="+strResult;
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        txt_l_header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
                getActivity().onBackPressed();
            }
        });

        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);
        di.getWindow().setAttributes(wmLP);
        di.show();
    }


    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Attaches one click listener per picker row. Each one inflates the same list dialog, fills it
     * from the picker's current array, and on a tap writes the chosen text and id into fields.
     * Brand, car name and model also clear every selection below them and start the next loader,
     * so the lists further down always belong to the current choice.
     */
    void rv_click()
    {

        rvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(view_alert);
                alert.setCancelable(true);
                alert.setTitle("");
                list_category=new ArrayList<String>(Arrays.asList(addrName));
                adapter = new CustomList(getActivity(), list_category);
                listView.setAdapter(adapter);
                final AlertDialog dialog = alert.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        editCity.setText(addrName[position]);
                        str_addresses_id = addrId[position];
                        chekValidCity();
                        dialog.dismiss();
                    }
                });
            }
        });

        rvTimeMoshavere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(view_alert);
                alert.setCancelable(true);
                alert.setTitle("");
                list_category=new ArrayList<String>(Arrays.asList(timeMoshavere));
                adapter = new CustomList(getActivity(), list_category);
                listView.setAdapter(adapter);
                final AlertDialog dialog = alert.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        editTimeMohavere.setText(timeMoshavere[position]);
                        timeMoshavere_id = timeMoshavereId[position];
                        chekValidTimeMoshavere();
                        dialog.dismiss();
                    }
                });
            }
        });

        // Picking a brand resets car name, model and class with their ids and arrays. This
        // prevents a stale car or year from the previous brand being submitted with the new one.
        rvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(view_alert);
                alert.setCancelable(true);
                alert.setTitle("");
                list_category=new ArrayList<String>(Arrays.asList(str_company));
                adapter = new CustomList(getActivity(), list_category);
                listView.setAdapter(adapter);
                final AlertDialog dialog = alert.create();
                dialog.show();

                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        editBrand.setText(str_company[position]);
                        // str_company and id_Companies come from the same parse loop, so position
                        // i is the same company in both.
                        str_company_id = id_Companies.get(position);
                        editCarName.setText("");
                        str_carname = new String[]{};
                        editModel.setText("");
                        str_year = new String[]{};
                        str_yearsir = new String[]{};
                        editTip.setText("");
                        str_class = new String[]{};
                        str_carname_id = "";
                        str_class_id = "";
                        str_year_id = "";
                        str_yearir_id = "";
                        expl_model.collapse();
                        expl_tip.collapse();
                        expl_carname.expand();

                        // Mode "1" opens the time section; other modes open the price section.
                        if(!typeMoshavere.equals("1")){
                            expl_price.expand();
                        }else{
                            expl_timemoshavere.expand();
                        }

                        chekValidCompany();
                        // Car names arrive asynchronously. Until get_carnames finishes,
                        // str_carname is empty and the car-name row ignores taps.
                        new get_carnames().execute();

                        dialog.dismiss();
                    }
                });
            }
        });

        rvCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no car names loaded, a tap does nothing and no dialog opens.
                if (str_carname.length > 0) {
                    View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                    final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setView(view_alert);
                    alert.setCancelable(true);
                    alert.setTitle("");
                    list_category=new ArrayList<String>(Arrays.asList(str_carname));
                    adapter = new CustomList(getActivity(), list_category);
                    listView.setAdapter(adapter);
                    final AlertDialog dialog = alert.create();
                    dialog.show();

                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            // The position reads four lists that get_carnames fills in the same
                            // loop, so name, id, country type and class-khodro id all belong to
                            // the same row.
                            editCarName.setText(str_carname[position]);
                            str_carname_id = id_CarNames.get(position);
                            str_Type_cuntry = TypeCuntry_CarNames.get(position);
                            str_class_khodro_id = id_ClassKhodro.get(position);

                            editModel.setText("");
                            str_year = new String[]{};
                            str_yearsir = new String[]{};
                            editTip.setText("");
                            str_class = new String[]{};
                            str_class_id = "";
                            str_yearir_id = "";
                            str_year_id = "";
                            expl_tip.collapse();
                            expl_model.expand();

                            // Chooses one of four loaders. TypeCuntry "0" uses NumberYearIRs, any
                            // other value uses NumberYears. An AzYear of "0" or "" loads the full
                            // table; otherwise only years between AzYear and TaYear are loaded.
                            // For example, TypeCuntry "0" with AzYear "90" runs get_yearsir, and
                            // TypeCuntry "1" with AzYear "0" runs get_years_0.
                            if (check_carname) {
                                if (str_Type_cuntry.equals("0")) {
                                    strAzYearCar = azYearCarName.get(position);
                                    strTaYearCar = taYearCarName.get(position);
                                    if (strAzYearCar.equals("0") || strAzYearCar.isEmpty()) {
                                        new get_yearsir_0().execute();

                                    } else {
                                        new get_yearsir().execute();
                                    }
                                    str_typ_country = "0";

                                } else {

                                    strAzYearCar = azYearCarName.get(position);
                                    strTaYearCar = taYearCarName.get(position);
                                    if (strAzYearCar.equals("0") || strAzYearCar.isEmpty()) {
                                        new get_years_0().execute();
                                    } else {
                                        new get_years().execute();
                                    }
                                    str_typ_country = "1";
                                }

                            }


                            chekValidCarname();
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // Opens the year list filled by whichever year loader ran last. This row has no emptiness
        // check, so before any year arrives the dialog opens with no rows.
        rvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setView(view_alert);
                alert.setCancelable(true);
                alert.setTitle("");
                list_category=new ArrayList<String>(Arrays.asList(str_year));
                adapter = new CustomList(getActivity(), list_category);
                listView.setAdapter(adapter);
                final AlertDialog dialog = alert.create();
                dialog.show();


                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                        editModel.setText(str_year[position]);
                        // Exactly one of the two year ids is set and the other is cleared.
                        // chekValidYear and chekValidTip accept either one.
                        if (str_Type_cuntry.equals("0")) {
                            str_yearir_id = id_NumberYears.get(position);
                            str_year_id = "";
                        } else {
                            str_year_id = id_NumberYears.get(position);
                            str_yearir_id = "";
                        }
                        strYearSelect = str_year[position];
                        chekValidYear();

                        // The previous class is cleared before get_carclass reloads classes for
                        // this car name and year, so a class from another year cannot remain
                        // selected.
                        editTip.setText("");
                        str_class_id = "";
                        str_class = new String[]{};
                        new get_carclass().execute();
                        dialog.dismiss();
                    }
                });
            }
        });

        // res_class shorter than 5 characters, for example "" before any year or a body like "x[]"
        // that becomes "[]" after the first character is dropped, means no classes. In that case a
        // toast is shown and no dialog opens.
        rvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (res_class.length() < 5) {
                    Toast.makeText(getActivity(), "برای این مدل خودرو کلاس موجود نیست", Toast.LENGTH_SHORT).show();

                }else {

                    View view_alert = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);

                    final ListView listView = (ListView) view_alert.findViewById(R.id.listview_alert);

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setView(view_alert);
                    alert.setCancelable(true);
                    alert.setTitle("");
                    list_category=new ArrayList<String>(Arrays.asList(str_class));
                    adapter = new CustomList(getActivity(), list_category);
                    listView.setAdapter(adapter);
                    final AlertDialog dialog = alert.create();
                    dialog.show();


                    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                            // id_Tipclasses and str_class come from the same parse loop in
                            // get_carclass, so the position maps to the matching id.
                            editTip.setText(str_class[position]);
                            str_class_id = id_Tipclasses.get(position);
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }

    // every check runs so that each label shows its own state
    public boolean chekValidDate() {
        boolean resault_chek = true;

        // Each check is written first in the && expression, so it still runs and updates its label
        // after an earlier check has failed. For example, with a brand chosen and an empty name,
        // chekValidCompany returns true and chekValidNameFamily returns false and marks its label,
        // so the result is false.
        resault_chek = chekValidCompany() && resault_chek;
        resault_chek = chekValidCarname() && resault_chek;
        resault_chek = chekValidTip() && resault_chek;
        resault_chek = chekValidYear() && resault_chek;
        resault_chek = chekValidAddr() && resault_chek;
        // The time slot is checked only in mode "1" and the price only in the other modes,
        // matching the section the brand picker opened.
        if(typeMoshavere.equals("1")){
            resault_chek = chekValidTimeMoshavere() && resault_chek;
        }
        if(!typeMoshavere.equals("1")){
            resault_chek = chekValidPrice() && resault_chek;
        }
        resault_chek = chekValidMob() && resault_chek;
        resault_chek = chekValidNameFamily() && resault_chek;
        resault_chek = chekValidCity() && resault_chek;

        return resault_chek;
    }

    /**
     * Removes commas, then compares the number with 10,000,000. Empty text gets the "enter" label
     * and a value below the limit gets the "invalid" label; both return false and focus the field.
     * For example, "9,500,000" becomes 9500000 and fails, while "12,000,000" passes. The label
     * word depends on whether the mode is "2" or another mode.
     */
    public boolean chekValidPrice() {
        boolean resault_chek = true;
        String string_chek = editPrice.getText().toString();

        if (string_chek.length() > 0) {
            string_chek = string_chek.replace(",", "");
        }
        if (string_chek.length() == 0 || string_chek == "0") {
            resault_chek = false;
            String str = "مبلغ پیشنهادی";
            if(typeMoshavere.equals("2")){
                str = "مبلغ پیشنهادی";
            }else{
                str = " قیمت پیشنهادی";
            }
            textViewPrice.setText(Html.fromHtml("<font color=#000>" + str + "  " + "</font> <font color=#d50000> را وارد نمایید </font>"));
            editPrice.requestFocus();
        } else if (Long.parseLong(string_chek) < 10000000) {
            resault_chek = false;
            String str = "مبلغ پیشنهادی";
            if(typeMoshavere.equals("2")){
                str = "مبلغ پیشنهادی";
            }else{
                str = " قیمت پیشنهادی";
            }
            textViewPrice.setText(Html.fromHtml("<font color=#000>" + str + "  " + "</font> <font color=#d50000> نامعتبراست </font>"));
            editPrice.requestFocus();
        } else {
            String str = "مبلغ پیشنهادی";
            if(typeMoshavere.equals("2")){
                str = "مبلغ پیشنهادی";
            }else{
                str = "قیمت پیشنهادی";
            }
            textViewPrice.setText(Html.fromHtml("<font color=#000>" + str + "  " + "</font> "));
        }
        return resault_chek;
    }

    /**
     * An empty name gets the required label, one to three characters get the invalid label, and
     * four or more pass. For example, a three-character name fails.
     */
    public boolean chekValidNameFamily() {
        boolean resault_chek = true;
        String string_chek = editNameFamily.getText().toString();

        if (string_chek.length() == 0) {
            resault_chek = false;
            String str = "نام و نام خانوادگی ";
            textView_name.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> را وارد نمایید </font>"));
            editNameFamily.requestFocus();
        } else
            if (string_chek.length() <= 3) {
            resault_chek = false;
            String str = "نام و نام خانوادگی ";
            textView_name.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> نامعتبر است </font>"));
            editNameFamily.requestFocus();
        } else {
            String str = "نام و نام خانوادگی  ";
            textView_name.setText(Html.fromHtml("<font color=#000>" + str + "</font> "));
        }
        return resault_chek;
    }

    /**
     * Requires at least ten characters. Empty text gets the required label and nine characters or
     * fewer get the invalid label.
     */
    public boolean chekValidAddr() {
        boolean resault_chek = true;
        String string_chek = editAddr.getText().toString();

        if (string_chek.length() == 0) {
            resault_chek = false;
            String str = " آدرس  ";
            textViewAddr.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> را وارد نمایید </font>"));
            editAddr.requestFocus();
        } else
            if (string_chek.length() < 10) {
            resault_chek = false;
            String str = " آدرس  ";
            textViewAddr.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> نامعتبر است </font>"));
            editAddr.requestFocus();
        } else {
            String str = " آدرس  ";
            textViewAddr.setText(Html.fromHtml("<font color=#000>" + str + "</font> "));
        }
        return resault_chek;
    }

    /**
     * str_addresses_id keeps its initial "0" until a city row is tapped, so "0" here means no city
     * has been chosen. The picker calls this check again right after a tap to clear the label.
     */
    public boolean chekValidCity() {
        boolean resault_chek = true;
        String string_chek = str_addresses_id;

        if (string_chek == "0") {
            resault_chek = false;
            String str = "شهر";
            textViewCity.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000>را انتخاب نمایید  </font>"));
            textViewCity.requestFocus();
        } else {
            String str = "شهر";
            textViewCity.setText(str);
        }
        return resault_chek;
    }

    /**
     * timeMoshavere_id is "0" until a time row is tapped. On success the label changes to a longer
     * fixed text instead of going back to the layout's text.
     */
    public boolean chekValidTimeMoshavere() {
        boolean resault_chek = true;
        String string_chek = timeMoshavere_id;

        if (string_chek == "0") {
            resault_chek = false;
            String str = "زمان کارشناسی";
            textView_TimeMohavere.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000>را انتخاب نمایید  </font>"));
            textView_TimeMohavere.requestFocus();
        } else {
            String str = "زمان مورد نظر جهت کارشناسی";
            textView_TimeMohavere.setText(str);
        }
        return resault_chek;
    }

    /**
     * Runs up to three stages, each of which may overwrite the label. Stage two rejects lengths
     * other than 11. Stage three requires the first two characters to parse to 9, as "09" does.
     * Fewer than two characters are rejected. The plain label comes back only if every stage
     * passed. For example, "091234" fails stage two on length and passes the prefix test, so it
     * returns false and keeps the invalid label.
     */
    public boolean chekValidMob() {
        boolean resault_chek = true;
        String string_chek = editMob.getText().toString();

        if (string_chek.length() > 0)
            string_chek = Helper.StrtoNumber(string_chek);
        if (string_chek == "") {
            resault_chek = false;
            String type_string = "شماره همراه";
            textView_mob.setText(Html.fromHtml("<font color=#000>" + type_string + "</font> <font color=#d50000> الزامی </font>"));
            editMob.requestFocus();
        } else if (string_chek.length() != 11 && string_chek.length() > 1) {
            resault_chek = false;
            String type_string = "شماره همراه";
            textView_mob.setText(Html.fromHtml("<font color=#000>" + type_string + "</font> <font color=#d50000> نامعتبراست </font>"));
            editMob.requestFocus();
        }

        if (string_chek.length() >= 2) {
            String subChar = string_chek.substring(0, 2);
            if (Integer.parseInt(subChar) != 9) {
                resault_chek = false;
                String type_string = "شماره همراه";
                textView_mob.setText(Html.fromHtml("<font color=#000>" + type_string + "</font> <font color=#d50000> با 09 شروع می شود </font>"));
                editMob.requestFocus();
            }
        } else {
            resault_chek = false;
            String type_string = "شماره همراه";
            textView_mob.setText(Html.fromHtml("<font color=#000>" + type_string + "</font> <font color=#d50000> نامعتبراست </font>"));
            editMob.requestFocus();
        }
        if (resault_chek) {
            String type_string = "شماره تلفن همراه";
            textView_mob.setText(Html.fromHtml("<font color=#000>" + type_string + "</font> "));
        }
        return resault_chek;
    }

    /**
     * Checks the year only after a car name is chosen; without one it returns true, and
     * chekValidCarname reports the gap. A year passes if either the NumberYears id or the
     * NumberYearIRs id is set.
     */
    public boolean chekValidYear() {
        boolean resault_chek = true;
        if (str_carname_id.length() > 0) {
            if (str_year_id.length() > 0 || str_yearir_id.length() > 0) {
                String str = "مدل";
                textViewModel.setText(str);
            } else {
                resault_chek = false;
                String str = " مدل";
                textViewModel.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewModel.requestFocus();
            }
        }
        return resault_chek;
    }

    /**
     * Checks the class only after a year is chosen. A class is required only when res_class is
     * longer than 5 characters. A body of five characters or fewer counts as having no classes, so
     * the check passes with the plain label.
     */
    public boolean chekValidTip() {
        boolean resault_chek = true;
        if (str_year_id.length() > 0 || str_yearir_id.length() > 0) {
            if (res_class.length() > 5 && str_class_id.length() > 0) {
                String str = "تیپ/کلاس";
                textViewTip.setText(str);
            } else if (res_class.length() > 5 && str_class_id.length() == 0) {
                resault_chek = false;
                String str = " تیپ/کلاس";
                textViewTip.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewTip.requestFocus();
            } else if (res_class.length() < 6) {
                String str = "تیپ/کلاس";
                textViewTip.setText(str);
            }
        } else {
            String str = "تیپ/کلاس";
            textViewTip.setText(str);
        }

        return resault_chek;
    }

    /**
     * Passes once a brand id is set; otherwise it marks the brand label and moves focus to it.
     */
    public boolean chekValidCompany() {
        boolean resault_chek = true;
        if (str_company_id.length() > 0) {
            String str = "برند";
            textViewBrand.setText(str);
        } else {
            resault_chek = false;
            String str = "برند";
            textViewBrand.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000>را انتخاب نمایید  </font>"));
            textViewBrand.requestFocus();
        }
        return resault_chek;
    }

    /**
     * Checks the car name only after a brand is chosen, so with no brand only chekValidCompany
     * fails.
     */
    public boolean chekValidCarname() {
        boolean resault_chek = true;
        if (str_company_id.length() > 0) {
            if (str_carname_id.length() > 0) {
                String str = "نام خودرو";
                textViewCarName.setText(str);
            } else {
                resault_chek = false;
                String str = "نام خودرو";
                textViewCarName.setText(Html.fromHtml("<font color=#000>" + str + "</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewCarName.requestFocus();
            }
        }
        return resault_chek;
    }

    /**
     * Loads the full NumberYears table, newest ID first. Like every loader here, it sends the
     * literal "123" as a POST body, joins the response lines without newlines and drops the first
     * character. It stores the body in res for onPostExecute. Any exception stores the exception
     * text instead, which then fails JSON parsing.
     */
    public class get_years_0 extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=1=1&sort=ID%20DESC";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                // setDoOutput(true) followed by getOutputStream makes HttpURLConnection send the
                // request as a POST, while the query itself stays in the URL.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

                res = sb.toString();
                if (res.length() > 0) {
                    // Parsing succeeds only when the body has exactly one character in front of
                    // the JSON array, because that character is removed here.
                    res = res.substring(1, res.length());
                }
            } catch (Exception e) {
                // The exception text goes into res, so onPostExecute hits a JSONException and
                // leaves the id and name lists empty.
                res = e.toString();
            }

            return "";
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            // The id and name lists are replaced before parsing, so ids from an earlier load are
            // never matched with the new names.
            id_NumberYears = new ArrayList<String>();
            NameFa_NumberYears = new ArrayList<String>();

            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));
                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    check_year = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same request as get_years_0 but limited to years whose nameFa lies between strAzYearCar and
     * strTaYearCar. The bounds go into the URL as they are, and "%20" encodes the spaces of the
     * condition.
     */
    public class get_years extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=" +
                        "%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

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
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            Log.wtf("get_years","https://backend.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=" +
                    "%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");

            id_NumberYears = new ArrayList<String>();
            NameFa_NumberYears = new ArrayList<String>();

            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));
                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    check_year = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads the full NumberYearIRs table, newest ID first. It fills the same id_NumberYears,
     * NameFa_NumberYears and str_year as the NumberYears loaders, so the model picker reads one
     * set of lists whichever table was used.
     */
    public class get_yearsir_0 extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=1=1&sort=ID%20DESC";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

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
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            id_NumberYears = new ArrayList<String>();
            NameFa_NumberYears = new ArrayList<String>();
            Log.wtf("resyear1", res);
            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));
                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    check_yearir = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * NumberYearIRs variant of get_years, limited to the bounds of the picked car name.
     */
    public class get_yearsir extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=" +
                        "%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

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
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            id_NumberYears = new ArrayList<String>();
            NameFa_NumberYears = new ArrayList<String>();
            Log.wtf("resyear2", res);


            Log.wtf("get_yearsir","https://backend.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=" +
                    "%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");
            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));
                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    check_yearir = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads trim classes for the picked car name that have ViewState=1, passes the picked year
     * text as condition2, and sorts by indexcunter. It writes to res_class rather than res, so a
     * class load does not overwrite the body buffer of the other loaders.
     */
    public class get_carclass extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=TipClasses&condition=CarName_ID=" + str_carname_id +
                        "%20and%20ViewState=1%20&condition2="+strYearSelect+"%20&sort=indexcunter";

                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

                res_class = sb.toString();
                if (res_class.length() > 0) {
                    res_class = res_class.substring(1, res_class.length());
                }
            } catch (Exception e) {
                res_class = e.toString();
            }

            return "";
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            id_Tipclasses = new ArrayList<String>();
            NameFa_Tipclasses = new ArrayList<String>();
            CarName_ID = new ArrayList<String>();

            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res_class);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_Tipclasses.add(obj.getString("ID"));
                    NameFa_Tipclasses.add(obj.getString("NameFa"));
                    CarName_ID.add(obj.getString("CarName_ID"));
                    str_class = NameFa_Tipclasses.toArray(new String[NameFa_Tipclasses.size()]);
                    check_class = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The class section opens only when the body is at least 5 characters. This uses the
            // same length test as the tap guard on the class row.
            if (res_class.length() < 5) {
                expl_tip.collapse();
            } else {
                expl_tip.expand();
            }
        }
    }




    /**
     * Loads the visible car names of the picked company, sorted by indexcunter. onPostExecute
     * fills seven parallel lists from each row, all in the same order, so the car-name picker can
     * read every column for a tapped position.
     */
    public class get_carnames extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=CarNames&condition=Company_ID="
                        + str_company_id + "%20and%20ViewState=1%20&sort=indexcunter";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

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
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            id_CarNames = new ArrayList<String>();
            NameFa_CarNames = new ArrayList<String>();
            TypeCuntry_CarNames = new ArrayList<String>();
            Company_ID_CarNames = new ArrayList<String>();
            azYearCarName = new ArrayList<String>();
            taYearCarName = new ArrayList<String>();
            id_ClassKhodro = new ArrayList<String>();

            ArrayList<String> listAzYearCarName = new ArrayList<String>();
            ArrayList<String> listTaYearCarName = new ArrayList<String>();

            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);

                    id_CarNames.add(obj.getString("ID"));
                    NameFa_CarNames.add(obj.getString("NameFa"));
                    TypeCuntry_CarNames.add(obj.getString("TypeCuntry"));
                    Company_ID_CarNames.add(obj.getString("Company_ID"));
                    azYearCarName.add(obj.getString("AzYear"));
                    taYearCarName.add(obj.getString("TaYear"));
                    listAzYearCarName.add(obj.getString("AzYear"));
                    listTaYearCarName.add(obj.getString("TaYear"));

                    id_ClassKhodro.add(obj.getString("ClassKhodro"));

                    str_carname = NameFa_CarNames.toArray(new String[NameFa_CarNames.size()]);
                    check_carname = true;
                }

                // Takes the year bounds from the first car as a starting value. The car-name
                // picker replaces them with the bounds of the tapped car before any year loader
                // runs.
                if (listAzYearCarName.size() > 0) {
                    strAzYearCar = listAzYearCarName.get(0);
                    strTaYearCar = listTaYearCarName.get(0);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Loads the visible companies sorted by indexcunter once, when the view is created. It fills
     * id_Companies, NameFa_Companies and str_company for the brand picker.
     */
    public class get_companies extends AsyncTask {
        @Override
        protected Object doInBackground(Object... arg0) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");

                String link = "https://backend.example/api/webservice.php?request=get_all_data&table=Companies&condition=ViewState=1&sort=indexcunter";
                URL url = new URL(link);
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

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
        protected void onCancelled() {
            super.onCancelled();
        }


        @Override
        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);

            id_Companies = new ArrayList<String>();
            NameFa_Companies = new ArrayList<String>();

            Log.wtf("brands", res);
            try {
                // Extract JSON array from the response
                JSONArray arr = new JSONArray(res);

                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.getJSONObject(i);
                    id_Companies.add(obj.getString("ID"));
                    NameFa_Companies.add(obj.getString("NameFa"));
                    str_company = NameFa_Companies.toArray(new String[NameFa_Companies.size()]);

                    check_company = true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Log.wtf("str_company", String.valueOf(NameFa_Companies));

        }
    }

    /**
     * Adapter for every picker dialog. It renders each string from the given list in a row of
     * item_text and applies font1.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;

        public CustomList(Activity context, List<String> id) {
            super(context, R.layout.item_text, id);
            this.context = context;
            this.id = id;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated for every position and the recycled view is not reused, so
            // each row gets the font and text set freshly.
            View rowView = inflater.inflate(R.layout.item_text, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.textView284);
            txtTitle.setTypeface(font1);
            int[] attrs = new int[]{R.attr.selectableItemBackground};

            txtTitle.setText(id.get(position));

            return rowView;
        };
    }
}

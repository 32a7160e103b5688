/*
 * A fragment that collects a phone-consultation request about a car and sends it to a web service.
 * The user picks brand, car name, model year, class and consultation time from list dialogs and
 * types a name and mobile number. Each pick fills ID fields and starts the AsyncTask that loads
 * the next list, so the choices cascade brand → car name → year → class. The tasks share the
 * raw-response fields `res` and `res_class`, plus name arrays whose indexes match the ID lists. On
 * submit, every field is validated, a GET request is sent, and its reply feeds a payment dialog;
 * `onResume` fetches the price that dialog shows.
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

import shm.rohamweb.carap.Example.ExampleSupport;
import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Roozh;

/**
 * All form state lives in instance fields that the click handlers, validators and background tasks
 * read and write. `onCreateView` wires the views and starts the brand download, and `onResume`
 * refreshes the price each time the fragment resumes.
 */
public class FragmentSupportCallOption extends Fragment {
    View rootView;
    Typeface font1;

    FragmentManager fm;
    FragmentTransaction ft;

    /**
     * The `edit*` fields other than `editNameFamily` and `editMob` are plain TextViews. They only
     * display the label chosen in a list dialog; the chosen ID is kept in the matching `str_*_id`
     * field.
     */
    TextView textView_header, textView_header3, textViewHeaderEjbai, textView_name, textView_mob, textViewFotter, textViewBrand, textViewCarName, textViewModel, textViewTip, editBrand, editCarName, editModel, editTip, editTimeMohavere, textView_TimeMohavere;
    EditText editNameFamily, editMob;
    Button btnBackMenu, btnSubmitData;
    Fragment fragmentWebView, fragmentMessage;

    RelativeLayout rvTimeMoshavere, rvBrand, rvCarName, rvTip, rvModel;
    ExpandableRelativeLayout expl_tip, expl_model, expl_carname;

    /**
     * Progress indicator shown while the submit request is in flight. Both callbacks of
     * `GET_SendData` dismiss it, so it must be assigned before that method is called.
     */
    ProgressDialog dialog = null;
    ProgressDialog progressDialog = null;
    /**
     * Payment summary dialog, rebuilt from scratch by every call to `showPayment` and dismissed by
     * its buttons or title.
     */
    Dialog di = null;

    /**
     * Each `id_*` list lines up index for index with the name array shown in the matching dialog,
     * because both are filled in the same parse loop. A dialog position is therefore used directly
     * as an index into the ID list.
     */
    private ArrayList<String> id_Companies, id_CarNames, id_NumberYears, id_NumberYearsIRs, id_Tipclasses, id_ClassKhodro, CarName_ID;
    private ArrayList<String> NameFa_Companies, NameFa_NumberYears, NameFa_NumberYearsIRs, NameFa_CarNames, NameFa_Tipclasses, TypeCuntry_CarNames, Company_ID_CarNames;

    /**
     * `res` is reused as the raw response buffer by the brand, car-name and four year tasks, while
     * `res_class` is used only by the class task. `strPriceKarshenasi` holds the amount from
     * `GET_SupportCall`, `data_fa` the creation timestamp sent on submit, and `strResult` the
     * submit reply used as the payment ID.
     */
    String res_class = "", res = "", strPriceKarshenasi = "", data_fa = "", strResult = "";
    ConstraintLayout constLayout;

    ImageView imageViewConstLayout;
    TextView textViewConstLayout;

    String str_typ_country;

    Context mContext;


    /**
     * Display labels and their IDs are parallel arrays: position 0 maps to ID "0" and position 1
     * maps to ID "1".
     */
    String[] timeMoshavere = new String[]{"فوری", "در ساعات آینده"};
    String[] timeMoshavereId = new String[]{"0", "1"};

    ArrayList<String> list_category;
    CustomList adapter;

    /**
     * Each flag turns true only after its task parsed at least one row. `check_carname` gates
     * whether picking a car name starts a year download.
     */
    boolean check_company = false, check_carname = false, check_class = false, check_yearir = false, check_year = false;

    /**
     * Selected IDs stay empty until the user picks from the matching list. The validators test
     * them by length. `str_Type_cuntry` starts at "0", which sends a picked year's ID to
     * `str_yearir_id` rather than `str_year_id`.
     */
    String str_yearir_id = "", str_year_id = "", str_company_id = "", str_carname_id = "", str_class_id = "", str_Type_cuntry = "0";

    /**
     * Names shown in the list dialogs. An empty array means that level has not been loaded, or has
     * been cleared because a parent choice changed.
     */
    String[] str_company = new String[]{};
    String[] str_carname = new String[]{};
    String[] str_class = new String[]{};
    String[] str_yearsir = new String[]{};
    String[] str_year = new String[]{};
    String[] str_azmodel = new String[]{};
    String[] str_tamodel = new String[]{};

    /**
     * `typeMoshavere` is overwritten from the fragment arguments in `onCreateView`.
     * `timeMoshavere_id` keeps "-1" until a consultation time is chosen.
     */
    String typeMoshavere = "3", str_class_khodro_id = "1", timeMoshavere_id = "-1";

    /**
     * `strYearSelect` is the label of the picked year and is sent as `condition2` in the class
     * query. `strAzYearCar` and `strTaYearCar` bound the year range used by `get_yearsir` and
     * `get_years`.
     */
    String strYearSelect = "";
    String strAzYearCar = "";
    String strTaYearCar = "";
    /**
     * Per-car lower and upper year bounds, index-aligned with `str_carname` and `id_CarNames`.
     */
    ArrayList<String> azYearCarName, taYearCarName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment must be created with an arguments Bundle holding "type_moshavere", because
        // `getString` is called on it without a check.
        rootView = inflater.inflate(R.layout.fragment_support_call_option, container, false);

        mContext = getActivity();
        Bundle bundle = this.getArguments();
        // This must run before `installing()`, which chooses the header texts from
        // `typeMoshavere`.
        typeMoshavere = bundle.getString("type_moshavere");

        // `installing` binds every view field. `onClick` and `rv_click` attach listeners to those
        // fields, so they must run after it.
        installing();
        onClick();

        // Today's Gregorian year, month and day are formatted separately and parsed to ints so
        // they can be passed to the `Roozh` conversion.
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        String sYear = yearFormat.format(new Date());
        String sMonth = monthFormat.format(new Date());
        String sDay = dayFormat.format(new Date());

        int mYear = Integer.parseInt(sYear);
        int mMonth = Integer.parseInt(sMonth);
        int mDay = Integer.parseInt(sDay);

        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(mYear, mMonth, mDay);
        // The converted value is turned into a string through its `toString` and its dashes are
        // replaced by slashes. The assignment below then replaces this value.
        data_fa = "" + roozh;
        data_fa = data_fa.replace("-", "/");

        Timestamp tsTemp = new Timestamp(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");

        // The value finally sent as `DateCreateFa` is this 14-digit timestamp: year, month, day,
        // hour, minute, second. The digit replacements below leave such ASCII digits unchanged.
        data_fa = "" + sdf.format(new Date());

        // convert Persian digits to Latin digits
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

        // The brand download starts right away. Until its `onPostExecute` runs, `str_company` is
        // empty and the brand dialog shows no rows.
        rv_click();
        new get_companies().execute();

        return rootView;
    }

    /**
     * Binds the layout's views into fields, applies the custom font to each, and sets header and
     * footer texts by consultation type.
     */
    void installing() {

        // The font is loaded once here and reused by the validators' labels, the payment dialog
        // and every `CustomList` row.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        //****************************** Get Dimention ******************************

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightEdge = displayMetrics.heightPixels;
        int widthEdge = displayMetrics.widthPixels;

        //********************** set fonts ***************************
        textView_header = rootView.findViewById(R.id.textView321);
        textView_header.setTypeface(font1);

        textViewFotter = rootView.findViewById(R.id.textfooter);
        textViewFotter.setTypeface(font1);

        textView_header3 = rootView.findViewById(R.id.textView332);
        textView_header3.setTypeface(font1);

        textViewHeaderEjbai = rootView.findViewById(R.id.textView333);
        textViewHeaderEjbai.setTypeface(font1);

        textView_name = rootView.findViewById(R.id.textView334);
        textView_name.setTypeface(font1);

        textView_mob = rootView.findViewById(R.id.textView335);
        textView_mob.setTypeface(font1);

        textView_TimeMohavere = rootView.findViewById(R.id.textViewselectimemoshavere);
        textView_TimeMohavere.setTypeface(font1);

        editTimeMohavere = rootView.findViewById(R.id.textViewselcttimemoshavere);
        editTimeMohavere.setTypeface(font1);

        editNameFamily = (EditText) rootView.findViewById(R.id.editText39);
        editNameFamily.setTypeface(font1);

        editMob = (EditText) rootView.findViewById(R.id.editText40);
        editMob.setTypeface(font1);

        textViewBrand = rootView.findViewById(R.id.textViewselectbrand);
        textViewBrand.setTypeface(font1);

        textViewCarName = rootView.findViewById(R.id.textViewseleccarname);
        textViewCarName.setTypeface(font1);

        textViewTip = rootView.findViewById(R.id.textViewselectip);
        textViewTip.setTypeface(font1);

        textViewModel = rootView.findViewById(R.id.textViewselectmodel);
        textViewModel.setTypeface(font1);

        editBrand = rootView.findViewById(R.id.textViewselctbrand);
        editBrand.setTypeface(font1);

        editCarName = rootView.findViewById(R.id.textViewselctcarname);
        editCarName.setTypeface(font1);

        editTip = rootView.findViewById(R.id.textViewselcttip);
        editTip.setTypeface(font1);

        editModel = rootView.findViewById(R.id.textViewselctmodel);
        editModel.setTypeface(font1);

        btnBackMenu = rootView.findViewById(R.id.button30);
        btnBackMenu.setTypeface(font1);

        btnSubmitData = rootView.findViewById(R.id.button29);
        btnSubmitData.setTypeface(font1);

        //********************** Relative Layout ********************

        rvBrand = rootView.findViewById(R.id.rv_brand);
        rvCarName = rootView.findViewById(R.id.rv_carname);
        rvTip = rootView.findViewById(R.id.rv_tip);
        rvModel = rootView.findViewById(R.id.rv_model);
        rvTimeMoshavere = rootView.findViewById(R.id.rv_timemoshavere);

        //********************** Expandable Layout ********************

        expl_tip = rootView.findViewById(R.id.expandableLayouttip);
        expl_model = rootView.findViewById(R.id.expandableLayoutmodel);
        expl_carname = rootView.findViewById(R.id.expandableLayoutcarname);

        // Only types "2" and "3" get their own texts. Any other value keeps the texts from the
        // layout.
        if ("2".equals(typeMoshavere)) {
            textView_header.setText("در خواست مشاوره تلفنی آپشن خودرو");
            textView_header3.setText("مشاوره تلفنی آپشن خودرو");
            textViewFotter.setText("شما در خواست مشاوره تلفنی آپشن خودرو دارید ");
        } else if ("3".equals(typeMoshavere)) {
            textView_header.setText("در خواست مشاوره تلفنی قیمت خودرو");
            textView_header3.setText("مشاوره تلفنی قیمت خودرو");
            textViewFotter.setText("شما در خواست مشاوره تلفنی قیمت خودرو دارید ");
        }

    }

    /**
     * Attaches live validation to the two typed fields and wires the back, submit and search
     * buttons.
     */
    void onClick() {

        editNameFamily.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher detaches itself while validating, so a change made to the field
                // during that call cannot fire `afterTextChanged` again. It is re-attached
                // afterwards.
                editNameFamily.removeTextChangedListener(this);

                chekValidNameFamily();

                editNameFamily.addTextChangedListener(this);
            }
        });

        editMob.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same detach and re-attach pattern as the name watcher, here around the
                // mobile-number check.
                editMob.removeTextChangedListener(this);

                chekValidMob();

                editMob.addTextChangedListener(this);

            }
        });

        btnBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Persian digits are turned into ASCII and written back into the field. The
                // request URL is built from the field's text, and this `setText` also fires the
                // mobile watcher once more.
                String str_mob_fa = editMob.getText().toString();
                str_mob_fa = PershiantoEn(str_mob_fa);

                editMob.setText(str_mob_fa);

                // `chekValidDate` runs every validator, so every invalid field shows its red
                // prompt together instead of one at a time.
                if (!chekValidDate()) {

                    Toast.makeText(getActivity(), "برخی اطلاعات الزامی را وارد نکردید", Toast.LENGTH_SHORT).show();

                } else {

                    // `setCancelable(true)` lets the user close the progress dialog by hand. The
                    // request still finishes and can open the payment dialog.
                    dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                    dialog.setCancelable(true);

                    try {
                        // The request is only queued here, and its result arrives on OkHttp's
                        // thread. The IOException comes from `URLEncoder.encode` while the URL is
                        // built.
                        GET_SendData();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // The search row does the same as the back button and returns to the previous screen.
        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);

        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getActivity().onBackPressed();

            }
        });

    }

    /**
     * Each selectable row opens an AlertDialog whose ListView is fed by a `CustomList` built from
     * the current contents of that level's name array. Picking a row writes its label and ID,
     * clears every lower level, and starts the next download.
     */
    void rv_click() {

        rvTimeMoshavere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);
                ListView lv_alert = (ListView) view1.findViewById(R.id.listview_alert);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setView(view1);
                builder1.setCancelable(true);
                builder1.setTitle("");

                // The adapter is rebuilt on every click, so it always reflects the array as it is
                // at that moment.
                list_category = new ArrayList<>(Arrays.asList(timeMoshavere));
                adapter = new CustomList(getActivity(), list_category);
                lv_alert.setAdapter(adapter);

                final AlertDialog dialog = builder1.create();
                dialog.show();

                lv_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // The same position indexes both parallel arrays. For example, position 1
                        // shows the second label and stores ID "1".
                        editTimeMohavere.setText(timeMoshavere[position]);
                        timeMoshavere_id = timeMoshavereId[position];

                        // Re-validating right after the pick clears any red prompt left on the
                        // time label.
                        chekValidTimeMoshavere();

                        dialog.dismiss();

                    }
                });
            }
        });

        rvBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);
                ListView lv_alert = (ListView) view1.findViewById(R.id.listview_alert);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setView(view1);
                builder1.setCancelable(true);
                builder1.setTitle("");

                // The list is built from whatever `get_companies` has stored so far, possibly
                // nothing.
                list_category = new ArrayList<>(Arrays.asList(str_company));
                adapter = new CustomList(getActivity(), list_category);
                lv_alert.setAdapter(adapter);

                final AlertDialog dialog = builder1.create();
                dialog.show();

                lv_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        editBrand.setText(str_company[position]);
                        // `id_Companies` comes from the same parse loop as `str_company`, so the
                        // position selects the matching ID.
                        str_company_id = id_Companies.get(position);

                        // Changing the brand makes every lower choice stale. Car names, years and
                        // classes are cleared both on screen and in their ID fields, so validation
                        // cannot pass with leftovers from the previous brand.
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

                        // Only the car-name section is left open. The model and class sections
                        // stay hidden until their parent is chosen.
                        expl_model.collapse();
                        expl_tip.collapse();
                        expl_carname.expand();

                        chekValidCompany();


                        // `get_carnames` reads `str_company_id` in `doInBackground`, so the ID
                        // must be assigned above before this call.
                        new get_carnames().execute();

                        dialog.dismiss();

                    }
                });
            }
        });

        rvCarName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog opens only after car names have been loaded. Before that, a click
                // does nothing.
                if (str_carname.length > 0) {

                    View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);
                    ListView lv_alert = (ListView) view1.findViewById(R.id.listview_alert);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setView(view1);
                    builder1.setCancelable(true);
                    builder1.setTitle("");

                    list_category = new ArrayList<>(Arrays.asList(str_carname));
                    adapter = new CustomList(getActivity(), list_category);
                    lv_alert.setAdapter(adapter);

                    final AlertDialog dialog = builder1.create();
                    dialog.show();

                    lv_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            editCarName.setText(str_carname[position]);
                            // Car ID, country type and class-group ID are read at the same
                            // position from lists filled in the same loop as `str_carname`.
                            str_carname_id = id_CarNames.get(position);
                            str_Type_cuntry = TypeCuntry_CarNames.get(position);
                            str_class_khodro_id = id_ClassKhodro.get(position);

                            // Picking a car clears the year and class choices, since those lists
                            // depend on the car.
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

                            // Years are fetched only once the car-name task has parsed at least
                            // one row.
                            if (check_carname) {

                                // Country type "0" selects the `NumberYearIRs` table and any other
                                // value selects `NumberYears`. In each case, a lower bound of "0"
                                // or empty loads every year (the `_0` task); otherwise only the
                                // car's own range is loaded.
                                if (str_Type_cuntry.equals("0")) {

                                    // The bounds are stored before the task starts, because its
                                    // `doInBackground` builds the BETWEEN condition from these
                                    // fields.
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

        rvModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);
                ListView lv_alert = (ListView) view1.findViewById(R.id.listview_alert);
                AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                builder1.setView(view1);
                builder1.setCancelable(true);
                builder1.setTitle("");

                // Lists years from the last year task to finish. The array is empty if none has
                // finished since the car was picked.
                list_category = new ArrayList<>(Arrays.asList(str_year));
                adapter = new CustomList(getActivity(), list_category);
                lv_alert.setAdapter(adapter);

                final AlertDialog dialog = builder1.create();
                dialog.show();

                lv_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        editModel.setText(str_year[position]);

                        // Only one of the two year IDs is ever kept, and which one depends on the
                        // car's country type. For example, with type "0", ID "5" goes into
                        // `str_yearir_id` and `str_year_id` becomes empty.
                        if (str_Type_cuntry.equals("0")) {
                            str_yearir_id = id_NumberYears.get(position);
                            str_year_id = "";
                        } else {
                            str_year_id = id_NumberYears.get(position);
                            str_yearir_id = "";
                        }
                        // The year's label, not its ID, is what the class query sends as
                        // `condition2`.
                        strYearSelect = str_year[position];

                        chekValidYear();

                        // Any earlier class choice is cleared before the classes for the new year
                        // are fetched.
                        editTip.setText("");
                        str_class_id = "";
                        str_class = new String[]{};

                        new get_carclass().execute();

                        dialog.dismiss();

                    }
                });
            }
        });

        rvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A response shorter than five characters, such as "[]" (length 2) or the initial
                // empty string, is treated as "no classes", and a toast is shown instead of a
                // dialog.
                if (res_class.length() < 5) {

                    Toast.makeText(getActivity(), "برای این مدل خودرو کلاس موجود نیست", Toast.LENGTH_SHORT).show();

                } else {

                    View view1 = getActivity().getLayoutInflater().inflate(R.layout.layout_custom_dialog, null);
                    ListView lv_alert = (ListView) view1.findViewById(R.id.listview_alert);
                    AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
                    builder1.setView(view1);
                    builder1.setCancelable(true);
                    builder1.setTitle("");

                    list_category = new ArrayList<>(Arrays.asList(str_class));
                    adapter = new CustomList(getActivity(), list_category);
                    lv_alert.setAdapter(adapter);

                    final AlertDialog dialog = builder1.create();
                    dialog.show();

                    lv_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                            editTip.setText(str_class[position]);
                            // The class ID lines up with `str_class` because both come from the
                            // same `get_carclass` parse loop.
                            str_class_id = id_Tipclasses.get(position);

                            dialog.dismiss();

                        }
                    });
                }
            }
        });
    }

    /**
     * Replaces each Persian digit with its ASCII digit and leaves every other character as it is.
     * For example, "۰۹۱۲abc" becomes "0912abc".
     */
    public static String PershiantoEn(String str) {

        String converted = str;
        converted = converted.replace("۰", "0");
        converted = converted.replace("۱", "1");
        converted = converted.replace("۲", "2");
        converted = converted.replace("۳", "3");
        converted = converted.replace("۴", "4");
        converted = converted.replace("۵", "5");
        converted = converted.replace("۶", "6");
        converted = converted.replace("۷", "7");
        converted = converted.replace("۸", "8");
        converted = converted.replace("۹", "9");
        return converted;

    }

    /**
     * Calls all seven validators without stopping at the first failure, so every label is updated.
     * The combined result is true only if each one passed. Because each failing validator calls
     * `requestFocus`, the last failing one in this order ends up with focus.
     */
    public boolean chekValidDate() {

        boolean chek = true;

        boolean chek_company = false;
        boolean chek_carname = false;
        boolean chek_tipcar = false;
        boolean chek_model = false;
        boolean chek_TimeMoshavere = false;
        boolean chek_name = false;
        boolean chek_mob = false;

        chek_company = chekValidCompany();
        if (chek_company) {

        } else {

            chek = false;
        }

        chek_carname = chekValidCarname();
        if (chek_carname) {

        } else {

            chek = false;
        }

        chek_tipcar = chekValidTip();
        if (chek_tipcar) {

        } else {

            chek = false;
        }

        chek_model = chekValidYear();
        if (chek_model) {

        } else {

            chek = false;
        }

        chek_TimeMoshavere = chekValidTimeMoshavere();
        if (chek_TimeMoshavere) {

        } else {

            chek = false;
        }

        chek_mob = chekValidMob();
        if (chek_mob) {

        } else {

            chek = false;
        }

        chek_name = chekValidNameFamily();
        if (chek_name) {

        } else {

            chek = false;
        }

        return chek;
    }

    /**
     * Empty input and 1 to 3 characters each get their own red prompt; 4 or more characters pass.
     * For example, "Ali" (3 characters) is rejected.
     */
    public boolean chekValidNameFamily() {

        String str_name = editNameFamily.getText().toString();
        Boolean chek_name = true;

        if (str_name.length() == 0) {

            textView_name.setText(Html.fromHtml("<font color=#000>نام و نام خانوادگی </font> <font color=#d50000> را وارد نمایید </font>"));
            editNameFamily.requestFocus();

            chek_name = false;

        } else if (str_name.length() <= 3) {

            textView_name.setText(Html.fromHtml("<font color=#000>نام و نام خانوادگی </font> <font color=#d50000> نامعتبر است </font>"));
            editNameFamily.requestFocus();

            chek_name = false;

        } else {

            textView_name.setText(Html.fromHtml("<font color=#000>نام و نام خانوادگی  </font> "));
        }

        return chek_name;
    }

    /**
     * Passes once a time has been picked from the dialog, which replaces the initial "-1".
     */
    public boolean chekValidTimeMoshavere() {

        Boolean chek_time;
        if (timeMoshavere_id != "-1") {

            textView_TimeMohavere.setText("زمان مشاوره");
            chek_time = true;

        } else {

            textView_TimeMohavere.setText(Html.fromHtml("<font color=#000>زمان مشاوره</font> <font color=#d50000>را انتخاب نمایید  </font>"));
            textView_TimeMohavere.requestFocus();

            chek_time = false;

        }

        return chek_time;

    }

    /**
     * The mobile number passes only with exactly 11 characters whose first two parse to 9. For
     * example, "09123456789" passes: "09" parses to 9. A 10-character number fails the length
     * rule, and "0812345678" also fails the prefix rule. The later prompt overwrites the earlier
     * label text. A single character skips the length branch and is caught by the else below.
     */
    public boolean chekValidMob() {

        String str_mob = editMob.getText().toString();

        String str_mob_fa;

        if (str_mob.length() > 0) {
            str_mob_fa = PershiantoEn(str_mob);
        } else {
            str_mob_fa = str_mob;
        }

        Boolean chek_mob = true;

        // Mobile Number

        if (str_mob_fa == "") {

            textView_mob.setText(Html.fromHtml("<font color=#000>شماره همراه</font> <font color=#d50000> الزامی </font>"));
            editMob.requestFocus();

            chek_mob = false;

        } else if ((str_mob_fa.length() != 11) && str_mob_fa.length() > 1) {

            textView_mob.setText(Html.fromHtml("<font color=#000>شماره همراه</font> <font color=#d50000> نامعتبراست </font>"));
            editMob.requestFocus();

            chek_mob = false;

        }
        // For example, "91..." parses to 91 and fails, while "09..." parses to 9 and passes.
        if (str_mob_fa.length() >= 2) {

            int s = Integer.parseInt(str_mob_fa.substring(0, 2));

            if (s != 9) {

                textView_mob.setText(Html.fromHtml("<font color=#000>شماره همراه</font> <font color=#d50000> با 09 شروع می شود </font>"));
                editMob.requestFocus();

                chek_mob = false;

            }

        } else {

            textView_mob.setText(Html.fromHtml("<font color=#000>شماره همراه</font> <font color=#d50000> نامعتبراست </font>"));
            editMob.requestFocus();

            chek_mob = false;
        }

        // The label returns to its neutral text only when no rule failed, so a valid number clears
        // any earlier red prompt.
        if (chek_mob) {

            textView_mob.setText(Html.fromHtml("<font color=#000>شماره تلفن همراه</font> "));

        }

        return chek_mob;
    }

    /**
     * A model year is required only once a car name is chosen. Before that, this returns true and
     * the car-name check reports the gap.
     */
    public boolean chekValidYear() {

        boolean chek_model = true;
        if (str_carname_id.length() > 0) {

            if (str_year_id.length() > 0 || str_yearir_id.length() > 0) {
                textViewModel.setText("مدل");

            } else {

                textViewModel.setText(Html.fromHtml("<font color=#000> مدل</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewModel.requestFocus();
                chek_model = false;
            }
        }

        return chek_model;
    }

    /**
     * A class is required only when a year is chosen and the class response is longer than five
     * characters. A response of exactly five characters falls into the `< 6` branch and passes
     * without a class.
     */
    public boolean chekValidTip() {

        boolean chek_class = true;

        if (str_year_id.length() > 0 || str_yearir_id.length() > 0) {

            if (res_class.length() > 5 && str_class_id.length() > 0) {

                textViewTip.setText("تیپ/کلاس");

            } else if (res_class.length() > 5 && str_class_id.length() == 0) {

                textViewTip.setText(Html.fromHtml("<font color=#000> تیپ/کلاس</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewTip.requestFocus();
                chek_class = false;

            } else if (res_class.length() < 6) {

                textViewTip.setText("تیپ/کلاس");

            }
        } else {

            textViewTip.setText("تیپ/کلاس");

        }

        return chek_class;
    }

    /**
     * Passes when a brand ID has been chosen; otherwise it marks the brand label red and returns
     * false.
     */
    public boolean chekValidCompany() {

        boolean chek_company = true;
        if (str_company_id.length() > 0) {

            textViewBrand.setText("برند");

        } else {
            textViewBrand.setText(Html.fromHtml("<font color=#000>برند</font> <font color=#d50000>را انتخاب نمایید  </font>"));
            textViewBrand.requestFocus();

            chek_company = false;
        }

        return chek_company;
    }

    /**
     * A car name is checked only after a brand has been chosen, so a missing brand is reported
     * only by `chekValidCompany`.
     */
    public boolean chekValidCarname() {

        boolean chek_carname = true;
        if (str_company_id.length() > 0) {

            if (str_carname_id.length() > 0) {

                textViewCarName.setText("نام خودرو");
            } else {
                textViewCarName.setText(Html.fromHtml("<font color=#000>نام خودرو</font> <font color=#d50000> را انتخاب نمایید </font>"));
                textViewCarName.requestFocus();
                chek_carname = false;
            }
        }

        return chek_carname;
    }

    /**
     * Builds the confirmation dialog from the form's current texts and the price loaded in
     * `onResume`. Confirming opens the payment page in a browser with `strResult` as the ID, then
     * leaves this screen.
     */
    void showPayment() {

        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_payment);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int heightEdge = displayMetrics.heightPixels;
        int widthEdge = displayMetrics.widthPixels;

        ConstraintLayout layoutPayment = (ConstraintLayout) di.findViewById(R.id.constainerPaymnet);
        // The dialog's container is stretched to the full screen width in pixels.
        layoutPayment.getLayoutParams().width = widthEdge;

        TextView textViewTitle = (TextView) di.findViewById(R.id.textView338);
        textViewTitle.setTypeface(font1, Typeface.BOLD);

        TextView textViewNameLabel = (TextView) di.findViewById(R.id.textView339);
        textViewNameLabel.setTypeface(font1);

        TextView textViewName = (TextView) di.findViewById(R.id.textView340);
        textViewName.setTypeface(font1);

        TextView textViewMobLabel = (TextView) di.findViewById(R.id.textView342);
        textViewMobLabel.setTypeface(font1);

        TextView textViewMob = (TextView) di.findViewById(R.id.textView343);
        textViewMob.setTypeface(font1);

        TextView textViewCarLabel = (TextView) di.findViewById(R.id.textView344);
        textViewCarLabel.setTypeface(font1);

        TextView textViewCar = (TextView) di.findViewById(R.id.textView345);
        textViewCar.setTypeface(font1);

        TextView textViewPriceLabel = (TextView) di.findViewById(R.id.textView347);
        textViewPriceLabel.setTypeface(font1);

        TextView textViewPrice = (TextView) di.findViewById(R.id.textView349);
        textViewPrice.setTypeface(font1);

        TextView textViewNote = (TextView) di.findViewById(R.id.textView350);
        textViewNote.setTypeface(font1);

        String str_price = "";

        // A price loaded by `GET_SupportCall` is parsed as a long and passed through
        // `Helper.Seprator`. If no price has arrived yet, only the currency word is shown.
        if (strPriceKarshenasi.length() > 0) {

            long price = Long.parseLong(strPriceKarshenasi);
            str_price = Helper.Seprator(Long.toString(price));

            str_price = str_price + " تومان ";
            textViewPrice.setText(str_price);
        } else {

            textViewPrice.setText(strPriceKarshenasi + " تومان ");
        }

        textViewName.setText(editNameFamily.getText().toString());
        // The car line joins brand, car name and class, followed by the model year.
        textViewCar.setText(editBrand.getText().toString() + " " + editCarName.getText().toString() + " " + editTip.getText().toString() + " مدل " + editModel.getText().toString());
        textViewMob.setText(editMob.getText().toString());
        textViewTitle.setText("ثبت مشاوره تلفنی");

        Button button31 = (Button) di.findViewById(R.id.button31);
        button31.setTypeface(font1, Typeface.BOLD);

        Button button32 = (Button) di.findViewById(R.id.button32);
        button32.setTypeface(font1, Typeface.BOLD);

        button32.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                di.dismiss();


            }
        });

        button31.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit reply, after its "1-" text was removed in `GET_SendData`, becomes the
                // ID query parameter of the payment page.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://vehicle-portal.example/Moshavere/payment?id=" + strResult));
                startActivity(browserIntent);

                di.dismiss();

                // After opening the browser, the fragment pops itself so the user does not come
                // back to the filled form.
                getActivity().onBackPressed();

            }
        });

        // Tapping the title also closes the dialog, just like the cancel button.
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                di.dismiss();

            }
        });

        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);
        di.getWindow().setAttributes(wmlp);

        di.show();

    }

    /**
     * Asks the web service for the `Typemoshaveres` row whose ID equals `typeMoshavere` and stores
     * the first row's Amount in `strPriceKarshenasi`. Parsing happens on the UI thread. An empty
     * array makes `get(0)` throw, which is logged, and the price stays as it was.
     */
    void GET_SupportCall() throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=Typemoshaveres&condition=ID=" + typeMoshavere)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.wtf("GET_SupportCall_onFailure", "" + e);
                call.cancel();

            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {

                // The body is read on OkHttp's thread before hopping to the UI thread, since
                // `string()` does blocking I/O.
                final String myResponse = response.body().string();

                try {
                    // Fields and views are updated only inside `runOnUiThread`. The outer catch
                    // silently absorbs any exception raised while posting.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.wtf("GET_SupportCallamir", myResponse);

                            try {

                                Gson gson = new GsonBuilder().create();
                                ArrayList<ExampleSupport> examples = new ArrayList<>();
                                ExampleSupport[] exampleArray = gson.fromJson(myResponse, ExampleSupport[].class);
                                List<ExampleSupport> exampleList = Arrays.asList(exampleArray);
                                examples.addAll(exampleList);

                                strPriceKarshenasi = examples.get(0).getAmount();

                            } catch (Exception e) {

                                Log.wtf("error_GET_SupportCall", "" + e);

                            }

                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Sends the whole form as GET query parameters. Free-text fields are URL-encoded; the time ID,
     * type and timestamp are digit strings appended as they are. The car name is sent twice, as
     * CarName and khodro. IsFinal, DoIt and PassMoshavere are always 0.
     */
    void GET_SendData() throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://vehicle-portal.example/api/webservice.php?request=insert_moshavers&table=Moshaveres&Name=" + URLEncoder.encode(editNameFamily.getText().toString(), "UTF-8") + "&PhoneNumber=" + URLEncoder.encode(editMob.getText().toString(), "UTF-8") + "&CarName=" + URLEncoder.encode(editCarName.getText().toString(), "UTF-8") + "&Model=" + URLEncoder.encode(editModel.getText().toString(), "UTF-8") + "&Tip=" + URLEncoder.encode(editTip.getText().toString(), "UTF-8") + "&Brand=" + URLEncoder.encode(editBrand.getText().toString(), "UTF-8") + "&TimeMoshavere=" + timeMoshavere_id + "&IsFinal=0&TypeMoshavere_ID=" + typeMoshavere + "&DoIt=0&PassMoshavere=0&khodro=" + URLEncoder.encode(editCarName.getText().toString(), "UTF-8") + "&DateCreateFa=" + data_fa)
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

                Log.wtf("GET_SendData_onFailure", "" + e);
                // On a network failure, the progress dialog is closed without any message to the
                // user.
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

                            try {

                                strResult = myResponse;
                                // Every "1-" in the reply is removed. For example, a reply of
                                // "1-57" leaves "57" as the payment ID.
                                strResult = strResult.replace("1-", "");

                                dialog.dismiss();

                                // The payment dialog opens only after a response arrives, whatever
                                // its content.
                                showPayment();

                            } catch (Exception e) {

                                Log.wtf("error_GET_SendData", "" + e);

                            }

                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * The price is fetched again on every resume, including the first one after `onCreateView`, so
     * `showPayment` normally has it by the time submit completes.
     */
    @Override
    public void onResume() {
        super.onResume();

        try {
            GET_SupportCall();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * List adapter for every selection dialog. Each row shows one string from the list it was
     * built with, in the fragment's font.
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

            // A fresh row is inflated for every position instead of reusing the passed-in view.
            View rowView = inflater.inflate(R.layout.item_text, null, true);

            TextView item = (TextView) rowView.findViewById(R.id.textView284);
            // `font1` is read from the enclosing fragment, which this inner class can reach
            // because it is not static.
            item.setTypeface(font1);

            int[] attrs = new int[1];
            attrs[0] = R.attr.selectableItemBackground;

            // The row text is the string at the same position as the ListView row, so click
            // positions match the source array.
            item.setText(id.get(position));

            return rowView;
        }
    }

    /**
     * Downloads the visible brands, sorted by `indexcunter`. `doInBackground` leaves the raw text
     * in `res`, and `onPostExecute` parses it on the UI thread into `id_Companies`,
     * `NameFa_Companies` and `str_company`.
     */
    public class get_companies extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");

                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=Companies&condition=ViewState=1&sort=indexcunter");
                URLConnection conn;
                conn = url.openConnection();
                // With output enabled and the stream written, the connection sends a POST. The
                // query parameters still travel in the URL, and the written data is the body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // `readLine` drops line breaks, so a multi-line reply is joined into one string
                // without separators.
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    // The first character of the reply is dropped so that the rest starts at the
                    // JSON array bracket.
                    res = res.substring(1, res.length());
                }
                return "";

            } catch (Exception e) {
                // On any failure, `res` holds the exception text instead. `JSONArray` then cannot
                // parse it, so the lists stay empty.
                res = e.toString();
            }
            return "";

        }

        @Override
        protected void onCancelled() {
            super.onCancelled();

        }

        @Override
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            // The lists are recreated before parsing, so a failed parse leaves only the rows read
            // before the error.
            id_Companies = new ArrayList<>();
            NameFa_Companies = new ArrayList<>();

            Log.wtf("brands", "" + res);

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    id_Companies.add(obj.getString("ID"));
                    NameFa_Companies.add(obj.getString("NameFa"));

                    // The array is rebuilt on every row. If the reply holds no rows, `str_company`
                    // keeps its earlier value and `check_company` is not set.
                    str_company = NameFa_Companies.toArray(new String[NameFa_Companies.size()]);
                    check_company = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.wtf("str_company", "" + NameFa_Companies);

        }
    }

    /**
     * Downloads the visible car names of the chosen brand. Each row adds to seven lists at once
     * (ID, name, country type, company, year bounds, class group), so all of them stay
     * index-aligned with `str_carname`.
     */
    public class get_carnames extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");

                // The condition is built from `str_company_id` as read on the background thread,
                // with spaces written as %20.
                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=CarNames&condition=Company_ID=" + str_company_id + "%20and%20ViewState=1%20&sort=indexcunter");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            id_CarNames = new ArrayList<>();
            NameFa_CarNames = new ArrayList<>();
            TypeCuntry_CarNames = new ArrayList<>();
            Company_ID_CarNames = new ArrayList<>();
            azYearCarName = new ArrayList<>();
            taYearCarName = new ArrayList<>();
            id_ClassKhodro = new ArrayList<>();

            Log.wtf("res", "" + res);

            ArrayList<String> azAll = new ArrayList<>();
            ArrayList<String> taAll = new ArrayList<>();

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    id_CarNames.add(obj.getString("ID"));
                    NameFa_CarNames.add(obj.getString("NameFa"));
                    TypeCuntry_CarNames.add(obj.getString("TypeCuntry"));
                    Company_ID_CarNames.add(obj.getString("Company_ID"));
                    azYearCarName.add(obj.getString("AzYear"));
                    taYearCarName.add(obj.getString("TaYear"));
                    azAll.add(obj.getString("AzYear"));
                    taAll.add(obj.getString("TaYear"));
                    id_ClassKhodro.add(obj.getString("ClassKhodro"));

                    str_carname = NameFa_CarNames.toArray(new String[NameFa_CarNames.size()]);
                    check_carname = true;
                }

                // Before any car is picked, the year bounds default to the first car's range.
                // Selecting a car later overwrites them with that car's own range.
                if (azAll.size() > 0) {
                    strAzYearCar = azAll.get(0);
                    strTaYearCar = taAll.get(0);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            Log.wtf("azyear", "" + azYearCarName);
            Log.wtf("tayear", "" + taYearCarName);

        }
    }

    /**
     * Downloads the classes for the picked car and year into `res_class`, which is separate from
     * `res`. It then opens or closes the class section depending on whether the reply looks
     * non-empty.
     */
    public class get_carclass extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                // The class query filters by the car ID and passes the picked year's label as a
                // second condition.
                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=TipClasses&condition=CarName_ID=" + str_carname_id + "%20and%20ViewState=1%20&condition2=" + strYearSelect + "%20&sort=indexcunter");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res_class = sb.toString();
                if (res_class.length() > 0) {
                    // Like the other tasks, the first character is dropped before parsing. The `<
                    // 5` length checks elsewhere are applied to this trimmed text.
                    res_class = res_class.substring(1, res_class.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            // Classes are rebuilt from scratch on every run, so `id_Tipclasses` always matches the
            // latest `str_class`.
            id_Tipclasses = new ArrayList<>();
            NameFa_Tipclasses = new ArrayList<>();
            CarName_ID = new ArrayList<>();

            try {

                JSONArray jsonArray = new JSONArray(res_class);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    id_Tipclasses.add(obj.getString("ID"));
                    NameFa_Tipclasses.add(obj.getString("NameFa"));
                    CarName_ID.add(obj.getString("CarName_ID"));

                    str_class = NameFa_Tipclasses.toArray(new String[NameFa_Tipclasses.size()]);
                    check_class = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The length threshold matches the one in the `rvTip` click: an empty array "[]" keeps
            // the class section closed.
            if (res_class.length() < 5) {

                expl_tip.collapse();

            } else {

                expl_tip.expand();

            }

        }
    }

    /**
     * Loads years from `NumberYearIRs` within the picked car's range, newest ID first, into
     * `str_year` and `id_NumberYears`. It is used for country type "0" with a non-zero lower
     * bound.
     */
    public class get_yearsir extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                // With bounds A and B, the condition becomes "nameFa BETWEEN A AND B". The bounds
                // come straight from the car row without encoding.
                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            id_NumberYears = new ArrayList<>();
            NameFa_NumberYears = new ArrayList<>();

            Log.wtf("resyear2", "" + res);

            // Logs the same URL that `doInBackground` built, recomputed from the current bounds.
            Log.wtf("get_yearsir", "https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));

                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    // `check_yearir` records that at least one year row was parsed. `str_year` is
                    // rebuilt on each row, so it ends up holding every year.
                    check_yearir = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The same as `get_yearsir`, but the condition "1=1" matches every row. It is used when the
     * car's lower bound is "0" or empty.
     */
    public class get_yearsir_0 extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYearIRs&condition=1=1&sort=ID%20DESC");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            id_NumberYears = new ArrayList<>();
            NameFa_NumberYears = new ArrayList<>();

            Log.wtf("resyear1", "" + res);

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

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
     * Loads years from `NumberYears` within the car's range. It is used for any country type other
     * than "0", and its IDs are stored in `str_year_id` when picked.
     */
    public class get_years extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                // Same BETWEEN condition as `get_yearsir`, but against the `NumberYears` table.
                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            Log.wtf("get_years", "https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=%20nameFa%20BETWEEN%20" + strAzYearCar + "%20AND%20" + strTaYearCar + "&sort=ID%20DESC");

            id_NumberYears = new ArrayList<>();
            NameFa_NumberYears = new ArrayList<>();

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

                    id_NumberYears.add(obj.getString("ID"));
                    NameFa_NumberYears.add(obj.getString("NameFa"));

                    str_year = NameFa_NumberYears.toArray(new String[NameFa_NumberYears.size()]);
                    // This task and `get_years_0` set `check_year` instead of `check_yearir`,
                    // while filling the same shared `id_NumberYears` and `str_year`.
                    check_year = true;
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * The unbounded form of `get_years`: the "1=1" condition loads every `NumberYears` row when
     * the car has no lower bound.
     */
    public class get_years_0 extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {

            try {

                String data = URLEncoder.encode("123", "utf8") + URLEncoder.encode("", "utf8");

                // "1=1" stands in for a filter, so the table is returned whole, newest ID first.
                URL url = new URL("https://vehicle-portal.example/api/webservice.php?request=get_all_data&table=NumberYears&condition=1=1&sort=ID%20DESC");
                URLConnection conn;
                conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn
                        .getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn
                        .getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = sb.toString();
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }
                return "";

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
        protected void onCancelled(Object o) {
            super.onCancelled(o);

        }

        @Override
        protected void onPostExecute(Object o) {

            super.onPostExecute(o);

            id_NumberYears = new ArrayList<>();
            NameFa_NumberYears = new ArrayList<>();

            try {

                JSONArray jsonArray = new JSONArray(res);

                for (int i = 0; i < jsonArray.length(); i++) {

                    JSONObject obj = jsonArray.getJSONObject(i);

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
}

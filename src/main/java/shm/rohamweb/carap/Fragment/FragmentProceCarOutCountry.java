/*
 * Fetches new-car prices from a web service and shows them as an accordion list grouped by
 * company, with one group expanded at a time. onCreateView picks the endpoint from the "status"
 * argument and shows a progress dialog. onResume starts GET_CompanyName, whose success handler
 * calls GET_CarOutCountry, so company names are loaded before car rows are bound. Results land in
 * parallel fragment-level lists that both adapters read directly: MyAdapter renders one header per
 * company run and, for the open header, filters that company's cars into the Show lists read by
 * the nested MyAdapterList, whose button opens FragmentMainPrice.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shm.rohamweb.carap.Example.ExampleCarZero;
import shm.rohamweb.carap.Example.ExampleCarZero2;
import shm.rohamweb.carap.Example.ExampleCompanyName;
import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;

public class FragmentProceCarOutCountry extends Fragment {
    View rootView;
    Context mContext;


    /**
     * Outer adapter, rebuilt after every successful car fetch and also used by row clicks to
     * request a rebind of all groups.
     */
    RecyclerView.Adapter mAdapter;
    StaggeredGridLayoutManager mGridLayoutManager;
    RecyclerView mRecyclerView;
    RecyclerView.LayoutManager mLayoutManager;

    Typeface font1;
    Dialog dialog = null;
    ProgressDialog progressDialog = null;
    TextView textViewConstLayout;
    ImageView imageViewConstLayout;
    ConstraintLayout constLayout;

    Button btnLogin;

    Fragment fragmentMainPrice;
    Fragment fragmentMainBuy;

    FragmentManager fm;
    FragmentTransaction ft;

    /**
     * Endpoint for GET_CarOutCountry, chosen in onCreateView from strStatus; with a status other
     * than the two known values no URL is assigned here.
     */
    String strUrl = "";
    /**
     * Value of the "status" argument; it chooses both the endpoint and which Gson model parses the
     * car response.
     */
    String strStatus = "";

    /**
     * Parallel to arrCompanyId: index i holds the display name of the company whose id is at index
     * i; filled by GET_CompanyName and searched by MyAdapter to label each header.
     */
    ArrayList<String> arrCompanyName = new ArrayList<>();
    ArrayList<String> arrCompanyId = new ArrayList<>();
    /**
     * One entry per outer row: the company id of each run of consecutive cars with equal ids, in
     * response order; it is also MyAdapter's data set, so its size is the header count.
     */
    ArrayList<String> arrCId = new ArrayList<>();
    /**
     * Parallel to arrCId: "1" marks the expanded row and "0" a collapsed one; row clicks rewrite
     * it and MyAdapter reads it on every bind.
     */
    ArrayList<String> arrIsOpen = new ArrayList<>();
    /**
     * These lists are parallel, one entry per car from the response, so index j in each of them
     * describes the same car.
     */
    ArrayList<String> arrListId = new ArrayList<>();
    ArrayList<String> arrListCompanyId = new ArrayList<>();
    ArrayList<String> arrListCarNameId = new ArrayList<>();
    ArrayList<Integer> arrListYear = new ArrayList<>();
    ArrayList<String> arrListTitle = new ArrayList<>();
    ArrayList<String> arrListDateCreateFa = new ArrayList<>();
    ArrayList<BigInteger> arrListPrice = new ArrayList<>();
    ArrayList<BigInteger> arrListPriceFactor = new ArrayList<>();

    /**
     * Subset of the lists above for the currently open company, rebuilt in
     * MyAdapter.onBindViewHolder and read by MyAdapterList by position, so all of them must keep
     * the same length and order.
     */
    ArrayList<String> arrListIdShow = new ArrayList<>();
    ArrayList<String> arrListCompanyIdShow = new ArrayList<>();
    ArrayList<String> arrListCarNameIdShow = new ArrayList<>();
    ArrayList<Integer> arrListYearShow = new ArrayList<>();
    ArrayList<String> arrListTitleShow = new ArrayList<>();
    ArrayList<String> arrListDateCreateFaShow = new ArrayList<>();
    ArrayList<BigInteger> arrListPriceShow = new ArrayList<>();
    ArrayList<BigInteger> arrListPriceFactorShow = new ArrayList<>();

    boolean f_frist = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // rootView must be set before installing() and onClick(), since both look up views through
        // it.
        rootView = inflater.inflate(R.layout.fegment_car_out, container, false);
        mContext = getActivity();

        installing();
        onClick();

        // The caller must supply a Bundle whose "status" entry is non-null, otherwise the equals
        // calls below throw.
        strStatus = this.getArguments().getString("status");

        Log.wtf("strStatus", strStatus);

        TextView textView380 = rootView.findViewById(R.id.textView380);
        textView380.setTypeface(font1);
        // "khareji" and "irani" each select an endpoint and a header text; the same choice is made
        // again when the response is bound.
        if (strStatus.equals("khareji")) {
            strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Khareji";

            textView380.setText("قیمت خودرو صفر وارداتی،به تاریخ به روز رسانی قیمتها دقت فرمایید ");
        } else if (strStatus.equals("irani")) {
            strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Irani";
            textView380.setText("قیمت خودرو صفر داخلی،به تاریخ بروز رسانی قیمتها دقت فرمایید");

        } else {
            Toast.makeText(mContext, "nothing", Toast.LENGTH_SHORT).show();
        }

        // Shown here but dismissed only by the request callbacks; being cancelable lets the user
        // close it if neither callback dismisses it.
        progressDialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
        progressDialog.setCancelable(true);

        return rootView;
    }

    /**
     * Loads the shared font and finds the outer RecyclerView; it needs rootView, so onCreateView
     * calls it after inflating.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        int width = displaymetrics.widthPixels;
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcycle);
    }

    void onClick() {
        // Tapping the search area runs the activity's back handling, which leaves this screen.
        RelativeLayout relSearch = rootView.findViewById(R.id.rv_search);
        relSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // swallow clicks so they don't reach the views underneath
        ConstraintLayout constLayout = rootView.findViewById(R.id.constrain);
        constLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

    }

    /**
     * Second step of the load chain, started only from GET_CompanyName's success handler. The
     * request is enqueued, so this returns at once; parsing, list filling, dialog dismissal and
     * adapter setup all happen later on the UI thread.
     */
    void GET_CarOutCountry() throws IOException {

        // A new client per call, with 15 second connect, write and read timeouts; a timeout ends
        // in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url(strUrl)
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp background thread; dismissing here ends the wait because no
                // adapter will be set for this load.
                Log.wtf("GET_CarOutCountry_feaild", e + "");
                // The progress dialog is dismissed by this request, either on failure or once the
                // list adapter is set, or by a failed company-name request.
                progressDialog.dismiss();

                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read on the background thread before posting, because the body can be consumed
                // only once and network I/O must stay off the UI thread.
                final String myResponse = response.body().string();

                try {

                    // Views and adapters may only be touched on the UI thread, so all binding is
                    // posted there; if getActivity() returns null after the fragment is detached,
                    // the outer try catches the exception and the response is dropped.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_CarOutCountry", myResponse);

                            try {

                                // Replacing the lists instead of clearing them starts each load
                                // from an empty state; the adapters read these fields at bind
                                // time, so they see the new lists once the adapter is reset.
                                arrListId = new ArrayList<>();
                                arrListCompanyId = new ArrayList<>();
                                arrListCarNameId = new ArrayList<>();
                                arrListYear = new ArrayList<>();
                                arrListTitle = new ArrayList<>();
                                arrListPrice = new ArrayList<>();
                                arrListPriceFactor = new ArrayList<>();
                                arrListDateCreateFa = new ArrayList<>();


                                Gson gson = new GsonBuilder().create();


                                // The status picks the Gson model: ExampleCarZero2 for "khareji"
                                // and ExampleCarZero for "irani"; both expose the same getters, so
                                // the rest of each branch matches.
                                if (strStatus.equals("khareji")) {
                                    List<ExampleCarZero2> posts = new ArrayList<>();
                                    // The response must be a JSON array of car objects; any parse
                                    // failure lands in the catch below, which only logs it, so the
                                    // progress dialog stays until the user cancels it.
                                    posts = Arrays.asList(gson.fromJson(myResponse, ExampleCarZero2[].class));

                                    // one group per run of equal company ids; only the first group starts open
                                    arrCId = new ArrayList<>();
                                    arrIsOpen = new ArrayList<>();
                                    String tmp = "";
                                    // Groups follow runs, not distinct ids: company ids A, A, B, A
                                    // give arrCId [A, B, A] and arrIsOpen [1, 0, 0], and each row
                                    // later shows every car of its company.
                                    for (int i = 0; i < posts.size(); i++) {
                                        if (!posts.get(i).getCompanyID().equals(tmp)) {
                                            arrCId.add(posts.get(i).getCompanyID());
                                            if (i == 0) {
                                                arrIsOpen.add("1");
                                            } else {
                                                arrIsOpen.add("0");
                                            }

                                        }
                                        tmp = posts.get(i).getCompanyID();
                                    }

                                    // Copies each car's fields into the parallel lists at the same
                                    // index, preserving response order for the later per-company
                                    // filter.
                                    for (int i = 0; i < posts.size(); i++) {
                                        arrListId.add(posts.get(i).getID());
                                        arrListCompanyId.add(posts.get(i).getCompanyID());
                                        arrListCarNameId.add(posts.get(i).getCarNameID());
                                        arrListYear.add(posts.get(i).getYear());
                                        arrListTitle.add(posts.get(i).getTitle());
                                        arrListPrice.add(posts.get(i).getPrice());
                                        arrListPriceFactor.add(posts.get(i).getPriceKarKhane());
                                        arrListDateCreateFa.add(posts.get(i).getDateCreateFa());


                                    }

                                    // Sets the header text again, so it is current after every
                                    // successful load.
                                    TextView textView380 = rootView.findViewById(R.id.textView380);
                                    textView380.setTypeface(font1);
                                    if (strStatus.equals("khareji")) {
                                        strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Khareji";

                                        textView380.setText("قیمت خودرو صفر وارداتی،به تاریخ به روز رسانی قیمتها دقت فرمایید");
                                    } else if (strStatus.equals("irani")) {
                                        strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Irani";


                                        textView380.setText("قیمت خودرو صفر داخلی،به تاریخ به روز رسانی قیمتها دقت فرمایید");

                                    }

                                    // Dismissed before the adapter is installed; from here on the
                                    // list content replaces the waiting indicator.
                                    progressDialog.dismiss();

                                    // One column with vertical orientation.
                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                                    // The adapter gets arrCId, so it shows one row per group; the
                                    // application context is used only to inflate rows.
                                    mAdapter = new MyAdapter(getActivity().getApplication(), arrCId);
                                    mRecyclerView.setAdapter(mAdapter);

                                } else if (strStatus.equals("irani")) {
                                    List<ExampleCarZero> posts = new ArrayList<>();
                                    // Same grouping and list filling as the branch above, for the
                                    // domestic model.
                                    posts = Arrays.asList(gson.fromJson(myResponse, ExampleCarZero[].class));

                                    arrCId = new ArrayList<>();
                                    arrIsOpen = new ArrayList<>();
                                    String tmp = "";
                                    // Same run-based grouping: only a change of company id from
                                    // the previous car starts a new row, and only index 0 starts
                                    // open.
                                    for (int i = 0; i < posts.size(); i++) {
                                        if (!posts.get(i).getCompanyID().equals(tmp)) {
                                            arrCId.add(posts.get(i).getCompanyID());

                                            if (i == 0) {
                                                arrIsOpen.add("1");
                                            } else {
                                                arrIsOpen.add("0");
                                            }

                                        }
                                        tmp = posts.get(i).getCompanyID();
                                    }

                                    // Fills the parallel per-car lists in response order, as in
                                    // the other branch.
                                    for (int i = 0; i < posts.size(); i++) {
                                        arrListId.add(posts.get(i).getID());
                                        arrListCompanyId.add(posts.get(i).getCompanyID());
                                        arrListCarNameId.add(posts.get(i).getCarNameID());
                                        arrListYear.add(posts.get(i).getYear());
                                        arrListTitle.add(posts.get(i).getTitle());
                                        arrListPrice.add(posts.get(i).getPrice());
                                        arrListPriceFactor.add(posts.get(i).getPriceKarKhane());
                                        arrListDateCreateFa.add(posts.get(i).getDateCreateFa());


                                    }
                                    TextView textView380 = rootView.findViewById(R.id.textView380);
                                    textView380.setTypeface(font1);


                                    if (strStatus.equals("khareji")) {

                                        strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Khareji";


                                        textView380.setText("قیمت خودرو صفر وارداتی،به تاریخ به روز رسانی قیمتها دقت فرمایید");
                                    } else if (strStatus.equals("irani")) {
                                        strUrl = "https://prices.example/api/webservice.php?request=get_Price_Zero_Irani";


                                        textView380.setText("قیمت خودرو صفر داخلی،به تاریخ به روز رسانی قیمتها دقت فرمایید");
                                    }


                                    // Dismissed just before the outer adapter replaces any
                                    // previous one.
                                    progressDialog.dismiss();

                                    mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                    mRecyclerView.setLayoutManager(mGridLayoutManager);
                                    // Replaces any earlier adapter, so each reload shows the
                                    // freshly grouped data with the first group expanded.
                                    mAdapter = new MyAdapter(getActivity().getApplication(), arrCId);
                                    mRecyclerView.setAdapter(mAdapter);
                                }


                            } catch (final Exception ex) {
                                // Any exception while parsing or binding is only logged; the
                                // previous lists and adapter stay on screen.
                                Log.wtf("error_GET_CarOutCountry", ex + "");
                            }
                        }


                    });
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * First step of the load chain: fetches the company table ordered by its index column, fills
     * the name and id lists, then starts GET_CarOutCountry from the UI thread so the names exist
     * before headers are bound.
     */
    void GET_CompanyName() throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .writeTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://prices.example/api/webservice.php?request=get_all_data&table=Companies&condition=1=1%20order%20by%20indexcunter%20ASC")
                .build();

        Call call = client.newCall(request);

        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_CompanyName_feaild", e + "");
                // On failure the car request is never started, so the dialog is dismissed here to
                // end the wait.
                progressDialog.dismiss();

                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();

                try {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_CompanyName", myResponse);

                            try {


                                // Fresh lists on each load keep names and ids aligned by index
                                // even when the table changes between resumes.
                                arrCompanyName = new ArrayList<>();
                                arrCompanyId = new ArrayList<>();

                                Gson gson = new GsonBuilder().create();

                                List<ExampleCompanyName> posts = new ArrayList<>();
                                // Expects a JSON array of company objects; a parse failure is
                                // caught below and stops the chain before the car request.
                                posts = Arrays.asList(gson.fromJson(myResponse, ExampleCompanyName[].class));

                                for (int i = 0; i < posts.size(); i++) {
                                    arrCompanyName.add(posts.get(i).getNameFa());
                                    arrCompanyId.add(posts.get(i).getID());

                                }

                                // Called only after both company lists are filled; this ordering
                                // is what lets MyAdapter find a name for each header id.
                                GET_CarOutCountry();


                            } catch (final Exception ex) {
                                // Logs the failure; the car request is skipped and the progress
                                // dialog stays until cancelled.
                                Log.wtf("error_GET_CompanyName", ex + "");
                            }
                        }


                    });
                } catch (Exception ex) {
                }
            }
        });
    }


    /**
     * Every resume, including the first after onCreateView, reruns the full two-request load,
     * rebuilding all lists and the outer adapter.
     */
    @Override
    public void onResume() {
        f_frist = true;

        super.onResume();
        try {
            GET_CompanyName();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Outer list: one header per entry in arrCId. Only its item count comes from mDataSet; binding
     * reads the fragment's lists directly, so they must stay in step with arrCId.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private Random mRandom = new Random();
        private ArrayList<String> mDataSet;
        private Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            RecyclerView mRecyclerViewList;
            RecyclerView.Adapter mAdapterList;
            RecyclerView.LayoutManager mLayoutManager;
            StaggeredGridLayoutManager mGridLayoutManagerList;
            TextView textViewHeader;
            TextView textViewDivider;
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");


            /**
             * The nested list starts hidden; onBindViewHolder shows it only for the row whose
             * arrIsOpen flag is "1".
             */
            public ViewHolder(View v) {
                super(v);
                textViewHeader = (TextView) v.findViewById(R.id.textView320);
                textViewHeader.setTypeface(font1, Typeface.BOLD);

                textViewDivider = (TextView) v.findViewById(R.id.textView323);
                textViewDivider.setTypeface(font1, Typeface.BOLD);

                mRecyclerViewList = v.findViewById(R.id.rcycle);
                mRecyclerViewList.setVisibility(View.GONE);

                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;


            }
        }


        public MyAdapter(Context context, ArrayList<String> myDataset) {
            mDataSet = myDataset;
            mContext = context;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_car_out_in, parent, false);
            return new MyAdapter.ViewHolder(v);
        }

        /**
         * Binds one company header and, when that row is open, builds and attaches the nested car
         * list for it.
         */
        @Override
        public void onBindViewHolder(final MyAdapter.ViewHolder holder, final int position) {

            // Linear search for the header's company id in the company lists; when no id matches,
            // setText is not called and the view keeps its earlier text.
            for (int i = 0; i < arrCompanyId.size(); i++) {
                if (arrCompanyId.get(i).equals(arrCId.get(position))) {
                    holder.textViewHeader.setText(arrCompanyName.get(i));
                }
            }

            // Default arrow icon for a collapsed row; the open branch below swaps in the other
            // drawable.
            holder.textViewHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.items_open, 0);

            // Collapsed row: the nested list is hidden and the divider shown in its place.
            if (arrIsOpen.get(position).equals("0")) {
                holder.mRecyclerViewList.setVisibility(View.GONE);
                holder.textViewDivider.setVisibility(View.VISIBLE);
                holder.textViewHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.items_open, 0);
            } else {
                // collect the cars of this company for the nested list
                arrListIdShow = new ArrayList<>();
                arrListCompanyIdShow = new ArrayList<>();
                arrListCarNameIdShow = new ArrayList<>();
                arrListYearShow = new ArrayList<>();
                arrListTitleShow = new ArrayList<>();
                arrListDateCreateFaShow = new ArrayList<>();
                arrListPriceShow = new ArrayList<>();
                arrListPriceFactorShow = new ArrayList<>();

                // Filters every car whose company id matches this row, in response order; for cars
                // with companies A, B, A and an open row for A, the Show lists get entries 0 and
                // 2.
                for (int j = 0; j < arrListCompanyId.size(); j++) {
                    if (arrListCompanyId.get(j).equals(arrCId.get(position))) {
                        arrListIdShow.add(arrListId.get(j));
                        arrListCompanyIdShow.add(arrListCompanyId.get(j));
                        arrListCarNameIdShow.add(arrListCarNameId.get(j));
                        arrListYearShow.add(arrListYear.get(j));
                        arrListTitleShow.add(arrListTitle.get(j));
                        arrListPriceShow.add(arrListPrice.get(j));
                        arrListPriceFactorShow.add(arrListPriceFactor.get(j));
                        arrListDateCreateFaShow.add(arrListDateCreateFa.get(j));

                    }
                }

                // Each bind of an open row gets a new one-column vertical layout manager and
                // adapter for the nested list.
                holder.mGridLayoutManagerList = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

                holder.mRecyclerViewList.setLayoutManager(holder.mGridLayoutManagerList);
                // Titles of the filtered cars form the nested adapter's data set, so its row count
                // equals the number of cars of this company; the other Show lists are read by the
                // same positions.
                holder.mAdapterList = new MyAdapterList(getActivity().getApplication(), arrListTitleShow);
                holder.mRecyclerViewList.setAdapter(holder.mAdapterList);

                holder.mRecyclerViewList.setVisibility(View.VISIBLE);
                holder.textViewDivider.setVisibility(View.GONE);
                holder.textViewHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.items_close, 0);
            }


            // only one group may be open at a time; clicking an open group closes it
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opening: every flag is cleared, then this row is set, e.g. [1, 0, 0] becomes
                    // [0, 0, 1] after a tap on row 2. Tapping the open row again leaves all flags
                    // "0".
                    if (arrIsOpen.get(position).equals("0")) {

                        for (int i = 0; i < arrIsOpen.size(); i++) {
                            arrIsOpen.set(i, "0");
                        }
                        arrIsOpen.set(position, "1");

                    } else {

                        for (int i = 0; i < arrIsOpen.size(); i++) {
                            arrIsOpen.set(i, "0");
                        }
                        arrIsOpen.set(position, "0");
                    }
                    // Every row is rebound, because a tap can change two rows at once: the one
                    // that closes and the one that opens.
                    mAdapter.notifyItemRangeChanged(0, arrCId.size());
                }
            });

        }

        @Override
        public int getItemCount() {
            // Number of company groups, i.e. the size of arrCId passed to the constructor.
            return mDataSet.size();
        }
    }

    /**
     * Inner list of one company's cars. Its data set is arrListTitleShow, and binding reads the
     * other Show lists at the same position, so it relies on the Show lists built by the last
     * open-row bind.
     */
    public class MyAdapterList extends RecyclerView.Adapter<MyAdapterList.ViewHolder> {

        private Random mRandom = new Random();
        private ArrayList<String> mDataSet;
        private Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView txtViewUpdate;
            TextView textViewHeader;
            ImageView imageViewAdvs;
            TextView textViewFactor;
            TextView textViewBezar;
            TextView textViewPriceFactor;
            TextView textViewPriceBezar;
            TextView textViewCarYear;
            TextView textViewCarName;
            LinearLayout li;
            Button btnKarkarde;
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
            ImageView imageViewPrice;


            /**
             * Looks up and styles every text view and the button once per holder, so binding only
             * sets text and listeners.
             */
            public ViewHolder(View v) {
                super(v);
                textViewHeader = (TextView) v.findViewById(R.id.textView320);
                textViewHeader.setTypeface(font1, Typeface.BOLD);


                textViewCarName = (TextView) v.findViewById(R.id.textView353);
                textViewCarName.setTypeface(font1, Typeface.BOLD);

                textViewFactor = (TextView) v.findViewById(R.id.textView324);
                textViewFactor.setTypeface(font1, Typeface.BOLD);

                textViewBezar = (TextView) v.findViewById(R.id.textView325);
                textViewBezar.setTypeface(font1, Typeface.BOLD);

                textViewPriceFactor = (TextView) v.findViewById(R.id.textView327);
                textViewPriceFactor.setTypeface(font1, Typeface.BOLD);

                textViewPriceBezar = (TextView) v.findViewById(R.id.textView328);
                textViewPriceBezar.setTypeface(font1, Typeface.BOLD);

                txtViewUpdate = (TextView) v.findViewById(R.id.textView354);
                txtViewUpdate.setTypeface(font1, Typeface.BOLD);


                btnKarkarde = (Button) v.findViewById(R.id.button35);
                btnKarkarde.setTypeface(font1);
                btnKarkarde.setTypeface(font1, Typeface.BOLD);


                li = (LinearLayout) v.findViewById(R.id.li);
                li.setVisibility(View.VISIBLE);


                DisplayMetrics displaymetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;


            }
        }


        public MyAdapterList(Context context, ArrayList<String> myDataset) {
            mDataSet = myDataset;
            mContext = context;
        }

        @Override
        public MyAdapterList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each car row is inflated from item_price_zero with the application context passed in
            // by MyAdapter.
            View v = LayoutInflater.from(mContext).inflate(R.layout.item_price_zero, parent, false);
            return new MyAdapterList.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final MyAdapterList.ViewHolder holder, final int position) {
            // Name line: the car title and its model year, joined by a separator character.
            holder.textViewCarName.setText((arrListTitleShow.get(position)) + "،" + (String.valueOf(arrListYearShow.get(position))));
            holder.txtViewUpdate.setText(Helper.ChangeDate(arrListDateCreateFaShow.get(position)));

            Float finalNumber = Float.valueOf(String.valueOf(arrListPriceShow.get(position))) / (1000);
            DecimalFormat df = new DecimalFormat("###.###");
            String output = "" + df.format(finalNumber / 1000f);
            if (finalNumber > 1000)
            {
                holder.textViewPriceBezar.setText(("" + df.format((finalNumber / 1000F) / 1000F))
                        .replace(".0", "") + " میلیارد ");
            }
            else
            {
                holder.textViewPriceBezar.setText((output)
                        .replace(".0", "") + " میلیون ");
            }

            // group the digits with commas; shorter numbers are shown as they are
            String strPrice = String.valueOf(arrListPriceShow.get(position));
            String s = strPrice;
            if (strPrice.length() == 4){
                s = strPrice.substring(0,1)+","+strPrice.substring(1,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 5){
                s = strPrice.substring(0,2)+","+strPrice.substring(2,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 6){
                s = strPrice.substring(0,3)+","+strPrice.substring(3,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 7){
                s = strPrice.substring(0,1)+","+strPrice.substring(1,4)+","+strPrice.substring(4,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 8){
                s = strPrice.substring(0,2)+","+strPrice.substring(2,5)+","+strPrice.substring(5,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 9){
                s = strPrice.substring(0,3)+","+strPrice.substring(3,6)+","+strPrice.substring(6,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 10){
                s = strPrice.substring(0,1)+","+strPrice.substring(1,4)+","+strPrice.substring(4,7)+","+strPrice.substring(7,strPrice.length());
                holder.textViewPriceBezar.setText(s);

            }else if (strPrice.length() == 11){
                s = strPrice.substring(0,2)+","+strPrice.substring(2,5)+","+strPrice.substring(5,8)+","+strPrice.substring(8,strPrice.length());
                holder.textViewPriceBezar.setText(s);
            }
            else if (strPrice.length() >= 12){
                s = strPrice.substring(0,3)+","+strPrice.substring(3,6)+","+strPrice.substring(6,9)+","+strPrice.substring(9,strPrice.length());
                holder.textViewPriceBezar.setText(s);
            }
            holder.textViewPriceBezar.setText(s);




            // A factory price whose digit string is shorter than 3 characters, e.g. "0", shows a
            // fixed status text instead of an amount.
            String strPriceFactor = String.valueOf(arrListPriceFactorShow.get(position));

            if (strPriceFactor.length()<3){
                holder.textViewPriceFactor.setText("توقف فروش");

            }else{
                Float finalNumberFactor = Float.valueOf(String.valueOf(arrListPriceFactorShow.get(position))) / (1000);
                DecimalFormat dfrmFactor = new DecimalFormat("###.###");
                String outputFator = "" + dfrmFactor.format(finalNumberFactor / 1000f);
                if (finalNumberFactor > 1000)
                {
                    holder.textViewPriceFactor.setText(("" + dfrmFactor.format((finalNumberFactor / 1000F) / 1000F))
                            .replace(".0", "") + " میلیارد ");
                }
                else
                {
                    holder.textViewPriceFactor.setText((outputFator)
                            .replace(".0", "") + " میلیون ");
                }

                // Same comma grouping as the market price: "98500000" has 8 digits and becomes
                // "98,500,000"; fewer than 4 digits are shown unchanged.
                String sFactor = strPriceFactor;
                if (strPriceFactor.length() == 4){
                    sFactor = strPriceFactor.substring(0,1)+","+strPriceFactor.substring(1,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 5){
                    sFactor = strPriceFactor.substring(0,2)+","+strPriceFactor.substring(2,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 6){
                    sFactor = strPriceFactor.substring(0,3)+","+strPriceFactor.substring(3,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 7){
                    sFactor = strPriceFactor.substring(0,1)+","+strPriceFactor.substring(1,4)+","+strPriceFactor.substring(4,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 8){
                    sFactor = strPriceFactor.substring(0,2)+","+strPriceFactor.substring(2,5)+","+strPriceFactor.substring(5,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 9){
                    sFactor = strPriceFactor.substring(0,3)+","+strPriceFactor.substring(3,6)+","+strPriceFactor.substring(6,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 10){
                    sFactor = strPriceFactor.substring(0,1)+","+strPriceFactor.substring(1,4)+","+strPriceFactor.substring(4,7)+","+strPriceFactor.substring(7,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);

                }else if (strPriceFactor.length() == 11){
                    sFactor = strPriceFactor.substring(0,2)+","+strPriceFactor.substring(2,5)+","+strPriceFactor.substring(5,8)+","+strPriceFactor.substring(8,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);
                }
                else if (strPriceFactor.length() >= 12){
                    sFactor = strPriceFactor.substring(0,3)+","+strPriceFactor.substring(3,6)+","+strPriceFactor.substring(6,9)+","+strPriceFactor.substring(9,strPriceFactor.length());
                    holder.textViewPriceFactor.setText(sFactor);
                }
                holder.textViewPriceFactor.setText(sFactor);
            }


            // Opens FragmentMainPrice for this car with its company_id and car_id, read from the
            // Show lists at this row's position.
            holder.btnKarkarde.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentMainPrice=new FragmentMainPrice();
                    try {

                        fm=getFragmentManager();
                        ft=fm.beginTransaction();
                        Bundle bundle = new Bundle();


                        bundle.putString("company_id",arrListCompanyIdShow.get(position));
                        bundle.putString("car_id",arrListCarNameIdShow.get(position));
                        fragmentMainPrice.setArguments(bundle);
                        // add, not replace, places the price screen above this one in the
                        // constrain container; the "mainPrice" back stack entry lets a back press
                        // remove it again.
                        ft.add(R.id.constrain,fragmentMainPrice);
                        ft.addToBackStack("mainPrice");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    }catch (Exception ex){
                        // A failed transaction is only logged, so the tap has no visible effect.
                        Log.wtf("122","12");
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Number of cars of the open company, i.e. the size of the title list passed to the
            // constructor.
            return mDataSet.size();
        }
    }

}

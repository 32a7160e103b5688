/*
 * Lets the user enter a minimum and a maximum price, fetches the matching cars from a web service
 * and lists them in a RecyclerView. installing() binds the views, sets the custom font and
 * attaches watchers that copy each price field into a comma-grouped preview label. onClick() wires
 * the search button, which shows a progress dialog and calls GET_MyMonySale(). That method sends
 * an asynchronous OkHttp GET, then on the main thread parses the JSON array with Gson into seven
 * parallel lists and installs a fresh MyAdapterList. The adapter reads those fragment-level lists
 * by position, and its two icons open FragmentMainPrice or FragmentMainBuy over this view with the
 * row's company and car ids.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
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

import shm.rohamweb.carap.Example.ExampleMyMony;
import shm.rohamweb.carap.R;

/**
 * Uses the platform android.app.Fragment, so the transactions below go through
 * getFragmentManager() rather than a support fragment manager.
 */
public class FragmentMyMonySale extends Fragment {
    View rootView;

    RecyclerView mRecyclerView;
    StaggeredGridLayoutManager mGridLayoutManager;
    MyAdapterList mAdapter;
    Context mContext;

    Typeface font1;

    /**
     * Reassigned on each icon tap; a fresh transaction is begun every time, since a committed
     * transaction cannot be committed again.
     */
    FragmentManager fm;
    FragmentTransaction ft;

    /**
     * Each holds the detail fragment opened most recently; every icon tap overwrites it with a new
     * instance.
     */
    Fragment fragmentMainBuy, fragmentMainPrice;

    /**
     * Seven parallel lists filled from the same response in one loop, so index i in each describes
     * the same car; the adapter relies on this alignment and on arrName having the same size as
     * the others.
     */
    ArrayList<String> arrName = new ArrayList<>(),
            arrId = new ArrayList<>(), arrCompanyId = new ArrayList<>(), arrCarNameId = new ArrayList<>();
    ArrayList<Integer> arrYear = new ArrayList<>(), arrFunctionCar = new ArrayList<>(), arrPrice = new ArrayList<>();

    /**
     * The platform needs a public no-argument constructor to recreate the fragment, for example
     * after a configuration change.
     */
    public FragmentMyMonySale() {
    }

    /**
     * The edit texts hold the raw digits that are sent to the server; the text views only show a
     * comma-grouped copy of them.
     */
    EditText editTextMinPrice, editTextMaxPrice;
    TextView textViewMinPrice, textViewMaxPrice;
    Button btnSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework attaches the returned view to the container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_my_mony, container, false);
        // Kept for the toasts shown by the search button handler.
        mContext = getActivity();

        // installing() must run first, because onClick() uses btnSearch, which installing() looks
        // up.
        installing();
        onClick();

        return rootView;
    }

    /**
     * Looks up every view the fragment uses, applies the custom font and attaches the preview
     * watchers. It must run after rootView is inflated, since each lookup goes through it.
     */
    void installing() {
        // Loads the font from the app's assets; creating the Typeface fails if that file is
        // missing.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        TextView textViewSupport = (TextView) rootView.findViewById(R.id.textView321);
        textViewSupport.setTypeface(font1);

        TextView textViewAdvance = (TextView) rootView.findViewById(R.id.textView351);
        textViewAdvance.setTypeface(font1);

        TextView textViewTitle = (TextView) rootView.findViewById(R.id.textView352);
        textViewTitle.setTypeface(font1);

        TextView textViewMinTitle = (TextView) rootView.findViewById(R.id.textView358);
        textViewMinTitle.setTypeface(font1);

        TextView textViewMaxTitle = (TextView) rootView.findViewById(R.id.textView359);
        textViewMaxTitle.setTypeface(font1);

        editTextMinPrice = (EditText) rootView.findViewById(R.id.editText43);
        editTextMinPrice.setTypeface(font1);

        editTextMaxPrice = (EditText) rootView.findViewById(R.id.editText44);
        editTextMaxPrice.setTypeface(font1);

        btnSearch = (Button) rootView.findViewById(R.id.button33);
        btnSearch.setTypeface(font1);

        // The layout manager and adapter are only set after a successful response, so the list
        // starts out empty.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcycle);

        textViewMinPrice = (TextView) rootView.findViewById(R.id.textView361);
        textViewMinPrice.setTypeface(font1);

        textViewMaxPrice = (TextView) rootView.findViewById(R.id.textView363);
        textViewMaxPrice.setTypeface(font1);

        // The previews start blank, so nothing shows until a digit is typed.
        textViewMinPrice.setText("");
        textViewMaxPrice.setText("");

        // Mirrors the typed amount with thousands separators
        editTextMinPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Concatenating with an empty string turns the Editable into a plain String.
                String result = "" + editable;

                // Commas go in at fixed positions chosen by length, grouping in threes from the
                // right: the 4 digits 1234 become 1,234 and the 7 digits 1234567 become 1,234,567.
                // Lengths 0 to 3 match no branch and are shown unchanged.
                if (result.length() == 4) {
                    result = result.substring(0, 1) + "," + result.substring(1, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 5) {
                    result = result.substring(0, 2) + "," + result.substring(2, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 6) {
                    result = result.substring(0, 3) + "," + result.substring(3, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 7) {
                    result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 8) {
                    result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 9) {
                    result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 10) {
                    result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, 7) + "," + result.substring(7, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() == 11) {
                    result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, 8) + "," + result.substring(8, result.length());
                    textViewMinPrice.setText(result);
                } else if (result.length() >= 12) {
                    result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, 9) + "," + result.substring(9, result.length());
                    textViewMinPrice.setText(result);

                    Toast.makeText(getActivity(),
                            "حداکثر رقم وارد شده 12 رقم می باشد", Toast.LENGTH_SHORT)
                            .show();
                }
                // Runs for every length, so emptying the field also clears its preview; the
                // setText calls inside the branches are repeated by this one.
                textViewMinPrice.setText(result);
            }
        });

        // Same grouping as the minimum watcher, but writing to the maximum preview.
        editTextMaxPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String result = "" + editable;

                if (result.length() == 4) {
                    result = result.substring(0, 1) + "," + result.substring(1, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 5) {
                    result = result.substring(0, 2) + "," + result.substring(2, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 6) {
                    result = result.substring(0, 3) + "," + result.substring(3, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 7) {
                    result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 8) {
                    result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 9) {
                    result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 10) {
                    result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, 7) + "," + result.substring(7, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() == 11) {
                    result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, 8) + "," + result.substring(8, result.length());
                    textViewMaxPrice.setText(result);
                } else if (result.length() >= 12) {
                    result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, 9) + "," + result.substring(9, result.length());
                    textViewMaxPrice.setText(result);

                    Toast.makeText(getActivity(),
                            "حداکثر رقم وارد شده 12 رقم می باشد", Toast.LENGTH_SHORT)
                            .show();
                }
                textViewMaxPrice.setText(result);
            }
        });

    }

    /**
     * Attaches the three click handlers; installing() must have run first so that btnSearch is
     * set.
     */
    void onClick() {

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty before a request is sent. The minimum is checked
                // first, so if both are empty only its toast appears, and no request or dialog
                // follows.
                if (editTextMinPrice.getText().toString().length() > 0) {
                    if (editTextMaxPrice.getText().toString().length() > 0) {
                        // This is the dialog field declared at the end of the class. The failure
                        // callback, the success path and an unreadable answer dismiss it.
                        // Cancelable lets the user back out of a slow request.
                        dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
                        dialog.setCancelable(true);

                        try {
                            // Returns at once: the request is only queued here, and its result is
                            // handled in the callbacks.
                            GET_MyMonySale();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Toast.makeText(mContext, "لطفا حداکثر قیمت را وارد نمایید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "لطفا حداقل قیمت را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Tapping this layout goes back to the previous screen through the activity's back
        // handling.
        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // This layout is also the container that the detail fragments are added to. Setting a
        // listener, even an empty one, makes the layout clickable, so taps that reach it are
        // consumed by it.
        ConstraintLayout constainer_support_call = (ConstraintLayout) rootView.findViewById(R.id.constainer_support_call);
        constainer_support_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    ProgressDialog progressDialog = null;
    Dialog di = null;

    /**
     * Builds a new client for each search with 15-second connect, write and read timeouts, so a
     * stalled connection or read ends in onFailure.
     */
    void GET_MyMonySale() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Both prices are read from the edit texts at call time, so they are raw digits without
        // the preview commas; Uri.encode escapes any character that would break the query string.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://carshop.example/api/webservice.php?request=get_che_bekharam&priceMin=" + Uri.encode(editTextMinPrice.getText().toString()) + "&priceMax=" + Uri.encode(editTextMaxPrice.getText().toString()))
                .build();
        // enqueue runs the call on OkHttp's worker threads, and both callbacks run there, off the
        // main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_About_onFailure", "" + e);
                // Clears the spinner started by the search button so the user can search again.
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the worker thread because string() blocks on the
                // network, and an OkHttp response body can be read only once.
                final String myResponse = response.body().string();
                try {

                    // Parsing and view updates are posted to the main thread, because views may
                    // only be changed there.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_MyMonySale", myResponse);
                            try {
                                // Each response starts from new empty lists, so results are never
                                // appended to those of an earlier search.
                                arrName = new ArrayList<>();
                                arrId = new ArrayList<>();
                                arrCompanyId = new ArrayList<>();
                                arrCarNameId = new ArrayList<>();
                                arrYear = new ArrayList<>();
                                arrFunctionCar = new ArrayList<>();
                                arrPrice = new ArrayList<>();

                                Gson gson = new GsonBuilder().create();
                                ArrayList<ExampleMyMony> array = new ArrayList<>();
                                // The response must be a top-level JSON array. Anything else
                                // throws here, is logged below, the dialog is dismissed and the
                                // previous list is cleared.
                                ExampleMyMony[] exampleMyMonies = gson.fromJson(myResponse, ExampleMyMony[].class);
                                // Arrays.asList wraps the parsed array as a fixed-size list
                                // without copying it.
                                List<ExampleMyMony> list = Arrays.asList(exampleMyMonies);

                                // One pass fills all seven lists, which keeps their indexes
                                // aligned.
                                for (int i = 0; i < list.size(); i++) {
                                    arrName.add(list.get(i).getTitle());
                                    arrId.add(list.get(i).getID());
                                    arrCompanyId.add(list.get(i).getCompanyID());
                                    arrCarNameId.add(list.get(i).getCarNameID());
                                    arrYear.add(list.get(i).getYear());
                                    arrFunctionCar.add(list.get(i).getFunctionCar());
                                    arrPrice.add(list.get(i).getPrice());
                                }

                                dialog.dismiss();

                                // A staggered grid with a single vertical span lays out rows like
                                // a plain vertical list.
                                mGridLayoutManager = new StaggeredGridLayoutManager(1,
                                        StaggeredGridLayoutManager.VERTICAL);

                                mRecyclerView.setLayoutManager(mGridLayoutManager);
                                // A new adapter is built for each response with arrName as its
                                // data set. Its item count comes from that list, while each bound
                                // row reads all seven outer lists.
                                mAdapter = new MyAdapterList(getActivity().getApplication(), arrName);
                                mRecyclerView.setAdapter(mAdapter);
                            } catch (Exception e) {
                                Log.wtf("error_GET_MyMonySale", "" + e);
                                dialog.dismiss();
                                mRecyclerView.setAdapter(null);
                            }
                        }
                    });

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Adds nothing to the superclass: a search runs only when the button is pressed, not when the
     * fragment comes back to the front.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * An inner, non-static class, so it can read the fragment's parallel lists and call
     * getActivity() and getFragmentManager(). mDataSet only supplies the item count.
     */
    public class MyAdapterList extends RecyclerView.Adapter<MyAdapterList.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;

        private Random mRandom;


        /**
         * Holds one row's views and sets everything that does not depend on position: the font,
         * two fixed labels and the two icons.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout li;
            TextView textViewHeader, textViewCarName, textViewCarYear, textViewFactor, textViewBezar, textViewPriceFactor, textViewPriceBezar;
            ImageView imageViewPrice, imageViewAdvs;

            /**
             * Each holder loads its own Typeface from assets when it is created.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

            public ViewHolder(View itemView) {
                super(itemView);

                textViewHeader = (TextView) itemView.findViewById(R.id.textView320);
                textViewHeader.setTypeface(font1, Typeface.BOLD);

                textViewCarName = (TextView) itemView.findViewById(R.id.textView326);
                textViewCarName.setTypeface(font1, Typeface.BOLD);

                textViewCarYear = (TextView) itemView.findViewById(R.id.textView322);
                textViewCarYear.setTypeface(font1, Typeface.BOLD);

                textViewFactor = (TextView) itemView.findViewById(R.id.textView324);
                textViewFactor.setTypeface(font1, Typeface.BOLD);
                textViewFactor.setText("قیمت:");

                textViewBezar = (TextView) itemView.findViewById(R.id.textView325);
                textViewBezar.setTypeface(font1, Typeface.BOLD);
                textViewBezar.setText("کارکرد:");

                textViewPriceFactor = (TextView) itemView.findViewById(R.id.textView327);
                textViewPriceFactor.setTypeface(font1, Typeface.BOLD);

                textViewPriceBezar = (TextView) itemView.findViewById(R.id.textView328);
                textViewPriceBezar.setTypeface(font1, Typeface.BOLD);


                imageViewPrice = (ImageView) itemView.findViewById(R.id.imageView110);
                imageViewPrice.setImageResource(R.drawable.image_price);

                imageViewAdvs = (ImageView) itemView.findViewById(R.id.imageView111);
                imageViewAdvs.setImageResource(R.drawable.image_advs);

                li = (LinearLayout) itemView.findViewById(R.id.li);
                li.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
            }
        }

        /**
         * context is used only to inflate rows; the fragment passes the Application context.
         */
        public MyAdapterList(Context context, ArrayList<String> dataSet) {
            mRandom = new Random();
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public MyAdapterList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            // attachToRoot is false so that the RecyclerView attaches the row itself.
            View v = LayoutInflater.from(mContext).inflate(R.layout.car_out_in, viewGroup, false);
            MyAdapterList.ViewHolder vh = new MyAdapterList.ViewHolder(v);
            return vh;
        }

        /**
         * Fills one row from the outer lists at the same index. position must be below the size of
         * each list, which holds because all of them are filled together.
         */
        @Override
        public void onBindViewHolder(MyAdapterList.ViewHolder viewHolder, final int position) {

            viewHolder.textViewCarName.setText(arrName.get(position));
            viewHolder.textViewCarYear.setText("سال ساخت: " + arrYear.get(position));

            float price = arrPrice.get(position) / 1000000;

            String replace = String.valueOf(price);
            replace = replace.replaceAll(".0", "");

            // This millions label is overwritten below by the comma-grouped full price, and that
            // full price is what the row ends up showing.
            viewHolder.textViewPriceFactor.setText(replace + "میلیون ");

            // Same comma grouping as the price watchers, applied to the full integer price: the 9
            // digits 350000000 become 350,000,000.
            String result = String.valueOf(arrPrice.get(position));
            if (result.length() == 4) {
                result = result.substring(0, 1) + "," + result.substring(1, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 5) {
                result = result.substring(0, 2) + "," + result.substring(2, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 6) {
                result = result.substring(0, 3) + "," + result.substring(3, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 7) {
                result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 8) {
                result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 9) {
                result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 10) {
                result = result.substring(0, 1) + "," + result.substring(1, 4) + "," + result.substring(4, 7) + "," + result.substring(7, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() == 11) {
                result = result.substring(0, 2) + "," + result.substring(2, 5) + "," + result.substring(5, 8) + "," + result.substring(8, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            } else if (result.length() >= 12) {
                result = result.substring(0, 3) + "," + result.substring(3, 6) + "," + result.substring(6, 9) + "," + result.substring(9, result.length());
                viewHolder.textViewPriceFactor.setText(result);
            }
            // Sets the final text for every length, including prices under four digits, which are
            // shown without commas.
            viewHolder.textViewPriceFactor.setText(result);

            // Shows the mileage as the raw integer.
            viewHolder.textViewPriceBezar.setText("" + arrFunctionCar.get(position));

            // position is captured as final when the row is bound; this listener and the one below
            // read the lists at that index when tapped.
            viewHolder.imageViewPrice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new detail fragment is made on each tap; the bundle passes the row's
                    // company and car ids as strings under company_id and car_id.
                    fragmentMainPrice = new FragmentMainPrice();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("company_id", arrCompanyId.get(position));
                        bundle.putString("car_id", arrCarNameId.get(position));

                        fragmentMainPrice.setArguments(bundle);

                        // add stacks the fragment over the container's existing content instead of
                        // replacing it, and the back-stack entry lets a back press remove it
                        // again.
                        ft.add(R.id.constainer_support_call, fragmentMainPrice);
                        ft.addToBackStack("mainPrice");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                }
            });

            // Same transaction as the price icon, but opening FragmentMainBuy under a different
            // back-stack name.
            viewHolder.imageViewAdvs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    fragmentMainBuy = new FragmentMainBuy();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("company_id", arrCompanyId.get(position));
                        bundle.putString("car_id", arrCarNameId.get(position));

                        fragmentMainBuy.setArguments(bundle);

                        ft.add(R.id.constainer_support_call, fragmentMainBuy);
                        ft.addToBackStack("mainBuy");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }

                }
            });

        }

        /**
         * Counts mDataSet, the arrName list passed at construction, so the count matches the
         * number of parsed items.
         */
        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * The progress spinner shared by the search button and the response callbacks. It is set when
     * a search starts, and the callbacks that dismiss it can only run after that.
     */
    ProgressDialog dialog = null;
}

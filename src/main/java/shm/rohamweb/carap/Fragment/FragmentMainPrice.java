/*
 * Shows a list of car prices by usage (year, distance driven and price) for the optional company
 * and car-name filters passed as arguments. onCreateView opens a progress dialog and calls
 * GET_MainPrice, which sends an OkHttp request for the PriceKarkardes table. The callback parses
 * the reply with Gson into four parallel lists on the UI thread and installs MyAdapterList. The
 * adapter reads those lists by position.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shm.rohamweb.carap.Example.ExampleMyMony;
import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;

public class FragmentMainPrice extends Fragment {
    View rootView;
    RecyclerView mRecyclerView;
    MyAdapterList mAdapter;
    Typeface font1;
    ProgressDialog dialog = null;

    /**
     * Either the "no" sentinel, meaning no filter, or an id to match.
     */
    String strCompanyId = "", strCarId = "";

    ArrayList<String> arrName = new ArrayList<>();
    /**
     * Parallel lists indexed alike; onBindViewHolder reads all four at the same position, and
     * arrName also sets the item count.
     */
    ArrayList<Integer> arrYear = new ArrayList<>(), arrFunctionCar = new ArrayList<>(), arrPrice = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_main_price, container, false);

        strCompanyId = getArguments().getString("company_id");
        strCarId = getArguments().getString("car_id");

        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        TextView textViewTitle = (TextView) rootView.findViewById(R.id.textView321);
        textViewTitle.setTypeface(font1);

        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcycle);
        // A one-column staggered grid, which lays items out as a single vertical list.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL));

        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().onBackPressed();
            }
        });

        // Shown before the request starts; each callback path dismisses it.
        dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
        dialog.setCancelable(true);
        GET_MainPrice();

        return rootView;
    }

    void GET_MainPrice() {
        // "1=1" lets later clauses always start with "and": company 4 and car 9 give
        // "1=1%20and%20Company_ID=4%20and%20CarName_ID=9".
        String condition = "1=1";
        if (!strCompanyId.equals("no")) {
            condition += "%20and%20Company_ID=" + strCompanyId;
        }
        if (!strCarId.equals("no")) {
            condition += "%20and%20CarName_ID=" + strCarId;
        }
        // Connect, write and read each time out after 15 seconds, which ends in onFailure.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://carshop.example/api/webservice.php?request=get_all_data&table=PriceKarkardes&condition=" + condition + "&sort=ID")
                .build();
        // enqueue runs the callbacks on an OkHttp background thread, so view changes are posted to
        // the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the list keeps whatever it showed before.
                Log.wtf("GET_MainPrice_onFailure", "" + e);
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the background thread before being handed to the UI
                // runnable.
                final String myResponse = response.body().string();
                try {
                    // If the fragment has been detached, getActivity() returns null and the
                    // exception is caught by the empty catch below, so nothing is shown.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            try {
                                // The lists are replaced, not appended to, so a repeated response
                                // does not duplicate rows.
                                arrName = new ArrayList<>();
                                arrYear = new ArrayList<>();
                                arrFunctionCar = new ArrayList<>();
                                arrPrice = new ArrayList<>();

                                Gson gson = new GsonBuilder().create();
                                // Expects a JSON array; any parse error lands in the inner catch
                                // and only logs, leaving the old adapter in place.
                                List<ExampleMyMony> list = Arrays.asList(gson.fromJson(myResponse, ExampleMyMony[].class));
                                for (int i = 0; i < list.size(); i++) {
                                    arrName.add(list.get(i).getTitle());
                                    arrYear.add(list.get(i).getYear());
                                    arrFunctionCar.add(list.get(i).getFunctionCar());
                                    arrPrice.add(list.get(i).getPrice());
                                }

                                // The application context is used only to inflate rows.
                                mAdapter = new MyAdapterList(getActivity().getApplication(), arrName);
                                mRecyclerView.setAdapter(mAdapter);
                            } catch (Exception e) {
                                Log.wtf("error_GET_MainPrice", "" + e);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Binds car_out_in rows from the outer fragment's parallel lists; mDataSet only supplies the
     * count.
     */
    public class MyAdapterList extends RecyclerView.Adapter<MyAdapterList.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewHeader, textViewCarName, textViewCarYear, textViewPrice, textViewFunction, textViewPriceTitle, textViewFunctionTitle;

            public ViewHolder(View itemView) {
                super(itemView);
                textViewHeader = (TextView) itemView.findViewById(R.id.textView320);
                textViewHeader.setTypeface(font1, Typeface.BOLD);

                textViewCarName = (TextView) itemView.findViewById(R.id.textView326);
                textViewCarName.setTypeface(font1, Typeface.BOLD);

                textViewCarYear = (TextView) itemView.findViewById(R.id.textView322);
                textViewCarYear.setTypeface(font1);

                textViewPriceTitle = (TextView) itemView.findViewById(R.id.textView324);
                textViewPriceTitle.setTypeface(font1, Typeface.BOLD);
                textViewPriceTitle.setText("قیمت:");

                textViewFunctionTitle = (TextView) itemView.findViewById(R.id.textView325);
                textViewFunctionTitle.setTypeface(font1, Typeface.BOLD);
                textViewFunctionTitle.setText("کارکرد:");

                textViewPrice = (TextView) itemView.findViewById(R.id.textView327);
                textViewPrice.setTypeface(font1);

                textViewFunction = (TextView) itemView.findViewById(R.id.textView328);
                textViewFunction.setTypeface(font1);

                // The li section of the shared row layout is hidden on this screen.
                LinearLayout li = (LinearLayout) itemView.findViewById(R.id.li);
                li.setVisibility(View.GONE);
            }
        }

        public MyAdapterList(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public MyAdapterList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.car_out_in, viewGroup, false);
            return new MyAdapterList.ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(MyAdapterList.ViewHolder viewHolder, int position) {
            viewHolder.textViewCarName.setText(arrName.get(position));
            viewHolder.textViewCarYear.setText("سال ساخت: " + arrYear.get(position));
            // Prices get the toman unit and distances the kilometer unit, each first formatted
            // through Helper.Seprator.
            viewHolder.textViewPrice.setText(Helper.Seprator("" + arrPrice.get(position)) + " تومان");
            viewHolder.textViewFunction.setText(Helper.Seprator("" + arrFunctionCar.get(position)) + " کیلومتر");
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }
}

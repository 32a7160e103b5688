/*
 * Shows a user's saved pricing records as a list. When no user id is stored, it first asks for a
 * phone number and password to log in or register. onCreateView finds the views and wires the
 * listeners. onResume then reads the "Register" preferences and either opens FragmentLogin over
 * the container or loads the list. Login and register are AsyncTasks that POST form data, store
 * the returned numeric id and the phone, then call GET_Data. GET_Data fetches a JSON array with
 * OkHttp and fills four parallel lists that MyAdapter renders. The progress dialog field and the
 * response string field are shared by all these steps.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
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

import shm.rohamweb.carap.Example.ExamplePricing;
import shm.rohamweb.carap.R;

public class FragmentResultPricing extends Fragment {
    ProgressDialog progressDialog = null;
    TextView textViewLogin, textViewLoginHint;
    ImageView imageViewClose;
    SharedPreferences sp;
    Typeface font1;
    View rootView;
    Context mContext;
    Dialog di = null;
    /**
     * The four lists are parallel: index i in each describes the same record, because GET_Data
     * fills them in one loop. The adapter reads them directly by row position.
     */
    ArrayList<String> arrName = new ArrayList<>();
    ArrayList<String> arrId = new ArrayList<>();
    ArrayList<String> arrYear = new ArrayList<>();
    ArrayList<String> arrDate = new ArrayList<>();
    RecyclerView mRecyclerView;
    Fragment fragmentLogin, fragmentPricingDetail;
    /**
     * User_id and strPhone come from preferences in onResume or from a successful login or
     * register. res holds the raw server reply, or the exception text, and is written in
     * doInBackground and read in onPostExecute.
     */
    String User_id = "", strPhone = "", res = "";
    MyAdapter mAdapter;
    FragmentManager fm;
    ConstraintLayout con, constLayout;
    FragmentTransaction ft;
    /**
     * One progress dialog shared by the login, register and GET_Data flows. Each show replaces the
     * reference, and whichever step finishes dismisses the current one.
     */
    ProgressDialog dialog = null;
    EditText editTextPhone, editTextPass;
    Button btnLogin, btnRegister;
    StaggeredGridLayoutManager mGridLayoutManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_price_with_form, container, false);
        mContext = getActivity();
        // installing must run before onClick, because onClick attaches listeners to views that
        // installing looks up.
        installing();
        onClick();
        return rootView;
    }

    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        int width = metrics.widthPixels;
        TextView loginText1 = rootView.findViewById(R.id.textView321);
        loginText1.setTypeface(font1);
        textViewLoginHint = rootView.findViewById(R.id.textView329);
        textViewLoginHint.setTypeface(font1);
        TextView loginText2 = rootView.findViewById(R.id.textView351);
        loginText2.setTypeface(font1);
        TextView loginText3 = rootView.findViewById(R.id.textView352);
        loginText3.setTypeface(font1);
        TextView loginText4 = rootView.findViewById(R.id.textView333);
        loginText4.setTypeface(font1);

        textViewLogin = rootView.findViewById(R.id.textView402);
        textViewLogin.setTypeface(font1);
        editTextPhone = rootView.findViewById(R.id.editText43);
        editTextPhone.setTypeface(font1);
        editTextPass = rootView.findViewById(R.id.editText44);
        editTextPass.setTypeface(font1);
        btnLogin = rootView.findViewById(R.id.button33);
        btnLogin.setTypeface(font1);
        btnRegister = rootView.findViewById(R.id.button34);
        btnRegister.setTypeface(font1);
        imageViewClose = rootView.findViewById(R.id.imageView113);
        con = rootView.findViewById(R.id.constraintLayout5);
        constLayout = rootView.findViewById(R.id.constraintLayout4);
        // The block held by constLayout starts hidden and is hidden again after a successful login
        // or register.
        constLayout.setVisibility(View.GONE);
        mRecyclerView = rootView.findViewById(R.id.rcycle);


        // The close icon hides the con block, constraintLayout5, leaving the rest of the screen in
        // place.
        imageViewClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                con.setVisibility(View.GONE);
            }
        });
    }

    void onClick() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The phone check counts characters, not digits, and runs first. So "12345678901"
                // passes, and a 10-character entry gets the phone error even if a password is
                // given.
                if (editTextPhone.getText().toString().length() == 11) {
                    if (editTextPass.getText().toString().length() != 0) {
                        dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                        // The user may dismiss the dialog while the task keeps running;
                        // onPostExecute still calls dismiss on it afterwards.
                        dialog.setCancelable(true);
                        new send_data_login().execute();
                    } else {
                        Toast.makeText(mContext, "پسورد خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "شماره تماس ۱۱ رقمی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same checks as the login button, but the result goes through the register
                // endpoint.
                if (editTextPhone.getText().toString().length() == 11) {
                    if (editTextPass.getText().toString().length() != 0) {
                        dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                        dialog.setCancelable(true);
                        new send_data_register().execute();
                    } else {
                        Toast.makeText(mContext, "پسورد خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "شماره تماس ۱۱ رقمی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });

        textViewLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fragmentLogin = new FragmentLogin();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("", "");
                    fragmentLogin.setArguments(bundle);
                    // add, not replace, keeps this fragment alive underneath. The "login"
                    // back-stack entry lets the back button pop the login fragment off again.
                    ft.add(R.id.constainer_support_call, fragmentLogin);
                    ft.addToBackStack("login");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });

        RelativeLayout rv_search = rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Delegates to the activity's back handling, which pops the top back-stack entry
                // if there is one.
                getActivity().onBackPressed();
            }
        });
        // Swallow clicks so they don't reach the views underneath
        ConstraintLayout constraintLayout1 = rootView.findViewById(R.id.constraintLayout5);
        constraintLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ConstraintLayout constraintLayout2 = rootView.findViewById(R.id.constainer_support_call);
        constraintLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * The row count comes from the list passed in, while row contents are read from the outer
     * parallel lists. The two agree only because GET_Data passes arrName, which has one entry per
     * record.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public MyAdapter(Context context, ArrayList<String> arrayList) {
            mDataSet = arrayList;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View holderView = LayoutInflater.from(mContext).inflate(R.layout.item_price_with_form, parent, false);
            return new ViewHolder(holderView);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            // position indexes arrName, arrDate, arrYear and arrId together. All four must be at
            // least as long as mDataSet for binding to succeed.
            viewHolder.textViewTitle.setText(arrName.get(position));
            viewHolder.textViewDate.setText(arrDate.get(position));
            viewHolder.textViewYear.setText("مدل ساخت: " + arrYear.get(position));
            viewHolder.btnChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    fragmentPricingDetail = new FragmentPricingDetails();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        // The selected record's id goes to FragmentPricingDetails under the key
                        // "id", and the detail view is stacked over this one with its own
                        // back-stack entry.
                        bundle.putString("id", arrId.get(position));
                        fragmentPricingDetail.setArguments(bundle);
                        ft.add(R.id.constainer_support_call, fragmentPricingDetail);
                        ft.addToBackStack("pricingDetail");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                    }
                }
            });
        }


        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewTitle, textViewYear, textViewDate;
            Button btnChoose;
            /**
             * Each holder loads the typeface from assets when it is constructed, so one load
             * happens per created view holder.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

            public ViewHolder(View v) {
                super(v);

                textViewTitle = v.findViewById(R.id.textView353);
                textViewTitle.setTypeface(font1, Typeface.BOLD);

                textViewYear = v.findViewById(R.id.textView354);
                textViewYear.setTypeface(font1, Typeface.BOLD);

                textViewDate = v.findViewById(R.id.textView356);
                textViewDate.setTypeface(font1, Typeface.BOLD);

                TextView textViewModel = v.findViewById(R.id.textView355);
                textViewModel.setTypeface(font1, Typeface.BOLD);

                btnChoose = v.findViewById(R.id.button35);
                btnChoose.setTypeface(font1);

                DisplayMetrics metrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the same "Register" preference file that the login and register tasks write, so a
        // successful sign-in is seen here on the next resume.
        sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
        User_id = sp.getString("user_id", "");
        strPhone = sp.getString("phone", "");
        if (User_id.isEmpty()) {
            textViewLogin.setVisibility(View.VISIBLE);
            textViewLoginHint.setVisibility(View.VISIBLE);
            // onResume runs again after every pause. This guard stops a second login fragment from
            // being stacked while one is already attached.
            if (fragmentLogin != null && fragmentLogin.isAdded()) return;
            fragmentLogin = new FragmentLogin();
            try {
                fm = getFragmentManager();
                ft = fm.beginTransaction();
                Bundle bundle = new Bundle();
                bundle.putString("", "");
                fragmentLogin.setArguments(bundle);
                ft.add(R.id.constainer_support_call, fragmentLogin);
                ft.addToBackStack("login");
                ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                ft.commit();
            } catch (Exception e) {
                Log.wtf("122", "12");
            }
        } else {
            textViewLogin.setVisibility(View.GONE);
            textViewLoginHint.setVisibility(View.GONE);

            // Shown before the request starts, and dismissed in both the failure and the response
            // callback of GET_Data.
            dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
            dialog.setCancelable(true);

            // GET_Data only enqueues the request and returns at once; the list is filled later on
            // the UI thread.
            try {
                GET_Data();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Registers a new account. It POSTs the phone as Username and the password from the form,
     * then, on a numeric id reply, signs in and loads the list the same way login does.
     */
    public class send_data_register extends AsyncTask {
        @Override
        protected Object doInBackground(Object... objects) {
            try {
                // Both values are URL-encoded. For example, phone 12345678901 and password "a b&c"
                // give "Username=12345678901&Password=a+b%26c".
                String data = URLEncoder.encode("Username", "utf8") + "=" + URLEncoder.encode(editTextPhone.getText().toString(), "utf8");

                data += "&" + URLEncoder.encode("Password", "utf8") + "=" + URLEncoder.encode(editTextPass.getText().toString(), "utf8");

                URL url = new URL("https://api-host.example/api/webservice.php?request=register");
                URLConnection conn = url.openConnection();

                // Enabling output makes the connection send a request body, which for an HTTP URL
                // turns the request into a POST.
                conn.setDoOutput(true);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                // Opening the input stream sends the request and waits for the reply. readLine
                // drops line breaks, so a multi-line reply is joined into one string.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line);
                }
                wr.close(); reader.close();

                res = sb.toString();
                return "";
            } catch (Exception e) {
                // Storing the exception text means onPostExecute sees a non-numeric string and
                // takes the failure branch.
                res = e.toString();
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // onPostExecute runs on the UI thread, so it can touch the dialog, views and toasts
            // directly.
            dialog.dismiss();
            Log.i("register", res);

            // Strip the wrapping characters around the returned user id
            if (res.length() > 2) {
                // The first substring drops one leading character, and the second drops two
                // trailing ones. For example, "a123bc" becomes "123bc" and then "123". A reply of
                // two characters or fewer is left as is.
                res = res.substring(1, res.length());
                res = res.substring(0, res.length() - 2);
            }
            // Only an all-digit id other than "0" counts as success. An empty reply or exception
            // text fails because \d+ needs at least one digit.
            if (res.matches("\\d+") && !res.equals("0")) {
                sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_id", res);

                editor.putString("phone", editTextPhone.getText().toString());
                editor.putBoolean("exit", false);
                // commit writes synchronously, so the stored id is already on disk before the list
                // request starts.
                editor.commit();
                Toast.makeText(getActivity(), "ورود موفقیت آمیز", Toast.LENGTH_LONG).show();
                constLayout.setVisibility(View.GONE);

                // GET_Data builds its query from the strPhone field, not from preferences, so the
                // field must be updated before the call.
                strPhone = editTextPhone.getText().toString();
                dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
                dialog.setCancelable(true);

                try {
                    GET_Data();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "نام کاربری قبلا انتخاب شده دوباره تلاش کنید", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Same flow as registration, against the login endpoint, with a different failure toast.
     */
    public class send_data_login extends AsyncTask {
        @Override
        protected Object doInBackground(Object... objects) {
            try {
                String data = URLEncoder.encode("Username", "utf8") + "=" + URLEncoder.encode(editTextPhone.getText().toString(), "utf8");

                data += "&" + URLEncoder.encode("Password", "utf8") + "=" + URLEncoder.encode(editTextPass.getText().toString(), "utf8");

                URL url = new URL("https://api-host.example/api/webservice.php?request=login");
                URLConnection conn = url.openConnection();

                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());

                wr.write(data);
                wr.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                // The reply is read fully before either stream is closed.
                wr.close(); reader.close();

                res = sb.toString();

                return "";
            } catch (Exception e) {
                res = e.toString();
            }
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            dialog.dismiss();
            Log.i("login", res);

            // Strip the wrapping characters around the returned user id
            if (res.length() > 2) {
                // Same trimming as in registration: one character off the front, two off the end,
                // when the reply is longer than two characters.
                res = res.substring(1, res.length());
                res = res.substring(0, res.length() - 2);
            }
            // A numeric id other than "0" is stored as the signed-in user. Any other reply,
            // including exception text, shows the wrong-credentials toast.
            if (res.matches("\\d+") && !res.equals("0")) {
                sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_id", res);
                editor.putString("phone", editTextPhone.getText().toString());
                editor.putBoolean("exit", false);
                editor.commit();
                Toast.makeText(getActivity(), "ورود موفقیت آمیز", Toast.LENGTH_LONG).show();
                // Hides the block held by constLayout once sign-in succeeds.
                constLayout.setVisibility(View.GONE);

                strPhone = editTextPhone.getText().toString();
                dialog = ProgressDialog.show(getActivity(), "", "دریافت اطلاعات ...", true);
                dialog.setCancelable(true);

                try {
                    GET_Data();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                Toast.makeText(getActivity(), "نام کاربری یا کلمه عبور اشتباه است", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * Fetches all pricing rows for the current phone and rebuilds the list. It needs strPhone set
     * and the dialog field pointing at a shown dialog, since both callbacks dismiss it.
     */
    void GET_Data() throws IOException {
        // A new client is built on every call, with 15-second connect, write and read timeouts, so
        // a stalled server fails within those limits.
        final OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        final Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://api-host.example/api/webservice.php?request=getAllRowresult&table=UndergraduatePrices&condition=PhoneNumber='" + strPhone + "'")
                .build();

        // enqueue runs the call asynchronously; both callbacks arrive on an OkHttp background
        // thread, not the UI thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, IOException e) {
                // A timeout or connection error lands here. The dialog is closed and the list
                // keeps whatever it showed before.
                Log.wtf("GET_Data_onFailure", "" + e);
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body can be read only once, so it is read into a string here, on the
                // background thread, before switching to the UI thread.
                final String myResponse = response.body().string();
                try {
                    // View and adapter changes must happen on the UI thread. If the fragment is
                    // detached, getActivity() is null and the outer catch absorbs the exception.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_Data", myResponse);
                            dialog.dismiss();
                            try {
                                // The lists are replaced before parsing, so records from an
                                // earlier load never mix with the new ones.
                                arrName = new ArrayList<>();
                                arrId = new ArrayList<>();
                                arrYear = new ArrayList<>();
                                arrDate = new ArrayList<>();
                                Gson gson = new GsonBuilder().create();
                                // The reply must be a JSON array of ExamplePricing objects.
                                // Anything else throws inside this try, and the error is logged
                                // instead of filling the list.
                                List<ExamplePricing> example = Arrays.asList(gson.fromJson(myResponse, ExamplePricing[].class));

                                for (int i = 0; i < example.size(); i++) {
                                    arrId.add(example.get(i).getID());
                                    arrName.add(example.get(i).getTitle());
                                    // Concatenating with "" turns the year into text whatever type
                                    // getYear returns.
                                    arrYear.add("" + example.get(i).getYear());
                                    arrDate.add(example.get(i).getDateCreateFa());
                                }

                                // A one-column vertical staggered grid lays the records out as a
                                // plain list.
                                mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                                mRecyclerView.setLayoutManager(mGridLayoutManager);
                                // A new adapter is built on each load. Passing arrName ties the
                                // item count to the number of parsed records.
                                mAdapter = new MyAdapter(getActivity(), arrName);
                                mRecyclerView.setAdapter(mAdapter);

                            } catch (Exception e) {
                                Log.wtf("error_GET_Data", "" + e);
                            }
                        }
                    });
                } catch (Exception e) {
                }
            }
        });
    }

}

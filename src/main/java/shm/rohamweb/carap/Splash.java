/*
 * Shows a full-screen splash, checks that a network is available, then asks a web service for an
 * app-info record and decides whether the user may continue. GET_app_addr runs the request on
 * OkHttp's background thread and hands the reply to the UI thread. There it is parsed with Gson,
 * and the first record is stored in the static fields. Then check_version2 either opens
 * Main_page_new after two seconds or shows a forced or optional update dialog. A second path uses
 * the AsyncTasks get_app_ok and then get_version, which read a version table into parallel lists
 * for check_version, sharing res and f. Offline or failed requests end in a retry/exit dialog, and
 * an inactive app ends in a dialog that only exits.
 */
package shm.rohamweb.carap;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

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
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import shm.rohamweb.carap.Example.ExampleAddr;

public class Splash extends AppCompatActivity {

    Typeface font1;
    /**
     * Raw reply text, or the exception text, written by get_app_ok and get_version in
     * doInBackground and read back in their onPostExecute. get_version is started only from
     * get_app_ok's onPostExecute, after res has been read there, so the two tasks do not overlap
     * in the shown flow.
     */
    String res = "";
    String version_carap_str = "";
    /**
     * Installed versionCode. It stays 0 if the package lookup fails, and the comparison is then
     * made against "0".
     */
    int version_carap = 0;

    /**
     * Kept as fields so the button listeners built inside the dialog methods can cancel the dialog
     * that owns them. di is used for the connection and no-app dialogs, di_new for the update
     * dialogs.
     */
    Dialog di = null;
    Dialog di_new = null;
    /**
     * Becomes true once get_version parses at least one row and false on a JSONException. It is
     * not reset before parsing, so an empty array leaves its earlier value, which is false at
     * first.
     */
    boolean f = false;

    /**
     * Parallel lists: index i of ID, Version and Necessary all come from row i of the version
     * table. They are recreated in get_version.onPostExecute, and check_version reads only their
     * last entries.
     */
    private ArrayList<String> ID;
    private ArrayList<String> Version;
    private ArrayList<String> Necessary;

    /**
     * Fields of the first app-info record. strAddress is the link the update buttons open, strIsok
     * must be exactly "1" to go on, and strVersion and strNesesery drive check_version2. They are
     * public static, so they outlive this activity instance and stay empty until a reply has been
     * parsed.
     */
    public static String strAddress = "";
    public static String strVersion = "";
    public static String strNesesery = "";
    public static String strIsok = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, or Android throws, so this
        // order cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // hide the title bar
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // Loaded once here and applied to the text views and buttons of every dialog this activity
        // builds.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        // Offline shows the retry/exit dialog at once. Online starts the asynchronous request,
        // whose network errors arrive in onFailure rather than in this catch.
        if (isOnline()) {
            try {
                GET_app_addr();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            alert();
        }


    }

    //----------------------------------------------GET_app_addr----------------------------------------------------
    void GET_app_addr() throws IOException {
        // web api

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        // A new client with 15-second connect, write and read timeouts is built on each call, and
        // this GET asks the web service for the app_info record.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url("https://app-backend.example/api/webservice.php?request=app_info")
                .build();
        Call call = client.newCall(request);
        // enqueue returns at once, and both callbacks run on an OkHttp worker thread, not the UI
        // thread, which is why each posts its work through runOnUiThread before touching views.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Any transport failure or timeout lands here. The alert is posted to the UI
                // thread and skipped if the activity is closing, so no dialog is attached to a
                // window that is going away.
                Log.wtf("GET_SupportCall_onFailure", "" + e);
                call.cancel();
                Splash.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!isFinishing()) alert();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() does blocking I/O and consumes the body, so it is read once here on the
                // worker thread and passed into the Runnable. The HTTP status is not checked, so
                // any body goes to the parser.
                final String myResponse = response.body().string();
                try {
                    Splash.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The user may have left the splash while the request was running; in
                            // that case nothing is parsed or shown.
                            if (isFinishing()) return;
                            Log.wtf("GET_app_addr", myResponse);
                            try {
                                Gson gson = new GsonBuilder().create();
                                List<ExampleAddr> posts = new ArrayList<>();
                                // Gson turns the reply into an ExampleAddr array. A reply that is
                                // not a JSON array, or an empty array that makes get(0) throw,
                                // ends in the catch below and shows the retry/exit dialog.
                                posts = Arrays.asList(gson.fromJson(myResponse, ExampleAddr[].class));
                                Log.wtf("posts", posts.toString());

                                // Only the first record is used; any further records in the array
                                // are ignored.
                                strAddress = posts.get(0).getAddr();
                                strVersion = posts.get(0).getVersion();
                                strNesesery = posts.get(0).getNesesery();
                                strIsok = posts.get(0).getIsok();
                                Log.wtf("strAddress", strAddress);
                                Log.wtf("strVersion", strVersion);
                                Log.wtf("strNesesery", strNesesery);
                                Log.wtf("strIsok", strIsok);

                                // The test is an exact string match: "1" goes on to the version
                                // check, while "0", " 1" or anything else shows the dialog that
                                // can only exit.
                                if (!strIsok.equals("1")) {
                                    alertNoApp();
                                } else {
                                    check_version2();
                                }

                            } catch (
                                    Exception e) {
                                Log.wtf("error_GET_app_addr", "" + e);
                                alert();
                            }
                        }
                    });
                } catch (
                        Exception e) {
                }
            }
        });
    }
    //----------------------------------------------------------------------------------------------------------------------------------

    void check_version2() {
        // version
        try {
            // Reads this app's own versionCode. On NameNotFoundException the field keeps its
            // previous value, which is 0 on first use.
            version_carap = getPackageManager().
                    getPackageInfo("shm.rohamweb.carap", 0).versionCode;
            Log.i("Version_carap", "" + version_carap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }


        // The server value is compared as text. For example, installed versionCode 12 becomes
        // "12", which matches a server value of "12" but not "12.0" or "v12", and a mismatch
        // counts as an update.
        String installedVersion = "" + version_carap;
        Log.i("Version_carap", installedVersion);

        if (strVersion.equals(installedVersion)) {
            // vaghti version nasb shode ba version server yeki bashe
            if (isOnline()) {
                // baraye konterol vojod eatesal delare
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Back may be pressed during the delay; then the activity is finishing and
                        // no main page is opened.
                        if (isFinishing()) return;
                        Intent i = new Intent(Splash.this, Main_page_new.class);
                        startActivity(i);
                        finish();
                        // Called right after startActivity and finish so the given animations
                        // replace the default transition.
                        overridePendingTransition(R.anim.design_fab_in, R.anim.design_fab_out);
                    }
                }, 2000);
            } else {
                alert();
            }

        } else {
            // agar version ha yeki nabvodnd

            if (strNesesery.equals("1")) {
                // enzam

                di_new = new Dialog(Splash.this);

                di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di_new.setContentView(R.layout.show_online);
                di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
                wmlp.gravity = Gravity.CENTER;

                // The update dialogs reuse the show_online layout of alert() but replace its
                // texts.
                TextView titel = (TextView) di_new.findViewById(R.id.textView177);
                titel.setTypeface(font1);

                // Despite the names, btnno (button20) is the download action and btnyes (button21)
                // is the exit action in this dialog.
                final Button btnno = (Button) di_new.findViewById(R.id.button20);
                btnno.setTypeface(font1);

                final Button btnyes = (Button) di_new.findViewById(R.id.button21);
                btnyes.setTypeface(font1);

                titel.setText("برای استفاده از برنامه باید آخرین ورژن آن را استفاده کنید!");
                btnno.setText("دریافت ورژن جدید");
                btnyes.setText("خروج از برنامه");

                btnno.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Opens the record's address in whatever app handles it, and the dialog
                        // stays up for when the user returns. If no installed app can handle the
                        // URI, startActivity throws ActivityNotFoundException.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strAddress));
                        startActivity(intent);
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Finishing the activity and cancelling its dialog together leaves nothing
                        // on screen; with a forced update there is no path to the main page.
                        finish();
                        di_new.cancel();

                    }
                });
                // Neither back nor a touch outside can close these dialogs, so the two buttons are
                // the only way out.
                di_new.setCanceledOnTouchOutside(false);
                di_new.setCancelable(false);
                di_new.getWindow().setAttributes(wmlp);
                di_new.show();

            } else {
                di_new = new Dialog(Splash.this);

                di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di_new.setContentView(R.layout.show_online);
                di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
                wmlp.gravity = Gravity.CENTER;

                TextView titel = (TextView) di_new.findViewById(R.id.textView177);
                titel.setTypeface(font1);

                final Button btnno = (Button) di_new.findViewById(R.id.button20);
                btnno.setTypeface(font1);

                final Button btnyes = (Button) di_new.findViewById(R.id.button21);
                btnyes.setTypeface(font1);

                titel.setText("برای استفاده از برنامه آخرین ورژن آن را استفاده کنید!");
                btnno.setText("دریافت ورژن جدید");
                // The optional variant's second button continues without updating.
                btnyes.setText("ورود به برنامه");

                btnno.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strAddress));
                        startActivity(intent);
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        // Same navigation as the delayed path, but immediate, because the user
                        // chose it.
                        Intent i = new Intent(Splash.this, Main_page_new.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.design_fab_in, R.anim.design_fab_out);
                    }
                });
                di_new.setCanceledOnTouchOutside(false);
                di_new.setCancelable(false);
                di_new.getWindow().setAttributes(wmlp);
                di_new.show();


            }


        }

    }


    /**
     * Makes the same decision as check_version2, but takes the version and the forced flag from
     * the last row of the lists filled by get_version, while the download link still comes from
     * strAddress. It depends on get_version having filled Version and Necessary first.
     */
    void check_version() {

        // version
        try {
            version_carap = getPackageManager().
                    getPackageInfo("shm.rohamweb.carap", 0).versionCode;
            Log.i("Version_carap", "" + version_carap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String installedVersion = "" + version_carap;
        Log.i("Version_carap", installedVersion);

        // The last row counts as the current release. For example, rows with Version "10", "11",
        // "12" compare "12" against the installed code.
        version_carap_str = Version.get(Version.size() - 1);
        if (version_carap_str.equals(installedVersion)) {
            // vaghti version nasb shode ba version server yeki bashe
            if (isOnline()) {
                // baraye konterol vojod eatesal delare
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) return;
                        Intent i = new Intent(Splash.this, Main_page_new.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.design_fab_in, R.anim.design_fab_out);
                    }
                }, 2000);
            } else {
                alert();
            }

        } else {
            // agar version ha yeki nabvodnd

            if (Necessary.get(Necessary.size() - 1).equals("1")) {
                // enzam

                di_new = new Dialog(Splash.this);

                di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di_new.setContentView(R.layout.show_online);
                di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
                wmlp.gravity = Gravity.CENTER;

                TextView titel = (TextView) di_new.findViewById(R.id.textView177);
                titel.setTypeface(font1);

                final Button btnno = (Button) di_new.findViewById(R.id.button20);
                btnno.setTypeface(font1);

                final Button btnyes = (Button) di_new.findViewById(R.id.button21);
                btnyes.setTypeface(font1);

                titel.setText("برای استفاده از برنامه باید آخرین ورژن آن را استفاده کنید!");
                btnno.setText("دریافت ورژن جدید");
                btnyes.setText("خروج از برنامه");

                btnno.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strAddress));
                        startActivity(intent);
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        finish();
                        di_new.cancel();

                    }
                });
                di_new.setCanceledOnTouchOutside(false);
                di_new.setCancelable(false);
                di_new.getWindow().setAttributes(wmlp);
                di_new.show();

            } else {
                di_new = new Dialog(Splash.this);

                di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
                di_new.setContentView(R.layout.show_online);
                di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
                wmlp.gravity = Gravity.CENTER;

                TextView titel = (TextView) di_new.findViewById(R.id.textView177);
                titel.setTypeface(font1);

                final Button btnno = (Button) di_new.findViewById(R.id.button20);
                btnno.setTypeface(font1);

                final Button btnyes = (Button) di_new.findViewById(R.id.button21);
                btnyes.setTypeface(font1);

                titel.setText("برای استفاده از برنامه آخرین ورژن آن را استفاده کنید!");
                btnno.setText("دریافت ورژن جدید");
                btnyes.setText("ورود به برنامه");

                btnno.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strAddress));
                        startActivity(intent);
                    }
                });

                btnyes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {


                        Intent i = new Intent(Splash.this, Main_page_new.class);
                        startActivity(i);
                        finish();
                        overridePendingTransition(R.anim.design_fab_in, R.anim.design_fab_out);
                    }
                });
                di_new.setCanceledOnTouchOutside(false);
                di_new.setCancelable(false);
                di_new.getWindow().setAttributes(wmlp);
                di_new.show();


            }


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Leaving here makes any pending delayed navigation see isFinishing and do nothing.
        finish();
    }


    /**
     * Reports only that the active network is connected or connecting, not that the server can be
     * reached. No active network gives null, which counts as offline.
     */
    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    /**
     * Reads the app_ok reply on a background thread into res. onPostExecute then runs on the UI
     * thread and either chains get_version or shows the no-app dialog.
     */
    public class get_app_ok extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");
                data += "&" + URLEncoder.encode("", "utf8") + "=" + URLEncoder.encode("", "utf8");

                URL url = new URL("https://app-backend.example/api/webservice.php?request=app_ok");
                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the HTTP connection send a POST, and the written data
                // becomes the request body. No timeouts are set here, so the platform defaults
                // apply.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();

                String line = null;
                // Lines are joined without separators, so a reply spread over several lines
                // reaches res as one string.
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); reader.close();
                res = "";
                res = sb.toString();
                Log.i("app_ok", res);

            } catch (Exception e) {
                // On any exception, res holds the exception's text, and onPostExecute tests that
                // text like a normal reply.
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
            Log.i("Version_app", res);
            // Any '0' character anywhere in the reply blocks the app. For example, "1" goes on to
            // get_version, while "0" and "10" both show the no-app dialog.
            if (res.indexOf("0") == -1) {
                // app ok and is active
                new get_version().execute();
            } else {
                alertNoApp();
            }
        }
    }

    /**
     * Reads every row of the AppVersions table through the web service into res, then turns it
     * into the three parallel lists and runs check_version if a parse has succeeded.
     */
    public class get_version extends AsyncTask {
        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");
                data += "&" + URLEncoder.encode("", "utf8") + "=" + URLEncoder.encode("", "utf8");

                URL url = new URL("https://app-backend.example/api/webservice.php?request=get_all_data&table=AppVersions&condition=1=1");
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
                wr.close(); reader.close();
                res = "";
                res = sb.toString();
                Log.i("Version app", res);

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
            Log.i("Version_app", res);

            // Fresh lists on each run, so rows from an earlier run never mix with this one.
            ID = new ArrayList<String>();
            Version = new ArrayList<String>();
            Necessary = new ArrayList<String>();

            try {
                // Each element must be an object with ID, Version and Necessary. A missing key or
                // a reply that is not an array throws JSONException, which clears f and stops the
                // chain with no dialog shown.
                JSONArray jsonArray = new JSONArray(res);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject curr_obj = jsonArray.getJSONObject(i);

                    ID.add(curr_obj.getString("ID"));
                    Version.add(curr_obj.getString("Version"));
                    Necessary.add(curr_obj.getString("Necessary"));


                    // Set on each row, so it is true as soon as one row has been added.
                    f = true;
                }
            } catch (JSONException e) {

                e.printStackTrace();
                f = false;
            }
            if (f == true) {
                // agar daryaft etela3at anjam shode bashd
                check_version();
            }
        }
    }


    /**
     * Retry/exit dialog on the show_online layout with the layout's own texts. button20 retries
     * and button21 exits, and the dialog cannot be dismissed any other way.
     */
    void alert() {
        di = new Dialog(Splash.this);

        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_online);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        TextView titel = (TextView) di.findViewById(R.id.textView177);
        titel.setTypeface(font1);

        final Button btnno = (Button) di.findViewById(R.id.button20);
        btnno.setTypeface(font1);

        final Button btnyes = (Button) di.findViewById(R.id.button21);
        btnyes.setTypeface(font1);

        btnno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Retry happens only when a network is present. Otherwise the tap does nothing and
                // the dialog stays.
                if (isOnline()) {

                    // the same app_info check as the start, which then opens the main page
                    try {
                        // Starts the same app_info request as onCreate. If it fails again,
                        // onFailure builds a new dialog and stores it in di in place of this one.
                        GET_app_addr();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Dismissed right after the request is enqueued, without waiting for its
                    // result.
                    di.dismiss();
                }

            }
        });

        btnyes.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                di.cancel();
            }
        });
        di.setCanceledOnTouchOutside(false);
        di.setCancelable(false);
        di.getWindow().setAttributes(wmlp);
        di.show();

    }

    /**
     * Dialog on the show_no_app layout with one button that finishes the activity, so there is no
     * way on to the main page from here.
     */
    void alertNoApp() {
        di = new Dialog(Splash.this);

        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_no_app);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        TextView titel = (TextView) di.findViewById(R.id.textView177);
        titel.setTypeface(font1);

        final Button btnno = (Button) di.findViewById(R.id.button20);
        btnno.setTypeface(font1);

        btnno.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
                di.cancel();
            }
        });
        di.setCanceledOnTouchOutside(false);
        di.setCancelable(false);
        di.getWindow().setAttributes(wmlp);
        di.show();

    }

}

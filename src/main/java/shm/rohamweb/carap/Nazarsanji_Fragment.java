/*
 * Lists the comments left on the signed-in user's ads, fetched from a web service, and lets the
 * user approve or delete each one. onCreateView reads the user id from preferences and starts
 * get_data, whose response lands in the shared res field and is parsed by get_frist_data into
 * parallel lists that CustomList reads by row position. A row's approve or delete button shows a
 * progress dialog, stores the comment ID in str_id_nazar and runs taid_nazar or hazf_nazar. Both
 * tasks rerun get_data on success, and its callback dismisses that dialog. Network failures open a
 * retry prompt.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Nazarsanji_Fragment extends Fragment {

    View rootView;
    Typeface font1;
    ListView list;
    CustomList adapter;
    SharedPreferences sp;
    List<String> list_category;
    String[] str_title;
    /**
     * Parallel lists filled per JSON object by get_frist_data; index i of each list describes the
     * same comment, and CustomList reads them by row position.
     */
    private ArrayList<String> title, name, body, ok, address, functioncar, id, img_address;

    String[] test = {"مزدا 3", "پراید",
            "پرادو", "مزدا",
            "برلیانس"};
    String[] str_id, str_address, str_functioncar, str_desc, str_date, str_price, str_img_address;
    String[] taid = {"0", "0", "1", "0", "1"};
    /**
     * Raw response of the last get_data run with its first character dropped, or the exception
     * text if the request failed; get_frist_data parses it as a JSON array.
     */
    String res = "";
    /**
     * Set to true only inside the parse loop, so an empty array leaves the value from the previous
     * parse in place.
     */
    boolean f_check = false;
    String user_id = "";
    /**
     * ID of the comment a row button last acted on; it stays set afterwards, so every later
     * get_data completion also dismisses the last shown progress dialog.
     */
    String str_id_nazar = "";
    /**
     * Shared between the row buttons and the tasks so a task callback can dismiss the dialog a
     * button opened.
     */
    ProgressDialog dialog = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        rootView = inflater.inflate(R.layout.fragment_nazarsanji, container, false);
        // Views and user id must be ready before the request starts, since get_data builds its URL
        // from user_id and its callback touches list.
        Installing();
        load();
        new get_data().execute();
        return rootView;

    }

    void Installing() {

        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        list = (ListView) rootView.findViewById(R.id.listView_nazarsanji);
    }

    void load() {
        sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
        // Falls back to an empty string when no id is stored under this key, and the request is
        // then sent without a user id value.
        user_id = sp.getString("user_id", "");
    }

    public boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which counts as offline
        // here.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Modal, non-cancelable retry prompt: the positive button reruns get_data if a network is up
     * and otherwise opens a fresh copy of this prompt; the negative button starts F_finish.
     */
    void alert() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle("عدم اتصال به اینترنت");
        builder.setMessage("تلاش مجدد")
                .setCancelable(false)
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if (isOnline()) {
                            new get_data().execute();
                            dialog.dismiss();
                        } else {
                            alert();
                            dialog.dismiss();
                        }
                    }
                })
                .setNegativeButton("خروج از برنامه", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), F_finish.class);
                        // NEW_TASK together with CLEAR_TASK starts F_finish as the root of a
                        // cleared task, so the activities already in that task are removed.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        AlertDialog alert11 = builder.create();
        alert11.show();

    }

    /**
     * Rebuilds the parallel lists from res and, when f_check is true, installs a new adapter over
     * the titles. Example: a three-object array yields str_id and str_title of length 3 and a
     * three-row list. On a JSON error the lists are reset but the current adapter stays.
     */
    void get_frist_data() {
        id = new ArrayList<String>();
        name = new ArrayList<String>();
        body = new ArrayList<String>();
        ok = new ArrayList<String>();
        title = new ArrayList<String>();
        str_title = new String[0];

        try {

            JSONArray Data = new JSONArray(res);
            for (int i = 0; i < Data.length(); i++) {

                JSONObject json = Data.getJSONObject(i);

                id.add(json.getString("ID"));
                name.add(json.getString("Name"));
                body.add(json.getString("Body"));
                ok.add(json.getString("Ok"));
                title.add(json.getString("Title"));

                // The arrays are rebuilt after every object, so once the loop ends they hold all
                // parsed entries.
                str_id = id.toArray(new String[id.size()]);
                str_title = title.toArray(new String[title.size()]);
                f_check = true;
            }
        } catch (JSONException e) {
            // A missing key or malformed text, including exception text left in res, stops parsing
            // here and keeps the current adapter.
            f_check = false;
            e.printStackTrace();
        }


        if (f_check) {
            // Arrays.asList is fixed-size; copying into an ArrayList gives the adapter a resizable
            // list.
            list_category = new ArrayList<String>(Arrays.asList(str_title));
            adapter = new CustomList(getActivity(), list_category);
            list.setAdapter(adapter);
        }
    }

    /**
     * Marks comment str_id_nazar as approved by posting an update request, then reloads the list.
     */
    public class taid_nazar extends AsyncTask {
        /**
         * Shadows the fragment's res, so this task's response is only logged and never parsed.
         */
        String res = "";
        @Override
        protected Object doInBackground(Object... params) {
            String data = "";
            try {
                data += URLEncoder.encode("", "utf8") + "=" + URLEncoder.encode("", "utf8");
                data += "&" + URLEncoder.encode("table", "utf8") + "=" + URLEncoder.encode("CommentSurveys", "utf8");
                // The condition selects the row by the comment ID stored when the button was
                // pressed.
                data += "&" + URLEncoder.encode("condition", "utf8") + "=" + URLEncoder.encode("id=" + str_id_nazar, "utf8");
                data += "&" + URLEncoder.encode("Ok", "utf8") + "=" + URLEncoder.encode("1", "utf8");
                //برای وصل شدن به نت
                URL url = new URL("https://webservice.example/api/webservice.php?request=update");
                URLConnection conn = url.openConnection();
                // On an HTTP connection, enabling output turns the request into a POST carrying
                // the form body.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new
                        OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // The body has to be written and flushed before getInputStream, which sends the
                // request and waits for the reply.
                BufferedReader reader = new
                        BufferedReader(new
                        InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                wr.close(); reader.close();
                res = sb.toString();
            } catch (Exception e) {
                res = e.toString();
                // A null result tells onPostExecute that the request failed.
                return null;
            }

            return "";
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Log.i("taid nazar", res);
            // On failure with the fragment still attached, the dialog is closed and the retry
            // prompt shown; if detached, the code falls through and still starts get_data.
            if (result == null && getActivity() != null) {
                dialog.dismiss();
                alert();
                return;
            }
            // The reload's callback dismisses the progress dialog because str_id_nazar is now set.
            new get_data().execute();

        }

    }

    /**
     * Deletes comment str_id_nazar by passing its ID in the query string, then reloads the list
     * the same way taid_nazar does.
     */
    public class hazf_nazar extends AsyncTask {
        String res = "";
        @Override
        protected Object doInBackground(Object... params) {
            String data = "";
            try {
                data += URLEncoder.encode("", "utf8") + "=" + URLEncoder.encode("", "utf8");

                //برای وصل شدن به نت
                URL url = new URL("https://webservice.example/api/webservice.php?request=deleteComments&ID=" + str_id_nazar);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new
                        OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new
                        BufferedReader(new
                        InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                wr.close(); reader.close();
                res = sb.toString();
            } catch (Exception e) {
                res = e.toString();
                return null;
            }

            return "";
        }

        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            Log.i("hazf nazar", res);
            if (result == null && getActivity() != null) {
                dialog.dismiss();
                alert();
                return;
            }
            new get_data().execute();

        }

    }

    /**
     * Fetches the user's ad comments into the fragment's res and refreshes the list when done.
     */
    public class get_data extends AsyncTask {
        @Override
        protected Object doInBackground(Object... params) {
            String data = "";
            try {
                data += URLEncoder.encode("", "utf8") +
                        URLEncoder.encode("", "utf8");

                //برای وصل شدن به نت
                URL url = new URL("https://webservice.example/api/webservice.php?request=get_my_advs_comments&User_ID=" + user_id);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new
                        OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader reader = new
                        BufferedReader(new
                        InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = reader.readLine()) != null)
                    sb.append(line);
                wr.close(); reader.close();
                res = sb.toString();

                // Drop the leading character of the response
                if (res.length() > 0) {
                    res = res.substring(1, res.length());
                }

            } catch (Exception e) {
                res = e.toString();
                return null;
            }

            return "";
        }


        protected void onCancelled() {
            super.onCancelled();
        }

        protected void onCancelled(Object result) {
            super.onCancelled(result);
        }

        protected void onPostExecute(Object result) {

            super.onPostExecute(result);
            // The fragment may have been detached while the request ran; without an activity
            // neither the alert nor the adapter can be built.
            if (getActivity() == null) return;
            if (str_id_nazar.length() != 0) {
                dialog.dismiss();
            }
            // A failed request still continues below: res then holds exception text, which
            // get_frist_data cannot parse, so the old list stays.
            if (result == null) alert();
            // Short responses are treated as having no comments; a body trimmed to [] (two
            // characters) hides the list, and INVISIBLE keeps its space in the layout.
            if (res.length() < 10)
                list.setVisibility(View.INVISIBLE);
            else
                list.setVisibility(View.VISIBLE);
            get_frist_data();
            Log.i("payam", res);
        }

    }

    /**
     * The adapter's list holds the titles and only sets the row count; row text and state come
     * from the fragment's parallel lists at the same position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;


        public CustomList(Activity context,
                          List<String> id) {
            super(context, R.layout.layout_nazarat, id);
            this.context = context;
            this.id = id;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call and the passed-in view is not reused.
            View rowView = inflater.inflate(R.layout.layout_nazarat, null, true);

            final TextView txtHeader = (TextView) rowView.findViewById(R.id.textView246);
            txtHeader.setTypeface(font1);
            final TextView txtTitle = (TextView) rowView.findViewById(R.id.textView234);
            txtTitle.setTypeface(font1);
            final TextView txtBody = (TextView) rowView.findViewById(R.id.textView242);
            txtBody.setTypeface(font1);
            final TextView txtHazf = (TextView) rowView.findViewById(R.id.textView243);
            txtHazf.setTypeface(font1);
            final TextView txtTaid = (TextView) rowView.findViewById(R.id.textView244);
            txtTaid.setTypeface(font1);

            LinearLayout rv_nazarat = (LinearLayout) rowView.findViewById(R.id.rv_nazarat);

            // An Ok value of 0 marks an unapproved comment with a red border; any other value gets
            // a green border and hides the approve button, which keeps its space.
            if (ok.get(position).equals("0")) {
                rv_nazarat.setBackgroundResource(R.drawable.red_border);
                txtHeader.setText("نظرهای تایید نشده");
            } else {
                rv_nazarat.setBackgroundResource(R.drawable.green_border);
                txtTaid.setVisibility(View.INVISIBLE);
                txtHeader.setText("نظرهای تایید شده");
            }


            txtTitle.setText("عنوان آگهی: " + title.get(position) + "\n" + "نام پیام دهنده: " + name.get(position));
            txtBody.setText(body.get(position));

            txtTaid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Indeterminate progress dialog stored in the shared field so the task
                    // callbacks can close it.
                    dialog = ProgressDialog.show(getActivity(), "", "بروز رسانی اطلاعات ...", true);
                    str_id_nazar = "";
                    // str_id from the last parse maps this row position to its comment ID.
                    str_id_nazar = str_id[position];
                    new taid_nazar().execute();

                }
            });


            txtHazf.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog = ProgressDialog.show(getActivity(), "", "بروز رسانی اطلاعات ...", true);
                    str_id_nazar = "";
                    str_id_nazar = str_id[position];
                    new hazf_nazar().execute();

                }
            });

            return rowView;
        }
    }

}

/*
 * Shows a list of fixed entries with a custom row layout and two buttons that open city-selection
 * and search dialogs. onCreateView inflates the layout, installing() binds the views and loads
 * font1, then the adapter is set and click listeners are wired; last, NetCheck probes connectivity
 * in the background and reports with a toast. The dialogs and the row adapter all read font1, so
 * installing() must set it first, and both dialog methods reuse the di field. get_data posts to a
 * server and parses a JSON array into parallel id, job id and image address lists.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Buy_Fragment extends Fragment {
    Typeface font1;
    View rootView;
    //-----------------

    private ArrayList<String> id;
    private ArrayList<String> image_pic;
    private ArrayList<String> job_id_pic;
    /**
     * image_address, job_id_slide and id are filled in step by get_data, so index i in each list
     * belongs to the same JSON entry.
     */
    private ArrayList<String> image_address;
    private ArrayList<String> id_img;
    private ArrayList<String> job_id_slide;

    String[] arr_img_pic,arr_job_id_pic;
    String[] arr_id_img;
    //----------------
    ListView list;
    CustomList adapter;
    List<String> list_category;

    /**
     * Entries shown by the list; onCreateView copies them into list_category.
     */
    String[] test={"مزدا 3",
            "پراید",
            "پرادو",
            "مزدا","برلیانس"};

    RelativeLayout rv;
    RelativeLayout rv_city, rv_search;

    Dialog di;
    AutoCompleteTextView text;
    /**
     * Suggestions offered by the city field in select_city.
     */
    String[] city = {"ایران", "تهران", "کرج",
            "مشهد", "اراک", "شیراز",
            "اهواز", "ارومیه","iran"};

    String str_id;
    /**
     * res carries the server reply from get_data's background step to its onPostExecute;
     * address_url is the prefix to which the endpoint name is appended.
     */
    String res="",address_url="";

    /**
     * Array copies of the three get_data lists, rebuilt after each parsed entry.
     */
    String[] str_id11;
    String[] arr_job_id_slid;
    String[] str_image_addresst;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView=inflater.inflate(R.layout.fragment_buy, container, false);
        // Must run first: list, rv_city and rv_search are null until installing() looks them up in
        // rootView.
        installing();
        // The array is wrapped in a new ArrayList so the adapter holds a growable list; the list
        // from Arrays.asList alone is fixed-size and would reject adapter add or remove calls.
        list_category=new ArrayList<String>(Arrays.asList(test));
        adapter=new CustomList(getActivity(),list_category);
        list.setAdapter(adapter);

        rv_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_city();
            }
        });
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                filter_search();
            }
        });

        // Started each time the view is created; its result only shows a toast.
        new NetCheck().execute() ;
        return rootView;

    }
    /**
     * Loads the shared font and looks up the views used elsewhere; rv_city and rv_search are
     * searched inside rv, not in the whole root view.
     */
    void installing()
    {
        //--------Installing new font--------
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/persian_iran_sans.ttf");
        //-----------------------------------
        list=(ListView)rootView.findViewById(R.id.listView);
        rv=(RelativeLayout)rootView.findViewById(R.id.rv);
        rv_city=(RelativeLayout)rv.findViewById(R.id.rv_sabt_advs);
        rv_search=(RelativeLayout)rv.findViewById(R.id.rv_karshenasi);

        //.............Settin default fonts.......
        TextView showCity=(TextView)rootView.findViewById(R.id.textView17);
        TextView search=(TextView)rootView.findViewById(R.id.textView19);
        showCity.setTypeface(font1);
        search.setTypeface(font1);


    }
    /**
     * Builds a new dialog on each call and stores it in di, replacing any dialog held there
     * before.
     */
    void select_city()
    {
        di=new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.select_city);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The window's own attribute object is edited here and written back with setAttributes
        // just before show().
        WindowManager.LayoutParams lp = di.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;

        text = (AutoCompleteTextView) di.findViewById(R.id.autoCompleteTextView1);
        Button btn=(Button)di.findViewById(R.id.button4);

        text.setTypeface(font1);
        btn.setTypeface(font1);
//fill the elements of array city to an arrayadapter

        ArrayAdapter<String> adapt = new ArrayAdapter<String>
                (getActivity(),android.R.layout.simple_list_item_1, city);
        text.setAdapter(adapt);//set the adapter to autocompletetextview
        text.setThreshold(1);//start searching from firest letter
        text.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the index in the adapter's filtered suggestion list, not in city, so
                // after typing it can differ from the array index of the chosen name.
                Toast.makeText(getActivity(),""+position,Toast.LENGTH_SHORT).show();

            }});

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads di when clicked, so it closes whichever dialog the field refers to at that
                // moment.
                di.dismiss();
            }
        });



        di.getWindow().setAttributes(lp);
        di.show();}
    /**
     * Same window setup as select_city, but with the search_filter layout and no listeners
     * attached.
     */
    void filter_search() {
        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.search_filter);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams lp = di.getWindow().getAttributes();
        lp.gravity = Gravity.CENTER;


        di.getWindow().setAttributes(lp);
        di.show();

    }

    /**
     * Appends one new vertical block, two labels and a button, to the view with id linearLayout on
     * every call; nothing removes blocks added earlier.
     */
    void dynamic()
    {
        LinearLayout layout = (LinearLayout)rootView.findViewById(R.id.linearLayout);

        // Only the button receives these wrap-content params; the two labels get the default
        // params of the vertical layout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

        // Creating a New LinearLayout to contain a Button and related Items;
        LinearLayout lay_subMain= new LinearLayout(getActivity());
        lay_subMain.setOrientation(LinearLayout.VERTICAL);

        TextView nameBook = new TextView(getActivity());
        nameBook.setText(" Product    ");
        lay_subMain.addView(nameBook);

        TextView priceBook = new TextView(getActivity());
        priceBook.setText("  $     ");
        lay_subMain.addView(priceBook);

        Button addToCart = new Button(getActivity());
        addToCart.setText("Add To Cart");
        addToCart.setBackgroundResource(R.drawable.button_style);
        addToCart.setLayoutParams(params);
        addToCart.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                Log.i("TAG", "index :");
                Toast.makeText(getActivity(), "Clicked Button Index :", Toast.LENGTH_LONG).show();
            }
        });

        lay_subMain.addView(addToCart);
        layout.addView(lay_subMain);

    }

    //-------Get data from server------
    public  class get_data extends AsyncTask {

        /**
         * Runs on the UI thread after doInBackground and parses res as a JSON array of objects
         * with id, job_id and image_address string fields.
         */
        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // Fresh lists on every run, so results never mix with those of an earlier fetch.
            id = new ArrayList<String>();
            image_address=new ArrayList<String>();
            job_id_slide=new ArrayList<String>();
            try {
                JSONArray jsonarray = new JSONArray(res);
                JSONObject jsonobject;
                for(int i = 0; i < jsonarray.length(); i++) {

                    jsonobject = jsonarray.getJSONObject(i);

                    // getString throws JSONException on a missing key, which ends the loop;
                    // entries read before that stay in the lists.
                    id.add(jsonobject.getString("id"));
                    job_id_slide.add(jsonobject.getString("job_id"));
                    image_address.add(jsonobject.getString("image_address"));

                    // Recopied after every entry, so after the loop the arrays match the full
                    // lists. Example: three entries give arrays of length 1, then 2, then 3.
                    str_id11 = id.toArray(new String[id.size()]);
                    arr_job_id_slid = job_id_slide.toArray(new String[job_id_slide.size()]);
                    str_image_addresst = image_address.toArray(new String[image_address.size()]);
                }
            }
            catch (JSONException e) {

                e.printStackTrace();
            }
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // Posts a single form field, offset, to address_url followed by get_advs, then reads
            // the whole reply, joining its lines without separators.
            try {
                String data = URLEncoder.encode("offset", "utf8")+"="+URLEncoder.encode("", "utf8");
                URL url = new URL(address_url+"get_advs");
                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the connection send the form body, which turns the
                // request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String reading = "";
                while ((reading = rd.readLine()) != null) {
                    sb.append(reading);
                }
                wr.close(); rd.close();
                res = sb.toString();
                // Drops the first character of a non-empty reply before parsing, so a 10-character
                // reply becomes 9 characters; an empty reply stays empty.
                if(res.length()>0)
                    res = res.substring(1, res.length());
            } catch (Exception e) {
                // On any failure res holds the exception text instead of a reply, and
                // onPostExecute then tries to parse that text.
                res = e.toString();
            }
            // The return value is not used; results travel through res.
            return "";
        }
    }

    private class NetCheck extends AsyncTask<String,String,Boolean>
    {
        private ProgressDialog nDialog;
        // the activity of onCreateView: the fragment may have left it before the check runs or ends
        private final Context context = getActivity();

        @Override
        protected void onPreExecute(){
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args){


            /**
             * Gets current device state and checks for working internet connection by requesting the server.
             **/
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null NetworkInfo means no active network, so the probe is skipped and false is
            // returned.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL("https://service.example/");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    // Limits only the connection step to 3000 ms; no read timeout is set for
                    // fetching the response code.
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    int code = urlc.getResponseCode();
                    urlc.disconnect();
                    // Only HTTP 200 counts as a working connection; any other code gives false.
                    if (code == 200) {
                        return true;
                    } else {
                        return false;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
            // Reached when there is no connected network or when opening or connecting threw.
            return false;

        }
        @Override
        protected  void onPostExecute(Boolean th){

            // th is never null here, since every path of doInBackground returns a boolean literal.
            if(th ){
                Toast.makeText(context,"ok",Toast.LENGTH_SHORT).show();
            }
            else{
                Toast.makeText(context,"no",Toast.LENGTH_SHORT).show();
            }
        }
    }
    //------------------------------------------------

    public class  CustomList extends ArrayAdapter<String> {

        /**
         * context supplies the inflater for rows; id is the same list handed to super, so it holds
         * the entries the adapter counts.
         */
        private final Activity context;
        private final List<String> id;
        public CustomList(Activity context,
                          List<String> id) {
            super(context, R.layout.show_buy, id);
            this.context = context;

            this.id = id;

        }
        /**
         * Inflates a fresh row on each call without reusing view, then applies font1 to six
         * labels; only the first label gets text, the list entry at position.
         */
        @Override
        public View getView(int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView= inflater.inflate(R.layout.show_buy, null, true);
            TextView km= (TextView) rowView.findViewById(R.id.textView7);
            km.setTypeface(font1);
            TextView price= (TextView) rowView.findViewById(R.id.textView8);
            price.setTypeface(font1);
            TextView date= (TextView) rowView.findViewById(R.id.textView10);
            date.setTypeface(font1);
            TextView tip= (TextView) rowView.findViewById(R.id.textView11);
            tip.setTypeface(font1);
            TextView city= (TextView) rowView.findViewById(R.id.textView14);
            city.setTypeface(font1);
            TextView time= (TextView) rowView.findViewById(R.id.textView16);
            time.setTypeface(font1);
            ImageView img= (ImageView) rowView.findViewById(R.id.imageView6);

            km.setText(id.get(position));
            return rowView;
        }



    }
}

/*
 * Displays a leasing screen: a list of car names from the fixed test array, a side drawer of
 * navigation labels, a search dialog and a floating button that opens Sabt_leasing. onCreate runs
 * installing(), which loads the shared font1, then menu() to style and wire the drawer labels,
 * then click() to wire the header and button; the drawer fields are assigned afterwards in
 * onCreate and are only used inside click handlers. menu() reads the login state from the
 * "Register" preferences into exit_acount, and several drawer handlers branch on it. Two
 * background tasks are declared here as well: one posts a form and parses a JSON reply into
 * parallel lists, the other probes network reachability.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.squareup.picasso.Picasso;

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

/**
 * Each drawer handler that opens another screen also closes the drawer, so the drawer is shut if
 * the user comes back here.
 */
public class Leasing extends AppCompatActivity {
    ListView list;
    FloatingActionButton sabt_leasing;
    /**
     * Drawer labels, looked up and given listeners in menu(); each call to menu() replaces them.
     */
    TextView txt_pric,txt_recent,txt_support,txt_fav,txt_login,txt_sale_ghest,txt_karshenasi,txt_sale,txt_buy;
    Typeface font1;
    RelativeLayout rv_menu,rv_search;
    CustomList  adapter;
    String[] test = { "مزدا 3",
            "پراید",
            "پرادو",
            "مزدا",
            "برلیانس"

    };
    String[] city = { "ایران",
            "تهران",
            "کرج",
            "مشهد",
            "اراک",
            "شیراز",
            "اهواز",
            "ارومیه",
            "iran"



    };

    /**
     * Preferences file "Register", reread by menu() so the login label and exit_acount follow the
     * stored account state.
     */
    SharedPreferences sp;

    List<String> list_category;
    /**
     * Holds the reply from get_data with its first character removed, or the exception text if the
     * request failed; onPostExecute parses it as a JSON array.
     */
    String res="";//خروجی سمت سرور میدهد
    String address_url = "";
    /**
     * Raw screen X coordinates of the press and release on the menu icon, compared in its touch
     * listener to detect a leftward swipe.
     */
    private int start = 0;
    private int end = 0;
    String user_id="";
    Dialog di;

    private DrawerLayout drawerLayout;
    private View drawerView;
    /**
     * True means no account is signed in; stays true when the "exit" preference has never been
     * written.
     */
    boolean exit_acount=true;

    String str_id11[];
    String arr_id_img[];
    String arr_img_pic[];
    String arr_job_id_slid[];
    String arr_job_id_pic[];

    private ArrayList<String> id_img;
    private ArrayList<String> id;
    private ArrayList<String> image_address;
    private ArrayList<String> job_id_slide;
    private ArrayList<String> image_pic;
    private ArrayList<String> job_id_pic;
    String str_id;
    String str_image_addresst[];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the screen opens, so focusable views do not pop it
        // up.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_leasing);
        // installing() must run first: it finds the ListView used just below and sets font1, which
        // the adapter rows use.
        installing();

        // Copying into an ArrayList gives the adapter a resizable list; the list from
        // Arrays.asList alone has a fixed size, so adding or removing through the adapter would
        // throw.
        list_category= new ArrayList<String>(Arrays.asList(test));
        adapter=new CustomList(Leasing.this, list_category);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Every row opens the same screen without extras; the clicked position and id are
                // not passed on.
                Intent web = new Intent(Leasing.this,Select_leasing.class);
                startActivity(web);

            }
        });

        // swipe to the left on the menu icon reloads the menu
        findViewById(R.id.menu).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true below claims ACTION_DOWN, which is what makes this view receive
                // the matching ACTION_UP.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    start = (int) event.getRawX();
                }
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    end = (int) event.getRawX();
                    // Only a leftward move counts: pressing at x=300 and releasing at x=200 gives
                    // 100 > 50, so menu() rebuilds the labels; a rightward or short move does
                    // nothing.
                    if (start - end > 50) {
                        menu();
                    }

                }
                return true;

            }
        });
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawerView = (View) findViewById(R.id.drawer);
        // The listener is a field initialised with the object, so it already exists when this
        // runs.
        drawerLayout.setDrawerListener(myDrawerListener);

        // Consumes every touch on the drawer panel so it cannot fall through to the list and
        // buttons underneath.
        drawerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) { return true; }
        });

    }
    void installing(){
        // font1 is created before menu() and click() because both, and the list rows, apply it.
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");

        ((TextView)findViewById(R.id.textView24)).setTypeface(font1, Typeface.BOLD);
        list = (ListView) findViewById(R.id.listView3);
        rv_menu = (RelativeLayout) findViewById(R.id.rv_menu);
        rv_search = (RelativeLayout) findViewById(R.id.rv_search);
        ////////////////////متریال دیزاین//////////////
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        // Resolves the theme's selectableItemBackground to a resource id; getResourceId returns 0
        // if the theme lacks it. recycle() must come after the read, because the TypedArray is
        // given back to a shared pool.
        TypedArray ta = obtainStyledAttributes(attrs);
        int backgroundResource = ta.getResourceId(0, 0);
        ta.recycle();
        rv_menu.setBackgroundResource(backgroundResource);
        rv_search.setBackgroundResource(backgroundResource);
        //////////////////////////////////////
        menu();
        // click() must follow menu(), since menu() assigns sabt_leasing, which click() gives a
        // listener.
        click();
    }
    void menu(){
        txt_buy = (TextView) findViewById(R.id.textView20);
        txt_buy.setTypeface(font1);
        txt_sale = (TextView) findViewById(R.id.textView27);
        txt_sale.setTypeface(font1);
        txt_pric = (TextView) findViewById(R.id.textView28);
        txt_pric.setTypeface(font1);
        txt_karshenasi = (TextView) findViewById(R.id.textView29);
        txt_karshenasi.setTypeface(font1);
        txt_sale_ghest = (TextView) findViewById(R.id.textView30);
        txt_sale_ghest.setTypeface(font1);
        txt_login = (TextView) findViewById(R.id.textView31);
        txt_login.setTypeface(font1);
        txt_fav = (TextView) findViewById(R.id.textView32);
        txt_fav.setTypeface(font1);
        txt_recent = (TextView) findViewById(R.id.textView33);
        txt_recent.setTypeface(font1);
        txt_support = (TextView) findViewById(R.id.textView34);
        txt_support.setTypeface(font1);

        ((TextView) findViewById(R.id.textView36)).setTypeface(font1);

        RelativeLayout rv_ghesti = (RelativeLayout) findViewById(R.id.rv_ghesti);
        sabt_leasing = (FloatingActionButton) findViewById(R.id.material_design_floating_action_menu_item1);
        rv_ghesti.setBackgroundResource(R.drawable.color_background);

        // Preferences are read again on every call, so a swipe-triggered refresh picks up a login
        // or logout done on another screen.
        sp=getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
        user_id = sp.getString("user_id", "");
        exit_acount = sp.getBoolean("exit",true);
        // Chooses one of the two login label texts; the handlers below read the field when
        // clicked, so they use the state from the most recent menu() call.
        if(exit_acount) {
            txt_login.setText("ثبت نام / ورود");
        } else {
            txt_login.setText("حساب کاربری");
        }

        ////////////////////متریال دیزاین//////////////
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray ta = obtainStyledAttributes(attrs);
        int backgroundResource = ta.getResourceId(0, 0);
        ta.recycle();
        txt_buy.setBackgroundResource(backgroundResource);
        txt_sale.setBackgroundResource(backgroundResource);
        txt_karshenasi.setBackgroundResource(backgroundResource);
        txt_sale_ghest.setBackgroundResource(backgroundResource);
        txt_login.setBackgroundResource(backgroundResource);
        txt_fav.setBackgroundResource(backgroundResource);
        txt_recent.setBackgroundResource(backgroundResource);
        txt_support.setBackgroundResource(backgroundResource);
        //////////////////////////////////////

        txt_buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Main_buy.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, including this one,
                // so Main_buy becomes the only screen and back will not return here.
                web.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(web);

            }
        });

        txt_sale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without an account the sale entry goes to Login instead of Main_sale.
                if(exit_acount) {
                    Intent web = new Intent(Leasing.this,Login.class);
                    startActivity(web);
                } else {
                    Intent web = new Intent(Leasing.this,Main_sale.class);
                    startActivity(web);
                }
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_karshenasi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Karshenasi_price.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(exit_acount) {
                    Intent web = new Intent(Leasing.this,Login.class);
                    startActivity(web);
                } else {
                    Intent web = new Intent(Leasing.this,Myaccunt.class);
                    startActivity(web);
                }
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_fav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Main_fav.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_recent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Main_recents.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_support.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Suport.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
            }
        });

        txt_sale_ghest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new instance of this screen and finishes the current one, so only one
                // copy stays on the back stack.
                Intent web = new Intent(Leasing.this,Leasing.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
                finish();
            }
        });



        txt_pric.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Main_price.class);
                startActivity(web);
                drawerLayout.closeDrawer(drawerView);
            }
        });
    }
    void click(){
        rv_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerLayout.openDrawer(drawerView);
            }
        });
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                filter_search();
            }
        });

        sabt_leasing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent web = new Intent(Leasing.this,Sabt_leasing.class);
                startActivity(web);
            }
        });
    }
    void filter_search(){
        // A new Dialog is built on each search tap and stored in di, so the back arrow's cancel()
        // always closes the one most recently shown.
        di = new Dialog(Leasing.this);
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.search_leasing);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        // Changing the local params has no effect until setAttributes below applies them to the
        // dialog window.
        wmlp.gravity = Gravity.CENTER;

        AutoCompleteTextView model_month =(AutoCompleteTextView)di.findViewById(R.id.autoCompleteTextView6);
        model_month.setTypeface(font1);

        AutoCompleteTextView model =(AutoCompleteTextView)di.findViewById(R.id.autoCompleteTextView7);
        model.setTypeface(font1);
        AutoCompleteTextView city =(AutoCompleteTextView)di.findViewById(R.id.autoCompleteTextView8);
        city.setTypeface(font1);
        ((EditText)di.findViewById(R.id.editText3)).setTypeface(font1);
        ((EditText)di.findViewById(R.id.editText4)).setTypeface(font1);
        ((EditText)di.findViewById(R.id.editText23)).setTypeface(font1);
        ((EditText)di.findViewById(R.id.editText22)).setTypeface(font1);
        ((Button) di.findViewById(R.id.button2)).setTypeface(font1);

        ImageView back = (ImageView) di.findViewById(R.id.imageView48);
        //////////////////////////متریال/////////////////////
        int[] attrs = new int[]{R.attr.selectableItemBackground};
        TypedArray ta = obtainStyledAttributes(attrs);
        int backgroundResource = ta.getResourceId(0, 0);
        ta.recycle();
        back.setBackgroundResource(backgroundResource);
        ////////////////////////////////////////////////////
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                di.cancel();
            }
        });


        di.getWindow().setAttributes(wmlp);
        // The dialog can be dismissed by tapping outside it, by the back key or by the back arrow;
        // no other controls in it are given listeners here.
        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);

        di.show();
    }

    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and fills res; onPostExecute then
     * parses res on the main thread.
     */
    public class get_data extends AsyncTask {

        @Override
        protected Object doInBackground(Object... params) {
            try {
                String data = "";
                // Builds the form body "offset=" with an empty value, URL-encoded as UTF-8.
                data += URLEncoder.encode("offset", "utf8") + "=" + URLEncoder.encode("","utf8");


                URL url = new URL("get_advs");
                URLConnection connection = url.openConnection();
                // setDoOutput(true) makes an HTTP connection send the body as a POST.
                connection.setDoOutput(true);
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(connection.getOutputStream());
                outputStreamWriter.write(data);
                outputStreamWriter.flush();

                BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line;
                // readLine drops line breaks, so a reply over several lines is joined into one
                // string before parsing.
                while ((line = bufferedReader.readLine()) != null) {
                    sb.append(line);
                }
                outputStreamWriter.close(); bufferedReader.close();
                res = sb.toString();

                if(res.length()>0)
                {
                    // Drops only the first character: a 5-character reply keeps its last 4; an
                    // empty reply is left empty, which the parser below rejects.
                    res = res.substring(1,res.length());
                }

            } catch (Exception e) {
                // Any failure leaves the exception text in res, which fails JSON parsing in
                // onPostExecute, so the lists end up empty.
                res = e.toString();
            }

            // The return value is not used; results reach onPostExecute through the res field.
            return "";
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);





            // Fresh lists on each run, so results from an earlier run are not mixed in.
            id = new ArrayList<String>();
            image_address = new ArrayList<String>();
            job_id_slide = new ArrayList<String>();


            try {
                JSONArray array = new JSONArray(res);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // getString throws if a record lacks id, job_id or image_address; the catch
                    // below stops the loop there, keeping the records read before it.
                    id.add(obj.getString("id"));
                    job_id_slide.add(obj.getString("job_id"));
                    image_address.add(obj.getString("image_address"));
                    // The arrays are rebuilt after each record, so after the loop they match the
                    // lists; for an empty JSON array they keep their earlier values, null the
                    // first time.
                    str_id11 = id.toArray(new String[id.size()]);
                    arr_job_id_slid = job_id_slide.toArray(new String[job_id_slide.size()]);
                    str_image_addresst = image_address.toArray(new String[image_address.size()]);


                }


            } catch (JSONException e) {
                e.printStackTrace();
            }


        }
    }
    /**
     * Returns true only when the device reports an active connected network and the server answers
     * HTTP 200; every other case returns false.
     */
    private class NetCheck extends AsyncTask<String, String, Boolean> {
        private ProgressDialog nDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(String... args) {

            /**
             * Gets current device state and checks for working internet connection by trying the server.
             */
            ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null && netInfo.isConnected()) {
                try {
                    URL url = new URL("https://app-server.example/");
                    HttpURLConnection urlc = (HttpURLConnection) url.openConnection();
                    // Limits only the connect phase to 3000 ms; a server that accepts the
                    // connection but is slow can still delay getResponseCode.
                    urlc.setConnectTimeout(3000);
                    urlc.connect();
                    int code = urlc.getResponseCode();
                    urlc.disconnect();
                    // Redirects and error codes count as unreachable, the same as an IOException.
                    if (code == 200) {
                        return true;
                    }
                } catch (MalformedURLException e1) {
                    e1.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return false;

        }
        @Override
        protected void onPostExecute(Boolean th) {
        }

    }



    /**
     * Row adapter over the list it is given; here that is list_category, so each row's title is
     * one car name.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;
        private final List<String> id;


        public CustomList(Activity context,
                          List<String> id) {
            super(context, R.layout.show_leasing, id);
            this.context = context;
            this.id = id;

        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            // A new row is inflated on every call, and the convertView passed in is not reused.
            View rowView= inflater.inflate(R.layout.show_leasing, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.textView7);
            txtTitle.setTypeface(font1);
            ((TextView) rowView.findViewById(R.id.textView222)).setTypeface(font1);
            ((TextView) rowView.findViewById(R.id.textView11)).setTypeface(font1);
            ((TextView) rowView.findViewById(R.id.textView14)).setTypeface(font1);
            ((TextView) rowView.findViewById(R.id.textView16)).setTypeface(font1);



            ////////////////////متریال دیزاین//////////////
            ImageView img = (ImageView) rowView.findViewById(R.id.imageView6);
            RelativeLayout rv = (RelativeLayout) rowView.findViewById(R.id.rv);
            int[] attrs = new int[]{R.attr.selectableItemBackground};
            // Resolved through the enclosing activity's theme, giving the row the touch ripple of
            // the header buttons.
            TypedArray ta = obtainStyledAttributes(attrs);
            int backgroundResource = ta.getResourceId(0, 0);
            ta.recycle();
            rv.setBackgroundResource(backgroundResource);
            //////////////////////////////////////

            final String s = id.get(position);
            txtTitle.setText(s);


            // Every row loads the same bundled drawable; the placeholder and error drawable cover
            // the time before loading and any load failure.
            Picasso.with(Leasing.this)
                    .load(R.drawable.pic_carap)
                    .placeholder(R.drawable.carap_icon1)
                    .error(R.drawable.carap_icon1)
                    .into(img);

            return rowView;
        }

    }
    /**
     * Only onDrawerStateChanged has a body, and its switch has no cases, so drawer events change
     * nothing here.
     */
    DrawerLayout.DrawerListener myDrawerListener = new DrawerLayout.DrawerListener() {

        @Override
        public void onDrawerClosed(View arg0){

        }

        @Override
        public void onDrawerOpened(View v){

        }

        @Override
        public void onDrawerSlide(View v, float val){

        }

        @Override
        public void onDrawerStateChanged(int val){

            switch(val){

            }

        }

    };

    @Override
    public void onBackPressed() {
       // Finishes this screen directly, even when the drawer is open.
       finish();
    }
}

/*
 * Shows the signed-in user's own ads in a list and lets the user view, edit or expire each one.
 * onCreateView finds the list and reads the user id from the Register preferences. If a network is
 * up, it starts get_data, which fetches JSON for that id in the background and passes it through
 * the shared res field to get_frist_data. That method parses the JSON into parallel per-field
 * lists and arrays, which CustomList and the click dialog read by the same row position.
 * delet_advs also writes into res and on success replaces the host activity with Myaccunt; on a
 * network error both tasks fall back to the retry-or-exit dialog in alert.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Myadvs_Fragment extends Fragment {


    /**
     * Response text shared between the background tasks and the UI thread: doInBackground writes
     * it, onPostExecute and get_frist_data read it, and after an exception it holds the exception
     * text instead of JSON.
     */
    String res="";
    /**
     * Set by get_frist_data once at least one item parses; only then is an adapter attached to the
     * list.
     */
    boolean f_check=false;
    View rootView;
    Typeface font1;
    ListView list;
    List<String> list_category;
    SharedPreferences sp;
    String User_id="";
    CustomList adapter;
    /**
     * Parallel lists with one entry per ad in JSON order, so index i in each belongs to the same
     * ad; all are recreated empty on each parse.
     */
    ArrayList<String> id,title,date,price,desc,img_address,address,functioncar,taid,expire,bazdid_kol;
    /**
     * ID of the ad picked for Delete, set on the UI thread right before delet_advs starts and read
     * in its doInBackground.
     */
    String str_id_delet_advs="";
    public Myadvs_Fragment() {
        // Required empty public constructor


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_myadvs, container, false);

        // Assigns list and font1, which the listener below and every row's typeface need.
        Installing();
        // Reads User_id, which get_data appends to its request, so it must run before the task
        // starts.
        load();

        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {


                // Dialog choices View, Edit and Delete; their indices 0, 1 and 2 are the which
                // values tested below.
                final String[] ss={"مشاهده","ویرایش","حذف"};

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setItems(ss, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        if(which==0){
                            Intent intent = new Intent(getActivity(),Select_advs.class);
                            // position can index str_id and date because both were filled in the
                            // same JSON order as the title list the adapter shows.
                            intent.putExtra("ID", str_id[position]);
                            intent.putExtra("TIME", date.get(position));
                            startActivity(intent);

                        }
                        if(which==1){
                            Intent intent = new Intent(getActivity(),Edit_advs.class);
                            intent.putExtra("ID",str_id[position]);
                            startActivity(intent);
                            // Edit also finishes the host activity, so it is no longer on the back
                            // stack behind Edit_advs.
                            getActivity().finish();
                        }
                        if(which==2){
                            // The ID goes into a field because delet_advs takes no parameters and
                            // reads it on its worker thread.
                            str_id_delet_advs=str_id[position];
                            new delet_advs().execute();

                        }


                    }
                });
                builder.show();

            }
        });
        // Only this one fetch is started here; when offline, the alert dialog offers to retry.
        if(isOnline()==true){
            new get_data().execute();

        }else{

            alert();
        }




        return rootView;
    }


    void Installing(){
        // Loaded once and applied to every text view in each row that CustomList builds.
        font1 = Typeface.createFromAsset( getActivity().getAssets(), "fonts/b_yekan.ttf" );
        list = (ListView) rootView.findViewById(R.id.listView_myadvs);



    }


    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connMgr.getActiveNetworkInfo();
        // A null active network counts as offline, and a connection still being set up counts as
        // online.
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }
    /**
     * Non-cancelable dialog: Yes retries get_data if a network is up, otherwise opens a fresh copy
     * of this dialog and dismisses the current one, so it repeats until the device is online or
     * the user exits.
     */
    void alert(){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("عدم اتصال به اینترنت");
        builder.setMessage("تلاش مجدد")
                .setCancelable(false)
                .setPositiveButton("بله", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        if(isOnline()==true){
                            new get_data().execute();
                            dialog.dismiss();
                        }else{

                            alert();
                            dialog.dismiss();
                        }

                    }
                })
                .setNegativeButton("خروج از برنامه", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {


                        // Exit opens F_finish in a new task with CLEAR_TASK, which removes the
                        // activities of the current task.
                        Intent intent = new Intent(getActivity(), F_finish.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        dialog.cancel();
                    }
                });
        // Create the AlertDialog object and show it
        builder.create().show();

    }
    void load(){


        sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);

        // A missing key yields an empty id, which is still appended to the request.
        User_id=sp.getString("user_id","");


    }
    /**
     * Loads the user's ads: doInBackground returns "" on success or null on any exception, and
     * onPostExecute uses that to decide whether to show the offline dialog.
     */
    public class get_data extends AsyncTask{


        @Override
        protected Object doInBackground(Object... params) {

            try {


                // Construct data
                String data = "";
                // Both encoded parts are empty strings, so the body written below is empty and the
                // request data travels only in the query string.
                data += URLEncoder.encode("", "utf8");
                data = data+URLEncoder.encode("", "utf8");

                // Send data
                URL url = new URL("https://app-backend.example/api/webservice.php?request=get_my_advs&User_ID="+User_id);
                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send a body, which for an HTTP URL turns
                // the request into a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();

                // Get the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null)
                {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res=sb.toString();
                // Drops the first character of the response before parsing, so a 10-character body
                // becomes 9 characters; the length check keeps substring from throwing on an empty
                // body.
                if(res.length()>0){
                    res=res.substring(1,res.length());
                }

            } catch (Exception e) {

                res=e.toString();
                return null;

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
            // The fragment may be detached by the time the task finishes, and without an activity
            // there is no context for dialogs or the adapter, so stop here.
            if(getActivity()==null) return;
            // On error the dialog is shown and parsing still runs; res then holds exception text,
            // which fails JSON parsing, so no new adapter is set.
            if(o==null) alert();
            get_frist_data();
            Log.i("my_advs",res);


        }
    }

    /**
     * Rebuilds every per-field list from res, one entry per array element. A missing key in any
     * element throws JSONException, and the catch clears f_check so no new adapter is attached.
     */
    void get_frist_data(){
        id=new ArrayList<>();
        title=new ArrayList<>();
        date=new ArrayList<>();
        price=new ArrayList<>();
        desc=new ArrayList<>();
        img_address=new ArrayList<>();
        functioncar=new ArrayList<>();
        address=new ArrayList<>();
        taid=new ArrayList<>();
        bazdid_kol=new ArrayList<>();
        expire=new ArrayList<>();

        try{

            JSONArray jsonarray = new JSONArray(res);

            for(int i = 0; i < jsonarray.length(); i++){

                JSONObject item = jsonarray.getJSONObject(i);
                id.add(item.getString("ID"));
                title.add(item.getString("Title"));
                date.add(item.getString("DateCreateFa"));
                price.add(item.getString("PriceString"));
                desc.add(item.getString("Description"));
                img_address.add(item.getString("Image"));
                functioncar.add(item.getString("FunctionCar"));
                address.add(item.getString("Address"));
                taid.add(item.getString("IsConfirm"));
                bazdid_kol.add(item.getString("NumberOfVisitsTotal"));
                expire.add(item.getString("expire"));


                // The str_ arrays are rebuilt on every pass from the lists so far, so after the
                // last element they hold all n items; with an empty JSON array they are not
                // touched and f_check keeps its old value.
                str_id=new String[id.size()];
                str_title=new String[title.size()];
                str_date=new String[date.size()];
                str_price=new String[price.size()];
                str_desc=new String[desc.size()];
                str_functioncar=new String[functioncar.size()];
                str_img_address=new String[img_address.size()];
                str_address=new String[address.size()];

                str_id=id.toArray(str_id);
                str_title=title.toArray(str_title);
                str_date=date.toArray(str_date);
                str_price=price.toArray(str_price);
                str_desc=desc.toArray(str_desc);
                str_functioncar=functioncar.toArray(str_functioncar);
                str_img_address=img_address.toArray(str_img_address);
                str_address=address.toArray(str_address);


                f_check=true;

            }
        }
        catch(JSONException e){
            f_check=false;
            e.printStackTrace();
        }
        if(f_check==true){
            // The adapter's backing list is title, which sets the row count; getView reads the
            // other lists at the same position.
            adapter=new CustomList(getActivity(), title);
            list.setAdapter(adapter);
        }

    }


    /**
     * Row adapter: each getView call inflates a new myadvs row, ignoring the recycled view, and
     * fills it from the fragment's parallel lists rather than from its own id field.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;

        private final List<String> id;



        public CustomList(Activity context, List<String> id) {
            super(context,R.layout.myadvs, id);
            this.context = context;

            this.id = id;

        }
        @Override
        public View getView(int position,  View view,  ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView= inflater.inflate(R.layout.myadvs, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.textView233);
            txtTitle.setTypeface(font1);
            TextView txtAddress = (TextView) rowView.findViewById(R.id.textView235);
            txtAddress.setTypeface(font1);
            TextView txtPrice = (TextView) rowView.findViewById(R.id.textView236);
            txtPrice.setTypeface(font1);
            TextView txtDate = (TextView) rowView.findViewById(R.id.textView237);
            txtDate.setTypeface(font1);
            TextView txtExpire= (TextView) rowView.findViewById(R.id.textView238);
            txtExpire.setTypeface(font1);
            TextView txttas= (TextView) rowView.findViewById(R.id.textView239);
            txttas.setTypeface(font1);
            TextView txttas_ha= (TextView) rowView.findViewById(R.id.textView240);
            txttas_ha.setTypeface(font1);
            TextView txttaid= (TextView) rowView.findViewById(R.id.textView175);
            txttaid.setTypeface(font1);

            ImageView imageView = (ImageView) rowView.findViewById(R.id.imageView6);
            txtTitle.setText("عنوان: "+title.get(position));
            txtAddress.setText("آدرس: "+address.get(position));
            txtDate.setText("تاریخ ایجاد: "+date.get(position));

            // A price of "0" is shown as negotiable; any other value is shown as Price: value
            // Toman.
            if(price.get(position).equals("0")){
                txtPrice.setText("توافقی");
            }else{
                txtPrice.setText("قیمت: "+price.get(position)+" تومان ");
            }

            // Status comes from IsConfirm: "0" shows awaiting approval in red, and any other value
            // shows approved in green.
            if(taid.get(position).equals("0")){
                txttaid.setText(Html.fromHtml("<font color=#d50000>در انتظار تایید</font>"));

            } else{
                txttaid.setText( Html.fromHtml("<font color=#7ea700>تایید شد</font> "));

            }
            // Expiry overrides the status only for confirmed ads: IsConfirm "1" with expire "1"
            // shows expired, while IsConfirm "0" with expire "1" still shows awaiting approval.
            if(expire.get(position).equals("1") && taid.get(position).equals("1") ){
                txttaid.setText( Html.fromHtml("<font color=#d50000>منقضی شده</font>"));
            }
            txttas_ha.setText("بازدید کل: "+bazdid_kol.get(position));
            // Picasso loads the file named by the Image field from the server's upload folder and
            // shows no_image both while loading and on failure.
            Picasso.with(getActivity()).load("https://app-backend.example/Files/UploadImagesAdvertisingMobile/"+img_address.get(position)).placeholder(R.drawable.no_image).error(R.drawable.no_image).into(imageView);




            return rowView;
        };
    }
    /**
     * Sends the chosen ID to the expireAdvs request; like get_data, it returns "" on success and
     * null on any exception.
     */
    public class delet_advs extends AsyncTask{


        @Override
        protected Object doInBackground(Object... params) {

            try {


                // Construct data
                String data = "";
                data += URLEncoder.encode("", "utf8");
                data = data+URLEncoder.encode("", "utf8");
                // Every encoded part is empty, so the body written is just "&=" and the ID itself
                // travels in the query string.
                data = data + "&" + URLEncoder.encode("", "utf8") + "=" + URLEncoder.encode("", "utf8");
                // Send data
                URL url = new URL("https://app-backend.example/api/webservice.php?request=expireAdvs&ID="+str_id_delet_advs);
                URLConnection conn = url.openConnection();
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write( data );
                wr.flush();

                // Get the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null)
                {
                    sb.append(line);
                }
                wr.close(); rd.close();

                // This replaces the ad JSON held in res; the new text is used only for the log
                // line in onPostExecute and is not parsed.
                res="";
                res=sb.toString();


            } catch (Exception e) {

                res=e.toString();
                return null;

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
            Log.i("delete",res);
            if(getActivity()==null) return;
            // On failure the offline dialog is shown, and its retry runs get_data, so the delete
            // is not repeated.
            if(o==null){ alert(); return; }
            // On success the host activity is replaced by Myaccunt instead of refreshing this list
            // in place.
            startActivity(new Intent(getActivity(), Myaccunt.class));
            getActivity().finish();

        }
    }
    /**
     * The str_ arrays are filled by get_frist_data, and the click handler reads str_id by list
     * position.
     */
    String[] test={"مزدا 3","پراید","پرادو","مزدا","برلیانس"},str_id,str_address,
            str_desc,str_img_address,str_functioncar,str_title,str_date,str_price;
}

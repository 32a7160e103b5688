/*
 * Shows the admin messages attached to the signed-in user's ads. onCreateView sets the heading
 * font, finds the list, reads user_id from the Register preferences, and then starts get_data.
 * get_data fetches JSON for that id in the background and leaves the text in the shared res field.
 * onPostExecute hides the list for short responses and calls get_frist_data, which parses res into
 * parallel lists that CustomList reads by row position.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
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

public class Myrecive_Fragment extends Fragment {


    /**
     * Written by get_data on its worker thread and read on the UI thread; after an exception it
     * holds the exception text instead of JSON.
     */
    String res="";
    boolean f_check=false;
    View rootView;
    Typeface font1;
    ListView list;
    List<String> list_category;
    SharedPreferences sp;
    String user_id="";
    CustomList adapter;
    /**
     * get_frist_data fills id_modir, title_modir, title_payam and body_modir in JSON order, so
     * index i in each belongs to the same message.
     */
    private ArrayList<String> id_modir,title_payam,title_modir,ok,body_modir,img_address,address,functioncar;
    String str_id_nazar="";
    ProgressDialog dialog = null;
    public Myrecive_Fragment() {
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
        rootView = inflater.inflate(R.layout.fragment_myrecive, container, false);
        font1 = Typeface.createFromAsset( getActivity().getAssets(), "fonts/b_yekan.ttf" );
        TextView tx=(TextView) rootView.findViewById(R.id.textView6);
        tx.setTypeface(font1);
        list = (ListView) rootView.findViewById(R.id.listView_myrecive);
        load();




        // load must run first so that user_id is set for the URL.
        new get_data().execute();
        return rootView;
    }


    void load(){


        sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);

        // A missing key yields an empty id, which is still appended to the request.
        user_id=sp.getString("user_id","");


    }

    /**
     * doInBackground returns "" in every case, so an error shows up only as exception text left in
     * res.
     */
    public class get_data extends AsyncTask{


        @Override
        protected Object doInBackground(Object... params) {

            try {


                // Construct data
                String data = "";
                // Both encoded parts are empty, so the body is empty; setDoOutput still makes the
                // connection send one.
                data += URLEncoder.encode("", "utf8");
                data = data+URLEncoder.encode("", "utf8");

                // Send data
                URL url = new URL("https://app-backend.example/api/webservice.php?request=get_my_advs_admin_comments&User_ID="+user_id);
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
                res=sb.toString();
                // Drops the first character of the response before parsing; the length check keeps
                // substring from throwing on an empty body.
                if(res.length()>0){
                    res=res.substring(1,res.length());
                }

            } catch (Exception e) {

                res=e.toString();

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
            if(getActivity()==null) return;
            if(str_id_nazar.length() != 0){
                dialog.dismiss();
            }

            // The list is hidden when res is shorter than 10 characters after the first character
            // is dropped, so "[]" (2 characters) hides it; longer text, including exception text,
            // leaves it visible.
            if(res.length()<10){
                list.setVisibility(View.INVISIBLE);

            }
            else{
                list.setVisibility(View.VISIBLE);


            }
            // Parsing runs either way; exception text fails JSON parsing, which clears f_check so
            // no adapter is attached.
            get_frist_data();
            Log.i("payam modir",res);


        }
    }

    void get_frist_data(){


        id_modir=new ArrayList<>();
        title_payam=new ArrayList<>();
        title_modir=new ArrayList<>();
        body_modir=new ArrayList<>();
        // Reset to empty so that Arrays.asList below sees no titles when the JSON array has no
        // elements.
        str_title=new String[0];



        try{

            JSONArray jsonarray = new JSONArray(res);

            for(int i = 0; i < jsonarray.length(); i++){

                JSONObject item = jsonarray.getJSONObject(i);





                id_modir.add(item.getString("ID"));
                title_modir.add(item.getString("Title"));
                // title_payam holds TitleAdmin, the admin message's title, and title_modir holds
                // Title, the ad's title.
                title_payam.add(item.getString("TitleAdmin"));
                body_modir.add(item.getString("Body"));






                // Rebuilt on every pass from the lists so far, so after the last element they hold
                // all items.
                str_id=new String[id_modir.size()];
                str_title=new String[title_modir.size()];






                str_id=id_modir.toArray(str_id);
                str_title=title_modir.toArray(str_title);



                f_check=true;

            }
        }
        catch(JSONException e){
            f_check=false;
            e.printStackTrace();
        }
        if(f_check==true){
            // Copies the titles into a new ArrayList, which becomes the adapter's backing list and
            // so sets the row count.
            list_category = new ArrayList<String>(Arrays.asList(str_title));

            adapter=new CustomList(getActivity(), list_category);
            list.setAdapter(adapter);
        }

    }

    /**
     * Each getView call inflates a new layout_nazarat_odir row, ignoring the recycled view, and
     * reads title_modir, title_payam and body_modir at the row's position.
     */
    public class CustomList extends ArrayAdapter<String> {
        private final Activity context;

        private final List<String> id;



        public CustomList(Activity context, List<String> id) {
            super(context,R.layout.layout_nazarat_odir, id);
            this.context = context;

            this.id = id;

        }
        @Override
        public View getView(int position,  View view,  ViewGroup parent) {
            LayoutInflater inflater = context.getLayoutInflater();
            View rowView= inflater.inflate(R.layout.layout_nazarat_odir, null, true);
            TextView txtTitle = (TextView) rowView.findViewById(R.id.textView234);
            txtTitle.setTypeface(font1);
            TextView txtBody = (TextView) rowView.findViewById(R.id.textView242);
            txtBody.setTypeface(font1);

            LinearLayout rv = (LinearLayout) rowView.findViewById(R.id.rv_nazarat);
            // Every row gets the same green_border background.
            rv.setBackgroundResource(R.drawable.green_border);


            // The first line shows the Title value and the second shows the TitleAdmin value.
            txtTitle.setText("عنوان آگهی: "+ title_modir.get(position) + "\n" + "عنوان پیام مدیر: " + title_payam.get(position));
            txtBody.setText(body_modir.get(position));



            return rowView;
        };
    }

    String[] test={"مزدا 3","پراید","پرادو","مزدا","برلیانس"},str_id,str_address,
            str_desc,str_img_address,str_functioncar,str_title,str_date,str_price;
    String[] taid={"0","0","1","0","1"};

}

/*
 * Runs a support-message form and posts it to a web service. onCreateView inflates the layout,
 * applies one asset font to its views, and copies the phone field into a TextView capped at 11
 * characters. The send button copies the form into the str_ fields and starts insert_comment,
 * which posts them form-encoded off the UI thread. onPostExecute then reads the shared res field,
 * shows a toast, and on success returns to the previous screen.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import shm.rohamweb.carap.R;

public class FragmentPayam extends Fragment {

    /**
     * Holds either the server's reply or the exception text. It is written in doInBackground and
     * only logged in onPostExecute.
     */
    String res = "";
    EditText edt_title,edt_tel,edt_matn,edt_mail;
    TextView txt;
    View rootView;
    Context mContext;
    /**
     * These four values are copied from the views at click time, so the background thread reads
     * plain strings and never touches a view.
     */
    String str_onvan = "";
    String str_tel = "";
    String str_email = "";
    String str_matn = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.suport_payam, container, false);
        mContext = getActivity();
        // The font is loaded once per view creation and shared by every field, button and label
        // here.
        Typeface MyFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        edt_title = (EditText)rootView.findViewById(R.id.editText16);
        edt_title.setTypeface(MyFont);
        edt_tel = (EditText)rootView.findViewById(R.id.editText10);
        edt_tel.setTypeface(MyFont);
        edt_mail = (EditText)rootView.findViewById(R.id.editText18);
        edt_mail.setTypeface(MyFont);
        edt_matn = (EditText)rootView.findViewById(R.id.editText19);
        edt_matn.setTypeface(MyFont);
        txt = (TextView)rootView.findViewById(R.id.textView2290);
        txt.setTypeface(MyFont);
        TextView tw = (TextView)rootView.findViewById(R.id.textView45);
        tw.setTypeface(MyFont);

        edt_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String str1 = s + "";
                // Input of 11 or more characters is cut to its first 11. For example,
                // "091234567890" (12 characters) becomes "09123456789", while shorter input is
                // copied unchanged.
                if (s.length() >= 11) {
                    str1 = str1.substring(0, 11);
                    txt.setText(str1);



                }
                txt.setText(str1);
            }
        });
        final Button btn_send = (Button)rootView.findViewById(R.id.button9);
        btn_send.setTypeface(MyFont);
        Button btn_back = (Button)rootView.findViewById(R.id.button10);
        btn_back.setTypeface(MyFont);
        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                str_onvan = edt_title.getText().toString();
                // Phone comes from the capped copy in txt, not from edt_tel, so at most 11
                // characters are sent.
                str_tel = txt.getText().toString();
                str_email = edt_mail.getText().toString();
                str_matn = edt_matn.getText().toString();

                // Each tap builds a new task, because an AsyncTask instance can run only once, so
                // every tap starts another send.
                new insert_comment().execute();
            }
        } );


        ImageView iv = (ImageView)rootView.findViewById(R.id.imageView57);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image and the back button both just leave this screen.
                getActivity().onBackPressed();


            }
        } );



        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();


            }
        } );

        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    public class insert_comment  extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] params) {
            try {
                // Construct data
                String data = URLEncoder.encode("", "utf8")
                        + "" + URLEncoder.encode("", "utf8");
                // The two empty encoded strings leave data empty, so the body starts with "&", as
                // in "&table=Complaints&Name=...&Phone=...&Email=...&Text=...".
                data += "&" + URLEncoder.encode("table", "utf8")
                        + "=" + URLEncoder.encode("Complaints", "utf8");
                // The title field is sent under the key Name.
                data += "&" + URLEncoder.encode("Name", "utf8")
                        + "=" + URLEncoder.encode(str_onvan, "utf8");

                data += "&" + URLEncoder.encode("Phone", "utf8")
                        + "=" + URLEncoder.encode( str_tel, "utf8");

                data += "&" + URLEncoder.encode("Email", "utf8")
                        + "=" + URLEncoder.encode(""+str_email, "utf8");

                data += "&" + URLEncoder.encode("Text", "utf8")
                        + "=" + URLEncoder.encode(str_matn, "utf8");


                // Send data
                URL url = new URL("https://shop.example/api/webservice.php?request=insert");
                URLConnection conn = url.openConnection();
                // Enabling output makes the connection send a request body, which for HTTP
                // connections means a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();

                // Get the response
                BufferedReader rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                while ((line = rd.readLine()) != null) {
                    sb.append(line);
                }
                wr.close(); rd.close();
                res = "";
                res = sb.toString();

            } catch (Exception e) {
                // Any failure, from encoding through reading, lands here. The null return is what
                // onPostExecute treats as failure.
                res = e.toString();
                return null;
            }
            // The reply travels through res; null is returned only when sending failed.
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
            Log.i("send message", res);
            // getActivity is null once the fragment has been detached, so neither toast nor
            // navigation is attempted then.
            if (getActivity() == null) return;
            // Only a null result means failure. Any reply the server gives, whatever its content,
            // counts as success.
            if (o == null) {
                Toast.makeText(getActivity(), "خطا در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                return;
            }
            // This toast and the return to the previous screen run once the server has answered.
            Toast.makeText(getActivity(), "پیام شما با موفقیت ارسال گردید.", Toast.LENGTH_SHORT).show();
            getActivity().onBackPressed();
        }
    }
}

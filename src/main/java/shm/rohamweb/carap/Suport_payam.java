/*
 * Presents a contact form with title, phone, email and message fields and posts it to a web
 * service in the background. Typing in the phone field copies at most its first 11 characters into
 * a text view, and that text view, not the field, is what gets sent. Pressing send copies the four
 * values into activity fields and starts insert_comment. That task encodes them as form data,
 * writes them in an HTTP POST and stores the reply in res. Back on the UI thread, the outcome
 * shows either an error toast, or a success toast followed by closing the form.
 */
package shm.rohamweb.carap;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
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

public class Suport_payam extends AppCompatActivity {
    /**
     * Inputs for title, phone, email and message text; txt is a visible copy of the phone number
     * limited to 11 characters.
     */
    EditText edt_title , edt_tel , edt_mail , edt_matn;
    TextView txt;
    /**
     * res receives the server reply or an exception's text; the str_ fields hold the values
     * captured at send time and are read by the background task.
     */
    String res = "";
    String str_onvan = "";
    String str_tel = "";
    String str_email = "";
    String str_matn = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suport_payam);
        Typeface typeface=Typeface.createFromAsset(getAssets(),"fonts/b_yekan.ttf");
        edt_title = (EditText)findViewById(R.id.editText16);
        edt_title.setTypeface(typeface);
        edt_tel = (EditText)findViewById(R.id.editText10);
        edt_tel.setTypeface(typeface);
        edt_mail = (EditText)findViewById(R.id.editText18);
        edt_mail.setTypeface(typeface);
        edt_matn = (EditText)findViewById(R.id.editText19);
        edt_matn.setTypeface(typeface);
        txt = (TextView)findViewById(R.id.textView2290);
        txt.setTypeface(typeface);
        edt_tel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Worked example: typing the 12 digits 091234567890 gives length 12 ≥ 11, so v
                // becomes the first 11, 09123456789, and txt shows that. Shorter input is copied
                // whole, and the field itself keeps every character typed.
                String v = editable + "";
                if(editable.length() >= 11)
                {
                    v = v.substring(0,11);
                    txt.setText(v);
                }
                txt.setText(v);
            }
        });
        Button btn_send = (Button)findViewById(R.id.button9);
        btn_send.setTypeface(typeface);
        Button btn_back = (Button)findViewById(R.id.button10);
        btn_back.setTypeface(typeface);

        btn_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Values are copied here on the UI thread before execute(), so the worker thread
                // reads a fixed snapshot instead of touching the views.
                str_onvan = edt_title.getText().toString();
                // The phone comes from txt, so it is the copy trimmed by the watcher above.
                str_tel = txt.getText().toString();
                str_email = edt_mail.getText().toString();
                str_matn = edt_matn.getText().toString();
                // An AsyncTask instance can run only once, so each tap creates a new task.
                new insert_comment().execute();
            }
        });
        ImageView bazgasht = (ImageView)findViewById(R.id.imageView57);
        bazgasht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel just closes the form.
                finish();
            }
        });

    }

    /**
     * The back key closes the form without sending anything.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
    /**
     * Raw AsyncTask: doInBackground runs on a worker thread and returns "" on success or null on
     * failure, and onPostExecute uses that to pick the outcome.
     */
    public class insert_comment extends AsyncTask
    {

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String data = URLEncoder.encode("", "utf8") + URLEncoder.encode("", "utf8");
                // The body is form-urlencoded: each key and value is percent-encoded as UTF-8 and
                // appended as &key=value, so a title "a b" becomes &Name=a+b. The table pair
                // carries the fixed value Complaints alongside the four user fields.
                data += "&" + URLEncoder.encode("table", "utf8") + "=" + URLEncoder.encode("Complaints", "utf8");

                data += "&" + URLEncoder.encode("Name", "utf8") + "=" + URLEncoder.encode(str_onvan, "utf8");
                data += "&" + URLEncoder.encode("Phone", "utf8") + "=" + URLEncoder.encode(str_tel, "utf8");
                data += "&" + URLEncoder.encode("Email", "utf8") + "=" + URLEncoder.encode(str_email + "", "utf8");
                data += "&" + URLEncoder.encode("Text", "utf8") + "=" + URLEncoder.encode(str_matn, "utf8");

                // Send data
                URL url = new URL("https://support-api.example/api/webservice.php?request=insert");
                URLConnection conn = url.openConnection();
                // setDoOutput(true) turns the request into a POST with a body, and it has to be
                // set before getOutputStream is called.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                // Flushing pushes the whole body out before getInputStream starts reading the
                // response.
                wr.flush();

                // Get the server response

                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;

                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    // Append server response in string
                    sb.append(line + "");
                }
                // Lines are joined without separators, so a multi-line reply arrives in res as one
                // string.
                wr.close(); reader.close();
                res = "";
                res = sb.toString();


                // A non-null return marks success for onPostExecute, whatever the reply text says.
                return "";
            } catch (Exception ex) {
                // Any failure, including a network error or an HTTP error status, is stored as
                // text in res rather than rethrown, and the task returns null.
                res = ex.toString();

            }
            return null;
        }

        /**
         * Both cancel callbacks only defer to the base class; a cancelled task skips
         * onPostExecute, so it shows no toast.
         */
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
            // res holds either the reply or the exception text and is only logged. The toast and
            // finish() run only when the server has answered.
            Log.i("send message", res);
            if (o == null) {
                Toast.makeText(Suport_payam.this, "خطا در ارسال اطلاعات", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(Suport_payam.this,"پیام شما با موفقیت ارسال گردید.",Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

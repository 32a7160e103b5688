/*
 * Shows a support request form for one of two consultation types, chosen by the type_moshavere
 * argument ("4" or "5"), and sends the entry to a web service. onCreateView inflates the layout,
 * reads the type, styles and labels the views in installing, wires the listeners in onClick, and
 * builds the data_fa creation stamp. onResume fetches the price for the type into strPrice. The
 * submit button validates the input, shows a progress dialog and calls GET_SendData, whose reply
 * fills strResult and opens showPayment. The payment dialog shows strPrice and the entered
 * details, and its pay button opens the payment page for strResult in a browser.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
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
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shm.rohamweb.carap.Example.ExampleSupport;
import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Roozh;

/**
 * Fragment whose fields are shared between the UI listeners and the OkHttp callbacks, which write
 * them back through runOnUiThread.
 */
public class FragmentSupportCallForm extends Fragment {
    View rootView;
    Fragment fragmentMessage;
    FragmentManager fm;
    FragmentTransaction ft;
    Fragment fragmentWebView;
    ImageView imageViewConstLayout;
    Button btnBackMenu,btnSubmitData;
    Context mContext;
    ConstraintLayout constLayout;
    Typeface font1;
    /**
     * Holds "4" only until onCreateView replaces it with the argument. installing and showPayment
     * set texts only for "4" and "5", so any other value leaves the layout's own texts.
     */
    String typeMoshavere = "4";
    /**
     * Progress dialog created by the submit listener. Both GET_SendData callbacks dismiss it, so
     * it must be assigned before GET_SendData is called, as both submit branches do.
     */
    ProgressDialog dialog = null;
    TextView textViewConstLayout;
    EditText editTextPhone,editTextNameFamily,editTextCarsName,editTextEmail;
    ProgressDialog progressDialog = null;
    /**
     * Payment dialog kept in a field so the close, pay and title listeners can dismiss it.
     */
    Dialog di=null;

    /**
     * Written only by insert_data: the server reply on success, or the exception text on failure.
     */
    String res = "";
    /**
     * Empty until the price response arrives. showPayment shows only the currency word while it is
     * still empty.
     */
    String strPrice="";
    /**
     * Sent as DateCreateFa in GET_SendData. onCreateView assigns it twice, and the second value is
     * the one sent.
     */
    String data_fa="";
    /**
     * Submission id taken from the GET_SendData reply and appended to the payment URL.
     */
    String strResult="";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_support_call_form, container, false);
        mContext = getActivity();
        // Needs a non-null arguments bundle. A missing key gives null, which matches neither type
        // branch.
        typeMoshavere = getArguments().getString("type_moshavere");
        // installing must run before onClick because onClick attaches listeners to the buttons
        // that installing looks up.
        this.installing();
        this.onClick();
        SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy");
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM");
        SimpleDateFormat dayFormat = new SimpleDateFormat("dd");
        String sYear = yearFormat.format(new Date());
        String sMonth = monthFormat.format(new Date());
        String sDay = dayFormat.format(new Date());
        // Today's year, month and day are parsed from separate formatters and passed to Roozh. Its
        // string form, with dashes turned into slashes, is stored in data_fa.
        int y = Integer.parseInt(sYear);
        int m = Integer.parseInt(sMonth);
        int day = Integer.parseInt(sDay);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(y, m, day);
        data_fa=""+roozh;
        data_fa=data_fa.replace("-","/");
        Date date = new Date();
        new Timestamp( date.getTime() );

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date1 = new Date();
        // Replaces the previous value with a 14-digit yyyyMMddHHmmss stamp of the current time.
        // This stamp is what GET_SendData sends.
        data_fa=""+sdf.format(date1);
        // convert Persian digits to Latin digits
        data_fa=data_fa.replace("۱","1");
        data_fa=data_fa.replace("۲","2");
        data_fa=data_fa.replace("۳","3");
        data_fa=data_fa.replace("۴","4");
        data_fa=data_fa.replace("۵","5");
        data_fa=data_fa.replace("۶","6");
        data_fa=data_fa.replace("۷","7");
        data_fa=data_fa.replace("۸","8");
        data_fa=data_fa.replace("۹","9");
        data_fa=data_fa.replace("0","0");
        data_fa=data_fa.replace("۰","0");




        return rootView;
    }
    void installing()
    {
        // The typeface is loaded once here and reused by showPayment. The asset path must exist,
        // or createFromAsset throws and the view is never returned.
        font1= Typeface.createFromAsset(getActivity().getAssets(),"fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        TextView textView321 = (TextView)rootView.findViewById(R.id.textView321);
        textView321.setTypeface(font1);
        TextView textView329 = (TextView)rootView.findViewById(R.id.textView329);
        textView329.setTypeface(font1);




        TextView textView332 = (TextView)rootView.findViewById(R.id.textView332);
        textView332.setTypeface(font1);
        TextView textView333 = (TextView)rootView.findViewById(R.id.textView333);
        textView333.setTypeface(font1);
        TextView textView334 = (TextView)rootView.findViewById(R.id.textView334);
        textView334.setTypeface(font1);
        TextView textView335 = (TextView)rootView.findViewById(R.id.textView335);
        textView335.setTypeface(font1);
        TextView textView336 = (TextView)rootView.findViewById(R.id.textView336);
        textView336.setTypeface(font1);
        TextView textView337 = (TextView)rootView.findViewById(R.id.textView337);
        textView337.setTypeface(font1);

        TextView textView348 = (TextView)rootView.findViewById(R.id.textView348);
        textView348.setTypeface(font1);
        textView348.setVisibility(View.VISIBLE);

        // The HTML font tags colour the label and the hint after it differently within one
        // TextView.
        textView335.setText(Html.fromHtml("<font color=#000000>شماره تلفن همراه:</font> <font color=#0199DA> (با اعداد لاتین وارد شود) </font>"));
        textView337.setText(Html.fromHtml("<font color=#000000>نام خودرو یا خودروهای مورد نظر:</font> <font color=#0199DA> (با استفاده از خط تیره - جدا کنید) </font>"));


        btnBackMenu = (Button)rootView.findViewById(R.id.button30);
        btnBackMenu.setTypeface(font1);
        btnSubmitData = (Button)rootView.findViewById(R.id.button29);
        btnSubmitData.setTypeface(font1);

        editTextNameFamily = (EditText)rootView.findViewById(R.id.editText39);
        editTextNameFamily.setTypeface(font1);
        editTextPhone = (EditText)rootView.findViewById(R.id.editText40);
        editTextPhone.setTypeface(font1);
        editTextEmail = (EditText)rootView.findViewById(R.id.editText41);
        editTextEmail.setTypeface(font1);
        editTextCarsName = (EditText)rootView.findViewById(R.id.editText42);
        editTextCarsName.setTypeface(font1);

        // The header, subtitle and notice texts depend on the consultation type. showPayment
        // repeats the same branch for its own texts.
        if ("4".equals(typeMoshavere))
        {
            textView321.setText("قیمت گذاری خودرو");
            textView329.setText("قیمت گذاری خودرو به همراه فرم کارشناسی");
            textView348.setText("شما درخواست قیمت گذاری خودرو دارید");
        }
        else if ("5".equals(typeMoshavere))
        {
            textView329.setText("مشاوره تلفنی با پولم چی بخرم؟");
            textView321.setText("با پولم چی بخرم؟");
            textView348.setText("شم درخواست مشاوره تلفنی با پولم چی بخرم دارید");
        }
    }
    void onClick()
    {

        btnBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Checks run in order and stop at the first failure, each with its own toast. The
                // name must be non-empty. The phone must be exactly 11 characters of any kind. The
                // email is optional, but a non-empty email must contain both "@" and ".".
                if (editTextNameFamily.getText().toString().length()==0)
                {
                    Toast.makeText(mContext, "نام و نام خانوادگی خودرا وارد نمایید", Toast.LENGTH_SHORT).show();
                }
                else if (editTextPhone.getText().toString().length()!=11)
                {
                    Toast.makeText(mContext, "شماره تماس ۱۱ رقمی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if (editTextEmail.getText().toString().length()>0)
                    {
                        // Only the presence of "@" and "." is tested, not their order. For
                        // example, "a.b@c" passes because both indexOf calls return values other
                        // than -1.
                        int intIndexOfAt = editTextEmail.getText().toString().indexOf("@");
                        if (intIndexOfAt != -1)
                        {
                            int intIndexOfDot = editTextEmail.getText().toString().indexOf(".");
                            if (intIndexOfDot != -1) {

                                // The dialog is cancelable, so the user can hide it early. The
                                // request still runs, and its callback later dismisses the dialog
                                // again.
                                dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                                dialog.setCancelable(true);
                                String strNewNumber = "";
                                try {

                                    // Persian digits in the phone are mapped to Latin ones,
                                    // written back into the field, and then read by GET_SendData
                                    // and showPayment. Only this branch, where an email was given,
                                    // does this mapping.
                                    strNewNumber=editTextPhone.getText().toString().replace("۱","1");
                                    strNewNumber=strNewNumber.replace("۲","2");
                                    strNewNumber=strNewNumber.replace("۳","3");
                                    strNewNumber=strNewNumber.replace("۴","4");
                                    strNewNumber=strNewNumber.replace("۵","5");
                                    strNewNumber=strNewNumber.replace("۶","6");
                                    strNewNumber=strNewNumber.replace("۷","7");
                                    strNewNumber=strNewNumber.replace("۸","8");
                                    strNewNumber=strNewNumber.replace("۹","9");
                                    strNewNumber=strNewNumber.replace("0","0");
                                    strNewNumber=strNewNumber.replace("۰","0");
                                    editTextPhone.setText(strNewNumber);
                                    GET_SendData();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }



                            }
                            else
                            {
                                Toast.makeText(mContext, "ایمیل خود را بدرستی وارد نمایید", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            Toast.makeText(mContext, "ایمیل خود را بدرستی وارد نمایید", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else
                    {
                        // With no email, the phone is sent exactly as typed, and the Email
                        // parameter is sent empty.
                        dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                        dialog.setCancelable(true);
                        try {
                            GET_SendData();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }








            }
        });


        // The search area acts as a second back control.
        RelativeLayout rv_search = (RelativeLayout)rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

    }
    void showPayment()
    {
        // Builds a title-less, transparent-background dialog centred on screen. The layout comes
        // from show_payment.
        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_payment);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;


        ConstraintLayout layoutPayment = (ConstraintLayout)di.findViewById(R.id.constainerPaymnet);
        // The container is set to the full screen width in pixels so the dialog spans the display.
        layoutPayment.getLayoutParams().width = width;
        TextView textViewTitle = (TextView)di.findViewById(R.id.textView338);
        textViewTitle.setTypeface(font1,Typeface.BOLD);
        TextView textView339 = (TextView)di.findViewById(R.id.textView339);
        textView339.setTypeface(font1);
        TextView textView340 = (TextView)di.findViewById(R.id.textView340);
        textView340.setTypeface(font1);
        TextView textView342 = (TextView)di.findViewById(R.id.textView342);
        textView342.setTypeface(font1);
        TextView textView343 = (TextView)di.findViewById(R.id.textView343);
        textView343.setTypeface(font1);
        TextView textView344 = (TextView)di.findViewById(R.id.textView344);
        textView344.setTypeface(font1);
        TextView textView345 = (TextView)di.findViewById(R.id.textView345);
        textView345.setTypeface(font1);
        TextView textView347 = (TextView)di.findViewById(R.id.textView347);
        textView347.setTypeface(font1);

        TextView textView349 = (TextView)di.findViewById(R.id.textView349);
        textView349.setTypeface(font1);
        TextView textView350 = (TextView)di.findViewById(R.id.textView350);
        textView350.setTypeface(font1);


        if ("4".equals(typeMoshavere))
        {
            textViewTitle.setText("قیمت گذاری با فرم کارشناسی");
            textView350.setText("پس از ثبت درخواست قیمت گذاری خودرو و تایید آن, یک لینک حاوی فرم کارشناسی برای شما ارسال شده که از طریق آن میتوانید نسبت به ثبت اطلاعات خودرو خود اقدام نمایید تا توسط کارشناسان کاراپ دقیق ترین قیمت برای شما به همرا فرم قیمت گذاری ارسال شود.");
        }
        else if ("5".equals(typeMoshavere))
        {
            textViewTitle.setText("با پولم چی بخرم؟");
            textView350.setText("پس از ثبت در خواست وپرداخت هزینه کارشناسان کاراپ با شما تماس گرفته و به شما مشاوره با پولم چی بخرم می دهند");
        }

        // The parseLong/toString round trip drops leading zeros; for example, "050000" becomes
        // "50000" before Helper.Seprator is applied. The amount must contain only digits.
        // Otherwise NumberFormatException propagates to the catch in GET_SendData's runnable,
        // which logs it, and the dialog is not shown.
        if (strPrice.length()>0)
        {
            long myNumber = Long.parseLong(strPrice);
            String myString = Long.toString(myNumber);

            textView349.setText(Helper.Seprator( myString) + " تومان ");
        }
        else
        {
            textView349.setText(strPrice + " تومان ");
        }

        // Copies the entered name, phone and car names into the dialog.
        textView340.setText(editTextNameFamily.getText().toString());
        textView343.setText(editTextPhone.getText().toString());
        textView345.setText(editTextCarsName.getText().toString());


        Button btnPay = (Button)di.findViewById(R.id.button31);
        btnPay.setTypeface(font1,Typeface.BOLD);
        Button btnClose = (Button)di.findViewById(R.id.button32);
        btnClose.setTypeface(font1,Typeface.BOLD);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

               di.dismiss();
            }
        });
        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // strResult is appended to the query unencoded and opened with ACTION_VIEW, which
                // hands it to a browser.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/Moshavere/payment?id="+strResult));
                startActivity(i);
                di.dismiss();
                // After the browser is launched and the dialog dismissed, the form is popped as if
                // back were pressed.
                getActivity().onBackPressed();
            }
        });
        textViewTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                di.dismiss();
            }
        });

        // Touching outside or pressing back closes the dialog. The form stays open.
        di.setCanceledOnTouchOutside(true);
        di.setCancelable(true);
        di.getWindow().setAttributes(wmlp);
        di.show();
    }
    /**
     * Asynchronously fetches the consultation-type record whose ID equals typeMoshavere and stores
     * its amount in strPrice. The method returns at once, and strPrice is set only when the
     * callback runs.
     */
    void GET_SupportCallPrice() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url("https://service.example/api/webservice.php?request=get_all_data&table=Typemoshaveres&condition=ID="+typeMoshavere)
                .build();
        Call call = client.newCall(request);
        // enqueue runs the request on an OkHttp thread. On failure it only logs, so strPrice keeps
        // its previous value.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_SupportCall_onFailure",""+e);
                call.cancel();

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, since string() blocks and the body can be
                // consumed only once.
                final String myResponse = response.body().string();
                try {
                    // getActivity() is null once the fragment is detached. The resulting exception
                    // is absorbed by the empty outer catch without logging.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            Log.wtf("GET_SupportCall",myResponse);
                            try {


                                Gson gson = new GsonBuilder().create();
                                List<ExampleSupport> posts = new ArrayList<>();
                                // The reply must be a JSON array of ExampleSupport. For an empty
                                // array, get(0) throws, the error is logged, and strPrice is
                                // unchanged.
                                posts = Arrays.asList(gson.fromJson(myResponse, ExampleSupport[].class));

                                ExampleSupport ex = posts.get(0);
                                strPrice=ex.getAmount();



                            }

                            catch (Exception e) {

                                Log.wtf("error_GET_SupportCall", ""+e);

                            }
                        }
                    });

                }
                catch (Exception e){

                }
            }
        });


    }
    /**
     * Submits the form as query parameters on a GET-style request and, on reply, extracts the id
     * and opens the payment dialog. It must be called after dialog is assigned.
     */
    void GET_SendData() throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // User-entered fields are URL-encoded as UTF-8, while typeMoshavere and data_fa are
        // appended as they are. IsFinal, DoIt, PassMoshavere and TimeMoshavere are always sent as
        // 0.
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://service.example/api/webservice.php?request=insert_moshavers&table=Moshaveres&Name="+URLEncoder.encode(editTextNameFamily.getText().toString(), "UTF-8")+"&Email="+URLEncoder.encode(editTextEmail.getText().toString(), "UTF-8")+"&PhoneNumber="+URLEncoder.encode(editTextPhone.getText().toString(), "UTF-8")+"&IsFinal=0&TypeMoshavere_ID="+typeMoshavere+"&DoIt=0&PassMoshavere=0&khodro="+URLEncoder.encode(editTextCarsName.getText().toString(), "UTF-8")+"&TimeMoshavere=0&DateCreateFa="+data_fa)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_SendData_onFailure",""+e);
                // On network failure the progress dialog is closed with no message shown, and the
                // form stays filled in for another try.
                dialog.dismiss();
                call.cancel();

            }
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String myResponse = response.body().string();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            Log.wtf("GET_SendData",myResponse);
                            // strUrl is only logged. It is built without encoding and with
                            // TypeMoshavere_ID fixed at 4, so it can differ from the request
                            // actually sent.
                            String strUrl="https://service.example/api/webservice.php?request=insert_moshavers&table=Moshaveres&Name="+editTextNameFamily.getText().toString()+"&Email="+editTextEmail.getText().toString()+"&PhoneNumber="+editTextPhone.getText().toString()+"&IsFinal=0&TypeMoshavere_ID=4&DoIt=0&PassMoshavere=0&khodro="+editTextCarsName.getText().toString()+"&TimeMoshavere=0&DateCreateFa="+data_fa;
                            Log.wtf("SendData",strUrl);

                            try {




                                // The replacements run in this order so the longer patterns are
                                // removed first. For example, a reply of "1-57" loses "1-" and
                                // leaves "57", and "57-11" loses "-11" and leaves "57". Any
                                // remaining dashes are then removed.
                                strResult =myResponse;
                                strResult=strResult.replace("11-","");
                                strResult=strResult.replace("1-","");
                                strResult=strResult.replace("-11","");
                                strResult=strResult.replace("-1","");
                                strResult=strResult.replace("-","");

                                // The progress dialog is dismissed before the payment dialog
                                // opens. If showPayment throws, the catch below only logs the
                                // error.
                                dialog.dismiss();
                                showPayment();


                            }

                            catch (Exception e) {

                                Log.wtf("error_GET_SendData", ""+e);

                            }
                        }
                    });

                }
                catch (Exception e){

                }
            }
        });


    }
    @Override
    public void onResume() {
        super.onResume();
        try {
            // Runs on every resume, so the price is fetched again each time the fragment returns
            // to the foreground.
            GET_SupportCallPrice();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Background task that posts a form-encoded body of fixed field values to the insert endpoint.
     * It stores the reply or the error text in res and logs it when done.
     */
    public class insert_data extends AsyncTask {

        @Override
        protected Object doInBackground(Object[] objects) {
            try {
                String data = URLEncoder.encode("", "utf8")+URLEncoder.encode("", "utf8");
                // Each pair is URL-encoded and prefixed with "&", forming an
                // application/x-www-form-urlencoded style body.
                data += "&" + URLEncoder.encode("Name", "utf8") + "=" + URLEncoder.encode("test", "utf8");
                data += "&" + URLEncoder.encode("PhoneNumber", "utf8") + "=" + URLEncoder.encode("09000000000", "utf8");
                data += "&" + URLEncoder.encode("Email", "utf8") + "=" + URLEncoder.encode("test@mail.example", "utf8");
                data += "&" + URLEncoder.encode("DateCreateFa", "utf8") + "=" + URLEncoder.encode("1398/1/23", "utf8");
                data += "&" + URLEncoder.encode("TimeMoshavere", "utf8") + "=" + URLEncoder.encode("0", "utf8");
                data += "&" + URLEncoder.encode("TypeMoshavere_ID", "utf8") + "=" + URLEncoder.encode("2", "utf8");
                data += "&" + URLEncoder.encode("IsFinal", "utf8") + "=" + URLEncoder.encode("0", "utf8");
                data += "&" + URLEncoder.encode("DoIt", "utf8") + "=" + URLEncoder.encode("0", "utf8");
                data += "&" + URLEncoder.encode("PassMoshavere", "utf8") + "=" + URLEncoder.encode("0", "utf8");

                data += "&" + URLEncoder.encode("khodro", "utf8") + "=" + URLEncoder.encode("test-test", "utf8");
                data += "&" + URLEncoder.encode("table", "utf8") + "=" + URLEncoder.encode("Moshaveres", "utf8");
                URL url = new URL("https://service.example/api/webservice.php?request=insert");
                Log.wtf("ddddddd",data);
                URLConnection conn = url.openConnection();
                // setDoOutput(true) makes the connection send the written body as a POST.
                conn.setDoOutput(true);
                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream());
                wr.write(data);
                wr.flush();
                // Opening the input stream completes the request, and the reply is read line by
                // line with the line breaks dropped.
                BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                StringBuilder sb = new StringBuilder();
                String line = null;
                // Read Server Response
                while ((line = reader.readLine()) != null) {
                    sb.append(line);

                }
                wr.close(); reader.close();
                res = "";
                res = sb.toString();
                return "";
            } catch (Exception e) {
                // Any failure, including an HTTP error status surfacing from getInputStream, is
                // recorded as text in res instead of being thrown.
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
            // Runs on the UI thread after doInBackground and only logs res. Nothing in the
            // fragment reads res.
            Log.wtf("ressss",res);
        }
    }





}

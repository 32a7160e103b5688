/*
 * Shows a form for requesting phone advice on car prices, sends it to a web service, and then
 * offers a payment dialog for the created request. onCreateView inflates the layout, installing
 * binds the views and sets their font, and onClick wires the buttons; installing must run first
 * because the listeners use the fields it fills. onResume starts a background fetch of the price
 * into strPrice, and a valid submit calls GET_SendData, whose response becomes strResult and opens
 * showPayment. Both network callbacks run on OkHttp threads and pass the response body to the UI
 * thread with runOnUiThread. The progress dialog held in dialog is shared by the submit handler
 * and GET_SendData.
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

import java.io.IOException;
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
import shm.rohamweb.carap.R;
import shm.rohamweb.carap.Roozh;

public class FragmentSupportCallPrice extends Fragment {
    View rootView;
    Context mContext;
    Typeface font1;
    Button btnBackMenu, btnSubmitData;
    EditText editTextNameFamily, editTextPhone, editTextEmail, editTextCarsName;
    ConstraintLayout constLayout;


    FragmentManager fm;
    FragmentTransaction ft;
    Fragment fragmentMessage, fragmentWebView;
    TextView textViewConstLayout;
    ImageView imageViewConstLayout;
    /**
     * Progress dialog opened by the submit handler and dismissed by GET_SendData's callbacks, so
     * it must be assigned before GET_SendData is called.
     */
    ProgressDialog dialog = null;
    ProgressDialog progressDialog = null;
    /**
     * Payment dialog built by showPayment; a new instance replaces it on every successful submit.
     */
    Dialog di = null;
    /**
     * Price text from the first record returned by GET_SupportCallPrice, shown in the payment
     * dialog; stays "" until that request succeeds.
     */
    String strPrice = "";
    /**
     * Creation timestamp sent as DateCreateFa. It is set once in onCreateView, so it holds the
     * time the form was opened, not the time of submit.
     */
    String data_fa="";
    /**
     * Server reply to the submit with "1-" removed, used as the id in the payment page address.
     */
    String strResult="";
    /**
     * Builds the view, binds widgets and listeners, and computes data_fa; installing has to come
     * before onClick because onClick dereferences the buttons installing looks up.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_support_call_form, container, false);
        mContext = getActivity();

        installing();

        onClick();


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdf2 = new SimpleDateFormat("MM");
        SimpleDateFormat sdf3 = new SimpleDateFormat("dd");

        String strYear = sdf.format(new Date());
        String strMonth = sdf2.format(new Date());
        String strDay = sdf3.format(new Date());

        int year = Integer.parseInt(strYear);
        int month = Integer.parseInt(strMonth);
        int day = Integer.parseInt(strDay);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(year, month, day);
        data_fa= roozh + "" ;
        data_fa=data_fa.replace("-","/");


        Date date=new Date();
        Timestamp timestamp=new Timestamp(date.getTime());
        // The value kept in data_fa is this yyyyMMddHHmmss rendering of the current device time.
        SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMddHHmmss");
        String convertedDate=dateFormat.format(new Date());
       data_fa=convertedDate+"";
        // SimpleDateFormat uses the default locale, which can render Persian digits, so each one
        // is mapped to its ASCII counterpart before data_fa goes into the URL unencoded.
        data_fa =data_fa.replace("۱","1");
        data_fa =data_fa.replace("۲","2");
        data_fa =data_fa.replace("۳","3");
        data_fa =data_fa.replace("۴","4");
        data_fa =data_fa.replace("۵","5");
        data_fa =data_fa.replace("۶","6");
        data_fa =data_fa.replace("۷","7");
        data_fa =data_fa.replace("۸","8");
        data_fa =data_fa.replace("۹","9");
        data_fa =data_fa.replace("0","0");
        data_fa =data_fa.replace("۰","0");







        return rootView;
    }

    /**
     * Looks up the labels, buttons and inputs in rootView and applies the font loaded from assets;
     * the EditText and Button fields it assigns are read later by the listeners, GET_SendData and
     * showPayment.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;




        TextView textView321 = (TextView) rootView.findViewById(R.id.textView321);
        textView321.setTypeface(font1);
        TextView textView329 = (TextView) rootView.findViewById(R.id.textView329);
        textView329.setTypeface(font1);
        TextView textView332 = (TextView) rootView.findViewById(R.id.textView332);
        textView332.setTypeface(font1);
        TextView textView333 = (TextView) rootView.findViewById(R.id.textView333);
        textView333.setTypeface(font1);
        TextView textView334 = (TextView) rootView.findViewById(R.id.textView334);
        textView334.setTypeface(font1);
        TextView textView335 = (TextView) rootView.findViewById(R.id.textView335);
        textView335.setTypeface(font1);
        TextView textView337 = (TextView) rootView.findViewById(R.id.textView337);
        textView337.setTypeface(font1);
        // The two hints below mix black label text with a blue note via Html.fromHtml: the phone
        // must be typed with Latin digits, and several car names are to be separated by a dash.
        textView329.setText("مشاوره تلفنی قیمت خودرو");
        textView335.setText(Html.fromHtml("<font color=#000000>شماره تلفن همراه:</font> <font color=#0199DA> (با اعداد لاتین وارد شود) </font>"));
        textView337.setText(Html.fromHtml("<font color=#000000>نام خودرو یا خودروهای مورد نظر:</font> <font color=#0199DA> (با استفاده از خط تیره - جدا کنید) </font>"));

        btnBackMenu = (Button) rootView.findViewById(R.id.button30);
        btnBackMenu.setTypeface(font1);
        btnSubmitData = (Button) rootView.findViewById(R.id.button29);
        btnSubmitData.setTypeface(font1);

        editTextNameFamily = (EditText) rootView.findViewById(R.id.editText39);
        editTextNameFamily.setTypeface(font1);
        editTextPhone = (EditText) rootView.findViewById(R.id.editText40);
        editTextPhone.setTypeface(font1);
        editTextEmail = (EditText) rootView.findViewById(R.id.editText41);
        editTextEmail.setTypeface(font1);
        editTextCarsName = (EditText) rootView.findViewById(R.id.editText42);
        editTextCarsName.setTypeface(font1);

    }

    /**
     * Attaches the back and submit listeners; the submit listener validates the form, opens the
     * progress dialog and then starts GET_SendData.
     */
    void onClick() {
        btnBackMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
        btnSubmitData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure with a toast: empty name, then
                // a phone whose length is not exactly 11 characters, then the optional email.
                if (editTextNameFamily.getText().toString().length() == 0) {
                    Toast.makeText(mContext, "نام و نام خانوادگی خودرا وارد نمایید", Toast.LENGTH_SHORT).show();
                } else if (editTextPhone.getText().toString().length() != 11) {
                    Toast.makeText(mContext, "شماره تماس ۱۱ رقمی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                } else {
                    // Email is optional; an empty field skips straight to the else branch that
                    // submits without any email check.
                    if (editTextEmail.getText().toString().length() > 0) {
                        if (editTextEmail.getText().toString().indexOf("@") != -1) {
                            if (editTextEmail.getText().toString().indexOf(".") != -1) {
                                // The dialog is cancelable, but cancelling only hides it; the
                                // request keeps running and a later response still opens the
                                // payment dialog.
                                dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                                dialog.setCancelable(true);

                                // Persian digits in the phone are mapped to ASCII and written back
                                // into the field, because GET_SendData and showPayment read the
                                // phone from editTextPhone rather than from this local.
                                String strNumberValidate = editTextPhone.getText().toString();
                                strNumberValidate = strNumberValidate.replace("۱", "1");
                                strNumberValidate = strNumberValidate.replace("۲", "2");
                                strNumberValidate = strNumberValidate.replace("۳", "3");
                                strNumberValidate = strNumberValidate.replace("۴", "4");
                                strNumberValidate = strNumberValidate.replace("۵", "5");
                                strNumberValidate = strNumberValidate.replace("۶", "6");
                                strNumberValidate = strNumberValidate.replace("۷", "7");
                                strNumberValidate = strNumberValidate.replace("۸", "8");
                                strNumberValidate = strNumberValidate.replace("۹", "9");
                                strNumberValidate = strNumberValidate.replace("0", "0");
                                strNumberValidate = strNumberValidate.replace("۰", "0");
                                editTextPhone.setText(strNumberValidate);
                                try {
                                    GET_SendData();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            } else
                                Toast.makeText(mContext, "ایمیل خود را بدرستی وارد نمایید", Toast.LENGTH_SHORT).show();

                        } else
                            Toast.makeText(mContext, "ایمیل خود را بدرستی وارد نمایید", Toast.LENGTH_SHORT).show();


                    } else {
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

        // The rv_search area acts as a second back control, doing the same as btnBackMenu.
        RelativeLayout rv_search = (RelativeLayout) rootView.findViewById(R.id.rv_search);
        rv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });
    }
    /**
     * Builds and shows the payment dialog with the submitted name, phone, cars and strPrice; it is
     * called from GET_SendData's response on the UI thread.
     */
    void showPayment() {

        di = new Dialog(getActivity());
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_payment);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int screenHeight = displayMetrics.heightPixels;
        int screenWidth = displayMetrics.widthPixels;

            // The dialog's container is stretched to the full screen width taken from the display
            // metrics.
            ConstraintLayout tr_payment = (ConstraintLayout) di.findViewById(R.id.constainerPaymnet);
            ViewGroup.LayoutParams params = tr_payment.getLayoutParams();
            params.width = screenWidth;




        TextView textView338=(TextView)di.findViewById(R.id.textView338);
        textView338.setTypeface(font1,Typeface.BOLD);

        TextView textView339=(TextView)di.findViewById(R.id.textView339);
        textView339.setTypeface(font1);

        TextView textView340=(TextView)di.findViewById(R.id.textView340);
        textView340.setTypeface(font1);

        TextView textView342=(TextView)di.findViewById(R.id.textView342);
        textView342.setTypeface(font1);
        TextView textView343=(TextView)di.findViewById(R.id.textView343);
        textView343.setTypeface(font1);
        TextView textView344=(TextView)di.findViewById(R.id.textView344);
        textView344.setTypeface(font1);
        TextView textView345=(TextView)di.findViewById(R.id.textView345);
        textView345.setTypeface(font1);
        TextView textView347=(TextView)di.findViewById(R.id.textView347);
        textView347.setTypeface(font1);
        TextView textView349=(TextView)di.findViewById(R.id.textView349);
        textView349.setTypeface(font1);
        TextView textView350=(TextView)di.findViewById(R.id.textView350);
        textView350.setTypeface(font1);


        // If the price request has not finished or failed, strPrice is still "" and only the
        // currency word appears.
        textView349.setText(strPrice+" تومان ");
        textView340.setText(  editTextNameFamily.getText().toString());
        textView343.setText(  editTextPhone.getText().toString());
        textView345.setText( editTextCarsName.getText().toString());



        Button button31=(Button)di.findViewById(R.id.button31);
        button31.setTypeface(font1,Typeface.BOLD);

        Button button32=(Button)di.findViewById(R.id.button32);
        button32.setTypeface(font1,Typeface.BOLD);
        button32.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    di.dismiss();
                }
            });

            // Opens the payment page in a browser with strResult as the id, closes the dialog and
            // leaves the form; with a reply of "57" the id query parameter is 57.
            button31.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/Moshavere/payment?id="+strResult));
                    startActivity(intent);
                    di.dismiss();
                    getActivity().onBackPressed();
                }
            });


            // Tapping textView338 closes the dialog just like button32.
            textView338.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    di.dismiss();
                }
            });

            // Touching outside or pressing back also dismisses the dialog without any payment
            // action.
            di.setCanceledOnTouchOutside(true);
            di.setCancelable(true);
            di.getWindow().setAttributes(wmlp);


            di.show();


    }


    /**
     * Fetches the record with ID=3 from Typemoshaveres and stores its amount in strPrice; it is
     * asynchronous and returns before the response arrives.
     */
    void GET_SupportCallPrice() throws IOException {

        // A new client with 15-second connect, write and read timeouts is built for each call.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url("https://service.example/api/webservice.php?request=get_all_data&table=Typemoshaveres&condition=ID=3")
                .build();

        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                Log.wtf("GET_SupportCall_onFailure", e + "");
                // Only logs the failure, so strPrice keeps its previous value.
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read on the OkHttp thread, since string() blocks and the body can be
                // read only once; the result is handed to the UI thread.
                String myResponse = response.body().string();
                try {
                    // If the fragment is detached, getActivity() returns null and the thrown
                    // exception lands in the empty outer catch, so nothing is applied.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_SupportCall", myResponse);
                            try {

                                Gson gson = new GsonBuilder().create();
                                List<ExampleSupport> FeedDataList = new ArrayList<>();
                                // The body must be a JSON array of ExampleSupport; an empty array
                                // makes get(0) throw and a missing body makes asList fail, and
                                // both are caught below, leaving strPrice unchanged.
                                ExampleSupport[] feedItems = gson.fromJson(myResponse, ExampleSupport[].class);
                                FeedDataList = Arrays.asList(feedItems);
                                strPrice=FeedDataList.get(0).getAmount();

                            } catch (Exception ex) {
                                Log.wtf("error_GET_SupportCall", ex + "");
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });


    }

    /**
     * Sends the form fields as query parameters to insert a record with TypeMoshavere_ID=3 and
     * data_fa as the creation date, then shows the payment dialog when the server answers.
     */
    void GET_SendData() throws IOException {

        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // user input is encoded so it cannot add or override query parameters
        Request request = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "telephonkhone")
                .url("https://service.example/api/webservice.php?request=insert_moshavers&table=Moshaveres&Name=" + Uri.encode(editTextNameFamily.getText().toString()) + "&Email=" + Uri.encode(editTextEmail.getText().toString()) + "&PhoneNumber=" + Uri.encode(editTextPhone.getText().toString()) + "&IsFinal=0&TypeMoshavere_ID=3&DoIt=0&PassMoshavere=0&khodro="+Uri.encode(editTextCarsName.getText().toString())+"&TimeMoshavere=0&DateCreateFa="+data_fa)
                .build();

        // enqueue runs the request on OkHttp's thread pool, so the submit listener returns at once
        // while the progress dialog stays open.
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Something went wrong
                Log.wtf("GET_SendData_onFailure", e + "");
                // Dismissing the progress dialog lets the user retry; no toast is shown for the
                // failure.
                dialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP reply, including an error status, is treated as success here and goes
                // on to the payment dialog.
                String myResponse = response.body().string();
                try {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_SendData", myResponse);

                            Log.wtf("SendData", "https://service.example/api/webservice.php?request=insert_moshavers&table=Moshaveres&Name=" + editTextNameFamily.getText().toString() + "&Email=" + editTextEmail.getText().toString() + "&PhoneNumber=" + editTextPhone.getText().toString() + "&IsFinal=0&TypeMoshavere_ID=3&DoIt=0&PassMoshavere=0&khodro="+editTextCarsName.getText().toString()+"&TimeMoshavere=0&DateCreateFa="+data_fa );
                            try {

                                strResult=myResponse;
                                // replace removes every "1-" in the reply, not just a leading one:
                                // "1-57" becomes "57", and "1-21-3" becomes "23".
                                strResult=strResult.replace("1-","");
                                // The progress dialog is closed before the payment dialog opens,
                                // so the two never show together.
                                dialog.dismiss();
                                showPayment();
                            } catch (Exception ex) {
                                Log.wtf("error_GET_SendData", ex + "");
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });



    }

    /**
     * The price is fetched again on every resume, so strPrice reflects the latest server value
     * whenever the form comes back into view.
     */
    @Override
    public void onResume() {
        super.onResume();
        try {
            GET_SupportCallPrice();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}

/*
 * Login and registration screen that posts a phone number and password to the web service and
 * stores the returned user id. Both buttons run the same validation and the same send_data task
 * and differ only in the request name. onPostExecute treats a positive numeric reply as success
 * and saves it to the "Register" preferences. It then either opens FragmentResultPricing in place
 * of this fragment, when the "ersalfromresult" argument is "1", or goes back.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.net.URLEncoder;

import shm.rohamweb.carap.Helper;
import shm.rohamweb.carap.R;

public class FragmentLogin extends Fragment {
    View rootView;
    Typeface font1;
    SharedPreferences sp;
    EditText editTextPhone, editTextPass;
    Button btnLogin, btnRegister;
    ProgressDialog dialog = null;
    Fragment fragmentPriceWithForm;
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * res carries the server reply from the background task to onPostExecute; strPhone and strPass
     * are set by check() before each send.
     */
    String res = "", strPhone = "", strPass = "", ersalFromResult = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_login, container, false);
        // Keeps the default "" when the argument is absent, which later selects the plain back
        // navigation.
        if (getArguments() != null && getArguments().getString("ersalfromresult") != null)
            ersalFromResult = getArguments().getString("ersalfromresult");
        installing();
        onClick();
        return rootView;
    }

    void installing() {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        TextView textViewTitle = rootView.findViewById(R.id.textView500);
        textViewTitle.setTypeface(font1);
        editTextPhone = rootView.findViewById(R.id.editText500);
        editTextPhone.setTypeface(font1);
        editTextPass = rootView.findViewById(R.id.editText501);
        editTextPass.setTypeface(font1);
        btnLogin = rootView.findViewById(R.id.button500);
        btnLogin.setTypeface(font1);
        btnRegister = rootView.findViewById(R.id.button501);
        btnRegister.setTypeface(font1);
    }

    void onClick() {
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation runs before the dialog opens, so invalid input sends nothing.
                if (check()) {
                    dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                    dialog.setCancelable(true);
                    new send_data().execute("login");
                }
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (check()) {
                    dialog = ProgressDialog.show(getActivity(), "", "ارسال اطلاعات ...", true);
                    dialog.setCancelable(true);
                    new send_data().execute("register");
                }
            }
        });
    }

    /**
     * Copies the fields into strPhone and strPass, which send_data reads on its background thread,
     * and shows a toast for the first rule that fails.
     */
    boolean check() {
        strPhone = editTextPhone.getText().toString();
        strPass = editTextPass.getText().toString();
        // Only length is checked: "0912345678" (10 characters) is rejected, while any 11
        // characters, digits or not, pass.
        if (strPhone.length() != 11) {
            Toast.makeText(getActivity(), "شماره تماس ۱۱ رقمی خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (strPass.length() == 0) {
            Toast.makeText(getActivity(), "پسورد خود را وارد نمایید", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Runs the login or register POST off the UI thread; the request name passed to execute is
     * both the URL parameter and the result handed to onPostExecute.
     */
    public class send_data extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... request) {
            try {
                // Builds a form-encoded body, so characters such as "&" or "=" in the password
                // cannot split the fields.
                String data = URLEncoder.encode("Username", "utf8") + "=" + URLEncoder.encode(strPhone, "utf8");
                data += "&" + URLEncoder.encode("Password", "utf8") + "=" + URLEncoder.encode(strPass, "utf8");

                res = Helper.post("https://api-host.example/api/webservice.php?request=" + request[0], data);
            } catch (Exception e) {
                // The exception text never matches the digits-only check below, so a network
                // failure shows the same message as a rejected login or registration.
                res = e.toString();
            }
            // Returning the request name lets onPostExecute choose the right failure message.
            return request[0];
        }

        @Override
        protected void onPostExecute(String request) {
            super.onPostExecute(request);
            dialog.dismiss();
            Log.i(request, res);

            // Removes the first character and the last two: a reply "x42yz" becomes "42", while a
            // 3-character reply becomes empty.
            if (res.length() > 2) {
                res = res.substring(1, res.length());
                res = res.substring(0, res.length() - 2);
            }
            // Success requires a non-empty run of digits other than "0", such as "42".
            if (res.matches("\\d+") && !res.equals("0")) {
                sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_id", res);
                editor.putString("phone", strPhone);
                // Stores exit as false alongside the user id and phone; commit writes
                // synchronously before navigation.
                editor.putBoolean("exit", false);
                editor.commit();
                Toast.makeText(getActivity(), "ورود موفقیت آمیز", Toast.LENGTH_LONG).show();
                if (ersalFromResult.equals("1")) {
                    fragmentPriceWithForm = new FragmentResultPricing();
                    try {
                        fm = getFragmentManager();
                        // Pops the top back-stack entry before adding the result fragment into
                        // this fragment's container, marking it with key "out".
                        fm.popBackStack();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "out");
                        fragmentPriceWithForm.setArguments(bundle);
                        ft.add(getId(), fragmentPriceWithForm);
                        ft.addToBackStack("supportCall");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        // Any failure in this transaction is only logged; the user stays on the
                        // current screen after the success toast.
                        Log.wtf("122", "12");
                    }
                } else {
                    getActivity().onBackPressed();
                }
            } else if (request.equals("login")) {
                Toast.makeText(getActivity(), "نام کاربری یا کلمه عبور اشتباه است", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(getActivity(), "نام کاربری قبلا انتخاب شده دوباره تلاش کنید", Toast.LENGTH_LONG).show();
            }
        }
    }
}

/*
 * Shows a confirm button that logs the user out: clicking it blanks the stored user id and phone
 * in the Register preferences, sets the exit flag, shows a toast and restarts at Main_page_new in
 * a fresh task.
 */
package shm.rohamweb.carap;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class Exit_Fragment extends Fragment {

    Typeface font1;
    View rootView;

    private SharedPreferences sp;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_exit, container, false);
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        TextView textViewExitAccount = (TextView) rootView.findViewById(R.id.textView366);
        textViewExitAccount.setTypeface(font1);
        Button btnConfrmeExitAccount = (Button) rootView.findViewById(R.id.button13);
        btnConfrmeExitAccount.setTypeface(font1);

        btnConfrmeExitAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Preferences are fetched at click time through the application context.
                sp = getActivity().getApplicationContext().getSharedPreferences("Register", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("user_id", "");
                editor.putString("phone", "");
                editor.putBoolean("exit", true);
                // commit writes synchronously, so the cleared values are stored before the new
                // activity starts.
                editor.commit();
                Toast.makeText(getActivity(), "خروج از حساب کاربری، راه اندازی مجدد برنامه", Toast.LENGTH_LONG).show();
                Intent i = new Intent(getActivity(), Main_page_new.class);
                // NEW_TASK together with CLEAR_TASK removes every activity in the current task, so
                // back cannot return to screens opened while logged in.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
            }
        });


        return rootView;

    }


}

/*
 * Hosts the login screen by placing a FragmentLogin into its container when created. It also
 * offers required(), which other screens call at the start of their onCreate to redirect here when
 * the Register preferences mark the user as logged out.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import shm.rohamweb.carap.Fragment.FragmentLogin;

public class Login extends AppCompatActivity {
    Fragment fragmentLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fragmentLogin = new FragmentLogin();
        Bundle bundle = new Bundle();
        bundle.putString("", "");
        fragmentLogin.setArguments(bundle);
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        ft.add(R.id.constainer_login, fragmentLogin);
        ft.commit();
    }

    /** Opens Login and finishes the screen when nobody is logged in; returns true then. */
    static boolean required(Activity screen) {
        // The "exit" flag defaults to true, so a missing entry counts as logged out. Only a stored
        // false lets the calling screen continue.
        if (!screen.getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE).getBoolean("exit", true)) {
            return false;
        }
        screen.startActivity(new Intent(screen, Login.class));
        screen.finish();
        return true;
    }
}

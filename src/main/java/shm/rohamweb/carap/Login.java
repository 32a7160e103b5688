package shm.rohamweb.carap;

import android.app.Fragment;
import android.app.FragmentTransaction;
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
}

package shm.rohamweb.carap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Select_advs extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

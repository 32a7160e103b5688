/*
 * Sets its layout and finishes during onCreate, so the screen closes as soon as it is started.
 */
package shm.rohamweb.carap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class F_finish extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_f_finish);

        finish();
    }
}

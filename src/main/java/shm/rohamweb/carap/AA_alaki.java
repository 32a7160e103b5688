/*
 * Opens Main_sale and finishes itself right away, so this screen does not stay on the back stack
 * after forwarding.
 */
package shm.rohamweb.carap;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class AA_alaki extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aa_alaki);

        startActivity(new Intent(AA_alaki.this,Main_sale.class));
        finish();
    }
}

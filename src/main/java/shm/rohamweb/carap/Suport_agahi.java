/*
 * Shows a static screen from the darg_agahi layout with no logic of its own. Tapping imageView50
 * or pressing the system back key calls finish(), which returns to the previous screen.
 */
package shm.rohamweb.carap;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

public class Suport_agahi extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.darg_agahi);
        ImageView bazgasht = (ImageView)findViewById(R.id.imageView50);
        bazgasht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();

    }
}

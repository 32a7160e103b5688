/*
 * Shows a leasing request form. installing binds the labels, ten text fields, two buttons and a
 * back area and gives the text views one asset font. click then wires the exits, and the back
 * area, the cancel button and the system back key each end the activity with finish.
 */
package shm.rohamweb.carap;

import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Sabt_leasing extends AppCompatActivity {

    Typeface font1;
    EditText edt_city, edt_name, edt_meli, edt_telhamrah, edt_telsabet, edt_address,
            edt_carname, edt_model, edt_price, edt_desc;
    Button btn_send, btn_cancel;
    RelativeLayout rv_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sabt_leasing);
        // installing must run first because click attaches listeners to views it looks up.
        installing();
        click();

    }

    void installing() {

        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");

        // Labels are looked up only to set the font, so they stay local variables.
        TextView txt24 = (TextView) findViewById(R.id.textView24);
        txt24.setTypeface(font1);

        TextView txt254 = (TextView) findViewById(R.id.textView254);
        txt254.setTypeface(font1);

        TextView txt255 = (TextView) findViewById(R.id.textView255);
        txt255.setTypeface(font1);

        TextView txt256 = (TextView) findViewById(R.id.textView256);
        txt256.setTypeface(font1);

        TextView txt267 = (TextView) findViewById(R.id.textView267);
        txt267.setTypeface(font1);

        TextView txt268 = (TextView) findViewById(R.id.textView268);
        txt268.setTypeface(font1);

        TextView txt270 = (TextView) findViewById(R.id.textView270);
        txt270.setTypeface(font1);

        TextView txt271 = (TextView) findViewById(R.id.textView271);
        txt271.setTypeface(font1);

        TextView txt273 = (TextView) findViewById(R.id.textView273);
        txt273.setTypeface(font1);

        TextView txt274 = (TextView) findViewById(R.id.textView274);
        txt274.setTypeface(font1);

        TextView txt275 = (TextView) findViewById(R.id.textView275);
        txt275.setTypeface(font1);

        TextView txt276 = (TextView) findViewById(R.id.textView276);
        txt276.setTypeface(font1);

        TextView txt277 = (TextView) findViewById(R.id.textView277);
        txt277.setTypeface(font1);

        TextView txt278 = (TextView) findViewById(R.id.textView278);
        txt278.setTypeface(font1);

        TextView txt279 = (TextView) findViewById(R.id.textView279);
        txt279.setTypeface(font1);

        TextView txt280 = (TextView) findViewById(R.id.textView280);
        txt280.setTypeface(font1);

        TextView txt281 = (TextView) findViewById(R.id.textView281);
        txt281.setTypeface(font1);


        // Unlike the labels, the fields are kept as members so they remain reachable after
        // installing returns.
        edt_city = (EditText) findViewById(R.id.editText27);
        edt_city.setTypeface(font1);
        edt_name = (EditText) findViewById(R.id.editText28);
        edt_name.setTypeface(font1);
        edt_meli = (EditText) findViewById(R.id.editText29);
        edt_meli.setTypeface(font1);
        edt_telhamrah = (EditText) findViewById(R.id.editText30);
        edt_telhamrah.setTypeface(font1);
        edt_telsabet = (EditText) findViewById(R.id.editText31);
        edt_telsabet.setTypeface(font1);
        edt_address = (EditText) findViewById(R.id.editText32);
        edt_address.setTypeface(font1);
        edt_carname = (EditText) findViewById(R.id.editText33);
        edt_carname.setTypeface(font1);
        edt_model = (EditText) findViewById(R.id.editText34);
        edt_model.setTypeface(font1);
        edt_price = (EditText) findViewById(R.id.editText35);
        edt_price.setTypeface(font1);
        edt_desc = (EditText) findViewById(R.id.editText36);
        edt_desc.setTypeface(font1);

        btn_send = (Button) findViewById(R.id.button15);
        btn_send.setTypeface(font1);
        btn_cancel = (Button) findViewById(R.id.button16);
        btn_cancel.setTypeface(font1);

        rv_back = (RelativeLayout) findViewById(R.id.rv_search);

        // Resolves the theme's selectableItemBackground attribute to a drawable resource id so the
        // back area shows the standard touch feedback; getResourceId returns 0 if the theme does
        // not define it.
        TypedArray a = this.obtainStyledAttributes(new int[]{R.attr.selectableItemBackground});
        int selectableItemBackgroundResourceId = a.getResourceId(0, 0);
        // The TypedArray must be recycled once read and not used afterwards.
        a.recycle();

        // A zero id here would clear the background instead of setting one.
        rv_back.setBackgroundResource(selectableItemBackgroundResourceId);
    }

    void click() {

        rv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    /**
     * Ends the activity directly instead of calling the superclass, matching the back area and the
     * cancel button.
     */
    @Override
    public void onBackPressed() {

        finish();
    }
}

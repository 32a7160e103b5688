/*
 * Builds a support menu screen. The header and eight text entries get a font loaded from the app's
 * assets, and the eight entries and a back image get the theme's touch-feedback background. Each
 * entry opens its own activity with a plain Intent, and the last entry shows a partly colored line
 * and opens the message form. Everything is wired once in onCreate and no state is kept between
 * screens. Both the back image and the system back key end this activity.
 */
package shm.rohamweb.carap;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class Suport extends AppCompatActivity {
    /**
     * Shared typeface, assigned in onCreate before any view is given it.
     */
    Typeface font1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.suport);
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        ((TextView)findViewById(R.id.textView45)).setTypeface(font1);
        // Each of the eight entries gets the same font here and, further down, the same background
        // and its own click handler; adding an entry means repeating all three steps.
        final TextView textView115=(TextView)findViewById(R.id.textView115);
        textView115.setTypeface(font1);
        final TextView textView116=(TextView)findViewById(R.id.textView116);
        textView116.setTypeface(font1);
        final TextView textView117=(TextView)findViewById(R.id.textView117);
        textView117.setTypeface(font1);
        final TextView textView118=(TextView)findViewById(R.id.textView118);
        textView118.setTypeface(font1);
        final TextView textView119=(TextView)findViewById(R.id.textView119);
        textView119.setTypeface(font1);
        final TextView textView120=(TextView)findViewById(R.id.textView120);
        textView120.setTypeface(font1);
        final TextView textView121=(TextView)findViewById(R.id.textView121);
        textView121.setTypeface(font1);
        final TextView textView122=(TextView)findViewById(R.id.textView122);
        textView122.setTypeface(font1);



        // Resolves the theme attribute selectableItemBackground into a drawable resource id, so
        // the plain text views show the platform's pressed feedback like list items.
        TypedArray styledAttributes = this.obtainStyledAttributes(new int[] { R.attr.selectableItemBackground });
        // getResourceId returns the fallback 0 if the theme does not define the attribute, and
        // setBackgroundResource(0) then just clears the background instead of failing.
        int backgroundResource = styledAttributes.getResourceId(0, 0);

        textView115.setBackgroundResource(backgroundResource);
        textView116.setBackgroundResource(backgroundResource);
        textView117.setBackgroundResource(backgroundResource);
        textView118.setBackgroundResource(backgroundResource);
        textView119.setBackgroundResource(backgroundResource);
        textView120.setBackgroundResource(backgroundResource);
        textView121.setBackgroundResource(backgroundResource);
        textView122.setBackgroundResource(backgroundResource);

        // Html.fromHtml turns the font tags into colored spans: the two outer phrases are black
        // (#000) and the word meaning "here" is red (#d50000). Only that word looks like a link,
        // although the whole view is clickable.
        Spanned htmlAsSpanned = Html.fromHtml("<font color=#000>برای ثبت انتقادات و پیشنهادات</font> <font color=#d50000>اینجا</font> <font color=#000>را کلیک نمایید.</font>");
        textView122.setText(htmlAsSpanned);

        // Each listener starts one detail activity on top of this one; this screen stays in the
        // back stack, so finishing the child returns here.
        textView115.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_ghavanin.class);
                startActivity(intent);
            }
        });
        textView116.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_karshenasi.class);
                startActivity(intent);
            }
        });
        textView117.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_imen.class);
                startActivity(intent);
            }
        });
        textView118.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_chegone_kharid.class);
                startActivity(intent);
            }
        });
        textView119.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_agahi.class);
                startActivity(intent);
            }
        });
        textView120.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_soal.class);
                startActivity(intent);
            }
        });
        textView121.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_kolahbardari.class);
                startActivity(intent);
            }
        });
        // Unlike the other entries, this one opens an interactive form that sends a message to a
        // server instead of a static page.
        textView122.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Suport.this,Suport_payam.class);
                startActivity(intent);
            }
        });




        // The back image reuses the same touch background and closes the screen just like the back
        // key.
        ImageView bazgasht = (ImageView)findViewById(R.id.imageView49);
        bazgasht.setBackgroundResource(backgroundResource);
        bazgasht.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Finishing here makes the back key behave exactly like the back image.
     */
    @Override
    public void onBackPressed() {
        finish();

    }
}

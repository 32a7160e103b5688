/*
 * Shows a single-column scrolling list of car price rows. onCreate inflates the layout, looks up
 * views through install and attaches the filter click handler. It then fills a list with fourteen
 * empty strings and hands it to MyAdapter, shown through a vertical staggered grid manager. The
 * adapter reads only the list's size, and each row's look depends on its position alone: positions
 * 0 and 4 show a title in place of the card, and even positions get a light background. Each
 * ViewHolder loads the font and sizes its price and year columns from the screen width when it is
 * created.
 */
package shm.rohamweb.carap;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class WhatMyMonySale extends AppCompatActivity {
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    StaggeredGridLayoutManager mGridLayoutManager;
    ArrayList<String > arr=new ArrayList<>();
    EditText editTextMinPrice,editTextMaxPrice;
    Typeface font1;
    RelativeLayout rlFilter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_mony_sale);
        // install must run before onClick and before the adapter setup, since both read fields it
        // fills (rlFilter, mRecyclerView); in the other order those fields would still be null.
        install();
        onClick();

        //lazy fill
        arr.add("");
        // The strings' contents are never read, because onBindViewHolder ignores mDataSet. Only
        // the count matters here: fourteen entries give fourteen rows.
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        arr.add("");
        // One span, so this is a single-column list.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        mAdapter = new MyAdapter(getApplicationContext(),arr);
        mRecyclerView.setAdapter(mAdapter);



    }
    void install(){
        // This activity-level font is loaded separately from the one each ViewHolder loads for its
        // own views.
        font1 = Typeface.createFromAsset(this.getAssets(), "fonts/b_yekan.ttf");
        mRecyclerView = (RecyclerView)findViewById(R.id.rsycl);
        rlFilter=(RelativeLayout)findViewById(R.id.rv_search);
        editTextMinPrice=(EditText)findViewById(R.id.editText38);
    }

    void onClick(){
        rlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        /**
         * The constructor keeps the caller's list itself rather than a copy, so entries added to
         * arr later change what getItemCount reports.
         */
        public  MyAdapter(Context context, ArrayList<String> dataSet ){
            mDataSet = dataSet;
            mContext = context;
        }
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                       int viewType) {

            // attachToRoot is false because the RecyclerView attaches rows itself. Passing parent
            // still lets the row's layout params be built for that container.
            View view = LayoutInflater
                    .from(mContext)
                    .inflate(R.layout.item_car_list,parent,false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final  MyAdapter.ViewHolder holder, int position) {

            // Positions 0 and 4 act as section headers: the card is hidden and the title is shown.
            // Both branches set both views because a recycled holder keeps whatever visibility it
            // was last given.
            if (position == 0 || position ==4){

                holder.card.setVisibility(View.GONE);
                holder.textViewTitle.setVisibility(View.VISIBLE);

            }else{
                holder.card.setVisibility(View.VISIBLE);
                holder.textViewTitle.setVisibility(View.GONE);
            }
            // Even rows get the light background; odd rows are cleared, as a recycled row may still carry it.
            if (position % 2 == 0){
                holder.itemView.setBackgroundColor(Color.parseColor("#fdfdfd"));
            }else{
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }


        }


        @Override
        public int getItemCount() {
            // The row count follows the list size, so with the fourteen entries added in onCreate
            // this returns 14.
            return mDataSet.size();
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            /**
             * Each holder creates its own Typeface from the asset, so the font file is read once
             * per created holder, not once per bind.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
            TextView textViewPriceFactory;
            TextView textViewCarName,textViewPriceBazar;
            TextView textViewYear,textViewTitle;
            Button btnPrice;
            Button btnAdvs;
            CardView card;

            public ViewHolder(View view) {
                super(view);
                TextView textViewYearTitle =(TextView)view.findViewById(R.id.textView305);
                textViewYearTitle.setTypeface(font1);
                TextView textViewPriceBazarTitle =(TextView)view.findViewById(R.id.textView306);
                textViewPriceBazarTitle.setTypeface(font1);
                TextView textViewPriceFactoryTitle =(TextView)view.findViewById(R.id.textView307);
                textViewPriceFactoryTitle.setTypeface(font1);
                textViewCarName   =(TextView)view.findViewById(R.id.textView304);
                textViewCarName.setTypeface(font1);
                textViewTitle=(TextView)view.findViewById(R.id.textView311);
                textViewTitle.setTypeface(font1);
                textViewYear =(TextView)view.findViewById(R.id.textView308);
                textViewYear.setTypeface(font1);
                textViewPriceBazar =(TextView)view.findViewById(R.id.textView309);
                textViewPriceBazar.setTypeface(font1);
                textViewPriceFactory =(TextView)view.findViewById(R.id.textView310);
                textViewPriceFactory.setTypeface(font1);
                btnPrice =(Button)view.findViewById(R.id.button26);
                btnPrice.setTypeface(font1);
                btnAdvs =(Button)view.findViewById(R.id.button25);
                btnAdvs.setTypeface(font1);
                card=(CardView)view.findViewById(R.id.card);
                // The screen metrics are read in every holder's constructor. The width split below
                // uses only the width in pixels.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int height = displaymetrics.heightPixels;
                int width = displaymetrics.widthPixels;

                // Example: on a screen 1080 pixels wide, 1080 / 3 = 360, minus 55 gives 305 pixels
                // for each of the three value columns and their three title columns.
                int s =(width /3) -55;
                // The widths are written straight into the views' existing layout params, in
                // pixels. Because the holder is built before the row is laid out, the first
                // measure pass uses these values.
                textViewPriceBazar.getLayoutParams().width=s;
                textViewYear.getLayoutParams().width=s;
                textViewPriceFactory.getLayoutParams().width=s;
                textViewYearTitle.getLayoutParams().width=s;
                textViewPriceBazarTitle.getLayoutParams().width=s;
                textViewPriceFactoryTitle.getLayoutParams().width=s;




            }


        }

    }

}

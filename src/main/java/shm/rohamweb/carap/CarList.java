/*
 * Shows a vertical single-column list of fourteen placeholder rows in a RecyclerView. onCreate
 * finds the view, fills arr with empty strings and attaches MyAdapter, which uses only the list's
 * size, not its contents. Rows at positions 0 and 4 show a title label instead of the card, and
 * even rows get a light background. Each ViewHolder loads its own font and sizes six labels to a
 * third of the screen width.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class CarList extends AppCompatActivity {

    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    StaggeredGridLayoutManager mGridLayoutManager;
    ArrayList<String> arr=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.car_list);
        // Must run before the layout manager is set, as mRecyclerView stays null until install()
        // finds it.
        install();
        onClick();
        // Fourteen empty entries; only their count matters, since getItemCount returns it and
        // onBindViewHolder never reads the values.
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
        arr.add("");
        // One span in the vertical direction, so rows stack like a plain list.
        mGridLayoutManager = new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The adapter keeps this same arr reference, so later changes to arr change the item count
        // but need a notify call to show up.
        mAdapter = new MyAdapter(getApplicationContext(),arr);
        mRecyclerView.setAdapter(mAdapter);
    }

    void install()
    {
        mRecyclerView=(RecyclerView)findViewById(R.id.rsycl);

    }
    void onClick()
    {

    }






    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder>{
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public MyAdapter(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_car_list, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Positions 0 and 4 act as title rows with the card hidden; both branches set both
            // views because a recycled holder may come from either kind of row.
            if (position == 0 || position == 4) {
                holder.card.setVisibility(View.GONE);
                holder.textViewTitle.setVisibility(View.VISIBLE);
            } else {
                holder.card.setVisibility(View.VISIBLE);
                holder.textViewTitle.setVisibility(View.GONE);
            }

            // Even positions (0, 2, 4, …) get the light background. Odd positions are cleared, as a
            // recycled row may still carry it.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(Color.parseColor("#fdfdfd"));
            } else {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            TextView textViewCarName;
            TextView textViewTitle;
            Button btnPrice;
            Button btnAdvs;
            TextView textViewYear;
            TextView textViewPriceBazar;
            TextView textViewPriceFactory;
            CardView card;
            /**
             * Loaded from assets once for each holder created, not once per adapter.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
            public ViewHolder(View v) {
                super(v);

                TextView textViewYear_ = (TextView) v.findViewById(R.id.textView305);
                textViewYear_.setTypeface(font1);
                TextView textViewPriceBazar_ = (TextView) v.findViewById(R.id.textView306);
                textViewPriceBazar_.setTypeface(font1);
                TextView textViewPriceFactory_ = (TextView) v.findViewById(R.id.textView307);
                textViewPriceFactory_.setTypeface(font1);
                textViewCarName = (TextView) v.findViewById(R.id.textView304);
                textViewCarName.setTypeface(font1);
                textViewTitle = (TextView) v.findViewById(R.id.textView311);
                textViewTitle.setTypeface(font1);
                textViewYear = (TextView) v.findViewById(R.id.textView308);
                textViewYear.setTypeface(font1);
                textViewPriceBazar = (TextView) v.findViewById(R.id.textView309);
                textViewPriceBazar.setTypeface(font1);
                textViewPriceFactory = (TextView) v.findViewById(R.id.textView310);
                textViewPriceFactory.setTypeface(font1);
                btnPrice = (Button) v.findViewById(R.id.button26);
                btnPrice.setTypeface(font1);
                btnAdvs = (Button) v.findViewById(R.id.button25);
                btnAdvs.setTypeface(font1);
                card = (CardView) v.findViewById(R.id.card);

                // Each column gets a third of the screen width
                DisplayMetrics metrics = new DisplayMetrics();
                // getWindowManager belongs to the enclosing activity, reached from the inner
                // classes.
                getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int height = metrics.heightPixels;
                int width = metrics.widthPixels;

                ViewGroup.LayoutParams params = textViewPriceBazar.getLayoutParams();
                // params is the view's own LayoutParams object, changed in place. Example: a
                // 1080-pixel-wide screen gives 360 pixels per label; integer division drops any
                // remainder.
                params.width = width / 3;

                textViewYear.getLayoutParams().width = width / 3;
                textViewPriceFactory.getLayoutParams().width = width / 3;
                textViewYear_.getLayoutParams().width = width / 3;
                textViewPriceBazar_.getLayoutParams().width = width / 3;
                textViewPriceFactory_.getLayoutParams().width = width / 3;
            }
        }
    }
}

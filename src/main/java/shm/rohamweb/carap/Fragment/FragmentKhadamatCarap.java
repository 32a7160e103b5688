/*
 * Shows a one-column list of three service offers, each with a title, a description and a button,
 * and opens a FragmentKharid for the offer chosen. onCreateView inflates the layout, lets
 * installing() set the asset font and find the RecyclerView, wires the back and click-blocking
 * handlers in onClick(), fills the two parallel string lists and then attaches MyAdapter.
 * MyAdapter reads both lists by row position, and a button press adds FragmentKharid into this
 * fragment's container with a row-dependent argument, on the back stack. MyAdapterList is a second
 * adapter built on a car price row layout.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import shm.rohamweb.carap.R;

public class FragmentKhadamatCarap extends Fragment {

    View rootView;
    Typeface font1;
    Dialog dialog = null;

    Button btnLogin;
    ConstraintLayout constLayout;
    TextView textViewConstLayout;
    ImageView imageViewConstLayout;
    /**
     * Row titles; arrDesc holds the description for the same index, so the two lists must grow
     * together.
     */
    ArrayList<String> arrName = new ArrayList<>();
    ArrayList<String> arrDesc = new ArrayList<>();
    ProgressDialog progressDialog = null;

    String strPrice = "";

    Context mContext;

    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    StaggeredGridLayoutManager mGridLayoutManager;

    /**
     * Overwritten by every button press in MyAdapter; they only hold the most recent manager,
     * transaction and added fragment.
     */
    FragmentManager fm;
    FragmentTransaction ft;
    Fragment fragmentKharid;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is needed before installing() and onClick(), because both look up their
        // views through it.
        rootView = inflater.inflate(R.layout.fragment_khadamat_carap, container, false);
        mContext = getActivity();

        // Must run before the RecyclerView setup below, since installing() is what assigns
        // mRecyclerView.
        installing();
        onClick();

        // The order here sets each row's position, and position decides the argument MyAdapter
        // sends, so reordering these changes which offer opens which screen.
        arrName.add("می خواهم کاراپ خودرو من را بفروشد؟" );
        arrName.add("می خواهم با کمک کاراپ خودرو بخرم؟ " );
        arrName.add("ثبت درخواست کارشناسی رنگ " );

        // Added in the same order as arrName, because onBindViewHolder reads arrDesc with the
        // index it uses for arrName.
        arrDesc.add("چنانچه قصد فروش خودرو خود را دارید تیم تخصصی کاراپ با بهترین قیمت و در کمترین زمان این کار را برای شما انجام می دهد" );
        arrDesc.add("چنانچه قصد خرید خودرو دارید تیم تخصصی کارشناسی و قیمت خودرو کاراپ بهترین خودرو را با شرایط شما برایتان خریداری میکند" );
        arrDesc.add("در حال حاضر در شهرهای تهران و مشهد کاراپ کارشناسی تخصصی رنگ و قطعات تعویضی و... و فنی خودرو را بصورت حضوری و در محل انجام می دهد" );



        // A span count of 1 in the vertical direction gives a plain single-column list.
        mGridLayoutManager = new StaggeredGridLayoutManager(1 , StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mGridLayoutManager);
        // arrName is the data set, so the row count is the number of titles; arrDesc must hold at
        // least as many entries or binding fails with an index error.
        mAdapter = new MyAdapter(getActivity().getApplication(), arrName);
        mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }


    /**
     * Loads the shared typeface from assets, applies it to the two header texts and finds the
     * RecyclerView that onCreateView configures next.
     */
    void installing () {
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;

        TextView tvHead1 = rootView.findViewById(R.id.textView321);
        tvHead1.setTypeface(font1);
        TextView tvHead2 = rootView.findViewById(R.id.textView329);
        tvHead2.setTypeface(font1);


        mRecyclerView = rootView.findViewById(R.id.rcycle);

    }

    /**
     * Sets the click handlers on views that are already in rootView, so it must follow the inflate
     * in onCreateView.
     */
    void onClick () {

        RelativeLayout rl = rootView.findViewById(R.id.rv_search);
        rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to the activity, which pops the topmost back stack entry, such as a
                // FragmentKharid added by a row button, or otherwise does its own back handling.
                getActivity().onBackPressed();

            }
        });

        // Swallows clicks so they don't reach views underneath
        ConstraintLayout constExpand = rootView.findViewById(R.id.constainer_khadamat_carap);
        constExpand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }
    
    /**
     * Binds one row per entry of its data set, taking titles and descriptions from the outer
     * fragment's lists by position.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {

            /**
             * Loaded from assets each time a holder is made; it uses the outer fragment's
             * activity, so holders can only be built while the fragment is attached.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
            TextView textViewTitle, textViewDes;
            Button btnChoose;
            public ViewHolder(View view) {
                super(view);
                textViewTitle = (TextView) view.findViewById(R.id.textView330);
                textViewTitle.setTypeface(font1, Typeface.BOLD);

                textViewDes = (TextView) view.findViewById(R.id.textView331);
                textViewDes.setTypeface(font1, Typeface.BOLD);

                btnChoose = view.findViewById(R.id.button28);
                btnChoose.setTypeface(font1);


                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;



            }

        }

        /**
         * The context is used only to get a LayoutInflater in onCreateViewHolder; onCreateView
         * passes the application context.
         */
        public MyAdapter(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because the RecyclerView itself adds the row view
            // to the parent.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.item_support_call, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Both texts come straight from the outer fragment's fields, not from mDataSet, though
            // onCreateView passes arrName as mDataSet so the titles match.
            holder.textViewTitle.setText(arrName.get(position));
            holder.textViewDes.setText(arrDesc.get(position));

            // Position is copied into a final local so the anonymous listener can use it; a
            // rebound holder gets a new listener with its new position.
            final int temp = position;
            
            holder.btnChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each branch sends the same "key" value and only type_moshavere differs: it
                    // is 3 minus the row, so row 0 sends "3", row 1 sends "2" and row 2 sends "1".
                    if (temp == 0)  {
                        fragmentKharid = new FragmentKharid();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();

                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere", "3");
                            fragmentKharid.setArguments(bundle);

                            // add, not replace, puts the new fragment into
                            // constainer_khadamat_carap above this list, whose view remains below
                            // it; the empty click handler on that container keeps taps from
                            // reaching it.
                            ft.add(R.id.constainer_khadamat_carap , fragmentKharid);
                            // Pushing the transaction lets a back press remove the added fragment
                            // and show the list again.
                            ft.addToBackStack("kharid");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {
                        }
                    }
                    else if (temp == 1)  {
                        fragmentKharid = new FragmentKharid();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();

                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere", "2");
                            fragmentKharid.setArguments(bundle);

                            ft.add(R.id.constainer_khadamat_carap , fragmentKharid);
                            ft.addToBackStack("kharid");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {
                        }                    }
                    else if (temp == 2)  {
                        fragmentKharid = new FragmentKharid();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();

                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere", "1");
                            fragmentKharid.setArguments(bundle);

                            ft.add(R.id.constainer_khadamat_carap , fragmentKharid);
                            ft.addToBackStack("kharid");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {
                        }                    }
                }
            });


        }

        /**
         * Counts mDataSet, the same list as arrName, so it matches the three titles added in
         * onCreateView.
         */
        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }



    /**
     * Row adapter over car_out_in; each holder sets fonts, sets two fixed images and makes the li
     * layout visible, and binding sets nothing per position.
     */
    public class MyAdapterList extends RecyclerView.Adapter<MyAdapterList.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        /**
         * Finds seven text views on the row and gives each the asset typeface in bold.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {

            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
            TextView textViewHeader, textViewCarName, textViewCarYear, textViewFactor, textViewBezar, textViewPriceFactor, textViewPriceBezar;
            ImageView imageViewPrice, imageViewAdvs;
            LinearLayout li;
            public ViewHolder(View view) {
                super(view);
                textViewHeader = (TextView) view.findViewById(R.id.textView320);
                textViewHeader.setTypeface(font1, Typeface.BOLD);
                textViewCarName = (TextView) view.findViewById(R.id.textView326);
                textViewCarName.setTypeface(font1, Typeface.BOLD);
                textViewCarYear = (TextView) view.findViewById(R.id.textView322);
                textViewCarYear.setTypeface(font1, Typeface.BOLD);
                textViewFactor = (TextView) view.findViewById(R.id.textView324);
                textViewFactor.setTypeface(font1, Typeface.BOLD);
                textViewBezar = (TextView) view.findViewById(R.id.textView325);
                textViewBezar.setTypeface(font1, Typeface.BOLD);
                textViewPriceFactor = (TextView) view.findViewById(R.id.textView327);
                textViewPriceFactor.setTypeface(font1, Typeface.BOLD);
                textViewPriceBezar = (TextView) view.findViewById(R.id.textView328);
                textViewPriceBezar.setTypeface(font1, Typeface.BOLD);

                imageViewPrice = (ImageView) view.findViewById(R.id.imageView110);
                // These images are set once when the holder is built, so every row created by this
                // adapter shows the same two drawables.
                imageViewPrice.setImageResource(R.drawable.image_price);
                imageViewAdvs = (ImageView) view.findViewById(R.id.imageView111);
                imageViewAdvs.setImageResource(R.drawable.image_advs);

                li = (LinearLayout) view.findViewById(R.id.li);
                // Visibility is forced here, not in binding, so it applies to each holder when it
                // is created.
                li.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

            }

        }

        /**
         * Like MyAdapter, it keeps the given list only for getItemCount; the strings themselves
         * are never read.
         */
        public MyAdapterList(Context context, ArrayList<String> dataSet) {
            mDataSet = dataSet;
            mContext = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses the context passed to the constructor for inflation, as MyAdapter does.
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.car_out_in, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {


        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }
    }

    /**
     * Only calls the framework method; no state is reloaded when the fragment returns to the
     * foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

}

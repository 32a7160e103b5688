/*
 * Builds a support screen that lists help topics and opens each topic's web page in an external
 * app. `onCreateView` inflates the layout and then calls `installing` and `onClick` to style
 * texts, wire handlers and find the list. After that it fills the parallel lists `arrName` and
 * `arrLink` and attaches a single-column adapter that reads both. A tap on the message text stacks
 * another fragment into an overlay container. A row button fires an `ACTION_VIEW` intent for the
 * link at that row's position.
 */
package shm.rohamweb.carap.Fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

import shm.rohamweb.carap.R;

/**
 * Fields are shared by the helper methods and the inner adapter. `rootView` and `mRecyclerView`
 * must be assigned before the adapter is set.
 */
public class FragmentSupport extends Fragment {

    View rootView;
    Button  btnLogin;

    Typeface font1;

    Dialog dialog = null;

    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutManager;
    StaggeredGridLayoutManager mGridLayoutManager;


    ArrayList<String> arrName = new ArrayList<>();
    ArrayList<String> arrLink = new ArrayList<>();

    RecyclerView mRecyclerView;

    Context mContext;
    ProgressDialog progressDialog = null;

    FragmentManager fm;
    FragmentTransaction ft;

    String strPrice = "";

    Fragment fragmentPayam;


    ConstraintLayout constLayout;
    ImageView imageViewConstLayout;
    TextView textViewConstLayout;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with `attachToRoot` false, so the framework attaches it. `installing` and
        // `onClick` both look views up in `rootView`, so this must come first.
        rootView = inflater.inflate(R.layout.fragment_support, container, false);

        mContext = getActivity();

        // `installing` assigns `mRecyclerView`; calling `setLayoutManager` before it would throw a
        // `NullPointerException`.
        installing();
        onClick();

        // Seven titles; their order fixes which link each row opens, so an added title needs a
        // link added at the same index.
        arrName.add("قوانین و مقررات ثبت آگهی");
        arrName.add("قوانین ومقرارات استفاده از فرم قیمت گداری خودرو");
        arrName.add("خرید ایمن از طریق کاراپ");
        arrName.add("در کاراپ چگونه خرید کنیم؟");
        arrName.add("درج آگهی در سایت کاراپ");
        arrName.add("سوالات متداول");
        arrName.add("کلاهبرداری اینترنتی");

        // links opened for each entry of arrName, in the same order
        arrLink.add("https://autoads.example/Car/LinkRulesAdver");
        arrLink.add("https://autoads.example/Car/LinkRulesUnderg");
        arrLink.add("https://autoads.example/Car/LinkBuySafe");
        arrLink.add("https://autoads.example/Car/LinkHowBuy");
        arrLink.add("https://autoads.example/Car/LinkInsertAdver");
        arrLink.add("https://autoads.example/Car/LinkFrequentlyAskedQuestions");
        arrLink.add("https://autoads.example/Car/LinkScam");


            // One span, vertical, gives a plain single-column list.
            mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(mGridLayoutManager);

            // The adapter keeps a reference to arrName and counts rows from it. Clicks index
            // arrLink by the same position, so arrLink needs at least as many entries as arrName.
            mAdapter = new MyAdapter(getActivity().getApplication(), arrName);
            mRecyclerView.setAdapter(mAdapter);

        return rootView;
    }

    void installing() {

        // `createFromAsset` throws a `RuntimeException` if the font file is absent from assets.
        font1 = Typeface.createFromAsset(getActivity().getAssets(),  "fonts/b_yekan.ttf");

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;



        TextView textViewSupport = rootView.findViewById(R.id.textView321);
        textViewSupport.setTypeface(font1);

        TextView textViewSupportPayam = rootView.findViewById(R.id.textView329);
        textViewSupportPayam.setTypeface(font1);

        TextView textViewpayam = rootView.findViewById(R.id.textView42);


        textViewpayam.setTypeface(font1);


        textViewpayam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A new instance is built on every tap and given a `"status"` argument through its
                // bundle.
                fragmentPayam = new FragmentPayam();
                try {

                    fm = getFragmentManager();
                    ft = fm.beginTransaction();

                    Bundle bundle = new Bundle();

                    bundle.putString("status", "irani");

                    fragmentPayam.setArguments(bundle);

                    // `add` rather than `replace`, so the support screen stays beneath.
                    // `addToBackStack` lets Back remove the overlay.
                    ft.add(R.id.constainer_support_call, fragmentPayam);
                    ft.addToBackStack("payam");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });

        mRecyclerView = rootView.findViewById(R.id.rcycle);

    }

    void onClick() {


        RelativeLayout relativeLayoutBackSearch = rootView.findViewById(R.id.rv_search);


        relativeLayoutBackSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  // Goes through the activity's Back handling, which pops a stacked `"payam"`
                  // entry before leaving this screen.
                  getActivity().onBackPressed();
            }
        });

        ConstraintLayout constrainerSupportLayout = rootView.findViewById(R.id.constainer_support_call);

        // swallow clicks so they don't reach the views underneath
        constrainerSupportLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

    }


    /**
     * Binds one title per topic; the button of each row opens the link at the same index in
     * arrLink.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        private ArrayList<String> mDataSet;
        private Random mRandom = new Random();

        private Context mContext;

        /**
         * The fragment passes the application context, which is used here only to inflate rows.
         */
        public MyAdapter(Context context, ArrayList<String> data) {

            mDataSet = data;
            mContext = context;

        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View screen = LayoutInflater.from(mContext).inflate(R.layout.item_support, parent, false);


            ViewHolder holder = new ViewHolder(screen);

            return holder;
        }


        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {

            
            // Reads the outer `arrName` rather than `mDataSet`. Both name the same list, because
            // `onCreateView` passes `arrName` in.
            holder.textViewTitle.setText(arrName.get(position));


            // A listener is set on every bind and captures that bind's position. A recycled holder
            // rebound to position 2 therefore opens the third link, not its old one.
            holder.btnChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(arrLink.get(position)));
                    // `startActivity` throws `ActivityNotFoundException` when no installed app
                    // handles the URI.
                    startActivity(intent);
            }});




        }

        @Override
        public int getItemCount() {
            // With the seven titles added in `onCreateView`, this yields seven rows.
            return mDataSet.size();
        }


        public class ViewHolder extends RecyclerView.ViewHolder {

            TextView textViewTitle;

            Button btnChoose;

            Typeface font1;

            /**
             * Uses the outer fragment's `getActivity()`, so holders are expected to be built only
             * while the fragment is attached.
             */
            public ViewHolder(final View itemView) {
                super(itemView);

                // The font is loaded again for each holder rather than reusing the fragment's
                // `font1`.
                font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

                textViewTitle = itemView.findViewById(R.id.textView369);
                // The title uses the bold style of the asset font, while the button keeps the
                // regular style.
                textViewTitle.setTypeface(font1, Typeface.BOLD);


                btnChoose = itemView.findViewById(R.id.button38);
                btnChoose.setTypeface(font1);


                    DisplayMetrics displayMetrics = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                    int height = displayMetrics.heightPixels;
                    int width = displayMetrics.widthPixels;

            }
        }
    }

    /**
     * Adds nothing to the superclass behaviour; the list and handlers are set up only in
     * `onCreateView`.
     */
    @Override
    public void onResume() {
        super.onResume();

    }

}

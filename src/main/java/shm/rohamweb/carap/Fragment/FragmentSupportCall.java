/*
 * Shows a single-column list of four support options, each with a title and a description taken
 * from two parallel string lists, and opens a follow-up screen when an option's button is pressed.
 * onCreateView inflates the layout, then installing looks up views and the font, and onClick wires
 * the back and container handlers. Only after that is the recycler given its layout manager and a
 * MyAdapter over the titles. MyAdapter binds row i to arrName and arrDesc at the same index. On a
 * button press it adds an option or form fragment, with a numeric type argument, into this
 * fragment's own container and records it on the back stack. MyAdapterList is a second adapter
 * over a different row layout whose holders set fonts, images and visibility when created.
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
import android.util.Log;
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

public class FragmentSupportCall extends Fragment {


    View rootView;
    Dialog dialog = null;
    /**
     * Hold the most recently created child fragment; each button press overwrites the matching
     * field with a new instance.
     */
    Fragment fragmentSupportCallOption, fragmentSupportCallForm, fragmentSupportCallPrice;
    Typeface font1;
    /**
     * Reassigned on every button press, and a new transaction is begun each time because a
     * committed FragmentTransaction cannot be committed again.
     */
    FragmentManager fm;
    FragmentTransaction ft;
    Button btnLogin;
    TextView textViewConstLayout;
    ConstraintLayout constLayout;
    ImageView imageViewConstLayout;
    RecyclerView mRecyclerView;
    RecyclerView.Adapter mAdapter;
    /**
     * Parallel lists: entry i of arrName is the title and entry i of arrDesc the description of
     * row i, so both must keep the same length and order. Because they are fields initialised once
     * per instance, each run of onCreateView on the same instance appends another four entries to
     * each.
     */
    ArrayList<String> arrName = new ArrayList<>();
    ArrayList<String> arrDesc = new ArrayList<>();
    Context mContext;
    RecyclerView.LayoutManager mLayoutManager;
    StaggeredGridLayoutManager mGridLayoutManager;
    ProgressDialog progressDialog = null;
    String strPrice = "";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false because the framework attaches the returned view
        // itself; rootView must be set before installing and onClick, which look up views through
        // it.
        rootView = inflater.inflate(R.layout.fragment_support_call, container, false);
        mContext = getActivity();
        // installing assigns mRecyclerView, so it has to run before the recycler is configured
        // below.
        installing();
        onClick();

        // Four titles, added in the order the click handler in MyAdapter relies on: positions 0
        // and 1 lead to the option screen, 2 and 3 to the form screen.
        arrName.add("\u0645\u0634\u0627\u0648\u0631\u0647 \u062a\u0644\u0641\u0646\u06cc \u0622\u067e\u0634\u0646 \u062e\u0648\u062f\u0631\u0648");
        arrName.add("\u0645\u0634\u0627\u0648\u0631\u0647 \u062a\u0644\u0641\u0646\u06cc \u0642\u06cc\u0645\u062a \u062e\u0648\u062f\u0631\u0648");
        arrName.add("\u0642\u06cc\u0645\u062a \u06af\u0630\u0627\u0631\u06cc \u062e\u0648\u062f\u0631\u0648 \u0628\u0647 \u0647\u0645\u0631\u0627\u0647 \u0641\u0631\u0645 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u06cc");
        arrName.add("\u0628\u0627 \u067e\u0648\u0644\u0645 \u0686\u06cc \u0628\u062e\u0631\u0645\u061f");

        // Four descriptions, one per title above and in the same order.
        arrDesc.add("\u062f\u0631 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633 \u06a9\u0627\u0631\u0627\u067e \u0628\u0627 \u0634\u0645\u0627 \u062a\u0645\u0627\u0633 \u06af\u0631\u0641\u062a\u0647 \u0648 \u062f\u0631 \u0632\u0645\u06cc\u0646\u0647 \u0622\u067e\u0634\u0646\u0647\u0627 \u0648 \u0642\u06cc\u0645\u062a \u062e\u0648\u062f\u0631\u0648 \u0628\u0647 \u0634\u0645\u0627 \u0645\u0634\u0627\u0648\u0631\u0647 \u062e\u0648\u0627\u0647\u0646\u062f \u062f\u0627\u062f");
        arrDesc.add("\u062f\u0631 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633 \u06a9\u0627\u0631\u0627\u067e \u0628\u0627 \u0634\u0645\u0627 \u062a\u0645\u0627\u0633 \u06af\u0631\u0641\u062a\u0647 \u0648 \u062f\u0631  \u0642\u06cc\u0645\u062a \u06af\u0630\u0627\u0631\u06cc \u062e\u0648\u062f\u0631\u0648 \u0645\u0648\u0631\u062f \u0646\u0638\u0631 \u0628\u0647 \u0634\u0645\u0627 \u0645\u0634\u0627\u0648\u0631\u0647 \u062e\u0648\u0627\u0647\u0646\u062f \u062f\u0627\u062f");
        arrDesc.add("\u062f\u0631 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u067e\u0633 \u0627\u0632 \u062b\u0628\u062a \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u0634\u0645\u0627\u060c \u0641\u0631\u0645 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u06cc \u0642\u06cc\u0645\u062a \u0628\u0631\u0627\u06cc\u062a\u0627\u0646 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u0634\u0648\u062f \u0648 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u0627\u0646 \u0642\u06cc\u0645\u062a \u062f\u0642\u06cc\u0642\u062a\u0631\u06cc\u0646 \u0642\u06cc\u0645\u062a \u0631\u0627 \u0628\u0631\u0627\u06cc\u062a\u0627\u0646 \u0628\u0627 \u0627\u0631\u0633\u0627\u0644 \u0641\u0631\u0645 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633\u06cc \u0642\u06cc\u0645\u062a \u067e\u06cc\u0627\u0645\u06a9 \u0645\u06cc\u06a9\u0646\u0646\u062f ");
        arrDesc.add("\u062f\u0631 \u0627\u06cc\u0646 \u0631\u0648\u0634 \u06a9\u0627\u0631\u0634\u0646\u0627\u0633 \u06a9\u0627\u0631\u0627\u067e \u0628\u0627 \u062a\u0648\u062c\u0647 \u0628\u0647 \u0645\u06cc\u0632\u0627\u0646 \u067e\u0648\u0644 \u0648 \u0647\u0632\u06cc\u0646\u0647 \u0627\u06cc \u06a9\u0647 \u0645\u06cc \u062e\u0648\u0627\u0647\u06cc\u062f \u0627\u0646\u062c\u0627\u0645 \u062f\u0647\u06cc\u062f \u0628\u0647\u062a\u0631\u06cc\u0646 \u06af\u0632\u06cc\u0646\u0647 \u0647\u0627 \u0631\u0627 \u0628\u0647 \u0634\u0645\u0627 \u0645\u0634\u0627\u0648\u0631\u0647 \u0645\u06cc \u062f\u0647\u062f");


        // One span with vertical orientation gives a plain single-column scrolling list.
        mGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView.setLayoutManager(mGridLayoutManager);

        // The item count comes from arrName (four rows), while binding reads both arrName and
        // arrDesc from the enclosing fragment by position.
        mAdapter = new MyAdapter(getActivity().getApplication(), arrName);

        mRecyclerView.setAdapter(mAdapter);
        return rootView;
    }

    void installing() {
        // Loaded from the app's assets and applied to the two header text views looked up next.
        font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        int width = displayMetrics.widthPixels;
        ((TextView) rootView.findViewById(R.id.textView321)).setTypeface(font1);
        ((TextView) rootView.findViewById(R.id.textView329)).setTypeface(font1);

        // Cached here for onCreateView, which sets its layout manager and adapter after this
        // returns.
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rcycle);
    }

    void onClick() {

        ((RelativeLayout) rootView.findViewById(R.id.rv_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Hands the tap to the activity's back handling, as if the system back key had
                // been pressed.
                getActivity().onBackPressed();
            }
        });
        // Swallow clicks so they don't reach the views underneath this fragment
        ((ConstraintLayout) rootView.findViewById(R.id.constainer_support_call)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Adapter for rows of the car_out_in layout; its count is the size of the given list, its
     * holders set fonts, fixed images and li's visibility when constructed, and binding leaves
     * each row as it was created.
     */
    public class MyAdapterList extends RecyclerView.Adapter<MyAdapterList.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout li;
            TextView textViewHeader, textViewCarName, textViewCarYear, textViewFactor, textViewBezar, textViewPriceFactor, textViewPriceBezar;
            ImageView imageViewPrice, imageViewAdvs;
            /**
             * Each holder loads the typeface from assets anew when it is constructed; the same
             * holds for MyAdapter's holders.
             */
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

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
                imageViewPrice.setImageResource(R.drawable.image_price);

                imageViewAdvs = (ImageView) view.findViewById(R.id.imageView111);
                imageViewAdvs.setImageResource(R.drawable.image_advs);

                li = (LinearLayout) view.findViewById(R.id.li);
                // li is made visible on every new holder, whatever the layout file sets.
                li.setVisibility(View.VISIBLE);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
            }

        }

        public MyAdapterList(Context mContext, ArrayList<String> mDataSet) {
            this.mDataSet = mDataSet;
            this.mContext = mContext;
        }

        @Override
        public MyAdapterList.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflates with the context given to the constructor, passing the parent with
            // attachToRoot false so the row's layout params come from the recycler.
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.car_out_in, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            return mDataSet.size();
        }

        @Override
        public void onBindViewHolder(MyAdapterList.ViewHolder viewHolder, int i) {
        }
    }

    /**
     * Adapter behind the support-option list; the list it is given serves only for counting, while
     * each row's text is read from the outer arrName and arrDesc.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private ArrayList<String> mDataSet;
        private Context mContext;
        private Random mRandom = new Random();

        public class ViewHolder extends RecyclerView.ViewHolder {
            Button btnChoose;
            TextView textViewTitle, textViewDes;
            Typeface font1 = Typeface.createFromAsset(getActivity().getAssets(), "fonts/b_yekan.ttf");

            public ViewHolder(View view) {
                super(view);

                // Title and description use the bold style of the shared font; the button below
                // uses its normal style.
                textViewTitle = (TextView) view.findViewById(R.id.textView330);
                textViewTitle.setTypeface(font1, Typeface.BOLD);

                textViewDes = (TextView) view.findViewById(R.id.textView331);
                textViewDes.setTypeface(font1, Typeface.BOLD);

                btnChoose = (Button) view.findViewById(R.id.button28);
                btnChoose.setTypeface(font1);

                DisplayMetrics displayMetrics = new DisplayMetrics();
                getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;

            }

        }

        /**
         * Called from onCreateView with the application context and arrName.
         */
        public MyAdapter(Context mContext, ArrayList<String> mDataSet) {
            this.mDataSet = mDataSet;
            this.mContext = mContext;
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(mContext);
            View view = inflater.inflate(R.layout.item_support_call, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public int getItemCount() {
            // With arrName holding four entries this is 4, so positions 0 to 3 are the only ones
            // bound.
            return mDataSet.size();
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            viewHolder.textViewTitle.setText(arrName.get(i));
            // arrDesc.get(i) throws if arrDesc is shorter than arrName, since the count comes from
            // arrName alone.
            viewHolder.textViewDes.setText(arrDesc.get(i));

            viewHolder.btnChoose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each branch maps the row position to a type_moshavere value of position plus
                    // two: 0 gives "2", 1 gives "3", 2 gives "4", 3 gives "5"; any other position
                    // does nothing.
                    if (i == 0) {
                        fragmentSupportCallOption = new FragmentSupportCallOption();
                        try {
                            // Uses the manager that holds this fragment; the child is added into
                            // constainer_support_call, this fragment's own root layout, so it is
                            // drawn over the list instead of replacing this fragment.
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            // Every branch passes "in" under "key" alongside its type value.
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere","2");
                            fragmentSupportCallOption.setArguments(bundle);
                            ft.add(R.id.constainer_support_call, fragmentSupportCallOption);
                            // Recorded on the back stack so a back press removes the child and
                            // shows this list again.
                            ft.addToBackStack("supportCallOPtion");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {

                        }

                    } else if (i == 1) {
                        // Same transaction as position 0, differing only in the type value "3".
                        fragmentSupportCallOption = new FragmentSupportCallOption();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere","3");
                            fragmentSupportCallOption.setArguments(bundle);
                            ft.add(R.id.constainer_support_call, fragmentSupportCallOption);
                            ft.addToBackStack("supportCallOPtion");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {

                        }

                    } else if (i == 2) {
                        // Positions 2 and 3 open the form screen rather than the option screen,
                        // under the back-stack name supportCallForm.
                        fragmentSupportCallForm = new FragmentSupportCallForm();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere","4");
                            fragmentSupportCallForm.setArguments(bundle);
                            ft.add(R.id.constainer_support_call, fragmentSupportCallForm);
                            ft.addToBackStack("supportCallForm");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {
                            // Any exception from building or committing the transaction ends up
                            // here and is logged, and the screen stays as it was.
                            Log.wtf("122", "12");
                        }

                    } else if (i == 3) {
                        // Same as position 2 apart from the type value "5".
                        fragmentSupportCallForm = new FragmentSupportCallForm();
                        try {
                            fm = getFragmentManager();
                            ft = fm.beginTransaction();
                            Bundle bundle = new Bundle();
                            bundle.putString("key", "in");
                            bundle.putString("type_moshavere","5");
                            fragmentSupportCallForm.setArguments(bundle);
                            ft.add(R.id.constainer_support_call, fragmentSupportCallForm);
                            ft.addToBackStack("supportCallForm");
                            ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                            ft.commit();
                        } catch (Exception e) {
                            Log.wtf("122", "12");
                        }


                    }


                }
            });

        }
    }


}

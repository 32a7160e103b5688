/*
 * Builds the app's home screen as an activity. onCreate sets the layout, installing() binds the
 * tiles and sizes them from the screen's pixel dimensions, and onClick() gives each tile, toolbar
 * icon and share text its action. Most tiles add a fragment to the const_advs_price container on
 * the back stack and pass it a small argument bundle; the rest start activities or external apps
 * through intents. Login state comes from the "exit" flag in the "Register" shared preferences and
 * chooses between the login and account screens. The one-time-password dialog sends the code with
 * OkHttp on a worker thread, then returns to the UI thread to read the JSON reply, store the code
 * and open the next activity.
 */
package shm.rohamweb.carap;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import shm.rohamweb.carap.Example.ExampleForm;
import shm.rohamweb.carap.Fragment.FragmentFavorite;
import shm.rohamweb.carap.Fragment.FragmentKhadamatCarap;
import shm.rohamweb.carap.Fragment.FragmentLogin;
import shm.rohamweb.carap.Fragment.FragmentMainBuy;
import shm.rohamweb.carap.Fragment.FragmentMainPrice;
import shm.rohamweb.carap.Fragment.FragmentMyMonySale;
import shm.rohamweb.carap.Fragment.FragmentProceCarOutCountry;
import shm.rohamweb.carap.Fragment.FragmentResultPricing;
import shm.rohamweb.carap.Fragment.FragmentSupport;
import shm.rohamweb.carap.Fragment.FragmentSupportCall;
import shm.rohamweb.carap.Fragment.FragmentSupportCallForm;

/**
 * The click handlers all share this activity's fields, so each later click overwrites the
 * fragment, transaction and dialog references that earlier clicks left behind.
 */
public class Main_page_new extends AppCompatActivity {
    /**
     * installing() binds these views, and they stay null until it runs, so onClick() must come
     * after it. installing() sets the width and height of the ten tile views from the screen size;
     * the five toolbar icons keep their layout sizes.
     */
    ImageView imageViewAccount, imageViewShare, imageViewCall, imageViewMenu, imageViewAdd, imageViewResultPricing,
            imageViewMoshaver, imageViewMainPrice, imageViewKhadamatCarap,
            imageViewMainBuy, imageViewTaidieForm, imageViewPriceIrani, imageViewMyMony, imageViewPriceKhareji,
            imageViewSupport;
    /**
     * The share panel starts hidden. textViewHeaderShare toggles it, and textViewShare hides it
     * again after opening the address.
     */
    ConstraintLayout constraintShare;
    TextView textViewHeaderShare, textViewShare;
    /**
     * onWindowFocusChanged reads these flags. A set flag makes it measure that icon's screen
     * position, and it then clears the flag, so each request is served once.
     */
    boolean fImageShare = false, fImageAccount = false, fImagePhone = false, fImageMenu = false;
    /**
     * Screen position taken on the most recent focus change, or (0, 0) when no flag was set at
     * that moment.
     */
    Point p;
    RecyclerView mRecyclerView;
    Adapter mAdapter;
    StaggeredGridLayoutManager mGridLayoutManager;
    /**
     * Screen height and width in pixels, filled by installing() and used for tile sizes and popup
     * positions. The dialog methods read their own local copies under the same names.
     */
    int h, w;
    /**
     * Holds the latest instance for each screen. Every click builds a new fragment and overwrites
     * the field, while the earlier instance stays in the container and on the back stack.
     */
    Fragment fragmentMainPrice, fragmentMainBuy, fragmentSupportCall, fragmentCarOut, fragmentSupportCallForm,
            fragmentSupport, fragmentFav, fragmentLogin, fragmentMyMonySale, fragmentPriceWithForm,
            fragmentKhadamatCarap;
    /**
     * data_fa ends up as the local time stamp formatted in onCreate. user_name holds the "user_id"
     * preference, or an empty string when none is stored.
     */
    String data_fa = "", User_id = "", user_name = "";
    /**
     * The manager and transaction are shared by all handlers. Each handler fetches the manager and
     * begins a fresh transaction before adding, so no transaction is used again after its commit.
     */
    FragmentManager fm;
    FragmentTransaction ft;
    /**
     * Mirrors the "exit" preference and defaults to true. When true, the account entries open the
     * login fragment and the first account item shows the sign-in label. When false, they start
     * the Myaccunt activity.
     */
    boolean exit_acount = true;
    /**
     * di holds the help message dialog. di_new holds whichever password, account, call or menu
     * dialog was shown last, because each show method replaces it and the listeners dismiss
     * whatever it holds when they are clicked.
     */
    Dialog di, di_new = null;
    /**
     * Shown when a one-time password is submitted. The request's callback dismisses it on both the
     * failure and the response path.
     */
    ProgressDialog progressDialog = null;
    /**
     * installing() loads this font once, and it is applied to every text view and button built
     * here. installing() must therefore run before any popup, dialog or adapter row is created.
     */
    Typeface font1;

    /**
     * Static preferences handle that several methods reassign. After a password check it points at
     * "passForm", so every read of the "Register" values fetches that file again first.
     */
    protected static SharedPreferences sp;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before installing() looks up views by id, and installing() must
        // finish before onClick() attaches listeners to them. Otherwise findViewById returns null.
        setContentView(R.layout.main_page_new);
        installing();
        onClick();
        // Today's Gregorian year, month and day come from three separate formatters and are parsed
        // to ints; for example, month "07" becomes 7. They are passed to Roozh.GregorianToPersian,
        // and roozh's string form, with dashes turned into slashes, goes into data_fa first.
        SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");
        SimpleDateFormat sdfMonth = new SimpleDateFormat("MM");
        SimpleDateFormat sdfDay = new SimpleDateFormat("dd");
        String strYear = sdfYear.format(new Date());
        String strMonth = sdfMonth.format(new Date());
        String strDay = sdfDay.format(new Date());
        int yearE = Integer.parseInt(strYear);
        int monthE = Integer.parseInt(strMonth);
        int dayE = Integer.parseInt(strDay);
        Roozh roozh = new Roozh();
        roozh.GregorianToPersian(yearE, monthE, dayE);
        data_fa = roozh + "";
        data_fa = data_fa.replace("-", "/");
        // data_fa is then overwritten with a fourteen-digit yyyyMMddHHmmss local time stamp (four
        // digits of year, then two each for month, day, hour, minute and second). That is the
        // value it keeps after onCreate. currentTimestamp is built from the same moment.
        Date date = new Date();
        Timestamp currentTimestamp = new Timestamp(date.getTime());
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        data_fa = dateFormat.format(new Date());
        Log.wtf("daaaa", data_fa);

    }

    /**
     * Binds the tile views, reads the stored login state and sizes every tile from the display's
     * pixel dimensions, so the grid scales with the screen. It also binds the toolbar icons, hides
     * the share panel and applies the font to the share texts.
     */
    void installing() {
        font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // getMetrics reports the display size in pixels. h and w feed every tile size below and
        // the popup offsets used later.
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        h = displaymetrics.heightPixels;
        w = displaymetrics.widthPixels;
        imageViewMoshaver = (ImageView) findViewById(R.id.imageView94);
        imageViewMainPrice = (ImageView) findViewById(R.id.imageView95);
        imageViewKhadamatCarap = (ImageView) findViewById(R.id.imageView96);
        imageViewMainBuy = (ImageView) findViewById(R.id.imageView97);
        imageViewTaidieForm = (ImageView) findViewById(R.id.imageView98);
        imageViewPriceIrani = (ImageView) findViewById(R.id.imageView99);
        imageViewMyMony = (ImageView) findViewById(R.id.imageView100);
        imageViewPriceKhareji = (ImageView) findViewById(R.id.imageView101);
        imageViewSupport = (ImageView) findViewById(R.id.imageView102);
        imageViewResultPricing = (ImageView) findViewById(R.id.imageView103);


        // "exit" defaults to true and "user_id" to an empty string, so a user with nothing stored
        // is treated as signed out.
        sp = getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
        user_name = sp.getString("user_id", "");
        exit_acount = sp.getBoolean("exit", true);
        // Each row pairs a left tile with a right tile that takes the remaining width. For w =
        // 1080 and h = 1920: B = 360 + 30 = 390, so the first row's tiles are 380 and 680 wide
        // (1060 in total) and h / 6 + 50 = 370 high. w / 3 is integer division, so w = 1081 still
        // gives 360.
        int B = w / 3 + 30;
        imageViewMoshaver.getLayoutParams().height = h / 6 + 50;
        imageViewMoshaver.getLayoutParams().width = w / 3 + 30 - 10;
        imageViewMainPrice.getLayoutParams().height = h / 6 + 50;
        imageViewMainPrice.getLayoutParams().width = w - B - 10;
        // The middle rows split at w / 3 + 110. At w = 1080 the narrow tiles are 463 wide and the
        // wide ones are 1080 - 470 - 7 = 603, a total of 1066. Heights run from h / 6 + 70 to h /
        // 6 + 130, which is 390 to 450 at h = 1920, so the two columns have staggered heights.
        imageViewKhadamatCarap.getLayoutParams().height = h / 6 + 70;
        imageViewKhadamatCarap.getLayoutParams().width = w / 3 + 110 - 7;
        imageViewMainBuy.getLayoutParams().height = h / 6 + 130;
        imageViewMainBuy.getLayoutParams().width = w - (w / 3 + 110) - 7;
        imageViewTaidieForm.getLayoutParams().height = h / 6 + 90;
        imageViewTaidieForm.getLayoutParams().width = w / 3 + 110 - 7;
        imageViewPriceIrani.getLayoutParams().height = h / 6 + 70;
        imageViewPriceIrani.getLayoutParams().width = w - (w / 3 + 110) - 7;
        imageViewPriceKhareji.getLayoutParams().height = h / 6 + 90;
        imageViewPriceKhareji.getLayoutParams().width = w - (w / 3 + 110) - 7;
        imageViewMyMony.getLayoutParams().height = h / 6 + 130;
        imageViewMyMony.getLayoutParams().width = w / 3 + 110 - 7;
        // The last row splits at w / 3 + 165. At w = 1080 that gives widths of 518 and 1080 - 525
        // - 7 = 548, and both tiles are h / 6 + 50 high.
        imageViewSupport.getLayoutParams().height = h / 6 + 50;
        imageViewSupport.getLayoutParams().width = w / 3 + 165 - 7;
        imageViewResultPricing.getLayoutParams().height = h / 6 + 50;
        imageViewResultPricing.getLayoutParams().width = w - (w / 3 + 165) - 7;
        imageViewAccount = (ImageView) findViewById(R.id.imageView104);
        imageViewAdd = (ImageView) findViewById(R.id.imageView109);
        imageViewCall = (ImageView) findViewById(R.id.imageView107);
        imageViewShare = (ImageView) findViewById(R.id.imageView105);
        imageViewMenu = (ImageView) findViewById(R.id.imageView108);
        // The share panel starts hidden. Only a tap on its header text shows it.
        constraintShare = (ConstraintLayout) findViewById(R.id.constainer_share);
        constraintShare.setVisibility(View.GONE);
        textViewHeaderShare = (TextView) findViewById(R.id.textView312);
        textViewHeaderShare.setTypeface(font1);
        textViewShare = (TextView) findViewById(R.id.textView313);
        textViewShare.setTypeface(font1);

    }

    /**
     * Attaches an action to every toolbar icon, tile and share text. The fragment handlers call
     * add rather than replace, so each new screen lies over those already in the container and
     * Back removes them one at a time. Back-stack names repeat: "menu" is used for both price
     * lists, and "supportCall" also for result pricing.
     */
    void onClick() {
        imageViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends plain text containing a fixed install link. createChooser shows the system
                // picker every time instead of reusing a remembered default app.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, "https://autoshop.example/Car/InstallApp");
                startActivity(Intent.createChooser(i, "اشتراک برنامه کاراپ"));

            }
        });
        imageViewAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupAccountDialog();
            }
        });
        imageViewCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupCallDialog();
            }
        });
        imageViewMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupMenuDialog();
            }
        });
        imageViewMainPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both "company_id" and "car_id" are "no", the same bundle the buy tile sends. A
                // commit after the activity has saved its state throws IllegalStateException; the
                // catch logs it and the tap has no visible effect.
                fragmentMainPrice = new FragmentMainPrice();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", "no");
                    bundle.putString("car_id", "no");
                    fragmentMainPrice.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentMainPrice);
                    ft.addToBackStack("mainPrice");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });
        textViewHeaderShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any state other than GONE, including VISIBLE, falls to the else branch and hides
                // the panel.
                if (constraintShare.getVisibility() == View.GONE) {
                    constraintShare.setVisibility(View.VISIBLE);
                } else {
                    constraintShare.setVisibility(View.GONE);
                }
            }
        });
        imageViewTaidieForm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTaidieForm();
            }
        });
        imageViewPriceKhareji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The foreign and domestic price lists use the same fragment class and differ only
                // in the "status" argument: "khareji" here, "irani" from the PriceIrani tile and
                // from the menu items.
                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "khareji");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });
        imageViewAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Main_sale starts as a separate activity, so it goes on the activity stack rather
                // than the fragment back stack, and Back returns here.
                startActivity(new Intent(Main_page_new.this, Main_sale.class));
            }
        });
        imageViewKhadamatCarap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentKhadamatCarap = new FragmentKhadamatCarap();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    // The catch is empty, so a failed transaction here is dropped without any log
                    // entry.
                    bundle.putString("key", "out");
                    fragmentKhadamatCarap.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentKhadamatCarap);
                    ft.addToBackStack("khadamatCarap");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        });
        imageViewPriceIrani.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same fragment as the foreign tile, with "status" set to "irani". Both are
                // stacked under the name "menu".
                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "irani");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });
        imageViewMainBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentMainBuy = new FragmentMainBuy();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", "no");
                    bundle.putString("car_id", "no");
                    fragmentMainBuy.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentMainBuy);
                    ft.addToBackStack("mainBuy");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });
        textViewShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Splash.strAddress is read at tap time, so it must hold a parseable address by
                // then. The panel is hidden after the viewer starts.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Splash.strAddress));
                startActivity(intent);
                constraintShare.setVisibility(View.GONE);
            }
        });
        imageViewMoshaver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Most fragments opened here get "key" = "out". Only the consult button in the
                // password dialog sends "in".
                fragmentSupportCall = new FragmentSupportCall();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentSupportCall.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentSupportCall);
                    ft.addToBackStack("supportCall");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        });
        imageViewResultPricing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The login state is reread on every tap, because a sign-in made through the login
                // fragment changes "exit" after installing() ran. Without this reread, that change
                // would not be seen here.
                sp = getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
                user_name = sp.getString("user_id", "");
                exit_acount = sp.getBoolean("exit", true);
                if (exit_acount) {
                    // A signed-out user gets the login fragment with an empty-key entry and
                    // "ersalfromresult" = "1". A signed-in user goes straight to
                    // FragmentResultPricing, stacked under the name "supportCall".
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        bundle.putString("ersalfromresult", "1");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    fragmentPriceWithForm = new FragmentResultPricing();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "out");
                        fragmentPriceWithForm.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentPriceWithForm);
                        ft.addToBackStack("supportCall");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                    }
                }
            }
        });
        imageViewMyMony.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follows the same pattern as the other tiles: a new instance with "key" = "out",
                // added on top of const_advs_price under "myMonySale". A failure is swallowed
                // without logging.
                fragmentMyMonySale = new FragmentMyMonySale();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentMyMonySale.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentMyMonySale);
                    ft.addToBackStack("myMonySale");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        });
        imageViewSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens FragmentSupport with "key" = "out" under the back-stack name "support".
                // Like the other unlogged catches, a failed commit is silently ignored.
                fragmentSupport = new FragmentSupport();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentSupport.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentSupport);
                    ft.addToBackStack("support");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Runs on every focus gain and every focus loss, and does not look at hasFocus. The flags are
     * checked in the order share, account, phone, menu, and each clears itself. If several are
     * set, the last one's position wins because they all write to the same array; if none are set,
     * p becomes (0, 0).
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] location = new int[2];
        if (fImageShare) {
            imageViewShare.getLocationOnScreen(location);
            fImageShare = false;
        }
        if (fImageAccount) {
            imageViewAccount.getLocationOnScreen(location);
            fImageAccount = false;
        }
        if (fImagePhone) {
            imageViewCall.getLocationOnScreen(location);
            fImagePhone = false;
        }
        if (fImageMenu) {
            imageViewMenu.getLocationOnScreen(location);
            fImageMenu = false;
        }
        // p is rebuilt on each call, so it holds only the position from the most recent focus
        // change.
        p = new Point();
        p.x = location[0];
        p.y = location[1];
    }

    /**
     * Shows the share text in a focusable PopupWindow at x = 50, y = h - 600, which is 1320 on a
     * 1920-pixel-tall screen. Tapping the link text opens Splash.strAddress and closes the popup.
     */
    private void showPopupShare(final Activity context, Point p) {
        // Inflate the popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        // With a null viewGroup, inflate returns the popup layout's own root. With a non-null one,
        // it attaches the layout to that group and returns the group.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_share, viewGroup);
        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setFocusable(true);
        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at a fixed location
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, 50, h - 600);
        TextView textviewTitle = (TextView) layout.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        TextView textView = (TextView) layout.findViewById(R.id.textView2);
        textView.setTypeface(font1);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Splash.strAddress));
                startActivity(intent);
                popup.dismiss();
            }
        });
    }

    /**
     * Account popup placed at x = w / 4 and y = h - h / 3 - 50, which is 270 and 1230 on a 1080 by
     * 1920 screen. It uses the exit_acount field as it stands, without rereading preferences, so
     * its labels and targets follow whatever value was last loaded.
     */
    private void showPopupAccount(final Activity context, Point p) {
        // Inflate the popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_account, viewGroup);
        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setFocusable(true);
        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at a fixed location
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, w / 4, h - h / 3 - 50);
        TextView textviewTitle = (TextView) layout.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        final TextView textView5 = (TextView) layout.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        final TextView textView6 = (TextView) layout.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        final TextView textView7 = (TextView) layout.findViewById(R.id.textView317);
        textView7.setTypeface(font1);
        final TextView textView = (TextView) layout.findViewById(R.id.textView319);
        textView.setTypeface(font1);
        // Opens result pricing whatever the login state, under the back-stack name "supportCall".
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentPriceWithForm = new FragmentResultPricing();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentPriceWithForm.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentPriceWithForm);
                    ft.addToBackStack("supportCall");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
            }
        });
        // The first item's label reflects the login state at the moment the popup is built, not
        // when it is tapped.
        if (exit_acount)
            textView5.setText("ورود / ثبت نام");
        else
            textView5.setText("حساب کاربری");
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both account items act the same way: the login fragment when signed out, the
                // Myaccunt activity when signed in. The popup closes in both cases, even when the
                // transaction threw.
                if (exit_acount) {
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    startActivity(new Intent(Main_page_new.this, Myaccunt.class));
                }
                popup.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exit_acount) {
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    startActivity(new Intent(Main_page_new.this, Myaccunt.class));
                }
                popup.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the favorites fragment with "key" = "out" and closes the popup even if the
                // commit failed.
                fragmentFav = new FragmentFavorite();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentFav.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentFav);
                    ft.addToBackStack("favorite");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
                popup.dismiss();
            }
        });
    }

    /**
     * Contact popup placed at x = w - (w / 4 + 100) and y = h - h / 3 - 150, which is 710 and 1130
     * on a 1080 by 1920 screen. Each item opens an external site or app, then closes the popup.
     */
    private void showPopupCall(final Activity context, Point p) {
        // Inflate the popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_call, viewGroup);

        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setFocusable(true);
        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at a fixed location
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, w - (w / 4 + 100), h - h / 3 - 150);
        TextView textviewTitle = (TextView) layout.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        TextView textView5 = (TextView) layout.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        TextView textView6 = (TextView) layout.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        TextView textView7 = (TextView) layout.findViewById(R.id.textView317);
        textView7.setTypeface(font1);
        TextView textView8 = (TextView) layout.findViewById(R.id.textView403);
        textView8.setTypeface(font1);
        TextView textView9 = (TextView) layout.findViewById(R.id.textView408);
        textView9.setTypeface(font1);
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://autoshop.example/"));
                startActivity(intent);
                popup.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second setData replaces the first, giving a mailto address with empty cc,
                // subject and body, since Uri.encode of an empty string is empty. ACTION_SENDTO
                // with mailto limits the choice to mail apps. With none installed, the
                // ActivityNotFoundException is swallowed and the popup still closes.
                String subject = "";
                String message = "";
                String to = "support@autoshop.example";
                String base = "mailto:";
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(base + to));
                intent.setData(Uri.parse(base + to + "?cc=&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                popup.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/autoshop_channel"));
                startActivity(intent);
                popup.dismiss();
            }
        });
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/autoshop.page"));
                startActivity(intent);
                popup.dismiss();
            }
        });
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WhatsApp send link opens through ACTION_VIEW, so either the WhatsApp app or
                // a browser can handle it.
                String url = "https://api.whatsapp.com/send?phone=+10000000000";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
                popup.dismiss();
            }
        });
    }

    /**
     * Menu popup placed at x = w - 50 and y = h - h / 3 - 150, which is 1030 and 1130 on a 1080 by
     * 1920 screen. Each item opens a fragment and then closes the popup.
     */
    private void showPopupMenu(final Activity context, Point p) {
        // Inflate the popup layout
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.popup_menu, viewGroup);
        // Creating the PopupWindow
        final PopupWindow popup = new PopupWindow(context);
        popup.setContentView(layout);
        popup.setFocusable(true);
        // Clear the default translucent background
        popup.setBackgroundDrawable(new BitmapDrawable());
        // Displaying the popup at a fixed location
        popup.showAtLocation(layout, Gravity.NO_GRAVITY, w - 50, h - h / 3 - 150);
        TextView textviewTitle = (TextView) layout.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        TextView textView5 = (TextView) layout.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        TextView textView6 = (TextView) layout.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        TextView textView7 = (TextView) layout.findViewById(R.id.textView317);
        textView7.setTypeface(font1);
        TextView textView9 = (TextView) layout.findViewById(R.id.textView408);
        textView9.setTypeface(font1);
        TextView textView8 = (TextView) layout.findViewById(R.id.textView403);
        textView8.setTypeface(font1);
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This item adds FragmentMainBuy to the R.id.menu container, while every other
                // fragment in this popup goes into const_advs_price.
                fragmentMainBuy = new FragmentMainBuy();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", "no");
                    bundle.putString("car_id", "no");
                    fragmentMainBuy.setArguments(bundle);
                    ft.add(R.id.menu, fragmentMainBuy);
                    ft.addToBackStack("mainBuy");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                popup.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentSupportCall = new FragmentSupportCall();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentSupportCall.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentSupportCall);
                    ft.addToBackStack("supportCall");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
                popup.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "khareji");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                popup.dismiss();
            }
        });
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "irani");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                popup.dismiss();
            }
        });
    }

    /**
     * Builds the one-time-password dialog: centred, untitled, on a transparent background, and 160
     * pixels narrower than the screen (920 at w = 1080). Submit runs GET_TaidiePass, the help
     * button calls message(), consult opens the call form, and close dismisses the dialog.
     * Touching outside or pressing Back also cancels it.
     */
    void showTaidieForm() {
        di_new = new Dialog(Main_page_new.this);
        di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di_new.setContentView(R.layout.popup_taidie_ramz);
        di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        // These local h and w shadow the fields with freshly read metrics. Only w is used, to set
        // the panel width.
        final int h = displaymetrics.heightPixels;
        final int w = displaymetrics.widthPixels;
        LinearLayout linearLayout = (LinearLayout) di_new.findViewById(R.id.popup);
        linearLayout.getLayoutParams().width = w - 160;
        TextView textView = (TextView) di_new.findViewById(R.id.textView1);
        textView.setTypeface(font1);
        TextView textView1 = (TextView) di_new.findViewById(R.id.textView41);
        textView1.setTypeface(font1);
        final EditText editText = (EditText) di_new.findViewById(R.id.editText9);
        editText.setTypeface(font1);
        Button btn_taidie_form = (Button) di_new.findViewById(R.id.button37);
        btn_taidie_form.setTypeface(font1);
        Button btn_moshavere = (Button) di_new.findViewById(R.id.button39);
        btn_moshavere.setTypeface(font1);
        Button btn_close = (Button) di_new.findViewById(R.id.button40);
        btn_close.setTypeface(font1);
        Button btn_moshkel_taidieh = (Button) di_new.findViewById(R.id.button43);
        btn_moshkel_taidieh.setTypeface(font1);
        //event button
        btn_taidie_form.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only emptiness is checked, so any non-empty text, even spaces, is sent. The
                // progress dialog is cancelable, so Back can hide it while the request is still
                // running, and the callback still acts on the reply when it arrives.
                if (editText.getText().toString().length() > 0) {
                    progressDialog = ProgressDialog.show(Main_page_new.this, "", "ارسال اطلاعات ...", true);
                    progressDialog.setCancelable(true);
                    try {
                        // This catch covers only the declared exception. The request runs
                        // asynchronously, so network errors and timeouts arrive in onFailure
                        // instead.
                        GET_TaidiePass(editText.getText().toString());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(Main_page_new.this, "رمز یکبار مصرف خود را وارد نمایید", Toast.LENGTH_SHORT).show();
                }
            }
        });
        btn_moshkel_taidieh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                message();

            }
        });
        btn_moshavere.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The password dialog closes before the call form opens. This is the only handler
                // that sends "key" = "in", together with "type_moshavere" = "4".
                di_new.dismiss();
                fragmentSupportCallForm = new FragmentSupportCallForm();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "in");
                    bundle.putString("type_moshavere", "4");
                    fragmentSupportCallForm.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentSupportCallForm);
                    ft.addToBackStack("supportCallForm");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di_new.dismiss();
            }
        });
        // setAttributes writes back the centred gravity before show(). Both outside touches and
        // Back dismiss the dialog.
        di_new.setCanceledOnTouchOutside(true);
        di_new.setCancelable(true);
        di_new.getWindow().setAttributes(wmlp);
        di_new.show();

    }

    /**
     * Shows the help text in a centred, untitled dialog on a white background; its single button
     * is relabelled here and only dismisses the dialog. It uses di rather than di_new, so it can
     * open over the password dialog without replacing that reference.
     */
    void message() {
        di = new Dialog(Main_page_new.this);
        di.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di.setContentView(R.layout.show_message_help);
        di.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams wmlp = di.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        TextView textView = (TextView) di.findViewById(R.id.textView177);
        textView.setTypeface(font1);
        Button btn = (Button) di.findViewById(R.id.button20);
        btn.setTypeface(font1);
        btn.setText("تایید");
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                di.dismiss();
            }
        });
        di.getWindow().setAttributes(wmlp);
        di.show();
    }

    /**
     * Dialog version of the account menu, half the screen width (540 at w = 1080). It rereads
     * "Register" before attaching listeners, so its labels and targets reflect the current login
     * state. Each item dismisses the dialog after acting.
     */
    void showPopupAccountDialog() {
        di_new = new Dialog(Main_page_new.this);
        di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di_new.setContentView(R.layout.popup_account_dialog);
        di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int h = displaymetrics.heightPixels;
        final int w = displaymetrics.widthPixels;
        LinearLayout linearLayout = (LinearLayout) di_new.findViewById(R.id.popup);
        linearLayout.getLayoutParams().width = w / 2;
        TextView textviewTitle = (TextView) di_new.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        final TextView textView5 = (TextView) di_new.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        final TextView textView6 = (TextView) di_new.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        final TextView textView7 = (TextView) di_new.findViewById(R.id.textView317);
        textView7.setTypeface(font1);
        final TextView textView = (TextView) di_new.findViewById(R.id.textView319);
        textView.setTypeface(font1);
        //event
        sp = getApplicationContext().getSharedPreferences("Register", MODE_PRIVATE);
        // The values read here are captured by the listeners below through the fields, so a later
        // change to "exit" is seen only when this dialog is built again.
        user_name = sp.getString("user_id", "");
        exit_acount = sp.getBoolean("exit", true);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result pricing checks login first, as the tile does. A signed-out user gets the
                // login fragment with "ersalfromresult" = "1"; a signed-in user gets the pricing
                // fragment.
                if (exit_acount) {
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        bundle.putString("ersalfromresult", "1");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    fragmentPriceWithForm = new FragmentResultPricing();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("key", "out");
                        fragmentPriceWithForm.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentPriceWithForm);
                        ft.addToBackStack("supportCall");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                    }
                }
                di_new.dismiss();
            }
        });
        // The label is set once from the freshly read state: the sign-in text when "exit" is true,
        // the account text otherwise.
        if (exit_acount)
            textView5.setText("ورود / ثبت نام");
        else
            textView5.setText("حساب کاربری");
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like textView6 below: login fragment when signed out, Myaccunt activity when
                // signed in, then dismiss.
                if (exit_acount) {
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    startActivity(new Intent(Main_page_new.this, Myaccunt.class));
                }
                di_new.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (exit_acount) {
                    fragmentLogin = new FragmentLogin();
                    try {
                        fm = getFragmentManager();
                        ft = fm.beginTransaction();
                        Bundle bundle = new Bundle();
                        bundle.putString("", "");
                        fragmentLogin.setArguments(bundle);
                        ft.add(R.id.const_advs_price, fragmentLogin);
                        ft.addToBackStack("login");
                        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        ft.commit();
                    } catch (Exception e) {
                        Log.wtf("122", "12");
                    }
                } else {
                    startActivity(new Intent(Main_page_new.this, Myaccunt.class));
                }
                di_new.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens favorites regardless of login state, with "key" = "out", then dismisses
                // the dialog even if the commit failed.
                fragmentFav = new FragmentFavorite();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentFav.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentFav);
                    ft.addToBackStack("favorite");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
                di_new.dismiss();
            }
        });
        di_new.setCanceledOnTouchOutside(true);
        di_new.setCancelable(true);
        di_new.getWindow().setAttributes(wmlp);
        di_new.show();
    }


    /**
     * Contact dialog at 70% of the screen width, truncated to an int (756 at w = 1080). Its six
     * items open the website, a mail draft, three Telegram links and Instagram, and each then
     * dismisses the dialog.
     */
    void showPopupCallDialog() {
        di_new = new Dialog(Main_page_new.this);
        di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di_new.setContentView(R.layout.popup_call_dialog);
        di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int h = displaymetrics.heightPixels;
        final int w = displaymetrics.widthPixels;
        LinearLayout linearLayout = (LinearLayout) di_new.findViewById(R.id.popup);
        linearLayout.getLayoutParams().width = (int) (w * 0.7);
        TextView textviewTitle = (TextView) di_new.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        TextView textView5 = (TextView) di_new.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        TextView textView6 = (TextView) di_new.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        TextView textView7 = (TextView) di_new.findViewById(R.id.textView3170);
        textView7.setTypeface(font1);
        TextView textView10 = (TextView) di_new.findViewById(R.id.textView317);
        textView10.setTypeface(font1);
        TextView textView8 = (TextView) di_new.findViewById(R.id.textView403);
        textView8.setTypeface(font1);
        TextView textView9 = (TextView) di_new.findViewById(R.id.textView408);
        textView9.setTypeface(font1);
        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://autoshop.example/"));
                startActivity(intent);
                di_new.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same mailto construction as in the contact popup: the second setData wins, and a
                // missing mail app is ignored before the dialog is dismissed.
                String subject = "";
                String message = "";
                String to = "support@autoshop.example";
                String base = "mailto:";
                Intent intent = new Intent(Intent.ACTION_SENDTO);
                intent.setData(Uri.parse(base + to));
                intent.setData(Uri.parse(base + to + "?cc=&subject=" + Uri.encode(subject) + "&body=" + Uri.encode(message)));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                di_new.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/autoshop_bot"));
                startActivity(intent);
                di_new.dismiss();
            }
        });
        textView10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://telegram.me/autoshop_channel"));
                startActivity(intent);
                di_new.dismiss();
            }
        });
        textView8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.instagram.com/autoshop.page"));
                startActivity(intent);
                di_new.dismiss();
            }
        });
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://t.me/autoshop_group"));
                startActivity(intent);
                di_new.dismiss();
            }
        });


        di_new.setCanceledOnTouchOutside(true);
        di_new.setCancelable(true);
        di_new.getWindow().setAttributes(wmlp);
        di_new.show();
    }

    /**
     * Dialog version of the menu at 70% of the screen width. Its four items open the buy screen,
     * the consultation screen and the foreign and domestic price lists, and each dismisses the
     * dialog afterwards.
     */
    void showPopupMenuDialog() {
        di_new = new Dialog(Main_page_new.this);
        di_new.requestWindowFeature(Window.FEATURE_NO_TITLE);
        di_new.setContentView(R.layout.popup_menu_dialog);
        di_new.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wmlp = di_new.getWindow().getAttributes();
        wmlp.gravity = Gravity.CENTER;
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        final int h = displaymetrics.heightPixels;
        final int w = displaymetrics.widthPixels;
        LinearLayout linearLayout = (LinearLayout) di_new.findViewById(R.id.popup);
        linearLayout.getLayoutParams().width = (int) (w * 0.7);
        TextView textviewTitle = (TextView) di_new.findViewById(R.id.textView1);
        textviewTitle.setTypeface(font1);
        TextView textView5 = (TextView) di_new.findViewById(R.id.textView2);
        textView5.setTypeface(font1);
        TextView textView6 = (TextView) di_new.findViewById(R.id.textView315);
        textView6.setTypeface(font1);
        TextView textView7 = (TextView) di_new.findViewById(R.id.textView317);
        textView7.setTypeface(font1);
        TextView textView9 = (TextView) di_new.findViewById(R.id.textView408);
        textView9.setTypeface(font1);
        TextView textView8 = (TextView) di_new.findViewById(R.id.textView403);
        textView8.setTypeface(font1);

        textView5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmentMainBuy = new FragmentMainBuy();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("company_id", "no");
                    bundle.putString("car_id", "no");
                    fragmentMainBuy.setArguments(bundle);
                    // The buy screen goes into R.id.menu, unlike the other three items, which use
                    // const_advs_price.
                    ft.add(R.id.menu, fragmentMainBuy);
                    ft.addToBackStack("mainBuy");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                di_new.dismiss();
            }
        });
        textView6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmentSupportCall = new FragmentSupportCall();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("key", "out");
                    fragmentSupportCall.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentSupportCall);
                    ft.addToBackStack("supportCall");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                }
                di_new.dismiss();
            }
        });
        textView7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "khareji");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                di_new.dismiss();
            }
        });
        textView9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                fragmentCarOut = new FragmentProceCarOutCountry();
                try {
                    fm = getFragmentManager();
                    ft = fm.beginTransaction();
                    Bundle bundle = new Bundle();
                    bundle.putString("status", "irani");
                    fragmentCarOut.setArguments(bundle);
                    ft.add(R.id.const_advs_price, fragmentCarOut);
                    ft.addToBackStack("menu");
                    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    ft.commit();
                } catch (Exception e) {
                    Log.wtf("122", "12");
                }
                di_new.dismiss();
            }
        });
        di_new.setCanceledOnTouchOutside(true);
        di_new.setCancelable(true);
        di_new.getWindow().setAttributes(wmlp);
        di_new.show();
    }

    /**
     * Sends the entered one-time password as a GET query and acts on the JSON reply
     * asynchronously. The client uses 15-second connect, write and read timeouts. enqueue returns
     * at once, and OkHttp later calls back on a worker thread.
     */
    void GET_TaidiePass(final String strPass) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();
        // Uri.encode escapes the password so that characters such as &, = or spaces cannot break
        // the query string; for example, "a b&c" becomes "a%20b%26c".
        String urlApi = "https://autoshop.example/api/webservice.php?request=okforform&table=Moshaveres&condition=PassMoshavere=" + Uri.encode(strPass);
        Request.Builder builder = new Request.Builder()
                .addHeader("Content-Type", "text/json;Charset=UTF-8")
                .addHeader("User-Agent", "alovilla")
                .url(urlApi);
        Request request = builder.build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            // Called for connection errors, timeouts or cancellation. It logs the error, hides the
            // progress dialog and leaves the password dialog open so the user can try again.
            @Override
            public void onFailure(Call call, IOException e) {
                Log.wtf("GET_TaidiePass_onFailure", "" + e);
                progressDialog.dismiss();
                call.cancel();
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read here on the worker thread, since it involves I/O and can be
                // consumed only once. The finished string is then handed to the UI thread, where
                // dialogs, toasts and activity starts are allowed.
                final String myResponse = response.body().string();
                try {
                    Main_page_new.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.wtf("GET_TaidiePass", myResponse);
                            Log.wtf("GET_TaidiePass", "" + myResponse.length());
                            try {
                                progressDialog.dismiss();


                                // The reply must be a JSON array of ExampleForm, and only its
                                // first element is examined. An empty array, invalid JSON or a
                                // null id throws; the error is only logged, and the progress
                                // dialog has already been dismissed by then.
                                Gson gson = new GsonBuilder().create();
                                ArrayList<ExampleForm> arrayList = new ArrayList<>();
                                arrayList = new ArrayList<>(Arrays.asList(gson.fromJson(myResponse, ExampleForm[].class)));
                                // Ids "0" and "1" are handled identically: the password is stored
                                // under "pass" in "passForm", the password dialog closes, and
                                // Karshenasi_price starts. Any other id shows that element's text
                                // as a toast and keeps the dialog open for another try.
                                if (arrayList.get(0).getId().equals("0")) {
                                    // sp now points at "passForm" rather than "Register". commit()
                                    // writes synchronously on the UI thread and returns once the
                                    // value is saved.
                                    sp = getApplicationContext().getSharedPreferences("passForm", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("pass", strPass);
                                    edit.commit();
                                    di_new.dismiss();
                                    startActivity(new Intent(Main_page_new.this, Karshenasi_price.class));
                                } else if (arrayList.get(0).getId().equals("1")) {
                                    sp = getApplicationContext().getSharedPreferences("passForm", MODE_PRIVATE);
                                    SharedPreferences.Editor edit = sp.edit();
                                    edit.putString("pass", strPass);
                                    edit.commit();
                                    di_new.dismiss();
                                    startActivity(new Intent(Main_page_new.this, Karshenasi_price.class));
                                } else {
                                    Toast.makeText(Main_page_new.this, arrayList.get(0).getTxt(), Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e) {
                                Log.wtf("error_GET_TaidiePass", "" + e);
                            }
                        }
                    });
                } catch (Exception ex) {

                }
            }
        });
    }

    /**
     * RecyclerView adapter over a list of strings that inflates item_new_menu rows. Binding leaves
     * each row as inflated, so only the number of rows comes from the list.
     */
    public class Adapter extends RecyclerView.Adapter<Adapter.ViewHolder> {
        private Context mContext;
        private ArrayList<String> mList;

        /**
         * Keeps the list reference passed in, so later changes to that same list object change the
         * item count.
         */
        public Adapter(Context mContext, ArrayList<String> listItems) {
            this.mContext = mContext;
            this.mList = listItems;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself. The parent is passed
            // only so the row's layout parameters are resolved against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_menu, parent, false);
            ViewHolder mViewHolder = new ViewHolder(view);
            return mViewHolder;
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            // Read on every call, so the count follows the list's current size. A null list throws
            // here.
            return mList.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements
                View.OnClickListener, View.OnLongClickListener {
            TextView titleTextView;
            ImageView imageView;
            ItemClickListener clickListener;
            ConstraintLayout constraintLayout;
            /**
             * Each holder loads the typeface from assets again when it is created.
             */
            Typeface font1 = Typeface.createFromAsset(getAssets(), "fonts/b_yekan.ttf");

            public ViewHolder(View itemView) {
                super(itemView);
                titleTextView = (TextView) itemView.findViewById(R.id.textView303);
                titleTextView.setTypeface(font1, Typeface.BOLD);
                imageView = (ImageView) itemView.findViewById(R.id.profile_image);
                // Tints the row icon with a fixed green.
                imageView.setColorFilter(Color.parseColor("#7ea700"));
                constraintLayout = (ConstraintLayout) itemView.findViewById(R.id.constainer);
                // Reads the theme's selectableItemBackground to give the row the standard touch
                // feedback. getResourceId returns 0 when the attribute is absent, and
                // setBackgroundResource(0) then removes the background.
                int[] attrs = new int[]{R.attr.selectableItemBackground};
                TypedArray typedArray = obtainStyledAttributes(attrs);
                int backgroundResource = typedArray.getResourceId(0, 0);
                constraintLayout.setBackgroundResource(backgroundResource);
                // The item view is its own tag and is registered as the holder's click and
                // long-click target.
                itemView.setTag(itemView);
                itemView.setOnClickListener(this);
                itemView.setOnLongClickListener(this);
                // With w = 1080, the image is 360 - 50 = 310 pixels on each side. The height
                // copies the width set just before it, so these two assignments must keep their
                // order.
                DisplayMetrics displaymetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                int h = displaymetrics.heightPixels;
                int w = displaymetrics.widthPixels;
                // square image, a third of the screen width
                imageView.getLayoutParams().width = w / 3 - 50;
                imageView.getLayoutParams().height = imageView.getLayoutParams().width;
            }

            /**
             * Stores the listener in the holder. The click registered on the item view is the
             * holder's own onClick.
             */
            public void setClickListener(ItemClickListener itemClickListener) {
                this.clickListener = itemClickListener;
            }


            /**
             * Taps on a row have no effect.
             */
            @Override
            public void onClick(View view) {

            }

            /**
             * Returning true consumes the long press, so no click is delivered when the finger is
             * lifted after it.
             */
            @Override
            public boolean onLongClick(View view) {
                return true;
            }
        }
    }
}

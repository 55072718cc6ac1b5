/*
 * Runs the main screen of a daily water tracker: a wave drawn over a glass image rises one step
 * for each glass the user logs, a label shows the amount drunk, and each day's target and total go
 * into the DatabaseHelper table. Progress is kept through PreferenceManager (wave level, amount
 * drunk, label margin, per-glass wave and label steps, selected glass), so onCreate rebuilds the
 * picture and onResume's reset clears it when the saved date is not today. updatedata turns what
 * is left of the target into per-glass steps, setwave animates one step on a timer whose ticks run
 * on the UI thread, and drinkwater counts the glass and writes the newest record. The glass list
 * is held twice, as static glasssize for the picker and as a JSON array saved under the key data,
 * and the static handler lets the picker remove or select glasses. Banner and interstitial ads, an
 * exit dialog and a one-time battery prompt surround this flow.
 */
package com.ixterix.drink_water;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.race604.drawable.wave.WaveDrawable;

import io.fabric.sdk.android.Fabric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

import static android.widget.TextView.BufferType.SPANNABLE;

/**
 * Also serves as the click listener for the four glass images in the create-glass dialog; its
 * onClick only records and highlights the one picked.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Picker adapter, built anew each time the popup opens or a glass is created; static so the
     * handler can redraw it after a removal.
     */
    static adpterclass adapter;
    /**
     * Glass list in the form saved by PreferenceManager.SetArray, wrapped in json under the key
     * data; its indexes match glasssize.
     */
    static JSONArray array;
    /**
     * Static so the static handler path and the timer ticks update the same label.
     */
    static TextView drunkwater;
    /**
     * Glass entries as text, either a plain amount or an amount with a letter a to d added by
     * createglass; the icon mapping in onCreate and onsetimage reads both forms, and the index
     * into this list is what Setselectedimage stores.
     */
    static List<String> glasssize;
    static JSONObject json;
    /**
     * Shown once at launch while isShowads holds, and from the exit dialog when one is loaded.
     */
    public static InterstitialAd mInterstitialAd;
    static ImageButton selectglass;
    /**
     * Set by updatedata once the saved amount reaches the rounded target and cleared by reset on a
     * new day; while set, the drink button disables itself on tap.
     */
    static Boolean iscompleted = false;
    /**
     * Index the handler last removed, compared with the saved selection to choose the new one.
     */
    public static int position = -1;
    public static int glass = 200;
    /**
     * New selection index the handler works out after a removal.
     */
    static int pos = 0;
    /**
     * Messages posted here from outside the activity: what 0 removes the glass at arg1, what 121
     * refreshes the selected glass icon, and what MyData.updateData recomputes the per-glass wave
     * and label steps. The handler is built when the class loads, so it runs on the looper of that
     * thread.
     */
    public static Handler handle = new Handler() {
        @Override
        @RequiresApi(api = Build.VERSION_CODES.KITKAT)
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 0) {
                try {
                    // Removal happens only with two or more glasses, so this path never empties
                    // the list and a glass is left to select.
                    if (glasssize.size() >= 2) {
                        position = message.arg1;
                        glasssize.remove(position);
                        array.remove(position);
                        for (int i = 0; i < glasssize.size(); i++) {
                            MainActivity.json.put("data", array);
                        }
                        // json holds array itself, so this save writes the list without the
                        // removed entry.
                        PreferenceManager.SetArray(MainActivity.json.toString());
                        // Chooses the new selection. Example with three glasses and glass 2
                        // selected: removing 2 leaves size 2, equal to the removed index, so the
                        // selection steps back to 1; removing 0 shifts it from 2 to 1; removing a
                        // glass after the selection leaves it. A selected glass removed from the
                        // front or middle keeps its index, which now points at the glass that
                        // followed it.
                        if (MainActivity.position == PreferenceManager.Getselectedimage()) {
                            if (MainActivity.position == MainActivity.glasssize.size()) {
                                pos = PreferenceManager.Getselectedimage() - 1;
                            } else if (MainActivity.position == 0) {
                                pos = PreferenceManager.Getselectedimage();
                            } else {
                                pos = PreferenceManager.Getselectedimage();
                            }
                        } else if (PreferenceManager.Getselectedimage() > position) {
                            pos = PreferenceManager.Getselectedimage() - 1;
                        } else {
                            pos = PreferenceManager.Getselectedimage();
                        }
                        // Exactly one flag, at pos, ends up true, and the saved selection is
                        // written when the loop reaches pos.
                        for (int i = 0; i < adpterclass.isselected.size(); i++) {
                            if (i == pos) {
                                adpterclass.isselected.set(pos, true);
                                PreferenceManager.Setselectedimage(pos);
                                System.out.println("set selected image3" + PreferenceManager.Getselectedimage());
                            } else {
                                adpterclass.isselected.set(i, false);
                            }
                        }
                        // Refreshes the icon and glass text for the new selection, then recomputes
                        // the per-glass steps and redraws the list.
                        MainActivity.onsetimage();
                        MainActivity.updatedata();
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (message.what == 121) {
                MainActivity.onsetimage();
            } else if (message.what == MyData.updateData) {
                MainActivity.updatedata();
            }
        }
    };
    /**
     * Amount drunk and target as last read during a fill; the tick that ends a step compares them
     * to decide whether the target was met.
     */
    int waterValue;
    double targetWater;

    int targetWaterInt;
    /**
     * Kept for the interstitial close listener, which finishes the activity on exit.
     */
    private Activity activity;
    private AdView adView;
    ImageButton addmoreglass;
    RelativeLayout.LayoutParams changeWavely;
    ImageButton changewavebtn;
    Button closepopup;
    TextView creatglasstext;
    int currentyear1;
    /**
     * Today as dd/MM/yyyy, refreshed in onCreate and onResume; compared with the saved date and
     * split on the slash for day and year.
     */
    String curruntdate;
    /**
     * Day of year as text, taken at each drink tap and stored with a new record.
     */
    String day;
    Dialog dialog;
    Dialog dialog1;
    ImageButton donebtn;
    RelativeLayout.LayoutParams drunkwaterly;
    ImageButton editdata;
    int extendheight;
    ImageButton glass1;
    LinearLayout glass1lyout;
    ImageButton glass2;
    LinearLayout glass2lyout;
    ImageButton glass3;
    LinearLayout glass3lyout;
    ImageButton glass4;
    LinearLayout glass4lyout;
    RelativeLayout.LayoutParams glassimage;
    ImageButton goalbutton;
    TextView headertext;
    /**
     * Date of the newest record, set by reset; null until a record exists, which makes the next
     * tap start the run at day 1.
     */
    String lastdate;
    int lastday;
    /**
     * Id of the newest record, set by drinkwater and used by the record updates that follow it.
     */
    String lastid;
    View layout;
    LinearLayout loading;
    LinearLayout lyoutofglass;
    ImageView mImageView;
    WaveDrawable mWaveDrawable;
    LinearLayout mainlyout;
    public MyData myData;
    DatabaseHelper myDb;
    int oldyear1;
    LinearLayout recycle_layout;
    RecyclerView recyclerView;
    RelativeLayout relative;
    RelativeLayout relativemain;
    LinearLayout selectglassly;
    TextView setunit;
    EditText setwater;
    LinearLayout setwaterly;
    String text;
    /**
     * Fill animation timer; null until the first fill of this instance.
     */
    Timer timer;
    String totalwater;
    Typeface typeface;
    int waterlevel;
    /**
     * View id of the glass image picked in the create-glass dialog; 0 means none picked yet.
     */
    int id = 0;
    /**
     * True while no fill animation runs; setwave only schedules a timer while it is true.
     */
    boolean timercancelled = true;
    String glassamount = "";
    int lastsetday = 0;
    String date = null;
    /**
     * Space kept under the glass button for the banner; becomes 0 when the banner fails to load.
     */
    int adHeight = 120;
    int daydifference = 1;
    /**
     * Day number within the current run of up to 30 days, stored with each new record.
     */
    String setdays = "1";
    String glassType = "";
    boolean adviewvisiblity = false;
    /**
     * Lets the first loaded interstitial show during the opening loading screen; cleared after 6
     * s, or at once when that screen is skipped.
     */
    private boolean isShowads = true;
    /**
     * Set by the exit dialog so that closing the interstitial ends the app.
     */
    private boolean isFromExit = false;

    @Override
    public void onBackPressed() {
        // Exit confirmation with Yes, Cancel and a rate button.
        AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this,R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builder.setTitle("Exit");
        builder.setMessage("Are you sure want to Exit?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    isFromExit = true;
                    // A loaded interstitial is shown first; its onAdClosed sees isFromExit and
                    // ends the process, so the exit waits until the ad closes.
                    if(mInterstitialAd.isLoaded()){
                        mInterstitialAd.show();
                    }
                    else
                    {
                        // No ad ready, so the activity finishes and the process ends at once.
                        MainActivity.this.finish();
                        System.gc();
                        System.exit(0);
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNeutralButton("Rate Us", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // Opens the store page through the market scheme, falling back to the web page
                    // when no app handles that scheme.
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + "com.ixterix.drinkwater")));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ixterix.drinkwater")));
                }
                dialog.dismiss();
            }
        });

        // A failure to show the dialog is printed and the back press does nothing else.
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Today's date is refreshed on every resume so reset can tell whether the saved date is
        // stale.
        curruntdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        PreferenceManager.SetCurruntdate(curruntdate);
        activity=MainActivity.this;
        // A pending request to open settings is acted on once, then cleared.
        if (PreferenceManager.Getscreen()) {
            startActivity(new Intent(
                    MainActivity.this, Setting.class));
        }
        PreferenceManager.Setscreen(false);
        // reset clears the day when the saved date is not today and reloads the newest record's
        // values; it uses mWaveDrawable and the views set up in onCreate, which runs first.
        reset();
        // After a unit change the glass picker opens as not cancelable through isunitchange, and
        // both unit-change flags are cleared.
        if (PreferenceManager.getunitchange()) {
            myData.isunitchange = true;
            OpenpopupWindow();
            MyData.unitchange = false;
            PreferenceManager.setunitchange(false);
        }
    }

    /**
     * Sets up the views, ads and the wave from saved values, then wires the buttons; onResume
     * follows and calls reset.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Screen height and width are stored before definesize, which sizes every view through
        // myData.getWidth and getHeight.
        myData = MyData.getInstance();
        typeface = Typeface.createFromAsset(getAssets(), "Semibold.otf");
        // glasssize starts empty on each create; the popup fills it from the saved list.
        glasssize = new ArrayList<>();
        myDb = new DatabaseHelper(this);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        myData.Height = displayMetrics.heightPixels;
        myData.Width = displayMetrics.widthPixels;
        myData.appisopen = true;
        Fabric.with(this, new Crashlytics());
        defineid();
        definesize();
        // On a first-screen launch a loading overlay shows for 6 s, during which a loaded
        // interstitial may be shown; otherwise no interstitial is shown at launch.
        if (PreferenceManager.Getopenfirstscreen()) {
            loading.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isShowads = false;
                    loading.setVisibility(View.GONE);
                }
            }, 6000);
        } else {
            isShowads = false;
        }
        // The battery prompt appears on API 23 and up until one of its buttons records that it was
        // shown.
        if(!PreferenceManager.GetonceDialogueOpen() && Build.VERSION.SDK_INT >= 23)
        {
           showBetteryOptiDialogue();
        }

        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        adView = (AdView) findViewById(R.id.adView);
        AdRequest build = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        adView.loadAd(build);
        // The banner height is assumed until the load result arrives; a failure drops it to 0 and
        // ChangeAdsLayout moves the glass button down to the bottom edge.
        adHeight = AdSize.BANNER.getHeightInPixels(this);
        adView.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                adView.setVisibility(View.GONE);
                adHeight = 0;
                ChangeAdsLayout();
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                adHeight = AdSize.BANNER.getHeightInPixels(MainActivity.this);
                MainActivity.this.ChangeAdsLayout();
            }
        });
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads));
        loadInterstialAds();
        // Fresh JSON holders; onCreate and OpenpopupWindow replace array with the saved list when
        // there is one.
        json = new JSONObject();
        array = new JSONArray();
        // Wave over the glass image, tinted blue; green replaces the tint once the target is met.
        this.mWaveDrawable = new WaveDrawable(this, R.drawable.glass3);
        this.mImageView.setImageDrawable(this.mWaveDrawable);
        this.mWaveDrawable.setColorFilter(Color.parseColor("#00b2ff"), PorterDuff.Mode.MULTIPLY);
        this.mWaveDrawable.setBounds(0, 10, 0, 0);
        this.mWaveDrawable.setWaveSpeed(10);
        this.mWaveDrawable.setWaveAmplitude(30);
        // Levels of 8500 and up mean the picture was drawn full, so the saved level is kept and
        // tinted green when the saved amount reached the rounded target. 1000 is the empty level
        // reset sets on a new day.
        if (PreferenceManager.Getwavelevel() >= 8500) {
            this.mWaveDrawable.setLevel(PreferenceManager.Getwavelevel());
            int round = (int) Math.round(Double.parseDouble(PreferenceManager.GetTargetwater()));
            if (PreferenceManager.Getwatervalue1() >= round) {
                this.mWaveDrawable.setColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY);
            }
        } else if (PreferenceManager.Getwavelevel() == 1000) {
            this.mWaveDrawable.setLevel(1000);
        } else {
            this.mWaveDrawable.setLevel(PreferenceManager.Getwavelevel());
            PreferenceManager.Setwavelevel(this.mWaveDrawable.getLevel());
        }

        // When today differs from the last day seen, check30day may open the monthly screen, then
        // today is saved so this runs once per day.
        curruntdate = new SimpleDateFormat("dd/MM/yyyy").format(new Date());
        PreferenceManager.SetCurruntdate(curruntdate);
        if (!PreferenceManager.GetCurruntdate().equalsIgnoreCase(PreferenceManager.Gettodaydate())) {
            check30day();
            PreferenceManager.Settodaydate(this.curruntdate);
        }
        // Selection 0 shows the first default icon and sets a wave step of 730 until updatedata
        // computes one.
        if (PreferenceManager.Getselectedimage() == 0) {
            selectglass.setBackgroundResource(R.drawable.ml200);
            PreferenceManager.Setextendwave(730);
        } else {
            // Otherwise the saved list is read and the entry at the saved selection picks the
            // icon: default sizes by their value, user glasses by their letter.
            try {
                array = new JSONObject(PreferenceManager.GetArray()).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    System.out.println("selected image:::" + PreferenceManager.Getselectedimage());
                    if (i == PreferenceManager.Getselectedimage()) {
                        String string = array.getString(i);
                        if (string.equalsIgnoreCase("200")) {
                            selectglass.setBackgroundResource(R.drawable.ml200);
                        } else if (string.equalsIgnoreCase("250")) {
                            selectglass.setBackgroundResource(R.drawable.ml250);
                        } else if (string.equalsIgnoreCase("300")) {
                            selectglass.setBackgroundResource(R.drawable.ml300);
                        } else if (string.equalsIgnoreCase("400")) {
                            selectglass.setBackgroundResource(R.drawable.ml400);
                        } else if (string.equalsIgnoreCase("500")) {
                            selectglass.setBackgroundResource(R.drawable.ml500);
                        } else if (string.equalsIgnoreCase("7")) {
                            selectglass.setBackgroundResource(R.drawable.ml200);
                        } else if (string.equalsIgnoreCase("8")) {
                            selectglass.setBackgroundResource(R.drawable.ml250);
                        } else if (string.equalsIgnoreCase("10")) {
                            selectglass.setBackgroundResource(R.drawable.ml300);
                        } else if (string.equalsIgnoreCase("13")) {
                            selectglass.setBackgroundResource(R.drawable.ml400);
                        } else if (string.equalsIgnoreCase("17")) {
                            selectglass.setBackgroundResource(R.drawable.ml500);
                        } else if (string.contains("a")) {
                            selectglass.setBackgroundResource(R.drawable.ml200);
                        } else if (string.contains("b")) {
                            selectglass.setBackgroundResource(R.drawable.ml250);
                        } else if (string.contains("c")) {
                            selectglass.setBackgroundResource(R.drawable.ml300);
                        } else if (string.contains("d")) {
                            selectglass.setBackgroundResource(R.drawable.ml500);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.out.println("LEVEL VALUE....." + this.mWaveDrawable.getLevel());
        this.mWaveDrawable.setWaveLength(400);
        this.mWaveDrawable.setIndeterminate(false);
        this.editdata.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Setting.class);
                MainActivity.this.startActivity(intent);
                MainActivity.this.overridePendingTransition(R.anim.enter, R.anim.exit);
            }
        });
        this.changewavebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Day of year for today, used for the run day count and stored as text with a new
                // record.
                Calendar calendar = Calendar.getInstance();
                day = String.valueOf(calendar.get(Calendar.DAY_OF_YEAR));
                int day1 = Integer.parseInt(day);
                // Disabled for 100 ms to absorb a double tap. A complete day skips the day count
                // below, and its glasses are still added past the target.
                changewavebtn.setEnabled(false);
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        changewavebtn.setEnabled(true);
                    }
                }, 100);
                if (iscompleted) {
                    changewavebtn.setEnabled(false);
                } else if (lastdate != null) {
                    String[] splitarray = lastdate.split("/");
                    oldyear1 = Integer.parseInt(splitarray[2]);
                    System.out.println("oldyear" + oldyear1);
                    splitarray = curruntdate.split("/");
                    int cd= 0,cm=0,cy=0;
                    cy = Integer.parseInt(splitarray[2]);
                    cm = Integer.parseInt(splitarray[1]);
                    cd = Integer.parseInt(splitarray[0]);
                    currentyear1 = cy;
                    System.out.println("curruntyear" + currentyear1);

                    if (currentyear1 - oldyear1 == 1) {
                        // Today's day counted on from the last record's year, plus the run's day
                        // count, so cd minus the last record's day of the year is today's day in
                        // the run.
                        cd = day1 + new GregorianCalendar(oldyear1, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR) + PreferenceManager.getlastday();
                        System.out.println("111SET DAY ofyear:::: " + cd);
                        System.out.println("111SET DAY a1:::: " + PreferenceManager.getlastdayofyear());
                        // Example: a record on day 360 of a 365-day year at run day 10, and today
                        // day 3: cd = 3 + 365 + 10 = 378, and 378 - 360 = 18, so setdays is 18.
                        // Past 30, the records are deleted and the run starts again at day 1.
                        if (cd - PreferenceManager.getlastdayofyear() > 30) {
                            myDb.deleteRecord();
                            myData.is31day = true;
                            setdays = "1";
                            PreferenceManager.setlastday(1);
                        } else {
                            setdays = String.valueOf(cd - PreferenceManager.getlastdayofyear());
                        }
                        System.out.println("111SET DAY:::: " + setdays);
                    } else if (currentyear1 - oldyear1 > 1) {
                        myDb.deleteRecord();
                        myData.is31day = true;
                        setdays = "1";
                        PreferenceManager.setlastday(1);
                    } else if (currentyear1 - oldyear1 >= 0) {
                        if (day1 - PreferenceManager.getlastdayofyear() > 0) {
                            cd = day1 - PreferenceManager.getlastdayofyear();
                            setdays = String.valueOf(PreferenceManager.getlastday() + cd);
                            if (PreferenceManager.getlastday() + cd > 30) {
                                myDb.deleteRecord();
                                setdays = "1";
                                PreferenceManager.setlastday(1);
                                myData.is31day = true;
                            }
                        }
                    }
                } else {
                    // No newest record date: the run starts at day 1.
                    System.out.println("elsepart");
                    daydifference = 1;
                    setdays = "1";
                }
                // The first tap of the day adds today's record with 0 drunk, except when today is
                // not after the newest record's day in the same year, so that day gets no second
                // record. The fill then starts and the day is marked as begun.
                if (!myData.sameday) {
                    totalwater = PreferenceManager.GetTargetwater();
                    System.out.println("222setday" + setdays);
                    System.out.println("222curruntdate" + curruntdate);
                    System.out.println("222totalwater" + totalwater);
                    System.out.println("222Drinkwater");
                    System.out.println("222day" + day);
                    if (currentyear1 == oldyear1 && day1 <= PreferenceManager.getlastdayofyear()) {
                        System.out.println("111SET fakedate:::: " + PreferenceManager.getlastdayofyear());
                    } else {
                        myDb.insertData(curruntdate, totalwater, "0", setdays, day);
                    }
                    setwave();
                    myData.sameday = true;
                    PreferenceManager.SetDate(curruntdate);
                } else {
                    setwave();
                }
                // setwave only scheduled the timer; clearing timercancelled here, still on the UI
                // thread and before any posted tick runs, is what lets the ticks move the wave.
                PreferenceManager.SetDate(curruntdate);
                timercancelled = false;
            }
        });
        // Any saved label margin other than 220 shows the saved amount and turns the wave green at
        // the target; 220 shows 0 and clears the saved amount.
        if (PreferenceManager.Gettextviewmargine() != 220) {
            if (PreferenceManager.Getwaterunit() == 0) {
                drunkwater.setText(Html.fromHtml(PreferenceManager.Getwatervalue1() + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            } else if (PreferenceManager.Getwaterunit() == 1) {
                drunkwater.setText(Html.fromHtml(PreferenceManager.Getwatervalue1() + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            }
            // Here the target is truncated, while the check for full levels above rounds it.
            int round2 = (int) Double.parseDouble(PreferenceManager.GetTargetwater());
            if (PreferenceManager.Getwatervalue1() >= round2) {
                mWaveDrawable.setColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY);
            }
        } else {
            if (PreferenceManager.Getwaterunit() == 0) {
                drunkwater.setText(Html.fromHtml("0.0\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            } else if (PreferenceManager.Getwaterunit() == 1) {
                drunkwater.setText(Html.fromHtml("0.0\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            }
            PreferenceManager.Setwatervalue1(0);
        }


        this.selectglass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                OpenpopupWindow();
            }
        });
        this.goalbutton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, Monthlygoal.class);
                MainActivity.this.startActivity(intent);
            }
        });
    }

    /**
     * Starts a load only when no ad is ready, then attaches the listener; onAdClosed calls this
     * again, so a new ad loads after each one shown.
     */
    private  void loadInterstialAds(){
        if (!mInterstitialAd.isLoaded()) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdClosed() {
                super.onAdClosed();
                loadInterstialAds();
                loading.setVisibility(View.GONE);
                // After the exit dialog, closing the ad finishes the activity and ends the
                // process.
                if (isFromExit) {
                    try {
                        activity.finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    System.gc();
                    System.exit(0);
                }
            }

            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                loading.setVisibility(View.GONE);
            }

            public void onAdLoaded() {
                super.onAdLoaded();
                // Shows on load only during the launch window, and only once, because the flag is
                // cleared before showing.
                if (isShowads) {
                    isShowads = false;
                    mInterstitialAd.show();
                }
            }
        });
    }
    /**
     * Rebuilds the glass button frame's placement at the bottom right with a bottom margin of
     * adHeight, so it sits above the banner, or at the edge when the banner failed.
     */
    private void ChangeAdsLayout() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.myData.getWidth(110), this.myData.getWidth(110));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.bottomMargin = adHeight;
        selectglassly.setLayoutParams(layoutParams);
    }

    /**
     * Looks up the main views; it must run before definesize and before onCreate sets any
     * listener.
     */
    public void defineid() {
        this.mImageView = (ImageView) findViewById(R.id.waveview);
        this.editdata = (ImageButton) findViewById(R.id.editdata);
        this.changewavebtn = (ImageButton) findViewById(R.id.chagnewave);
        this.selectglass = (ImageButton) findViewById(R.id.selectglass);
        this.drunkwater = (TextView) findViewById(R.id.drinkwater);
        this.goalbutton = (ImageButton) findViewById(R.id.goalbutton);
        this.relative = (RelativeLayout) findViewById(R.id.relative);
        this.selectglassly = (LinearLayout) findViewById(R.id.selectbtn);
        this.mainlyout = (LinearLayout) findViewById(R.id.mainlayout);
        this.loading = (LinearLayout) findViewById(R.id.loading);
        this.relativemain = (RelativeLayout) findViewById(R.id.relative1);
    }

    /**
     * Sizes and places the main views from design values through myData; the label's place comes
     * from the saved margin, so it sits where the last fill left it.
     */
    public void definesize() {
        this.glassimage = (RelativeLayout.LayoutParams) this.mImageView.getLayoutParams();
        this.glassimage.height = this.myData.getHeight(900);
        this.glassimage.width = this.myData.getWidth(530);
        this.glassimage.leftMargin = this.myData.getWidth(130);
        this.glassimage.bottomMargin = this.myData.getWidth(190);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.editdata.getLayoutParams();
        layoutParams.height = layoutParams.width = this.myData.getWidth(110);
        layoutParams.rightMargin = this.myData.getWidth(15);
        layoutParams.topMargin = this.myData.getHeight(15);
        this.editdata.setBackgroundResource(R.drawable.settingbtn);
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) this.goalbutton.getLayoutParams();
        layoutParams2.height = layoutParams2.width = this.myData.getWidth(110);
        layoutParams2.leftMargin = this.myData.getWidth(15);
        layoutParams2.topMargin = this.myData.getHeight(15);
        this.changeWavely = (RelativeLayout.LayoutParams) this.changewavebtn.getLayoutParams();
        this.changeWavely.height = this.changeWavely.width = this.myData.getWidth(120);
        this.changeWavely.bottomMargin = this.myData.getHeight(250);
        this.changeWavely.leftMargin = this.myData.getWidth(335);
        this.changewavebtn.setBackgroundResource(R.drawable.waveviewbtn);

        RelativeLayout.LayoutParams layoutParams5 = (RelativeLayout.LayoutParams) this.selectglassly.getLayoutParams();
        layoutParams5.height = layoutParams5.width = this.myData.getWidth(110);
        layoutParams5.bottomMargin = this.adHeight;
        this.selectglassly.setBackgroundResource(R.drawable.selectglassbg);
        // This margin replaces the adHeight one set a few lines up; ChangeAdsLayout applies
        // adHeight once the banner loads or fails.
        layoutParams5.bottomMargin = this.myData.getHeight(15);
        layoutParams5.rightMargin = this.myData.getWidth(15);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.selectglass.getLayoutParams();
        layoutParams6.height = layoutParams6.width = this.myData.getWidth(110);
        this.selectglass.setBackgroundResource(R.drawable.selectglassbg);
        layoutParams6.setMargins(this.myData.getWidth(3), this.myData.getHeight(3), this.myData.getWidth(3), this.myData.getHeight(3));
        this.drunkwaterly = (RelativeLayout.LayoutParams) this.drunkwater.getLayoutParams();
        // 250 is the margin reset gives an empty glass and gets a left offset of 40; any other
        // saved margin gets 30.
        if (PreferenceManager.Gettextviewmargine() == 250) {
            this.drunkwaterly.bottomMargin = this.myData.getHeight(250);
            this.drunkwaterly.leftMargin = this.myData.getWidth(40);
            this.drunkwaterly.width = this.myData.getWidth(200);
            this.drunkwaterly.height = this.myData.getHeight(80);
        } else {
            this.drunkwaterly.bottomMargin = this.myData.getHeight(PreferenceManager.Gettextviewmargine());
            this.drunkwaterly.leftMargin = this.myData.getWidth(30);
            this.drunkwaterly.width = this.myData.getWidth(200);
            this.drunkwaterly.height = this.myData.getHeight(80);
        }
        this.drunkwater.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(35));
        this.drunkwater.setTypeface(this.typeface);
    }

    /**
     * Scales n by getWidth(720)/720, multiplying first so the integer division truncates once; if
     * getWidth(720) returned 1080, n = 100 would give 150.
     */
    private int getPerfectValue(int n) {
        return n * this.myData.getWidth(720) / 720;
    }

    /**
     * Runs the fill animation on a 10 ms timer, with every tick posted to the UI thread. The wave
     * rises by 12 per tick when the step exceeds 3500 and by 5 otherwise, until it reaches the
     * saved level plus extendwave. Example: a step of 1250 at 5 per tick takes 250 ticks, about
     * 2.5 s. The tap handler sets timercancelled to false to start it, and each stopping branch
     * sets it back to true. A tap while the wave still rises is ignored, so one timer runs at a
     * time.
     */
    public void setwave() {
        if (!this.timercancelled) {
            return;
        }
        this.timer = new Timer();
        this.timer.schedule(new TimerTask() {
            public void run() {
                // The timer thread only posts work; every change to views and the drawable happens
                // on the UI thread.
                MainActivity.this.runOnUiThread(new Runnable() {
                    public void run() {
                        if (!MainActivity.this.timercancelled) {
                            // A step of 0 stops at once with a prompt to pick a glass.
                            if (PreferenceManager.Getextendwave() == 0) {
                                Toast.makeText(MainActivity.this, " select your glass", Toast.LENGTH_SHORT).show();
                                MainActivity.this.timer.cancel();
                                MainActivity.this.timercancelled = true;
                            } else if (MainActivity.this.mWaveDrawable.getLevel() < 8500 && MainActivity.this.mWaveDrawable.getLevel() < PreferenceManager.Getwavelevel() + PreferenceManager.Getextendwave()) {
                                if (PreferenceManager.Getextendwave() > 3500) {
                                    MainActivity.this.mWaveDrawable.setLevel(MainActivity.this.mWaveDrawable.getLevel() + 12);
                                } else {
                                    MainActivity.this.mWaveDrawable.setLevel(MainActivity.this.mWaveDrawable.getLevel()+5);
                                }
                            } else if (MainActivity.this.mWaveDrawable.getLevel() >= PreferenceManager.Getwavelevel() + PreferenceManager.Getextendwave()) {
                                MainActivity.this.timer.cancel();
                                MainActivity.this.drinkwater();
                                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) MainActivity.drunkwater.getLayoutParams();
                                layoutParams.leftMargin = MainActivity.this.myData.getWidth(10);
                                layoutParams.width = MainActivity.this.myData.getWidth(200);
                                // The label rises by extendheight per glass; updatedata set it to
                                // (860 - margin) / glasses left, so the last glass brings it near
                                // 860. Example: margin 250 with 6 glasses left gives 101 per
                                // glass.
                                layoutParams.bottomMargin = MainActivity.this.myData.getHeight(PreferenceManager.Gettextviewmargine() + PreferenceManager.Getextendheight());
                                PreferenceManager.Settextviewmargine(PreferenceManager.Gettextviewmargine() + PreferenceManager.Getextendheight());
                                MainActivity.drunkwater.setLayoutParams(layoutParams);
                                MainActivity.drunkwater.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.this.myData.getHeight(30));
                                MainActivity.drunkwater.setTypeface(MainActivity.this.typeface);
                                System.out.println("updatevalue55" + MainActivity.this.waterlevel);
                                if (PreferenceManager.Getwaterunit() == 0) {
                                    MainActivity.drunkwater.setText(Html.fromHtml(MainActivity.this.waterlevel + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                } else if (PreferenceManager.Getwaterunit() == 1) {
                                    MainActivity.drunkwater.setText(Html.fromHtml(MainActivity.this.waterlevel + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                }
                                // This glass met the target, so the final level and amount are
                                // saved before ontargetreached records completion.
                                if (MainActivity.this.waterValue >= MainActivity.this.targetWater) {
                                    PreferenceManager.Setwavelevel(MainActivity.this.mWaveDrawable.getLevel());
                                    PreferenceManager.Setwatervalue1(MainActivity.this.waterValue);
                                    MainActivity.this.timercancelled = true;
                                    int temp = PreferenceManager.Getwatervalue1();
                                    PreferenceManager.Setwatervalue1(temp);
                                    if (PreferenceManager.Getwaterunit() == 0) {
                                        MainActivity.drunkwater.setText(Html.fromHtml(temp + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                    } else {
                                        MainActivity.drunkwater.setText(Html.fromHtml(temp + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                    }
                                    MainActivity.this.ontargetreached();
                                }
                                MainActivity.this.timercancelled = true;
                            } else {
                                MainActivity.this.timer.cancel();
                                MainActivity.this.timercancelled = true;
                                // Reloads the target and total from storage, so waterValue here is
                                // the amount before this glass.
                                MainActivity.this.targetWater = Double.parseDouble(PreferenceManager.GetTargetwater());
                                MainActivity.this.waterValue = PreferenceManager.Getwatervalue1();
                                MainActivity.this.targetWaterInt = (int) MainActivity.this.targetWater;
                                // Still at or under the target before this glass: count it, and
                                // if the glass meets the target, pin the label to the top margin
                                // of 860. A glass that was under the target before records
                                // completion through ontargetreached.
                                if (MainActivity.this.waterValue <= MainActivity.this.targetWaterInt) {
                                    System.out.println("sssssssss" + MainActivity.this.waterValue);
                                    MainActivity.this.drinkwater();
                                    RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) MainActivity.drunkwater.getLayoutParams();
                                    layoutParams2.leftMargin = MainActivity.this.myData.getWidth(10);
                                    layoutParams2.width = MainActivity.this.myData.getWidth(200);
                                    layoutParams2.bottomMargin = MainActivity.this.myData.getHeight(PreferenceManager.Gettextviewmargine() + PreferenceManager.Getextendheight());
                                    PreferenceManager.Settextviewmargine(PreferenceManager.Gettextviewmargine() + PreferenceManager.Getextendheight());
                                    MainActivity.drunkwater.setLayoutParams(layoutParams2);
                                    MainActivity.drunkwater.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.this.myData.getHeight(30));
                                    MainActivity.drunkwater.setTypeface(MainActivity.this.typeface);

                                    if (MainActivity.this.waterValue >= MainActivity.this.targetWaterInt) {
                                        PreferenceManager.Setwavelevel(MainActivity.this.mWaveDrawable.getLevel());
                                        PreferenceManager.Setwatervalue1(MainActivity.this.waterValue);
                                        MainActivity.this.timercancelled = true;
                                        layoutParams2.bottomMargin = MainActivity.this.myData.getHeight(860);
                                        PreferenceManager.Settextviewmargine(860);
                                        MainActivity.drunkwater.setLayoutParams(layoutParams2);
                                        MainActivity.drunkwater.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainActivity.this.myData.getHeight(30));
                                        MainActivity.drunkwater.setTypeface(MainActivity.this.typeface);
                                        if (MainActivity.this.waterValue - PreferenceManager.Getwaterglasstext() < MainActivity.this.targetWaterInt) {
                                            MainActivity.this.ontargetreached();
                                        }
                                    }

                                    if (PreferenceManager.Getwaterunit() == 0) {
                                        MainActivity.drunkwater.setText(Html.fromHtml(MainActivity.this.waterlevel + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                    } else if (PreferenceManager.Getwaterunit() == 1) {
                                        MainActivity.drunkwater.setText(Html.fromHtml(MainActivity.this.waterlevel + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
                                    }
                                } else if (MainActivity.this.waterValue >= MainActivity.this.targetWaterInt) {
                                    PreferenceManager.Setwavelevel(MainActivity.this.mWaveDrawable.getLevel());
                                    PreferenceManager.Setwatervalue1(MainActivity.this.waterValue);
                                    MainActivity.this.timercancelled = true;
                                    RelativeLayout.LayoutParams layoutParams3 = (RelativeLayout.LayoutParams) MainActivity.drunkwater.getLayoutParams();
                                    layoutParams3.leftMargin = MainActivity.this.myData.getWidth(10);
                                    layoutParams3.width = MainActivity.this.myData.getWidth(200);
                                    layoutParams3.bottomMargin = MainActivity.this.myData.getHeight(860);
                                    PreferenceManager.Settextviewmargine(860);
                                    System.out.println("updatedrinkwater1");
                                    MainActivity.this.updatedrunkwater();
                                }
                            }
                        }
                    }
                });
            }
        }, 0, 10);
    }

    /**
     * Adds one glass to the saved total, shows it, keeps the wave green and writes the new total
     * into the record at lastid. The wave and label do not move, so glasses past the target only
     * change the number.
     */
    public void updatedrunkwater() {
        System.out.println("updatedrinkwater1" + PreferenceManager.Getwatervalue1());
        System.out.println("updatedrinkwater1" + PreferenceManager.Getwaterglasstext());
        int temp = PreferenceManager.Getwatervalue1() + PreferenceManager.Getwaterglasstext();
        PreferenceManager.Setwatervalue1(temp);
        if (PreferenceManager.Getwaterunit() == 0) {
            drunkwater.setText(Html.fromHtml(temp + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
        } else if (PreferenceManager.Getwaterunit() == 1) {
            drunkwater.setText(Html.fromHtml(temp + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
        }
        mWaveDrawable.setColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY);
        myDb.updateRecord(lastid, PreferenceManager.GetTargetwater(), String.valueOf(PreferenceManager.Getwatervalue1()));
    }

    /**
     * Marks the day's target as met: after a run restart (is31day) a record with the current total
     * is added, the newest known record gets the total, and the monthly screen opens once the
     * total reaches the target. Clearing isupdate lets drinkwater recompute its label step for
     * later glasses.
     */
    public void ontargetreached() {
        int temp = PreferenceManager.Getwatervalue1();
        PreferenceManager.Setwatervalue1(temp);
        System.out.println("updatedrinkwater2" + temp);
        if (PreferenceManager.Getwaterunit() == 0) {
            drunkwater.setText(Html.fromHtml(temp + "\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
        } else if (PreferenceManager.Getwaterunit() == 1) {
            drunkwater.setText(Html.fromHtml(temp + "\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
        }
        if (this.myData.is31day) {
            myDb.insertData(this.curruntdate, this.totalwater, String.valueOf(PreferenceManager.Getwatervalue1()), this.setdays, this.day);
            this.myData.is31day = false;
        }
        mWaveDrawable.setColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY);
        myDb.updateRecord(lastid, PreferenceManager.GetTargetwater(), String.valueOf(PreferenceManager.Getwatervalue1()));
        System.out.println("isopen" + PreferenceManager.Getisopen());
        // Compared with the unrounded target; meeting it opens the monthly screen and sets
        // complete30day.
        double targetwater = Double.parseDouble(PreferenceManager.GetTargetwater());
        if (PreferenceManager.Getwatervalue1() >= targetwater) {
            startActivity(new Intent(this, Monthlygoal.class));
            myData.complete30day = true;
        }
        this.myData.isupdate = false;
    }

    /**
     * Counts one glass: the new total is the saved amount plus the glass amount, the level setwave
     * reached is saved, and the newest record gets the new total. Example: 750 saved with a 250
     * glass saves 1000.
     */
    public void drinkwater() {
        double targetwater = Double.parseDouble(PreferenceManager.GetTargetwater());
        int targetwaterint = (int) Math.round(targetwater);
        this.waterlevel = PreferenceManager.Getwatervalue1() + PreferenceManager.Getwaterglasstext();
        // While isupdate is clear, the label step is rebuilt from the glass's share of the rounded
        // target, times 580, or 600 for ml glasses of 40 or less. Example: a 250 ml glass with a
        // 2000 ml target gives 250 * 580 / 2000 = 72.
        if (!this.myData.isupdate) {
            if (PreferenceManager.Getwaterunit() == 0) {
                if (PreferenceManager.Getwaterglasstext() > 40) {
                    this.extendheight = PreferenceManager.Getwaterglasstext() *580/targetwaterint;
                } else {
                    this.extendheight = PreferenceManager.Getwaterglasstext() * 600/targetwaterint;
                }
            } else {
                this.extendheight = PreferenceManager.Getwaterglasstext() * 580/targetwaterint;
            }
            PreferenceManager.Setextendheight(this.extendheight);
        }
        // Saving the level here makes it the start of the next glass's rise in setwave.
        PreferenceManager.Setwavelevel(this.mWaveDrawable.getLevel());
        String s = String.valueOf(this.waterlevel);
        PreferenceManager.Setwatervalue1(this.waterlevel);
        this.targetWater = Double.parseDouble(PreferenceManager.GetTargetwater());
        this.waterValue = PreferenceManager.Getwatervalue1();
        this.targetWaterInt = (int) this.targetWater;
        // An empty table ends the method after the total is saved, with no record updated and
        // lastid unchanged.
        Cursor allData = myDb.getAllData();
        if (allData.getCount() == 0) {
            allData.close();
            return;
        }
        // Newest record columns: 0 id, 1 date, 2 target, 3 drunk, 4 run day, 5 day of year; the
        // last two feed the day count of the next tap.
        if (allData.moveToLast()) {
            this.lastid = allData.getString(0);

            System.out.println("lastid:::" + this.lastid);
            System.out.println("lastdate:::" + allData.getString(1));
            System.out.println("lasttargetwater:::" + allData.getString(2));
            System.out.println("lastdrinkwater:::" + allData.getString(3));
            System.out.println("lastsetday:::" + allData.getString(4));
            System.out.println("lastyerofday:::" + allData.getString(5));


            this.lastday = Integer.parseInt(allData.getString(5));
            PreferenceManager.setlastdayofyear(Integer.parseInt(allData.getString(5)));
            PreferenceManager.setlastday(Integer.parseInt(allData.getString(4)));
        }
        while (allData.moveToNext()) {
        }
        allData.close();
        // Writes the new total into the newest record along with the current target.
        myDb.updateRecord(this.lastid, PreferenceManager.GetTargetwater(), s);
    }

    /**
     * When the saved date is not today, the day starts over: empty wave at 1000, any running fill
     * stopped, label back at margin 250 showing 0.0, and the saved total cleared. Afterwards the
     * steps are recomputed and the newest record's date, run day and target are reloaded.
     */
    public void reset() {
        if (!PreferenceManager.GetDate().equalsIgnoreCase(this.curruntdate)) {
            this.mWaveDrawable.setLevel(1000);
            if (this.timer != null) {
                this.timer.cancel();
                this.timercancelled = true;
            }
            PreferenceManager.Setwavelevel(this.mWaveDrawable.getLevel());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(this.myData.getWidth(180), this.myData.getHeight(80));
            layoutParams.bottomMargin = this.myData.getHeight(250);
            layoutParams.leftMargin = this.myData.getWidth(20);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            drunkwater.setLayoutParams(layoutParams);
            this.mWaveDrawable.setColorFilter(Color.parseColor("#00b2ff"), PorterDuff.Mode.MULTIPLY);
            if (PreferenceManager.Getwaterunit() == 0) {

                drunkwater.setText(Html.fromHtml("0.0\tml" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            } else {
                drunkwater.setText(Html.fromHtml("0.0\tfl oz" + "\t<font color='#009c06'>>></font>"), SPANNABLE);
            }
            PreferenceManager.Settextviewmargine(250);
            PreferenceManager.Setwatervalue1(0);
            this.iscompleted = false;
            // isupdate makes drinkwater keep the label step from updatedata until ontargetreached
            // clears it.
            this.myData.isupdate = true;
            this.myData.isopen = false;
        }
        // Runs on every resume, so the per-glass steps follow the saved total, glass size and
        // target.
        updatedata();
        Cursor allData = myDb.getAllData();
        // With no records, the next tap counts as the first of the day.
        if (allData.getCount() == 0) {
            this.myData.sameday = false;
        }
        // moveToLast inside the body leaves no row after it, so the body runs once and reads the
        // newest row; sameday depends only on the saved date.
        if (allData.moveToFirst()) {
            do {
                String string = allData.getString(1);
                this.date = string;
                if (!PreferenceManager.GetDate().equalsIgnoreCase(this.curruntdate)) {
                    this.myData.sameday = false;
                } else {
                    System.out.println("date111" + this.date);
                    this.myData.sameday = true;
                }
                if (allData.moveToLast()) {
                    this.lastdate = allData.getString(1);
                    PreferenceManager.Setlastdate(this.lastdate);
                    this.lastsetday = Integer.parseInt(allData.getString(4));
                    PreferenceManager.Setlastsettarget(allData.getString(2));
                }
            } while (allData.moveToNext());
        }
        allData.close();
        this.relativemain.invalidate();
    }

    /**
     * Shows the glass picker as a bottom sheet and fills glasssize from the saved list, seeding
     * five default sizes when nothing is saved; a new adapter is built on each open.
     */
    public void OpenpopupWindow() {
        this.dialog1 = new Dialog(this);
        this.dialog1.getWindow().getAttributes().windowAnimations = R.style.TopDialogAnimation;
        this.dialog1.setContentView(R.layout.selectglasspopup);
        // The popup is a full-width sheet at the bottom.
        this.dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.dialog1.getWindow().setGravity(Gravity.BOTTOM);
        // Not cancelable at first; setCanceledOnTouchOutside(true) below also makes the dialog
        // cancelable, so only a pending unit change keeps it locked.
        this.dialog1.setCancelable(false);
        this.dialog1.show();
        // Finds the popup's views, which needs the content view set above.
        defineidandsize();
        try {
            // The string {} stands for no saved list: the sizes 200 to 500 are saved under data
            // and copied into glasssize.
            if (PreferenceManager.GetArray().equalsIgnoreCase("{}")) {
                array.put(200);
                array.put(250);
                array.put(300);
                array.put(400);
                array.put(500);
                json.put("data", array);
                PreferenceManager.SetArray(json.toString());
                for (int i = 0; i < array.length(); i++) {
                    glasssize.add(array.getString(i));
                }
            } else {

                array = new JSONObject(PreferenceManager.GetArray()).getJSONArray("data");
                for (int i = 0; i < array.length(); i++) {
                    // Entries already in glasssize are skipped, so reopening the popup does not
                    // duplicate them.
                    if (!glasssize.contains(array.getString(i))) {
                        glasssize.add(array.getString(i));
                    }
                    System.out.println("GLASS ARRAY in popup" + array.getString(i));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView = (RecyclerView) this.dialog1.findViewById(R.id.recycler_view);
        LinearLayout selctpopup = (LinearLayout) this.dialog1.findViewById(R.id.selctpopup);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new adpterclass(this, glasssize);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.addmoreglass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.createglasspopup();
            }
        });
        if (this.myData.isunitchange) {
            System.out.println("popupwindow");
            this.dialog1.setCancelable(false);
        } else {
            this.dialog1.setCanceledOnTouchOutside(true);
        }
        this.closepopup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.dialog1.dismiss();
            }
        });
    }

    /**
     * Splits what is left of the target into per-glass steps: how many glasses remain, the wave
     * rise per glass toward 8500 and the label rise per glass toward 860. Example: target 2000,
     * 500 drunk, a 250 glass, level 1000 and margin 250 give 6 glasses, 7500 / 6 = 1250 and 610 /
     * 6 = 101. Static so the handler and createglass can call it.
     */
    public static void updatedata() {
        int round;
        int temp;
        double targetwater = Double.parseDouble(PreferenceManager.GetTargetwater());
        temp = PreferenceManager.Getwatervalue1();
        // At or past the rounded target only iscompleted is set, and the saved steps stay as they
        // were.
        if (PreferenceManager.Getwatervalue1() >= Math.round(targetwater)) {
            iscompleted = true;
        } else {
            // number of glasses still needed to reach the target
            round = (int) Math.round((targetwater - temp) / PreferenceManager.Getwaterglasstext());
            // At least one glass, so a small remainder fills the rest in one step; 100 left with a
            // 250 glass rounds to 0 and becomes 1.
            if (round < 1) {
                round = 1;
            }
            int wavelevel = PreferenceManager.Getwavelevel();
            PreferenceManager.Setlevelstep(round);
            System.out.println("ddddd222" + PreferenceManager.Getwavelevel());
            int extendwave = 0;
            if (round != 0) {
                extendwave = (8500 - wavelevel) / round;
                System.out.println("ddddd333" + PreferenceManager.Getextendwave());
            }
            // A rise of 0, as when the level is already 8500 with one glass left, becomes 10 so
            // setwave still moves.
            if (extendwave == 0) {
                extendwave = 10;
            }
            PreferenceManager.Setextendwave(extendwave);
            System.out.println("extend wave" + PreferenceManager.Getextendwave());
            int extendheight;
            if (round != 0) {
                extendheight = (860 - PreferenceManager.Gettextviewmargine()) / round;
            } else {
                extendheight = 250;
            }
            PreferenceManager.Setextendheight(extendheight);
        }
    }

    /**
     * Shows the icon for the saved selection and saves its text as the glass text; the saved
     * selection must be a valid index into glasssize.
     */
    public static void onsetimage() {
        String s = glasssize.get(PreferenceManager.Getselectedimage());
        System.out.println("SSSSSSSSSSS::" + s);
        // The parsed number is not kept; an entry with no digits throws here, before the text is
        // saved.
        Integer.parseInt(s.replaceAll("[^0-9]", ""));
        PreferenceManager.Setglasstext(s);
        if (s.equalsIgnoreCase("200")) {
            selectglass.setBackgroundResource(R.drawable.ml200);
        } else if (s.equalsIgnoreCase("250")) {
            selectglass.setBackgroundResource(R.drawable.ml250);
        } else if (s.equalsIgnoreCase("300")) {
            selectglass.setBackgroundResource(R.drawable.ml300);
        } else if (s.equalsIgnoreCase("400")) {
            selectglass.setBackgroundResource(R.drawable.ml400);
        } else if (s.equalsIgnoreCase("500")) {
            selectglass.setBackgroundResource(R.drawable.ml500);
        } else if (s.equalsIgnoreCase("7")) {
            selectglass.setBackgroundResource(R.drawable.ml200);
        } else if (s.equalsIgnoreCase("8")) {
            selectglass.setBackgroundResource(R.drawable.ml250);
        } else if (s.equalsIgnoreCase("10")) {
            selectglass.setBackgroundResource(R.drawable.ml300);
        } else if (s.equalsIgnoreCase("13")) {
            selectglass.setBackgroundResource(R.drawable.ml400);
        } else if (s.equalsIgnoreCase("17")) {
            selectglass.setBackgroundResource(R.drawable.ml500);
        } else if (s.contains("a")) {
            selectglass.setBackgroundResource(R.drawable.ml200);
        } else if (s.contains("b")) {
            selectglass.setBackgroundResource(R.drawable.ml250);
        } else if (s.contains("c")) {
            selectglass.setBackgroundResource(R.drawable.ml300);
        } else if (s.contains("d")) {
            selectglass.setBackgroundResource(R.drawable.ml500);
        }
    }

    /**
     * Finds and sizes the picker popup's views; dialog1 must already have its content view.
     */
    public void defineidandsize() {
        this.headertext = (TextView) this.dialog1.findViewById(R.id.headertext);
        this.recycle_layout = (LinearLayout) this.dialog1.findViewById(R.id.recycler_layout);
        this.addmoreglass = (ImageButton) this.dialog1.findViewById(R.id.addmoreglass);
        this.closepopup = (Button) this.dialog1.findViewById(R.id.close);
        LinearLayout buttonlayout = (LinearLayout) this.dialog1.findViewById(R.id.buttonlayout);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.headertext.getLayoutParams();
        layoutParams.height = this.myData.getHeight(50);
        this.headertext.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(35));
        layoutParams.gravity = Gravity.CENTER;
        this.headertext.setTypeface(this.typeface);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.recycle_layout.getLayoutParams();
        layoutParams3.height = this.myData.getHeight(250);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) buttonlayout.getLayoutParams();
        layoutParams4.height = this.myData.getHeight(75);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.addmoreglass.getLayoutParams();
        layoutParams5.height = this.myData.getHeight(60);
        layoutParams5.width = this.myData.getWidth(120);
        layoutParams5.leftMargin = this.myData.getWidth(50);
        layoutParams5.topMargin = this.myData.getHeight(5);
        layoutParams5.bottomMargin = this.myData.getHeight(10);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.closepopup.getLayoutParams();
        this.closepopup.setText("close");
        layoutParams6.height = this.myData.getHeight(60);
        layoutParams6.width = this.myData.getWidth(120);
        layoutParams6.topMargin = this.myData.getHeight(5);
        layoutParams6.leftMargin = this.myData.getWidth(340);
        layoutParams6.bottomMargin = this.myData.getHeight(10);
        this.closepopup.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(35));
        layoutParams6.gravity = Gravity.CENTER;
        this.closepopup.setTypeface(this.typeface);
    }

    /**
     * Opens the create-glass dialog; id is cleared so Done needs a fresh tap on one of the four
     * glass images, which this activity's onClick records.
     */
    public void createglasspopup() {
        this.id = 0;
        this.dialog = new Dialog(this);
        this.dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        this.dialog.setContentView(R.layout.creatglasspopup);
        this.dialog.show();
        definecreatglasspopupid();
        definecreatglasspopupsize();
        if (PreferenceManager.Getwaterunit() == 0) {
            this.setunit.setText("ml");
        } else {
            this.setunit.setText("fl oz");
        }
        this.glass1.setOnClickListener(this);
        this.glass2.setOnClickListener(this);
        this.glass3.setOnClickListener(this);
        this.glass4.setOnClickListener(this);
        this.donebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                MainActivity.this.glassamount = MainActivity.this.setwater.getText().toString();
                System.out.println("idddd" + MainActivity.this.id);
                // Done checks in order for an amount, a picked glass, then the range for the unit,
                // 100 to 1400 ml or 3 to 30 fl oz with both bounds allowed; only a value in range
                // reaches createglass.
                if (MainActivity.this.glassamount.equalsIgnoreCase("")) {
                    Toast.makeText(MainActivity.this, "please enter the amount of water", Toast.LENGTH_SHORT).show();
                } else if (MainActivity.this.id == 0) {
                    Toast.makeText(MainActivity.this, "please select the glass", Toast.LENGTH_SHORT).show();
                } else {
                    int setwater = Integer.parseInt(MainActivity.this.glassamount);
                    if (PreferenceManager.Getwaterunit() == 0) {
                        if (setwater > 1400 || setwater < 100) {
                            if (setwater > 1400) {
                                Toast.makeText(MainActivity.this, "glass size must be less than 1400ml", Toast.LENGTH_SHORT).show();
                            } else if (setwater < 100) {
                                Toast.makeText(MainActivity.this, "glass size must be greater than 100 ml", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            MainActivity.this.createglass();
                        }
                    } else if (PreferenceManager.Getwaterunit() == 1) {
                        if (setwater > 30 || setwater < 3) {
                            if (setwater > 30) {
                                Toast.makeText(MainActivity.this, "glass size must be less than 30 fl oz", Toast.LENGTH_SHORT).show();
                            } else if (setwater < 3) {
                                Toast.makeText(MainActivity.this, "glass size must be greater than 3 floz", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            MainActivity.this.createglass();
                        }
                    }
                }
            }
        });
    }

    /**
     * Finds the create-glass dialog views; called after its content view is set.
     */
    public void definecreatglasspopupid() {
        this.creatglasstext = (TextView) this.dialog.findViewById(R.id.creatglasstext);
        this.setunit = (TextView) this.dialog.findViewById(R.id.setunit);
        this.setwater = (EditText) this.dialog.findViewById(R.id.setwater);
        this.lyoutofglass = (LinearLayout) this.dialog.findViewById(R.id.lyoutofglass);
        this.creatglasstext = (TextView) this.dialog.findViewById(R.id.creatglasstext);
        this.setwaterly = (LinearLayout) this.dialog.findViewById(R.id.setwaterly);
        this.glass1 = (ImageButton) this.dialog.findViewById(R.id.glass1);
        this.glass2 = (ImageButton) this.dialog.findViewById(R.id.glass2);
        this.glass3 = (ImageButton) this.dialog.findViewById(R.id.glass3);
        this.glass4 = (ImageButton) this.dialog.findViewById(R.id.glass4);
        this.donebtn = (ImageButton) this.dialog.findViewById(R.id.donebtn);
        this.glass1lyout = (LinearLayout) this.dialog.findViewById(R.id.glass1lyout);
        this.glass2lyout = (LinearLayout) this.dialog.findViewById(R.id.glass2lyout);
        this.glass3lyout = (LinearLayout) this.dialog.findViewById(R.id.glass3lyout);
        this.glass4lyout = (LinearLayout) this.dialog.findViewById(R.id.glass4lyout);
    }

    /**
     * Adds the amount with the picked glass's letter, a to d for glass1 to glass4, to the saved
     * list, selects it when new, shows its icon, saves the amount as the glass size and recomputes
     * the steps. Example: 300 with the second glass becomes 300b with the 250 icon.
     */
    public void createglass() {
        System.out.println("set water " + this.glassamount);
        try {
            if (this.id == R.id.glass1) {
                this.glassType = this.glassamount + "a";
                System.out.println("aaaaa" + this.glassType);
                array.put(this.glassType);
            } else if (this.id == R.id.glass2) {
                this.glassType = this.glassamount + "b";
                System.out.println("bbbbb" + this.glassType);
                array.put(this.glassType);
            } else if (this.id == R.id.glass3) {
                this.glassType = this.glassamount + "c";
                System.out.println("ccccc" + this.glassType);
                array.put(this.glassType);
            } else if (this.id == R.id.glass4) {
                this.glassType = this.glassamount + "d";
                System.out.println("dddd" + this.glassType);
                array.put(this.glassType);
            }
            // A glass already in the list is not stored twice, so the list and glasssize keep the
            // same indexes.
            if (glasssize.contains(this.glassType)) {
                array.remove(array.length() - 1);
            }
            json.put("data", array);
            System.out.println("dataaaa" + array);
            PreferenceManager.SetArray(json.toString());
            // Appends only entries missing from glasssize and selects each one appended, so a new
            // glass ends up selected.
            for (int i = 0; i < array.length(); i++) {
                if (!glasssize.contains(array.getString(i))) {
                    glasssize.add(array.getString(i));
                    PreferenceManager.Setselectedimage(glasssize.lastIndexOf(array.getString(i)));
                    System.out.println("set selected image5" + PreferenceManager.Getselectedimage());
                }
            }
            // A fresh adapter so the list shows the new entry.
            adapter = new adpterclass(this, glasssize);
            recyclerView.setAdapter(adapter);


            if (!this.glassType.equalsIgnoreCase("")) {
                if (this.glassType.contains("a")) {
                    selectglass.setBackgroundResource(R.drawable.ml200);
                } else if (this.glassType.contains("b")) {
                    selectglass.setBackgroundResource(R.drawable.ml250);
                } else if (this.glassType.contains("c")) {
                    selectglass.setBackgroundResource(R.drawable.ml300);
                } else if (this.glassType.contains("d")) {
                    selectglass.setBackgroundResource(R.drawable.ml500);
                }
            }
            // The plain amount without its letter becomes the glass size that updatedata divides
            // by.
            PreferenceManager.Setwaterglasstext(Integer.parseInt(this.glassamount));
            // Above 900 only a warning is shown; the glass is still kept.
            if (PreferenceManager.Getwaterglasstext() > 900) {
                Toast.makeText(this, "drink " + PreferenceManager.Getwaterglasstext() + " ml it is not good for health  ", Toast.LENGTH_SHORT).show();
            }
            MainActivity.updatedata();
            this.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sizes the create-glass dialog's views from design values through myData and gives each glass
     * image its icon.
     */
    public void definecreatglasspopupsize() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) this.creatglasstext.getLayoutParams();
        layoutParams.height = this.myData.getHeight(70);
        layoutParams.width = this.myData.getWidth(570);
        layoutParams.gravity = Gravity.CENTER;
        this.creatglasstext.setTypeface(this.typeface);
        this.creatglasstext.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(35));
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) this.setunit.getLayoutParams();
        layoutParams2.height = this.myData.getHeight(170);
        layoutParams2.gravity = Gravity.CENTER;
        this.setunit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(33));
        this.setunit.setTypeface(this.typeface);
        LinearLayout.LayoutParams layoutParams3 = (LinearLayout.LayoutParams) this.glass1.getLayoutParams();
        layoutParams3.setMargins(this.myData.getWidth(10), this.myData.getHeight(10), this.myData.getWidth(10), this.myData.getHeight(10));
        layoutParams3.height = this.myData.getWidth(125);
        layoutParams3.width = this.myData.getWidth(125);
        this.glass1.setBackgroundResource(R.drawable.ml200);
        LinearLayout.LayoutParams layoutParams4 = (LinearLayout.LayoutParams) this.glass2.getLayoutParams();
        layoutParams4.setMargins(this.myData.getWidth(10), this.myData.getHeight(10), this.myData.getWidth(10), this.myData.getHeight(10));
        layoutParams4.height = this.myData.getHeight(125);
        layoutParams4.width = this.myData.getWidth(125);
        this.glass2.setBackgroundResource(R.drawable.ml250);
        LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) this.glass3.getLayoutParams();
        layoutParams5.setMargins(this.myData.getWidth(10), this.myData.getHeight(10), this.myData.getWidth(10), this.myData.getHeight(10));
        layoutParams5.height = this.myData.getHeight(125);
        layoutParams5.width = this.myData.getWidth(125);
        this.glass3.setBackgroundResource(R.drawable.ml300);
        LinearLayout.LayoutParams layoutParams6 = (LinearLayout.LayoutParams) this.glass4.getLayoutParams();
        layoutParams6.setMargins(this.myData.getWidth(10), this.myData.getHeight(10), this.myData.getWidth(10), this.myData.getHeight(10));
        layoutParams6.height = this.myData.getHeight(125);
        layoutParams6.width = this.myData.getWidth(125);
        this.glass4.setBackgroundResource(R.drawable.ml500);
        LinearLayout.LayoutParams layoutParams7 = (LinearLayout.LayoutParams) this.setwaterly.getLayoutParams();
        layoutParams7.height = this.myData.getHeight(100);
        layoutParams7.leftMargin = this.myData.getWidth(40);
        LinearLayout.LayoutParams layoutParams8 = (LinearLayout.LayoutParams) this.setwater.getLayoutParams();
        layoutParams8.height = this.myData.getHeight(80);
        layoutParams8.width = this.myData.getWidth(120);
        this.setwater.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(30));
        this.setwater.setTypeface(this.typeface);
        // These are the same params as the setunit ones above, so the height of 80 replaces 170.
        LinearLayout.LayoutParams layoutParams9 = (LinearLayout.LayoutParams) this.setunit.getLayoutParams();
        layoutParams9.height = this.myData.getHeight(80);
        layoutParams9.width = this.myData.getWidth(120);
        this.setunit.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.myData.getWidth(30));
        layoutParams.gravity = Gravity.CENTER;
        this.setunit.setTypeface(this.typeface);
        LinearLayout.LayoutParams layoutParams10 = (LinearLayout.LayoutParams) this.donebtn.getLayoutParams();
        layoutParams10.height = this.myData.getHeight(80);
        layoutParams10.width = this.myData.getWidth(120);
        layoutParams10.leftMargin = this.myData.getWidth(150);
    }

    /**
     * Records the tapped glass image and highlights its frame in green while clearing the other
     * three; Done reads the recorded id.
     */
    @Override
    public void onClick(View v) {
        this.id = v.getId();
        if (this.id == R.id.glass1) {
            this.glass1lyout.setBackgroundColor(Color.parseColor("#36D96C"));
            this.glass2lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass3lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass4lyout.setBackgroundColor(Color.TRANSPARENT);
            return;
        } else if (this.id == R.id.glass2) {
            this.glass2lyout.setBackgroundColor(Color.parseColor("#36D96C"));
            this.glass1lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass3lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass4lyout.setBackgroundColor(Color.TRANSPARENT);
        } else if (this.id == R.id.glass3) {
            this.glass3lyout.setBackgroundColor(Color.parseColor("#36D96C"));
            this.glass1lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass2lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass4lyout.setBackgroundColor(Color.TRANSPARENT);
        } else if (this.id == R.id.glass4) {
            this.glass4lyout.setBackgroundColor(Color.parseColor("#36D96C"));
            this.glass1lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass2lyout.setBackgroundColor(Color.TRANSPARENT);
            this.glass3lyout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Opens the monthly goal screen when the last record's day in the run plus the days since it
     * pass 30, using the same thresholds as the drink button. Records are not changed here.
     */
    public void check30day() {
        // Runs only once reset has saved a newest record date.
        if (!PreferenceManager.Getlastdate().equalsIgnoreCase("")) {
            Calendar ca1 = Calendar.getInstance();
            int currentdayofyear = ca1.get(Calendar.DAY_OF_YEAR);
            System.out.println("aaaaaaa" + currentdayofyear);
            String[] splitarray = PreferenceManager.Getlastdate().split("/");
            int oldyear = Integer.parseInt(splitarray[2]);
            System.out.println("oldyear" + oldyear);
            splitarray = PreferenceManager.GetCurruntdate().split("/");
            int curruntyear1 = Integer.parseInt(splitarray[2]);
            int currentday = Integer.parseInt(splitarray[0]);
            System.out.println("curruntyear" + curruntyear1);
            if (curruntyear1 - oldyear == 1) {
                // Same day count as the drink button across a year end; more than 30 days in the
                // run opens the monthly screen.
                currentday = currentdayofyear + new GregorianCalendar(oldyear, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR) + PreferenceManager.getlastday();
                if(currentday-PreferenceManager.getlastdayofyear() > 30) {
                    System.out.println("111SET DAY11111111:::: " + setdays);
                    startActivity(new Intent(this, Monthlygoal.class));
                }
            } else if (curruntyear1 - oldyear > 1) {
                System.out.println("111SET DAY2:::: " + setdays);
                startActivity(new Intent(this, Monthlygoal.class));
            } else if (curruntyear1-oldyear >= 0) {
                System.out.println("1111aaa:::: "+currentdayofyear);
                System.out.println("1111bbbb:::: "+PreferenceManager.getlastdayofyear());
                System.out.println("1111ccc:::: "+PreferenceManager.getlastday());
                // Same year: only a later day adds to the run count.
                if (currentdayofyear - PreferenceManager.getlastdayofyear() > 0) {
                    int temp = currentdayofyear - PreferenceManager.getlastdayofyear();
                    if (PreferenceManager.getlastday() + temp > 30) {
                        System.out.println("111SET DAY1:::: " + setdays);
                        startActivity(new Intent(this, Monthlygoal.class));
                    }
                }
            }
        }

    }

    /**
     * Asks once to exempt the app from battery optimization. Yes opens the system request when the
     * app is not yet exempt; both buttons record the prompt as shown, which onCreate checks before
     * showing it again.
     */
    public void showBetteryOptiDialogue()
    {
        final AlertDialog.Builder builder= new AlertDialog.Builder(MainActivity.this,R.style.Theme_AppCompat_DayNight_Dialog_Alert);
        builder.setTitle("Note!");
        builder.setMessage("Beacause of after Android M battery optimization you can't get Notification\n For receive notification please disable Battery Optimization for Drink Water.");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try{
                    Intent intent = new Intent();
                    String packageName = getPackageName();
                    PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
                    // The exemption check and request need API 23 or later.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                            intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                            intent.setData(Uri.parse("package:" + packageName));
                            startActivity(intent);

                        }

                    }
                    PreferenceManager.SetonceDialogueOpen(true);
                    dialog.dismiss();
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PreferenceManager.SetonceDialogueOpen(true);
                dialog.dismiss();
            }
        });
        try {
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

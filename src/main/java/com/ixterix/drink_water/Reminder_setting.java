/*
 * Lets the user set a daily reminder window and interval. onCreate lays out three labels and fills
 * them from PreferenceManager, and tapping a label opens a 24-hour TimePickerDialog through
 * showDialog and onCreateDialog. Each dialog's listener writes the picked values back to
 * PreferenceManager and redraws the labels and summary lines. The wake-up listener, and the
 * interval listener when it accepts a value, also recompute the first notification time.
 * getdiffintime turns the wake-up and sleep labels into a schedule length in minutes, and the
 * fields hour and minute_x are shared by all three listeners and seed every dialog that
 * onCreateDialog builds.
 */
package com.ixterix.drink_water;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Relies on PreferenceManager, MyData and the static MainActivity.mInterstitialAd and
 * Setting.handle being usable before onCreate runs; a null mInterstitialAd or handle would throw
 * here.
 */
public class Reminder_setting extends AppCompatActivity {


    TextView reminder, time, interval;
    LinearLayout imgelayout, datalayout, dataValue, datatext;
    LinearLayout.LayoutParams imagelayoutparam;

    TextView wakeuptime, wakeuptimevalue;
    TextView sleeptime, sleeptimevalue;
    TextView intervaltime, intervaltimevalue;
    Typeface typeface;
    MyData myData;

    private AdView adView;
    int adview = 100;
    Button closebtn;

    /**
     * Last time picked in any of the three dialogs. Every listener overwrites them, and
     * onCreateDialog uses them as a new dialog's starting time, so before any pick they are 0
     * (00:00).
     */
    int hour, minute_x;
    /**
     * Pads to two digits, so 7 becomes "07". This keeps labels in the HH:mm form that
     * getdiffintime parses and compares with "00:00". It is assigned in onCreate, before any
     * dialog can fire.
     */
    DecimalFormat format;
    String hformate, mformate, hformate1, mformate1;

    SimpleDateFormat simpleDateFormat;
    String nhour, nminut;
    int id;
    private static final int TIME_PICKER_INTERVAL = 5;

    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog; each must stay distinct.
     */
    static final int WAKE_UP_ID = 0;
    static final int SLEEP_ID = 1;
    static final int INTERVAL_ID = 2;


    /**
     * Handles a new wake-up time: stores it, redraws its label, moves the first notification to
     * one interval after it, then refreshes the summary and the schedule length.
     */
    protected OnTimeSetListener wTimePickerlistener = new OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hr, int min) {

            hour = hr;
            minute_x = min;

            PreferenceManager.SetWakeuphour(hour);
            PreferenceManager.SetWakeupmint(minute_x);

            hformate = format.format(hour);
            mformate = format.format(minute_x);

            wakeuptimevalue.setText(hformate + ":" + mformate);

            // Worked example: wake-up 07:50 with a 30-minute interval gives min1 = 80, so the
            // first notification is stored as 08:20. The notification time is recomputed here and
            // when a new interval is picked.
            int min1 = PreferenceManager.GetWakeupmint() + PreferenceManager.Getintervaltime();

            // First notification is one interval after wake-up, carrying whole hours over
            if ((PreferenceManager.GetWakeupmint() + PreferenceManager.Getintervaltime()) < 60) {

                // When the sum stays under 60, the hour is kept and the sum becomes the minute, so
                // 07:10 with a 30-minute interval gives 07:40.
                PreferenceManager.Setnotificationhour(hour);
                PreferenceManager.Setnotificationminit(PreferenceManager.GetWakeupmint() + PreferenceManager.Getintervaltime());

            } else {

                // Whole hours in min1 roll into the hour and wrap past midnight. For 23:40 with a
                // 30-minute interval, min1 = 70, hour1 = 1, hours = (23 + 1) % 24 = 0 and minutes
                // = 10, giving 00:10.
                int hour1 = min1 / 60;
                int hours = (hour + hour1) % 24;
                int minutes = min1 % 60;

                PreferenceManager.Setnotificationhour(hours);
                PreferenceManager.Setnotificationminit(minutes);
            }

            // Runs after the label is set, so both the summary and getdiffintime read the new
            // wake-up time.
            time.setText(wakeuptimevalue.getText().toString() + "\t to \t" + sleeptimevalue.getText().toString());
            getdiffintime();
        }
    };

    /**
     * Handles a new sleep time: stores it and redraws the labels. The first notification depends
     * only on wake-up and interval, so it is left as it was.
     */
    protected OnTimeSetListener sTimePickerlistener = new OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hr, int min) {
            hour = hr;
            minute_x = min;

            PreferenceManager.Setsleephour(hour);
            PreferenceManager.Setsleepmint(minute_x);

            hformate1 = format.format(hour);
            mformate1 = format.format(minute_x);

            sleeptimevalue.setText(hformate1 + ":" + mformate1);

            time.setText(wakeuptimevalue.getText().toString() + "\t to \t" + sleeptimevalue.getText().toString());
            getdiffintime();
        }

    };

    /**
     * Treats the picked hours and minutes as a length, so a pick of 1:15 means 75 minutes. Only 20
     * to 179 minutes is stored.
     */
    protected OnTimeSetListener iTimePickerlistener = new OnTimeSetListener() {

        @Override
        public void onTimeSet(TimePicker view, int hr, int min) {
            hour = hr;
            minute_x = min;


            int diff = hour * 60 + minute_x;

            if (diff >= 20 && diff < 180) {
                intervaltimevalue.setText(diff + "\tminute");

                PreferenceManager.SetintervalTime(diff);

                // The first notification follows the stored wake-up time by the new interval.
                int min1 = PreferenceManager.GetWakeupmint() + diff;
                // With wake-up 06:45 and a 75-minute interval, min1 = 120, giving hour (6 + 2) %
                // 24 = 8 and minute 0, so 08:00. The % 24 wraps a result that passes midnight.
                PreferenceManager.Setnotificationhour((PreferenceManager.GetWakeuphour() + min1 / 60) % 24);
                PreferenceManager.Setnotificationminit(min1 % 60);

            } else if (diff < 20) {
                Toast.makeText(Reminder_setting.this, " Interval value must be grater then 20 minute ", Toast.LENGTH_SHORT).show();
            } else if (diff >= 180) {
                Toast.makeText(Reminder_setting.this, " Interval value must be less then 180 minute ", Toast.LENGTH_SHORT).show();
            }

            // Runs on every pick, accepted or not, so the summary lines are redrawn from the
            // current labels and Setting.handle receives MyData.remindersetting either way.
            time.setText(wakeuptimevalue.getText().toString() + "\t to \t" + sleeptimevalue.getText().toString());

            interval.setText("Every " + intervaltimevalue.getText().toString());
            Setting.handle.sendEmptyMessage(MyData.remindersetting);

        }

    };

    /**
     * Order matters here. setContentView must come before defineid, and defineid before
     * definesize, which reads those views. myData and typeface must also be set before definesize,
     * which uses both.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder_setting);


        myData = MyData.getInstance();

        typeface = Typeface.createFromAsset(getAssets(), "Semibold.otf");


        defineid();
        definesize();

        format = new DecimalFormat("00");

        myData.appisopen = true;

        adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("E993BBA980BFE8F0ACBCFE0AC190986E").build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {


            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);

                // GONE rather than INVISIBLE also gives up the banner's space in the layout.
                adView.setVisibility(View.GONE);

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();


            }
        });


        // Shows the interstitial held by MainActivity only if it has already loaded; no ad is
        // requested for it here.
        if (MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        }

        // Fills the labels from stored values so the screen opens with the saved settings, in the
        // zero-padded HH:mm form that getdiffintime parses.
        String hh = format.format(PreferenceManager.GetWakeuphour());
        String mm = format.format(PreferenceManager.GetWakeupmint());

        wakeuptimevalue.setText(hh + ":" + mm);

        String shh = format.format(PreferenceManager.Getsleephour());
        String smm = format.format(PreferenceManager.Getsleepmint());

        sleeptimevalue.setText(shh + ":" + smm);

        intervaltimevalue.setText(PreferenceManager.Getintervaltime() + "  minute");

        time.setText(wakeuptimevalue.getText().toString() + " to " + sleeptimevalue.getText().toString());
        interval.setText("Every " + intervaltimevalue.getText().toString());

        // showDialog returns before the user picks a time, so getdiffintime here reads the labels
        // as they were before this pick. The wake-up and sleep listeners store it again from the
        // picked values.
        wakeuptimevalue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = v.getId();

                OpenWakeuptimepopup();

                getdiffintime();

            }
        });

        sleeptimevalue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                id = v.getId();

                Opensleeptimepopup();

                getdiffintime();
            }
        });

        intervaltimevalue.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Openintervaltimepopup();

                getdiffintime();
            }
        });

        // Close only finishes the activity; each value was already stored when its dialog was
        // confirmed.
        closebtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Parses both labels as HH:mm clock times on the same day and stores sleep minus wake-up, in
     * minutes, through SetSchedualtime. For example, 07:00 to 22:30 gives 930 minutes (hour 15,
     * min 30, then 15 * 60 + 30). The work is skipped only when both labels read "00:00". If
     * either label fails to parse, the stack trace is printed and nothing is stored.
     */
    public void getdiffintime() {

        String wakeuptime = wakeuptimevalue.getText().toString();
        String sleeptime = sleeptimevalue.getText().toString();

        if (!wakeuptime.equalsIgnoreCase("00:00") || !sleeptime.equalsIgnoreCase("00:00")) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");

            try {
                Date date1 = simpleDateFormat.parse(wakeuptime);
                Date date2 = simpleDateFormat.parse(sleeptime);

                long difference = date2.getTime() - date1.getTime();
                // Converts milliseconds to whole minutes; the HH:mm parser never sets seconds, so
                // nothing is lost.
                long min = difference / 1000 / 60;
                long hour = min / 60;
                min = min % 60;

                // Schedule time is stored in minutes
                long different = (hour * 60) + min;

                PreferenceManager.SetSchedualtime(different);


                // diff is only printed, as unpadded hours:minutes such as "15:30".
                String diff=String.valueOf(hour)+":"+String.valueOf(min);

                System.out.println("DIFFERENT IN SECOND:"+diff);


            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Binds every view field from activity_reminder_setting; findViewById only finds them after
     * setContentView.
     */
    public void defineid() {

        wakeuptime = (TextView) findViewById(R.id.wakeuptime);
        wakeuptimevalue = (TextView) findViewById(R.id.wakeuptimevalue);

        sleeptime = (TextView) findViewById(R.id.sleeptime);
        sleeptimevalue = (TextView) findViewById(R.id.sleeptimevalue);

        datalayout = (LinearLayout) findViewById(R.id.datalyout);
        datatext = (LinearLayout) findViewById(R.id.datatext);
        dataValue = (LinearLayout) findViewById(R.id.datavalue);

        intervaltime = (TextView) findViewById(R.id.intervaltime);
        intervaltimevalue = (TextView) findViewById(R.id.intervaltimevalue);

        imgelayout = (LinearLayout) findViewById(R.id.imgelyout);
        reminder = (TextView) findViewById(R.id.text21);

        time = (TextView) findViewById(R.id.time2);
        interval = (TextView) findViewById(R.id.interval);

        closebtn = (Button) findViewById(R.id.reminderclose);


    }

    /**
     * Every size, margin, padding and text size comes from myData.getHeight or getWidth applied to
     * a fixed number. The layout params are edited in place, which takes effect because this runs
     * in onCreate before the first layout. Each cast assumes the view's parent is a LinearLayout.
     */
    public void definesize() {
        imagelayoutparam = (LinearLayout.LayoutParams) imgelayout.getLayoutParams();
        imagelayoutparam.height = myData.getHeight(400);

        LinearLayout.LayoutParams reminderparam = (LinearLayout.LayoutParams) reminder.getLayoutParams();
        reminderparam.height = myData.getHeight(90);
        reminderparam.width = myData.getWidth(400);
        reminderparam.leftMargin = myData.getWidth(350);
        reminderparam.topMargin = myData.getHeight(100);

        reminder.setTypeface(typeface);
        // COMPLEX_UNIT_PX uses the getWidth result as raw pixels, so the text size follows that
        // value and not the system font scale.
        reminder.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(50));

        LinearLayout.LayoutParams timeparam = (LinearLayout.LayoutParams) time.getLayoutParams();
        timeparam.height = myData.getHeight(70);
        timeparam.width = myData.getWidth(400);
        timeparam.leftMargin = myData.getWidth(380);
        timeparam.topMargin = myData.getHeight(10);

        time.setTypeface(typeface);
        time.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(40));

        LinearLayout.LayoutParams intervalparam = (LinearLayout.LayoutParams) interval.getLayoutParams();
        intervalparam.height = myData.getHeight(70);
        intervalparam.width = myData.getWidth(400);
        intervalparam.leftMargin = myData.getWidth(350);
        intervalparam.topMargin = myData.getHeight(10);

        interval.setTypeface(typeface);
        interval.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(40));

        LinearLayout.LayoutParams datalayoutparam = (LinearLayout.LayoutParams) datalayout.getLayoutParams();
        datalayoutparam.height = myData.getHeight(400);
        datalayoutparam.topMargin = myData.getHeight(50);

        LinearLayout.LayoutParams datatextparam = (LinearLayout.LayoutParams) datatext.getLayoutParams();
        datatextparam.width = myData.getWidth(350);
        datatextparam.topMargin = myData.getHeight(20);

        LinearLayout.LayoutParams wakeuptimeparam = (LinearLayout.LayoutParams) wakeuptime.getLayoutParams();
        wakeuptimeparam.height = myData.getHeight(100);
        wakeuptimeparam.topMargin = myData.getHeight(20);

        wakeuptime.setPadding(myData.getWidth(70), myData.getHeight(30), 0, 0);
        wakeuptime.setTypeface(typeface);
        wakeuptime.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));

        LinearLayout.LayoutParams sleeptimeparam = (LinearLayout.LayoutParams) sleeptime.getLayoutParams();
        sleeptimeparam.height = myData.getHeight(100);
        sleeptimeparam.topMargin = myData.getHeight(20);

        sleeptime.setPadding(myData.getWidth(70), myData.getHeight(30), 0, 0);
        sleeptime.setTypeface(typeface);
        sleeptime.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));

        LinearLayout.LayoutParams intervaltimeparam = (LinearLayout.LayoutParams) intervaltime.getLayoutParams();
        intervaltimeparam.height = myData.getHeight(100);
        intervaltimeparam.topMargin = myData.getHeight(20);

        intervaltime.setPadding(myData.getWidth(70), myData.getHeight(30), 0, 0);
        intervaltime.setTypeface(typeface);
        intervaltime.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));

        LinearLayout.LayoutParams datavalueparam = (LinearLayout.LayoutParams) dataValue.getLayoutParams();
        datavalueparam.width = myData.getWidth(350);
        datavalueparam.topMargin = myData.getHeight(20);

        LinearLayout.LayoutParams wakeuptimevalueparam = (LinearLayout.LayoutParams) wakeuptimevalue.getLayoutParams();
        wakeuptimevalueparam.height = myData.getHeight(100);
        wakeuptimevalueparam.topMargin = myData.getHeight(20);

        wakeuptimevalue.setPadding(myData.getWidth(160), myData.getHeight(30), 0, 0);
        wakeuptimevalue.setTypeface(typeface);
        wakeuptimevalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));

        LinearLayout.LayoutParams sleeptimevalueparam = (LinearLayout.LayoutParams) sleeptimevalue.getLayoutParams();
        sleeptimevalueparam.height = myData.getHeight(100);
        sleeptimevalueparam.topMargin = myData.getHeight(20);

        sleeptimevalue.setPadding(myData.getWidth(160), myData.getHeight(30), 0, 0);
        sleeptimevalue.setTypeface(typeface);
        sleeptimevalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));

        LinearLayout.LayoutParams intervaltimevalueparam = (LinearLayout.LayoutParams) intervaltimevalue.getLayoutParams();
        intervaltimevalueparam.height = myData.getHeight(100);
        intervaltimevalueparam.topMargin = myData.getHeight(20);

        intervaltimevalue.setPadding(myData.getWidth(160), myData.getHeight(30), 0, 0);
        intervaltimevalue.setTypeface(typeface);
        intervaltimevalue.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));


        LinearLayout.LayoutParams donebtnlparams = (LinearLayout.LayoutParams) closebtn.getLayoutParams();
        donebtnlparams.height = myData.getHeight(60);
        donebtnlparams.width = myData.getWidth(600);
        donebtnlparams.topMargin = myData.getHeight(30);
        donebtnlparams.leftMargin = myData.getWidth(60);
        closebtn.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getWidth(35));
        closebtn.setTypeface(typeface);


    }

    /**
     * showDialog builds a dialog through onCreateDialog only the first time its id is shown and
     * reuses it afterwards. Its starting time therefore comes from hour and minute_x as they were
     * on that first call. The same holds for the two methods below.
     */
    public void OpenWakeuptimepopup() {

        showDialog(WAKE_UP_ID);
    }

    public void Opensleeptimepopup() {

        showDialog(SLEEP_ID);
    }

    public void Openintervaltimepopup() {

        showDialog(INTERVAL_ID);
    }

    /**
     * Maps each id to a 24-hour TimePickerDialog with its own listener; any other id yields null.
     */
    @Override
    protected Dialog onCreateDialog(int id) {

        switch (id) {
            case WAKE_UP_ID:
                return new TimePickerDialog(this, wTimePickerlistener, hour, minute_x, true);

            case SLEEP_ID:
                return new TimePickerDialog(this, sTimePickerlistener, hour, minute_x, true);

            case INTERVAL_ID:
                return new TimePickerDialog(this, iTimePickerlistener, hour, minute_x, true);
        }

        return null;
    }

}

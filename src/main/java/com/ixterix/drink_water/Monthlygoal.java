/*
 * Shows a 30-day drinking goal as a grid of numbered buttons in six rows of five, colours each day
 * from the rows of DatabaseHelper, and marks which slot is today. onCreate scales every view
 * through the shared MyData, loads a banner ad and shows MainActivity's interstitial if one is
 * ready, then walks the cursor. Each row's DAYDIFFERENCE picks a button, which is marked complete
 * when the amount drunk reaches the target. The last row's date is then compared with today to
 * highlight today's slot, or to empty the table and restart at day 1 once slot 30 is passed.
 * Completion counts go to MyData and feed the result dialog from openpopup.
 */
package com.ixterix.drink_water;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class Monthlygoal extends AppCompatActivity {
    LinearLayout mainlayout,linearLayout;
    /**
     * Indexed by day number: slots 1 to 30 hold buttons, so index 0 and indexes 31 to 34 stay
     * null.
     */
    Button buttonarry1[];
    Typeface typeface;
    Dialog dialog;
    MyData myData;
    String idname,todaydate;
    DatabaseHelper mydb;
    private AdView adView;
    /**
     * setdays holds elapsed days and then today's slot in the date check after the loop;
     * targetwater keeps the target of the most recently parsed row.
     */
    int resID,unusedInt,i=1,j=1,adview=80,setdays=0,targetwater;

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * setTextAlignment, used on every day button, needs API 17 (JELLY_BEAN_MR1).
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthly_goal);
        myData=MyData.getInstance();
        myData.appisopen=true;
        // Both counters must be zero before the cursor loop, because the loop only increments them
        // and numberofday is their sum.
        myData.completetarget=myData.uncompletetarget=0;
        buttonarry1= new Button[35];
        PreferenceManager.setscreen(true);
        typeface=Typeface.createFromAsset(getAssets(),"Semibold.otf");
        mydb=new DatabaseHelper(this);
        mainlayout=(LinearLayout)findViewById(R.id.mainlayout);
        adView=(AdView)findViewById(R.id.adView);
        AdRequest adRequest= new AdRequest.Builder()
                .addTestDevice("E993BBA980BFE8F0ACBCFE0AC190986E")
                .build();
        adView.loadAd(adRequest);
        // The interstitial is a static field of MainActivity; it is shown only if already loaded,
        // so this screen never waits for it.
        if (MainActivity.mInterstitialAd.isLoaded()) {
            MainActivity.mInterstitialAd.show();
        }
        LinearLayout weekrow1=(LinearLayout)findViewById(R.id.week12);
        // The six row loops are alike. Each adds five square buttons of 110 width units, with a
        // 15-unit gap before all but the first, so days 1-5 fill week12, days 6-10 fill week2, and
        // so on up to days 26-30 in week6.
        for(int i=1;i<6;i++) {

            Button button1 = new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=1)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;
            weekrow1.addView(button1);
        }
        LinearLayout weekrow2=(LinearLayout)findViewById(R.id.week2);
        for(int i=6;i<11;i++){

            Button button1=new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=6)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;
            weekrow2.addView(button1);
        }
        LinearLayout weekrow3=(LinearLayout)findViewById(R.id.week3);
        for(int i=11;i<16;i++){

            Button button1=new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=11)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;
            weekrow3.addView(button1);
        }
        LinearLayout weekrow4=(LinearLayout)findViewById(R.id.week4);
        for(int i=16;i<21;i++){

            Button button1=new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=16)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;

            weekrow4.addView(button1);
        }
        LinearLayout weekrow5=(LinearLayout)findViewById(R.id.week5);
        for(int i=21;i<26;i++){

            Button button1=new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=21)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;
            weekrow5.addView(button1);
        }
        LinearLayout weekrow6=(LinearLayout)findViewById(R.id.week6);
        for(int i=26;i<31;i++){

            Button button1=new Button(this);
            LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(myData.getWidth(110),myData.getWidth(110));
            if(i!=26)
                params.leftMargin=myData.getWidth(15);
            button1.setLayoutParams(params);
            idname="imb"+String.valueOf(i);
            resID = getResources().getIdentifier(idname , "id", getPackageName());
            buttonarry1[i]=(Button)findViewById(resID);
            buttonarry1[i]=button1;
            weekrow6.addView(button1);
        }
        // Defaults for all 30 days before any stored data is applied: the not-done background, and
        // the day number in white at a scaled text size.
        for(int i=1;i<31;i++) {
            buttonarry1[i].setBackgroundResource(R.drawable.uncompelete);
            buttonarry1[i].setText(String.valueOf(i));
            buttonarry1[i].setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
            buttonarry1[i].setTextSize(TypedValue.COMPLEX_UNIT_PX ,myData.getHeight(30));
            buttonarry1[i].setTypeface(typeface);
            buttonarry1[i].setTextColor(Color.WHITE);
        }
        final LinearLayout week12 =(LinearLayout)findViewById(R.id.week12);
        LinearLayout week2 =(LinearLayout)findViewById(R.id.week2);
        LinearLayout week3 =(LinearLayout)findViewById(R.id.week3);
        LinearLayout week4 =(LinearLayout)findViewById(R.id.week4);
        LinearLayout week5 =(LinearLayout)findViewById(R.id.week5);
        LinearLayout week6 =(LinearLayout)findViewById(R.id.week6);

        Button backpress =(Button)findViewById(R.id.backpress);

        // The first row starts 200 height units from the top and each later row 30 below the one
        // above; when MyData.Height is 1280 these are 200 and 30 pixels.
        LinearLayout.LayoutParams layoutParams=(LinearLayout.LayoutParams)week12.getLayoutParams();
        layoutParams.topMargin=myData.getHeight(200);

        LinearLayout.LayoutParams week2params=(LinearLayout.LayoutParams)week2.getLayoutParams();
        week2params.topMargin=myData.getHeight(30);

        LinearLayout.LayoutParams week3paramas=(LinearLayout.LayoutParams)week3.getLayoutParams();
        week3paramas.topMargin=myData.getHeight(30);

        LinearLayout.LayoutParams week4params=(LinearLayout.LayoutParams)week4.getLayoutParams();
        week4params.topMargin=myData.getHeight(30);

        LinearLayout.LayoutParams week5params=(LinearLayout.LayoutParams)week5.getLayoutParams();
        week5params.topMargin=myData.getHeight(30);

        LinearLayout.LayoutParams week6params=(LinearLayout.LayoutParams) week6.getLayoutParams();
        week6params.topMargin=myData.getHeight(30);




        // The listener keeps the first row's top margin in line with whether the banner takes up
        // space.
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                LinearLayout.LayoutParams cd = (LinearLayout.LayoutParams) week12.getLayoutParams();
                cd.topMargin=myData.getHeight(200);
                week12.setLayoutParams(cd);

            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // GONE removes the failed banner from layout, and the first row's margin goes back
                // to the full 200 units.
                adView.setVisibility(View.GONE);
                LinearLayout.LayoutParams cd = (LinearLayout.LayoutParams) week12.getLayoutParams();
                cd.topMargin=myData.getHeight(200);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();

                // Shift the first row up by the banner height so the grid stays in place
                LinearLayout.LayoutParams relativeparametes=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                // With getHeight(200) giving 200 when MyData.Height is 1280, and a 50dp banner at
                // density 2 measuring 100 pixels, the margin becomes 100. The new params also
                // reset the row's size to wrap content and centre it.
                relativeparametes.topMargin=myData.getHeight(200)-AdSize.BANNER.getHeightInPixels(Monthlygoal.this);
                relativeparametes.gravity=Gravity.CENTER;
                week12.setLayoutParams(relativeparametes);
            }
        });

        LinearLayout.LayoutParams params =(LinearLayout.LayoutParams) backpress.getLayoutParams();
        params.height=myData.getHeight(60);
        params.width=myData.getWidth(600);
        params.leftMargin=myData.getWidth(50);
        params.topMargin=myData.getWidth(70);
        backpress.setTextSize(TypedValue.COMPLEX_UNIT_PX, myData.getHeight(33));
        backpress.setTypeface(typeface);
        // This button is the only way out of the screen, since onBackPressed below does nothing.
        backpress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("IT FINISH");
                finish();
            }
        });

        LinearLayout linearLayout=(LinearLayout)findViewById(R.id.linear);
        LinearLayout.LayoutParams params1=(LinearLayout.LayoutParams)linearLayout.getLayoutParams();
        params1.height=myData.getHeight(200);

        Calendar ca = Calendar.getInstance();

        // Day of year, counted from 1, on the same scale as the DAYOFYEAR column used for the
        // elapsed-day check after the loop.
        int currentDate=ca.get(Calendar.DAY_OF_YEAR);

        SimpleDateFormat sdfPattern = new SimpleDateFormat("dd/MM/yyyy");
        // Stored DATE values must use this same dd/MM/yyyy form: they are compared with it as
        // strings and later split on slashes into day, month and year.
        todaydate=sdfPattern.format(new Date());
        final Cursor res = mydb.getAllData();
        // An empty table means a fresh start: day 1 is shown as today's open target, and the
        // method returns before any row parsing.
        if (res.getCount() == 0) {
            buttonarry1[1].setBackgroundResource(R.drawable.uncomlpetetarget);
            res.close();
            mydb.close();
            return;
        }
        if (res.moveToFirst()) {
            do {
                // Cursor columns by index are 0 ID, 1 DATE, 2 WATERVALUE (target), 3 DRINKWATER
                // (amount drunk), 4 DAYDIFFERENCE (day slot) and 5 DAYOFYEAR. Amounts are parsed
                // as doubles and truncated, so "1500.9" counts as 1500; a non-numeric value throws
                // NumberFormatException.
                int id=Integer.parseInt(res.getString(0));
                double wt= Double.parseDouble(res.getString(3));
                int drunkwater= (int) wt;

                System.out.println("targetwater22"+drunkwater);

                String setdate=res.getString(1);

                double wtv= Double.parseDouble(res.getString(2));
                targetwater= (int) wtv;

                System.out.println("targetwater21 "+targetwater);

                // dbsetday is the grid slot for this row and is used directly as the button index.
                int dbsetday = Integer.parseInt(res.getString(4));
                System.out.println("setdaydb" + dbsetday);

                // Only a row at exactly slot 30 paints a button here. Any row at 30 or beyond asks
                // openpopup for the result dialog when MyData.complete30day is set, and openpopup
                // shows at most one.
                if(dbsetday>=30){


                    System.out.println("targetwater4"+drunkwater);
                    if(dbsetday==30){
                    if(drunkwater >= targetwater) {
                        buttonarry1[dbsetday].setBackgroundResource(R.drawable.complete);
                        buttonarry1[dbsetday].setText(" ");
                        // The counters live on the shared MyData instance and start from 0 each
                        // time this screen opens.
                        myData.completetarget++;
                    }
                    else{
                        buttonarry1[dbsetday].setBackgroundResource(R.drawable.uncompelete);
                    }
                        }
                    System.out.println("targetwater5"+drunkwater);
                    if(myData.complete30day){
                        openpopup();
                    }
                }
                else {
                    // Before slot 30, a met target marks the day done and blanks its number. An
                    // unmet target dated today stays as the open target and is not counted, while
                    // an unmet earlier day is counted as missed; for example, a target of 2000
                    // with 1500 drunk yesterday counts as missed.
                    if (drunkwater >= targetwater) {
                        System.out.println("setday111" + dbsetday);
                        buttonarry1[dbsetday].setBackgroundResource(R.drawable.complete);
                        buttonarry1[dbsetday].setText(" ");
                        myData.completetarget++;
                    }
                    else if (drunkwater < targetwater) {
                        if (setdate.equalsIgnoreCase(todaydate)) {
                            buttonarry1[dbsetday].setBackgroundResource(R.drawable.uncomlpetetarget);
                            buttonarry1[dbsetday].setText(dbsetday  + "");
                        } else {

                            buttonarry1[dbsetday].setBackgroundResource(R.drawable.uncompelete);
                            buttonarry1[dbsetday].setText(dbsetday  + "");
                            myData.uncompletetarget++;
                        }
                    }

                }
                // Recomputed on every row, so after the loop it counts finished and missed days
                // but not today's unmet row.
                myData.numberofday=myData.completetarget+myData.uncompletetarget;
            } while (res.moveToNext());
            // The loop leaves the cursor past the end, so moveToLast returns to the last row,
            // whose date and slot anchor the check against today.
            if(res.moveToLast()){
                int dayofyear=Integer.parseInt(res.getString(5));
                String setdate=res.getString(1);
                int dbsetday = Integer.parseInt(res.getString(4));

                String[] words=setdate.split("/");
                // Split by position: words[0] is the day, words[1] the month and words[2] the
                // year, as in dd/MM/yyyy.
                int oldyear=Integer.parseInt(words[2]);
                int oldmonth=Integer.parseInt(words[1]);
                int oldday=Integer.parseInt(words[0]);

                System.out.println("oldyear"+oldyear);

                String[] words2=todaydate.split("/");
                int currentyear=Integer.parseInt(words2[2]);
                int currentmonth=Integer.parseInt(words2[1]);
                int currentday=Integer.parseInt(words2[0]);
                System.out.println("curruntyear"+currentyear);

                // The year gap picks the case. A negative gap, with today earlier than the stored
                // year, matches no branch and leaves the grid as drawn.
                int difference=currentyear-oldyear;

                // Last entry was in the previous year. Elapsed days count that year's days: last
                // entry day 360 of a 365-day year, today day 5, gives 365 + 5 - 360 = 10.
                if(difference==1){
                    // Days passed since the last entry across the year boundary
                    int newcurrenday=new GregorianCalendar(oldyear, Calendar.DECEMBER, 31).get(Calendar.DAY_OF_YEAR)+currentDate;
                    setdays=newcurrenday-dayofyear;
                    // If the last slot plus the elapsed days stays within 30, that sum is today's
                    // slot. Last slot 12 after 10 days gives slot 22, while last slot 25 gives 35
                    // and resets.
                    if((dbsetday+setdays)<31){
                        setdays=dbsetday+setdays;
                        buttonarry1[setdays].setBackgroundResource(R.drawable.uncomlpetetarget);
                        buttonarry1[setdays].setText("" + setdays);
                    }
                    else{
                        // Reset: every row is deleted, day 1 becomes the open target, and days 2
                        // to 30 get their default look and number back, undoing the blanks set for
                        // completed days.
                        mydb.deleteRecord();
                        System.out.println("button array lenght11 "+buttonarry1.length);

                        buttonarry1[1].setBackgroundResource(R.drawable.uncomlpetetarget);
                        buttonarry1[1].setText("" + "1");

                        for(int k=2;k<31;k++){
                            buttonarry1[k].setBackgroundResource(R.drawable.uncompelete);
                            buttonarry1[k].setText("" + k);
                        }
                    }
                }

                else if(difference>1){
                    // More than a year has passed, so all rows are deleted and the grid restarts
                    // at day 1.
                    mydb.deleteRecord();
                    buttonarry1[1].setBackgroundResource(R.drawable.uncomlpetetarget);
                    buttonarry1[1].setText("" + "1");
                    for(int k=2;k<31;k++){
                        buttonarry1[k].setBackgroundResource(R.drawable.uncompelete);
                        buttonarry1[k].setText("" + k);
                    }
                }
                else if(currentyear==oldyear){
                    // Same year: this is the number of days since the last entry. For example, a
                    // last entry on day 100 at slot 5 and today on day 104 gives 4 and slot 9.
                    // Zero means the entry is today's and the loop already painted it; a negative
                    // value leaves the grid unchanged.
                    int differ=currentDate-dayofyear;
                    if(differ>0){
                        setdays=dbsetday+differ;

                        // Past slot 30 the run is over and restarts at day 1, exactly as in the
                        // year-boundary reset.
                        if(setdays>30){
                            mydb.deleteRecord();
                            buttonarry1[1].setBackgroundResource(R.drawable.uncomlpetetarget);
                            buttonarry1[1].setText("" + "1");
                            System.out.println("button array lenght"+buttonarry1.length);

                            for(int k=2;k<31;k++){
                                buttonarry1[k].setBackgroundResource(R.drawable.uncompelete);
                                buttonarry1[k].setText("" + k);

                            }
                        }
                        else{
                            buttonarry1[setdays].setBackgroundResource(R.drawable.uncomlpetetarget);
                            buttonarry1[setdays].setText("" + setdays);
                        }
                    }
                }

            }

        }
        // The cursor from getAllData kept the database open; both are closed here once all reading
        // is done.
        res.close();
        mydb.close();


    }

    /**
     * With no super call, the system back key does nothing; the screen closes only through
     * backpress.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Opens the result dialog at most once per activity instance, because the dialog field is
     * never cleared, even after dismiss.
     */
    public void openpopup(){
        if(dialog!=null)
            return;
        dialog=new Dialog(Monthlygoal.this);

        dialog.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
        dialog.setContentView(R.layout.targetpopup);
        dialog.getWindow().setLayout(myData.getWidth(600), myData.getHeight(430));
        // The dialog is not cancelable, so touches outside it and the back key leave it open;
        // closebtn dismisses it.
        dialog.setCancelable(false);
        ImageView image=(ImageView)dialog.findViewById(R.id.image);
        TextView text=(TextView)dialog.findViewById(R.id.text);
        TextView text1=(TextView)dialog.findViewById(R.id.text1);
        Button closebtn=(Button)dialog.findViewById(R.id.closebtn);
        System.out.println("openpopup window");
        closebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                System.out.println("openpopup window dismiss");
            }
        });

        LinearLayout.LayoutParams imageparams = (LinearLayout.LayoutParams)image.getLayoutParams();
        imageparams.height=imageparams.width=myData.getHeight(120);

        LinearLayout.LayoutParams textparams = (LinearLayout.LayoutParams)text.getLayoutParams();
        textparams.topMargin=myData.getHeight(30);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX,myData.getHeight(50));
        text.setTypeface(typeface);

        LinearLayout.LayoutParams closebtnparams = (LinearLayout.LayoutParams)closebtn.getLayoutParams();
        closebtnparams.height=closebtnparams.width=myData.getHeight(60);
        // Sizes are in MyData design units; the close button is pushed 475 width units right
        // inside the 600-unit-wide dialog.
        closebtnparams.leftMargin=myData.getWidth(475);
        closebtn.setBackgroundResource(R.drawable.close_btn);

        LinearLayout.LayoutParams textparams1 = (LinearLayout.LayoutParams)text1.getLayoutParams();
        text1.setTextSize(TypedValue.COMPLEX_UNIT_PX,myData.getWidth(37));
        text1.setTypeface(typeface);
        textparams1.topMargin=myData.getHeight(20);



        // Success needs exactly 30 counted completions. completetarget holds what the loop counted
        // up to the row that called this method, including that row when its target was met.
        if(myData.completetarget==30){
            image.setBackgroundResource(R.drawable.smiley);
            text.setText("congratulations!!!");
            text1.setText("your 30 days Goal is completed !");
            text.setTextColor(Color.GREEN);



        }
        else {
            image.setBackgroundResource(R.drawable.sad);
            text.setText("opps!!!!");
            text1.setText("your 30 days is not completed ! ");
            text.setTextColor(Color.RED);

        }
        dialog.show();

    }


}

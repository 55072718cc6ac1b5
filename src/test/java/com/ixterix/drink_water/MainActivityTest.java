/*
 * Drives MainActivity under Robolectric through the first launch, drinking glasses, reaching the
 * target, choosing, adding and deleting glasses, day and year rollovers, and the exit dialog.
 * After each step it checks the label, the wave level, the preferences and the GOAL_TABLE rows.
 * Each test begins from AppRun's fresh process state plus the preferences it sets before start().
 * Setting MyData.instance to null between starts makes a start act like a new process. Helpers
 * open the glass popup, lay out its list so its children exist, and fill in the custom glass
 * dialog.
 */
package com.ixterix.drink_water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppRun {
    static final String TODAY = date(Calendar.getInstance());

    /**
     * The label separates amount and unit with a tab, so tabs become spaces before comparing with
     * text such as "200 ml >>".
     */
    static String label() {
        return MainActivity.drunkwater.getText().toString().replace('\t', ' ');
    }

    /**
     * Gives the drawable resource id the background was built from, so icons and goal cells can be
     * compared with R.drawable ids.
     */
    static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * The click has to be followed by an idle so that dialog1 is showing before its recycler view
     * is looked up.
     */
    RecyclerView openGlassPopup(MainActivity main) {
        main.selectglass.performClick();
        idle();
        return (RecyclerView) main.dialog1.findViewById(R.id.recycler_view);
    }

    /**
     * A RecyclerView creates child views only when it is measured and laid out, so this runs
     * first. Calling glass(list, 0) after a click also re-lays the list, so the rows reflect the
     * new selection.
     */
    View glass(RecyclerView list, int index) {
        list.measure(0, 0);
        list.layout(0, 0, 2000, 300);
        return list.getChildAt(index).findViewById(R.id.glassimage);
    }

    @Test
    public void startShowsTheGlassOpensSettingsOnceAndAsksAboutBatteryOnce() {
        MainActivity main = start();
        assertEquals("0.0 ml >>", label());
        assertEquals(1000, main.mWaveDrawable.getLevel());
        // The first start opens Setting once, so the weight can be entered before any target
        // exists.
        assertEquals(Setting.class.getName(), nextStarted(main));
        assertEquals(View.GONE, main.findViewById(R.id.adView).getVisibility());
        assertEquals(0, ((RelativeLayout.LayoutParams) main.selectglassly.getLayoutParams()).bottomMargin);
        // The first start also shows the "Note!" dialog; its positive button asks for the battery
        // optimization exemption.
        AlertDialog note = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Note!", shadowOf(note).getTitle());
        note.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, shadowOf(main).getNextStartedActivity().getAction());

        // On the second start the preferences are kept, so neither the note nor Setting appears
        // again.
        ShadowDialog.reset();
        MainActivity again = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(nextStarted(again));

        // Clearing the once flag brings the note back; its negative button only closes it and sets
        // the flag.
        PreferenceManager.SetonceDialogueOpen(false);
        MainActivity third = start();
        note = (AlertDialog) ShadowDialog.getLatestDialog();
        note.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(note.isShowing());
        assertNull(nextStarted(third));
        assertTrue(PreferenceManager.GetonceDialogueOpen());
    }

    @Test
    public void aGlassRaisesTheWaveAndTheLabelAndIsKeptInTodaysRow() throws Exception {
        MainActivity main = start();
        drink(main);
        assertEquals("200 ml >>", label());
        // The numbers fit a wave of 7500 levels, from 1000 to 8500, spread over the 2400 ml
        // target: 200/2400*7500 = 625, so one glass goes from 1000 to 1625.
        assertEquals(1625, main.mWaveDrawable.getLevel());
        // A row reads date, target, amount drunk, and day of the run.
        assertEquals(Arrays.asList(TODAY + " 2400 200 1"), rows(main));
        // A second tap while the wave still rises is ignored, and no fill timer is left running.
        Set<Thread> running = timers();
        main.changewavebtn.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        drink(main);
        assertEquals(Arrays.asList(TODAY + " 2400 400 1"), rows(main));
        for (int i = 0; i < 100 && !running.containsAll(timers()); i++) {
            Thread.sleep(10);
        }
        assertTrue(running.containsAll(timers()));

        // Opened again on the same day, in a new process: the row keeps its target.
        MyData.instance = null;
        MainActivity reopened = start();
        assertEquals("400 ml >>", label());
        // The default glass size survives the restart as the stored glass text.
        assertEquals("200", PreferenceManager.Getglasstext());
        drink(reopened);
        assertEquals(Arrays.asList(TODAY + " 2400 600 1"), rows(main));
        Monthlygoal goal = org.robolectric.Robolectric.buildActivity(Monthlygoal.class).setup().get();
        // Day 1 of the run has 600 of 2400 ml, so its cell shows the unmet-today background.
        assertEquals(R.drawable.uncomlpetetarget, background(goal.buttonarry1[1]));
    }

    @Test
    public void reachingTheTargetTurnsTheWaveGreenAndOpensTheGoalScreenThenGlassesAddOn() throws Exception {
        PreferenceManager.SetDate(TODAY);
        PreferenceManager.Setwatervalue1(2200);
        // 7875 matches 2200 ml on the same scale: 1000 + 11 glasses * 625.
        PreferenceManager.Setwavelevel(7875);
        MainActivity main = start();
        assertEquals(625, PreferenceManager.Getextendwave());
        // This discards the Setting start from the first launch so that the later checks see only
        // the goal screen.
        nextStarted(main);
        drink(main);
        assertEquals(2400, PreferenceManager.Getwatervalue1());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY), main.mWaveDrawable.getColorFilter());
        assertEquals(Monthlygoal.class.getName(), nextStarted(main));
        assertEquals(Arrays.asList(TODAY + " 2400 2400 1"), rows(main));
        drink(main);
        drink(main);
        // Glasses after the target still add to the total, but the goal screen is not opened
        // again.
        assertNull(nextStarted(main));
        assertEquals("2800 ml >>", label());
        assertEquals(Arrays.asList(TODAY + " 2400 2800 1"), rows(main));

        // The wave is already full before the target: the glass that meets it does the same.
        PreferenceManager.Setwatervalue1(2300);
        // 8500 is the top of the wave, so the glass that takes 2300 to 2500 cannot raise it
        // further but still turns it green.
        PreferenceManager.Setwavelevel(8500);
        MyData.instance = null;
        main = start();
        nextStarted(main);
        drink(main);
        assertEquals("2500 ml >>", label());
        assertEquals(new PorterDuffColorFilter(Color.parseColor("#32CD32"), PorterDuff.Mode.MULTIPLY), main.mWaveDrawable.getColorFilter());
        assertEquals(Monthlygoal.class.getName(), nextStarted(main));
        assertTrue(MyData.getInstance().complete30day);
    }

    @Test
    public void choosingAGlassSelectsItAndSetsItsSizeStepsAndIcon() {
        MainActivity main = start();
        RecyclerView list = openGlassPopup(main);
        assertEquals(Arrays.asList("200", "250", "300", "400", "500"), MainActivity.glasssize);
        glass(list, 2).performClick();
        idle();
        assertEquals(2, PreferenceManager.Getselectedimage());
        assertEquals(300, PreferenceManager.Getwaterglasstext());
        // 937 is 625 scaled to a 300 ml glass: 300/2400*7500 = 937.5, truncated.
        assertEquals(937, PreferenceManager.Getextendwave());
        assertEquals(76, PreferenceManager.Getextendheight());
        assertEquals(R.drawable.ml300, background(main.selectglass));
        glass(list, 0);
        // The selected row is green and every other row is pale blue.
        assertEquals(Color.parseColor("#36D96C"), ((ColorDrawable) list.getChildAt(2).findViewById(R.id.linear).getBackground()).getColor());
        assertEquals(Color.parseColor("#DBF0FD"), ((ColorDrawable) list.getChildAt(0).findViewById(R.id.linear).getBackground()).getColor());
        assertTrue(shadowOf(main.dialog1).isCancelableOnTouchOutside());
        main.closepopup.performClick();
        assertFalse(main.dialog1.isShowing());

        // In fl oz, a custom glass kept in ml shows converted and leaves the chosen preset's size.
        PreferenceManager.Setwaterunit(1);
        // The custom entry is stored as a number with a trailing letter; as the next assertions
        // show, it is 450 ml shown as 15 fl oz (450 * 0.033814 ≈ 15.2).
        PreferenceManager.SetArray("{\"data\":[7,8,10,13,17,\"450c\"]}");
        list = openGlassPopup(start());
        glass(list, 2).performClick();
        glass(list, 0);
        assertEquals(10, PreferenceManager.Getwaterglasstext());
        glass(list, 5).performClick();
        assertEquals("15 fl oz", ((TextView) list.getChildAt(5).findViewById(R.id.glasstext)).getText().toString().replace('\t', ' '));
        glass(list, 0);
        assertEquals(15, PreferenceManager.Getwaterglasstext());
    }

    /**
     * Types the amount and, unless type is 0, clicks the icon button with that id before pressing
     * done, so each validation branch can be reached.
     */
    Dialog done(MainActivity main, String amount, int type) {
        EditText water = (EditText) main.dialog.findViewById(R.id.setwater);
        water.setText(amount);
        if (type != 0) {
            main.dialog.findViewById(type).performClick();
        }
        main.donebtn.performClick();
        return main.dialog;
    }

    @Test
    public void aCustomGlassIsCheckedStoredSelectedAndListed() {
        // The dialog checks in this order: empty amount, no icon chosen, below 100 ml, above 1400
        // ml. It stays open until a value passes all four.
        MainActivity main = start();
        RecyclerView list = openGlassPopup(main);
        main.addmoreglass.performClick();
        assertEquals("ml", main.setunit.getText().toString());
        done(main, "", 0);
        assertEquals("please enter the amount of water", ShadowToast.getTextOfLatestToast());
        done(main, "350", 0);
        assertEquals("please select the glass", ShadowToast.getTextOfLatestToast());
        done(main, "99", R.id.glass2);
        assertEquals("glass size must be greater than 100 ml", ShadowToast.getTextOfLatestToast());
        done(main, "1401", R.id.glass2);
        assertEquals("glass size must be less than 1400ml", ShadowToast.getTextOfLatestToast());
        assertTrue(main.dialog.isShowing());
        done(main, "350", R.id.glass2);
        assertFalse(main.dialog.isShowing());
        // The icon choice is kept as a letter after the size; glass2 gives "b" and uses the ml250
        // drawable.
        assertEquals("{\"data\":[200,250,300,400,500,\"350b\"]}", PreferenceManager.GetArray());
        assertEquals(5, PreferenceManager.Getselectedimage());
        assertEquals(350, PreferenceManager.Getwaterglasstext());
        assertEquals(R.drawable.ml250, background(main.selectglass));
        list = (RecyclerView) main.dialog1.findViewById(R.id.recycler_view);
        glass(list, 0);
        // The new glass is appended as the sixth row and becomes the selection, index 5.
        assertEquals(6, list.getChildCount());

        PreferenceManager.Setwaterunit(1);
        main = start();
        openGlassPopup(main);
        main.addmoreglass.performClick();
        assertEquals("fl oz", main.setunit.getText().toString());
        done(main, "2", R.id.glass1);
        // In fl oz the limits are 3 and 30, and an accepted value such as 12 is stored
        // unconverted, with glass1 giving "a".
        assertEquals("glass size must be greater than 3 floz", ShadowToast.getTextOfLatestToast());
        done(main, "31", R.id.glass1);
        assertEquals("glass size must be less than 30 fl oz", ShadowToast.getTextOfLatestToast());
        done(main, "12", R.id.glass1);
        assertTrue(PreferenceManager.GetArray().endsWith("\"350b\",\"12a\"]}"));
    }

    /**
     * The loop waits up to about a second for the glass list to shrink after the long press.
     */
    void longPress(RecyclerView list, int index) throws InterruptedException {
        int size = MainActivity.glasssize.size();
        glass(list, index).performLongClick();
        for (int i = 0; i < 500 && MainActivity.glasssize.size() == size; i++) {
            Thread.sleep(2);
            idle();
        }
    }

    @Test
    public void aLongPressDeletesAGlassKeepsTheSelectionAndKeepsTheLastGlass() throws Exception {
        MainActivity main = start();
        RecyclerView list = openGlassPopup(main);
        glass(list, 4).performClick();
        longPress(list, 4);
        assertEquals(Arrays.asList("200", "250", "300", "400"), MainActivity.glasssize);
        // Deleting the selected last glass moves the selection back one, from index 4 to 3.
        assertEquals(3, PreferenceManager.Getselectedimage());
        longPress(list, 0);
        assertEquals(Arrays.asList("250", "300", "400"), MainActivity.glasssize);
        // Deleting a row before the selection shifts the index from 3 to 2, so it still points at
        // the 400 ml glass.
        assertEquals(2, PreferenceManager.Getselectedimage());
        assertEquals("{\"data\":[250,300,400]}", PreferenceManager.GetArray());
        assertEquals(R.drawable.ml400, background(main.selectglass));
        longPress(list, 0);
        longPress(list, 0);
        assertEquals(Arrays.asList("400"), MainActivity.glasssize);
        glass(list, 0).performLongClick();
        // A single remaining glass cannot be deleted; a toast explains this and the list keeps its
        // one entry.
        assertEquals("Add one more glass to delete this glass", ShadowToast.getTextOfLatestToast());
        assertEquals(1, MainActivity.glasssize.size());
    }

    @Test
    public void aNewDayEmptiesTheGlassAndAnEndedRunOpensTheGoalScreenOnceAndRestartsAtDayOne() throws Exception {
        // Every stored date is yesterday, and the run's last recorded day is two years back, so
        // the run has clearly ended.
        Calendar old = daysAgo(2 * 365);
        PreferenceManager.SetCurruntdate(date(daysAgo(1)));
        PreferenceManager.Settodaydate(date(daysAgo(1)));
        PreferenceManager.SetDate(date(daysAgo(1)));
        PreferenceManager.Setlastdate(date(old));
        PreferenceManager.setlastday(12);
        PreferenceManager.setlastdayofyear(old.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.Setwatervalue1(1000);
        PreferenceManager.Setwavelevel(4000);
        PreferenceManager.Settextviewmargine(500);
        PreferenceManager.Setscreen(false);
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        db.insertData(date(old), "2400", "2400", "12", String.valueOf(old.get(Calendar.DAY_OF_YEAR)));
        db.close();

        MainActivity main = start();
        // The ended run opens the goal screen, and today's amount and wave start again from empty.
        assertEquals(Monthlygoal.class.getName(), nextStarted(main));
        assertEquals("0.0 ml >>", label());
        assertEquals(1000, main.mWaveDrawable.getLevel());
        assertEquals(0, PreferenceManager.Getwatervalue1());
        assertEquals(250, PreferenceManager.Gettextviewmargine());
        drink(main);
        // Only today's row remains, and it restarts the run at day 1.
        assertEquals(Arrays.asList(TODAY + " 2400 200 1"), rows(main));

        MainActivity again = start();
        // A second start on the same day does not open the goal screen again.
        assertNull(nextStarted(again));
    }

    @Test
    public void theRunCountsOnAcrossTheNewYear() throws Exception {
        // Day 1 of the run was on 31 December, so today is day 1 + today's day of the year.
        int today = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Calendar old = daysAgo(today);
        MonthlygoalTest.day(1, 2400, today);
        PreferenceManager.Setlastdate(date(old));
        PreferenceManager.setlastday(1);
        PreferenceManager.setlastdayofyear(old.get(Calendar.DAY_OF_YEAR));
        PreferenceManager.Setscreen(false);
        MainActivity main = start();
        drink(main);
        // When 1 + today exceeds 30 days, the run has ended and restarts at day 1. Otherwise
        // today's row continues the count: 10 days into the year gives day 11.
        assertEquals(1 + today > 30 ? Arrays.asList(TODAY + " 2400 200 1")
                : Arrays.asList(date(old) + " 2400 2400 1", TODAY + " 2400 200 " + (1 + today)), rows(main));
    }

    /**
     * java.util.Timer names its threads "Timer-" followed by a number, so this collects the live
     * timer threads.
     */
    static Set<Thread> timers() {
        Set<Thread> timers = new HashSet<>();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Timer-") && thread.isAlive()) {
                timers.add(thread);
            }
        }
        return timers;
    }

    @Test
    public void theBackKeyAsksBeforeExitAndRateUsOpensTheStore() {
        // The back key asks before leaving; its negative button closes the dialog and leaves the
        // activity running.
        MainActivity main = start();
        ShadowDialog.reset();
        main.onBackPressed();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Exit", shadowOf(exit).getTitle());
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());

        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(Uri.parse("market://details?id=com.ixterix.drinkwater"), shadowOf(main).getNextStartedActivity().getData());

        // With no store app the web page opens.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=com.ixterix.drinkwater");
        // With activity checking on, only the web intent resolves, so the market intent cannot
        // start and the web page is opened instead.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), browser);
        main.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals(web, shadowOf(main).getNextStartedActivity().getData());
    }
}

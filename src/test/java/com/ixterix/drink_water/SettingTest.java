/*
 * Robolectric tests of the settings screen that the first launch of the main screen opens. Saving
 * a weight sets the daily target. Changing the unit converts the target, today's amount and the
 * stored glass sizes. The reminder switch arms the reminder alarm. openSettings builds the
 * activity the main screen started, and saveWeight types a weight and presses save; both idle so
 * that posted work is done before the asserts. Values are read back through the static
 * PreferenceManager, which a test can also seed before start.
 */
package com.ixterix.drink_water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class SettingTest extends AppRun {
    /** The settings screen as the first launch opens it. */
    Setting openSettings(MainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Setting.class.getName(), next.getComponent().getClassName());
        Setting setting = Robolectric.buildActivity(Setting.class, next).setup().get();
        idle();
        return setting;
    }

    void saveWeight(Setting setting, String weight) {
        setting.weight.setText(weight);
        setting.saveweight.performClick();
        idle();
    }

    @Test
    public void theWeightSetsTheDailyTargetThatTheMainScreenStepsFollow() {
        MainActivity main = start();
        Setting setting = openSettings(main);
        // 60 is the weight shown before any save, and 625 is the step value stored for the main
        // screen at that point; it drops to 500 once the target rises to 3000.
        assertEquals("60", setting.weight.getText().toString());
        assertEquals(625, PreferenceManager.Getextendwave());
        saveWeight(setting, "75");
        // 75 kg gives 3000 ml, which is 40 ml per kilogram.
        assertEquals("3000", PreferenceManager.GetTargetwater());
        assertEquals("Daily target: 3000 ml", setting.target.getText().toString());
        assertEquals(500, PreferenceManager.Getextendwave());

        setting.lbs.setChecked(true);
        saveWeight(setting, "165");
        assertEquals("lbs", PreferenceManager.GetWeightunit());
        // 165 lbs is stored with its unit and gives 2994 ml, close to the 3000 of 75 kg.
        assertEquals("2994", PreferenceManager.GetTargetwater());

        saveWeight(setting, "");
        // An empty weight only shows a toast and keeps the target from before.
        assertEquals("please enter your weight", ShadowToast.getTextOfLatestToast());
        assertEquals("2994", PreferenceManager.GetTargetwater());
    }

    @Test
    public void aUnitChangeConvertsTargetAmountAndGlassesAndTheMainScreenAsksForAGlass() {
        // Seeds a stored glass list in ml whose last entry, "350b", is not a number, to show how
        // the conversion treats such entries.
        PreferenceManager.SetArray("{\"data\":[200,250,300,400,500,\"350b\"]}");
        PreferenceManager.SetDate(date(Calendar.getInstance()));
        PreferenceManager.Setwatervalue1(1000);
        MainActivity main = start();
        Setting setting = openSettings(main);
        saveWeight(setting, "75");
        // Pauses and stops the main screen so that restart().resume() can bring it back after the
        // unit change.
        controller.pause().stop();
        setting.floz.setChecked(true);
        // The 3000 ml target from 75 kg becomes 101 fl oz, and the 1000 ml drunk today becomes 34.
        assertEquals("101", PreferenceManager.GetTargetwater());
        assertEquals("Daily target: 101 fl oz", setting.target.getText().toString());
        assertEquals(34, PreferenceManager.Getwatervalue1());
        // Each numeric glass is converted and stored back as a string, while "350b" passes through
        // unchanged.
        assertEquals("{\"data\":[\"7\",\"8\",\"10\",\"13\",\"17\",\"350b\"]}", PreferenceManager.GetArray());
        // MainActivity.glasssize follows the stored list at once, before the main screen is
        // resumed.
        assertEquals(Arrays.asList("7", "8", "10", "13", "17", "350b"), MainActivity.glasssize);
        setting.closebtn.performClick();
        assertTrue(setting.isFinishing());

        controller.restart().resume();
        idle();
        assertTrue(main.dialog1.isShowing());
        assertFalse(shadowOf(main.dialog1).isCancelable());
        assertFalse(shadowOf(main.dialog1).isCancelableOnTouchOutside());
        RecyclerView list = (RecyclerView) main.dialog1.findViewById(R.id.recycler_view);
        // Measuring and laying out the list makes the RecyclerView create its rows, which the next
        // line reads.
        list.measure(0, 0);
        list.layout(0, 0, 2000, 300);
        assertEquals("7\tfl oz", ((TextView) list.getChildAt(0).findViewById(R.id.glasstext)).getText().toString());
        // The unit-change flag is clear again once the main screen has shown the glass dialog.
        assertFalse(PreferenceManager.getunitchange());

        // Back to ml with no stored list: the ml presets.
        PreferenceManager.SetArray("{}");
        setting.ml.setChecked(true);
        // 101 fl oz converts back to 2987 ml, not the earlier 3000, because the rounded fl oz
        // value is what gets converted back.
        assertEquals("2987", PreferenceManager.GetTargetwater());
        // With no data in the stored list, ml gives the five presets, stored as strings.
        assertEquals("{\"data\":[\"200\",\"250\",\"300\",\"400\",\"500\"]}", PreferenceManager.GetArray());
    }

    @Test
    public void turningRemindersOnArmsTheReminderAlarm() {
        MainActivity main = start();
        Setting setting = openSettings(main);
        AlarmManager alarms = (AlarmManager) main.getSystemService(Context.ALARM_SERVICE);
        Intent reminder = new Intent(main, notificationReciever.class);
        // Starting the app has already armed one alarm.
        assertEquals(1, shadowOf(alarms).getScheduledAlarms().size());
        setting.reminder.setChecked(false);
        assertFalse(PreferenceManager.Getchecked());
        // The test cancels that alarm itself, matching the receiver intent and request code 10, so
        // the count starts at zero and any alarm seen next comes from switching reminders back on.
        alarms.cancel(PendingIntent.getBroadcast(main, 10, reminder, 0));
        assertEquals(0, shadowOf(alarms).getScheduledAlarms().size());

        long before = System.currentTimeMillis();
        // before is taken ahead of the switch, so assertArmedIn can check that the new alarm is
        // about 60 minutes later.
        setting.reminder.setChecked(true);
        idle();
        assertTrue(PreferenceManager.Getchecked());
        assertArmedIn(60, before);
    }
}

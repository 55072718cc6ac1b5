package com.ixterix.drink_water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** What the tests share: a fresh process state, the app's start, and letting the main looper run. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppRun {
    ActivityController<MainActivity> controller;

    @Before
    public void freshProcess() {
        MyData.instance = null;
        MyData.unitchange = false;
        Setting.activity = null;
    }

    /** Starts the launcher activity as the host does and lets the ad failures arrive. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        return controller.get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String nextStarted(Activity activity) {
        android.content.Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** Taps the wave button and lets the fill animation's timer run until the glass is counted. */
    static void drink(MainActivity main) throws InterruptedException {
        int before = PreferenceManager.Getwatervalue1();
        main.changewavebtn.performClick();
        for (int i = 0; i < 3000 && PreferenceManager.Getwatervalue1() == before && !main.timercancelled; i++) {
            idle();
            Thread.sleep(2);
        }
        assertTrue("the glass was not counted", PreferenceManager.Getwatervalue1() != before);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Rows of GOAL_TABLE as "DATE WATERVALUE DRINKWATER DAYDIFFERENCE". */
    static List<String> rows(Activity activity) {
        List<String> rows = new ArrayList<>();
        DatabaseHelper db = new DatabaseHelper(activity);
        try (Cursor cursor = db.getAllData()) {
            while (cursor.moveToNext()) {
                rows.add(cursor.getString(1) + " " + cursor.getString(2) + " " + cursor.getString(3) + " " + cursor.getString(4));
            }
        }
        db.close();
        return rows;
    }

    /** When the newest alarm, armed for notificationReciever, goes off. */
    static long armedAt() {
        android.app.AlarmManager alarms = (android.app.AlarmManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.ALARM_SERVICE);
        List<org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm> armed = shadowOf(alarms).getScheduledAlarms();
        org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = armed.get(armed.size() - 1);
        assertEquals(notificationReciever.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        return alarm.getTriggerAtMs();
    }

    /** The newest alarm is armed for the clock time the given minutes after now. */
    static void assertArmedIn(int minutes, long before) {
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        String at = clock.format(armedAt());
        long after = System.currentTimeMillis();
        assertTrue(at, at.equals(clock.format(before + minutes * 60000L)) || at.equals(clock.format(after + minutes * 60000L)));
    }

    static String date(Calendar calendar) {
        return new SimpleDateFormat("dd/MM/yyyy").format(calendar.getTime());
    }

    static Calendar daysAgo(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, -days);
        return calendar;
    }
}

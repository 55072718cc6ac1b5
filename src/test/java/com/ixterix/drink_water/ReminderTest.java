/*
 * Robolectric tests of the water reminder: the reminder settings screen, reached from the main
 * screen through the settings screen, and the broadcast receiver that each alarm runs. pick works
 * a time field the way a user would: it opens the field's picker dialog, sets a time and confirms.
 * alarm fakes whether the app is in the foreground, fires the receiver once and returns the
 * notification it posted. Both tests share state through the static PreferenceManager values, so
 * each assertion depends on the steps before it and the order of the steps matters.
 */
package com.ixterix.drink_water;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ReminderTest extends AppRun {
    /**
     * Works only for views whose click opens a TimePickerDialog, since it casts the latest shown
     * dialog; the idle afterwards lets work posted by the confirm click finish before the caller
     * asserts.
     */
    static void pick(View value, int hour, int minute) {
        value.performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void reminderSettingsStoreTheTimesAndKeepOnlyIntervalsFrom20To179Minutes() {
        MainActivity main = start();
        Setting setting = Robolectric.buildActivity(Setting.class, shadowOf(main).getNextStartedActivity()).setup().get();
        setting.reminderlayout.performClick();
        Intent next = shadowOf(setting).getNextStartedActivity();
        assertEquals(Reminder_setting.class.getName(), next.getComponent().getClassName());
        Reminder_setting reminder = Robolectric.buildActivity(Reminder_setting.class, next).setup().get();
        assertEquals("09:00 to 21:00", reminder.time.getText().toString());

        // The picker's hours and minutes are read as a length: 0:10 is 10 minutes and 3:30 is 210
        // minutes, both outside 20 to 179, so each pick only shows a toast.
        pick(reminder.intervaltimevalue, 0, 10);
        assertEquals(" Interval value must be grater then 20 minute ", ShadowToast.getTextOfLatestToast());
        pick(reminder.intervaltimevalue, 3, 30);
        assertEquals(" Interval value must be less then 180 minute ", ShadowToast.getTextOfLatestToast());
        // Neither rejected pick changed the stored interval of 60.
        assertEquals(60, PreferenceManager.Getintervaltime());
        long before = System.currentTimeMillis();
        // before is taken just ahead of the accepted pick so assertArmedIn can check that saving
        // the interval rearmed the alarm about 30 minutes on.
        pick(reminder.intervaltimevalue, 0, 30);
        assertEquals(30, PreferenceManager.Getintervaltime());
        // The reminder screen joins the words with a tab, while the settings screen uses a space.
        assertEquals("Every 30\tminute", reminder.interval.getText().toString());
        assertEquals("Every 30 minute", setting.reminderinterval.getText().toString());
        assertArmedIn(30, before);

        pick(reminder.wakeuptimevalue, 7, 50);
        assertEquals("07:50", reminder.wakeuptimevalue.getText().toString());
        // The first reminder is the wake-up time plus the interval: 7:50 plus 30 minutes gives
        // 8:20.
        assertEquals(Arrays.asList(8, 20), Arrays.asList(PreferenceManager.Getnotificationhour(), PreferenceManager.Getnotificationminit()));
        // The schedule time is the waking span in minutes: from 7:50 to the shown 21:00 is 13 h 10
        // min, which is 790.
        assertEquals(790, PreferenceManager.GetSchedualtime());
        pick(reminder.sleeptimevalue, 22, 15);
        assertEquals("22:15", reminder.sleeptimevalue.getText().toString());
        assertEquals(Arrays.asList(22, 15), Arrays.asList(PreferenceManager.Getsleephour(), PreferenceManager.Getsleepmint()));
        // The new sleep time stretches the span to 7:50 to 22:15, 14 h 25 min, which is 865.
        assertEquals(865, PreferenceManager.GetSchedualtime());
        // A new interval moves the first reminder after the wake-up time too.
        pick(reminder.intervaltimevalue, 0, 45);
        // 7:50 plus the new 45 minutes gives 8:35.
        assertEquals(Arrays.asList(8, 35), Arrays.asList(PreferenceManager.Getnotificationhour(), PreferenceManager.Getnotificationminit()));
        // Calls showreminder directly so remindertime is read from the stored times while the
        // reminder screen is still on top.
        setting.showreminder();
        assertEquals("07:50 to 22:15", setting.remindertime.getText().toString());
        reminder.closebtn.performClick();
        assertTrue(reminder.isFinishing());
    }

    /** Runs one alarm with the app in the foreground or not; returns the reminder posted, if any. */
    static Notification alarm(boolean foreground) {
        Context app = RuntimeEnvironment.getApplication();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(app.getPackageName(), 1, new String[] {app.getPackageName()});
        // Only this process is listed, so its importance alone decides foreground: FOREGROUND for
        // true, CACHED for false.
        process.importance = foreground ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Arrays.asList(process));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears earlier reminders so that a null result below means this alarm posted nothing.
        notifications.cancelAll();
        long before = System.currentTimeMillis();
        new notificationReciever().onReceive(app, new Intent(app, notificationReciever.class));
        // Every run must rearm the alarm 60 minutes on, whether or not it posts, so callers keep
        // the interval at 60 while they use this helper.
        assertArmedIn(60, before);
        // 1212 is the id the reminder is looked up under; null means nothing was posted.
        return shadowOf(notifications).getNotification(1212);
    }

    @Test
    public void anAlarmInTheWakingWindowBelowTheTargetPostsTheReminderAndArmsTheNext() throws Exception {
        start();
        // A window from 0:00 to 23:59 covers nearly the whole day, so the other settings decide
        // the outcome.
        PreferenceManager.Setnotificationhour(0);
        PreferenceManager.Setnotificationminit(0);
        PreferenceManager.Setsleephour(23);
        PreferenceManager.Setsleepmint(59);
        // 2200 ml counts as below the target, so the first background alarm posts.
        PreferenceManager.Setwatervalue1(2200);
        Notification reminder = alarm(false);
        assertEquals(" Time to drink water", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(MainActivity.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());

        // In the foreground nothing is posted, though alarm still checks the rearm.
        assertNull(alarm(true));
        // At 2400 ml the amount is no longer below the target, so nothing is posted.
        PreferenceManager.Setwatervalue1(2400);
        assertNull(alarm(false));
        // With the stored date moved to yesterday, the 2400 ml no longer counts for today and the
        // reminder comes back.
        PreferenceManager.SetCurruntdate(date(daysAgo(1)));
        assertEquals(" Time to drink water", alarm(false).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        PreferenceManager.Setchecked(false);
        assertNull(alarm(false));
        PreferenceManager.Setchecked(true);
        // A sleep time of 0:00 with a first reminder at 0:00 leaves an empty window.
        PreferenceManager.Setsleephour(0);
        PreferenceManager.Setsleepmint(0);
        assertNull(alarm(false));

        // A sleep time after midnight: the window runs on through midnight.
        window(-60, -120);
        // Example at 14:00: the window opens at 13:00 and sleep is at 12:00, so it runs from 13:00
        // through midnight to 12:00, and 14:00 is inside it.
        assertNotNull(alarm(false));
        window(60, -60);
        // At 14:00 this gives 15:00 to 13:00 the next day, so 14:00 falls in the gap before the
        // window opens.
        assertNull(alarm(false));

        // Late in the evening the next alarm passes midnight and lands on the next day.
        Calendar midnight = daysAgo(-1);
        midnight.set(Calendar.HOUR_OF_DAY, 0);
        midnight.set(Calendar.MINUTE, 0);
        // The interval is the whole minutes from now to the next midnight plus 30, so the next
        // alarm falls about half an hour after midnight; the receiver is fired directly here
        // because alarm expects an interval of 60.
        PreferenceManager.SetintervalTime((int) ((midnight.getTimeInMillis() - System.currentTimeMillis()) / 60000) + 30);
        Context app = RuntimeEnvironment.getApplication();
        new notificationReciever().onReceive(app, new Intent(app, notificationReciever.class));
        assertTrue(armedAt() > midnight.getTimeInMillis());
    }

    /** Sets the first reminder and the sleep time the given minutes from now. */
    static void window(int start, int sleep) {
        Calendar time = Calendar.getInstance();
        time.add(Calendar.MINUTE, start);
        PreferenceManager.Setnotificationhour(time.get(Calendar.HOUR_OF_DAY));
        PreferenceManager.Setnotificationminit(time.get(Calendar.MINUTE));
        // Adds sleep - start because time already stands start minutes on; Calendar.add carries
        // into the hour and the day, so the stored hours wrap around midnight, as when start 60
        // and sleep -120 move back 180 minutes from the first reminder.
        time.add(Calendar.MINUTE, sleep - start);
        PreferenceManager.Setsleephour(time.get(Calendar.HOUR_OF_DAY));
        PreferenceManager.Setsleepmint(time.get(Calendar.MINUTE));
    }
}

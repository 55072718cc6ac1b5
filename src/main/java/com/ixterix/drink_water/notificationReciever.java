/*
 * Posts the drink-water reminder when an alarm fires and arms the alarm for the next interval.
 * onReceive schedules the next alarm first on each path, then stops if the app is in the
 * foreground or the clock lies between the stored sleep and start times. If the stored date is
 * today, it also stops when Getchecked is false or intake already meets the target. If the stored
 * date is another day, it notifies only when Getchecked is true. setnextnotification advances
 * notification_time by the interval, stores the resulting hour and minute, and reads them back to
 * arm one RTC_WAKEUP alarm aimed at this same receiver.
 */
package com.ixterix.drink_water;

import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Alarm-driven reminder. Every branch re-arms the next alarm through setnextnotification(),
 * which the background path calls before it branches.
 */
public class notificationReciever extends BroadcastReceiver {
    /**
     * Set at the start of onReceive and used by every helper, so isAppInForeground,
     * createnotification and setnextnotification work only after that assignment.
     */
    private Context context;
    String todaydate;
    MyData myData;
    /**
     * Base time in milliseconds for the next alarm; each caller resets it to the current time
     * before setnextnotification advances it by the interval.
     */
    long notification_time;
    Intent alarmIntent;
    AlarmManager am;
    PendingIntent pi;


    public notificationReciever() {
        myData = MyData.getInstance();
        notification_time = 0;

    }

    public void onReceive(Context context, Intent intent) {
        this.context = context;




        // In the foreground no reminder is shown, but the next alarm is still armed, so the chain
        // of alarms continues.
        if (isAppInForeground()) {
            notification_time = System.currentTimeMillis();
            setnextnotification();
            System.out.println("notification is cancle");
            return;
        } else {
            // Today's date uses the dd/MM/yyyy layout expected of the stored date; both are split
            // on / with the day at index 0, the month at 1 and the year at 2, and a stored date in
            // another shape makes parsing fail.
            DateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            Date today = new Date();
            notification_time = System.currentTimeMillis();
            setnextnotification();
            todaydate = df.format(today);
            // Both calendars keep today's date and take only the hour and minute from preferences;
            // they serve only to produce the HH:mm strings compared below.
            Calendar calSleeptime = Calendar.getInstance();
            calSleeptime.setTimeInMillis(System.currentTimeMillis());
            calSleeptime.set(Calendar.HOUR_OF_DAY, PreferenceManager.Getsleephour());
            calSleeptime.set(Calendar.MINUTE, PreferenceManager.Getsleepmint());
            calSleeptime.set(Calendar.SECOND, 00);

            Calendar calstright = Calendar.getInstance();
            calstright.setTimeInMillis(System.currentTimeMillis());
            calstright.set(Calendar.HOUR_OF_DAY, PreferenceManager.Getnotificationhour());
            calstright.set(Calendar.MINUTE, PreferenceManager.Getnotificationminit());
            calstright.set(Calendar.SECOND, 00);

            SimpleDateFormat sdfsleep = new SimpleDateFormat("HH:mm");
            String Ssleep = sdfsleep.format(calSleeptime.getTimeInMillis());

            SimpleDateFormat sdfstart = new SimpleDateFormat("HH:mm");
            String SStart = sdfstart.format(calstright.getTimeInMillis());


            SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm");
            String currenttime1 = sdf1.format(System.currentTimeMillis());

            String[] curruntDateSplit = PreferenceManager.GetCurruntdate().split("/");
            int oldyear = Integer.parseInt(curruntDateSplit[2]);
            int oldmonth = Integer.parseInt(curruntDateSplit[1]);
            int oldday = Integer.parseInt(curruntDateSplit[0]);

            String[] todayDateSplit = todaydate.split("/");
            int year_today = Integer.parseInt(todayDateSplit[2]);
            int month_today = Integer.parseInt(todayDateSplit[1]);
            int day_today = Integer.parseInt(todayDateSplit[0]);

            // The target is rounded so it can be compared with the integer intake; 1999.6 becomes
            // 2000.
            int watervalueint = (int) Math.round(Double.parseDouble(PreferenceManager.GetTargetwater()));
            int intake = PreferenceManager.Getwatervalue1();
            System.out.println("currunt time" + currenttime1);
            System.out.println("notification time" + SStart);

            // Zero-padded 24-hour "HH:mm" strings sort in time order, so compareTo works as a
            // clock comparison. A sleep time earlier than the start time lies after midnight, and
            // then only the hours from the sleep time to the start time are outside the window.
            boolean overnight = Ssleep.compareTo(SStart) < 0;
            // With start 08:00 and sleep 22:00 (not overnight), 23:10 is silenced here, 07:30 by
            // the next branch, and 12:00 reaches the reminder. With sleep 01:00 and start 08:00
            // (overnight), 03:00 is silenced here, while 23:00 and 00:30 fall through.
            if (currenttime1.compareTo(Ssleep) >= 0 && (!overnight || currenttime1.compareTo(SStart) <= 0)) {
                // Rescheduling from the current time replaces the alarm armed at the top, because
                // both calls use the same PendingIntent.
                notification_time = System.currentTimeMillis();
                setnextnotification();
                System.out.println(" notification is not received11");
                return;
            } else if (!overnight && currenttime1.compareTo(SStart) <= 0) {
                notification_time = System.currentTimeMillis();
                setnextnotification();
                System.out.println("compare time" + currenttime1.compareTo(SStart));
                System.out.println(" notification is not received");
                return;
            } else {

                // With the same stored date as today, the reminder appears only when Getchecked is
                // true and intake is still below the target, for example intake 1500 against a
                // target of 2000.
                if (year_today == oldyear && month_today == oldmonth && day_today == oldday) {
                    notification_time = System.currentTimeMillis();
                    setnextnotification();
                    if (!PreferenceManager.Getchecked()) {
                        return;
                    } else {
                        if (intake >= watervalueint) {

                            System.out.println(" notification is return");
                            return;
                        } else {
                            createnotification();
                        }
                    }


                } else {
                    // When the stored date differs from today, intake is not compared, so the
                    // reminder depends only on Getchecked.
                    if (PreferenceManager.Getchecked()) {
                        notification_time = System.currentTimeMillis();
                        setnextnotification();
                        createnotification();
                    }
                }
            }
        }
    }

    /**
     * True only when a running process with IMPORTANCE_FOREGROUND lists this app's package; a
     * visible or background process does not count.
     */
    private boolean isAppInForeground(){
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> pids = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : pids)
        {
            if(processInfo.importance==ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
            {
                for(String activeProcess : processInfo.pkgList)
                {
                    if(activeProcess.equals(context.getPackageName()))
                    {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void createnotification() {


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        NotificationManager mNotificationManager;


        System.out.println(" notification is received");
        builder.setSmallIcon(R.drawable.ic_notifications_black_24dp);
        builder.setContentTitle(" Drink water");
        builder.setContentText(" Time to drink water");

        // The notification is removed once the user taps it.
        builder.setAutoCancel(true);

        // Tapping opens MainActivity. CLEAR_TOP with SINGLE_TOP brings an existing instance to the
        // top instead of stacking a new one, and FLAG_CANCEL_CURRENT replaces any earlier
        // PendingIntent for it.
        Intent notificationIntent = new Intent(context, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent resultPendingIntent =
                PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        builder.setContentIntent(resultPendingIntent);

        mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // If on Oreo then notification required a notification channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            String NOTIFICATION_CHANNEL_ID = "NOTIFICATION_CHANNEL_ID";
            String NOTIFICATION_CHANNEL_NAME = "NOTIFICATION_CHANNEL_NAME";
            // Creating a channel with an existing id leaves its importance, lights and vibration
            // as they were first created, so repeating this on each reminder changes nothing after
            // the first time.
            NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, NOTIFICATION_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            // Configure the notification channel.
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            builder.setChannelId(NOTIFICATION_CHANNEL_ID);
            mNotificationManager.createNotificationChannel(notificationChannel);
        }

        // The fixed id 1212 makes each reminder replace the previous one rather than add another.
        mNotificationManager.notify(1212, builder.build());

    }

    public void setnextnotification() {

        // The interval is in minutes; a 60-minute interval adds 60 × 60 × 1000 = 3,600,000 ms.
        notification_time = notification_time + (PreferenceManager.Getintervaltime() * 60 * 1000);
        Date currenttime = new Date(notification_time);



        SimpleDateFormat sdf11 = new SimpleDateFormat("HH:mm");
        String currenttime11 = sdf11.format(currenttime);

        String dateee1 = PreferenceManager.GetCurruntdate();
        // The next hour and minute are stored first and then read back to set the alarm, so the
        // stored pair matches the alarm armed below.
        String hourminute[] = currenttime11.split(":");
        int minute = Integer.parseInt(hourminute[1]);
        PreferenceManager.Setnotificationhour1(Integer.parseInt(hourminute[0]));
        PreferenceManager.Setnotificationminit1(minute);


        // The alarm keeps the date of the next time, so one past midnight lands on the next day,
        // and seconds are zeroed. Example: 14:20:45 + 60 min arms the alarm for 15:20:00.
        Calendar timeOff = Calendar.getInstance();
        timeOff.setTimeInMillis(notification_time);

        am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        timeOff.set(Calendar.HOUR_OF_DAY, PreferenceManager.Getnotificationhour1());
        timeOff.set(Calendar.MINUTE, PreferenceManager.Getnotificationminit1());
        timeOff.set(Calendar.SECOND, 00);
        System.out.println("currunt time: " + timeOff.getTimeInMillis());
        alarmIntent = new Intent(context, notificationReciever.class);
        // Request code 10 with the same intent gives the same PendingIntent each time, so am.set
        // replaces any pending alarm instead of adding one. With set, newer Android versions may
        // deliver the alarm somewhat later than requested.
        pi = PendingIntent.getBroadcast(context, 10, alarmIntent, 0);
        am.set(AlarmManager.RTC_WAKEUP, timeOff.getTimeInMillis(), pi);
        System.out.println("alram manager1" + PreferenceManager.Getnotificationminit1());
        System.out.println("alram managerhh1" + PreferenceManager.Getnotificationhour1());

    }
}

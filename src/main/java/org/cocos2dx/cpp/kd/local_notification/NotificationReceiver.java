package org.cocos2dx.cpp.kd.local_notification;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.ae;
import android.support.v4.app.w;
import android.util.Log;

import com.freeclassic.game.woodypuzzle.R;

import java.util.Calendar;

import org.cocos2dx.cpp.AppActivity;

/**
 * Receives the alarm broadcasts and posts the reminder notification.
 */
public class NotificationReceiver extends BroadcastReceiver {
    private static final String CHANNEL_ID = "Notification_Channel";
    public static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DEBUG", "Receiver");
        // On Android O and later a notification needs its channel; creating an existing channel
        // again does not add a second one.
        createNotificationChannel(context);
        showNotification(context);
    }

    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification(Context context) {
        Intent notificationIntent = new Intent(context, AppActivity.class);
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        w.c_2 builder = new w.c_2(context, CHANNEL_ID)
                .a(R.mipmap.icon_notification)
                .a(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .a((CharSequence) context.getResources().getString(R.string.notification_title))
                .b(context.getResources().getString(R.string.notification_content))
                .a(intent)
                .a(true);

        ae notificationManager = ae.a(context);
        notificationManager.a(1, builder.a());
    }

    /**
     * Schedules two daily alarms, at 09:30 and 20:00. Their request codes must differ: an equal
     * code with an equal intent yields the same PendingIntent, so the second alarm would replace
     * the first.
     */
    public void setAlarms(Context context) {
        int hour = 9;
        int minute = 30;
        setAlarm(context, 0, hour, minute, true);
        // set second alarm
        hour = 20;
        minute = 0;
        setAlarm(context, 1, hour, minute, true);
    }

    public void setAlarm(Context context, int requestCode, int hour, int minute, boolean repeats) {
        Log.d("setAlarm", "at: hour =" + hour + ", minute = " + minute);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, NotificationReceiver.class), 0);
        // Only hour and minute change: the date stays today and seconds keep their current value.
        // A time already passed, e.g. 09:30 set at 21:15, gives a past trigger, which fires soon
        // after.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (repeats) {
            // Inexact repeating lets the system shift delivery; INTERVAL_DAY repeats about every
            // 24 hours.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        // Alarms are cleared on reboot; BootReceiver is enabled here so the system will deliver
        // broadcasts to it.
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}

/*
 * Schedules two daily repeating alarms, at 09:30 and 20:00 local time, that broadcast back to this
 * receiver; each broadcast posts a notification that opens AppActivity. onReceive makes sure the
 * notification channel exists before posting, because from Android 8.0 a notification on a missing
 * channel is not shown. Each setAlarm call also enables the BootReceiver component.
 */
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
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.util.Log;

import com.freeclassic.game.woodypuzzle.R;

import java.util.Calendar;

import org.cocos2dx.cpp.AppActivity;

public class NotificationReceiver extends BroadcastReceiver {
    /**
     * The channel id also serves as the channel name shown to the user.
     */
    private static final String CHANNEL_ID = "Notification_Channel";
    public static final String EXTRA_NOTIFICATION_ID = "EXTRA_NOTIFICATION_ID";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("DEBUG", "Receiver");
        createNotificationChannel(context);
        showNotification(context);
    }

    private void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel that already exists with the same values does nothing, so running
            // this on every broadcast is harmless.
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_DEFAULT);
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            assert notificationManager != null;
            notificationManager.createNotificationChannel(channel);
        }
    }

    private void showNotification(Context context) {
        Intent notificationIntent = new Intent(context, AppActivity.class);
        // Tapping the notification launches AppActivity through this pending intent.
        PendingIntent intent = PendingIntent.getActivity(context, 0, notificationIntent, 0);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.icon_notification)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher))
                .setContentTitle(context.getResources().getString(R.string.notification_title))
                .setContentText(context.getResources().getString(R.string.notification_content))
                .setContentIntent(intent)
                .setAutoCancel(true);

        NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
        // The fixed id 1 makes each new notification replace the previous one instead of stacking.
        notificationManager.notify(1, builder.build());
    }

    public void setAlarms(Context context) {
        int hour = 9;
        int minute = 30;
        // Request codes 0 and 1 keep the two PendingIntents distinct; with the same code and
        // intent, the second call would get the first PendingIntent back and replace the 09:30
        // alarm.
        setAlarm(context, 0, hour, minute, true);
        // set second alarm
        hour = 20;
        minute = 0;
        setAlarm(context, 1, hour, minute, true);
    }

    public void setAlarm(Context context, int requestCode, int hour, int minute, boolean repeats) {
        Log.d("setAlarm", "at: hour =" + hour + ", minute = " + minute);
        // Targets this receiver, so the alarm's broadcast comes back to onReceive.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode,
                new Intent(context, NotificationReceiver.class), 0);
        // The first trigger is the next hh:mm:00 to come: a time not after now moves to tomorrow,
        // so 09:30 set at 21:15 gives tomorrow's 09:30, not a past trigger that would fire soon
        // after.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            calendar.add(Calendar.DAY_OF_YEAR, 1);
        }

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (repeats) {
            // RTC_WAKEUP wakes the device at the wall-clock time; inexact repeating lets the
            // system shift each daily delivery to batch it with other alarms.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                    AlarmManager.INTERVAL_DAY, pendingIntent);
        } else {
            // A one-shot alarm at the same computed time, never repeated.
            alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
        ComponentName receiver = new ComponentName(context, BootReceiver.class);
        PackageManager pm = context.getPackageManager();
        // DONT_KILL_APP keeps the app process alive while the component state changes.
        pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }
}

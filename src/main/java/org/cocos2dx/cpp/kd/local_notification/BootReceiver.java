/*
 * Puts the daily reminders back after a restart by calling NotificationReceiver's setAlarms.
 */
package org.cocos2dx.cpp.kd.local_notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Sets the reminder alarms again after a reboot, which clears them. NotificationReceiver enables
 * this receiver when it sets them.
 */
public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action reaching this receiver is ignored and schedules nothing.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            new NotificationReceiver().setAlarms(context);
        }
    }
}

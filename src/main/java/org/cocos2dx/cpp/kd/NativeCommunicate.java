/*
 * Static bridge holding one Context, set by init, which checkAndSetupAlarmNotification needs. That
 * method schedules the notification alarms only while a boolean in shared preferences is unset,
 * then sets it so later launches skip scheduling. Remote config string lookups are forwarded to
 * the manager.
 */
package org.cocos2dx.cpp.kd;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.cocos2dx.cpp.kd.firebase_remote_config.FirebaseRemoteConfigManager;
import org.cocos2dx.cpp.kd.local_notification.NotificationReceiver;

public class NativeCommunicate {
    private static Context context;
    public final static String SHAREPREF_ALARM = "SHAREPREF_ALARM";
    public final static String SHAREPREF_ALARM_SET = "SHAREPREF_ALARM_SET";


    public static void init(Context context) {
        NativeCommunicate.context = context;
    }

    public static void checkAndSetupAlarmNotification() {
        if (context == null) {
            Log.w(NativeCommunicate.class.getSimpleName(), "CONTEXT NULL WHEN CALL NATIVE");
        }
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences sharedPreferences = context.getSharedPreferences(SHAREPREF_ALARM, 0);
        boolean isSetAlarm = sharedPreferences.getBoolean(SHAREPREF_ALARM_SET, false);
        if (!isSetAlarm) {
            NotificationReceiver notificationReceiver = new NotificationReceiver();
            notificationReceiver.setAlarms(context);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean(SHAREPREF_ALARM_SET, true);
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        }
    }

    /**
     * Each lookup also starts a new remote fetch inside the manager.
     */
    public static String getRemoteConfigAsString(String key) {
        return FirebaseRemoteConfigManager.getInstance().getString(key);
    }
}

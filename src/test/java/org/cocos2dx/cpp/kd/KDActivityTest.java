/*
 * Robolectric tests of what KDActivity does when it starts: the reminders it schedules and the
 * Remote Config values it makes readable through NativeCommunicate. setup runs the activity's
 * create, start and resume steps.
 */
package org.cocos2dx.cpp.kd;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.cocos2dx.cpp.kd.local_notification.BootReceiver;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class KDActivityTest {
    /**
     * Holds the values file for the Remote Config test and deletes it after each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    /** The start: a first launch schedules the two daily reminders, a second one none. */
    @Test
    public void launchSchedulesRemindersOnce() {
        Context context = RuntimeEnvironment.getApplication();
        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        Robolectric.buildActivity(KDActivity.class).setup();
        assertEquals(2, shadowOf(alarmManager).getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarmManager).getScheduledAlarms()) {
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
            // Cancelling removes each alarm from the shadow, so the count after the second launch
            // holds only what that launch scheduled.
            alarmManager.cancel(alarm.operation);
        }
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, BootReceiver.class)));

        Robolectric.buildActivity(KDActivity.class).setup();
        // Zero means the second launch added no alarms, even though the first ones were cancelled.
        assertEquals(0, shadowOf(alarmManager).getScheduledAlarms().size());
    }

    @Test
    public void remoteConfigGivesPublishedValues() throws Exception {
        File values = folder.newFile();
        Files.writeString(values.toPath(), "daily_bonus=25");
        // The FirebaseRemoteConfig stub reads this file on fetch, so it is set before setup
        // triggers the fetch.
        System.setProperty("firebase.remoteconfig.values", values.getPath());
        Robolectric.buildActivity(KDActivity.class).setup();
        // The Task stub posts completion listeners to the main looper, and idling runs them, so
        // the fetched values are activated before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("25", NativeCommunicate.getRemoteConfigAsString("daily_bonus"));
        // A key with no published value and no default gives an empty string, not null.
        assertEquals("", NativeCommunicate.getRemoteConfigAsString("unknown_key"));
        // Later fetches in this JVM then fail as they do offline.
        System.clearProperty("firebase.remoteconfig.values");
    }
}

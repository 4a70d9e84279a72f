/*
 * Robolectric tests of the reminder path. They check that onReceive posts the reminder, that
 * BootReceiver restores both alarms after a reboot, and that setAlarms picks the first trigger
 * time of each. Shadows of AlarmManager and NotificationManager stand in for the system services,
 * so each check reads back what the code under test handed them.
 */
package org.cocos2dx.cpp.kd.local_notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.freeclassic.game.woodypuzzle.R;

import org.cocos2dx.cpp.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowSystem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Initialized when JUnit builds the instance for each test, after Robolectric has set up the
     * application.
     */
    private final ShadowAlarmManager alarms = shadowOf(context.getSystemService(AlarmManager.class));

    @Test
    public void reminderPostsNotificationThatOpensTheGame() {
        // An empty Intent still posts exactly one notification, so its title and text come from
        // string resources and not from extras.
        new NotificationReceiver().onReceive(context, new Intent());

        List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications();
        assertEquals(1, posted.size());
        Notification notification = posted.get(0);
        assertEquals("Notification_Channel", notification.getChannelId());
        assertEquals(context.getString(R.string.notification_title),
                notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(context.getString(R.string.notification_content),
                notification.extras.getString(Notification.EXTRA_TEXT));
        // The PendingIntent's shadow returns the Intent it wraps, which shows that tapping the
        // notification opens AppActivity.
        assertEquals(AppActivity.class.getName(), shadowOf(notification.contentIntent)
                .getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void rebootSchedulesTheRemindersAgain() {
        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));
        // Two alarms is the count a first launch schedules in KDActivityTest, so a reboot restores
        // the full set.
        assertEquals(2, alarms.getScheduledAlarms().size());
    }

    /**
     * At 12:00:15, 20:00 is still to come today and 09:30 moves to tomorrow. Instrumenting the
     * package points its System.currentTimeMillis() at Robolectric's clock, set here.
     */
    @Test
    @Config(instrumentedPackages = "org.cocos2dx.cpp.kd.local_notification")
    public void alarmsFirstFireAtTheNextTimeToCome() {
        Calendar noon = Calendar.getInstance();
        // Adding a day puts the chosen moment later than the clock's current time, whatever hour
        // the test starts at.
        noon.add(Calendar.DAY_OF_YEAR, 1);
        noon.set(Calendar.HOUR_OF_DAY, 12);
        noon.set(Calendar.MINUTE, 0);
        // Seconds at 15 keep the clock off both alarm times, so neither can count as due now.
        noon.set(Calendar.SECOND, 15);
        SystemClock.setCurrentTimeMillis(noon.getTimeInMillis());
        // Reads the clock as instrumented code sees it, so the bounds below use the same now that
        // setAlarms used.
        long now = ShadowSystem.currentTimeMillis();

        new NotificationReceiver().setAlarms(context);

        List<String> times = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Each first trigger falls in (now, now + one day]. From 12:00:15, 20:00 is 7h59m45s
            // ahead and 09:30 tomorrow is 21h29m45s ahead.
            assertTrue(alarm.triggerAtTime > now && alarm.triggerAtTime <= now + AlarmManager.INTERVAL_DAY);
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.triggerAtTime);
            // This gives HH:MM:SS.mmm in the default time zone, with %< reusing the same argument.
            // The milliseconds show that seconds and millis were zeroed.
            times.add(String.format("%tT.%<tL", at));
        }
        // Sorting in natural order makes the check independent of the order the shadow lists
        // alarms in.
        times.sort(null);
        assertEquals(List.of("09:30:00.000", "20:00:00.000"), times);
    }
}

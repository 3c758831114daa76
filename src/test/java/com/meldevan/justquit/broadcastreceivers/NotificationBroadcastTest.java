/*
 * Tests the daily notification receiver with the clock frozen exactly 48 hours after the quit
 * date. Calling onReceive directly posts notification 0 with a title from the resource array and
 * one of three statistic texts, with a tap that opens the home page. It then schedules an RTC
 * alarm that fires this same receiver at 17:00 the next day. The second test launches the home
 * page twice and expects that alarm only while the notifications preference is on.
 */
package com.meldevan.justquit.broadcastreceivers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.activities.HomePageActivity;
import com.meldevan.justquit.activities.HomePageActivityTest;

import java.util.Arrays;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

public class NotificationBroadcastTest extends JustQuitTestCase {

    /**
     * The frozen clock reads 18:30, past 17:00, so the next 17:00 falls on the following day.
     */
    private static final long TOMORROW_AT_FIVE = new DateTime(2026, 6, 11, 17, 0).getMillis();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The shadow exposes the alarms scheduled so far, which the real AlarmManager keeps hidden.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    @Test
    public void postsAStatisticOpeningHomeAndSetsTomorrowsAlarm() {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 10, 18, 30).getMillis());
        storeUser(new DateTime(2026, 6, 8, 18, 30));

        // Calling onReceive directly runs the receiver synchronously, with no broadcast dispatch.
        new NotificationBroadcast().onReceive(app, new Intent(app, NotificationBroadcast.class));

        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(0);
        // Any title from the array is accepted, so the test holds whichever one the receiver
        // chooses.
        assertTrue(Arrays.asList(app.getResources().getStringArray(R.array.notification_title_array))
                .contains(shadowOf(notification).getContentTitle().toString()));
        // 48 hours at 20 a day, half a cent each
        assertTrue(Arrays.asList(app.getString(R.string.notification_cigarettes_avoided, 40),
                app.getString(R.string.notification_money_saved, 20), app.getString(R.string.notification_smoke_free_time, 2))
                .contains(shadowOf(notification).getContentText().toString()));
        // The notification's content intent must target the home page.
        assertEquals(HomePageActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        ShadowAlarmManager.ScheduledAlarm alarm = alarms().getNextScheduledAlarm();
        // RTC fires on wall-clock time without waking the device.
        assertEquals(AlarmManager.RTC, alarm.getType());
        assertEquals(TOMORROW_AT_FIVE, alarm.getTriggerAtMs());
        // The alarm targets this receiver, so each delivery schedules the next one and the
        // notifications repeat daily.
        assertEquals(NotificationBroadcast.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void homeSetsTheAlarmOnlyWhenNotificationsAreEnabled() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 6, 10, 18, 30).getMillis());
        storeUser(new DateTime(2026, 6, 8, 18, 30));

        HomePageActivityTest.launch();
        assertEquals(TOMORROW_AT_FIVE, alarms().getNextScheduledAlarm().getTriggerAtMs());

        // commit() writes synchronously, so the second launch already reads the preference as off.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_key_enable_notifications", false).commit();
        HomePageActivityTest.launch();
        // After the launch with notifications disabled, no alarm is pending.
        assertNull(alarms().getNextScheduledAlarm());
    }
}

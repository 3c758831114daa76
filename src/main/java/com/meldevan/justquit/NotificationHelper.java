/*
 * Schedules and cancels a one-shot alarm that fires NotificationBroadcast at 17:00 the next day.
 * Both calls use a PendingIntent built the same way, so cancel matches what set registered.
 */
package com.meldevan.justquit;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.meldevan.justquit.broadcastreceivers.NotificationBroadcast;

import org.joda.time.DateTime;

public class NotificationHelper {

    private static final int hourOfNotify = 17;

    /**
     * Schedules only when called at or after 17:00. At 18:30, for example, it builds today at
     * 17:00 and adds a day, giving 17:00 tomorrow; before 17:00 nothing is set.
     */
    public static void startDailyNotification(Context context) {
        DateTime now = new DateTime();
        if(now.getHourOfDay() >= hourOfNotify) {
            DateTime tomorrow = new DateTime(now.getYear(), now.getMonthOfYear(), now.getDayOfMonth(), hourOfNotify, 0);
            PendingIntent pIntent = getPendingIntent(context);
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, tomorrow.plusDays(1).getMillis(), pIntent);
        }
    }

    public static void cancelDailyNotification(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(getPendingIntent(context));
    }

    private static PendingIntent getPendingIntent(Context context) {
        Intent intent = new Intent(context, NotificationBroadcast.class);
        return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

}

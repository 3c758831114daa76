/*
 * One Robolectric test walks through the settings screen. It turns notifications off and back on
 * and checks the scheduled alarm, sends feedback through a local GreenMail SMTP server, then
 * resets and checks that the alarm is gone and that home restarts into the introduction. click
 * finds a preference's row in the list and clicks it.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.NotificationHelper;
import com.meldevan.justquit.R;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;

public class SettingsActivityTest extends JustQuitTestCase {

    private SettingsActivity activity;

    @Test
    public void switchesNotificationsSendsFeedbackAndResets() throws Exception {
        // The Joda clock is fixed on an evening, and the stored user started the day before.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 2, 18, 0).getMillis());
        storeUser(new DateTime(2026, 3, 1, 9, 0));
        // a home visit before the reset stores the next daily message for tomorrow 15:00
        Robolectric.buildActivity(HomePageActivity.class).setup().pause();
        activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // the alarm the home screen sets
        NotificationHelper.startDailyNotification(activity);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

        // The first click turns notifications off and leaves no alarm. The second turns them back
        // on and schedules the next one at 17:00 on the following day.
        click("pref_key_enable_notifications");
        assertNull(alarms.getNextScheduledAlarm());
        click("pref_key_enable_notifications");
        assertEquals(new DateTime(2026, 3, 3, 17, 0).getMillis(), alarms.peekNextScheduledAlarm().getTriggerAtMs());

        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP).dynamicPort());
        mail.setUser("feedback@mail.example", "run-password");
        mail.start();
        try {
            System.setProperty("mail.smtp.host", "127.0.0.1");
            System.setProperty("mail.smtp.port", String.valueOf(mail.getSmtp().getPort()));
            System.setProperty("mail.smtp.password", "run-password");
            click("pref_key_send_feedback");
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            ((EditText) dialog.findViewById(R.id.et_email_content)).setText("More badges, please");
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // the mail task runs on AsyncTask's serial executor: a task queued after it ends after it
            FutureTask<Void> sent = new FutureTask<Void>(() -> null);
            AsyncTask.SERIAL_EXECUTOR.execute(sent);
            // The test waits up to 20 seconds, then checks that the first received message carries
            // the typed text.
            sent.get(20, TimeUnit.SECONDS);
            assertEquals("More badges, please", GreenMailUtil.getBody(mail.getReceivedMessages()[0]));
        } finally {
            mail.stop();
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            System.clearProperty("mail.smtp.password");
        }

        // Confirming the reset removes the alarm and restarts home with both NEW_TASK and
        // CLEAR_TASK set; the mask ignores any other flags.
        click("pref_key_reset");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertNull(alarms.peekNextScheduledAlarm());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomePageActivity.class.getName(), restart.getComponent().getClassName());
        int cleared = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        assertEquals(cleared, restart.getFlags() & cleared);
        // The clock moves to the next afternoon. After the reset, home starts IntroductionActivity
        // and nothing else.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2026, 3, 3, 16, 0).getMillis());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class, restart).setup().get();
        assertEquals(IntroductionActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Clicks the preference's row on the screen. */
    private void click(String key) {
        ListView list = activity.getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched to the preference by identity. Every matching row is clicked, and
            // the looper is idled once at the end.
            if (list.getItemAtPosition(i) == activity.findPreference(key)) {
                list.performItemClick(null, i, i);
            }
        }
        idle();
    }
}

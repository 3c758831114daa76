package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class FirstDailyRunActivityTest extends JustQuitTestCase {

    /** Launches home at the given time, closes it and returns the activity it started, if any. */
    private static Intent homeAt(DateTime time) throws Exception {
        DateTimeUtils.setCurrentMillisFixed(time.getMillis());
        HomePageActivity home = HomePageActivityTest.launch().pause().stop().destroy().get();
        return shadowOf(home).getNextStartedActivity();
    }

    private static void fail(FirstDailyRunActivity daily, int button) {
        daily.findViewById(R.id.b_daily_failed).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    @Test
    public void checkInAfterThreeCountsSlipUpsAndRelapses() throws Exception {
        DateTime quit = new DateTime(2026, 6, 7, 12, 0);
        storeUser(quit);
        // the first run only schedules tomorrow's check-in at 15:00
        assertNull(homeAt(new DateTime(2026, 6, 10, 10, 0)));
        assertNull(homeAt(new DateTime(2026, 6, 11, 14, 59)));
        Intent checkIn = homeAt(new DateTime(2026, 6, 11, 15, 1));
        assertEquals(FirstDailyRunActivity.class.getName(), checkIn.getComponent().getClassName());

        FirstDailyRunActivity daily = Robolectric.buildActivity(FirstDailyRunActivity.class, checkIn).setup().get();
        assertEquals("4", HomePageActivityTest.text(daily, R.id.tv_daily_days));
        DatabaseHelper dbHelper = new DatabaseHelper(daily);
        fail(daily, AlertDialog.BUTTON_POSITIVE);
        User user = dbHelper.getUser();
        assertEquals("1 0", user.getSlipUps() + " " + user.getRelapses());
        assertEquals(quit, user.getQuitDateTime());
        // the answer closes the check-in, so the day is counted once
        assertTrue(daily.isFinishing());

        daily = Robolectric.buildActivity(FirstDailyRunActivity.class, checkIn).setup().get();
        fail(daily, DialogInterface.BUTTON_NEGATIVE);
        user = dbHelper.getUser();
        assertEquals("1 1", user.getSlipUps() + " " + user.getRelapses());
        assertEquals(0, user.getQuitDateTime().getMillis());
        assertTrue(daily.isFinishing());

        daily = Robolectric.buildActivity(FirstDailyRunActivity.class, checkIn).setup().get();
        daily.findViewById(R.id.b_daily_succeeded).performClick();
        assertTrue(daily.isFinishing());
    }
}

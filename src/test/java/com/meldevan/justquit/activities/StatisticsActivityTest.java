/*
 * Checks the statistics screen against a user who quit at a fixed earlier time, under a frozen
 * Joda clock. It reads the figures on the pager's first pages, then turns to the last of its three
 * pages for the earned-out-of-total counts. It also checks that the instructions screen is
 * requested on the first visit, that its button closes it, and that a later visit requests
 * nothing.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StatisticsActivityTest extends JustQuitTestCase {

    private static String text(StatisticsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void pagerShowsTheUsersFiguresAndTheFirstVisitTheInstructions() {
        // Freezing Joda's clock at noon fixes the elapsed time from the stored quit date, so the
        // counted figures and the formatted date are deterministic.
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 10, 12, 0).getMillis());
        storeUser(new DateTime(2024, 5, 8, 9, 0)); // 51 hours: 42 cigarettes, 21 cents
        StatisticsActivity activity = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        idle();
        assertEquals("42", text(activity, R.id.tv_stats_cigarettes_avoided));
        assertEquals("$21.00", text(activity, R.id.tv_stats_money_saved));
        // The quit date is shown month first with zero padding, so 8 May 2024 reads 05/08/2024.
        assertEquals("05/08/2024", text(activity, R.id.tv_stats_quit_date));
        // the future page: one month at 20 a day
        assertEquals("600", text(activity, R.id.tv_stats_future_cigarettes_avoided));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.statistics_pager);
        assertEquals(3, pager.getAdapter().getCount());
        // Pages are indexed from zero, so item 2 is the last of the three pages, where the misc
        // counts live.
        pager.setCurrentItem(2);
        idle();
        // No achievement is earned yet, out of 91 in total, the same total DatabaseHelperTest
        // counts.
        assertEquals("0/91", text(activity, R.id.tv_stats_misc_achievements_earned));
        assertEquals("0/14", text(activity, R.id.tv_stats_misc_health_benefits_earned));

        // The shadow only records the started intent and launches nothing, so the instructions
        // screen is built from that intent below.
        Intent instructions = shadowOf(activity).getNextStartedActivity();
        assertEquals(InstructionsActivity.class.getName(), instructions.getComponent().getClassName());
        assertEquals(InstructionsActivity.KEY_STATISTICS,
                instructions.getIntExtra(InstructionsActivity.KEY_TYPE, -1));
        InstructionsActivity shown = Robolectric.buildActivity(InstructionsActivity.class, instructions)
                .setup().get();
        shown.findViewById(R.id.b_instruction_understood).performClick();
        assertTrue(shown.isFinishing());

        // A fresh instance started after the first visit must find that visit recorded and request
        // no instructions.
        StatisticsActivity again = Robolectric.buildActivity(StatisticsActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}

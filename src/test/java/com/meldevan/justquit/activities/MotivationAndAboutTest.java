/*
 * Two Robolectric checks: the motivation screen's benefits and tips entries each open
 * BenefitsTipsActivity on the first heading and body of their string arrays, and drawer item 9 on
 * the home page opens the About screen with its version text.
 */
package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.threads.AchievementAndHealthUpdater;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.Robolectric;

public class MotivationAndAboutTest extends JustQuitTestCase {

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void motivationOpensBenefitsAndTipsPages() {
        MotivationActivity motivation = Robolectric.buildActivity(MotivationActivity.class).setup().get();
        Resources res = motivation.getResources();
        // Each row holds the view to click, the headings array and the bodies array whose first
        // entries must appear on the first page.
        int[][] choices = {
                {R.id.tv_motivation_benefits, R.array.array_benefit_headings, R.array.array_benefit_bodies},
                {R.id.tv_motivation_tips, R.array.array_tip_headings, R.array.array_tip_bodies}};
        for (int[] choice : choices) {
            motivation.findViewById(choice[0]).performClick();
            Intent intent = shadowOf(motivation).getNextStartedActivity();
            assertEquals(BenefitsTipsActivity.class.getName(), intent.getComponent().getClassName());
            BenefitsTipsActivity pages = Robolectric.buildActivity(BenefitsTipsActivity.class, intent)
                    .setup().get();
            // The looper is idled after setup before the page text is read.
            idle();
            assertEquals(res.getStringArray(choice[1])[0], text(pages, R.id.tv_benefits_heading));
            assertEquals(res.getStringArray(choice[2])[0], text(pages, R.id.tv_benefits_body));
        }
    }

    @Test
    public void drawerEntryNineOpensAbout() throws Exception {
        // A user who started three days earlier is stored before the home page opens.
        storeUser(new DateTime().minusDays(3));
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        // The click is made with position 9 and id 9.
        drawer.performItemClick(null, 9, 9);
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        assertEquals("Version 1.0", text(about, R.id.tv_about_version));
        // Any AchievementAndHealthUpdater thread still alive is joined for up to 10 seconds each,
        // so such threads end before the test does.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof AchievementAndHealthUpdater) thread.join(10000);
        }
    }
}

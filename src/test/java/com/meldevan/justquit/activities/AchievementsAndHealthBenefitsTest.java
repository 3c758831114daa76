package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.threads.AchievementAndHealthUpdater;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class AchievementsAndHealthBenefitsTest extends JustQuitTestCase {

    private DatabaseHelper dbHelper;
    private User user;

    @Before
    public void storeUserWhoQuit51HoursAgo() {
        DateTimeUtils.setCurrentMillisFixed(new DateTime(2024, 5, 10, 12, 0).getMillis());
        user = storeUser(new DateTime(2024, 5, 8, 9, 0)); // 42 cigarettes, 3 hours, 21 cents saved
        dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int picture(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Waits for the updater a screen starts in the background. */
    private static void joinUpdaters() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof AchievementAndHealthUpdater) thread.join(10000);
        }
    }

    @Test
    public void updaterMarksReachedAchievementsOfEachTypeAndBenefitsByTime() {
        user.setWishesBought(1);
        user.setPostsLiked(5);
        user.setPostsCreated(1);
        user.setPostsCommented(10);
        user.setTopMemoryGameScore(100);
        dbHelper.updateUser(user);
        new AchievementAndHealthUpdater(RuntimeEnvironment.getApplication()).run();
        int[] achieved = {3, 3, 1, 1, 1, 2, 1, 3, 2};
        for (int type = 0; type < 9; type++) {
            assertEquals("type " + type, achieved[type], dbHelper.getAchievementsCount(1, type));
        }
        // 20 minutes up to 2 days are reached, 2 weeks not
        assertEquals(5, dbHelper.getHealthBenefits(1).size());
    }

    @Test
    public void achievementsShowGroupsWithTrophiesAndChildren() throws Exception {
        user.setWishesBought(300);
        dbHelper.updateUser(user);
        new AchievementAndHealthUpdater(RuntimeEnvironment.getApplication()).run();
        AchievementsActivity activity = Robolectric.buildActivity(AchievementsActivity.class).setup().get();
        joinUpdaters();
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.elv_achievements_list);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        assertEquals(9, adapter.getGroupCount());

        View group = adapter.getGroupView(0, false, null, list);
        assertEquals("Cigarettes avoided", text(group, R.id.tv_achievement_header));
        assertEquals("3/12", text(group, R.id.tv_achievement_header_achieved));
        assertEquals(R.drawable.ic_silver_trophy, picture(group, R.id.iv_achievement_header_image));
        group = adapter.getGroupView(4, false, null, list);
        assertEquals("8/8", text(group, R.id.tv_achievement_header_achieved));
        assertEquals(R.drawable.ic_gold_trophy, picture(group, R.id.iv_achievement_header_image));

        View child = adapter.getChildView(1, 2, false, null, list);
        assertEquals("Stay smoke free for 1 day", text(child, R.id.tv_achievement_label));
        assertEquals("1 / 1", text(child, R.id.tv_achievement_progress));
        assertEquals(R.drawable.badge_earned_smoke_free_time, picture(child, R.id.iv_achievement_icon));
        child = adapter.getChildView(0, 3, false, null, list);
        assertEquals("Avoid 50 cigarettes", text(child, R.id.tv_achievement_label));
        assertEquals("42 / 50", text(child, R.id.tv_achievement_progress));
        assertEquals(R.drawable.badge_unearned_cigarettes_avoided, picture(child, R.id.iv_achievement_icon));
    }

    @Test
    public void healthBenefitsShowFourteenRowsEarnedByTime() {
        HealthBenefitsActivity activity = Robolectric.buildActivity(HealthBenefitsActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lv_health_benefits_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(14, adapter.getCount());
        View row = adapter.getView(4, null, list);
        assertEquals("After 2 days", text(row, R.id.tv_health_benefit_label));
        assertEquals(R.drawable.badge_earned_health_benefit, picture(row, R.id.iv_health_benefit_icon));
        row = adapter.getView(5, null, list);
        assertEquals(R.drawable.badge_unearned_health_benefit, picture(row, R.id.iv_health_benefit_icon));
    }
}

/*
 * Checks getAchievementsCount's two filters after marking one achievement of type 3 as achieved,
 * with -1 in either argument matching everything. It also checks that looking up a wish or reason
 * by an id with nothing stored gives null.
 */
package com.meldevan.justquit.models;

import static org.junit.Assert.*;

import com.meldevan.justquit.JustQuitTestCase;

import org.joda.time.DateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class DatabaseHelperTest extends JustQuitTestCase {

    @Test
    public void achievementsCountFiltersByFlagAndType() {
        storeUser(new DateTime());
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Setting the flag alone changes only the object, so it is written back before counting.
        Achievement achievement = dbHelper.getAchievementsByType(3).get(0);
        achievement.setAchieved(true);
        dbHelper.updateAchievement(achievement);

        // Achieved and unachieved add up to the whole: 1 + 90 = 91.
        assertEquals(91, dbHelper.getAchievementsCount(-1, -1));
        assertEquals(1, dbHelper.getAchievementsCount(1, -1));
        assertEquals(90, dbHelper.getAchievementsCount(0, -1));
        // 16 achievements have type 3, and the one marked achieved is among them.
        assertEquals(16, dbHelper.getAchievementsCount(-1, 3));
        assertEquals(1, dbHelper.getAchievementsCount(1, 3));
        // Only the type 3 achievement was marked, so type 4 has none achieved.
        assertEquals(0, dbHelper.getAchievementsCount(1, 4));
    }

    @Test
    public void missingWishOrReasonIsNull() {
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // Nothing in this test stores a wish or reason, so id 7 gives null rather than an
        // exception.
        assertNull(dbHelper.getWishItem(7));
        assertNull(dbHelper.getReason(7));
    }
}

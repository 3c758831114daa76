/*
 * Checks User's derived figures for a fixed quit time, with counts taken in whole hours. It then
 * checks that a relapse zeroes them, that a parcelled copy keeps its id, and that spending is
 * refused once it would exceed the current balance.
 */
package com.meldevan.justquit.models;

import static org.junit.Assert.*;

import android.os.Parcel;

import com.meldevan.justquit.JustQuitTestCase;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;

public class UserTest extends JustQuitTestCase {

    /** 20 a day from packs of 20 at 1000 cents, 5 minutes each, quit 36 h 59 min ago. */
    private static User user() {
        DateTime quit = new DateTime(2026, 6, 10, 0, 0);
        // At 36 h 59 min, only the 36 whole hours count, which is 1.5 days of smoking.
        DateTimeUtils.setCurrentMillisFixed(quit.plusHours(36).plusMinutes(59).getMillis());
        return new User(quit, 20, 20, 1000, 5, 10);
    }

    @Test
    public void timeAndMoneyCountWholeHoursAndARelapseZeroesThem() {
        User user = user();
        // 1.5 days at 20 a day gives 30 cigarettes. At 1000 cents a pack of 20 they cost 50 cents
        // each, so 30 × 50 = 1500.
        assertEquals(30, user.getCigarettesAvoided());
        assertEquals(1500.0, user.getMoneySaved(), 0);
        // 30 cigarettes at 5 minutes each is 150 minutes, which makes 2 whole hours.
        assertEquals(2, user.getHoursSaved());

        user.resetOnRelapse();
        assertEquals(0, user.getSecondsSinceLastSmoked());
        assertEquals(0, user.getDaysSinceLastSmoked());
        assertEquals(0, user.getCigarettesAvoided());
        assertEquals(0.0, user.getMoneySaved(), 0);
    }

    @Test
    public void aParcelledCopyKeepsTheId() {
        Parcel parcel = Parcel.obtain();
        user().writeToParcel(parcel, 0);
        // The data position is rewound so that reading starts where writing began.
        parcel.setDataPosition(0);
        assertEquals(1, User.CREATOR.createFromParcel(parcel).getId());
    }

    @Test
    public void spendMoneyAgreesWithinTheBalanceOnly() {
        User user = user();
        // The balance starts at 1500. After 1000 is spent, 500 remains, so 501 is refused while
        // exactly 500 is allowed, leaving 0.
        assertTrue(user.spendMoney(1000));
        assertFalse(user.spendMoney(501));
        assertTrue(user.spendMoney(500));
        assertEquals(0.0, user.getCurrentMoneyBalance(), 0);
        user.resetOnRelapse();
        // After a relapse the savings are zero, so even 1 cannot be spent.
        assertFalse(user.spendMoney(1));
    }
}

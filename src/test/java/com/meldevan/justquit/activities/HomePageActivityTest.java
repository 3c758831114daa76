package com.meldevan.justquit.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldevan.justquit.JustQuitTestCase;
import com.meldevan.justquit.R;
import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.models.WishListItem;
import com.meldevan.justquit.threads.AchievementAndHealthUpdater;
import com.meldevan.justquit.threads.DatabaseLoader;

import java.time.Duration;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class HomePageActivityTest extends JustQuitTestCase {

    private static final DateTime NOW = new DateTime(2026, 6, 10, 12, 0);

    /** Launches the app's start and waits for its achievement and health updater. */
    public static ActivityController<HomePageActivity> launch() throws InterruptedException {
        ActivityController<HomePageActivity> home = Robolectric.buildActivity(HomePageActivity.class).setup();
        join(AchievementAndHealthUpdater.class);
        return home;
    }

    static void join(Class<? extends Thread> type) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (type.isInstance(thread)) thread.join(10000);
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String stats(Activity home) {
        return text(home, R.id.tv_home_days) + ":" + text(home, R.id.tv_home_hours) + ":" + text(home, R.id.tv_home_minutes)
                + ":" + text(home, R.id.tv_home_seconds) + " " + text(home, R.id.tv_home_cigarettes_avoided)
                + " " + text(home, R.id.tv_home_money_saved);
    }

    @Test
    public void firstRunIntroductionStoresTheUserShownAtHome() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        HomePageActivity home = Robolectric.buildActivity(HomePageActivity.class).setup().get();
        Intent request = shadowOf(home).getNextStartedActivity();
        ActivityController<IntroductionActivity> introduction = Robolectric.buildActivity(IntroductionActivity.class, request).setup();
        IntroductionActivity intro = introduction.get();
        join(DatabaseLoader.class);

        ViewPager pager = (ViewPager) intro.findViewById(R.id.introduction_pager);
        pager.setCurrentItem(1);
        idle();
        ((DatePicker) intro.findViewById(R.id.dp_quit_date_intro_input)).updateDate(2026, 5, 8);
        pager.setCurrentItem(2);
        idle();
        TimePicker timePicker = (TimePicker) intro.findViewById(R.id.tp_quit_time_intro_input);
        timePicker.setHour(9);
        timePicker.setMinute(30);
        pager.setCurrentItem(3);
        idle();
        int[] fields = { R.id.et_cigarettes_per_pack_intro_input, R.id.et_cost_per_pack_intro_input,
                R.id.et_smoked_per_day_intro_input, R.id.et_minutes_per_cigarette_intro_input, R.id.et_years_smoking_intro_input };
        String[] values = { "25", "500", "10", "6", "" };
        for (int i = 0; i < fields.length; i++) {
            ((EditText) intro.findViewById(fields[i])).setText(values[i]);
        }
        pager.setCurrentItem(4);
        idle();

        // a blank habit field: toast, the introduction stays, nothing stored
        intro.findViewById(R.id.b_intro_finish).performClick();
        assertEquals(intro.getString(R.string.intro_et_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(intro.isFinishing());
        DatabaseHelper dbHelper = new DatabaseHelper(intro);
        assertNull(dbHelper.getUser());

        // turning the device recreates the introduction, which keeps what was entered
        intro = introduction.recreate().get();
        ((EditText) intro.findViewById(fields[4])).setText("12");
        intro.findViewById(R.id.b_intro_finish).performClick();
        assertTrue(intro.isFinishing());
        shadowOf(home).receiveResult(request, shadowOf(intro).getResultCode(), shadowOf(intro).getResultIntent());
        join(AchievementAndHealthUpdater.class);

        User user = dbHelper.getUser();
        assertEquals(new DateTime(2026, 6, 8, 9, 30), user.getQuitDateTime());
        assertEquals("10 25 500 6 12", user.getSmokedPerDay() + " " + user.getCigarettesPerPack() + " "
                + user.getCostPerPack() + " " + user.getMinutesPerCigarette() + " " + user.getYearsSmoked());
        // 50.5 hours: 50 whole hours at 10 a day, 20 cents a cigarette
        assertEquals("02:02:30:00 20 $400.00", stats(home));
        assertEquals(91, dbHelper.getAchievementsCount(-1, -1));
        assertEquals(14, dbHelper.getHealthBenefits(-1).size());
    }

    @Test
    public void dashboardTicksAndDrawerOpensEachScreen() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        storeUser(NOW.minusDays(2).minusHours(3).minusMinutes(4).minusSeconds(5));
        // a previous run has marked the benefits reached so far
        new AchievementAndHealthUpdater(RuntimeEnvironment.getApplication()).run();
        ActivityController<HomePageActivity> controller = launch();
        HomePageActivity home = controller.get();

        assertEquals("02:03:04:05 42 $21.00", stats(home));
        // next: after 2 weeks, 1025755 s away, cut to 20 characters
        assertEquals(home.getResources().getStringArray(R.array.array_health_benefits)[5].substring(0, 20),
                text(home, R.id.tv_home_health_benefit_description));
        assertEquals("11 20:55:55", text(home, R.id.tv_home_health_days) + " " + text(home, R.id.tv_home_health_time));
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis() + 1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("02:03:04:06 42 $21.00", stats(home));
        assertEquals("20:55:54", text(home, R.id.tv_home_health_time));
        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        assertNull(menu.findItem(R.id.action_retry));

        View noWishes = home.findViewById(R.id.tv_home_no_wish_items);
        assertEquals(View.VISIBLE, noWishes.getVisibility());
        noWishes.performClick();
        assertEquals(WishListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        Class<?>[] screens = { StatisticsActivity.class, AchievementsActivity.class, HealthBenefitsActivity.class,
                WishListActivity.class, MotivationalRemindersActivity.class, DistractionsActivity.class, MotivationActivity.class,
                MessageBoardActivity.class, SettingsActivity.class, AboutActivity.class };
        ListView drawer = (ListView) home.findViewById(R.id.left_drawer);
        assertEquals(10, drawer.getAdapter().getCount());
        for (int i = 0; i < screens.length; i++) {
            drawer.performItemClick(null, i, i);
            assertEquals(screens[i].getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        drawer.performItemClick(null, 7, 7);
        assertEquals(home.getString(R.string.need_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());

        // a closed home stops ticking
        controller.pause().stop().destroy();
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis() + 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("02:03:04:06 42 $21.00", stats(home));
    }

    @Test
    public void dashboardShowsAnUnboughtWishWithItsBar() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        storeUser(NOW.minusDays(2).minusHours(3));
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        for (String name : new String[] { "Bought", "Bike" }) {
            WishListItem wish = new WishListItem();
            wish.setName(name);
            wish.setCost(50);
            wish.setBought(name.equals("Bought"));
            dbHelper.createWishItem(wish);
        }
        HomePageActivity home = launch().get();

        assertEquals("Bike", text(home, R.id.tv_home_wish_title));
        ProgressBar bar = (ProgressBar) home.findViewById(R.id.pb_home_wish_progress);
        assertEquals(21 + "/" + 50, bar.getProgress() + "/" + bar.getMax());
    }

    @Test
    public void retryAfterRelapseRestartsTheQuitTimeNow() throws Exception {
        DateTimeUtils.setCurrentMillisFixed(NOW.getMillis());
        storeUser(new DateTime(0));
        HomePageActivity home = launch().get();

        Menu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        home.onOptionsItemSelected(menu.findItem(R.id.action_retry));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(NOW.getMillis(), new DatabaseHelper(home).getUser().getQuitDateTime().getMillis());
    }
}

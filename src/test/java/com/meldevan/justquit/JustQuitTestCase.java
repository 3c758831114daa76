package com.meldevan.justquit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.meldevan.justquit.models.DatabaseHelper;
import com.meldevan.justquit.models.User;
import com.meldevan.justquit.threads.DatabaseLoader;
import com.parse.ParseTestHelper;

import java.util.concurrent.Callable;

import org.joda.time.DateTime;
import org.joda.time.DateTimeUtils;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Base of the app's Robolectric tests: undoes what one test leaves behind in the JVM (Parse's
 * initialization, a fixed Joda clock) and stores users as the introduction does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JustQuitTestCase {

    @After
    public void resetJvmState() {
        ParseTestHelper.reset();
        DateTimeUtils.setCurrentMillisSystem();
    }

    /**
     * Stores a user who quit at the given time, smoking 20 a day from packs of 20 at 10 a pack,
     * 5 minutes a cigarette, and fills the achievements and health benefits as a first run does.
     */
    protected static User storeUser(DateTime quitDateTime) {
        DatabaseHelper dbHelper = new DatabaseHelper(RuntimeEnvironment.getApplication());
        dbHelper.createUser(new User(quitDateTime, 20, 20, 10, 5, 10));
        new DatabaseLoader(RuntimeEnvironment.getApplication()).run();
        return dbHelper.getUser();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds; fails once timeoutMillis have passed. */
    protected static void waitFor(long timeoutMillis, Callable<Boolean> condition) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            idle();
            Thread.sleep(50);
        }
    }
}

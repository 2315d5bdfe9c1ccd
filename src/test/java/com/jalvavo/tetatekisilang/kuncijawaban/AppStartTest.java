/*
 * Drives a cold start under Robolectric. The test resolves the launcher intent from the manifest,
 * builds that activity, and advances the main looper past the splash delay. It then keeps building
 * each next started activity until one stays open, and checks that this screen is SearchActivity.
 * AsyncTask work runs inline, so a first-run load finishes inside the loop.
 */
package com.jalvavo.tetatekisilang.kuncijawaban;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.multidex.MultiDexApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the host does, from the manifest's launcher activity, and follows it to the
 * screen it reaches. The README's start command runs this test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherShowsSplashForTwoSecondsThenReachesSearch() throws Exception {
        // Makes AsyncTask background work run on the calling thread, so a loading screen completes
        // during the idle() calls below.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        assertTrue(RuntimeEnvironment.getApplication() instanceof MultiDexApplication);
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity screen = start(launch);
        assertTrue(screen instanceof SplashActivity);

        // Idling 1900 ms and then 100 ms brackets the splash delay: nothing has started just
        // before 2000 ms, and the splash is finishing at 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(screen).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());

        // A finishing screen has handed off to another, so the loop builds the intent it started
        // and drains the looper. It stops at the first screen that does not finish, however many
        // screens lie in between.
        while (screen.isFinishing()) {
            screen = start(shadowOf(screen).getNextStartedActivity());
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(SearchActivity.class, screen.getClass());
        assertFalse(screen.isFinishing());
        System.out.println("Search screen is up: " + screen.getClass().getSimpleName()
                + " \"" + screen.getTitle() + "\"");
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // Rebuilds the activity class from the intent's component name; an intent without an
        // explicit component would throw a NullPointerException here.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, postCreate, resume and visible, so the returned screen is in
        // its shown state.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }
}

/*
 * Robolectric tests for StartActivity, the launcher splash screen. It shows the app name, then
 * after a delay routes to InfoActivity on first run or to MainActivity once firstrun is false, and
 * finishes itself. The delay must not fire while the splash is stopped; it resumes when the splash
 * comes back. A launcher start into a task that already has other activities finishes at once.
 * launch() builds the activity from the real launcher intent, and routeAfterSplash() checks the
 * timing window before returning the started class.
 */
package com.example.hideki.tcc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
    /**
     * The application context is shared by the launch intent lookup and the preference writes.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /** Starts the app as its launcher does, from the manifest's MAIN/LAUNCHER activity. */
    private ActivityController<StartActivity> launch() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This guards that the manifest still names StartActivity as the launcher entry.
        assertEquals(StartActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(StartActivity.class, intent);
    }

    private String routeAfterSplash() {
        StartActivity activity = launch().setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The first child of the content view must be the TextView holding the app name.
        assertEquals(context.getString(R.string.app_name), ((TextView) content.getChildAt(0)).getText().toString());
        // At 2900 ms nothing has started yet; after another 2100 ms (5000 in total) the route has
        // been taken and the splash is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertTrue(activity.isFinishing());
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void splashRoutesFirstRunToInfoAndLaterRunsToMain() {
        assertEquals(InfoActivity.class.getName(), routeAfterSplash());
        // Each routeAfterSplash call launches a new activity, so this second run reads the updated
        // flag.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("firstrun", false).apply();
        assertEquals(MainActivity.class.getName(), routeAfterSplash());
    }

    @Test
    public void leavingTheSplashHoldsTheRouteUntilItResumes() {
        ActivityController<StartActivity> controller = launch().setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        controller.pause().stop();
        // Six seconds while stopped start nothing, which shows the delay does not run in the
        // background.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
        controller.restart().resume();
        // After resuming, five more seconds are enough for the route to fire.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5000));
        assertEquals(InfoActivity.class.getName(),
                shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void launcherStartIntoBusyTaskJustFinishes() {
        ActivityController<StartActivity> controller = launch();
        // Marking the activity as not the task root before create mimics the launcher reopening a
        // task that already holds other screens.
        shadowOf(controller.get()).setIsTaskRoot(false);
        assertTrue(controller.create().get().isFinishing());
        // A fresh launch is the task root and stays open.
        assertFalse(launch().create().get().isFinishing());
    }
}

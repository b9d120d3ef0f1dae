/*
 * Sends the broadcasts that Android sends, then uses broadcast to read back which activity, if
 * any, the app started. Each test gets a fresh application whose onCreate registered the screen
 * receiver. The static ScreenStateReceiver.wasScreenOn is set to the opposite value first, so each
 * test can see it change.
 */
package com.belmera.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How Android starts the app: the launcher, the screen going off and on, and boot. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private Intent broadcast(String action) {
        app.sendBroadcast(new Intent(action));
        // Idling the main looper delivers the queued broadcast; getNextStartedActivity then gives
        // null if nothing was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    private static void assertClockInNewTask(Intent started) {
        assertEquals(StartActivity.class.getName(), started.getComponent().getClassName());
        // A receiver has no task of its own to start an activity in, so the clock must ask for a
        // new one.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void launcherIntentOpensThemeActivity() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(ThemeActivity.class.getName(), launch.getComponent().getClassName());
    }

    @Test
    public void screenOffOpensTheClockInANewTask() {
        ScreenStateReceiver.wasScreenOn = true;
        assertClockInNewTask(broadcast(Intent.ACTION_SCREEN_OFF));
        assertFalse(ScreenStateReceiver.wasScreenOn);
    }

    @Test
    public void screenOnOpensNothing() {
        ScreenStateReceiver.wasScreenOn = false;
        assertNull(broadcast(Intent.ACTION_SCREEN_ON));
        assertTrue(ScreenStateReceiver.wasScreenOn);
    }

    @Test
    public void bootOpensTheClock() {
        // No preference is saved here, so the expected start shows that a missing checkboxPref
        // counts as true.
        assertClockInNewTask(broadcast(Intent.ACTION_BOOT_COMPLETED));
    }

    @Test
    public void bootOpensNothingWhenCheckboxPrefIsFalse() {
        app.getSharedPreferences("AUTHENTICATION_FILE_NAME", Context.MODE_PRIVATE).edit().putBoolean("checkboxPref", false).commit();
        assertNull(broadcast(Intent.ACTION_BOOT_COMPLETED));
    }
}

/*
 * Checks the clock screen, StartActivity: how it draws the time, how its repeating timer follows
 * the saved theme, and which keys and lifecycle steps close it. clockReads must run before the
 * clock opens, because it shifts the default time zone the clock is expected to read. needle uses
 * Robolectric's bitmap shadows to recover a needle's source drawable and its rotation as text.
 * Each test starts with empty preferences, so theme 1 shows unless a test saves another.
 */
package com.belmera.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ClockTest {

    /** Sets the default time zone so that the clock reads hour:minute:second now, at any hour of the run. */
    private static void clockReads(int hour, int minute, int second) {
        long wanted = ((hour * 60L + minute) * 60 + second) * 1000;
        long day = 24 * 3600 * 1000;
        // Centring on half a day keeps the offset within ±12 hours, which fits in an int. The
        // epoch starts at a UTC midnight, so the full timestamp works mod one day. At 10:00:00
        // UTC, wanting 03:04:05 gives 11,045,000 − 36,000,000 = −24,955,000; floorMod after adding
        // 43,200,000, then subtracting it, leaves −24,955,000, a zone 6:55:55 behind UTC.
        long offset = Math.floorMod(wanted - System.currentTimeMillis() + day / 2, day) - day / 2;
        TimeZone.setDefault(new SimpleTimeZone((int) offset, "test"));
    }

    private static StartActivity openClock() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    /** The drawable that a needle was turned from, and the angle it was turned by. */
    private static String needle(StartActivity clock, int id) {
        // The shown bitmap is a rotated copy. Its shadow leads back to the source bitmap, whose
        // shadow holds the resource id, and to the matrix, whose post operations list the
        // rotation.
        Bitmap turned = ((BitmapDrawable) ((ImageView) clock.findViewById(id)).getDrawable()).getBitmap();
        return shadowOf(shadowOf(turned).getCreatedFromBitmap()).getCreatedFromResId() + " "
                + shadowOf(shadowOf(turned).getCreatedFromMatrix()).getPostOperations();
    }

    @Test
    public void showsThemeOneTurnedToTheTimeWithPaddedDigits() {
        clockReads(3, 4, 5);
        StartActivity clock = openClock();

        assertTrue(clock.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((clock.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertEquals(R.drawable.clock1, shadowOf(clock.ImageViewClock.getBackground()).getCreatedFromResId());
        // 90 is 3 hours at 30 degrees each, with the 4 minutes adding nothing; 24 is 4 minutes at
        // 6 degrees each.
        assertEquals(R.drawable.needle_hours1 + " [rotate 90.0]", needle(clock, R.id.ImageViewNeedleHours));
        assertEquals(R.drawable.needle_minutes1 + " [rotate 24.0]", needle(clock, R.id.ImageViewNeedleMinutes));
        // Seconds may read 05 to 09, which allows a few seconds to pass between clockReads and the
        // text being set.
        assertTrue(clock.txtViewTime.getText().toString().matches("03:04:0[5-9]"));
        // The expected date is formatted in the same shifted default zone, so both sides agree on
        // the day.
        assertEquals(new SimpleDateFormat("dd:MM:yyyy").format(new Date()), clock.txtViewDate.getText().toString());
        assertEquals(0xFF7CFC00, clock.txtViewTime.getCurrentTextColor());
        assertEquals(0xFF7CFC00, clock.txtViewDate.getCurrentTextColor());
    }

    @Test
    public void hourZeroShowsAsTwelve() {
        clockReads(0, 10, 20);
        // Hour 0 must appear as 12, as on a 12-hour dial; the range 20 to 24 again allows time to
        // pass.
        assertTrue(openClock().txtViewTime.getText().toString().matches("12:10:2[0-4]"));
    }

    @Test
    public void timerKeepsTickingAfterItsFirstSecond() {
        clockReads(3, 4, 5);
        StartActivity clock = openClock();
        // The theme changes only after the first tick, and just 100 ms more run. A later tick must
        // fall in that window and reread the preference, and the theme 3 drawables below show that
        // it did.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        clock.prefs.edit().putInt("selecttheme", 3).commit();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);

        assertEquals(R.drawable.dail3, shadowOf(clock.ImageViewClock.getBackground()).getCreatedFromResId());
        assertTrue(needle(clock, R.id.ImageViewNeedleHours).startsWith(R.drawable.hour3 + " "));
        assertTrue(needle(clock, R.id.ImageViewNeedleMinutes).startsWith(R.drawable.mint3 + " "));
        assertTrue(needle(clock, R.id.ImageViewNeedleSeconds).startsWith(R.drawable.sec3 + " "));
    }

    @Test
    public void touchOnUnlockClosesTheClockAndStopsItsTimer() {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        StartActivity clock = controller.get();
        clock.openscreenLock.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertTrue(clock.isFinishing());

        // After destroy, a theme change and 1.5 s of idling must leave theme 1 showing, which
        // means the timer no longer runs.
        controller.pause().stop().destroy();
        clock.prefs.edit().putInt("selecttheme", 3).commit();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.clock1, shadowOf(clock.ImageViewClock.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backMenuAndSearchLeaveTheClockOpen() {
        StartActivity clock = openClock();
        clock.onBackPressed();
        assertFalse(clock.isFinishing());
        assertFalse(clock.onMenuOpened(Window.FEATURE_OPTIONS_PANEL, null));
        assertFalse(clock.onSearchRequested());
    }

    private static StartActivity pauseWithTaskOnTop(String packageName) {
        ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(packageName, packageName + ".Main");
        // The task list is set before pause, because onPause is expected to read the top task's
        // base package from ActivityManager.
        shadowOf((ActivityManager) controller.get().getSystemService(Context.ACTIVITY_SERVICE))
                .setTasks(Collections.singletonList(task));
        return controller.pause().get();
    }

    @Test
    public void pauseBringsBackTheClockOnlyWhenAnotherPackageIsOnTop() {
        StartActivity own = pauseWithTaskOnTop("com.belmera.lockscreen");
        assertFalse(own.isFinishing());
        assertNull(shadowOf(own).getNextStartedActivity());

        StartActivity other = pauseWithTaskOnTop("com.example.other");
        assertTrue(other.isFinishing());
        assertEquals(StartActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
    }
}

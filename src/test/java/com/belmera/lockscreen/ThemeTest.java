/*
 * Checks the theme picker, ThemeActivity, and that a theme it saves reaches an open clock through
 * the shared selecttheme preference.
 */
package com.belmera.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    private static ThemeActivity openThemes() {
        return Robolectric.buildActivity(ThemeActivity.class).setup().get();
    }

    @Test
    public void eachButtonSavesItsThemeAndCloses() {
        // Button order fixes the theme number: the button at index i must save i + 1.
        int[] buttons = {R.id.woodtheme, R.id.whitetheme, R.id.woodtheme1, R.id.whitetheme1};
        for (int i = 0; i < buttons.length; i++) {
            ThemeActivity themes = openThemes();
            assertEquals("Tap to select Theme", ShadowToast.getTextOfLatestToast());
            themes.findViewById(buttons[i]).performClick();
            // A default of 0 makes a button that saved nothing fail, since themes run from 1 to 4.
            assertEquals(i + 1, themes.prefs.getInt("selecttheme", 0));
            assertTrue(themes.isFinishing());
        }
    }

    @Test
    public void openClockShowsTheChosenThemeOnItsNextTick() {
        StartActivity clock = Robolectric.buildActivity(StartActivity.class).setup().get();
        // The clock opens first and the theme is saved from a separate activity, so only the
        // clock's next tick within 100 ms can bring in dail2.
        openThemes().findViewById(R.id.whitetheme).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.dail2, shadowOf(clock.ImageViewClock.getBackground()).getCreatedFromResId());
    }

    @Test
    public void backClosesTheThemeScreen() {
        ThemeActivity themes = openThemes();
        themes.onBackPressed();
        assertTrue(themes.isFinishing());
    }
}

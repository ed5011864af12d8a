/*
 * Checks the Launcher splash screen: when it is created it sets the saved win count to zero, and
 * about two seconds later it starts MainMenu and finishes itself.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void splashResetsWinningsAndHandsOnToMainMenu() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Progress and Records", 0);
        prefs.edit().putInt("Number of Winnings", 3).commit();

        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        assertEquals(0, prefs.getInt("Number of Winnings", -1));

        // The splash waits two seconds of real time on its own thread.
        Intent next = null;
        // Polls up to 50 times, 100 ms apart, so about 5 s in all. Each pass runs the work queued
        // on the main looper, so the post from the splash thread gets handled, then checks whether
        // an activity was started.
        for (int i = 0; i < 50 && next == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(launcher).getNextStartedActivity();
        }
        // If nothing started within that time, next is still null and this line throws.
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(launcher.isFinishing());
    }
}

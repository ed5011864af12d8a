/*
 * Checks PreGameDialog's start button. It starts GamePlay with the same operation, level and
 * section it was opened with, here 3, 2 and 5, and then finishes itself. The three extras are
 * passed on unchanged, which GamePlay needs in order to build the same round.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreGameDialogTest {

    @Test
    public void startOpensTheGameForTheSameChoice() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreGameDialog.class)
                .putExtra("Selected Operation", 3)
                .putExtra("Selected Level", 2)
                .putExtra("Selected Section", 5);
        PreGameDialog dialog = Robolectric.buildActivity(PreGameDialog.class, intent).setup().get();

        dialog.findViewById(R.id.startBtn).performClick();

        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(GamePlay.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("Selected Operation", 0));
        assertEquals(2, next.getIntExtra("Selected Level", 0));
        assertEquals(5, next.getIntExtra("Selected Section", 0));
        assertTrue(dialog.isFinishing());
    }
}

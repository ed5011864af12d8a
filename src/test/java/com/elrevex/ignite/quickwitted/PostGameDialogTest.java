/*
 * Robolectric tests of PostGameDialog, which shows a round's result and then leads either to a
 * replay or back to the level list. show builds the dialog from the same extras GamePlay sends,
 * adding Result Time only on a win. waitForTheDelay lets the one-second delay run before a test
 * checks where the dialog went. All times are in hundredths of a second.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PostGameDialogTest {

    private PostGameDialog show(boolean win, int resultTime, int recordTime) {
        Intent intent = new Intent()
                .putExtra("Win Game", win)
                .putExtra("Screw Up", win ? null : "7 + 5  >  11")
                .putExtra("This Operation", 1)
                .putExtra("This Level", 2)
                .putExtra("This Section", 3)
                .putExtra("Return to Level", 2)
                .putExtra("Record Time", recordTime);
        if (win) {
            intent.putExtra("Result Time", resultTime);
        }
        return Robolectric.buildActivity(PostGameDialog.class, intent).setup().get();
    }

    private String text(PostGameDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The dialog moves on after one second of real time. */
    private void waitForTheDelay() throws InterruptedException {
        // 1300 ms covers the one-second delay with some margin; idle then runs the callback that
        // was posted to the main looper.
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void showsTheResultAgainstTheRecord() {
        PostGameDialog lost = show(false, -1, 0);
        // A loss shows the Screw Up text in the record field and hides the time rows.
        assertEquals("7 + 5  >  11", text(lost, R.id.recordTimeTV));
        assertEquals(View.GONE, lost.findViewById(R.id.tvLayout1).getVisibility());
        assertEquals(View.GONE, lost.findViewById(R.id.recHeaderTV).getVisibility());

        PostGameDialog first = show(true, 1234, 0);
        // A first win, against a record of 0, counts as a new record equal to the result.
        assertEquals("12.34", text(first, R.id.resultTV));
        assertEquals("NEW!", text(first, R.id.recHeaderTV));
        assertEquals("12.34", text(first, R.id.recordTimeTV));

        PostGameDialog beaten = show(true, 950, 1000);
        assertEquals("NEW!", text(beaten, R.id.recHeaderTV));
        // 950 against 1000 is a new record, shown as the change in seconds: (950 - 1000) / 100 =
        // -0.5.
        assertEquals("-0.5", text(beaten, R.id.recordTimeTV));

        PostGameDialog slower = show(true, 1200, 1000);
        assertEquals("RECORD", text(slower, R.id.recHeaderTV));
        // 1200 is slower than 1000, so the old record stays and is shown as 10.0 seconds.
        assertEquals("10.0", text(slower, R.id.recordTimeTV));
    }

    @Test
    public void restartPlaysTheSameSectionAgain() throws Exception {
        PostGameDialog dialog = show(true, 1200, 1000);
        dialog.findViewById(R.id.restartGameBtn).performClick();
        waitForTheDelay();

        Intent next = shadowOf(dialog).getNextStartedActivity();
        assertEquals(GamePlay.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("Selected Operation", 0));
        assertEquals(2, next.getIntExtra("Selected Level", 0));
        assertEquals(3, next.getIntExtra("Selected Section", 0));
        assertTrue(dialog.isFinishing());
    }

    @Test
    public void backToLevelsSelectsTheLevelToReturnTo() throws Exception {
        LevelScreen levels = Robolectric.buildActivity(LevelScreen.class,
                new Intent().putExtra("Selected Operation", 1)).setup().get();
        PostGameDialog dialog = show(true, 1200, 1000);
        dialog.findViewById(R.id.toLevelBtn).performClick();
        waitForTheDelay();

        assertTrue(dialog.isFinishing());
        // The dialog sets level 2, the Return to Level extra, on the LevelScreen built above,
        // which it reaches through the static reference.
        assertEquals(2, levels.levelSelected);
    }

    @Test
    public void backToLevelsClosesEvenWhenNoLevelScreenWasCreatedInThisProcess() throws Exception {
        // Even with the static reference cleared, the dialog still finishes.
        LevelScreen.levelScreen = null;
        PostGameDialog dialog = show(true, 1200, 1000);
        dialog.findViewById(R.id.toLevelBtn).performClick();
        waitForTheDelay();

        assertTrue(dialog.isFinishing());
    }
}

/*
 * Robolectric tests that drive the GamePlay activity as a player would. Each test starts it with
 * an operation, level and section in the intent, taps digit buttons, and then reads what the round
 * saved to preferences and passed on to PostGameDialog. start builds the activity, solveShown
 * parses the problem on screen to get the right answer, type clicks one digit button per
 * character, and win repeats these until the activity finishes. Tests use the same preferences
 * file name the app writes to, so a test can seed progress before a round and check it afterwards.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GamePlayTest {

    /**
     * Indexed by digit, so DIGITS[c - '0'] is the button for character c.
     */
    static final int[] DIGITS = {R.id.digit0, R.id.digit1, R.id.digit2, R.id.digit3, R.id.digit4,
            R.id.digit5, R.id.digit6, R.id.digit7, R.id.digit8, R.id.digit9};

    SharedPreferences prefs;

    @Before
    public void openPrefs() {
        // Mode 0 is Context.MODE_PRIVATE.
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("Progress and Records", 0);
    }

    private GamePlay start(int operation, int level, int section) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GamePlay.class)
                .putExtra("Selected Operation", operation)
                .putExtra("Selected Level", level)
                .putExtra("Selected Section", section);
        return Robolectric.buildActivity(GamePlay.class, intent).setup().get();
    }

    /** Works the answer out from the problem on screen, e.g. "12 ÷ 3 = " gives 4. */
    private int solveShown(GamePlay game) {
        // Splitting on spaces expects the form "a op b = ", which puts a at index 0, the operator
        // at 1 and b at 2.
        String[] parts = ((TextView) game.findViewById(R.id.problemText)).getText().toString().split(" ");
        int a = Integer.parseInt(parts[0]);
        int b = Integer.parseInt(parts[2]);
        switch (parts[1]) {
            case "+": return a + b;
            case "-": return a - b;
            case "\u00D7": return a * b;
            // Any other operator is taken as ÷. Integer division is exact here because the
            // generator's quotients divide evenly.
            default: return a / b;
        }
    }

    private void type(GamePlay game, int number) {
        // Each character becomes one click. Answers are assumed to be non-negative, since there is
        // no button for a minus sign.
        for (char c : String.valueOf(number).toCharArray()) {
            game.findViewById(DIGITS[c - '0']).performClick();
        }
    }

    /** Answers every problem, the round having taken 12.34 s. */
    private Intent win(GamePlay game) {
        // Moving startTime back by 12345 ms makes the measured round at least that long. Stored
        // times are in hundredths of a second, so the stored time is at least 1234.
        game.startTime = System.currentTimeMillis() - 12345;
        // Each exact answer moves the round on, and the last one finishes the activity, which ends
        // this loop.
        while (!game.isFinishing()) {
            type(game, solveShown(game));
        }
        Intent next = shadowOf(game).getNextStartedActivity();
        assertEquals(PostGameDialog.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("Win Game", false));
        return next;
    }

    @Test
    public void aWonRoundStoresTheTimeAndMovesTheFrontier() {
        Intent result = win(start(4, 1, 1));

        int time = prefs.getInt("DIV 1-1", 0);
        assertTrue(time >= 1234);
        assertEquals(time, result.getIntExtra("Result Time", -1));
        // With no earlier record saved, Record Time comes through as 0.
        assertEquals(0, result.getIntExtra("Record Time", -1));
        // Winning section 1 raises section progress to 2 and adds one to the win count.
        assertEquals(2, prefs.getInt("DIV Section Progress", 0));
        assertEquals(1, prefs.getInt("Number of Winnings", 0));
    }

    @Test
    public void aMarathonUnlocksTheNextLevelAndCountsEveryFinish() {
        // Seed all eight sections open, a marathon record of 1 hundredth that no real round can
        // beat, and one earlier finish.
        prefs.edit().putInt("ADD Section Progress", 9)
                .putInt("ADD 1-Marathon", 1)
                .putInt("ADD 1-Marathon Completed", 1).commit();

        Intent result = win(start(1, 1, 9));

        // Slower than the record: the record stays, the finish still counts.
        assertEquals(1, prefs.getInt("ADD 1-Marathon", 0));
        assertEquals(2, prefs.getInt("ADD 1-Marathon Completed", 0));
        // Finishing the marathon opens level 2, resets section progress to 1 and tells the dialog
        // to return to level 2.
        assertEquals(2, prefs.getInt("ADD Level Progress", 0));
        assertEquals(1, prefs.getInt("ADD Section Progress", 0));
        assertEquals(2, result.getIntExtra("Return to Level", 0));
    }

    @Test
    public void aWrongAnswerEndsTheRoundAtOnce() {
        GamePlay game = start(1, 2, 1);
        String problem = ((TextView) game.findViewById(R.id.problemText)).getText().toString();
        int wrong = solveShown(game) + 1;

        type(game, wrong);

        Intent result = shadowOf(game).getNextStartedActivity();
        assertFalse(result.getBooleanExtra("Win Game", true));
        // The Screw Up text is the problem without " = ", then three spaces, "<", two spaces and
        // the typed number. For example "7 + 5 = " with 13 typed gives "7 + 5   <  13".
        assertEquals(problem.replace(" = ", "") + "   <  " + wrong, result.getStringExtra("Screw Up"));
        assertTrue(game.isFinishing());
    }

    @Test
    public void clearEmptiesTheInput() {
        GamePlay game = start(1, 2, 1);
        // Level 2 answers have two digits or more, so one digit waits.
        game.findViewById(R.id.digit0).performClick();
        TextView input = (TextView) game.findViewById(R.id.inputText);
        assertEquals("0", input.getText().toString());

        game.findViewById(R.id.deleteBtn).performClick();

        assertEquals("", input.getText().toString());
        // No activity was started, so clearing the input does not end the round.
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void everyFifthWinGoesThroughTheInterstitial() {
        // Four earlier wins make this round the fifth. After it, going through the interstitial
        // resets the counter to 0.
        prefs.edit().putInt("Number of Winnings", 4).commit();

        win(start(3, 1, 2));

        assertEquals(0, prefs.getInt("Number of Winnings", -1));
    }
}

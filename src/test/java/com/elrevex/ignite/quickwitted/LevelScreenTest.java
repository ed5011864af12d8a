/*
 * Robolectric tests of LevelScreen for addition. Before each test, preferences are seeded with
 * level 2, section 3, a 12.34 s record for level 1 section 2, and a marathon record with two
 * finishes. The tests check the header, the list of reachable levels, which section buttons are
 * open, the records shown for an earlier level, the extras sent to PreGameDialog, and the back
 * button's path to MainMenu. Because setup runs before each test, every test starts from the same
 * preferences and a new screen.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LevelScreenTest {

    /**
     * Buttons are in section order, so index i is section i + 1, and the last one, the marathon,
     * is section 9.
     */
    static final int[] SECTION_BUTTONS = {R.id.section1btn, R.id.section2btn, R.id.section3btn,
            R.id.section4btn, R.id.section5btn, R.id.section6btn, R.id.section7btn,
            R.id.section8btn, R.id.marathonBtn};

    LevelScreen screen;

    @Before
    public void openAdditionWithProgress() {
        // Times are in hundredths of a second: 1234 shows as 12.34 sec and 9876 as 98.76 sec.
        RuntimeEnvironment.getApplication().getSharedPreferences("Progress and Records", 0).edit()
                .putInt("ADD Level Progress", 2)
                .putInt("ADD Section Progress", 3)
                .putInt("ADD 1-2", 1234)
                .putInt("ADD 1-Marathon", 9876)
                .putInt("ADD 1-Marathon Completed", 2)
                .commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LevelScreen.class)
                .putExtra("Selected Operation", 1);
        screen = Robolectric.buildActivity(LevelScreen.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheStoredLevelWithItsOpenSections() {
        assertEquals("ADDITION", text(R.id.operationHeaderTV));
        assertEquals("LV. 2", text(R.id.levelLabelTV));
        // Level progress 2 gives one entry per reachable level, so levels 1 and 2.
        assertEquals(2, ((LinearLayout) screen.findViewById(R.id.levelListContainer)).getChildCount());
        for (int i = 0; i < SECTION_BUTTONS.length; i++) {
            Button button = (Button) screen.findViewById(SECTION_BUTTONS[i]);
            // Section progress 3 opens the first three buttons. Only those are clickable and
            // labelled; the rest are blank.
            assertEquals(i < 3, button.isClickable());
            assertEquals(i < 3, button.getText().length() > 0);
        }
        Button open = (Button) screen.findViewById(R.id.section1btn);
        assertEquals("I", open.getText().toString());
        // Addition's sections are labelled red on the gray background.
        assertEquals(Color.rgb(208, 80, 80), open.getCurrentTextColor());
        assertEquals(Color.LTGRAY, ((ColorDrawable) open.getBackground()).getColor());
    }

    @Test
    public void anEarlierLevelShowsItsRecordsAndOpensItsSections() {
        LinearLayout levels = (LinearLayout) screen.findViewById(R.id.levelListContainer);
        // Tapping the first entry selects level 1, which lies below the current level, so all of
        // its sections are open.
        levels.getChildAt(0).performClick();

        assertEquals("LV. 1", text(R.id.levelLabelTV));
        assertEquals("12.34 sec", text(R.id.section2recordTv));
        assertEquals("FINISHED 2 TIMES, BEST: 98.76 sec", text(R.id.marathonRecordTV));
        assertTrue(screen.findViewById(R.id.marathonBtn).isClickable());

        // Sections I to VIII are 1 to 8 and the marathon is 9.
        for (int i = 0; i < SECTION_BUTTONS.length; i++) {
            screen.findViewById(SECTION_BUTTONS[i]).performClick();
            Intent next = shadowOf(screen).getNextStartedActivity();
            assertEquals(PreGameDialog.class.getName(), next.getComponent().getClassName());
            assertEquals(1, next.getIntExtra("Selected Operation", 0));
            assertEquals(1, next.getIntExtra("Selected Level", 0));
            assertEquals(i + 1, next.getIntExtra("Selected Section", 0));
        }
    }

    @Test
    public void backOpensAMainMenuEvenWhenNoneWasCreatedInThisProcess() {
        // Clearing the static reference checks that going back does not depend on an existing
        // MainMenu instance.
        MainMenu.mainMenu = null;

        screen.findViewById(R.id.backImageBtn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void backOpensAFreshMainMenu() {
        // Building a MainMenu first sets the static reference. Going back then finishes that old
        // menu as well as starting a new one.
        MainMenu oldMenu = Robolectric.buildActivity(MainMenu.class).setup().get();

        screen.findViewById(R.id.backImageBtn).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainMenu.class.getName(), next.getComponent().getClassName());
        assertTrue(oldMenu.isFinishing());
        assertTrue(screen.isFinishing());
    }
}

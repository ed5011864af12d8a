/*
 * Checks MainMenu's four operation buttons. Blue, red, orange and green show +, -, × and ÷, and
 * tapping each starts LevelScreen with Selected Operation 1 to 4 in that order. Reading the next
 * started activity after each click takes it off Robolectric's queue, so each pass of the loop
 * sees only its own intent.
 */
package com.elrevex.ignite.quickwitted;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

    @Test
    public void eachButtonShowsItsSymbolAndOpensItsOperation() {
        MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
        int[] ids = {R.id.blueButton, R.id.redButton, R.id.orangeButton, R.id.greenButton};
        String[] symbols = {"+", "-", "\u00D7", "\u00F7"};
        for (int i = 0; i < ids.length; i++) {
            Button button = (Button) menu.findViewById(ids[i]);
            assertEquals(symbols[i], button.getText().toString());
            button.performClick();
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertEquals(LevelScreen.class.getName(), next.getComponent().getClassName());
            assertEquals(i + 1, next.getIntExtra("Selected Operation", 0));
        }
    }
}

/*
 * Unit tests for the helper classes, run under Robolectric so that Android and ad view classes can
 * be built without a device. Each test calls one helper directly and checks what it returns: the
 * problem lists from GameListGenerator for each operation, the preference keys from KeyMaker,
 * answer checking in CheckingUnit, and AdManager passing a built request to its view. Arguments to
 * the generator are operation, level and section, in that order. All tests in this class share one
 * generator instance.
 */
package com.elrevex.ignite.Helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    final GameListGenerator generator = new GameListGenerator();

    @Test
    public void additionChainsEightProblems() {
        // Operation 1 at level 1, section 2, gives eight problems.
        Problem[] list = generator.generateProblems(1, 1, 2);
        assertEquals(8, list.length);
        // The problems form a chain: each problem's first number is the answer to the one before
        // it.
        for (int i = 0; i + 1 < list.length; i++) {
            assertEquals(list[i].getAnswer(), list[i + 1].firstNum);
        }
        // Section 10 yields 64 problems, eight times the eight of section 2.
        assertEquals(64, generator.generateProblems(1, 1, 10).length);
    }

    @Test
    public void subtractionStartsAtTheTotalAndEndsPositive() {
        // Level 1, section 2: 4, 5 and 6 three times, 45 in all.
        Problem[] list = generator.generateProblems(2, 1, 2);
        assertEquals(8, list.length);
        // The subtraction chain starts from 45, the total the inline comment works out. Each step
        // subtracts from there, and the last answer must still be above zero.
        assertEquals(45, list[0].firstNum);
        for (int i = 0; i + 1 < list.length; i++) {
            assertEquals(list[i].getAnswer(), list[i + 1].firstNum);
        }
        assertTrue(list[7].getAnswer() > 0);
    }

    @Test
    public void multiplicationAndDivisionUseTheSectionsTable() {
        Problem[] products = generator.generateProblems(3, 2, 4);
        Problem[] quotients = generator.generateProblems(4, 2, 4);
        int[] firsts = new int[9];
        for (int i = 0; i < 9; i++) {
            // In both multiplication and division the section number, 4 here, is always the second
            // operand.
            assertEquals(4, products[i].secondNum);
            firsts[i] = products[i].firstNum;
            assertEquals(4, quotients[i].secondNum);
            // A quotient is checked by multiplying it back by 4, which also shows that every
            // division comes out exact.
            assertEquals(0, quotients[i].firstNum % 4);
            assertEquals(quotients[i].firstNum, quotients[i].getAnswer() * 4);
        }
        Arrays.sort(firsts);
        // Once sorted, the nine first operands of the level 2 products are 11 to 19, each once, in
        // whatever order the generator gave them.
        assertEquals("[11, 12, 13, 14, 15, 16, 17, 18, 19]", Arrays.toString(firsts));
        // Section 10 gives 72 problems, eight times the nine of a regular multiplication or
        // division section.
        assertEquals(72, generator.generateProblems(3, 1, 10).length);
        assertEquals(72, generator.generateProblems(4, 1, 10).length);
    }

    @Test
    public void anUnknownOperationGivesOneEmptySlot() {
        // Operation 7 is none of the four known ones, so the generator returns a one-element array
        // whose slot stays null.
        Problem[] list = generator.generateProblems(7, 1, 2);
        assertEquals(1, list.length);
        assertNull(list[0]);
    }

    @Test
    public void keysNameOperationLevelAndSection() {
        KeyMaker km = new KeyMaker();
        // A key joins an operation code, the level and the section. Section 9 reads as Marathon,
        // and operation 0 has no code, so it prints ???.
        assertEquals("ADD 2-3", km.getRecordKey(1, 2, 3));
        assertEquals("ADD 2-Marathon", km.getRecordKey(1, 2, 9));
        assertEquals("ADD 2-Marathon Completed", km.getMarathonCompleteKey(1, 2));
        assertEquals("DIV Level Progress", km.getLevelProgressKey(4));
        assertEquals("SUB Section Progress", km.getSectionProgressKey(2));
        assertEquals("??? 1-1", km.getRecordKey(0, 1, 1));
    }

    @Test
    public void checkingUnitTakesOnlyTheExactAnswer() {
        CheckingUnit cu = new CheckingUnit();
        assertTrue(cu.inputCorrect(new Division(12, 3), 4));
        // 12 - 3 is 9, so 8 is rejected.
        assertFalse(cu.inputCorrect(new Subtraction(12, 3), 8));
    }

    @Test
    public void adManagerLoadsARequestIntoItsView() {
        final AdRequest[] loaded = new AdRequest[1];
        // This anonymous AdView keeps the request it is given instead of loading anything, so the
        // test can see what AdManager passed to it.
        AdView view = new AdView(RuntimeEnvironment.getApplication(), null) {
            @Override
            public void loadAd(AdRequest adRequest) {
                loaded[0] = adRequest;
            }
        };
        // Constructing AdManager stores the view and a built request where its static getters can
        // read them, and it calls loadAd with that same request.
        new AdManager(view);
        assertSame(view, AdManager.getAd());
        assertSame(loaded[0], AdManager.getAdRequest());
        assertTrue(loaded[0] != null);
    }
}

/*
 * Base for the four operation classes: two int operands defaulting to 0, with input checked
 * against the given problem's getAnswer.
 */
package com.elrevex.ignite.Helpers;

abstract public class Problem {

    protected int firstNum = 0;
    protected int secondNum = 0;

    public boolean inputCorrect(Problem pro, int input) {
        return input == pro.getAnswer();
    }

    abstract public int getAnswer();
    abstract public String toString();
}

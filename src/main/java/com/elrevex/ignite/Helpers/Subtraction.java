/*
 * Holds a subtraction problem whose answer is first minus second, which goes negative when the
 * second operand is larger, e.g. 3 - 5 gives -2.
 */
package com.elrevex.ignite.Helpers;

public class Subtraction extends Problem {

    public Subtraction (int num1, int num2) {
        setFirstNum(num1);
        setSecondNum(num2);
    }

    public void setFirstNum(int num) {
        firstNum = num;
    }

    public void setSecondNum(int num) {
        secondNum = num;
    }

    public int getAnswer() {
        return firstNum-secondNum;
    }

    public String toString() {
        return firstNum+" - "+secondNum;
    }
}

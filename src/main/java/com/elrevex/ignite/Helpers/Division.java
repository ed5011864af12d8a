/*
 * Holds a division problem whose answer is the truncated integer quotient, e.g. 7 ÷ 2 gives 3; a
 * zero second operand makes getAnswer throw ArithmeticException.
 */
package com.elrevex.ignite.Helpers;

public class Division extends Problem {

    public Division (int num1, int num2) {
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
        return firstNum/secondNum;
    }

    public String toString() {
        return firstNum+" ÷ "+secondNum;
    }

}

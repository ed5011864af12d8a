/*
 * Holds an addition problem: the constructor stores both operands through the setters, getAnswer
 * returns their sum and toString shows them as "a + b".
 */
package com.elrevex.ignite.Helpers;

public class Addition extends Problem {

    public Addition (int num1, int num2) {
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
        return firstNum+secondNum;
    }

    public String toString() {
        return firstNum+" + "+secondNum;
    }

}

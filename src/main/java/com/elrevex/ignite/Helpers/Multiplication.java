/*
 * Holds a multiplication problem: both operands are set through the setters, getAnswer returns
 * their int product and toString shows them joined by ×.
 */
package com.elrevex.ignite.Helpers;

public class Multiplication extends Problem {

    public Multiplication (int num1, int num2) {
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
        return firstNum*secondNum;
    }

    public String toString() {
        return firstNum+" × "+secondNum;
    }
}

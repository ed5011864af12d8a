package com.elrevex.ignite.Helpers;

public class CheckingUnit {

    // Returns a boolean, comparing input to answer
    public boolean inputCorrect(Problem pro, int input) {
        // The input must exactly match whatever getAnswer computes for the given problem.
        return input == pro.getAnswer();
    }
}

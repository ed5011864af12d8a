package com.elrevex.ignite.Helpers;

import java.util.Random;

public class GameListGenerator {

    final int ADDITION = 1;
    final int SUBTRACTION = 2;
    final int MULTIPLICATION = 3;
    final int DIVISION = 4;

    public GameListGenerator() {

    }

    // Create a switch statement. Switch on operation.
    // if section != 10, go to generating regular list
    // else go to generating marathon list
    public Problem[] generateProblems(int operation, int level, int section) {
        Problem[] problems;
        switch(operation) {
            case ADDITION:
                problems = (section != 10) ? generateAddList(level,section) : generateAddMarathon(level);
                break;
            case SUBTRACTION:
                problems = (section != 10) ? generateSubList(level,section) : generateSubMarathon(level);
                break;
            case MULTIPLICATION:
                problems = (section != 10) ? generateMulList(level,section) : generateMulMarathon(level);
                break;
            case DIVISION:
                problems = (section != 10) ? generateDivList(level,section) : generateDivMarathon(level);
                break;
            default :
                // An unknown operation gets a one-element array whose only entry is null.
                problems = new Problem[1];
        }
        return problems;
    }

    /* Generate add problems list */
    public Problem[] generateAddList(int level, int section) {
        // Nine shuffled numbers become eight chained problems, and each answer is the next
        // problem's first number.
        int[] numList = getAddSubArray(level, section);
        shuffleArray(numList);
        int[] num1List = getAddNum1array(numList);
        int[] num2List = getAddNum2array(numList);

        Problem[] addProbList = new Problem[num1List.length]; // Create an array with all the addition problems
        // Add all the problems to the addition list
        for (int i=0; i<num1List.length; i++) {
            addProbList[i] = new Addition(num1List[i], num2List[i]);
        }
        return addProbList;
    }

    // Generate a typical marathon
    public Problem[] generateAddMarathon(int level) {
        // Eight sections of eight problems fill exactly 64 slots; sections stay in order and the
        // result is not shuffled.
        Problem[] marathonList = new Problem[64];
        int counter = 0;
        for (int i = 0; i < 8; i++) {
            int section = i+1;
            Problem[] list = generateAddList(level, section);
            for (int j = 0; j < list.length; j++) {
                marathonList[counter] = list[j];
                counter++;
            }
        }

        return marathonList;
    }

    // Return running sums: each entry is the previous entry plus the next number
    private int[] getAddNum1array(int[] array) {
        // Only the first length-1 entries are summed, so the result pairs one-to-one with the
        // neighbor list. Example: {3,1,2,...} gives 3, 4, 6.
        int length = array.length-1;
        int[] newArray = new int[length];
        newArray[0] = array[0];
        for (int i=1; i<length; i++) {
            newArray[i] = newArray[i-1] + array[i];
        }
        return newArray;
    }

    // Return List of neighbors to the right
    private int[] getAddNum2array(int[] array) {
        int length = array.length-1;
        int[] newArray = new int[length];
        for (int i=0; i<length; i++) {
            newArray[i] = array[i+1];
        }
        return newArray;
    }

    /* Generate sub problems list */
    public Problem[] generateSubMarathon(int level) {
        Problem[] marathonList = new Problem[64];
        int counter = 0;
        for (int i = 0; i < 8; i++) {
            int section = i+1;
            Problem[] list = generateSubList(level, section);
            for (int j = 0; j < list.length; j++) {
                marathonList[counter] = list[j];
                counter++;
            }
        }
        return marathonList;
    }

    public Problem[] generateSubList(int level, int section) {
        int[] numList = getAddSubArray(level, section);
        // The total of all nine numbers is the starting first number; shuffling afterwards does
        // not change it.
        int sum = numList[0];
        for (int i=1; i<numList.length; i++) {
            sum += numList[i];
        }

        shuffleArray(numList);

        //Make total list
        Problem[] subProbs = new Problem[numList.length-1];

        // Start at the sum, subtract each num2, spit out Problems
        int num1 = sum;
        // Only the first eight numbers are subtracted, so the last answer equals the ninth number
        // and stays positive for positive inputs. Example: total 18, shuffled 2,1,... gives 18 - 2
        // then 16 - 1.
        for (int i=0; i<numList.length-1; i++) {
            int num2 = numList[i];
            subProbs[i] = new Subtraction(num1, num2);
            num1 -= num2;
        }
        return subProbs;
    }

    // Get regular addition and subtraction list
    public int[] getAddSubArray(int level, int section) {
        // Each level spans 24 consecutive numbers and each section spans three. Example: level 2,
        // section 3 gives x = 31, so the list is 31, 32, 33 three times.
        int x = ((level-1)*24) + ((section-1)*3) + 1;
        return new int[]{x,x+1,x+2,
                x,x+1,x+2,
                x,x+1,x+2};
    }

    //Generate multiply or division problems
    public Problem[] generateMulList(int level, int section) {
        int[] numList = new int[9];
        // Level 1 gives 1 to 9 and level 2 gives 11 to 19, each multiplied by section.
        int x = 10*level-9;
        for (int i = 0; i < 9; i++) {
            numList[i] = x;
            x++;
        }
        Problem[] mulProbs = new Problem[numList.length]; // Create an array with all the multiplication problems
        // Add all the problems to the multiplication list
        for (int i=0; i<numList.length; i++) {
            mulProbs[i] = new Multiplication(numList[i], section);
        }

        shuffleArray(mulProbs);
        return mulProbs;
    }

    public Problem[] generateMulMarathon(int level) {
        Problem[] marathonList = new Problem[72]; // 8 sections of 9 problems
        int counter = 0;
        // Multipliers 2 through 9 give eight lists of nine, and the whole set is then shuffled
        // together.
        for (int i = 2; i < 10; i++) {
            int section = i; // The section is the multiplier
            Problem[] list = generateMulList(level, section);
            for (int j = 0; j < list.length; j++) {
                marathonList[counter] = list[j];
                counter++;
            }
        }
        shuffleArray(marathonList);
        return marathonList;
    }

    //Generate division list

    public Problem[] generateDivList(int level, int section) {
        // Dividends are products with section, so every quotient is exact. Example: 4 × 3 becomes
        // 12 ÷ 3.
        Problem[] mulList = generateMulList(level, section);
        int[] numList = new int[mulList.length];
        for (int i = 0; i<mulList.length; i++) {
            numList[i] = mulList[i].getAnswer();
        }
        Problem divProbs[] = new Problem[numList.length];
        for (int i=0; i<numList.length; i++) {
            divProbs[i] = new Division(numList[i], section);
        }
        shuffleArray(divProbs);
        return divProbs;
    }

    public Problem[] generateDivMarathon(int level) {
        Problem[] marathonList = new Problem[72]; // 8 sections of 9 problems
        int counter = 0;
        for (int i = 2; i < 10; i++) {
            int section = i; // The section is the divisor
            Problem[] list = generateDivList(level, section);
            for (int j = 0; j < list.length; j++) {
                marathonList[counter] = list[j];
                counter++;
            }
        }
        shuffleArray(marathonList);
        return marathonList;
    }

    // Shuffle the problems in place
    static void shuffleArray(Problem[] problems)
    {
        Random rnd = new Random();
        // index ranges over 0..i inclusive, which makes every ordering equally likely.
        for (int i = problems.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            Problem p = problems[index];
            problems[index] = problems[i];
            problems[i] = p;
        }
    }

    private void shuffleArray(int[] numbers)
    {
        Random rnd = new Random();
        for (int i = numbers.length - 1; i > 0; i--)
        {
            int index = rnd.nextInt(i + 1);
            // Simple swap
            int p = numbers[index];
            numbers[index] = numbers[i];
            numbers[i] = p;
        }
    }
}

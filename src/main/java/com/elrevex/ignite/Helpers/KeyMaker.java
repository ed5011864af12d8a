/*
 * Builds the string keys for level progress, section progress, records and marathon completion,
 * each starting with the three-letter code that getOperationString picks from the operation
 * number.
 */
package com.elrevex.ignite.Helpers;

public class KeyMaker {

    int operation = 0;

    final int ADDITION = 1;
    final int SUBTRACTION = 2;
    final int MULTIPLICATION = 3;
    final int DIVISION = 4;

    public KeyMaker() {

    }

    public String getLevelProgressKey(int operation) {
        return getOperationString(operation) + " Level Progress";
    }

    public String getSectionProgressKey(int operation) {
        return getOperationString(operation) + " Section Progress";
    }

    /**
     * Joins code, level and section, e.g. operation 1, level 2, section 3 gives "ADD 2-3"; section
     * 9 gives "ADD 2-Marathon" instead.
     */
    public String getRecordKey(int operation, int level, int section) {
        String key;
        key = getOperationString(operation) + " " + level + "-";
        if (section != 9) {
            key += section;
        } else {
            key += "Marathon";
        }

        return key;
    }

    /**
     * Any number outside 1 to 4 maps to "???".
     */
    public String getOperationString(int operation) {
        String key;

        switch(operation) {

            case ADDITION:
                key = "ADD";
                break;
            case MULTIPLICATION:
                key = "MUL";
                break;
            case SUBTRACTION:
                key = "SUB";
                break;
            case DIVISION:
                key = "DIV";
                break;
            default:
                key = "???";

        }
        return key;
    }

    /**
     * Reuses the section-9 record key, e.g. operation 2, level 1 gives "SUB 1-Marathon Completed".
     */
    public String getMarathonCompleteKey(int operation, int level) {
        return getRecordKey(operation, level, 9) + " Completed";
    }
}

package com.selvilio.splitexpenses.Utilities;

/**
 * Holds one static int that is not final, so any code can read or reassign it at runtime.
 */
public class Constant {
    public static int PARTICIPANT_SIZE = 30;
}

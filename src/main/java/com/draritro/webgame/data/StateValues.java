/*
 * Keeps the private status code strings zero, one and two.
 */
package com.draritro.webgame.data;

public final class StateValues {
    private static String zeroCode = "0";
    private static String oneCode = "1";
    private static String twoCode = "2";
}

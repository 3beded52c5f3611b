/*
 * Declares one public static int counter, count, which starts at zero.
 */
package com.belvoro.player;

public class PlayerPopupServices {
    public static int count = 0;
}

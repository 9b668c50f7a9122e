package com.brinolia.isccore.utils;

/**
 * Lower-case Roman numerals for the sub-question headings of the papers: 1 gives "i", 4 "iv",
 * 9 "ix", 14 "xiv".
 */
public class RomanNumber {

    private static final int[] VALUES = {1000, 900, 500, 400, 100, 90, 50, 40, 10, 9, 5, 4, 1};
    private static final String[] SYMBOLS = {"m", "cm", "d", "cd", "c", "xc", "l", "xl", "x", "ix", "v", "iv", "i"};

    /** Numbers below 1 have no Roman form and come back as plain digits. */
    public static String toRoman(int number) {
        if (number < 1) {
            return String.valueOf(number);
        }
        StringBuilder roman = new StringBuilder();
        int rest = number;
        for (int i = 0; i < VALUES.length; i++) {
            while (rest >= VALUES[i]) {
                roman.append(SYMBOLS[i]);
                rest -= VALUES[i];
            }
        }
        return roman.toString();
    }
}

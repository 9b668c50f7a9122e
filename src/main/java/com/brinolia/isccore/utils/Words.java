package com.brinolia.isccore.utils;

/**
 * Writes a number in English words, e.g. 2 -> "two", 1205 -> "one thousand two hundred five".
 */
public class Words {

    private static final String[] UNITS = {"zero", "one", "two", "three", "four", "five", "six", "seven",
            "eight", "nine", "ten", "eleven", "twelve", "thirteen", "fourteen", "fifteen", "sixteen",
            "seventeen", "eighteen", "nineteen"};
    private static final String[] TENS = {"", "", "twenty", "thirty", "forty", "fifty", "sixty", "seventy",
            "eighty", "ninety"};
    private static final String[] SCALES = {"", " thousand", " million", " billion", " trillion", " quadrillion",
            " quintillion"};

    public static String convert(long number) {
        if (number == 0) {
            return UNITS[0];
        }
        String words = "";
        // Groups of three digits from the right; the remainder's sign is dropped so that
        // Long.MIN_VALUE, which has no positive counterpart, works too.
        long rest = number;
        for (int scale = 0; rest != 0; scale++, rest /= 1000) {
            int group = (int) Math.abs(rest % 1000);
            if (group != 0) {
                words = belowThousand(group) + SCALES[scale] + (words.isEmpty() ? "" : " " + words);
            }
        }
        return number < 0 ? "minus " + words : words;
    }

    private static String belowThousand(int n) {
        String words = "";
        if (n >= 100) {
            words = UNITS[n / 100] + " hundred";
            n %= 100;
            if (n == 0) {
                return words;
            }
            words += " ";
        }
        if (n < 20) {
            return words + UNITS[n];
        }
        return words + TENS[n / 10] + (n % 10 == 0 ? "" : " " + UNITS[n % 10]);
    }
}

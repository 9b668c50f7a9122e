package com.brinolia.isccore.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The sub-question headings of the papers are numbered i), ii), iii) ... by RomanNumber. */
public class RomanNumberTest {

    @Test
    public void headingsCountInLowerCaseRomanNumerals() {
        String[] expected = {"i", "ii", "iii", "iv", "v", "vi", "vii", "viii", "ix", "x", "xi", "xii", "xiii", "xiv"};
        for (int n = 1; n <= expected.length; n++) {
            assertEquals(expected[n - 1], RomanNumber.toRoman(n));
        }
        assertEquals("xl", RomanNumber.toRoman(40));
        assertEquals("xcix", RomanNumber.toRoman(99));
        assertEquals("mcmxliv", RomanNumber.toRoman(1944));
    }
}

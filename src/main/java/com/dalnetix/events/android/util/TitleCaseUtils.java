/*
 * Strips accents from text and upper-cases the first letter of each word. Words are split on
 * whitespace or on a given list of separator characters.
 */
package com.dalnetix.events.android.util;

import android.text.TextUtils;

import java.text.Normalizer;
import java.util.regex.Pattern;

/**
 * String helpers to strip accents and to title-case words.
 */
public class TitleCaseUtils  {

    public static String stripAccents(String input) {
        // NFD splits an accented letter into its base letter and combining marks, and the pattern
        // removes the marks, so "é" becomes "e".
        return input == null ? null : Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(Normalizer.normalize(input, Normalizer.Form.NFD)).replaceAll("");
    }

    /**
     * Null separators mean whitespace splits words.
     */
    public static String capitalizeWords(String string) {
        return toTitleCase(string, null);
    }

    public static String toTitleCase(String string, char... separators) {
        // Null maps to -1, so only an empty, non-null array turns conversion off. Lower-casing
        // comes first: "hELLO wORLD" gives "Hello World".
        int sparatorsAmount = separators == null ? -1 : separators.length;
        return !TextUtils.isEmpty(string) && sparatorsAmount != 0
                ? capitalizeWordsWithDelimiters(string.toLowerCase(), separators)
                : string;
    }

    /**
     * Unlike toTitleCase it does not lower-case, so "hELLO" becomes "HELLO". The first letter, and
     * each letter after a delimiter, gets title case.
     */
    public static String capitalizeWordsWithDelimiters(String string, char... separators) {
        int separatorsAmount = separators == null ? -1 : separators.length;
        if (!TextUtils.isEmpty(string) && separatorsAmount != 0) {
            char[] chars = string.toCharArray();
            boolean nextUpCase = true;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (isDelimiter(c, separators)) {
                    nextUpCase = true;
                } else if (nextUpCase) {
                    c = Character.toTitleCase(c);
                    chars[i] = c;
                    nextUpCase = false;
                }
            }
            return new String(chars);
        }
        return string;
    }

    /**
     * Null delimiters test for whitespace; a given array matches only its own characters, and
     * whitespace then no longer separates words.
     */
    private static boolean isDelimiter(char c, char[] delimiters) {
        boolean isDelim = false;
        if (delimiters == null) {
            isDelim = Character.isWhitespace(c);
        } else {
            for (char delimiter : delimiters) {
                if (c == delimiter) {
                    return true;
                }
            }
        }
        return isDelim;
    }

}

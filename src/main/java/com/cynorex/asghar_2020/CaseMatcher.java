package com.cynorex.asghar_2020;

public class CaseMatcher {
    /**
     * @param original String containing the case to match.
     * @param source   String whose case will be matched.
     * @return The source String in the case of the original.
     */
    public static String matchCase(String original, String source) {
        // Just in case the source is longer than the original...
        StringBuilder result = new StringBuilder(source);

        // Only positions present in both strings are visited, so extra source characters keep
        // their case and a longer original is ignored.
        for (int i = 0; i < source.length() && i < original.length(); i++) {
            // Case is only raised, never lowered: "abc" matched to "Xy" gives "Abc", while "ABC"
            // matched to "xy" gives "ABC".
            if (Character.isUpperCase(original.charAt(i))) {
                result.setCharAt(i, Character.toUpperCase(result.charAt(i)));
            }
        }

        return result.toString();
    }
}

/*
 * Picks the last digit of a plate string, ignoring letters and separators.
 */
package com.fentator.daos.model;

public class LastDigitExtractor implements PlateExtractor {

    public String extract(String plate) {
        String cleaned = plate.replaceAll("[^0-9]", "");
        if (cleaned.length() == 0) {
            return null;
        }
        // "ABC-123" cleans to "123" and yields "3"; a plate with no digits returns null.
        return cleaned.substring(cleaned.length() - 1);
    }

}

/*
 * Contract for deriving a digit string from a license plate, plus two string keys naming the
 * extraction strategies.
 */
package com.fentator.daos.model;

public interface PlateExtractor {

    public static final String LAST_DIGIT = "last-digit";
    public static final String FIRST_DIGIT_FOUND = "first-digit-found";

    String extract(String plate);

}

/*
 * Chooses even or odd final digits for a date by the parity of one calendar field. The "evaluator"
 * parameter selects the field, and "pair-if-pair" decides whether an even field value maps to even
 * digits or to odd ones.
 */
package com.fentator.daos.validators;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PairImpairValidator extends PlateValidator {

    public static final String PARAM_PAIR_IF_PAIR = "pair-if-pair";
    public static final String PARAM_EVALUATOR = "evaluator";

    public static final String EVALUATOR_WEEK_OF_MONTH = "WEEK_OF_MONTH";
    public static final String EVALUATOR_DAY_OF_MONTH = "DAY_OF_MONTH";
    public static final String EVALUATOR_WEEK_OF_YEAR = "WEEK_OF_YEAR";
    public static final String EVALUATOR_DAY_OF_WEEK = "DAY_OF_WEEK";
    public static final String EVALUATOR_DAY_OF_YEAR = "DAY_OF_YEAR";

    /**
     * Reads both settings from the inherited parameters map on every call, so changes to that map
     * take effect immediately.
     */
    public List<String> getPlatesByDay(Calendar date) {
        String evaluator = parameters.get(PARAM_EVALUATOR);
        // Boolean.parseBoolean yields false for a missing or non-"true" value, so the default is
        // the inverted mapping.
        boolean pairIfPair = Boolean.parseBoolean(parameters.get(PARAM_PAIR_IF_PAIR));
        Integer dateEval;
        if (EVALUATOR_DAY_OF_MONTH.equals(evaluator)) {
            dateEval = date.get(Calendar.DAY_OF_MONTH);
        } else if (EVALUATOR_DAY_OF_WEEK.equals(evaluator)) {
            dateEval = date.get(Calendar.DAY_OF_WEEK);
        } else if (EVALUATOR_DAY_OF_YEAR.equals(evaluator)) {
            dateEval = date.get(Calendar.DAY_OF_YEAR);
        } else if (EVALUATOR_WEEK_OF_YEAR.equals(evaluator)) {
            dateEval = date.get(Calendar.WEEK_OF_YEAR);
        } else if (EVALUATOR_WEEK_OF_MONTH.equals(evaluator)) {
            dateEval = date.get(Calendar.WEEK_OF_MONTH);
        } else {
            // A null or unrecognised evaluator fails here rather than falling back to any field.
            throw new IllegalArgumentException("Invalid evaluator " + evaluator);
        }
        // Even digits are returned when parity agrees with the flag. For example, DAY_OF_MONTH on
        // the 15th with pair-if-pair true is odd, so the result is 1, 3, 5, 7, 9.
        if ((dateEval % 2 == 0 && pairIfPair) || (dateEval % 2 != 0 && !pairIfPair)) {
            return Arrays.asList("0", "2", "4", "6", "8");
        } else {
            return Arrays.asList("1", "3", "5", "7", "9");
        }
    }

}

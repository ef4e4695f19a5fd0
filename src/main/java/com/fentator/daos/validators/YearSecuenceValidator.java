/*
 * Computes a date's restricted digits by counting forward from the first Monday of January. Each
 * counted day advances the starting digit by plates-by-day modulo 10, and Saturdays and Sundays
 * count only when their parameters are "true". The result is plates-by-day consecutive digits from
 * the reached position.
 */
package com.fentator.daos.validators;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class YearSecuenceValidator extends PlateValidator {

    public static final String PARAM_PLATES_BY_DAY = "plates-by-day";
    public static final String PARAM_FIRST_MONDAY_START = "first-monday-start";
    public static final String PARAM_INCLUDE_SUNDAYS = "include-sundays";
    public static final String PARAM_INCLUDE_SATURDAYS = "include-saturdays";

    public List<String> getPlatesByDay(Calendar date) {
        int dateDay = date.get(Calendar.DAY_OF_YEAR);
        Calendar day = getFirstMonday(date);
        int plateNum = Integer.parseInt(parameters.get(PARAM_FIRST_MONDAY_START));
        int platesByDay = Integer.parseInt(parameters.get(PARAM_PLATES_BY_DAY));
        boolean saturdays = Boolean.parseBoolean(parameters.get(PARAM_INCLUDE_SATURDAYS));
        boolean sundays = Boolean.parseBoolean(parameters.get(PARAM_INCLUDE_SUNDAYS));
        // Steps day by day up to, but not including, the requested date. Example: with start 1,
        // two plates per day and a Wednesday in that first week, Monday advances to 3 and Tuesday
        // to 5, giving 5 and 6. A date before the first Monday skips the loop and uses the start
        // digits.
        while (day.get(Calendar.DAY_OF_YEAR) < dateDay) {
            if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                plateNum += saturdays ? platesByDay : 0;
            } else if (day.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                plateNum += sundays ? platesByDay : 0;
            } else {
                plateNum += platesByDay;
            }
            plateNum %= 10;
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        List<String> ret = new ArrayList<String>();
        for (int i = 0; i < platesByDay; i++) {
            ret.add(String.valueOf((plateNum + i) % 10));
        }
        return ret;
    }

    /**
     * Copies the date, including its year and time of day, then resolves to the first Monday of
     * January of that year.
     */
    private Calendar getFirstMonday(Calendar date) {
        Calendar first = (Calendar) date.clone();
        first.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        first.set(Calendar.DAY_OF_WEEK_IN_MONTH, 1);
        first.set(Calendar.MONTH, Calendar.JANUARY);
        return first;
    }

}

/*
 * Assigns consecutive plate digits to each day in the sequence from DaoHelper.weekDays, wrapping
 * from 9 back to 0. The day-to-digits map is built lazily from the "monday-start" and
 * "plates-by-day" parameters on the first lookup, and later lookups reuse it.
 */
package com.fentator.daos.validators;

import com.fentator.pipla.daos.DaoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlatesByDayValidator extends PlateValidator {

    public static final String PARAM_PLATES_BY_DAY = "plates-by-day";
    public static final String PARAM_MONDAY_START = "monday-start";

    /**
     * Filled once by validateInit; later parameter changes are not reflected.
     */
    private Map<String, List<String>> dayPlatesMap = new HashMap<String, List<String>>();

    public List<String> getPlatesByDay(Calendar date) {
        validateInit();
        String day = DaoHelper.dayName(date.get(Calendar.DAY_OF_WEEK));
        List<String> plates = dayPlatesMap.get(day);
        // A day absent from the map, for example one that weekDays does not list, gets an empty
        // list instead of null.
        return plates == null ? Collections.<String>emptyList() : plates;
    }

    /**
     * A non-empty map is treated as already built. Missing or non-numeric parameters throw
     * NumberFormatException here.
     */
    private void validateInit() {
        if (dayPlatesMap.size() > 0) {
            return;
        }
        int mondayStart = Integer.parseInt(parameters.get(PARAM_MONDAY_START));
        int platesByDay = Integer.parseInt(parameters.get(PARAM_PLATES_BY_DAY));
        int plateNum = mondayStart;
        for (int day : DaoHelper.weekDays()) {
            String dayName = DaoHelper.dayName(day);
            List<String> dayPlates = new ArrayList<String>();
            dayPlatesMap.put(dayName, dayPlates);
            for (int i = 0; i < platesByDay; i++) {
                dayPlates.add(String.valueOf(plateNum));
                plateNum++;
                // The counter carries over between days. With monday-start 1 and plates-by-day 2,
                // the first day gets 1 and 2, the second 3 and 4, and the fifth 9 and 0.
                plateNum %= 10;
            }
        }
    }

}

/*
 * Returns restricted plate values from a fixed configured table. Each entry lists day keys and the
 * plates they restrict. A lookup first collects every entry matching the date's weekday name, and
 * only if none matches does it try the per-date key from DaoHelper.calendarDayKey. The plates of
 * all matching entries are merged without duplicates.
 */
package com.fentator.daos.validators;

import com.fentator.pipla.daos.DaoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class StaticValidator extends PlateValidator {

    private List<StaticRestriction> staticRestrictions = new ArrayList<StaticRestriction>();

    public List<String> getPlatesByDay(Calendar date) {
        String day = DaoHelper.dayName(date.get(Calendar.DAY_OF_WEEK));
        List<StaticRestriction> restrictions = getStaticRestrictions(day);
        // Weekday matches take precedence: once any entry lists the weekday name, date-specific
        // entries are not consulted.
        if (restrictions.size() > 0) {
            return getRestrictionsPlates(restrictions);
        }
        restrictions = getStaticRestrictions(DaoHelper.calendarDayKey(date));
        if (restrictions.size() > 0) {
            return getRestrictionsPlates(restrictions);
        }
        return Collections.emptyList();
    }

    /**
     * Merges the entries in order, keeping the first occurrence of each plate. Entries with plates
     * [1, 2] and [2, 3] give [1, 2, 3]. A new list is built on each call.
     */
    private List<String> getRestrictionsPlates(List<StaticRestriction> restrictions) {
        List<String> plates = new ArrayList<String>();
        for (StaticRestriction restriction : restrictions) {
            for (String plate : restriction.getPlates()) {
                if (!plates.contains(plate)) {
                    plates.add(plate);
                }
            }
        }
        return plates;
    }


    /**
     * Returns every entry whose day list contains the key exactly, or an empty list when none
     * does.
     */
    private List<StaticRestriction> getStaticRestrictions(String day) {
        List<StaticRestriction> restrictions = new ArrayList<StaticRestriction>();
        for (StaticRestriction staticRestriction : staticRestrictions) {
            if (staticRestriction.getDays().contains(day)) {
                restrictions.add(staticRestriction);
            }
        }
        return restrictions;
    }

    public List<StaticRestriction> getStaticRestrictions() {
        return staticRestrictions;
    }

    public void setStaticRestrictions(List<StaticRestriction> staticRestrictions) {
        this.staticRestrictions = staticRestrictions;
    }

    /**
     * A single table row; its days hold either weekday names or date keys, matched by exact string
     * equality.
     */
    public static class StaticRestriction {
        private List<String> days = new ArrayList<String>();
        private List<String> plates = new ArrayList<String>();

        public List<String> getDays() {
            return days;
        }

        public void setDays(List<String> days) {
            this.days = days;
        }

        public List<String> getPlates() {
            return plates;
        }

        public void setPlates(List<String> plates) {
            this.plates = plates;
        }
    }

}

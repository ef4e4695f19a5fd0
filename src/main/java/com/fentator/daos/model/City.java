/*
 * Looks up which traffic restriction applies to a city for a given vehicle type and moment.
 * getRestriction filters the city's Restriction list by validity dates, then matches the day
 * against each restriction's day list and the vehicle against its vehicle list. Aliases and
 * unrestricted days are stored here but not consulted by that lookup.
 */
package com.fentator.daos.model;

import com.fentator.pipla.daos.DaoHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class City {

    private String name;

    private List<String> aliases = new ArrayList<String>();

    private List<String> unrestrictedDays = new ArrayList<String>();
    private List<Restriction> restrictions = new ArrayList<Restriction>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public void setAliases(List<String> aliases) {
        this.aliases = aliases;
    }

    public List<String> getUnrestrictedDays() {
        return unrestrictedDays;
    }

    public void setUnrestrictedDays(List<String> unrestrictedDays) {
        this.unrestrictedDays = unrestrictedDays;
    }

    public List<Restriction> getRestrictions() {
        return restrictions;
    }

    public void setRestrictions(List<Restriction> restrictions) {
        this.restrictions = restrictions;
    }

    /**
     * Returns the first restriction, in list order, whose validity covers the moment and whose
     * days and vehicles match; returns null when none does. A restriction matches on the weekday
     * name from DaoHelper.dayName or on the per-date key from DaoHelper.calendarDayKey.
     */
    public Restriction getRestriction(String vehicle, Calendar calendar) {
        String dayName = DaoHelper.dayName(calendar.get(Calendar.DAY_OF_WEEK));
        for (Restriction restriction : restrictions) {
            // A null validFrom means no lower bound; a start later than the requested moment skips
            // the restriction.
            if (restriction.getValidFrom() != null) {
                if (restriction.getValidFrom().after(calendar.getTime())) {
                    continue;
                }
            }
            if (restriction.getValidThrough() != null) {
                // validThrough is pushed one day later and the bound is exclusive. With
                // validThrough at midnight of the 10th, any moment on the 10th still passes, and
                // midnight of the 11th is rejected.
                Calendar next = Calendar.getInstance();
                next.setTime(restriction.getValidThrough());
                next.add(Calendar.DAY_OF_YEAR, 1);
                if (!calendar.before(next)) {
                    continue;
                }
            }
            if (restriction.getDays().contains(dayName) && restriction.getVehicles().contains(vehicle)) {
                return restriction;
            }

            // Only reached when the weekday name did not match, so a date-specific entry is a
            // second chance within the same restriction.
            String calendarDay = DaoHelper.calendarDayKey(calendar);
            if (restriction.getDays().contains(calendarDay) && restriction.getVehicles().contains(vehicle)) {
                return restriction;
            }
        }
        return null;
    }

}

/*
 * Describes a single restriction rule: the days it covers, the time windows within a day, the
 * vehicle types it targets, and an optional validity date range. Its plate validator decides which
 * plate digits are affected. The two hour methods turn a Calendar into minutes since midnight and
 * compare it against each Schedule window, widened earlier by a lead time.
 */
package com.fentator.daos.model;

import com.fentator.daos.validators.PlateValidator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Restriction {

    /**
     * Sentinel returned by minutesForRestriction when no window is near; callers must compare
     * against it rather than test for a negative value.
     */
    public static final int MINUTES_NO_RESTRICTION = Integer.MIN_VALUE;

    private List<String> days = new ArrayList<String>();

    private List<Schedule> hours = new ArrayList<Schedule>();

    private PlateValidator validator;

    private List<String> vehicles = new ArrayList<String>();

    /**
     * Defaults to true, so holiday skipping is on unless configured off.
     */
    private boolean skipOnHolidays = true;
    private Date validFrom;
    private Date validThrough;

    public List<String> getDays() {
        return days;
    }

    public void setDays(List<String> days) {
        this.days = days;
    }

    public List<Schedule> getHours() {
        return hours;
    }

    public void setHours(List<Schedule> hours) {
        this.hours = hours;
    }

    public PlateValidator getValidator() {
        return validator;
    }

    public void setValidator(PlateValidator validator) {
        this.validator = validator;
    }

    public List<String> getVehicles() {
        return vehicles;
    }

    public void setVehicles(List<String> vehicles) {
        this.vehicles = vehicles;
    }

    public boolean isSkipOnHolidays() {
        return skipOnHolidays;
    }

    public void setSkipOnHolidays(boolean skipOnHolidays) {
        this.skipOnHolidays = skipOnHolidays;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public void setValidFrom(Date validFrom) {
        this.validFrom = validFrom;
    }

    public Date getValidThrough() {
        return validThrough;
    }

    public void setValidThrough(Date validThrough) {
        this.validThrough = validThrough;
    }

    /**
     * True when the time falls in any window widened earlier by minutesBefore, with the end
     * exclusive. For a window 420–600 (07:00–10:00) and minutesBefore 30, 06:30 (390) is inside
     * and 10:00 (600) is not.
     */
    public boolean isRestrictedHour(Calendar cal, int minutesBefore) {
        int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        for (Schedule schedule : hours) {
            if (time >= schedule.getFromAsInt() - minutesBefore && time < schedule.getToAsInt()) {
                return true;
            }
        }
        return false;
    }

    public int minutesForRestriction(Calendar cal, int minutesBefore) {
        int time = cal.get(Calendar.HOUR_OF_DAY) * 60 + cal.get(Calendar.MINUTE);
        for (Schedule schedule : hours) {
            // Unlike isRestrictedHour, the end here is inclusive.
            if (time >= schedule.getFromAsInt() - minutesBefore && time <= schedule.getToAsInt()) {
                // Positive means the window starts later, and zero or negative means it has
                // already begun. At 06:45 (405) against a 420 start the result is 15; at 08:00
                // (480) it is -60.
                return schedule.getFromAsInt() - time;
            }
        }
        return MINUTES_NO_RESTRICTION;
    }

}

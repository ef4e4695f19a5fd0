/*
 * Holds one daily time window as strings of minutes since midnight. The end is either given
 * directly or derived from a start plus a duration. Helpers convert these to ints, format them as
 * "HH:MM - HH:MM", and convert a Calendar to the same minute scale.
 */
package com.fentator.daos.model;

import java.util.Calendar;

public class Schedule {

    private String from;
    private String to;
    private String duration;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getFromAsInt() {
        return Integer.parseInt(from);
    }

    /**
     * An explicit end takes precedence; otherwise the end is start plus duration, so from "420"
     * and duration "90" give 510. Either way, unparsable strings throw NumberFormatException.
     */
    public int getToAsInt() {
        if (to != null) {
            return Integer.parseInt(to);
        }
        return getFromAsInt() + Integer.parseInt(duration);
    }

    /**
     * Splits each minute count into hours and minutes, zero-padding values below 10. With from 450
     * and to 510, the output is "07:30 - 08:30".
     */
    public String toString() {
        StringBuffer ret = new StringBuffer();
        int from = getFromAsInt();
        int to = getToAsInt();
        int fromHours = from / 60;
        int fromMinutes = from % 60;
        int toHours = to / 60;
        int toMinutes = to % 60;
        return ret.append(fromHours < 10 ? "0" : "").append(fromHours).append(":")
                  .append(fromMinutes < 10 ? "0" : "").append(fromMinutes).append(" - ")
                  .append(toHours < 10 ? "0" : "").append(toHours).append(":")
                  .append(toMinutes < 10 ? "0" : "").append(toMinutes).toString();
    }

    /**
     * Produces the same minutes-since-midnight scale that getFromAsInt and getToAsInt use, so the
     * results can be compared directly.
     */
    public static int calendarToScheduleTime(Calendar cal) {
        return cal.get(Calendar.MINUTE) + cal.get(Calendar.HOUR_OF_DAY) * 60;
    }

}

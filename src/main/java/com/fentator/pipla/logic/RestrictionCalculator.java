package com.fentator.pipla.logic;

import com.fentator.daos.model.City;
import com.fentator.daos.model.Restriction;
import com.fentator.daos.model.Schedule;
import com.fentator.daos.model.SpecialEvent;
import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Answers what applies to a city (by name or alias), a vehicle type and a moment, from the model
 * in DataStore.
 */
public class RestrictionCalculator {

    public static final int MESSAGE_PLATE_RESTRICTED = 0;
    public static final int MESSAGE_PLATE_FREE = 1;

    private static final RestrictionCalculator instance = new RestrictionCalculator();

    public static RestrictionCalculator getInstance() {
        return instance;
    }

    /**
     * The restriction of that day, or null when there is none or the day is one of the city's
     * unrestricted days and the restriction skips those.
     */
    private Restriction restriction(String cityName, String vehicle, Calendar calendar) {
        City city = DataStore.getModel().getCity(cityName);
        if (city == null) {
            return null;
        }
        Restriction restriction = city.getRestriction(vehicle, calendar);
        if (restriction != null && restriction.isSkipOnHolidays()
                && city.getUnrestrictedDays().contains(DaoHelper.calendarDayKey(calendar))) {
            return null;
        }
        return restriction;
    }

    public List<String> restrictedHours(String city, String vehicle, Calendar calendar) {
        List<String> hours = new ArrayList<String>();
        Restriction restriction = restriction(city, vehicle, calendar);
        if (restriction != null) {
            for (Schedule schedule : restriction.getHours()) {
                hours.add(schedule.toString());
            }
        }
        return hours;
    }

    public List<String> restrictedPlates(String city, String vehicle, Calendar calendar) {
        Restriction restriction = restriction(city, vehicle, calendar);
        if (restriction == null) {
            return Collections.emptyList();
        }
        return restriction.getValidator().getPlatesByDay(calendar);
    }

    /**
     * Whether plates of that vehicle are restricted at that very moment.
     */
    public boolean hasRestriction(String city, String vehicle, Calendar calendar) {
        Restriction restriction = restriction(city, vehicle, calendar);
        return restriction != null && restriction.isRestrictedHour(calendar, 0)
                && !restriction.getValidator().getPlatesByDay(calendar).isEmpty();
    }

    /**
     * The names of the vehicles that the vehicle's restriction of that day covers.
     */
    public List<String> restrictedVehicles(String city, String vehicle, Calendar calendar) {
        List<String> names = new ArrayList<String>();
        Restriction restriction = restriction(city, vehicle, calendar);
        if (restriction != null) {
            for (String type : restriction.getVehicles()) {
                Vehicle restricted = DataStore.getModel().getVehicle(type);
                names.add(restricted == null ? type : restricted.getName());
            }
        }
        return names;
    }

    /**
     * Whether a stored plate (0 to 9; negative when none is stored) gets its own message that day.
     */
    public boolean hasCustomMessage(String city, String vehicle, Calendar calendar, int plate) {
        return plate >= 0 && restriction(city, vehicle, calendar) != null;
    }

    public int restrictionMessageId(String city, String vehicle, Calendar calendar, int plate) {
        return restrictedPlates(city, vehicle, calendar).contains(String.valueOf(plate))
                ? MESSAGE_PLATE_RESTRICTED : MESSAGE_PLATE_FREE;
    }

    /**
     * The events that apply at that moment, of one city or of all (city null), those of the same
     * city next to each other.
     */
    public List<SpecialEvent> getSpecialEvents(Calendar calendar, String city) {
        List<SpecialEvent> events = new ArrayList<SpecialEvent>();
        for (SpecialEvent event : DataStore.getModel().getSpecialEvents()) {
            if ((city == null || city.equals(event.getCity())) && applies(event, calendar)) {
                events.add(event);
            }
        }
        Collections.sort(events, new Comparator<SpecialEvent>() {
            @Override
            public int compare(SpecialEvent one, SpecialEvent other) {
                return one.getCity().compareTo(other.getCity());
            }
        });
        return events;
    }

    private boolean applies(SpecialEvent event, Calendar calendar) {
        if (event.getValidFrom() != null && event.getValidFrom().after(calendar.getTime())) {
            return false;
        }
        if (event.getValidThrough() == null) {
            return true;
        }
        Calendar next = Calendar.getInstance();
        next.setTime(event.getValidThrough());
        next.add(Calendar.DAY_OF_YEAR, 1);
        return calendar.before(next);
    }
}

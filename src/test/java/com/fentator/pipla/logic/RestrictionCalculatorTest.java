/*
 * Queries the RestrictionCalculator singleton against the bundled model for fixed moments and
 * checks restricted hours, plates, vehicles, messages and special events. at() builds a calendar
 * from a one-based month and a whole hour after clearing it, so each query sees exactly the moment
 * named. The cases cover an ordinary weekday, a weekend day, a holiday and a day listed by date,
 * the first and last days of a restriction's range, cities given by alias or unknown, and the
 * grouping of special events.
 */
package com.fentator.pipla.logic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.fentator.daos.model.SpecialEvent;
import com.fentator.pipla.daos.DaoHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Through the model as DataStore loads it (src/main/assets/data/restrictions.json).
 */
@RunWith(RobolectricTestRunner.class)
public class RestrictionCalculatorTest {
    /**
     * The tests only call query methods on this shared instance.
     */
    private final RestrictionCalculator calculator = RestrictionCalculator.getInstance();

    private static Calendar at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, 0);
        return calendar;
    }

    private static List<String> list(String... values) {
        return Arrays.asList(values);
    }

    @Test
    public void answersForACityAVehicleAndAMoment() {
        Calendar friday = at(2026, 12, 18, 10);
        // Hours come as "HH:mm - HH:mm" ranges, one per window; motorcycles have two windows that
        // day.
        assertEquals(list("06:00 - 21:00"), calculator.restrictedHours("Bogota", "car", friday));
        assertEquals(list("0", "2", "4", "6", "8"), calculator.restrictedPlates("Bogota", "car", friday));
        assertEquals(list("05:30 - 08:30", "17:00 - 20:00"),
                calculator.restrictedHours("Bogota", "motorcycle", friday));
        assertTrue(calculator.hasRestriction("Bogota", "car", friday));
        // At 22:00 the 06:00 to 21:00 window has ended, so the same day has no restriction in
        // force.
        assertFalse(calculator.hasRestriction("Bogota", "car", at(2026, 12, 18, 22)));
        assertEquals(list("Car"), calculator.restrictedVehicles("Bogota", "car", friday));

        // The last argument is the plate's digit: 4 is among that day's even plates, so a plate
        // message applies and it is the restricted one, 3 gets the free message, and -1 gets no
        // custom message.
        assertTrue(calculator.hasCustomMessage("Bogota", "car", friday, 4));
        assertFalse(calculator.hasCustomMessage("Bogota", "car", friday, -1));
        assertEquals(RestrictionCalculator.MESSAGE_PLATE_RESTRICTED,
                calculator.restrictionMessageId("Bogota", "car", friday, 4));
        assertEquals(RestrictionCalculator.MESSAGE_PLATE_FREE,
                calculator.restrictionMessageId("Bogota", "car", friday, 3));
    }

    @Test
    public void weekendsHolidaysAndDatedDays() {
        Calendar saturday = at(2026, 12, 19, 10);
        // The Saturday has no car hours in Bogota, and with no restriction there is no plate
        // message even for digit 4.
        assertEquals(list(), calculator.restrictedHours("Bogota", "car", saturday));
        assertFalse(calculator.hasCustomMessage("Bogota", "car", saturday, 4));

        // Christmas is unrestricted in both cities; Medellin's motorcycles do not skip holidays
        Calendar christmas = at(2026, 12, 25, 10);
        assertEquals(list(), calculator.restrictedPlates("Bogota", "car", christmas));
        assertEquals(list(), calculator.restrictedPlates("Medellin", "car", christmas));
        assertEquals(list("1", "2"), calculator.restrictedPlates("Medellin", "motorcycle", christmas));

        // a Saturday listed by its date
        assertEquals(list("0", "9"), calculator.restrictedPlates("Medellin", "motorcycle", at(2026, 12, 26, 10)));
        // The dated entry belongs to the motorcycle rule only, so cars have nothing that day.
        assertEquals(list(), calculator.restrictedPlates("Medellin", "car", at(2026, 12, 26, 10)));
    }

    @Test
    public void restrictionsApplyFromTheirFirstThroughTheirLastDay() {
        // The day before the range's first day gives nothing; the first day already gives hours in
        // the morning.
        assertEquals(list(), calculator.restrictedHours("Medellin", "car", at(2026, 6, 30, 10)));
        assertEquals(list("07:00 - 19:00"), calculator.restrictedHours("Medellin", "car", at(2026, 7, 1, 10)));
        // The last day still counts at 23:00, so the range includes its end day; from the first
        // moment of the following day it no longer applies.
        assertEquals(list("5", "6"), calculator.restrictedPlates("Medellin", "car", at(2027, 6, 30, 23)));
        assertEquals(list(), calculator.restrictedHours("Medellin", "car", at(2027, 7, 1, 0)));
    }

    @Test
    public void citiesByNameOrAliasAndUnknownCities() {
        // An alias may differ from the stored name in case, accents and suffix.
        assertEquals("Bogota", DaoHelper.getCityName("bogotá d.c."));
        assertEquals("Medellin", DaoHelper.getCityName("Medellín"));
        // getCityLabel passes an unknown name back unchanged, while getCityName throws for it.
        assertEquals("Cali", DaoHelper.getCityLabel("Cali"));
        try {
            DaoHelper.getCityName("Cali");
            fail("an unknown city is refused");
        } catch (IllegalArgumentException expected) {
        }
        // The calculator does not throw for an unknown city; it returns empty lists.
        assertEquals(list(), calculator.restrictedHours("Cali", "car", at(2026, 12, 18, 10)));
        assertEquals(Collections.emptyList(), calculator.restrictedVehicles("Cali", "car", at(2026, 12, 18, 10)));
    }

    @Test
    public void specialEventsOfTheMomentWithTheSameCityTogether() {
        // Events active at the moment come grouped by city: the two Medellin events, as the
        // filtered query shows, follow the others together.
        assertEquals(list("Holiday season", "Road works on Calle 26", "Christmas lights", "Metro line works"),
                titles(calculator.getSpecialEvents(at(2026, 12, 18, 10), null)));
        // A different moment gives a different set; passing "Medellin" keeps only that city's
        // events, and a moment with none active gives an empty list.
        assertEquals(list("Road works on Calle 26", "Car-free day", "Metro line works"),
                titles(calculator.getSpecialEvents(at(2027, 2, 4, 23), null)));
        assertEquals(list("Christmas lights", "Metro line works"),
                titles(calculator.getSpecialEvents(at(2026, 12, 18, 10), "Medellin")));
        assertEquals(list(), titles(calculator.getSpecialEvents(at(2026, 9, 1, 10), null)));
    }

    private static List<String> titles(List<SpecialEvent> events) {
        // Keeps the calculator's order, which the assertions depend on.
        List<String> titles = new ArrayList<String>();
        for (SpecialEvent event : events) {
            titles.add(event.getTitle());
        }
        return titles;
    }
}

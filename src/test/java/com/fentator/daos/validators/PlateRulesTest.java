/*
 * Exercises the plate-rule validators directly, without Android, by filling each one's parameters
 * map or restriction list and asking which plate digits are restricted on a given day. day()
 * builds a calendar at 10:00 from a one-based month, clearing it first so no field left from the
 * current time affects the result. The expected lists show the rule each validator keeps: parity
 * of a day or week number, a fixed rotation through the week, a rotation counted from a year's
 * first Monday, or fixed lists by weekday name or by date. The last test covers the two digit
 * extractors.
 */
package com.fentator.daos.validators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.fentator.daos.model.FirstDigitFoundExtractor;
import com.fentator.daos.model.LastDigitExtractor;

import org.junit.Test;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class PlateRulesTest {

    private static Calendar day(int year, int month, int dayOfMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Calendar months are zero-based, hence month - 1.
        calendar.set(year, month - 1, dayOfMonth, 10, 0);
        return calendar;
    }

    private static List<String> plates(String... plates) {
        return Arrays.asList(plates);
    }

    @Test
    public void pairImpairFollowsTheEvaluatorsParity() {
        PairImpairValidator validator = new PairImpairValidator();
        validator.parameters.put(PairImpairValidator.PARAM_EVALUATOR, PairImpairValidator.EVALUATOR_DAY_OF_MONTH);
        validator.parameters.put(PairImpairValidator.PARAM_PAIR_IF_PAIR, "true");
        // Day 18 is even, and with pair-if-pair set an even evaluator value restricts the even
        // digits; day 17 gives the odd ones.
        assertEquals(plates("0", "2", "4", "6", "8"), validator.getPlatesByDay(day(2026, 12, 18)));
        assertEquals(plates("1", "3", "5", "7", "9"), validator.getPlatesByDay(day(2026, 12, 17)));

        validator.parameters.put(PairImpairValidator.PARAM_PAIR_IF_PAIR, "false");
        assertEquals(plates("1", "3", "5", "7", "9"), validator.getPlatesByDay(day(2026, 12, 18)));

        // 2026-12-18 is in week 51
        validator.parameters.put(PairImpairValidator.PARAM_EVALUATOR, PairImpairValidator.EVALUATOR_WEEK_OF_YEAR);
        // Week 51 is odd and pair-if-pair is still false, so the flipped parity again yields the
        // even digits.
        assertEquals(plates("0", "2", "4", "6", "8"), validator.getPlatesByDay(day(2026, 12, 18)));

        // An unknown evaluator name is accepted into the map and only throws
        // IllegalArgumentException when plates are computed.
        validator.parameters.put(PairImpairValidator.PARAM_EVALUATOR, "HOUR");
        try {
            validator.getPlatesByDay(day(2026, 12, 18));
            fail("an unknown evaluator is refused");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void platesByDayGoRoundTheWeekFromMonday() {
        PlatesByDayValidator validator = new PlatesByDayValidator();
        validator.parameters.put(PlatesByDayValidator.PARAM_MONDAY_START, "1");
        validator.parameters.put(PlatesByDayValidator.PARAM_PLATES_BY_DAY, "2");
        // Starting at digit 1 with 2 digits a day, each day shifts by 2 and wraps at 10: Monday
        // the 14th gives 1,2; Friday is four days on, 1+8 = 9, giving 9,0; Sunday is six days on,
        // 1+12 = 13, giving 3,4.
        assertEquals(plates("1", "2"), validator.getPlatesByDay(day(2026, 12, 14)));
        assertEquals(plates("9", "0"), validator.getPlatesByDay(day(2026, 12, 18)));
        assertEquals(plates("3", "4"), validator.getPlatesByDay(day(2026, 12, 20)));
    }

    @Test
    public void yearSequenceCountsFromTheFirstMondayOfTheDatesYear() {
        // 2021-01-04 is the first Monday of 2021, a year other than the current one
        YearSecuenceValidator validator = new YearSecuenceValidator();
        validator.parameters.put(YearSecuenceValidator.PARAM_FIRST_MONDAY_START, "0");
        validator.parameters.put(YearSecuenceValidator.PARAM_PLATES_BY_DAY, "2");
        // The first Monday starts at digit 0; the Friday is four counted days later, 0+4×2 = 8,
        // giving 8,9; the next Monday is five weekdays on, 10 wraps to 0, giving 0,1.
        assertEquals(plates("0", "1"), validator.getPlatesByDay(day(2021, 1, 4)));
        assertEquals(plates("8", "9"), validator.getPlatesByDay(day(2021, 1, 8)));
        assertEquals(plates("0", "1"), validator.getPlatesByDay(day(2021, 1, 11)));

        validator.parameters.put(YearSecuenceValidator.PARAM_INCLUDE_SATURDAYS, "true");
        // Counting Saturday makes that Monday six days on, 12 giving 2,3; counting Sunday as well
        // makes it seven, 14 giving 4,5.
        assertEquals(plates("2", "3"), validator.getPlatesByDay(day(2021, 1, 11)));
        validator.parameters.put(YearSecuenceValidator.PARAM_INCLUDE_SUNDAYS, "true");
        assertEquals(plates("4", "5"), validator.getPlatesByDay(day(2021, 1, 11)));
    }

    @Test
    public void staticPlatesByWeekdayOrByDate() {
        StaticValidator.StaticRestriction odd = new StaticValidator.StaticRestriction();
        odd.setDays(plates("Monday", "2026-12-26"));
        odd.setPlates(plates("1", "2"));
        StaticValidator.StaticRestriction more = new StaticValidator.StaticRestriction();
        more.setDays(plates("Monday"));
        more.setPlates(plates("2", "3"));
        StaticValidator validator = new StaticValidator();
        validator.setStaticRestrictions(Arrays.asList(odd, more));

        // Both restrictions name Monday, so their plate lists are merged and the shared 2 appears
        // once, in first-seen order.
        assertEquals(plates("1", "2", "3"), validator.getPlatesByDay(day(2026, 12, 14)));
        // A day matched only by its date in the first restriction gives just that restriction's
        // plates; a day matched by neither gives an empty list.
        assertEquals(plates("1", "2"), validator.getPlatesByDay(day(2026, 12, 26)));
        assertEquals(plates(), validator.getPlatesByDay(day(2026, 12, 27)));
    }

    @Test
    public void extractorsTakeADigitOfThePlate() {
        // The last digit is taken even when a letter follows it; a plate with no digit gives null.
        assertEquals("2", new LastDigitExtractor().extract("ABC12D"));
        assertNull(new LastDigitExtractor().extract("ABC"));
        assertEquals("3", new FirstDigitFoundExtractor().extract("AB3C45"));
    }
}

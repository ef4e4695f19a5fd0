/*
 * Lists seven rows for one vehicle type in the city reported by DataChangeNotifier, starting
 * today. Each row is titled with the weekday and a medium date and detailed with that day's
 * restricted hours and plates from RestrictionCalculator. The static detail method and the TITLE,
 * DETAIL, FROM and TO constants are shared with MultiCityRestrictionAdapter, which fills the same
 * row layout.
 */
package com.fentator.pipla.adapters;

import android.app.Activity;
import android.content.Context;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import co.com.fentator.commons.utils.DataChangeNotifier;

import com.fentator.pipla.R;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;
import com.fentator.pipla.logic.RestrictionCalculator;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coming week in the current city for one vehicle: a row a day, today first.
 */
public class PlateRestrictionAdapter extends SimpleAdapter {
    static final String TITLE = "title";
    static final String DETAIL = "detail";
    /**
     * FROM and TO pair up by position, TITLE to row_title and DETAIL to row_detail, so both arrays
     * must keep the same length and order.
     */
    static final String[] FROM = {TITLE, DETAIL};
    static final int[] TO = {R.id.row_title, R.id.row_detail};

    public PlateRestrictionAdapter(Activity activity, String vehicle) {
        super(activity, rows(activity, vehicle), R.layout._restriction_row, FROM, TO);
    }

    private static List<Map<String, String>> rows(Activity activity, String vehicle) {
        String city;
        try {
            // Any exception here, such as getCityName throwing for a city the model lacks, falls
            // back to the model's first city.
            city = DaoHelper.getCityName(DataChangeNotifier.currentCity());
        } catch (Exception e) {
            city = DataStore.defaultCity();
        }
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // The Calendar keeps the current clock time, so each later row is that same time of day on
        // the next date.
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            Map<String, String> row = new HashMap<String, String>();
            row.put(TITLE, DaoHelper.dayName(day.get(Calendar.DAY_OF_WEEK)) + ", "
                    + DateFormat.getDateInstance(DateFormat.MEDIUM).format(day.getTime()));
            row.put(DETAIL, detail(activity, city, vehicle, day));
            rows.add(row);
            // Adding to DAY_OF_YEAR rolls over month and year ends, so a December 31 row is
            // followed by January 1 of the next year.
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        return rows;
    }

    /**
     * The restricted hours and plates of a city and vehicle at that moment, or "none" for each.
     */
    static String detail(Context context, String city, String vehicle, Calendar calendar) {
        RestrictionCalculator calculator = RestrictionCalculator.getInstance();
        List<String> hours = calculator.restrictedHours(city, vehicle, calendar);
        List<String> plates = calculator.restrictedPlates(city, vehicle, calendar);
        // An empty hours or plates list shows this "none" string rather than empty text.
        String none = context.getString(R.string.none);
        return context.getString(R.string.restriction_detail,
                hours.isEmpty() ? none : DaoHelper.join(hours, ", "),
                plates.isEmpty() ? none : DaoHelper.joinPlates(plates));
    }

    public void bindTo(ListView list) {
        list.setAdapter(this);
    }
}

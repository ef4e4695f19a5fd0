package com.fentator.pipla.daos;

import android.content.Context;
import android.text.TextUtils;

import com.fentator.daos.model.City;
import com.fentator.daos.model.Vehicle;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DaoHelper {

    // Indexed by Calendar.DAY_OF_WEEK - 1; these are the day keys of the model.
    private static final String[] DAY_NAMES = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday",
            "Friday", "Saturday"};

    public static String dayName(int dayOfWeek) {
        return DAY_NAMES[dayOfWeek - Calendar.SUNDAY];
    }

    /**
     * The key of one date in the model: yyyy-MM-dd.
     */
    public static String calendarDayKey(Calendar calendar) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(calendar.getTimeZone());
        return format.format(calendar.getTime());
    }

    public static int[] weekDays() {
        return new int[]{Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY, Calendar.THURSDAY,
                Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};
    }

    /**
     * The model's name of the city with that name or alias.
     *
     * @throws IllegalArgumentException when the model has no such city
     */
    public static String getCityName(String name) {
        City city = name == null ? null : DataStore.getModel().getCity(name);
        if (city == null) {
            throw new IllegalArgumentException("No city named " + name);
        }
        return city.getName();
    }

    public static String getCityLabel(String city) {
        try {
            return getCityName(city);
        } catch (IllegalArgumentException e) {
            return city;
        }
    }

    public static String join(List<String> values, String separator) {
        return TextUtils.join(separator, values);
    }

    public static String joinPlates(List<String> plates) {
        return join(plates, " - ");
    }

    public static String vehicleLabel(Context context, Vehicle vehicle) {
        return vehicle.getName();
    }
}

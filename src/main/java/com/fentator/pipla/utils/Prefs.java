package com.fentator.pipla.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import co.com.fentator.commons.utils.ResourceLookup;

import com.fentator.daos.model.FirstDigitFoundExtractor;
import com.fentator.daos.model.LastDigitExtractor;
import com.fentator.daos.model.PlateExtractor;

/**
 * The user's settings, in the app's default shared preferences. Nothing stored means: the
 * notification is on, and no plate is known.
 */
public class Prefs {
    public static final String NOTIFICATION_ENABLED = "notification_enabled";
    public static final String PLATE = "plate";
    public static final String PLATE_EXTRACTOR = "plate_extractor";

    private static final Prefs instance = new Prefs();

    public static Prefs getInstance() {
        return instance;
    }

    private SharedPreferences preferences() {
        return PreferenceManager.getDefaultSharedPreferences(ResourceLookup.getInstance().getContext());
    }

    public boolean isNotificationEnabled() {
        return preferences().getBoolean(NOTIFICATION_ENABLED, true);
    }

    /**
     * The digit of the stored plate that restrictions go by (PLATE_EXTRACTOR picks which one,
     * the last by default); -1 when no plate or no digit is stored.
     */
    public int getStoredValue() {
        String plate = preferences().getString(PLATE, null);
        PlateExtractor extractor = PlateExtractor.FIRST_DIGIT_FOUND.equals(
                preferences().getString(PLATE_EXTRACTOR, PlateExtractor.LAST_DIGIT))
                ? new FirstDigitFoundExtractor() : new LastDigitExtractor();
        String digit = plate == null ? null : extractor.extract(plate);
        return digit == null ? -1 : Integer.parseInt(digit);
    }
}

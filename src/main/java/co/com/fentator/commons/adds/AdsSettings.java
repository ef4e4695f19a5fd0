/*
 * Stores the state that TimeManagedAds keeps between starts in a private shared preferences file.
 * Per place and ad key it keeps the last implementation name and the time of the last switch.
 * Across all places it keeps the next show time and its increment. Every setter uses apply, so it
 * returns before the disk write, but later reads in the same process already see the new value.
 */
package co.com.fentator.commons.adds;

import android.content.Context;
import android.content.SharedPreferences;

import co.com.fentator.commons.utils.ResourceLookup;

/**
 * What TimeManagedAds remembers between starts, kept in the app's shared preferences.
 */
public class AdsSettings {
    private static final String PREFERENCES = "ads_settings";
    static final String PAID_OPTIONS_ENABLED = "paid_options_enabled";
    private static final String NEXT_ADD_SHOW_TIME = "next_add_show_time";
    private static final String NEXT_ADD_INCREMENT = "next_add_increment";

    /**
     * This is read when the object is built, so ResourceLookup.init must have run before any
     * AdsSettings is created.
     */
    private final SharedPreferences preferences = ResourceLookup.getInstance().getContext()
            .getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);

    /**
     * The key joins place and ad key: place "main" with key "banner" gives
     * last_implementation_main_banner. The result is null when nothing was stored.
     */
    public String getLastImplementation(String place, String adKey) {
        return preferences.getString("last_implementation_" + place + "_" + adKey, null);
    }

    public void setLastImplementation(String place, String adKey, String implementation) {
        preferences.edit().putString("last_implementation_" + place + "_" + adKey, implementation).apply();
    }

    /**
     * This is 0 when no switch was ever stored for that pair.
     */
    public long getLastSwitchedTime(String place, String adKey) {
        return preferences.getLong("last_switched_time_" + place + "_" + adKey, 0);
    }

    public void setLastSwitchedTime(String place, String adKey, long time) {
        preferences.edit().putLong("last_switched_time_" + place + "_" + adKey, time).apply();
    }

    public long getNextAddShowTime() {
        return preferences.getLong(NEXT_ADD_SHOW_TIME, 0);
    }

    public void setNextAddShowTime(long time) {
        preferences.edit().putLong(NEXT_ADD_SHOW_TIME, time).apply();
    }

    public int getNextAddIncrement() {
        return preferences.getInt(NEXT_ADD_INCREMENT, 0);
    }

    public void setNextAddIncrement(int increment) {
        preferences.edit().putInt(NEXT_ADD_INCREMENT, increment).apply();
    }

    /**
     * No reader of this key appears here; the key constant is package-visible for other classes in
     * the package.
     */
    public void setPaidOptionsEnabled(boolean enabled) {
        preferences.edit().putBoolean(PAID_OPTIONS_ENABLED, enabled).apply();
    }
}

/*
 * Returns the most recent last-known fix over all enabled location providers, or null when there
 * is none.
 */
package co.com.fentator.commons.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

public class LocationUtils {
    private static final String TAG = "LocationUtils";

    /**
     * The newest location that any enabled provider knows; null without one or without the
     * location permission.
     */
    public static Location getLastLocation() {
        LocationManager manager = (LocationManager) ResourceLookup.getInstance().getContext()
                .getSystemService(Context.LOCATION_SERVICE);
        Location last = null;
        try {
            // getProviders(true) lists only enabled providers. Providers with no fix are skipped,
            // and the fix with the larger time wins.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
        } catch (SecurityException e) {
            Log.warn(TAG, "No location permission");
        }
        return last;
    }
}

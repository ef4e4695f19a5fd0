package co.com.fentator.commons.utils;

import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells the registered listeners when the app's data was downloaded again (updated) and when it
 * differs from before (changed). The listeners may be called from any thread.
 */
public class DataChangeNotifier {

    public interface Listener {
        void onDataUpdated(String type);

        void onDataChanged(String type);
    }

    private static final List<Listener> listeners = new CopyOnWriteArrayList<Listener>();

    public static void register(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregister(Listener listener) {
        listeners.remove(listener);
    }

    public static void notifyDataUpdated(String type) {
        for (Listener listener : listeners) {
            listener.onDataUpdated(type);
        }
    }

    public static void notifyDataChanged(String type) {
        for (Listener listener : listeners) {
            listener.onDataChanged(type);
        }
    }

    /**
     * The locality where the phone is, from its last location; null when that is unknown.
     */
    public static String currentCity() throws IOException {
        Location location = LocationUtils.getLastLocation();
        if (location == null) {
            return null;
        }
        List<Address> addresses = new Geocoder(ResourceLookup.getInstance().getContext())
                .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
        return addresses == null || addresses.isEmpty() ? null : addresses.get(0).getLocality();
    }
}

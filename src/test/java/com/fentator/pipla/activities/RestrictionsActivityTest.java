/*
 * Drives the main restrictions screen end to end under Robolectric at 400×720 dp, with the
 * platform geocoder replaced so each test can choose the phone's city. Most tests grant both
 * location permissions, launch through launch(), then read texts from the window and compare them
 * with what RestrictionCalculator answers for the current moment, so they hold on any day. Some
 * write a modified copy of the bundled restrictions model into the files directory and reload
 * DataStore to force a restriction in force; one goes through the settings screen opened from the
 * menu and checks that plate, extractor and notification changes reach the main screen and the
 * service. The last test covers a launch without the location permission.
 */
package com.fentator.pipla.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.com.fentator.commons.permissions.PermissionsActivity;

import com.fentator.daos.model.SpecialEvent;
import com.fentator.pipla.R;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;
import com.fentator.pipla.logic.RestrictionCalculator;
import com.fentator.pipla.services.ServiceMain;
import com.fentator.pipla.utils.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h720dp-mdpi", shadows = RestrictionsActivityTest.CityGeocoder.class)
public class RestrictionsActivityTest {
    /**
     * Robolectric's application for the current test, used for shadows, preferences, assets and
     * the files directory.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** The platform's geocoder, answering with one locality. */
    @Implements(Geocoder.class)
    public static class CityGeocoder {
        /**
         * Static so a test can set it before the activity asks for an address; while null, the
         * answer is an address with no locality.
         */
        static String locality;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Always a single address, whatever coordinates or maxResults are asked for.
            Address address = new Address(Locale.US);
            address.setLocality(locality);
            return Collections.singletonList(address);
        }
    }

    @After
    public void forgetLocality() {
        // The locality is static and would outlive a test; clearing it keeps one test's city from
        // reaching the next.
        CityGeocoder.locality = null;
    }

    private Activity start() {
        return launch().get();
    }

    private ActivityController<RestrictionsActivity> launch() {
        // Granting both permissions before the build keeps the activity from forwarding to the
        // permissions screen, which the last test shows it does without them.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        ActivityController<RestrictionsActivity> controller = Robolectric.buildActivity(RestrictionsActivity.class).setup();
        // Runs posted work so the screen is filled in before assertions.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /** Taps the settings row of key, as a user would. */
    private static void tap(Activity settings, String key) {
        // android.R.id.list is the list a preference screen shows its rows in, and each adapter
        // item is a Preference.
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (key.equals(((Preference) list.getAdapter().getItem(i)).getKey())) {
                // Clicking through the list's item-click path makes the preference react as it
                // would to a user's tap, even with a null view.
                list.performItemClick(null, i, list.getItemIdAtPosition(i));
            }
        }
        // Draining the looper lets any dialog or value change caused by the tap take effect before
        // the caller looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static String expectedHours(String city, String vehicle) {
        // Computed from the calculator at the current time rather than fixed, so the expectation
        // matches the screen on whatever day the test runs; an empty list shows as "None" and
        // several ranges one per line.
        List<String> hours = RestrictionCalculator.getInstance().restrictedHours(city, vehicle, Calendar.getInstance());
        return hours.isEmpty() ? "None" : DaoHelper.join(hours, "\n");
    }

    @Test
    public void showsTodayInTheDefaultCity() {
        Activity activity = start();
        View page = activity.getWindow().getDecorView();
        // With no last known location set, Bogota is expected as the city.
        assertEquals("Bogota", text(page, R.id.current_city));
        assertTrue(text(page, R.id.current_date).contains(" Week "));
        assertEquals("Car", text(page, R.id.main_dashboard_vehicle_type_label));
        assertEquals(expectedHours("Bogota", "car"), text(page, R.id.restricted_hours));
        List<String> plates = RestrictionCalculator.getInstance().restrictedPlates("Bogota", "car", Calendar.getInstance());
        // Plates use their own join, with the same "None" for an empty list.
        assertEquals(plates.isEmpty() ? "None" : DaoHelper.joinPlates(plates), text(page, R.id.restricted_plates));
        assertNotNull(((ImageView) activity.findViewById(R.id.current_city_art)).getDrawable());
        // the model has two cities: a row a city
        ListAdapter cities = ((ListView) activity.findViewById(R.id.plate_restrictions_list)).getAdapter();
        assertEquals(2, cities.getCount());
    }

    @Test
    public void showsTheCityThePhoneIsIn() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(6.25);
        location.setLongitude(-75.56);
        location.setTime(System.currentTimeMillis());
        // The coordinates only need to exist: the shadow geocoder ignores them and answers with
        // the locality set below.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
        CityGeocoder.locality = "Medellín";

        // The geocoder's accented "Medellín" is expected to show as the model's name "Medellin",
        // the alias mapping that RestrictionCalculatorTest checks through DaoHelper.getCityName.
        assertEquals("Medellin", text(start().getWindow().getDecorView(), R.id.current_city));
    }

    @Test
    public void choosingAVehicleSwitchingPagesAndOpeningAnEvent() {
        Activity activity = start();
        LinearLayout vehicles = (LinearLayout) activity.findViewById(R.id.vehicle_types_main_layout);
        // One view per vehicle type; clicking the second switches the dashboard to motorcycle.
        assertEquals(2, vehicles.getChildCount());
        vehicles.getChildAt(1).performClick();
        assertEquals("Motorcycle", text(activity.getWindow().getDecorView(), R.id.main_dashboard_vehicle_type_label));
        assertEquals(expectedHours("Bogota", "motorcycle"), text(activity.getWindow().getDecorView(), R.id.restricted_hours));

        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // Page 1 is the week view, which still shows Car: the vehicle chosen on the first page is
        // not expected to carry over to it.
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Car", text(activity.getWindow().getDecorView(), R.id.week_dashboard_vehicle_type_label));
        assertTrue(text(activity.getWindow().getDecorView(), R.id.week_dashboard_last_updated_label).startsWith("Last updated: "));
        assertEquals(7, ((ListView) activity.findViewById(R.id.city_restrictions_list)).getAdapter().getCount());

        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = (ListView) activity.findViewById(R.id.events_list);
        // The events the calculator returns for now over all cities (null city), in the order the
        // adapter is expected to show them.
        List<SpecialEvent> events = RestrictionCalculator.getInstance().getSpecialEvents(Calendar.getInstance(), null);
        assertEquals(events.size(), list.getAdapter().getCount());
        for (int i = 0; i < events.size(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            String city = events.get(i).getCity();
            // Within a run of events of one city the city header shows only on the first row and
            // the separator only on the last; for cities A, A, B the headers are visible, gone,
            // visible and the separators gone, visible, visible.
            boolean first = i == 0 || !events.get(i - 1).getCity().equals(city);
            boolean last = i == events.size() - 1 || !events.get(i + 1).getCity().equals(city);
            assertEquals(events.get(i).getTitle(), text(row, R.id.special_event_title));
            assertEquals(first ? View.VISIBLE : View.GONE, row.findViewById(R.id.special_event_city_layout).getVisibility());
            assertEquals(last ? View.VISIBLE : View.GONE,
                    row.findViewById(R.id.special_event_city_changed_separator).getVisibility());
        }

        // This part needs at least one event active at the current moment; the row is built
        // without a recycled view.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(events.get(0).getCity(), text(row, R.id.special_event_city));
        row.findViewById(R.id.special_event_url).performClick();
        // Tapping the link is expected to start an ACTION_VIEW intent whose data is the event's
        // URL.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse(events.get(0).getUrl()), opened.getData());
    }

    /** Keeps a model in which Bogota's cars are restricted all day, every day; one of their plates. */
    private String keepBogotasCarsRestrictedAllDay() throws Exception {
        // The "\\A" delimiter makes Scanner return the whole asset as one token. The first
        // replacement extends the day list ending at Friday to the weekend and widens its 360 to
        // 1260 minutes (06:00 to 21:00) to 0 to 1440, the whole day; the second empties the first
        // unrestrictedDays array. Both rely on the asset's exact text, and a string that is not
        // found is left unchanged without error.
        String model = new Scanner(app.getAssets().open("data/restrictions.json"), "UTF-8").useDelimiter("\\A").next()
                .replace("\"Friday\"],\n          \"hours\": [{\"from\": \"360\", \"to\": \"1260\"}]",
                        "\"Friday\", \"Saturday\", \"Sunday\"], \"hours\": [{\"from\": \"0\", \"to\": \"1440\"}]")
                .replaceFirst("\"unrestrictedDays\": \\[[^]]*]", "\"unrestrictedDays\": []");
        // The copy goes under the files directory at the same relative path as the asset; the
        // tests expect DataStore.load() to read it in place of the asset.
        File kept = new File(app.getFilesDir(), "data/restrictions.json");
        kept.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(kept);
        out.write(model.getBytes("UTF-8"));
        out.close();
        DataStore.load();
        // Returns the first digit restricted now, which in the changed model is restricted at any
        // hour.
        return RestrictionCalculator.getInstance().restrictedPlates("Bogota", "car", Calendar.getInstance()).get(0);
    }

    @Test
    public void aRestrictionInForceShowsTheVehiclesAndTheStoredPlatesMessage() throws Exception {
        String restricted = keepBogotasCarsRestrictedAllDay();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(app);
        // The stored plate ends in the restricted digit.
        preferences.edit().putString(Prefs.PLATE, "ABC12" + restricted).commit();

        Activity activity = start();
        View page = activity.getWindow().getDecorView();
        assertEquals("Car", text(page, R.id.restricted_vehicles));
        // The vehicles row names the restricted type, and the plate's digit being among today's
        // plates selects the may-not-drive text.
        assertEquals("Your plate may not drive now", text(page, R.id.restricted_message));

        preferences.edit().putString(Prefs.PLATE, "ABC1" + (Integer.parseInt(restricted) + 1)).commit();
        // A plate ending one digit higher gets the may-drive text; start() builds a fresh
        // activity, so the new preference is read.
        assertEquals("Your plate may drive today", text(start().getWindow().getDecorView(), R.id.restricted_message));
    }

    @Test
    public void theSettingsFromTheMenuSetThePlateItsDigitAndTheNotification() throws Exception {
        String restricted = keepBogotasCarsRestrictedAllDay();
        // The digit after the restricted one, wrapping at 10, is taken as the free digit:
        // restricted 4 gives 5, restricted 9 gives 0.
        String free = String.valueOf((Integer.parseInt(restricted) + 1) % 10);
        ActivityController<RestrictionsActivity> controller = launch();
        // No plate is stored yet, so the general in-force message shows instead of a
        // plate-specific one.
        assertEquals("Plate restriction in force", text(controller.get().getWindow().getDecorView(), R.id.restricted_message));

        // The toolbar serves as the action bar, so its menu holds the settings item.
        Menu menu = ((Toolbar) controller.get().findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
        assertEquals("Settings", menu.findItem(R.id.action_settings).getTitle().toString());
        menu.performIdentifierAction(R.id.action_settings, 0);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), intent.getComponent().getClassName());
        // Pausing the main screen lets the later resume() run its resume handling again, where the
        // test expects the new settings to be picked up.
        controller.pause();
        Activity settings = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // a plate whose first digit may drive and whose last one may not
        tap(settings, Prefs.PLATE);
        // With 4 restricted and 5 free, the text typed below is "AB5-4": its last digit is
        // restricted and its first digit found is free.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText("AB" + free + "-" + restricted);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // By default the last digit counts, so after resuming the plate may not drive.
        controller.resume();
        assertEquals("Your plate may not drive now", text(controller.get().getWindow().getDecorView(), R.id.restricted_message));

        tap(settings, Prefs.PLATE_EXTRACTOR);
        // Item 1 of the extractor choices is expected to read the first digit found, the free one,
        // so the message turns to may-drive after the next pause and resume.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause().resume();
        assertEquals("Your plate may drive today", text(controller.get().getWindow().getDecorView(), R.id.restricted_message));

        // Clears earlier service starts so the next started service is the one the toggle causes.
        shadowOf(app).clearStartedServices();
        tap(settings, Prefs.NOTIFICATION_ENABLED);
        // Toggling notifications is expected to stop the service and then start it again.
        assertEquals(ServiceMain.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        Intent restart = shadowOf(app).getNextStartedService();
        assertEquals(ServiceMain.class.getName(), restart.getComponent().getClassName());
        ServiceMain service = Robolectric.buildService(ServiceMain.class, restart).create().get();
        // Created from the restart intent, the service is expected to post no foreground
        // notification after the toggle.
        assertNull(shadowOf(service).getLastForegroundNotification());
    }

    @Test
    public void withoutTheLocationPermissionFirstAsksForItOnce() {
        // No permission is granted here, unlike in launch().
        Activity activity = Robolectric.buildActivity(RestrictionsActivity.class).setup().get();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionsActivity.class.getName(), next.getComponent().getClassName());
        // The forwarding intent carries the same permission codes and target name that
        // PermissionsActivityTest builds by hand.
        assertArrayEquals(new int[]{3}, next.getIntArrayExtra(PermissionsActivity.EXTRA_PERMISSIONS));
        assertEquals(RestrictionsActivity.class.getName(), next.getStringExtra(PermissionsActivity.EXTRA_ACTIVITY));
        assertTrue(activity.isFinishing());

        // A second launch in the same test is expected to show the pages instead of forwarding
        // again, so the screen asks only once.
        Activity again = Robolectric.buildActivity(RestrictionsActivity.class).setup().get();
        assertNotNull(again.findViewById(R.id.pager));
    }
}

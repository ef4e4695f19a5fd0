/*
 * Shows today's restriction summary for the current city and one selected vehicle type, and
 * rebuilds it from the data store whenever the selection or the data changes. onCreateView builds
 * the views and picks one of two list layouts by city count. onResume selects the first vehicle
 * id, fills everything through updateViews and then subscribes to data-change callbacks, which
 * onPause removes. updateViews asks the restriction calculator about the same city, vehicle and
 * moment for hours, plates, restricted vehicles and the message, then redraws the vehicle buttons
 * and rebinds the list with an adapter matching the layout chosen earlier.
 */
package com.fentator.pipla.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.com.fentator.commons.utils.DataChangeNotifier;
import co.com.fentator.commons.utils.Log;

import com.fentator.daos.model.PyPModel;
import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.R;
import com.fentator.pipla.adapters.MultiCityRestrictionAdapter;
import com.fentator.pipla.adapters.PlateRestrictionAdapter;
import com.fentator.pipla.utils.CityImages;
import com.fentator.pipla.utils.Prefs;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;
import com.fentator.pipla.logic.RestrictionCalculator;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MainDashboardFragment extends Fragment
        implements DataChangeNotifier.Listener {
    private static String TAG = "MainDashboardFragment";

    private ImageView cityArtView;
    private TextView cityNameView;
    private TextView currentDateView;
    private TextView restrictedHoursView;
    private TextView vehicleTypeLabel;
    private TextView restrictedPlatesView;
    private TextView restrictedMessageView;
    private TextView restrictedVehiclesView;

    private ListView restrictionsList;
    private VehicleTypesView vehicleTypesView;

    /**
     * Id of the vehicle type every query uses; null until onResume finds at least one vehicle id,
     * and replaced when a vehicle button is tapped.
     */
    private String selectedVehicle;

    /**
     * WEEK is quoted so it stays literal text, because W, E and K are pattern letters; updateViews
     * swaps it for the localized word after formatting, and the trailing w prints the week-of-year
     * number.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("EEE MMM d y. 'WEEK' w.");

    public static MainDashboardFragment newInstance() {
        return new MainDashboardFragment();
    }

    /**
     * Recomputes every field from scratch and reads both DataStore and the views built in
     * onCreateView, so it must only run once both exist, which onResume checks.
     */
    private void updateViews() {
        String city;
        // If the current city cannot be resolved to a name, the store's default city is shown
        // instead and used for every query below.
        try {
            city = DaoHelper.getCityName(DataChangeNotifier.currentCity());
        } catch (Exception e) {
            city = DataStore.defaultCity();
        }

        Bitmap cityArt = CityImages.getCityBitmap(getContext(), city);
        cityArtView.setImageBitmap(cityArt);

        cityNameView.setText(city);
        String currentDate = sdf.format(new Date()).replace("WEEK", getString(R.string.week));
        currentDateView.setText(currentDate);

        RestrictionCalculator restrictionCalculator = RestrictionCalculator.getInstance();
        // One Calendar is shared by all calculator calls so hours, plates and messages describe
        // the same moment.
        Calendar now = Calendar.getInstance();

        List<String> restrictedHours = restrictionCalculator.restrictedHours(city,
                selectedVehicle, now);
        String text = DaoHelper.join(restrictedHours, "\n");
        // An empty joined string means no restricted hours, so the localized none text is shown
        // instead of a blank field.
        restrictedHoursView.setText(text.equals("") ? getString(R.string.none) : text);

        PyPModel model = DataStore.getModel();

        Vehicle vehicle = model.getVehicle(selectedVehicle);
        vehicleTypeLabel.setText(DaoHelper.vehicleLabel(getContext(), vehicle));

        List<String> restrictedPlates = restrictionCalculator.
                restrictedPlates(city, selectedVehicle, now);
        restrictedPlatesView.setText(restrictedPlates.size() == 0 ? getString(R.string.none) :
                DaoHelper.joinPlates(restrictedPlates));

        // The restricted vehicles and the message line are shown only while a restriction applies;
        // otherwise both are hidden.
        boolean hasRestriction = restrictionCalculator.hasRestriction(city, selectedVehicle, now);

        restrictedVehiclesView.setVisibility(hasRestriction ? View.VISIBLE : View.GONE);
        if (hasRestriction) {
            List<String> restrictedVehicles = restrictionCalculator.
                    restrictedVehicles(city, selectedVehicle, now);
            restrictedVehiclesView.setText(DaoHelper.join(restrictedVehicles, ", "));

            // Set default message
            String restrictionText = getString(R.string.city_plate_restriction_today);

            restrictedMessageView.setVisibility(View.VISIBLE);

            // The plate value stored in preferences decides whether a city-specific message
            // replaces the default one.
            Prefs prefs = Prefs.getInstance();
            int plate = prefs.getStoredValue();

            if (restrictionCalculator.hasCustomMessage(city, selectedVehicle, now, plate))
            {
                int messageId = restrictionCalculator.restrictionMessageId(city, selectedVehicle, now, prefs.getStoredValue());
                restrictionText = CityImages.getRestrictionMessage(getActivity(), messageId);
            }

            restrictedMessageView.setText(restrictionText);
        } else {
            restrictedMessageView.setVisibility(View.GONE);
        }

        // Rebuilding the buttons moves the accent tint to the selected vehicle.
        vehicleTypesView.refreshButtons(selectedVehicle);

        // Must agree with the city-count check in onCreateView: restrictionsList comes from the
        // today-in-cities layout when there are several cities and from the weeks layout
        // otherwise.
        if (model.getCities().size() > 1) {
            new MultiCityRestrictionAdapter(getActivity()).bindTo(restrictionsList);

        } else {
            new PlateRestrictionAdapter(getActivity(), selectedVehicle).bindTo(restrictionsList);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.debug(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_main_dashboard, container,
                false);
        cityArtView = view.findViewById(R.id.current_city_art);
        cityNameView = view.findViewById(R.id.current_city);
        currentDateView = view.findViewById(R.id.current_date);
        restrictedHoursView = view.findViewById(R.id.restricted_hours);
        vehicleTypeLabel = view.findViewById(R.id.main_dashboard_vehicle_type_label);
        restrictedPlatesView = view.findViewById(R.id.restricted_plates);
        restrictedMessageView = view.findViewById(R.id.restricted_message);
        restrictedVehiclesView = view.findViewById(R.id.restricted_vehicles);

        vehicleTypesView = new VehicleTypesView(
                view.findViewById(R.id.vehicle_types_main_layout),
                (int) getResources().getDimension(R.dimen.vehicle_type_dimens),
                new VehicleTypesView.VehicleSelectionListener() {
                    @Override
                    public void onVehicleSelected(String vehicle) {
                        // Tapping the already selected vehicle does nothing, avoiding a full
                        // rebuild; a null selection never equals the tapped id, so the first tap
                        // always updates.
                        if (!vehicle.equals(selectedVehicle)) {
                            selectedVehicle = vehicle;
                            updateViews();
                        }
                    }
                }
        );

        LinearLayout dynamic = view.findViewById(R.id.
                main_dashboard_dynamic_layout);
        View dynamicView;

        // Only one of the two list layouts is added to the dynamic container, decided once per
        // view creation.
        if (DataStore.getModel().getCities().size() > 1) {
            dynamicView = inflater.inflate(R.layout._today_in_cities_view,
                    container, false);
            restrictionsList = dynamicView.findViewById(R.id.plate_restrictions_list);

        } else {
            dynamicView = inflater.inflate(R.layout._weeks_view,
                    container, false);
            restrictionsList = dynamicView.findViewById(R.id.city_restrictions_list);
        }

        dynamic.addView(dynamicView);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Without loaded data nothing is filled and the fragment does not register, so no
        // callbacks arrive until a later resume finds the data ready.
        if (!DataStore.isReady()) return;

        try {
            // Every resume resets the selection to the first vehicle id; an empty or missing list
            // throws, which is swallowed and leaves the previous selection in place.
            selectedVehicle = DataStore.getVehicleIds().get(0);

        } catch (Exception ignore) {
        }

        updateViews();

        // Registering after the first update and unregistering in onPause limits callbacks to the
        // resumed period.
        DataChangeNotifier.register(this);
    }

    @Override
    public void onPause() {
        DataChangeNotifier.unregister(this);
        super.onPause();
    }

    @Override
    public void onDataUpdated(String type) {
        // The notifier's calling thread is not known here, so the refresh is posted to the UI
        // thread before any view is touched; the change type is ignored.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }

    @Override
    public void onDataChanged(String type) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                updateViews();
            }
        });
    }
}

/*
 * Shows the weekly plate restriction list for one selected vehicle type, with the vehicle label
 * and the last-update time. onCreateView builds the views and the vehicle buttons; onResume
 * selects the first vehicle id, fills the screen and subscribes to data changes, and onPause
 * unsubscribes. Each refresh reruns updateViews, which binds a new PlateRestrictionAdapter for the
 * current selection and redraws the buttons.
 */
package com.fentator.pipla.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import co.com.fentator.commons.utils.DataChangeNotifier;
import co.com.fentator.commons.utils.Log;

import com.fentator.daos.model.PyPModel;
import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.R;
import com.fentator.pipla.adapters.PlateRestrictionAdapter;
import com.fentator.pipla.utils.LastUpdatedFormatter;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;

public class WeekFragment extends Fragment
        implements DataChangeNotifier.Listener {

    private static String TAG = "WeekFragment";

    private ListView restrictionsList;

    private TextView vehicleTypeLabel;
    private TextView lastUpdatedView;

    private VehicleTypesView vehicleTypesView;

    /**
     * Null until onResume finds a vehicle id; changed only by onResume and by vehicle taps.
     */
    private String selectedVehicle;

    public static WeekFragment newInstance() {
        return new WeekFragment();
    }

    /**
     * Reads the model directly, so it must only run once DataStore is ready, as onResume ensures.
     */
    private void updateViews() {
        PyPModel model = DataStore.getModel();

        Vehicle vehicle = model.getVehicle(selectedVehicle);
        vehicleTypeLabel.setText(DaoHelper.vehicleLabel(getContext(), vehicle));
        lastUpdatedView.setText(LastUpdatedFormatter.format(getContext()));

        new PlateRestrictionAdapter(getActivity(), selectedVehicle).
                bindTo(restrictionsList);

        vehicleTypesView.refreshButtons(selectedVehicle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.debug(TAG, "onCreateView");

        View view = inflater.inflate(R.layout.fragment_week, container,
                false);

        vehicleTypeLabel = view.findViewById(R.id.week_dashboard_vehicle_type_label);
        lastUpdatedView = view.findViewById(R.id.week_dashboard_last_updated_label);
        restrictionsList = view.findViewById(R.id.city_restrictions_list);

        vehicleTypesView = new VehicleTypesView(
                view.findViewById(R.id.vehicle_types_week_layout),
                (int) getResources().getDimension(R.dimen.vehicle_type_dimens),
                new VehicleTypesView.VehicleSelectionListener() {
                    @Override
                    public void onVehicleSelected(String vehicle) {
                        // Repeat taps on the current vehicle are ignored; a null selection never
                        // matches, so the first tap always refreshes.
                        if (!vehicle.equals(selectedVehicle)) {
                            selectedVehicle = vehicle;
                            updateViews();
                        }
                    }
                }
        );

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Returning early also skips registration, so data changes before the next resume are not
        // seen.
        if (!DataStore.isReady()) return;

        try {
            // Each resume reverts to the first vehicle; an empty or missing id list throws and the
            // old selection is kept.
            selectedVehicle = DataStore.getVehicleIds().get(0);

        } catch (Exception ignore) {
        }

        updateViews();

        DataChangeNotifier.register(this);
    }

    @Override
    public void onPause() {
        DataChangeNotifier.unregister(this);
        super.onPause();
    }

    @Override
    public void onDataUpdated(String type) {
        // Views may only be touched on the UI thread, so the refresh is posted there; the change
        // type is not used.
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

/*
 * Builds, once at construction, one list row per city of the model, titled with the city's name.
 * Each row's detail holds one line per vehicle with that vehicle's restricted hours and plates at
 * the current moment. The row layout, keys and detail text come from PlateRestrictionAdapter, so
 * both lists look alike. The rows are fixed once built, so showing a later moment or a changed
 * model needs a new adapter.
 */
package com.fentator.pipla.adapters;

import android.app.Activity;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.fentator.daos.model.City;
import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.R;
import com.fentator.pipla.daos.DaoHelper;
import com.fentator.pipla.daos.DataStore;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Today in every city of the model: a row a city, a line a vehicle.
 */
public class MultiCityRestrictionAdapter extends SimpleAdapter {

    public MultiCityRestrictionAdapter(Activity activity) {
        super(activity, rows(activity), R.layout._restriction_row, PlateRestrictionAdapter.FROM,
                PlateRestrictionAdapter.TO);
    }

    private static List<Map<String, String>> rows(Activity activity) {
        List<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        // One Calendar is read for every city and vehicle, so all lines describe the same moment.
        Calendar now = Calendar.getInstance();
        for (City city : DataStore.getModel().getCities()) {
            List<String> lines = new ArrayList<String>();
            for (Vehicle vehicle : DataStore.getModel().getVehicles()) {
                lines.add(DaoHelper.vehicleLabel(activity, vehicle) + ": "
                        + PlateRestrictionAdapter.detail(activity, city.getName(), vehicle.getType(), now));
            }
            Map<String, String> row = new HashMap<String, String>();
            row.put(PlateRestrictionAdapter.TITLE, city.getName());
            // With two vehicles in the model the detail holds two lines joined by a newline, in
            // the model's vehicle order, each as label, colon and detail.
            row.put(PlateRestrictionAdapter.DETAIL, DaoHelper.join(lines, "\n"));
            rows.add(row);
        }
        return rows;
    }

    public void bindTo(ListView list) {
        list.setAdapter(this);
    }
}

/*
 * Keeps one process-wide JsonModelManager for data/restrictions.json, created by load(), and every
 * getter reads through it. load() must run first, and isReady() tells whether it succeeded,
 * because getModel, getLastUpdated and the helpers built on them use the manager without a null
 * check.
 */
package com.fentator.pipla.daos;

import co.com.fentator.commons.json.JsonModelManager;
import co.com.fentator.commons.utils.Log;

import com.fentator.daos.model.PyPModel;
import com.fentator.daos.model.Vehicle;

import java.util.ArrayList;
import java.util.List;

/**
 * The restriction model in use, loaded through JsonModelManager from data/restrictions.json.
 */
public class DataStore {
    private static final String TAG = "DataStore";

    private static JsonModelManager modelManager;

    public static void load() {
        try {
            // If construction throws, the error is only logged and modelManager keeps its previous
            // value, which is null on a first load.
            modelManager = new JsonModelManager("data", "restrictions.json");
        } catch (Exception e) {
            Log.error(TAG, "Cannot load the restriction model", e);
        }
    }

    public static boolean isReady() {
        return modelManager != null;
    }

    public static PyPModel getModel() {
        return (PyPModel) modelManager.getModel();
    }

    public static long getLastUpdated() {
        return modelManager.getLastUpdated();
    }

    public static List<String> getVehicleIds() {
        List<String> ids = new ArrayList<String>();
        for (Vehicle vehicle : getModel().getVehicles()) {
            ids.add(vehicle.getType());
        }
        return ids;
    }

    /**
     * The model's first city, shown when the phone's city is unknown.
     */
    public static String defaultCity() {
        // Needs at least one city in the model; an empty city list makes get(0) throw.
        return getModel().getCities().get(0).getName();
    }
}

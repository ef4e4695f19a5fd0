/*
 * Draws one round mini button per vehicle id from the data store into a given row and reports taps
 * through a callback, leaving to the owner what a tap changes. The owner calls refreshButtons with
 * its current selection whenever it redraws, and each call discards and rebuilds the whole row.
 */
package com.fentator.pipla.fragments;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import co.com.fentator.commons.utils.ResourceLookup;

import com.fentator.daos.model.Vehicle;
import com.fentator.pipla.R;
import com.fentator.pipla.daos.DataStore;

import java.util.List;

public class VehicleTypesView {
    private LinearLayout container;
    private VehicleSelectionListener selectionListener;
    private int buttonSize;

    public interface VehicleSelectionListener {
        void onVehicleSelected(String vehicle);
    }

    // Each button carries its vehicle id in the content description
    private View.OnClickListener vehicleClickListener =
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String vehicle = (String) view.getContentDescription();
                    selectionListener.onVehicleSelected(vehicle);
                }
            };

    /**
     * The size is in pixels and is used for both the width and the height of each button.
     */
    public VehicleTypesView(LinearLayout container, int buttonSize, VehicleSelectionListener listener) {
        this.container = container;
        this.buttonSize = buttonSize;
        this.selectionListener = listener;
    }

    /**
     * Buttons follow the order of DataStore.getVehicleIds(); the one whose id equals
     * selectedVehicle gets the accent tint and the rest the primary tint, so with a null selection
     * none is accented.
     */
    public void refreshButtons(String selectedVehicle) {
        // Clearing first keeps repeated refreshes from stacking duplicate buttons.
        container.removeAllViews();
        List<String> vehicles = DataStore.getVehicleIds();

        Context ctx = container.getContext();
        for (String vehicleId : vehicles) {
            Vehicle vehicle = DataStore.getModel().getVehicle(vehicleId);

            FloatingActionButton vehicleButton = new FloatingActionButton(ctx);
            vehicleButton.setSize(FloatingActionButton.SIZE_MINI);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(buttonSize, buttonSize);
            params.setMargins(2, 2, 2, 2);

            int iconResource = ResourceLookup.getInstance().
                    getIconResource(vehicle.getIconRef());

            vehicleButton.setImageResource(iconResource);
            vehicleButton.setLayoutParams(params);
            // The id stored here is what the shared click listener reads back to tell which
            // vehicle was tapped.
            vehicleButton.setContentDescription(vehicleId);
            vehicleButton.setOnClickListener(vehicleClickListener);

            int tint = vehicleId.equals(selectedVehicle) ? R.color.colorAccent : R.color.colorPrimary;
            vehicleButton.setBackgroundTintList(ColorStateList.valueOf(
                            ctx.getResources().getColor(tint))
            );

            container.addView(vehicleButton);
        }
    }
}

/*
 * Formats the model's last-update time from DataStore, a millisecond timestamp, as a medium date
 * with short time inside the last_updated string.
 */
package com.fentator.pipla.utils;

import android.content.Context;

import com.fentator.pipla.R;
import com.fentator.pipla.daos.DataStore;

import java.text.DateFormat;
import java.util.Date;

public class LastUpdatedFormatter {

    public static String format(Context context) {
        return context.getString(R.string.last_updated, DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.SHORT).format(new Date(DataStore.getLastUpdated())));
    }
}

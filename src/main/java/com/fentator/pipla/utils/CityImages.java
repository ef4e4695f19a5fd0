package com.fentator.pipla.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import co.com.fentator.commons.utils.ResourceLookup;

import com.fentator.pipla.R;

import java.util.Locale;

public class CityImages {

    /**
     * The art of a city: the drawable city_&lt;name in lower case&gt;, or city_default.
     */
    public static Bitmap getCityBitmap(Context context, String city) {
        int id = ResourceLookup.getInstance().getDrawableId(
                "city_" + city.toLowerCase(Locale.US).replaceAll("[^a-z0-9]", "_"));
        return BitmapFactory.decodeResource(context.getResources(), id != 0 ? id : R.drawable.city_default);
    }

    /**
     * The message of a RestrictionCalculator message id.
     */
    public static String getRestrictionMessage(Activity activity, int messageId) {
        return activity.getResources().getStringArray(R.array.restriction_messages)[messageId];
    }
}

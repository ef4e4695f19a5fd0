/*
 * Tells whether the device runs at least Lollipop (SDK 21) or Marshmallow (SDK 23).
 */
package co.com.fentator.commons.utils;

import android.os.Build;

public class VersionHelper {

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}

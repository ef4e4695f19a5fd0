/*
 * Checks and requests a fixed set of permissions identified by small integer codes that index
 * permissionGroups. Codes 1 to 4 go through the Android runtime permission dialog, while codes 0,
 * 5 and 6 are special grants the user toggles in a system settings screen reached through
 * buildSettingsIntent. requestMissing checks each code with isGranted, then sends the user to one
 * settings screen, shows a rationale dialog, or posts a runtime request. The result of a runtime
 * request arrives later in the activity's onRequestPermissionsResult, not here. The static dialog
 * field is shared by every caller, so a new prompt dismisses the one before it.
 */
package co.com.fentator.commons.permissions;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import co.com.fentator.commons.AppResources;
import co.com.fentator.commons.utils.dialog.DialogUtils;
import co.com.fentator.commons.utils.IntentUtils;
import co.com.fentator.commons.utils.VersionHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PermissionHelper {
    /**
     * Last dialog shown by this class; each new prompt dismisses it before replacing it, so at
     * most one of these dialogs is tracked at a time.
     */
    private static AlertDialog dialog;
    // Indexed by permission code: 0 overlay, 1 storage, 2 camera, 3 location,
    // 4 microphone, 5 notification policy (ring), 6 battery optimization
    private static final String[][] permissionGroups = new String[][]{
            {Manifest.permission.SYSTEM_ALERT_WINDOW},
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
            {Manifest.permission.CAMERA},
            {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
            {Manifest.permission.RECORD_AUDIO},
            {Manifest.permission.ACCESS_NOTIFICATION_POLICY},
            {Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS}
    };

    /**
     * Same as requestMissing with the explanation dialog turned on for settings-based codes.
     */
    public static boolean requestPermissions(
            final Activity activity, int[] permissions) {
        return PermissionHelper.requestMissing(activity, permissions, true);
    }

    /**
     * Sends the user to the settings screen for a settings-based code (0, 5 or 6), either straight
     * away or after an explanation dialog whose OK button opens it. For codes 1 to 4
     * buildSettingsIntent gives null, so no screen opens.
     */
    public static void promptForPermission(final Activity activity,
                                           final int permission, boolean shouldShowDialog) {
        if (!shouldShowDialog) {
            // Null when the code has no settings screen or no activity on the device can handle
            // the intent; in both cases nothing is started.
            Intent settings = buildSettingsIntent(activity, permission);
            if (settings != null) {
                activity.startActivity(settings);
            }
            return;
        }

        // Closes any earlier dialog from this class so prompts do not stack.
        DialogUtils.dismiss(dialog);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        dialog = builder.setTitle(getPermissionTitle(activity, permission))
                .setMessage(getPermissionDescription(activity, permission))
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent settings =
                                        buildSettingsIntent(activity, permission);
                                if (settings != null) {
                                    activity.startActivity(settings);
                                }
                                DialogUtils.dismiss(dialogInterface);
                            }
                        })
                .create();
        DialogUtils.showDialog(dialog);
    }

    /**
     * Method to request not granted permissions to the user.
     * @param shouldShowDialog determines if the dialog should be shown on info
     * @return true if all requested permissions has been granted, false otherwise
     */
    public static boolean requestMissing(final Activity activity, int[] permissions,
                                         boolean shouldShowDialog) {
        //Android permissions request
        List<String> permissionsToRequest = new ArrayList<>();
        // Set if the system reports that any runtime group should show a rationale; only the first
        // permission of each group is checked.
        boolean rationaleRequired = false;
        boolean ringPermissionRequired = false;
        boolean overlayPermissionRequired = false;
        boolean batteryOptimizationPermissionRequired = false;

        // Walks every code, collecting runtime permissions and noting settings-based ones. Codes
        // must lie in 0 to 6 because they index permissionGroups.
        for (int permission : permissions) {
            if (!isGranted(activity, permission)) {
                // Codes 0, 5 and 6 are granted from system settings, not at runtime
                if (permission == 0) {
                    overlayPermissionRequired = true;
                } else if (permission == 5) {
                    ringPermissionRequired = true;
                } else if (permission == 6) {
                    batteryOptimizationPermissionRequired = true;
                } else {
                    // Adds the whole group, e.g. code 3 adds both fine and coarse location, so one
                    // request covers both.
                    permissionsToRequest.addAll(
                            Arrays.asList(permissionGroups[permission]));
                    rationaleRequired |= ActivityCompat
                            .shouldShowRequestPermissionRationale(activity, permissionGroups[permission][0]);
                }
            }
        }

        // Settings-based grants are handled one per call, in the order ring, overlay, battery, and
        // each returns before any runtime request is made. Example: codes {2, 5} both missing
        // opens only the notification policy screen; camera is asked for on a later call once code
        // 5 is granted.
        if (ringPermissionRequired) {
            promptForPermission(activity, 5, shouldShowDialog);
            return false;
        }
        if (overlayPermissionRequired) {
            promptForPermission(activity, 0, shouldShowDialog);
            return false;
        }
        if(batteryOptimizationPermissionRequired){
            promptForPermission(activity, 6, shouldShowDialog);
            return false;
        }

        // Nothing left to request, which together with the checks above means every code passed
        // isGranted.
        if (permissionsToRequest.size() == 0) {
            return true;
        }

        // The rationale dialog is shown regardless of shouldShowDialog; only its OK button
        // triggers the actual runtime request.
        if (rationaleRequired) {
            DialogUtils.dismiss(dialog);
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            dialog = builder
                    .setTitle(activity.getString(AppResources.StringResources.rationale_title))
                    .setMessage(activity.getString(AppResources.StringResources.rationale_description))
                    .setPositiveButton(android.R.string.ok,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Request code 0 is used for every request from this class, so
                                    // the result callback cannot tell calls apart by it.
                                    ActivityCompat
                                            .requestPermissions(activity, permissionsToRequest.toArray(new String[0]), 0);
                                    DialogUtils.dismiss(dialogInterface);
                                }
                            })
                    .create();
            DialogUtils.showDialog(dialog);
        } else {
            // Without a rationale the request is posted 300 ms later on a Handler bound to the
            // calling thread's Looper, so this path must run on a thread that has one, such as the
            // main thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ActivityCompat
                            .requestPermissions(activity, permissionsToRequest.toArray(new String[0]), 0);
                }
            }, 300);
        }
        // False here only means a request or prompt is pending; the runtime outcome is delivered
        // to the activity's onRequestPermissionsResult.
        return false;
    }

    /**
     * Maps settings-based codes to their system screen: 0 to the overlay screen scoped to this
     * package, 5 to notification policy access, 6 to battery optimization settings. Any other code
     * yields null.
     */
    private static Intent buildSettingsIntent(Context context, int permission) {
        Intent settings = null;
        if (permission == 0) {
            settings = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
        } else if (permission == 5) {
            settings = new Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS);
        } else if(permission == 6) {
            settings = new Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS);
        }
        // Returned only if some activity can handle it, so callers treat null as no screen
        // available.
        return IntentUtils.canResolve(context, settings) ? settings : null;
    }

    /**
     * Stops at the first code that isGranted rejects; an empty array yields false.
     */
    public static boolean hasMissingPermissions(Context context, int[] permissions) {
        boolean missing = false;
        for (int permission : permissions) {
            if (!isGranted(context, permission)) {
                missing = true;
                break;
            }
        }
        return missing;
    }

    /**
     * Settings-based codes count as granted below Marshmallow or when their settings screen cannot
     * be resolved, so requestMissing never prompts for a screen that cannot open; otherwise the
     * matching system service is asked. Runtime codes check only the first permission of their
     * group, e.g. code 1 checks WRITE_EXTERNAL_STORAGE.
     */
    @SuppressLint("NewApi")
    public static boolean isGranted(Context context, int permissionCode) {
        boolean granted;
        if (permissionCode == 0) {
            if (!VersionHelper.isAtLeastMarshmallow()
                    || Settings.canDrawOverlays(context) ||
                    buildSettingsIntent(context, 0) == null) {
                granted = true;
            } else {
                granted = false;
            }
        } else if (permissionCode == 5) {
            if (!VersionHelper.isAtLeastMarshmallow() ||
                    buildSettingsIntent(context, 5) == null) {
                granted = true;
            } else {
                NotificationManager notificationManager =
                        (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                granted = notificationManager.isNotificationPolicyAccessGranted();
            }
        }
        else if(permissionCode == 6){
            if (!VersionHelper.isAtLeastMarshmallow() ||
                    buildSettingsIntent(context, 6) == null) {
                granted = true;
            }
            else{
                PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
                granted = powerManager.isIgnoringBatteryOptimizations(context.getPackageName());
            }
        }
        else {
            int check =
                    ContextCompat.checkSelfPermission(context, permissionGroups[permissionCode][0]);
            granted = check == PackageManager.PERMISSION_GRANTED;
        }
        return granted;
    }

    /**
     * Returns the localized title for a code, or null for any code outside 0 to 6.
     */
    public static String getPermissionTitle(Context context, int permissionCode) {
        switch (permissionCode) {
            case 5:
                return context.getString(AppResources.StringResources.ring_permission_title);
            case 0:
                return context.getString(AppResources.StringResources.overlay_permission_title);
            case 1:
                return context.getString(AppResources.StringResources.storage_permission_title);
            case 2:
                return context.getString(AppResources.StringResources.camera_permission_title);
            case 4:
                return context.getString(AppResources.StringResources.microphone_permission_title);
            case 3:
                return context.getString(AppResources.StringResources.location_permission_title);
            case 6:
                return context.getString(AppResources.StringResources.remove_battery_optimization_permission_title);
        }
        return null;
    }

    /**
     * Codes 0 and 5 append a shared system-permission tutorial string after a space; code 6 does
     * not, and any unknown code gives null.
     */
    public static String getPermissionDescription(Context context, int permissionCode) {
        switch (permissionCode) {
            case 5:
                return context.getString(AppResources.StringResources.ring_permission_description) +
                        " " + context.getString(AppResources.StringResources.system_permission_tutorial);
            case 0:
                return context.getString(AppResources.StringResources.overlay_permission_description) +
                        " " + context.getString(AppResources.StringResources.system_permission_tutorial);
            case 1:
                return context.getString(AppResources.StringResources.storage_permission_description);
            case 2:
                return context.getString(AppResources.StringResources.camera_permission_description);
            case 4:
                return context.getString(AppResources.StringResources.microphone_permission_description);
            case 3:
                return context.getString(AppResources.StringResources.location_permission_description);
            case 6:
                return context.getString(AppResources.StringResources.remove_battery_optimization_permission_description);
        }
        return null;
    }
}

/*
 * Drives the permissions screen under Robolectric with an intent carrying the permission codes {3}
 * and a target activity name, then checks what the screen shows and where it leads. Each test
 * starts through start(), which runs the full create, start and resume cycle and drains the main
 * looper so posted work has run before any assertion. The tests cover the rendered row, a delayed
 * permission request, a rationale dialog that comes before the request, forwarding to the target
 * once both location permissions are granted, and forwarding through the continue button without
 * them.
 */
package co.com.fentator.commons.permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.widget.ImageView;
import android.widget.TextView;

import co.com.fentator.commons.AppResources.IdResources;
import com.fentator.pipla.activities.RestrictionsActivity;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PermissionsActivityTest {
    /**
     * Robolectric's application for the current test; its shadow records started activities and
     * granted permissions.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private ActivityController<PermissionsActivity> start() {
        // The int array is the list of permission codes the screen handles and the string names
        // the activity to open afterwards; the tests expect code 3 to appear as the location row.
        Intent intent = new Intent(app, PermissionsActivity.class)
                .putExtra(PermissionsActivity.EXTRA_PERMISSIONS, new int[]{3})
                .putExtra(PermissionsActivity.EXTRA_ACTIVITY, RestrictionsActivity.class.getName());
        ActivityController<PermissionsActivity> controller =
                Robolectric.buildActivity(PermissionsActivity.class, intent).setup();
        // Draining the main looper makes anything the activity posted during setup run before the
        // tests look at the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static RecyclerView list(PermissionsActivity activity) {
        return (RecyclerView) activity.findViewById(IdResources.permissions_list);
    }

    @Test
    public void showsAppAndMissingLocationRow() {
        PermissionsActivity activity = start().get();

        assertEquals("Plate Restrictions permissions", activity.getTitle().toString());
        assertNotNull(((ImageView) activity.findViewById(IdResources.permissions_app_image)).getDrawable());
        assertEquals("Plate Restrictions works better with these permissions. Tap a row to grant it.",
                ((TextView) activity.findViewById(IdResources.permissions_description_text)).getText().toString());
        RecyclerView list = list(activity);
        // Only one permission code was passed and nothing is granted, so exactly one row is
        // expected.
        assertEquals(1, list.getChildCount());
        SwitchCompat locationSwitch = (SwitchCompat) list.getChildAt(0).findViewById(IdResources.permission_switch);
        assertFalse(locationSwitch.isChecked());
        assertEquals("Location", locationSwitch.getText().toString());
        assertEquals("Shows the restrictions of the city you are in.",
                ((TextView) list.getChildAt(0).findViewById(IdResources.permission_text)).getText().toString());
        // Nothing is granted, so the screen must stay instead of forwarding to the target.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void tappingRowRequestsLocation() {
        PermissionsActivity activity = start().get();

        list(activity).getChildAt(0).performClick();
        // Right after the tap no request has gone out; it is expected only once the looper runs
        // past a 300 ms delay.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Only the first requested name is checked here; the rationale test checks the whole
        // array.
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
    }

    @Test
    public void tappingRowExplainsFirstWhenRationaleIsDue() {
        // With the rationale flag set for fine location, the tap must show an explanation dialog
        // first and hold the request back.
        shadowOf(app.getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        PermissionsActivity activity = start().get();

        list(activity).getChildAt(0).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // The positive button dismisses the dialog and, once the looper runs, requests fine and
        // then coarse location, in that order.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void goesToTargetOnResumeOnceGranted() {
        ActivityController<PermissionsActivity> controller = start();

        // Both permissions are granted while the screen is open; only the pause and resume that
        // follow make it notice.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        controller.pause().resume();

        assertEquals(RestrictionsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // After forwarding, the permissions screen finishes itself, so going back does not return
        // to it.
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void continueButtonGoesToTargetWithoutPermission() {
        PermissionsActivity activity = start().get();

        // The continue button forwards even though no permission is granted.
        activity.findViewById(IdResources.permission_button).performClick();

        assertEquals(RestrictionsActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}

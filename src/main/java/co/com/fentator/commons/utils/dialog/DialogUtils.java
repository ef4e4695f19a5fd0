/*
 * Shows or dismisses a dialog, and does nothing for null, so callers need not check first.
 */
package co.com.fentator.commons.utils.dialog;

import android.app.Dialog;
import android.content.DialogInterface;

public class DialogUtils {

    public static void dismiss(DialogInterface dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public static void showDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.show();
        }
    }
}

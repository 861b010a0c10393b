/*
 * Builds, but does not show, a two-button AlertDialog and stores it in the dialog field for the
 * caller to show. Missing button labels fall back to the platform OK and Cancel strings, and a
 * non-positive request code is replaced by a default. The positive button gets a new
 * PositiveButtonListener that receives this helper, the context, the host object and the final
 * request code. startActivityCompat launches an activity for a result from an Activity or a
 * fragment host.
 */
package app.util.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

public class AlertDialogHelper {

    public AlertDialog dialog;

    public AlertDialogHelper(final Object object, final Context context, final String description, String p_title,
                             String p_positiveLabel, String p_negativeLabel,DialogInterface.OnClickListener cancelClicked,
                             int p_settings_req_code,PositiveButtonListener positiveButtonListener) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage(description);
        builder.setTitle(p_title);

        // TextUtils.isEmpty treats both null and a zero-length label as missing.
        p_positiveLabel = TextUtils.isEmpty(p_positiveLabel) ? context.getString(android.R.string.ok) : p_positiveLabel;
        p_negativeLabel = TextUtils.isEmpty(p_negativeLabel) ? context.getString(android.R.string.cancel) : p_negativeLabel;
        // For example, 0 or -1 becomes 16061, while 42 is kept.
        p_settings_req_code = p_settings_req_code <= 0 ? 16061 : p_settings_req_code;

        builder.setPositiveButton(p_positiveLabel, new PositiveButtonListener(this, context, object, p_settings_req_code));

        // cancelClicked is passed through as given; if it is null, the button just dismisses the
        // dialog.
        builder.setNegativeButton(p_negativeLabel,cancelClicked);

        dialog = builder.create();

    }


    /**
     * Starts an activity for a result from an Activity, a support Fragment or a Fragment host. Any other object
     * type does nothing.
     */
    @TargetApi(11)
    public final void startActivityCompat(Object object,Intent p_intent, int p_requestCode) {
        if (object instanceof Activity) {
            ((Activity) object).startActivityForResult(p_intent, p_requestCode);
        }
        else if (object instanceof android.support.v4.app.Fragment) {
            ((android.support.v4.app.Fragment) object).startActivityForResult(p_intent, p_requestCode);
        }
        else if (object instanceof Fragment) {
            ((Fragment) object).startActivityForResult(p_intent, p_requestCode);
        }
    }

}

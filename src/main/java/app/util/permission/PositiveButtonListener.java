/*
 * Dialog button that sends the user to this app's system settings page, where denied permissions
 * can be changed. Starting the screen is left to the helper for the given host. The request code
 * comes back with the result.
 */
package app.util.permission;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Positive button of the settings dialog: opens this app's system settings for a result.
 */
public class PositiveButtonListener implements DialogInterface.OnClickListener {

    public final AlertDialogHelper helper;
    public final Context context;
    public final Object host;
    public final int requestCode;

    public PositiveButtonListener(AlertDialogHelper helper, Context context, Object host, int requestCode) {
        this.helper = helper;
        this.context = context;
        this.host = host;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.fromParts("package", context.getPackageName(), null));
        // The request code lets the host tell this return from settings apart from its other
        // results.
        helper.startActivityCompat(host, intent, requestCode);
    }
}

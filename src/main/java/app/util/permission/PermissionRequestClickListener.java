/*
 * Dialog button listener that asks AppHelper to request the stored permissions for the stored host
 * and request code. The which argument is ignored, so every button it is attached to triggers the
 * same request.
 */
package app.util.permission;

import app.helpers.AppHelper;

import android.content.DialogInterface;

public final class PermissionRequestClickListener implements  DialogInterface.OnClickListener {
    public final Object mObject;
    public final String[] mPerms;
    public final int mRequestCode;

    public PermissionRequestClickListener(Object object, String[] perms, int requestCode) {
        this.mObject = object;
        this.mPerms = perms;
        this.mRequestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppHelper.directRequestPermissions(this.mObject, this.mPerms, this.mRequestCode);
    }


}

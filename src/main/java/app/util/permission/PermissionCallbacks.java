/*
 * Callback contract for permission results: it adds denied and granted notifications, each
 * carrying the request code and permission list, to the support library's raw result callback.
 */
package app.util.permission;

import java.util.List;

public interface PermissionCallbacks extends android.support.v4.app.ActivityCompat.OnRequestPermissionsResultCallback
{
    void onPermissionsDenied(int requestCode, List<String> perms);

    void onPermissionsGranted(int requestCode, List<String> perms);
}

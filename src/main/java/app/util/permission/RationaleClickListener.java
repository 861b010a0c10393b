/*
 * Handles the buttons of a permission rationale dialog. The positive button requests the
 * permissions named in the rationale args from the host. Any other button reports them as denied
 * to the optional callbacks. The constructor picks the host once: the activity for the platform
 * fragment, or the parent fragment, falling back to the activity, for the support one.
 */
package app.util.permission;

import app.helpers.AppHelper;

import android.content.DialogInterface;

import java.util.Arrays;

import pub.devrel.easypermissions.RationaleDialogFragment;
import pub.devrel.easypermissions.RationaleDialogFragmentCompat;

public class RationaleClickListener implements DialogInterface.OnClickListener
{
    public Object mHost;
    public RationaleDialogArgs rationale;
    public PermissionCallbacks callbacks;

    public RationaleClickListener(RationaleDialogFragment dialogFragment, RationaleDialogArgs rational, PermissionCallbacks callbacks)
    {
        this.mHost = dialogFragment.getActivity();
        this.rationale = rational;
        this.callbacks = callbacks;
    }

    public RationaleClickListener(RationaleDialogFragmentCompat dialogFragment, RationaleDialogArgs rational, PermissionCallbacks callbacks)
    {
        // Falls back to getActivity() when getParentFragment() returns null.
        this.mHost = dialogFragment.getParentFragment() != null ? dialogFragment.getParentFragment() : dialogFragment.getActivity();
        this.rationale = rational;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == DialogInterface.BUTTON_POSITIVE)
            AppHelper.directRequestPermissions(this.mHost, this.rationale.permissions, this.rationale.requestCode);
        else
            if (this.callbacks != null)
                this.callbacks.onPermissionsDenied(this.rationale.requestCode, Arrays.asList(this.rationale.permissions));

    }
}

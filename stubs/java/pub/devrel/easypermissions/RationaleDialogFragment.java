// Stand-in for easypermissions' RationaleDialogFragment: written from this app's calls, not the library's code.
package pub.devrel.easypermissions;

import android.app.DialogFragment;

/**
 * Empty; the library's fragment shows the permission rationale dialog.
 */
public class RationaleDialogFragment extends DialogFragment {
}

// Stand-in for easypermissions' RationaleDialogFragmentCompat: written from this app's calls, not the library's code.
package pub.devrel.easypermissions;

import android.support.v7.app.AppCompatDialogFragment;

/**
 * Empty; the library's one builds that rationale dialog with AppCompat.
 */
public class RationaleDialogFragmentCompat extends AppCompatDialogFragment {
}

/*
 * Makes a bottom sheet dialog open fully expanded as soon as it is shown. It finds the design
 * library's sheet container by id and sets that container's behavior state.
 */
package app.meeting;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.widget.FrameLayout;

import pk.valletia.gov.econnect.R;

public class DepartmentSheetOnShowListener implements DialogInterface.OnShowListener {
    /**
     * The MeetingTaskCreator argument is not stored, so the listener holds no state.
     */
    public DepartmentSheetOnShowListener(MeetingTaskCreator owner) {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Must be attached only to a BottomSheetDialog, or this cast fails.
        android.support.design.widget.BottomSheetDialog d = (android.support.design.widget.BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);

        BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}

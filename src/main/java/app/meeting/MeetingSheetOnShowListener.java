package app.meeting;

import android.content.DialogInterface;
import android.support.design.widget.BottomSheetBehavior;
import android.widget.FrameLayout;

import pk.valletia.gov.econnect.R;

/**
 * The owner argument is ignored; only the dialog passed to onShow is used.
 */
public class MeetingSheetOnShowListener implements DialogInterface.OnShowListener {
    public MeetingSheetOnShowListener(MeetingCreatePresenter owner) {
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        // Must be attached only to an a.c.d.u.h_2 dialog, or this cast fails.
        a.c.d.u.h_2 d = (a.c.d.u.h_2) dialogInterface;
        FrameLayout bottomSheet = (FrameLayout)
                d.findViewById(R.id.design_bottom_sheet);

        // Runs on every showing and passes STATE_EXPANDED for the design_bottom_sheet container.
        BottomSheetBehavior.b(bottomSheet).c(BottomSheetBehavior.STATE_EXPANDED);
    }
}

/*
 * Closes the add-department sheet of a MeetingCreatePresenter on click, and does nothing when no
 * sheet has been made yet.
 */
package app.meeting;

import android.view.View;

public class MeetingDialogCloseListener implements View.OnClickListener {
    public final MeetingCreatePresenter owner;

    public MeetingDialogCloseListener(MeetingCreatePresenter creator) {
        owner = creator;
    }

    @Override
    public void onClick(View view) {
        if (owner.addDepartmentDialog != null) {
            owner.addDepartmentDialog.dismiss();
        }
    }
}

/*
 * Closes the add-department sheet held by a MeetingTaskCreator when clicked; if no sheet has been
 * made yet, the click does nothing.
 */
package app.meeting;

import android.view.View;

public class DepartmentDialogCloseListener implements View.OnClickListener {
    public final MeetingTaskCreator owner;

    public DepartmentDialogCloseListener(MeetingTaskCreator creator) {
        owner = creator;
    }

    @Override
    public void onClick(View view) {
        if (owner.addDepartmentDialog != null) {
            owner.addDepartmentDialog.dismiss();
        }
    }
}

/*
 * Opens the add-department bottom sheet for a MeetingCreatePresenter when a view is clicked. Any
 * sheet the presenter already holds is replaced. The close button is wired to
 * MeetingDialogCloseListener and the add button to DepartmentSubmitListener, and both reach the
 * sheet through the presenter's shared addDepartmentDialog field.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;

public class AddDepartmentClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter owner;
    /**
     * The dialog that launched this sheet; it may be null, and then nothing is dismissed after the
     * sheet is shown.
     */
    public final com.afollestad.materialdialogs.MaterialDialog activity;

    public AddDepartmentClickListener(MeetingCreatePresenter creator, com.afollestad.materialdialogs.MaterialDialog dialog) {
        owner = creator;
        activity = dialog;
    }

    @Override
    public void onClick(View view) {
        // The old sheet is dismissed before the field is overwritten, so at most one
        // add-department sheet stays open and none is left unreachable.
        if (owner.addDepartmentDialog != null) {
            owner.addDepartmentDialog.dismiss();
        }
        owner.addDepartmentDialog = new android.support.design.widget.BottomSheetDialog(owner.context, 0);
        owner.addDepartmentDialog.setContentView(R.layout.dialog_add_department);
        owner.addDepartmentDialog.setCancelable(false);

        final EditText departmentName = owner.addDepartmentDialog.findViewById(R.id.et_deaprtment);
        TextView btnClose = owner.addDepartmentDialog.findViewById(R.id.btn_close);
        TextView submitBtn = owner.addDepartmentDialog.findViewById(R.id.btn_add);
        btnClose.setOnClickListener(new MeetingDialogCloseListener(owner));

        submitBtn.setOnClickListener(new DepartmentSubmitListener(owner, departmentName));

        // The cast needs the presenter's context to be an Activity, and showing is skipped while
        // that Activity is finishing.
        if (!((Activity) this.owner.context).isFinishing()) {
            if (owner.addDepartmentDialog != null) {
                owner.addDepartmentDialog.show();
            }
        }

        if (this.activity != null) {
            this.activity.dismiss();
        }
    }
}

/*
 * Replaces the MeetingTaskCreator's add-department bottom sheet with a fresh one, wires its close
 * and add buttons, shows it, then closes the material dialog that offered this option.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;

public class LocalAddDepartmentDialogClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;
    public final com.afollestad.materialdialogs.MaterialDialog alertDialog;

    public LocalAddDepartmentDialogClickListener(MeetingTaskCreator host, com.afollestad.materialdialogs.MaterialDialog alertDialog) {
        this.host = host;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        // Dismissing any earlier sheet first leaves only one open; the new sheet is kept in the
        // same host field.
        if (host.addDepartmentDialog != null)
            host.addDepartmentDialog.dismiss();
        host.addDepartmentDialog = new android.support.design.widget.BottomSheetDialog(host.context,0);
        host.addDepartmentDialog.setContentView(R.layout.dialog_add_department);
        // Not cancelable, so back presses and outside taps leave it open and the close button is
        // the way out.
        host.addDepartmentDialog.setCancelable(false);
        final EditText departmentName = host.addDepartmentDialog.findViewById(R.id.et_deaprtment);
        TextView btnClose = host.addDepartmentDialog.findViewById(R.id.btn_close);
        TextView btnAdd = host.addDepartmentDialog.findViewById(R.id.btn_add);
        btnClose.setOnClickListener(new DepartmentDialogCloseListener(host));
        btnAdd.setOnClickListener(new TaskDepartmentSubmitListener(host,departmentName));
        // Showing a window for a finishing activity fails, so the show is skipped then.
        if (!((Activity) host.context).isFinishing()) {
            if (host.addDepartmentDialog != null)
                host.addDepartmentDialog.show();
        }
        if(alertDialog!=null) {
            alertDialog.dismiss();
        }
    }
}

/*
 * Builds a fresh add-user bottom sheet on the MeetingTaskCreator, fills its department spinner,
 * wires its buttons, shows it and closes the material dialog that offered the option. The
 * spinner's adapter and DepartmentSpinnerListener both use host.departments, and that listener
 * writes host.selectedDepartment, which LocalAddUserSubmitListener checks before sending the six
 * text fields handed to it.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;

public class LocalAddUserDialogClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;
    public final com.afollestad.materialdialogs.MaterialDialog alertDialog;

    public LocalAddUserDialogClickListener(MeetingTaskCreator host, com.afollestad.materialdialogs.MaterialDialog alertDialog) {
        this.host = host;
        this.alertDialog = alertDialog;
    }

    @Override
    public void onClick(View v) {

        // Any earlier add-user sheet is dismissed so only the new one, kept in the same host
        // field, stays open.
        if (host.addUserDialog != null)
            host.addUserDialog.dismiss();
        host.addUserDialog = new android.support.design.widget.BottomSheetDialog(host.context,0);
        host.addUserDialog.setContentView(R.layout.dialog_add_user);
        // Not cancelable: back presses and outside taps leave it open, so the close button is the
        // way to dismiss it.
        host.addUserDialog.setCancelable(false);
        host.addUserDialog.setOnShowListener(new DepartmentSheetOnShowListener(host));
        final Spinner spDeparments = host.addUserDialog.findViewById(R.id.sp_deparments);
        final EditText nameField = host.addUserDialog.findViewById(R.id.et_name);
        final EditText emailField = host.addUserDialog.findViewById(R.id.et_email);
        final EditText mobileField = host.addUserDialog.findViewById(R.id.et_mobile);
        final EditText phoneField = host.addUserDialog.findViewById(R.id.et_phone);
        final EditText usernameField = host.addUserDialog.findViewById(R.id.et_username);
        final EditText passwordField = host.addUserDialog.findViewById(R.id.et_password);
        TextView btnClose = host.addUserDialog.findViewById(R.id.btn_close);
        TextView btnAdd = host.addUserDialog.findViewById(R.id.btn_add);
        btnClose.setOnClickListener(new DialogDismissListener(host));
        // The same list is passed for both adapter lists, so the row count and the names read stay
        // in step.
        spDeparments.setAdapter(new LocalDepartmentAdapter(host,host.context, R.layout.row_department, host.departments, host.departments));
        spDeparments.setOnItemSelectedListener(new DepartmentSpinnerListener(host));
        btnAdd.setOnClickListener(new LocalAddUserSubmitListener(host,nameField,emailField,mobileField,phoneField,usernameField,passwordField));
        // The show is skipped when the activity is finishing, where opening a window would fail.
        if (!((Activity) host.context).isFinishing()) {
            if (host.addUserDialog != null)
                host.addUserDialog.show();
        }
        if(alertDialog!=null) {
            alertDialog.dismiss();
        }
    }
}

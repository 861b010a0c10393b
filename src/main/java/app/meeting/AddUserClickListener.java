/*
 * Builds and shows the add-user bottom sheet for a MeetingCreatePresenter, replacing any sheet
 * stored in its addUserDialog field. The department spinner is backed by the presenter's
 * departments list through DepartmentAdapter, and MeetingDepartmentSpinnerListener handles its
 * selection. The six text fields are handed to AddUserSubmitListener for the add button. The
 * launching MaterialDialog, if one was given, is dismissed last.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import pk.valletia.gov.econnect.R;

public class AddUserClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter owner;
    /**
     * The dialog this sheet was opened from; it may be null, and then nothing is dismissed.
     */
    public final com.afollestad.materialdialogs.MaterialDialog activity;

    public AddUserClickListener(MeetingCreatePresenter creator, com.afollestad.materialdialogs.MaterialDialog dialog) {
        owner = creator;
        activity = dialog;
    }


    @Override
    public void onClick(View view) {
        // Dismissing the previous sheet before the field is reassigned keeps a second add-user
        // sheet from being left open and unreachable.
        if (owner.addUserDialog != null) {
            owner.addUserDialog.dismiss();
        }
        owner.addUserDialog = new android.support.design.widget.BottomSheetDialog(owner.context, 0);
        owner.addUserDialog.setContentView(R.layout.dialog_add_user);
        owner.addUserDialog.setCancelable(false);
        // Registered before show() so that MeetingSheetOnShowListener can expand the sheet the
        // moment it appears.
        owner.addUserDialog.setOnShowListener(new MeetingSheetOnShowListener(owner));

        Spinner spDepartments = owner.addUserDialog.findViewById(R.id.sp_deparments);
        final EditText name = owner.addUserDialog.findViewById(R.id.et_name);
        final EditText email = owner.addUserDialog.findViewById(R.id.et_email);
        final EditText mobile = owner.addUserDialog.findViewById(R.id.et_mobile);
        final EditText phone = owner.addUserDialog.findViewById(R.id.et_phone);
        final EditText username = owner.addUserDialog.findViewById(R.id.et_username);
        final EditText password = owner.addUserDialog.findViewById(R.id.et_password);

        TextView btnClose = owner.addUserDialog.findViewById(R.id.btn_close);
        TextView submitBtn = owner.addUserDialog.findViewById(R.id.btn_add);
        btnClose.setOnClickListener(new DialogDismissClickListener(owner));

        // The spinner reads from the presenter's departments list, which must be set before this
        // click or the adapter has nothing to list.
        DepartmentAdapter adapter = new DepartmentAdapter(owner, owner.context,
                R.layout.row_department, owner.departments, owner.departments);
        spDepartments.setAdapter(adapter);
        spDepartments.setOnItemSelectedListener(new MeetingDepartmentSpinnerListener(owner));

        // The submit listener keeps the field references rather than their text, so it reads
        // whatever the user has typed at the moment add is pressed.
        submitBtn.setOnClickListener(new AddUserSubmitListener(owner, name, email, mobile, phone, username, password));

        // The cast needs the presenter's context to be an Activity, and a finishing Activity gets
        // no sheet.
        if (!((Activity) this.owner.context).isFinishing()) {
            if (owner.addUserDialog != null) {
                owner.addUserDialog.show();
            }
        }

        // The launching dialog is closed only after the new sheet is built, whether or not it was
        // shown.
        if (this.activity != null) {
            this.activity.dismiss();
        }
    }
}

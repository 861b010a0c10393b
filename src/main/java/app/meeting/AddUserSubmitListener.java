/*
 * Validates the add-user form and, when every field passes, sends a create-user request through
 * ApiClient for a MeetingCreatePresenter. The chosen department is read from
 * form.selectedDepartment, which MeetingDepartmentSpinnerListener writes, so a department must be
 * picked before submitting. Progress is shown on the presenter before the call, and the presenter
 * is handed to ApiCallback.
 */
package app.meeting;

import android.view.View;
import android.widget.EditText;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.helpers.AppPreference;
import app.helpers.AppUtils;

public class AddUserSubmitListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;
    public final EditText nameField,emailField,mobileField,phoneField,usernameField,passwordField;
    public AddUserSubmitListener(MeetingCreatePresenter form, EditText nameField, EditText emailField, EditText mobileField, EditText phoneField, EditText usernameField, EditText passwordField) {
        this.form = form;
        this.nameField = nameField;
        this.emailField = emailField;
        this.mobileField=mobileField;
        this.phoneField=phoneField;
        this.usernameField=usernameField;
        this.passwordField=passwordField;
    }

    @Override
    public void onClick(View v) {
        // Checks run in a fixed order and stop at the first failure, so one click reports one
        // problem. The department comes first and is reported by toast, because it has no EditText
        // to carry an error.
        if (form.selectedDepartment == null) {
            AppUtils.showToast(form.context, "Please select department");
        } else if (nameField.getText().toString().equalsIgnoreCase("")) {
            nameField.setError("Please enter name");
            nameField.requestFocus();
        } else if (emailField.getText().toString().equalsIgnoreCase("")) {
            emailField.setError("Please enter email address");
            emailField.requestFocus();
        }else if (mobileField.getText().toString().equalsIgnoreCase("")) {
            mobileField.setError("Please enter mobile number");
            mobileField.requestFocus();
        }else if (phoneField.getText().toString().equalsIgnoreCase("")) {
            phoneField.setError("Please enter phone number");
            phoneField.requestFocus();
        }else if (usernameField.getText().toString().equalsIgnoreCase("")) {
            usernameField.setError("Please enter username");
            usernameField.requestFocus();
        } else if (passwordField.getText().toString().equalsIgnoreCase("")
                || passwordField.getText().length() < 8) {
            // The length test alone also rejects empty input: "abc1234" (7 characters) fails and
            // "abcd1234" (8) passes.
            passwordField.setError("Please enter password of min 8 length");
            passwordField.requestFocus();
        } else {
            Map<String, String> params = AppUtils.getRequestParams(form.context, true);
            // department_id is the stored "u_department_id" preference, while user_department_id
            // is the spinner choice; typed values are sent as entered, without trimming.
            params.put("department_id", AppPreference.getString(form.context, "u_department_id"));
            params.put("user_department_id", ""+form.selectedDepartment.getDepartmentId());
            params.put("full_name", nameField.getText().toString());
            params.put("profile_email", emailField.getText().toString());
            params.put("mobile", mobileField.getText().toString());
            params.put("phone", phoneField.getText().toString());
            params.put("user_name", usernameField.getText().toString());
            params.put("password", passwordField.getText().toString());
            form.showProgress("Adding user...", 100);
            // The presenter and the code 10014 go to ApiCallback; LocalAddUserSubmitListener
            // passes the same code for the same request.
            new ApiClient().apiService.createUser(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(form,10014,form.context));
        }
    }
}

/*
 * Validates the add-user sheet's fields and, when all pass, sends a create-user request through
 * ApiClient for a MeetingTaskCreator. It reads host.selectedDepartment, which
 * DepartmentSpinnerListener sets from the sheet's spinner, shows progress on the host before the
 * call, and hands the host to ApiCallback.
 */
package app.meeting;

import android.view.View;
import android.widget.EditText;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.helpers.AppPreference;
import app.helpers.AppUtils;

public class LocalAddUserSubmitListener implements View.OnClickListener {
    public final MeetingTaskCreator host;
    public final EditText nameField,emailField,mobileField,phoneField,usernameField,passwordField;
    public LocalAddUserSubmitListener(MeetingTaskCreator host, EditText nameField, EditText emailField, EditText mobileField, EditText phoneField, EditText usernameField, EditText passwordField) {
        this.host = host;
        this.nameField = nameField;
        this.emailField = emailField;
        this.mobileField=mobileField;
        this.phoneField=phoneField;
        this.usernameField=usernameField;
        this.passwordField=passwordField;
    }

    @Override
    public void onClick(View v) {
        // Checks run top to bottom and stop at the first failure, so each click reports one
        // problem. The department is checked first and reported by toast, since the spinner has no
        // error field.
        if (host.selectedDepartment == null) {
            AppUtils.showToast(host.context, "Please select department");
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
            Map<String, String> params = AppUtils.getRequestParams(host.context, true);
            // department_id is the stored "u_department_id" preference, and user_department_id is
            // the spinner choice; typed values are sent untrimmed.
            params.put("department_id", AppPreference.getString(host.context, "u_department_id"));
            params.put("user_department_id", ""+host.selectedDepartment.getDepartmentId());
            params.put("full_name", nameField.getText().toString());
            params.put("profile_email", emailField.getText().toString());
            params.put("mobile", mobileField.getText().toString());
            params.put("phone", phoneField.getText().toString());
            params.put("user_name", usernameField.getText().toString());
            params.put("password", passwordField.getText().toString());
            host.showProgress("Adding user...", 100);
            // The code 10014 matches the one AddUserSubmitListener passes for the same request.
            new ApiClient().apiService.createUser(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(host,10014,host.context));
        }
    }
}

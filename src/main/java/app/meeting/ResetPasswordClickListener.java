/*
 * On click, checks the new and confirmed passwords on the owning LoginPresenter's form. When both
 * are valid and equal, it sends a change-password request for owner.userId, with the owner as the
 * response callback. Each failed check sets an error on the field at fault, and the final line
 * moves focus there. The owner's progress dialog is reused or created here and left showing once
 * the request is enqueued.
 */
package app.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;

import app.helpers.AppUtils;

public class ResetPasswordClickListener implements View.OnClickListener {
    public final LoginPresenter owner;

    public ResetPasswordClickListener(LoginPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        EditText focusField;
        // Both fields need at least 8 characters; an empty field fails the same way as a
        // 7-character one.
        if (!owner.binding.passwordInput.getText().toString().equalsIgnoreCase("") && owner.binding.passwordInput.getText().toString().length() >= 8) {
            if (!owner.binding.confirmPasswordInput.getText().toString().equalsIgnoreCase("") && owner.binding.confirmPasswordInput.getText().toString().length() >= 8) {
                // The match is exact and case-sensitive.
                if (owner.binding.passwordInput.getText().toString().equals(owner.binding.confirmPasswordInput.getText().toString())) {
                    String userId = owner.userId;
                    String password = owner.binding.passwordInput.getText().toString();
                    // Starts from the shared request params from AppUtils and adds the user id and
                    // the new password.
                    Map<String, String> myRequestParams = AppUtils.getRequestParams(owner.context, false);
                    myRequestParams.put("u_id", userId);
                    myRequestParams.put("password", password);
                    AppUtils.hideKeyboard((Activity) owner.context);
                    if (owner.progressDialog == null)
                        owner.progressDialog = new ProgressDialog(owner.context);
                    owner.progressDialog.setMessage("Resetting password...");
                    owner.progressDialog.setIndeterminate(false);
                    owner.progressDialog.setMax(100);
                    owner.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    owner.progressDialog.setCancelable(false);
                    if (!owner.progressDialog.isShowing())
                        owner.progressDialog.show();
                    new ApiClient(owner.context).apiService.changePassword(AppUtils.getAppKeyParams(), myRequestParams)
                            .enqueue(new ApiCallback<>(owner, 100010, owner.context));
                    // Returning here skips the focus step at the end. That step runs only after a
                    // failed check, so focusField is always assigned by then.
                    return;
                } else {
                    owner.binding.confirmPasswordInput.setError("Password does not match.");
                    focusField = owner.binding.confirmPasswordInput;
                }
            } else {
                // A snackbar appears only for length failures; a mismatch just marks the confirm
                // field.
                AppUtils.showSnackbar(owner.binding.rootLayout, "Password must be atleast " + 8 + " characters long");
                owner.binding.confirmPasswordInput.setError("Password must be atleast " + 8 + " characters long");
                focusField = owner.binding.confirmPasswordInput;
            }
        } else {
            AppUtils.showSnackbar(owner.binding.rootLayout, "Password must be atleast " + 8 + " characters long");
            owner.binding.passwordInput.setError("Password must be atleast " + 8 + " characters long");
            focusField = owner.binding.passwordInput;
        }
        focusField.requestFocus();
    }
}

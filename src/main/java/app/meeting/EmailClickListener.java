/*
 * Checks the typed email against a regular expression on each click and, on a match, has the
 * owning VerificationPresenter build request params and send a verification code. A non-matching
 * address gets a snackbar instead.
 */
package app.meeting;

import android.util.Log;
import android.view.View;

import java.util.regex.Pattern;

import app.helpers.AppLogger;
import app.helpers.AppUtils;

public class EmailClickListener implements View.OnClickListener {
    public final VerificationPresenter owner;

    public EmailClickListener(VerificationPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String input = owner.binding.emailField.getText().toString();
        boolean isValid;
        try {
            isValid = Pattern.compile("^[\\w!#$%&'*+/=?`{|}~^-]+(?:\\.[\\w!#$%&'*+/=?`{|}~^-]+)*@(?:[a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,6}$",
                    Pattern.CASE_INSENSITIVE).matcher(input).matches();
        } catch (Exception e) {
            Log.w("AppUtil", "isEmailValid Message = " + e.toString());
            AppLogger.logError("DebugHelper", e);
            // Any exception from compiling or matching counts as an invalid address, so the click
            // ends at the snackbar.
            isValid = false;
        }
        if (isValid)
            owner.sendOtp(owner.buildParams(owner.binding.emailField.getText().toString()));
        else
            AppUtils.showSnackbar(owner.binding.rootLayout, "Please enter valid email address");
    }
}

/*
 * Runs an email code check that leads to ResetPasswordActivity. sendOtp posts the email, and a
 * successful reply opens a dialog where the user enters the received code and may request a new
 * one after a 30 second wait. A verified code that returns user info starts ResetPasswordActivity
 * with that user's id and email. Request codes 10011 (send) and 10012 (verify) route replies in
 * onSuccess and onError. binding must be set before any reply arrives, and context must be an
 * Activity because sendOtp and the verify click cast it.
 */
package app.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.util.HashMap;
import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;

import app.databinding.EmailBinding;
import app.helpers.AppConstants;
import app.helpers.AppUtils;

import com.afollestad.materialdialogs.MaterialDialog;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.ResetPasswordActivity;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.verifyotp.VerifyOTPResponse;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

public class VerificationPresenter implements Presenter, View.OnClickListener, ApiResponseListener {

    public Context context;

    public ProgressDialog progressDialog;

    /**
     * Built once, on the first successful send, and reused afterwards. The three buttons and the
     * code field are looked up from its view at that moment and stay null until then.
     */
    public MaterialDialog verifyDialog;
    public CustomTextView resendButton, verifyButton, closeButton;
    public CustomEditText codeInput;

    public EmailBinding binding;

    /**
     * Milliseconds left before resend is allowed; it falls by 1000 per tick from 30 000.
     */
    public int resendCountdown = 0;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the presenter.
     */
    public Handler handler = new Handler();

    public VerificationPresenter(Context c) {
        this.context = c;
    }

    /**
     * When the dialog is already visible, show is skipped and only the message changes. So the
     * resend click's "Sending code again..." is immediately replaced by sendOtp's own message.
     */
    public final void showProgress(String s, int value) {
        if (progressDialog == null) progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(s);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(value);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) progressDialog.show();
    }

    public void dismissProgress() {
        if (progressDialog != null) progressDialog.dismiss();
    }

    /**
     * Adds the email to the shared request params; EmailClickListener passes the result to
     * sendOtp.
     */
    public final Map<String, String> buildParams(String email) {
        Map<String, String> myRequestParams = AppUtils.getRequestParams(this.context, false);
        myRequestParams.put("email", email);
        return myRequestParams;
    }

    /**
     * The reply comes back to onSuccess or onError under request code 10011.
     */
    public void sendOtp(Map<String, String> myRequestParams) {
        AppUtils.hideKeyboard((Activity) this.context);
        showProgress("Sending verification code...", 100);
        new ApiClient(context).apiService.sendOTP(AppUtils.getAppKeyParams(), myRequestParams)
                .enqueue(new ApiCallback<>(this, 10011, context));
    }

    @Override
    public void onSuccess(ServerResponse res) {
        switch (res.getRequestCode()) {

            case 10011:
                dismissProgress();
                // A reply with a status other than 200 still arrives in onSuccess, so the status
                // is checked here and the server message shown otherwise.
                if (res.getStatusCode() == 200) {
                    AppUtils.showToast(context, res.getMessage());
                    if (verifyDialog == null) {
                        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
                        // The dialog is not cancelable, so btn_close, handled in onClick, is how
                        // the user closes it.
                        builder.cancelable(false);
                        builder.customView(R.layout.dialog_verification_code, false);
                        verifyDialog = builder.build();
                        closeButton = verifyDialog.getView().findViewById(R.id.btn_close);
                        codeInput = verifyDialog.getView().findViewById(R.id.et_verify_code);
                        verifyButton = verifyDialog.getView().findViewById(R.id.btn_verify);
                        resendButton = verifyDialog.getView().findViewById(R.id.tv_send_code);
                        closeButton.setOnClickListener(this);
                        verifyButton.setOnClickListener(this);
                        resendButton.setOnClickListener(this);
                    }
                    // Pending ticks are removed first so two countdowns never run together.
                    // setResendLocked(true) disables the button. The first tick comes after 1 s,
                    // out of a 30 000 ms wait.
                    if (verifyDialog != null) {
                        stopCountdown();
                        setResendLocked(true);
                        resendCountdown = 1000 * 30;
                        handler.postDelayed(countdownTask, 1000);
                        // Any code typed for an earlier send is cleared before the dialog shows
                        // again.
                        codeInput.setText("");
                        verifyDialog.show();
                    }
                } else
                    AppUtils.showSnackbar(binding.rootLayout, res.getMessage());

                break;
            case 10012:
                dismissProgress();
                if (res.getStatusCode() == 200) {
                    // The verify reply is read as a VerifyOTPResponse. The activity opens only
                    // when both data and user info are present; otherwise the server message is
                    // shown.
                    VerifyOTPResponse vRes = (VerifyOTPResponse) res;
                    if (vRes.getData() != null && vRes.getData().getUserInfo() != null) {
                        String uid = vRes.getData().getUserInfo().getUId() + "";
                        String email = vRes.getData().getUserInfo().getEmail();
                        Intent i = new Intent(context, ResetPasswordActivity.class);
                        i.putExtra("uId", uid);
                        i.putExtra("email", email);
                        context.startActivity(i);
                    } else AppUtils.showSnackbar(binding.rootLayout, res.getMessage());
                } else AppUtils.showSnackbar(binding.rootLayout, res.getMessage());

                break;
        }
    }

    @Override
    public void onError(ServerResponse res) {

        // The spinner is dismissed for any code, but only the two known codes show the message.
        dismissProgress();
        if (res.getRequestCode() == 10011)
            AppUtils.showSnackbar(binding.rootLayout, res.getMessage());
        if (res.getRequestCode() == 10012)
            AppUtils.showSnackbar(binding.rootLayout, res.getMessage());
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // The resend click reads the email field again rather than reusing the first send's
            // params, so an edited address goes into the new request.
            case R.id.tv_send_code:
                showProgress("Sending code again...", 100);
                String email = binding.emailField.getText().toString();
                Map<String, String> myRequestParams = AppUtils.getRequestParams(this.context, false);
                myRequestParams.put("email", email);
                sendOtp(myRequestParams);
                break;
            case R.id.btn_verify:
                // Only emptiness is checked here; any non-empty code is sent.
                if (!codeInput.getText().toString().equalsIgnoreCase("")) {
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(codeInput.getWindowToken(), 0);
                    String otp = codeInput.getText().toString();
                    String email_e = binding.emailField.getText().toString();

                    // Unlike the other requests, these params start from an empty map plus app_sec
                    // rather than from AppUtils.getRequestParams.
                    Map<String, String> myRequestParams_e = new HashMap<>();
                    myRequestParams_e.put("email", email_e);
                    myRequestParams_e.put("otp", otp);
                    myRequestParams_e.put("app_sec", AppConstants.APP_KEY);
                    AppUtils.hideKeyboard((Activity) this.context);
                    showProgress("Verifying code...", 100);
                    ApiClient client = new ApiClient(this.context);
                    client.apiService.verifyOTP(AppUtils.getAppKeyParams(), myRequestParams_e)
                            .enqueue(new ApiCallback<>(this, 10012, context));
                } else {
                    codeInput.setError("Enter verification code");
                    codeInput.requestFocus();
                }
                break;
            case R.id.btn_close:
                // The countdown is stopped before closing, so no ticks keep running against a
                // hidden dialog; the next successful send restarts it.
                if (verifyDialog != null && verifyDialog.isShowing()) {
                    stopCountdown();
                    verifyDialog.dismiss();
                }
                break;
        }
    }

    /**
     * Removes pending ticks and resets the wait to 30 000 ms, but leaves the button's lock state
     * as it is.
     */
    public void stopCountdown() {
        if (handler != null) {
            handler.removeCallbacks(countdownTask);
            resendCountdown = 1000 * 30;
        }
    }

    // true disables the resend button while the countdown runs
    public final void setResendLocked(boolean locked) {
        if (resendButton != null) {
            resendButton.setEnabled(!locked);
            resendButton.setClickable(!locked);
            resendButton.setTextColor(locked ? context.getResources().getColor(R.color.light_grey) :
                    context.getResources().getColor(R.color.txt_app));
            // Both states reset the label to plain text; countdownTask overwrites it on each later
            // tick while time remains.
            resendButton.setText("Resend Code");
        }
    }

    /**
     * Each tick schedules the next one before subtracting 1000 ms. Starting from 30 000, the first
     * tick leaves 29 000 and shows 00:29. The thirtieth tick reaches 0, unlocks the button, and
     * stopCountdown removes the tick just posted.
     */
    public Runnable countdownTask = new Runnable() {

        @Override
        public void run() {

            handler.postDelayed(this, 1000);
            resendCountdown -= 1000;
            if (resendCountdown <= 0) {
                setResendLocked(false);
                stopCountdown();
            } else {
                if (resendButton != null)
                    resendButton.setText("Resend Code in " + DateUtils.formatElapsedTime(resendCountdown / 1000));
            }
        }
    };

    /**
     * Ignores its argument; the presenter keeps no listener.
     */
    public void setListener(VerificationListener l) {
    }

    public interface VerificationListener {
    }
}

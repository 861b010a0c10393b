/*
 * Checks the sign-in form bound to a RegisterPresenter, then builds and sends the login request,
 * showing the presenter's shared spinner while it runs. An empty email is reported first, then an
 * empty password, each through the presenter's listener and without a network call. On valid input
 * the keyboard is hidden, the spinner shown and the request queued with code 10000.
 * RegisterPresenter.onSuccess and onFailure compare against that code.
 */
package app.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.util.Log;
import android.view.View;

import com.google.firebase.iid.FirebaseInstanceId;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.helpers.AppConstants;
import app.helpers.AppUtils;

public class LoginClickListener implements View.OnClickListener{

    public final RegisterPresenter presenter;

    public LoginClickListener(RegisterPresenter presenter)
    {
            this.presenter = presenter;
    }

    @Override public void onClick(View v)
    {
        // The empty check uses the untrimmed text, while the email that is sent is trimmed; the
        // password is sent exactly as typed.
        if (!presenter.binding.emailField.getText().toString().equalsIgnoreCase(""))
            if (!presenter.binding.passwordField.getText().toString().equalsIgnoreCase(""))
            {
                String userName = presenter.binding.emailField.getText().toString();
                String password = presenter.binding.passwordField.getText().toString();
                Map<String, String> map = AppUtils.getRequestParams(presenter.context,false);
                map.put("email", userName.trim());
                map.put("password", password);
                map.put("device_type","android");
                // A null or empty push token is sent as an empty device_gsm value, so the key is
                // present in every request.
                if(FirebaseInstanceId.getInstance().getToken()!=null && !FirebaseInstanceId.getInstance().getToken().equalsIgnoreCase(""))
                    map.put("device_gsm",FirebaseInstanceId.getInstance().getToken());
                else
                    map.put("device_gsm","");

                // The cast requires the presenter's context to be an Activity; any other Context
                // throws ClassCastException here.
                AppUtils.hideKeyboard((Activity) presenter.context);
                // The dialog is created on the first click and reused afterwards;
                // RegisterPresenter.dismissProgress closes this same instance.
                if (presenter.progressDialog == null)
                    presenter.progressDialog = new ProgressDialog(presenter.context);

                presenter.progressDialog.setMessage("Signing In...");
                presenter.progressDialog.setIndeterminate(false);
                presenter.progressDialog.setMax(100);
                presenter.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                presenter.progressDialog.setCancelable(false);
                if (!presenter.progressDialog.isShowing())
                    presenter.progressDialog.show();

                // 10000 is the request code RegisterPresenter's callbacks filter on; a response
                // carrying any other code reaches no listener there.
                new ApiClient(presenter.context).apiService.login(AppUtils.getAppKeyParams(),map)
                        .enqueue(new ApiCallback<>(presenter,10000,presenter.context));
            }
            else {Log.d("dummy", AppConstants.LOG_TAG);presenter.listener.onMessage("Please enter password.");}
        else  {Log.d("dummy", AppConstants.LOG_TAG); presenter.listener.onMessage("Please enter username");}
    }
}

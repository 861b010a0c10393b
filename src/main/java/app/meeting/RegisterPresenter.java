/*
 * Receives the sign-in result started by LoginClickListener and passes it to its Callback only
 * when the request code is 10000, the code that listener sends. It also holds the progress dialog
 * and the binding that the click listeners read. The listener's onMessage is where they report
 * empty fields.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;
import app.databinding.SignInBinding;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;

public class RegisterPresenter implements Presenter, ApiResponseListener
{
    public Context context;
    public ProgressDialog progressDialog;
    public boolean passwordVisible = false;
    public Callback listener;
    public SignInBinding binding;

    public RegisterPresenter(Context context)
    {
        this.context = context;
    }

    public interface Callback
    {
        void onLoginSuccess(LoginResponse response);

        void onLoginFailure(ServerResponse response);

        void onMessage(String msg);
    }

    public void dismissProgress()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onSuccess(ServerResponse serverResponse)
    {
        // A 10000 success must be a LoginResponse or the cast throws, and listener must already be
        // set.
        if (serverResponse.getRequestCode() == 10000)
            listener.onLoginSuccess((LoginResponse)serverResponse);
    }

    @Override
    public void onFailure(ServerResponse serverResponse)
    {
        // The dialog is dismissed on every failure, even one whose code is not 10000 and so
        // reaches no listener.
        dismissProgress();
        if (serverResponse.getRequestCode() == 10000)
            listener.onLoginFailure(serverResponse);
    }
}

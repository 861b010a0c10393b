/*
 * Receives API results and passes to its Callback only those tagged with request code 100010. The
 * caller sets context, binding and listener, and the two toggle listeners flip the visibility
 * flags. On failure the progress dialog is dismissed before the listener is told; on success it is
 * left for the listener or for a dismissProgress call.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;
import app.databinding.PasswordBaseBinding;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.LoginResponse;

public class LoginPresenter implements Presenter, ApiResponseListener
{
    public Context context;
    public ProgressDialog progressDialog;
    public boolean confirmPasswordVisible = false;
    public boolean passwordVisible = false;
    public Callback listener;
    public PasswordBaseBinding binding;

    public String userId;

    public LoginPresenter(Context context)
    {
        this.context = context;
    }

    public interface Callback
    {
        void onLoginSuccess(LoginResponse response);

        void onLoginFailure(ServerResponse response);

    }

    public void dismissProgress()
    {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onSuccess(ServerResponse serverResponse)
    {
        // listener must be set before a 100010 response arrives, and that response must be a
        // LoginResponse or the cast throws.
        if (serverResponse.getRequestCode() == 100010)
            listener.onLoginSuccess((LoginResponse)serverResponse);
    }

    @Override
    public void onFailure(ServerResponse serverResponse)
    {
        dismissProgress();
        if (serverResponse.getRequestCode() == 100010)
            listener.onLoginFailure(serverResponse);
    }
}

/*
 * Holds a reusable spinner dialog and passes API results to a Callback. A success passes the whole
 * response; a failure passes only its message text. Callers show the spinner with showProgress
 * before a request, and either result dismisses it.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;
import app.databinding.MeetingDetailBinding;
import pk.valletia.gov.econnect.api.response.ServerResponse;

public class PasswordResetPresenter implements Presenter, ApiResponseListener
{
    public Context context;
    public ProgressDialog progressDialog;
    public Callback listener;

    public String taskId;

    public PasswordResetPresenter(Context context)
    {
        this.context = context;
    }

    public interface Callback
    {
        void onResult(ServerResponse r);

        void onMessage(String newPass);
    }

    public void handleUpdate(MeetingDetailBinding t)
    {
    }

    /**
     * The dialog is created on the first call and reused afterwards; a call while it is visible
     * only updates its message and max.
     */
    public final void showProgress(String err, int max)
    {

        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);

        progressDialog.setMessage(err);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing())
            progressDialog.show();

    }

    @Override
    public void onSuccess(ServerResponse serverResponse)
    {
        // The listener runs before the dialog is dismissed, and it must be non-null or this
        // throws.
        listener.onResult(serverResponse);
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onFailure(ServerResponse serverResponse)
    {
        if (progressDialog != null)
            progressDialog.dismiss();
        // Only the message string reaches the callback, through onMessage.
        listener.onMessage(serverResponse.getMessage());
    }
}

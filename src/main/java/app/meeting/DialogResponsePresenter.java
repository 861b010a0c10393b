/*
 * Passes API results to an optional Callback after hiding an optional progress dialog. The caller
 * sets both public fields. Either may stay null, because each handler checks before use.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;
import pk.valletia.gov.econnect.api.response.ServerResponse;

public class DialogResponsePresenter implements Presenter, ApiResponseListener
{
    public Context                    context;
    public ProgressDialog             progressDialog;
    public Callback callback;

    public DialogResponsePresenter(Context context)
    {
        this.context = context;
    }

    public interface Callback
    {

        void     onSuccess(ServerResponse serverResponse);
        void     onFailure(ServerResponse serverResponse);

    }
    @Override
    public void onSuccess(ServerResponse response)
    {
        // hide() rather than dismiss() keeps the dialog instance around, so a later request can
        // show the same one again.
        if (progressDialog != null)
            progressDialog.hide();
        if (callback != null)
            callback.onSuccess(response);
    }
    @Override
    public void onFailure(ServerResponse response)
    {
        if (progressDialog != null)
            progressDialog.hide();
        if (callback != null)
            callback.onFailure(response);
    }
}

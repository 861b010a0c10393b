/*
 * Forwards server success and failure responses to an optional ProgressListener, hiding the
 * progress dialog first. This class never creates progressDialog, so it is hidden only if assigned
 * elsewhere. It is hidden rather than dismissed, so the same dialog object stays usable.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class ProgressPresenter implements Presenter, ApiResponseListener {

    public Context context;

    public ProgressDialog progressDialog;
    public ProgressListener listener;

    public ProgressPresenter(Context c) {

        context = c;
    }

    @Override
    public void onSuccess(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.hide();

        if (listener != null)
            listener.onProgressSuccess(response);
    }

    @Override
    public void onError(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.hide();

        if (listener != null)
            listener.onProgressFailure(response);
    }

    public interface ProgressListener {

        void onProgressSuccess(ServerResponse res);
        void onProgressFailure(ServerResponse res);
    }
}

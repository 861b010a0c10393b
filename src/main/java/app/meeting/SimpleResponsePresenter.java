/*
 * Receives server callbacks. Success only closes the progress dialog, while failure closes it and
 * passes the server message to the MessageListener. This class sets neither the dialog nor the
 * listener, and onError needs the listener to be assigned.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;

import app.api.ApiResponseListener;

import app.databinding.CalendarBinding;

import pk.valletia.gov.econnect.api.response.ServerResponse;

public class SimpleResponsePresenter implements Presenter, ApiResponseListener {

    public ProgressDialog progressDialog;
    public MessageListener listener;

    public SimpleResponsePresenter(Context c) {

    }

    public void handleEvent(CalendarBinding b) {

    }

    @Override
    public void onSuccess(ServerResponse response) {

        response.getRequestCode();

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onError(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.dismiss();

        listener.onMessage(response.getMessage());
    }

    public interface MessageListener {

        void onMessage(String s);
    }
}

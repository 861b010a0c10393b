/*
 * Loads the meeting list from the server and hands it to a MeetingsListener. fetchMeetings hides
 * the keyboard, optionally shows a spinner and enqueues the request with this presenter as the
 * callback. onSuccess forwards replies tagged 10001, onError passes the message on, and both close
 * the spinner. The context must be an Activity because fetchMeetings casts it. The listener must
 * be set before a reply arrives, since neither callback checks it for null.
 */
package app.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;

import app.databinding.DashboardBindingBase;
import app.helpers.AppUtils;

import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;

public class MeetingsLoadPresenter implements Presenter, ApiResponseListener {

    public Context context;

    public ProgressDialog progressDialog;
    public MeetingsListener listener;

    public MeetingsLoadPresenter(Context c) {

        context = c;
    }

    public void handleEvent(DashboardBindingBase b) {

    }

    /**
     * With verbose false no spinner is shown, but the keyboard is still hidden.
     */
    public void fetchMeetings(boolean verbose) {

        AppUtils.hideKeyboard((Activity) context);
        if (verbose)
            showProgress("Getting meetings...", 100);

        Map<String, String> myRequestParams = AppUtils.getRequestParams(context, true);

        ApiClient client = new ApiClient(context);
        client.apiService.meetingResponse(AppUtils.getAppKeyParams(), myRequestParams)
                .enqueue(new ApiCallback<>(this, 10001, context));
    }

    public void showProgress(String s, int value) {

        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);

        progressDialog.setMessage(s);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(value);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // Show is called only when the dialog is not already visible, so a second fetch during
        // loading just updates the message.
        if (!progressDialog.isShowing())
            progressDialog.show();
    }

    @Override
    public void onSuccess(ServerResponse response) {

        // Only code 10001 reaches the listener; any other code is ignored but still closes the
        // spinner.
        switch (response.getRequestCode()) {

            case 10001:
                listener.onMeetingsLoaded((MeetingResponse) response);
                break;
        }

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onError(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.dismiss();

        listener.showError(response.getMessage());
    }

    public interface MeetingsListener {

        void showError(String s);
        void onMeetingsLoaded(MeetingResponse res);
    }
}

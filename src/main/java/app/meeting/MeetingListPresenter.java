/*
 * Loads pending meetings from the server and reports them to a MeetingListListener. loadMeetings
 * hides the keyboard, optionally shows a spinner dialog, and queues the request with request code
 * 10001. The ApiCallback then calls onSuccess or onError here, which close the dialog and pass the
 * result on.
 */
package app.meeting;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.databinding.MeetingListBindingBase;
import app.helpers.AppUtils;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import retrofit2.Call;

public class MeetingListPresenter implements Presenter, ApiResponseListener {

    public Context context;
    /**
     * Must be set before a response arrives, because onError always calls it and onSuccess calls
     * it for code 10001, neither with a null check.
     */
    public MeetingListListener listener;
    public ProgressDialog progressDialog;

    public MeetingListPresenter(Context context) {
        this.context = context;
    }

    public void loadMeetings(boolean shouldLoad) {
        // The cast needs the context to be an Activity.
        AppUtils.hideKeyboard((Activity) context);
        if (shouldLoad) {
            showProgress("Getting meetings...", 100);
        }
        // The shared request parameters get a fixed status of pending, so only pending meetings
        // are asked for.
        Map<String, String> params = AppUtils.getRequestParams(context, true);
        params.put("status", "pending");

        Call<MeetingResponse> cal = new ApiClient(context).apiService
                .meetingResponse(AppUtils.getAppKeyParams(), params);
        cal.enqueue(new ApiCallback<>(this, 10001, context));
    }

    public void handleSelection(MeetingListBindingBase event) {
    }

    public void showProgress(String message, int max) {
        // One dialog is reused. Because it is shown only when not already visible, repeated loads
        // change its message instead of stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);

        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // Only the meetings request is forwarded to the listener; a response with any other code
        // just closes the dialog.
        if (response.getRequestCode() == 10001) {
            listener.onMeetingsLoaded((MeetingResponse) response);
        }
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    @Override
    public void onError(ServerResponse response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        listener.onError(response.getMessage());
    }

    public interface MeetingListListener {
        void onMeetingsLoaded(MeetingResponse tasks);
        void onError(String message);
    }
}

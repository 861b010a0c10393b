/*
 * Submits the MeetingTaskCreator's meeting form in one of three ways chosen by host.requestType:
 * update, reschedule or create. Each path first runs validateInput and returns without a message
 * from here if it fails, then checks the network. A missing network falls through to the
 * no-internet snackbar at the end, while a sent request returns before it. Update and reschedule
 * post through ApiClient with code 10007, and creation is handed to host.createTask with the
 * host's attachments.
 */
package app.meeting;

import android.view.View;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.helpers.AppHelper;
import app.helpers.AppConstants;
import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.login.Departments;

public class LocalSubmitClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;

    public LocalSubmitClickListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // 1 updates the meeting, 2 reschedules it, anything else creates a new one
        if (host.requestType == 1) {
            if (MeetingTaskCreator.validateInput(host)) {
                if (AppHelper.isNetworkAvailable(host.context)) {
                    // With network but no meeting loaded, nothing is sent, and the return below
                    // still skips the snackbar.
                    if (host.meeting != null) {
                        Map<String, String> params = AppUtils.getRequestParams(host.context, true);
                        params.put("task_id", "" + host.meeting.getTaskId());
                        params.put("task_name", host.form.titleInput.getText().toString().trim());
                        params.put("task_description", host.form.descriptionInput.getText().toString().trim());
                        int selectedItems = AppConstants.maxDepartments;
                        // Participants are sent only when more than AppConstants.maxDepartments
                        // items are selected; otherwise no task_assignment keys go out.
                        if (host.form.participantsSpinner.getSelectedItems() != null && host.form.participantsSpinner.getSelectedItems().size() > AppConstants.maxDepartments) {
                            for (int i = 0; i < host.form.participantsSpinner.getSelectedItems().size(); i++) {
                                Departments department = (Departments) host.form.participantsSpinner.getSelectedItems().get(i).object;
                                // Keys are indexed from zero in selection order: three picks give
                                // task_assignment[0], [1] and [2], each holding that item's
                                // department id, and each item's object must be a Departments.
                                params.put("task_assignment" + "[" + i + "]", String.valueOf(department.getDepartmentId()));
                            }
                        }
                        host.showProgress("Updating meeting...", 100);
                        new ApiClient().apiService.updateMeeting(AppUtils.getAppKeyParams(), params).
                                enqueue(new ApiCallback<>(host, 10007, host.context));
                    }
                    return;
                }
            } else {
                return;
            }
        } else if (host.requestType ==2) {
            if (MeetingTaskCreator.validateInput(host)) {
                if (AppHelper.isNetworkAvailable(host.context)) {
                    if (host.meeting != null) {
                        Map<String, String> params = AppUtils.getRequestParams(host.context, true);
                        params.put("task_id", "" + host.meeting.getTaskId());
                        // dueDate and endDate are each split into a date field and a time field by
                        // the host's formatters.
                        params.put("task_due_date", MeetingTaskCreator.formatDate(host.dueDate));
                        params.put("task_due_time", MeetingTaskCreator.formatTime(host.dueDate));
                        params.put("task_end_date", MeetingTaskCreator.formatDate(host.endDate));
                        params.put("task_end_time", MeetingTaskCreator.formatTime(host.endDate));
                        host.showProgress("Reschedule meeting...", 100);
                        new ApiClient().apiService.rescheduleMeeting(AppUtils.getAppKeyParams(), params).
                                enqueue(new ApiCallback<>(host, 10007, host.context));
                    }
                    return;
                }
            } else {
                return;
            }
        } else if (MeetingTaskCreator.validateInput(host)) {
            if (AppHelper.isNetworkAvailable(host.context)) {
                host.createTask(host.attachments);
                return;
            }
        } else {
            return;
        }
        // Reached only when validation passed but AppHelper reports no network.
        AppUtils.showSnackbar(host.form.rootLayout, host.context.getResources().getString(R.string.error_msg_no_internet));
    }
}

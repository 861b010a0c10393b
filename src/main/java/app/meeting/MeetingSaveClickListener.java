/*
 * Handles the meeting form's save button: it validates the form, checks the network, then updates,
 * reschedules or creates through MeetingCreatePresenter. Update and reschedule build parameters
 * from the presenter's meeting, form and dates, and queue them with request code 10007. Create is
 * handed to the presenter's createMeeting with its attachments. When offline, a snackbar on the
 * form's root layout replaces any request.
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
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.Departments;
import retrofit2.Call;

/**
 * Save button for the meeting form. owner.editMode picks the action: 1 updates, 2 reschedules,
 * any other value creates.
 */
public class MeetingSaveClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter owner;

    public MeetingSaveClickListener(MeetingCreatePresenter creator) {
        owner = creator;
    }

    @Override
    public void onClick(View view) {
        // Stays true for a reschedule as well, so the branch below tests editMode again to tell
        // reschedule from create.
        boolean createMeeting = true;
        // All three modes run the same validation, and a failing check ends the click before any
        // network check or request.
        if (owner.editMode == 1) {
            createMeeting = false;
            if (!MeetingCreatePresenter.validateInput(owner)) return;
        } else if (owner.editMode == 2) {
            if (!MeetingCreatePresenter.validateInput(owner)) return;
        } else {
            if (!MeetingCreatePresenter.validateInput(owner)) return;
        }

        // The network is checked only after validation, so an offline user still sees form errors
        // first.
        if (AppHelper.isNetworkAvailable(owner.context)) {
            if (!createMeeting) {
                // With no loaded meeting, update and reschedule do nothing at all: no request and
                // no progress dialog.
                if (owner.meeting != null) {
                    Map<String, String> params = AppUtils.getRequestParams(owner.context, true);
                    // Update sends the task id, the trimmed title and agenda, and the
                    // participants; dates and host are not sent on this path.
                    params.put("task_id", owner.meeting.getTaskId() + "");
                    params.put("task_name", owner.form.titleInput.getText().toString().trim());
                    params.put("task_description", owner.form.descriptionInput.getText().toString().trim());
                    int hostId = AppConstants.ZERO;

                    // With no participants selected, no task_assignment entries are added and the
                    // update still goes out.
                    if (owner.form.participantsSpinner.getSelectedItems() != null && owner.form.participantsSpinner.getSelectedItems().size() > AppConstants.ZERO) {
                        // Selected participants become task_assignment[0] to task_assignment[n-1] in
                        // selection order.
                        for (int i = 0; i < owner.form.participantsSpinner.getSelectedItems().size(); i++) {
                            // Each selected item's object must be a Departments, or this cast
                            // fails.
                            Departments dept = (Departments) owner.form.participantsSpinner.getSelectedItems().get(i).object;
                            // Example: selected departments with ids 4 and 9 give
                            // task_assignment[0]=4 and task_assignment[1]=9.
                            params.put("task_assignment[" + i + "]", String.valueOf(dept.getDepartmentId()));
                        }
                    }
                    owner.showProgress("Updating meeting...", 100);

                    Call<ServerResponse> cal = new ApiClient().apiService
                            .updateMeeting(AppUtils.getAppKeyParams(), params);
                    cal.enqueue(new ApiCallback<>(owner, 10007, owner.context));
                }
            } else if (owner.editMode == 2) {
                if (owner.meeting != null) {
                    Map<String, String> params = AppUtils.getRequestParams(owner.context, true);
                    // Reschedule sends only the task id plus the new start and end, each split
                    // into separate date and time strings.
                    params.put("task_id", owner.meeting.getTaskId() + "");
                    params.put("task_due_date", MeetingCreatePresenter.formatDate(owner.dueDate));
                    params.put("task_due_time", MeetingCreatePresenter.formatTime(owner.dueDate));
                    params.put("task_end_date", MeetingCreatePresenter.formatDate(owner.endDate));
                    params.put("task_end_time", MeetingCreatePresenter.formatTime(owner.endDate));
                    owner.showProgress("Reschedule meeting...", 100);

                    Call<ServerResponse> cal = new ApiClient().apiService
                            .rescheduleMeeting(AppUtils.getAppKeyParams(), params);
                    // Uses the same request code as update, so the presenter's callback sees both
                    // replies under 10007.
                    cal.enqueue(new ApiCallback<>(owner, 10007, owner.context));
                }
            } else {
                // The presenter's own attachments list is passed, so files must be added to it
                // before save is pressed.
                owner.createMeeting(owner.attachments);
            }
        } else {
            AppUtils.showSnackbar(owner.form.rootLayout, owner.context
                    .getResources().getString(R.string.error_msg_no_internet));
        }
    }
}

/*
 * Sends a new department name to the server from a MeetingCreatePresenter's add-department sheet.
 * An empty field is flagged inline and by a toast. Otherwise the presenter's progress dialog is
 * shown and the request is queued with request code 10013, so the presenter's callback handles the
 * reply.
 */
package app.meeting;

import android.view.View;
import android.widget.EditText;

import java.util.Map;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.helpers.AppUtils;
import pk.valletia.gov.econnect.api.response.adddepartment.AddDepartmentResponse;
import retrofit2.Call;

public class DepartmentSubmitListener implements View.OnClickListener {
    public final MeetingCreatePresenter owner;
    public final EditText nameInput;

    public DepartmentSubmitListener(MeetingCreatePresenter creator, EditText name) {
        owner = creator;
        nameInput = name;
    }

    @Override
    public void onClick(View view) {
        // Only an exactly empty string is rejected. A name made only of spaces passes and is sent
        // untrimmed.
        if (nameInput.getText().toString().equalsIgnoreCase("")) {
            nameInput.setError("Please enter name");
            nameInput.requestFocus();
            AppUtils.showToast(owner.context, "Please enter name");
        } else {
            Map<String, String> params = AppUtils.getRequestParams(owner.context, true);
            params.put("department_name", nameInput.getText().toString());
            // The progress dialog is shown before the call is queued and stays up until the
            // presenter's callback closes it.
            owner.showProgress("Adding Department...", 100);

            Call<AddDepartmentResponse> cal = new ApiClient().apiService
                    .createDepartment(AppUtils.getAppKeyParams(), params);
            cal.enqueue(new ApiCallback<>(owner, 10013, owner.context));
        }
    }
}

/*
 * Shows one filtered list of meetings fetched from the server, with the filter values taken from
 * the launching intent's extras. onCreate first runs initViews, which builds the binding, the
 * DialogResponsePresenter (whose callback is this activity) and the RecyclerView. It then reads
 * the extras and enqueues getMeetings through an ApiCallback bound to the presenter with request
 * code 10006. The response comes back through onSuccess or onFailure, and onSuccess fills a new
 * MeetingListAdapter. Tapping a row opens MeetingDetailActivity for result 1000; an OK result
 * there is passed back up and this screen closes.
 */
package pk.valletia.gov.econnect.activity;

import android.databinding.DataBindingUtil;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import app.ui.adapter.MeetingListAdapter;
import app.databinding.RefreshableListBinding;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.meeting.DialogResponsePresenter;
import app.helpers.AppUtils;
import app.helpers.RecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.base.EMeetingActivity;

/**
 * Meeting list screen displays list of meetings by specific status.
 */
public class MeetingListActivity extends EMeetingActivity implements DialogResponsePresenter.Callback, RecyclerItemClickListener.OnItemClickListener {

    // Binding helps to bind the layout
    public RefreshableListBinding binding;
    // For Presenter and listener
    public DialogResponsePresenter presenter;
    // For Adapter
    public MeetingListAdapter adapter;
    // For Data List
    public ArrayList<Object> meetings;
    // For Meeting status
    public String taskStatus = "";
    // for userId
    public String userId = "";
    // for roleId
    public String roleId = "";
    // for departmentId
    public String departmentId = "";
    // for subDepartmentId
    public String subDepartmentId = "";
    // for Title
    public String title = "";
    // for list_type
    public String listType = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, this);

        // initViews must run before the rest of onCreate, because the presenter whose context is
        // used below and the binding passed to setupToolbar are both created there.
        initViews();

        // Bundle.getString returns null for a missing key, so an absent extra replaces the ""
        // default with null, and that null is then put into the request params.
        if (getIntent() != null) {
            userId = getIntent().getExtras().getString("userId");
            roleId = getIntent().getExtras().getString("roleId");
            title = getIntent().getExtras().getString("title");
            departmentId = getIntent().getExtras().getString("departmentId");
            subDepartmentId = getIntent().getExtras().getString("subDepartmentId");
            taskStatus = getIntent().getExtras().getString("task_status");
            listType = getIntent().getExtras().getString("list_type");
        }
        setupToolbar(binding.toolbar, title);

        // Request the meetings through the presenter, which receives the server response
        AppUtils.hideKeyboard((Activity) presenter.context);
        // The dialog is not cancelable, so the back key cannot close it while the request is
        // running.
        presenter.progressDialog = new ProgressDialog(presenter.context);
        presenter.progressDialog.setMessage("Getting meetings...");
        presenter.progressDialog.setIndeterminate(false);
        presenter.progressDialog.setMax(100);
        presenter.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        presenter.progressDialog.setCancelable(false);
        presenter.progressDialog.show();
        // The filter values are added after the base params, so Map.put overwrites any base entry
        // that has the same key.
        Map<String, String> params = AppUtils.getRequestParams(presenter.context, true);
        params.put("u_id", userId);
        params.put("role_id", roleId);
        params.put("u_department_id", departmentId);
        params.put("sub_department_id", subDepartmentId);
        params.put("list_type", listType);
        params.put("status", taskStatus);
        // Request code 10006 must match the check in onSuccess, or the response is ignored
        // there.
        new ApiClient().apiService.getMeetings(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(presenter, 10006, presenter.context));
    }

    /**
     * This Function initializes the views.
     */
    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting_list);
        presenter = new DialogResponsePresenter(this);
        presenter.callback = this;
        binding.setViewModel(presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is disabled, so the list loads only once, from onCreate.
        binding.swipeRefresh.setEnabled(false);

        // Taps on rows are sent to onItemClick with the adapter position.
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
    }

    /**
     * On List Item Click
     * Opens Meeting Detail Activity
     *
     * @param view     Clicked View
     * @param position Clicked Position
     * @see MeetingDetailActivity
     */
    @Override
    public void onItemClick(View view, int position) {
        // Ignores taps that arrive before any data has loaded or whose position is past the end of
        // the list.
        if (meetings != null && meetings.size() > position) {
            Intent intent = new Intent(this, MeetingDetailActivity.class);
            // Attachments are added only when non-null, but the assignee extra is put even when it
            // is null.
            if (((Meetings) meetings.get(position)).getTaskAttachments() != null) {
                intent.putExtra("attachments", (Serializable) ((Meetings) meetings.get(position)).getTaskAttachments());
            }
            intent.putExtra("assignee", (Serializable) ((Meetings) meetings.get(position)).getTaskAssignee());
            intent.putExtra("meeting", (Meetings) meetings.get(position));
            // Concatenating with "" sends the task id as a String extra, for example 42 becomes
            // "42".
            intent.putExtra("task_id", "" + ((Meetings) meetings.get(position)).getTaskId());
            // Request code 1000 is the value onActivityResult checks.
            startActivityForResult(intent, 1000);
        }
    }

    public void showMessage(String message) {
        Snackbar.make(binding.listContainer, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Shows either the list or the empty text, never both, and always stops the refresh spinner.
     */
    public final void showEmptyState(boolean show) {
        binding.recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        binding.emptyText.setVisibility(show ? View.VISIBLE : View.GONE);
        binding.swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onSuccess(ServerResponse response) {
        if (binding.swipeRefresh != null) {
            binding.swipeRefresh.setRefreshing(false);
        }
        // Responses with any other request code are ignored here.
        if (response.getRequestCode() == 10006) {
            MeetingResponse meetingResponse = (MeetingResponse) response;
            if (meetingResponse.getStatusCode() == 200) {
                // A null or empty meeting list shows the empty state instead of the list.
                if (meetingResponse.getData().getMeetings() != null && meetingResponse.getData().getMeetings().size() > 0) {
                    showEmptyState(false);
                    // Each successful load copies the data into a new list and replaces the
                    // adapter, so rows from an earlier load do not remain.
                    meetings = new ArrayList<>(meetingResponse.getData().getMeetings());
                    adapter = new MeetingListAdapter(meetings, this);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    showEmptyState(true);
                }
            } else {
                // For a non-200 status, only the server message is shown and the current list
                // stays as it is.
                showMessage(meetingResponse.getMessage());
            }
        }
    }

    @Override
    public void onFailure(ServerResponse response) {
        showMessage(response.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forward the result from the detail screen and close the list
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow closes the screen, and the call still falls through to super for the
        // return value.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}

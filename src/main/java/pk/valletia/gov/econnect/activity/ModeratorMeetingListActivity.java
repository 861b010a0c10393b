/*
 * Fetches and lists meetings for a user, role, department and status filter taken from the
 * starting intent's extras. onCreate shows a non-cancelable progress dialog and sends the request
 * tagged 10006. ApiCallback routes the reply to the ProgressPresenter, which calls
 * onProgressSuccess or onProgressFailure here. A successful reply fills the list or shows the
 * empty state. Tapping a meeting opens MeetingDetailActivity for a result, and a RESULT_OK from it
 * finishes this screen with RESULT_OK as well.
 */
package pk.valletia.gov.econnect.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.MenuItem;
import android.view.View;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.databinding.RecyclerBaseBinding;
import app.helpers.AppUtils;
import app.helpers.RecyclerItemClickListener;
import app.meeting.ProgressPresenter;
import app.ui.adapter.MeetingListAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.base.EMeetingActivity;

public class ModeratorMeetingListActivity extends EMeetingActivity implements ProgressPresenter.ProgressListener, RecyclerItemClickListener.OnItemClickListener {

    public MeetingListAdapter adapter;
    public ArrayList<Object> meetings;
    public ProgressPresenter presenter;

    public RecyclerBaseBinding binding;
    /**
     * The empty defaults are overwritten from the extras, and Bundle.getString gives null for a
     * missing key, so these can end up null.
     */
    public String userId = "", roleId = "", title = "";
    public String departmentId = "", subDepartmentId = "";
    public String taskStatus = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, this);
        // initViews must run first because the rest of onCreate uses binding and presenter.
        initViews();

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            userId = bundle.getString("userId");
            roleId = bundle.getString("roleId");
            title = bundle.getString("title");
            departmentId = bundle.getString("departmentId");
            subDepartmentId = bundle.getString("subDepartmentId");
            taskStatus = bundle.getString("task_status");
        }
        setupToolbar(binding.toolbar, title);

        AppUtils.hideKeyboard((Activity) presenter.context);
        // The dialog lives on the presenter so it can be shared with it. The user cannot cancel
        // it.
        presenter.progressDialog = new ProgressDialog(presenter.context);
        presenter.progressDialog.setMessage("Getting meetings...");
        presenter.progressDialog.setIndeterminate(false);
        presenter.progressDialog.setMax(100);
        presenter.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        presenter.progressDialog.setCancelable(false);
        presenter.progressDialog.show();
        // Starts from the common request parameters and adds the five filters under the server's
        // key names. A null filter is put in as null.
        Map<String, String> params = AppUtils.getRequestParams(presenter.context, true);
        params.put("u_id", userId);
        params.put("role_id", roleId);
        params.put("u_department_id", departmentId);
        params.put("sub_department_id", subDepartmentId);
        params.put("status", taskStatus);
        // Tag 10006 is the code onProgressSuccess checks for; replies with any other code are
        // ignored there.
        new ApiClient().apiService.meetingResponse(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(presenter, 10006, presenter.context));
    }

    public void initViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_moderator_meeting_list);
        presenter = new ProgressPresenter(this);
        presenter.listener = this;

        binding.setViewModel(presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Pull-to-refresh is turned off, so the setRefreshing(false) calls elsewhere only keep the
        // spinner idle.
        binding.swipeRefresh.setEnabled(false);
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
    }

    @Override
    public void onItemClick(View view, int position) {
        // meetings holds plain Objects, so each use casts to Meetings. Attachments are added only
        // when present, while assignees, the meeting and the task id as a string are always sent.
        if (meetings != null && meetings.size() > position) {
            Intent intent = new Intent(this, MeetingDetailActivity.class);
            if (((Meetings) meetings.get(position)).getTaskAttachments() != null)
                intent.putExtra("attachments", (Serializable) ((Meetings) meetings.get(position)).getTaskAttachments());
            intent.putExtra("assignee", (Serializable) ((Meetings) meetings.get(position)).getTaskAssignee());
            intent.putExtra("meeting", (Meetings) meetings.get(position));
            intent.putExtra("task_id", "" + ((Meetings) meetings.get(position)).getTaskId());
            // Request code 1000 is matched in onActivityResult.
            startActivityForResult(intent, 1000);
        }
    }

    public void showSnackbar(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Exactly one of the list and the empty text is visible.
     */
    public final void setEmptyState(boolean isEmpty) {
        binding.recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        binding.emptyText.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        binding.swipeRefresh.setRefreshing(false);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onProgressSuccess(ServerResponse response) {
        if (binding.swipeRefresh != null)
            binding.swipeRefresh.setRefreshing(false);

        if (response.getRequestCode() == 10006) {
            MeetingResponse meetingResponse = (MeetingResponse) response;
            if (meetingResponse.getStatusCode() == 200) {
                // A null or empty meeting list shows the empty state. Otherwise the list is copied
                // and a new adapter replaces the old one.
                if (meetingResponse.getData().getMeetings() != null && meetingResponse.getData().getMeetings().size() > 0) {
                    setEmptyState(false);
                    meetings = new ArrayList<>(meetingResponse.getData().getMeetings());

                    adapter = new MeetingListAdapter(meetings, this);
                    binding.recyclerView.setAdapter(adapter);
                } else {
                    setEmptyState(true);
                }
            } else {
                showSnackbar(meetingResponse.getMessage());
            }
        }
    }

    @Override
    public void onProgressFailure(ServerResponse response) {
        showSnackbar(response.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the detail screen's success back to this screen's caller and closes this screen.
        if (resultCode == RESULT_OK && requestCode == 1000) {
            setResult(RESULT_OK);
            finish();
        }
    }
}

/*
 * Moderator dashboard that lists meetings and six summary counts. onCreateView binds the layout to
 * a MeetingListPresenter, and onActivityCreated wires the views and makes a first load. With a
 * connection, the presenter fetches from the server and answers through onMeetingsLoaded or
 * onError, and the success path stores each non-empty result as a new DBModel row. Without one, a
 * CallbackTask reads the newest DBModel row and rebuilds the list from its JSON. refreshList
 * switches between the list and the empty state, and UPDATE_ON_RESUME events from the EventBus
 * trigger a quiet reload.
 */
package pk.valletia.gov.econnect.fragment;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import app.helpers.AppHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.databinding.MeetingListBindingBase;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.AppConstants;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.helpers.NetworkChecker;
import app.helpers.RecyclerItemClickListener;
import app.meeting.MeetingListPresenter;
import app.task.CallbackTask;
import app.task.callback.TaskCallback;
import app.ui.adapter.MeetingAdapter;

import com.orm.SugarRecord;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.CalendarViewActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;
import pk.valletia.gov.econnect.activity.ModeratorMeetingListActivity;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.model.DBModel;

public class ModeratorDashboardFragment extends Fragment implements MeetingListPresenter.MeetingListListener, View.OnClickListener, RecyclerItemClickListener.OnItemClickListener, EventListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Request code for ModeratorAddMeetingActivity; the meeting detail screen is started with 1000
     * instead.
     */
    public int addTaskRequestCode = 1001;
    public MeetingListBindingBase binding;
    public View rootView;
    public MeetingListPresenter presenter;
    /**
     * Holds Meetings objects that onItemClick casts back; null until a load fills it, and replaced
     * wholesale by each successful load.
     */
    public ArrayList<Object> meetings;
    public MeetingAdapter meetingAdapter;
    /**
     * Created lazily by openCalendar and dismissed in onResume, which closes it once the user
     * returns from the calendar screen.
     */
    public ProgressDialog loadingDialog;
    /**
     * Written in runInBackground and read in onComplete of the offline task.
     */
    public DBModel cachedModel;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Uses binding, so it relies on onCreateView(...) having run first.
        super.onActivityCreated(savedInstanceState);
        binding.tvInitiatedBy.setText("" + "Initiated by " + AppPreference.getString(getActivity(), "name"));
        setupViews();
        // Only this first load shows a progress dialog; pull-to-refresh and event-driven reloads
        // pass false or call the presenter directly.
        loadMeetings(true);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loadingDialog != null)
            loadingDialog.dismiss();
        // Paired with the removal in onDestroy, so events reach this fragment only between onResume and onDestroy.
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.add(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.remove(this);
    }

    public void loadMeetings(final boolean showDialog) {
        // The NetworkChecker singleton is created on first use if nothing has set it yet.
        if (NetworkChecker.instance == null)
            NetworkChecker.instance = new NetworkChecker();
        if (NetworkChecker.instance.isConnected(getActivity())) {
            // Results come back asynchronously through onMeetingsLoaded or onError.
            presenter.loadMeetings(showDialog);
        } else
            new CallbackTask(new TaskCallback() {
                @Override
                public void runInBackground() {
                    // Since every successful load saves a new DBModel, the last row is the most
                    // recent cache; it is null when nothing was ever saved.
                    cachedModel = SugarRecord.last(DBModel.class);
                }

                @Override
                public void onStart() {
                    if (showDialog)
                        presenter.showProgress("Getting meetings...", 100);
                }

                @Override
                public void onComplete() {
                    if (presenter.progressDialog != null)
                        presenter.progressDialog.dismiss();
                    binding.swipeRefresh.setRefreshing(false);
                    // With no cache, whatever meetings already holds is shown, which is the empty
                    // state while it is still null, and a no-internet toast follows.
                    if (cachedModel == null) {
                        refreshList();
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        // Cached JSON is parsed only when longer than
                        // AppConstants.MIN_MEETINGS_LENGTH, otherwise meetings keeps its previous
                        // contents; Gson builds an ArrayList for the List target type, which is
                        // what lets the result go into the ArrayList<Object> field.
                        if (cachedModel.getMeetings() != null)
                            if (cachedModel.getMeetings().length() > AppConstants.MIN_MEETINGS_LENGTH)
                                meetings = new Gson().fromJson(cachedModel.getMeetings(), new TypeToken<List<Meetings>>() {
                                }.getType());
                        refreshList();
                        // The cached counts are shown even when the meeting JSON was skipped.
                        updateSummary(cachedModel.getInitialTotal(), cachedModel.getInitialApproved(), cachedModel.getInitialPending(), cachedModel.getInvitesTotal(), cachedModel.getInvitesUpcoming(), cachedModel.getInvitesCompleted());
                    }
                }
            }).execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_moderator_dashboard, container, false);
        presenter = new MeetingListPresenter(getActivity());
        presenter.listener = this;
        binding.setViewModel(presenter);
        presenter.handleSelection(binding);
        rootView = binding.getRoot();
        return rootView;
    }

    public void updateSummary(int total, int approved, int pending, int invitesTotal, int invitesUpcoming, int invitesCompleted) {
        binding.tvInitialTotal.setText("" + total);
        binding.tvInitialApproved.setText("" + approved);
        binding.tvInitialPending.setText("" + pending);
        binding.tvInvitesTotal.setText("" + invitesTotal);
        binding.tvInvitesUpcoming.setText("" + invitesUpcoming);
        binding.tvInvitesCompleted.setText("" + invitesCompleted);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);
    }

    @Override
    public void onItemClick(View view, int position) {
        if (meetings != null) {
            // Positions at or beyond the current list size are ignored rather than throwing.
            if (meetings.size() > position) {
                Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
                if (((Meetings) meetings.get(position)).getTaskAttachments() != null)
                    intent.putExtra("attachments", (Serializable) ((Meetings) meetings.get(position)).getTaskAttachments());
                intent.putExtra("assignee", (Serializable) ((Meetings) meetings.get(position)).getTaskAssignee());
                intent.putExtra("meeting", (Meetings) meetings.get(position));
                intent.putExtra("task_id", ((Meetings) meetings.get(position)).getTaskId() + "");
                startActivityForResult(intent, 1000);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning false even after starting the calendar lets normal menu processing continue,
        // so the host activity may see the item too.
        if (item.getItemId() == R.id.mi_calendar)
            startActivity(new Intent(getActivity(), CalendarViewActivity.class));
        return false;
    }

    @Override
    public void onCreate(Bundle outState) {
        super.onCreate(outState);
    }

    @Override
    public void onEvent(EventType eventType, UpdateType updateType, Bundle data) {
        // Both the event type and the update type must be UPDATE_ON_RESUME; any other pair is
        // ignored.
        if (eventType == EventType.UPDATE_ON_RESUME && updateType == UpdateType.UPDATE_ON_RESUME) {
            // The swipe spinner stands in for the progress dialog, since this reload passes false.
            binding.swipeRefresh.setRefreshing(true);
            presenter.loadMeetings(false);
        }
    }

    @Override
    public void onError(String message) {
        // The list is redrawn from whatever meetings already holds, so earlier data stays on
        // screen behind the snackbar.
        binding.swipeRefresh.setRefreshing(false);
        refreshList();
        AppUtils.showSnackbar(binding.container, message);
    }

    @Override
    public void onMeetingsLoaded(MeetingResponse response) {
        binding.swipeRefresh.setRefreshing(false);
        // Only status 200 counts as success; any other code redraws the old list and shows the
        // server message through onError.
        if (response.getStatusCode() == 200) {
            if (response.getData() != null) {
                DBModel dbModel = new DBModel();
                // Only non-empty results are cached, so an empty response clears the visible list
                // while the offline path can still show the last non-empty one.
                if (response.getData().getMeetings() != null && response.getData().getMeetings().size() > 0) {
                    meetings = new ArrayList<>(response.getData().getMeetings());
                    dbModel.setMeetings(new Gson().toJson(response.getData().getMeetings()));
                    dbModel.setInitialApproved(response.getData().getInitialApproved());
                    dbModel.setInitialPending(response.getData().getInitialPending());
                    dbModel.setInitialTotal(response.getData().getInitialTotal());
                    dbModel.setInvitesCompleted(response.getData().getInvitesCompleted());
                    dbModel.setInvitesTotal(response.getData().getInvitesTotal());
                    dbModel.setInvitesUpcoming(response.getData().getInvitesUpcoming());
                    // A fresh DBModel has no id, so save inserts a new row instead of overwriting,
                    // and SugarRecord.last picks it up offline.
                    dbModel.save();
                } else
                    meetings = new ArrayList<>();
                // Counts are refreshed even when the meeting list came back empty.
                updateSummary(response.getData().getInitialTotal(), response.getData().getInitialApproved(), response.getData().getInitialPending(), response.getData().getInvitesTotal(), response.getData().getInvitesUpcoming(), response.getData().getInvitesCompleted());
            }
            // A 200 response with null data redraws the list unchanged.
            refreshList();
        } else {
            refreshList();
            onError(response.getMessage());
        }
    }

    /**
     * Opens the filtered list screen with the user, role, department and sub-department ids from
     * preferences; the total tile passes an empty status while the others pass pending or
     * approved.
     */
    public void openMeetingList(String title, String status) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("userId", AppPreference.getString(getActivity(), "user_id"));
        bundle.putString("roleId", AppPreference.getString(getActivity(), "role_id"));
        bundle.putString("departmentId", AppPreference.getString(getActivity(), "u_department_id"));
        bundle.putString("subDepartmentId", AppPreference.getString(getActivity(), "sub_department_id"));
        bundle.putString("task_status", status);
        AppHelper.openScreen(getContext(), ModeratorMeetingListActivity.class, false, bundle);
    }

    @Override
    public void onRefresh() {
        loadMeetings(false);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fb_add_task:
                startActivityForResult(new Intent(getContext(), ModeratorAddMeetingActivity.class), addTaskRequestCode);
                break;
            case R.id.ll_init_total:
                openMeetingList("Total Requested", "");
                break;
            case R.id.ll_init_pending:
                openMeetingList("Pending Meetings", "pending");
                break;
            case R.id.ll_init_approved:
                openMeetingList("Approved Meetings", "approved");
                break;
        }
    }

    public void setupViews() {
        binding.swipeRefresh.setOnRefreshListener(this);
        binding.meetingList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Taps on rows reach onItemClick with the tapped position.
        binding.meetingList.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        binding.fbAddTask.setOnClickListener(this);

        binding.llInitTotal.setOnClickListener(this);
        binding.llInitApproved.setOnClickListener(this);
        binding.llInitPending.setOnClickListener(this);
        binding.llInviteTotal.setOnClickListener(this);
        binding.llInviteApproved.setOnClickListener(this);
        binding.llInviteCompleted.setOnClickListener(this);
    }

    /**
     * A new adapter is built on every call over the current meetings list, rather than updating an
     * existing one.
     */
    public void refreshList() {
        if (meetings != null && meetings.size() > 0) {
            binding.meetingList.setVisibility(View.VISIBLE);
            binding.emptyState.setVisibility(View.GONE);
            meetingAdapter = new MeetingAdapter(meetings, getActivity());
            binding.meetingList.setAdapter(meetingAdapter);
        } else {
            binding.meetingList.setVisibility(View.GONE);
            binding.emptyState.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows a non-cancelable spinner, then opens CalendarViewActivity with the meetings list after
     * 500 ms; the dialog stays up until onResume dismisses it on return.
     */
    public void openCalendar() {
        if (loadingDialog == null)
            loadingDialog = new ProgressDialog(getActivity());

        loadingDialog.setMessage("Loading Calendar");
        loadingDialog.setIndeterminate(false);
        loadingDialog.setMax(100);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setCancelable(false);

        if (!loadingDialog.isShowing())
            loadingDialog.show();

        // With both durations at 500 ms the timer finishes once after half a second, and onTick
        // has nothing to do.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(getActivity(), CalendarViewActivity.class);
                // ArrayList is Serializable, so this resolves to the Serializable overload; if
                // nothing has loaded, meetings is null and that null is what the extra carries.
                intent.putExtra("meetings", meetings);
                startActivity(intent);
            }
        }.start();
    }
}

/*
 * Shows a dashboard of meetings: a list plus six count tiles for meetings the user initiated and
 * meetings they were invited to. onCreateView builds the data binding and a MeetingsLoadPresenter
 * with this fragment as its listener. onActivityCreated then adjusts the layout by stored role,
 * wires the listeners and starts the first load. When a network is available, the presenter
 * fetches the data and calls back onMeetingsLoaded or showError; each non-empty result is also
 * saved as a DBModel row. When offline, a background task reads the latest row and rebuilds the
 * list and counts from it. The shared meetings field feeds the adapter, item taps and the calendar
 * screen.
 */
package pk.valletia.gov.econnect.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import app.helpers.AppHelper;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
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

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.helpers.AppConstants;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.helpers.NetworkChecker;
import app.helpers.RecyclerItemClickListener;
import app.databinding.DashboardBindingBase;
import app.events.EventBus;
import app.events.EventListener;
import app.events.EventType;
import app.events.UpdateType;
import app.meeting.MeetingsLoadPresenter;
import app.task.CallbackTask;
import app.task.callback.TaskCallback;
import app.ui.adapter.MeetingAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.AddMeetingActivity;
import pk.valletia.gov.econnect.activity.CalendarViewActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.MeetingListActivity;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.model.DBModel;

/**
 * One instance serves as the presenter's listener, the RecyclerView tap handler, the event-bus
 * listener, the swipe-refresh handler and the click handler for the tiles and the add button.
 */
public class NewDashboardFragment extends Fragment implements MeetingsLoadPresenter.MeetingsListener, RecyclerItemClickListener.OnItemClickListener, EventListener, SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    //region fields
    public View rootView;
    /**
     * Starts null and is replaced wholesale on each successful load; its elements are Meetings
     * objects, which onItemClick casts back from Object.
     */
    public ArrayList<Object> meetings;
    /**
     * Request code used when the floating add button starts AddMeetingActivity.
     */
    public int addTaskRequestCode = 1001;
    /**
     * Created lazily by openCalendar and dismissed in onResume; the load paths use the presenter's
     * own progressDialog instead.
     */
    public ProgressDialog progressDialog;
    public MeetingAdapter meetingAdapter;
    /**
     * Written by the offline task's background step and read in its onComplete step on the main
     * thread.
     */
    public DBModel dbModel;
    public MeetingsLoadPresenter meetingPresenter;
    public DashboardBindingBase binding;
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_dashboard, container, false);
        meetingPresenter = new MeetingsLoadPresenter(getActivity());
        // The listener is set before any fetch, so the presenter's callbacks reach this fragment.
        meetingPresenter.listener = this;
        binding.setViewModel( meetingPresenter );
        meetingPresenter.handleEvent(binding);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The stored role id is compared as a string, ignoring case: "3" shows the add button, and
        // "2" hides the invites section. For any other role, llInvites keeps its layout
        // visibility.
        if (AppPreference.getString(getActivity(), "role_id").equalsIgnoreCase("3"))
            binding.fbAddTask.setVisibility(View.VISIBLE);
        else
            binding.fbAddTask.setVisibility(View.GONE);
        if (AppPreference.getString(getActivity(), "role_id").equalsIgnoreCase("2"))
            binding.llInvites.setVisibility(View.GONE);
        binding.tvInitiatedBy.setText("Initiated by " + AppPreference.getString(getActivity(), "name"));
        // Listeners and the layout manager are set up before loading, so results can be shown and
        // swipes handled as soon as data arrives.
        setupListeners();
        loadMeetings(true);
    }

    /**
     * recreateProgressBar is true for the first load, so a progress dialog shows; swipe refresh
     * passes false because its own indicator already shows progress.
     */
    public void loadMeetings(boolean recreateProgressBar) {
        // Lazily creates the shared NetworkChecker instance on first use.
        if (NetworkChecker.instance == null) {
            NetworkChecker.instance = new NetworkChecker();
        }
        if (NetworkChecker.instance.isConnected(getActivity())) {
            meetingPresenter.fetchMeetings(recreateProgressBar);
        } else {
            // offline: show the last cached dashboard
            final boolean finalRecreateProgressBar = recreateProgressBar;
            new CallbackTask(new TaskCallback() {
                @Override
                public void onStart() {
                    if (finalRecreateProgressBar)
                        meetingPresenter.showProgress("Getting meetings...", 100);
                }

                @Override
                public void runInBackground() {
                    // Sugar ORM's last returns the most recently saved DBModel row, or null when
                    // nothing has been cached.
                    dbModel = com.orm.SugarRecord.last(DBModel.class);
                }

                @Override
                public void onComplete() {
                    // Both progress indicators are cleared, whichever one the caller started.
                    if (meetingPresenter.progressDialog != null)
                        meetingPresenter.progressDialog.dismiss();
                    binding.swipeRefreshLayout.setRefreshing(false);
                    // With no cache, the list is refreshed from whatever meetings already holds,
                    // and the no-internet message is shown.
                    if (dbModel == null) {
                        updateListVisibility();
                        Toast.makeText(getActivity(), getResources().getString(R.string.error_msg_no_internet), Toast.LENGTH_LONG).show();
                    } else {
                        // The JSON is parsed only when it is longer than
                        // AppConstants.MIN_MEETINGS_LENGTH; otherwise meetings keeps its previous
                        // value. The TypeToken makes Gson build a List of Meetings rather than
                        // generic maps.
                        if (dbModel.getMeetings() != null && dbModel.getMeetings().length() > AppConstants.MIN_MEETINGS_LENGTH) {
                            meetings = new Gson().fromJson(dbModel.getMeetings(), new TypeToken<List<Meetings>>() {
                            }.getType());
                        }
                        updateListVisibility();
                        // The counts come from the cached row in the same order that
                        // onMeetingsLoaded saves them.
                        showCounts(dbModel.getInitialTotal(), dbModel.getInitialApproved(), dbModel.getInitialPending(),
                                dbModel.getInvitesTotal(), dbModel.getInvitesUpcoming(), dbModel.getInvitesCompleted());
                    }
                }
            }).execute();
        }
    }

    public void setupListeners() {
        binding.swipeRefreshLayout.setOnRefreshListener(this);
        getActivity();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        binding.rvMeetings.setLayoutManager(layoutManager);
        // RecyclerItemClickListener turns touches on rows into onItemClick calls carrying the row
        // position.
        binding.rvMeetings.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), this));
        // All six tiles and the add button share onClick, which tells them apart by view id.
        binding.fbAddTask.setOnClickListener(this);
        binding.llInitApproved.setOnClickListener(this);
        binding.llInitPending.setOnClickListener(this);
        binding.llInitTotal.setOnClickListener(this);
        binding.llInviteApproved.setOnClickListener(this);
        binding.llInviteCompleted.setOnClickListener(this);
        binding.llInviteTotal.setOnClickListener(this);
    }

    public void updateListVisibility() {
        // A new adapter is built on every call from the current list; a null or empty list hides
        // the RecyclerView and shows the no-meetings text instead.
        if (meetings != null && meetings.size() > 0) {
            binding.rvMeetings.setVisibility(View.VISIBLE);
            // setup adapter
            binding.tvNoMeetings.setVisibility(View.GONE);
            meetingAdapter = new MeetingAdapter(meetings, getActivity());
            binding.rvMeetings.setAdapter(meetingAdapter);
        } else {
            binding.rvMeetings.setVisibility(View.GONE);
            binding.tvNoMeetings.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The size check ignores a position that is past the end of the list, which can happen if
        // the list was replaced after the tap.
        if (meetings != null && meetings.size() > position) {
            Intent intent = new Intent(getActivity(), MeetingDetailActivity.class);
            // Attachments are added only when present. Assignee, meeting and task id are always
            // added, with the id sent as a String, for example 42 becomes "42".
            if (((Meetings) meetings.get(position)).getTaskAttachments() != null)
                intent.putExtra("attachments", (Serializable) ((Meetings) meetings.get(position)).getTaskAttachments());
            intent.putExtra("assignee", (Serializable) ((Meetings) meetings.get(position)).getTaskAssignee());
            intent.putExtra("meeting", (Meetings) meetings.get(position));
            intent.putExtra("task_id", ((Meetings) meetings.get(position)).getTaskId() + "");
            startActivityForResult( intent, 1000);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes the dialog that openCalendar leaves showing, once the user returns from the
        // calendar.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // listen for resume updates
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.add(this);
    }

    /**
     * This undoes the listener registration made in onResume(). Every add needs a matching remove here,
     * or the bus keeps a reference to this fragment and keeps calling onEvent.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // stop listening for resume updates
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.remove(this);
    }

    @Override
    public void onEvent(EventType eventType, UpdateType updateType, Bundle extras) {
        // Both the event type and the update type must be UPDATE_ON_RESUME. This path refreshes
        // with the swipe indicator and calls the presenter directly, skipping the connectivity
        // check in loadMeetings.
        if (eventType == EventType.UPDATE_ON_RESUME && updateType == UpdateType.UPDATE_ON_RESUME) {
            binding.swipeRefreshLayout.setRefreshing(true);
            meetingPresenter.fetchMeetings(false);
        }
    }

    @Override
    public void showError(String errorMessage) {
        // The list is redrawn from the meetings already held, so earlier data stays visible beside
        // the error snackbar.
        binding.swipeRefreshLayout.setRefreshing(false);
        updateListVisibility();
        AppUtils.showSnackbar(binding.rootLayout, errorMessage);
    }

    @Override
    public void onMeetingsLoaded(MeetingResponse host_meetings) {
        binding.swipeRefreshLayout.setRefreshing(false);
        // Only status 200 is treated as success. If data is null on a 200 response, meetings and
        // the counts stay unchanged, but the list is still redrawn.
        if (host_meetings.getStatusCode() == 200) {
            if (host_meetings.getData() != null) {
                DBModel dbModel = new DBModel();
                // A snapshot is saved only for a non-empty list. An empty response clears meetings
                // in memory but leaves the older cached row for the offline path.
                if (host_meetings.getData().getMeetings() != null && host_meetings.getData().getMeetings().size() > 0) {
                    meetings = new ArrayList<>(host_meetings.getData().getMeetings());
                    // Stored as JSON so the offline path can rebuild the list with the Meetings
                    // TypeToken.
                    dbModel.setMeetings(new Gson().toJson(host_meetings.getData().getMeetings()));
                    dbModel.setInitialApproved(host_meetings.getData().getInitialApproved());
                    dbModel.setInitialPending(host_meetings.getData().getInitialPending());
                    dbModel.setInitialTotal(host_meetings.getData().getInitialTotal());
                    dbModel.setInvitesCompleted(host_meetings.getData().getInvitesCompleted());
                    dbModel.setInvitesTotal(host_meetings.getData().getInvitesTotal());
                    dbModel.setInvitesUpcoming(host_meetings.getData().getInvitesUpcoming());
                    // Each load creates a new DBModel, so each save adds a row; the offline path
                    // reads only the last one.
                    dbModel.save();
                } else {
                    meetings = new ArrayList<Object>();
                }
                showCounts(host_meetings.getData().getInitialTotal(), host_meetings.getData().getInitialApproved(),
                        host_meetings.getData().getInitialPending(), host_meetings.getData().getInvitesTotal(),
                        host_meetings.getData().getInvitesUpcoming(), host_meetings.getData().getInvitesCompleted());
            }
            updateListVisibility();
        } else {
            // A non-200 response redraws the list, then showError clears the swipe indicator and
            // shows the server message.
            updateListVisibility();
            showError(host_meetings.getMessage());
        }
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_dashboard, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Opens the calendar directly, without the meetings extra that openCalendar adds; the
        // method returns false for every item.
        if (menuItem.getItemId() == R.id.mi_calendar) {
            startActivity(new Intent(getActivity(), CalendarViewActivity.class));
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRefresh() {
        // Passes false because the swipe indicator already shows that loading is in progress.
        loadMeetings(false);
    }

    @Override
    public void onClick(View v) {
        String status;
        String title;
        String list_type;
        // Each tile maps to a title, a status filter and a list type; the total tiles use an empty
        // status. For example, ll_init_pending gives "Pending Meetings", "pending" and
        // "initiated". The add button and unknown ids return before openMeetingList, so the locals
        // are read only after a tile case assigns them.
        switch (v.getId()) {
            case R.id.ll_init_total:
                status = "";
                title = "Total Initiated";
                list_type = "initiated";
                break;
            case R.id.ll_init_approved:
                status = "approved";
                title = "Approved Meetings";
                list_type = "initiated";
                break;
            case R.id.ll_init_pending:
                status = "pending";
                title = "Pending Meetings";
                list_type = "initiated";
                break;
            case R.id.ll_invite_total:
                status = "";
                title = "Total Invites";
                list_type = "invites";
                break;
            case R.id.ll_invite_approved:
                status = "approved";
                title = "Upcoming Meetings";
                list_type = "invites";
                break;
            case R.id.ll_invite_completed:
                status = "completed";
                title = "Completed Meetings";
                list_type = "invites";
                break;
            case R.id.fb_add_task:
                startActivityForResult(new Intent(getContext(), AddMeetingActivity.class),
                        addTaskRequestCode);
                return;
            default:
                return;
        }
        openMeetingList(title, status, list_type);

    }

    /**
     * Integers are turned into text by string concatenation. Callers must pass the three initiated
     * counts (total, approved, pending) before the three invite counts (total, upcoming,
     * completed).
     */
    public void showCounts(int initial_total, int initial_approved, int initial_pending, int invites_total, int invites_upcoming, int invites_completed) {
        binding.tvInitialTotal.setText(initial_total + "");
        binding.tvInitialApproved.setText(initial_approved + "");
        binding.tvInitialPending.setText(initial_pending + "");
        binding.tvInvitesTotal.setText(invites_total + "");
        binding.tvInvitesUpcoming.setText(invites_upcoming + "");
        binding.tvInvitesCompleted.setText(invites_completed + "");
    }

    /**
     * Reuses one dialog across calls and shows it only when it is not already visible. The
     * calendar then receives the current meetings list as an extra.
     */
    public void openCalendar() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(getActivity());
        }
        progressDialog.setMessage("Loading Calendar");
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(100);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
        // A single 500 ms interval, after which the calendar opens. The progress dialog stays up
        // until onResume() dismisses it.
        new CountDownTimer(500, 500) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Intent intent = new Intent(getActivity(), CalendarViewActivity.class);
                intent.putExtra("meetings", meetings);
                startActivity(intent);
            }
        }.start();
    }

    /**
     * Combines the chosen filter with the user, role, department and sub-department ids from
     * preferences, so MeetingListActivity can build its own query.
     */
    public void openMeetingList(String title, String status, String list_type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("userId", AppPreference.getString(getActivity(), "user_id"));
        bundle.putString("roleId", AppPreference.getString(getActivity(), "role_id"));
        bundle.putString("departmentId", AppPreference.getString(getActivity(), "u_department_id"));
        bundle.putString("subDepartmentId", AppPreference.getString(getActivity(), "sub_department_id"));
        bundle.putString("task_status", status);
        bundle.putString("list_type", list_type);
        AppHelper.openScreen(getContext(), MeetingListActivity.class, false, bundle);

    }
}

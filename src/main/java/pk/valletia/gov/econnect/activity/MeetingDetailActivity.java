/*
 * Shows one meeting's details, participants and attachments, and lets the user join, share, edit,
 * reschedule, cancel or reject, or approve it. onCreate builds the binding and presenter, then
 * readIntentExtras renders the meeting carried in the intent and, when a "task_id" extra exists,
 * asks the server for the detail, which returns through onResult with request code 10002 and is
 * rendered again by showMeeting. Cancel and approve requests go out through the presenter with
 * codes 10005 and 10009. A 200 reply to either, like an OK result from the edit screen (request
 * 1000), posts an update event and finishes with RESULT_OK. The stored role_id "2" switches on
 * reject, approve and the full option menu.
 */
package pk.valletia.gov.econnect.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.v7.widget.GridLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.webkit.URLUtil;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import android.support.design.widget.BottomSheetDialog;
import com.afollestad.materialdialogs.MaterialDialog;

import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.databinding.MeetingDetailBinding;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.helpers.RecyclerItemClickListener;
import app.meeting.PasswordResetPresenter;
import app.ui.adapter.AttachmentNewAdapter;
import app.ui.adapter.ParticipantAdapter;
import app.viewholders.MeetingCardViewHolder;
import app.api.ApiCallback;
import app.api.ApiClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAssignee;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAttachments;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskDetailResponse;
import pk.valletia.gov.econnect.base.EMeetingActivity;
import pk.valletia.gov.econnect.widget.CustomEditText;
import pk.valletia.gov.econnect.widget.CustomTextView;

/**
 * Taps on the attachment grid come in through onItemClick, view clicks through onClick, and the
 * presenter is given this activity as its listener in setupViews, so the API callbacks built on
 * that presenter reach onResult and onMessage here.
 */
public class MeetingDetailActivity extends EMeetingActivity implements PasswordResetPresenter.Callback, View.OnClickListener, RecyclerItemClickListener.OnItemClickListener {

    /**
     * Set to this in onCreate before setupViews; the dialog builders use it, and showAgendaDialog
     * and showApproveDialog cast it back to Activity to check isFinishing.
     */
    public Context context;
    public MeetingDetailBinding binding;
    public ParticipantAdapter assigneeAdapter;
    /**
     * Rebuilt on every showMeeting call from the assignee list passed in, then rendered by
     * showAssignees.
     */
    public ArrayList<Object> assigneeItems;

    /**
     * Both bottom sheets are rebuilt each time they are opened, and any earlier instance is
     * dismissed first.
     */
    public BottomSheetDialog agendaDialog = null, approveDialog = null;
    /**
     * Built once, on the first mi_cancel selection, and then reused; closeButton, reasonInput and
     * cancelMeetingButton point into its view and stay null until then.
     */
    public MaterialDialog cancelDialog = null;
    public CustomTextView closeButton, cancelMeetingButton;
    public CustomEditText reasonInput;
    public PasswordResetPresenter presenter;
    /**
     * Captured in onCreateOptionsMenu and null before the menu is created.
     */
    public MenuItem optionMenuItem = null, editMenuItem = null, rescheduleMenuItem = null, cancelMenuItem = null;

    /**
     * Filled only from the intent's "attachments" extra; showMeeting reads this field whatever
     * meeting it is given.
     */
    public ArrayList<Object> attachments;
    public ArrayList<TaskAssignee> assignees;
    public AttachmentNewAdapter attachmentAdapter;
    /**
     * Only readIntentExtras assigns this field. The showMeeting parameter of the same name shadows
     * it, so onClick, the menu handlers and the description listener all read the meeting from the
     * intent.
     */
    public Meetings meeting;

    /**
     * Fills every section from the given meeting, or shows placeholders when it is null. The
     * assignee, attachment and description steps after the branch run in both cases.
     */
    public void showMeeting(Meetings meeting, List<TaskAssignee> assignees) {
        if (meeting != null) {

            binding.nameText.setText(meeting.getTaskName());
            binding.descriptionText.setText(meeting.getTaskDescription());

            // Dates and times are set only when non-empty, so a blank value leaves whatever the
            // view held before, such as the text from the intent's rendering when the server
            // detail arrives later.
            if (meeting.getTaskDueDate() != null && !meeting.getTaskDueDate().equalsIgnoreCase("")) {
                binding.startDateText.setText(AppUtils.formatDate(meeting.getTaskDueDate()));
            }
            if (meeting.getTaskEndDate() != null && !meeting.getTaskEndDate().equalsIgnoreCase("")) {
                binding.endDateText.setText(AppUtils.formatDate(meeting.getTaskEndDate()));
            }
            binding.createdByText.setText(meeting.getCreatedBy());

            if (meeting.getTaskDueTime() != null && !meeting.getTaskDueTime().equalsIgnoreCase("")) {
                binding.startTimeText.setText(MeetingCardViewHolder.formatTime(meeting.getTaskDueTime()));
            }
            if (meeting.getTaskEndTime() != null && !meeting.getTaskEndTime().equalsIgnoreCase("")) {
                binding.endTimeText.setText(MeetingCardViewHolder.formatTime(meeting.getTaskEndTime()));
            }


            // MCU meetings hide the ID and password block. Any other type shows it and fills blank
            // values with "N/A".
            if (meeting.getTaskMeetingType() != null && meeting.getTaskMeetingType().equalsIgnoreCase("MCU")) {
                binding.meetingDetailsLayout.setVisibility(View.GONE);
            } else {
                binding.meetingDetailsLayout.setVisibility(View.VISIBLE);
                if (meeting.getMeetingId() != null && !meeting.getMeetingId().equalsIgnoreCase("")) {
                    binding.meetingIdText.setText("" + meeting.getMeetingId());
                } else {
                    binding.meetingIdText.setText("N/A");
                }

                if (meeting.getMeetingPassword() != null && !meeting.getMeetingPassword().equalsIgnoreCase("")) {
                    binding.meetingPasswordText.setText("" + meeting.getMeetingPassword());
                } else {
                    binding.meetingPasswordText.setText("N/A");
                }
            }


            // A null or empty type hides the details block again, undoing the VISIBLE set just
            // above. A null type, for instance, is not "MCU", so the block is first made visible
            // and then hidden here.
            if (meeting.getTaskMeetingType() != null && !meeting.getTaskMeetingType().equalsIgnoreCase("")) {
                binding.meetingTypeText.setText("Meeting Type: " + meeting.getTaskMeetingType());
            } else {
                binding.meetingDetailsLayout.setVisibility(View.GONE);
                binding.meetingTypeText.setVisibility(View.GONE);
                binding.meetingTypeText.setText("Meeting Type: " + "N/A");
            }

            // A Zoom link shows the start button and hides approve. Without one, approve shows
            // only for role_id "2" on a non-MCU meeting; for example, role "2", type "Zoom" and an
            // empty link make approve visible. The start button is hidden in every no-link case.
            if (meeting.getZoomLink() != null && !meeting.getZoomLink().equalsIgnoreCase("")) {
                binding.startMeetingLayout.setVisibility(View.VISIBLE);
                binding.approveMeetingLayout.setVisibility(View.GONE);
            } else {
                if (!(meeting.getTaskMeetingType() != null && meeting.getTaskMeetingType().equalsIgnoreCase("MCU")) && AppPreference.getString(this, "role_id").equalsIgnoreCase("2")) {
                    binding.approveMeetingLayout.setVisibility(View.VISIBLE);
                } else {
                    binding.approveMeetingLayout.setVisibility(View.GONE);
                }
                binding.startMeetingLayout.setVisibility(View.GONE);
            }


        } else {
            showNotAvailable();
        }

        // Copied into an Object list for ParticipantAdapter. A null or empty input gives an empty
        // list, so showAssignees falls back to the empty-state text.
        if (assignees != null && assignees.size() > 0) {
            assigneeItems = new ArrayList<>(assignees);
        } else {
            assigneeItems = new ArrayList<>();
        }

        // Uses the attachments field rather than anything from the meeting, and builds a new
        // adapter on each call.
        if (attachments != null && attachments.size() > 0) {
            binding.noResultAttachmentText.setVisibility(View.GONE);
            binding.attachmentList.setVisibility(View.VISIBLE);
            attachmentAdapter = new AttachmentNewAdapter(attachments, this);
            binding.attachmentList.setAdapter(attachmentAdapter);
        } else {
            binding.noResultAttachmentText.setVisibility(View.VISIBLE);
            binding.attachmentList.setVisibility(View.GONE);
        }

        // Each call registers another layout listener. showMeeting can run twice, once from the
        // intent and once from the server reply.
        observeDescriptionLayout();
        showAssignees();
    }

    @Override
    public void onClick(View view) {
        // Dispatches on view id across the tab labels, the start, approve and agenda controls, and
        // the two buttons inside the cancel dialog.
        switch (view.getId()) {

            case R.id.tv_detail:
                selectTab(true);
                break;

            case R.id.tv_files:
                selectTab(false);
                break;

            // Reads the link from the meeting field, not from the last showMeeting argument.
            case R.id.ll_start_meeting:
                if (meeting.getZoomLink() != null && !meeting.getZoomLink().equalsIgnoreCase("")) {
                    openLink(meeting.getZoomLink());
                } else {
                    onMessage("No link found for meeting");
                }
                break;

            case R.id.iv_arrow:
                showAgendaDialog();
                break;
            // Close button of the cancel dialog, wired up in onOptionsItemSelected when the dialog
            // is built.
            case R.id.btn_close:
                if (cancelDialog != null)
                    cancelDialog.dismiss();
                break;

            // Sends the typed reason as it stands, even when it is empty. The reply comes back to
            // onResult under request code 10005.
            case R.id.btn_cancel_meeting:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(reasonInput.getWindowToken(), 0);
                String taskId = "" + meeting.getTaskId();
                String reason = reasonInput.getText().toString();
                presenter.taskId = taskId;
                AppUtils.hideKeyboard((Activity) presenter.context);
                // The same request is labelled a rejection for role_id "2" and a cancellation
                // otherwise.
                presenter.showProgress(AppPreference.getString(presenter.context, "role_id").equalsIgnoreCase("2") ? "Rejecting meeting..." : "Cancelling meeting...", 100);
                Map<String, String> params = AppUtils.getRequestParams(presenter.context, true);
                params.put("task_id", taskId);
                params.put("task_cancel_reason", reason);
                new ApiClient(presenter.context).apiService.cancelMeeting(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(presenter, 10005, presenter.context));
                // The dialog closes as soon as the request is queued, without waiting for the
                // reply.
                if (cancelDialog != null)
                    cancelDialog.dismiss();
                break;
            case R.id.ll_approve_meeting:
                showApproveDialog();
                break;
            default:
                break;

        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        switch (item.getItemId()) {
            // Edit passes the meeting and its assignees with isEdit 1, and reschedule passes the
            // same with isEdit 2. Both use request code 1000, which onActivityResult treats as a
            // finished change.
            case R.id.mi_edit:
                intent = new Intent(MeetingDetailActivity.this, AddMeetingActivity.class);
                intent.putExtra("meeting", meeting);
                intent.putExtra("assignee", (Serializable) meeting.getTaskAssignee());
                intent.putExtra("isEdit", 1);
                startActivityForResult(intent, 1000);
                break;
            case R.id.mi_share:
                // Sharing needs a non-empty link. A "Zoom" type adds the link, ID and password, an
                // "MCU" type adds only its type line, and any other type adds nothing after the
                // times. Any exception here is swallowed.
                try {
                    if (meeting != null && meeting.getZoomLink() != null && !meeting.getZoomLink().equalsIgnoreCase("")) {
                        String message = "";
                        // Always true at this point, because the outer condition already requires
                        // a non-null meeting.
                        if (meeting != null) {
                            message += "Title: " + meeting.getTaskName() + "\n";
                            message += "Starts at: " + meeting.getTaskDueDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskDueTime()) + "\n";
                            message += "Ends at: " + meeting.getTaskEndDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskEndTime()) + "\n";
                            if (meeting.getTaskMeetingType() != null) {

                                if (meeting.getTaskMeetingType().equalsIgnoreCase("MCU")) {
                                    message += "Meeting Type: MCU\n";
                                } else if (meeting.getTaskMeetingType().equalsIgnoreCase("Zoom")) {
                                    message += "Meeting Type: Zoom\n";

                                    message += "Link: " + meeting.getZoomLink() + "\n";

                                    if (meeting.getMeetingId() != null && !meeting.getMeetingId().equalsIgnoreCase("")) {
                                        message += "Meeting ID: " + meeting.getMeetingId() + "\n";
                                    } else {
                                        message += "Meeting ID: Not Available\n";
                                    }
                                    if (meeting.getMeetingPassword() != null && !meeting.getMeetingPassword().equalsIgnoreCase("")) {
                                        message += "Password: " + meeting.getMeetingPassword() + "\n";
                                    } else {
                                        message += "Password: Not Available\n";
                                    }
                                }
                            }
                        }

                        // Plain-text share through the system chooser, with "eConnect" as the
                        // subject.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "eConnect");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
                        startActivity(Intent.createChooser(sharingIntent, "Share Meeting"));
                    } else {
                        AppUtils.showToast(this, "No link available for sharing");
                    }

                } catch (Exception e) {

                }
                break;
            case R.id.mi_reschedule:
                intent = new Intent(MeetingDetailActivity.this, AddMeetingActivity.class);
                intent.putExtra("meeting", meeting);
                intent.putExtra("assignee", (Serializable) meeting.getTaskAssignee());
                intent.putExtra("isEdit", 2);
                startActivityForResult(intent, 1000);
                break;
            case R.id.mi_cancel:
                // Built once and reused. Its confirm button reads "Reject" for role_id "2" and
                // "Cancel Meeting" otherwise, and the activity handles clicks on both of its
                // buttons in onClick.
                if (cancelDialog == null) {
                    MaterialDialog.Builder dialogBuilder = new MaterialDialog.Builder(context);
                    dialogBuilder.cancelable(false);
                    dialogBuilder.customView(R.layout.dialog_cancel_meeting, false);
                    cancelDialog = dialogBuilder.build();
                    closeButton = cancelDialog.getView().findViewById(R.id.btn_close);
                    reasonInput = cancelDialog.getView().findViewById(R.id.et_reason);
                    cancelMeetingButton = cancelDialog.getView().findViewById(R.id.btn_cancel_meeting);
                    cancelMeetingButton.setText(AppPreference.getString(this, "role_id").equalsIgnoreCase("2") ? "Reject" : "Cancel Meeting");
                    closeButton.setOnClickListener(this);
                    cancelMeetingButton.setOnClickListener(this);
                }
                if (cancelDialog != null) {
                    // Clearing the reason on every show keeps the text from a previous attempt
                    // from being sent again.
                    reasonInput.setText("");
                    cancelDialog.show();
                }
                break;


        }
        // Every item, handled or not, also goes to the superclass, and its return value is passed
        // back.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_meeting_detail, menu);
        optionMenuItem = menu.findItem(R.id.mi_option);
        editMenuItem = menu.findItem(R.id.mi_edit);
        MenuItem share = menu.findItem(R.id.mi_share);
        rescheduleMenuItem = menu.findItem(R.id.mi_reschedule);
        cancelMenuItem = menu.findItem(R.id.mi_cancel);
        // Only the overflow item is null-checked; the other three are assumed present in the menu
        // resource.
        if (optionMenuItem != null) {
            if (AppPreference.getString(this, "role_id").equalsIgnoreCase("2")) {
                optionMenuItem.setVisible(true);
                editMenuItem.setVisible(true);
                rescheduleMenuItem.setVisible(true);
                cancelMenuItem.setVisible(true);
                cancelMenuItem.setTitle("Reject");
            } else {
                cancelMenuItem.setTitle("Cancel");
                boolean shouldShow = meeting != null && !meeting.isInvited();
                editMenuItem.setVisible(shouldShow);
                rescheduleMenuItem.setVisible(shouldShow);
                cancelMenuItem.setVisible(shouldShow);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The binding must exist before the presenter gets it in handleUpdate. Setting
     * presenter.listener routes API results back to this activity.
     */
    public void setupViews() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_meeting_detail);
        presenter = new PasswordResetPresenter(this);
        presenter.listener = this;
        binding.setViewModel(presenter);
        presenter.handleUpdate(binding);

        // Participants and attachments each get their own three-column grid manager, because a
        // layout manager can belong to only one list.
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        binding.participantsList.setLayoutManager(layoutManager);

        final GridLayoutManager layoutManager1 = new GridLayoutManager(this, 3);
        binding.attachmentList.setLayoutManager(layoutManager1);
        // Routes attachment taps to onItemClick with the tapped position.
        binding.attachmentList.addOnItemTouchListener(new RecyclerItemClickListener(this, this));

        binding.startMeetingLayout.setOnClickListener(this);
        binding.approveMeetingLayout.setOnClickListener(this);
        binding.detailText.setOnClickListener(this);
        binding.filesText.setOnClickListener(this);

        binding.agendaArrowIcon.setOnClickListener(this);
    }

    /**
     * Shows the full description in a fresh, cancelable bottom sheet, replacing any sheet already
     * open.
     */
    public void showAgendaDialog() {
        if (agendaDialog != null) {
            agendaDialog.dismiss();
        }
        agendaDialog = new BottomSheetDialog(context, 0);
        agendaDialog.setContentView(R.layout.dialog_agenda_detail);
        agendaDialog.setCancelable(true);
        TextView agendaText = agendaDialog.findViewById(R.id.tv_description);
        agendaText.setText(meeting.getTaskDescription());
        // Showing a dialog while the activity is finishing can fail with a bad window token, so
        // the show is skipped then.
        if (!((Activity) context).isFinishing()) {
            if (agendaDialog != null) {
                agendaDialog.show();
            }
        }
    }

    /**
     * Builds a non-cancelable bottom sheet form that lets role_id "2" pick Zoom or MCU and, for
     * Zoom, enter the link, ID and password.
     */
    public void showApproveDialog() {
        if (approveDialog != null) {
            approveDialog.dismiss();
        }
        approveDialog = new BottomSheetDialog(context, 0);
        approveDialog.setContentView(R.layout.dialog_approve_meeting);
        approveDialog.setCancelable(false);

        // Expands the sheet fully when it appears so the whole form is visible.
        // design_bottom_sheet is the support library's container id inside BottomSheetDialog.
        approveDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                BottomSheetBehavior bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);
                bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        final RadioGroup meetingTypeGroup = approveDialog.findViewById(R.id.rg_meeting_type);
        final EditText meetingId = approveDialog.findViewById(R.id.et_meeting_id);
        final EditText meetingPassword = approveDialog.findViewById(R.id.et_meeting_password);
        final EditText link = approveDialog.findViewById(R.id.et_link);
        TextView closeDialogButton = approveDialog.findViewById(R.id.btn_close);
        TextView approveMeetingButton = approveDialog.findViewById(R.id.btn_approve_meeting);
        final LinearLayout zoomDataLayout = approveDialog.findViewById(R.id.ll_zoom_data);

        closeDialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (approveDialog != null) {
                    approveDialog.dismiss();
                }
            }
        });
        approveMeetingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A meeting type must be checked. Zoom also needs a link that passes
                // URLUtil.isValidUrl. MCU skips the check but still sends the hidden fields as
                // typed, so an untouched MCU form posts an empty zoom_link with task_meeting_type
                // "MCU".
                if(meetingTypeGroup.getCheckedRadioButtonId() != View.NO_ID) {
                    if (meetingTypeGroup.getCheckedRadioButtonId() == R.id.rb_zoom && !URLUtil.isValidUrl(link.getText().toString())) {
                        link.setError("Please enter valid link");
                        link.requestFocus();
                        AppUtils.showToast(MeetingDetailActivity.this, "Please enter valid link");
                        return;
                    }
                    Map<String, String> params = AppUtils.getRequestParams(MeetingDetailActivity.this, true);
                    params.put("task_id", "" + meeting.getTaskId());
                    params.put("zoom_link", link.getText().toString());
                    params.put("meeting_id", meetingId.getText().toString());
                    params.put("meeting_password", meetingPassword.getText().toString());
                    // Any checked id other than rb_zoom is sent as "MCU".
                    params.put("task_meeting_type", meetingTypeGroup.getCheckedRadioButtonId() == R.id.rb_zoom ? "Zoom" : "MCU");
                    AppUtils.hideKeyboard((Activity) presenter.context);
                    presenter.showProgress("Approving meeting...", 100);
                    // The sheet is left open. The reply arrives under code 10009, and on success
                    // onResult finishes the activity.
                    new ApiClient(presenter.context).apiService.approveMeeting(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(presenter, 10009, presenter.context));
                }else
                {
                    AppUtils.showToast(MeetingDetailActivity.this, "Please select meeting type");
                }
            }
        });

        meetingTypeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only rb_mcu hides the Zoom fields; any other selection shows them.
                zoomDataLayout.setVisibility(group.getCheckedRadioButtonId() == R.id.rb_mcu ? View.GONE : View.VISIBLE);
            }
        });

        if (!((Activity) context).isFinishing()) {
            if (approveDialog != null) {
                approveDialog.show();
            }
        }
    }

    /**
     * Shows a new ParticipantAdapter over assigneeItems, or the empty-state text when the list is
     * null or empty.
     */
    public void showAssignees() {
        if (assigneeItems != null && assigneeItems.size() > 0) {
            binding.participantsList.setVisibility(View.VISIBLE);
            binding.noResultText.setVisibility(View.GONE);

            assigneeAdapter = new ParticipantAdapter(assigneeItems, this);
            binding.participantsList.setAdapter(assigneeAdapter);


        } else {
            binding.participantsList.setVisibility(View.GONE);
            binding.noResultText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        if (attachments != null && attachments.size() > position) {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(((TaskAttachments) attachments.get(position)).getFileName()));
            try {
                context.startActivity(i);
            } catch (ActivityNotFoundException e) {
                onMessage("No app found to open this file");
            }
        }

    }

    @Override
    public void onMessage(String message) {
        AppUtils.showSnackbar(binding.rootLayout, message);
    }

    /**
     * The selected label gets elevation 5 and its layout made visible; the other label goes to 0
     * and its layout is hidden.
     */
    public void selectTab(boolean isDetail) {
        binding.detailText.setSelected(isDetail);
        binding.filesText.setSelected(!isDetail);

        binding.detailText.setElevation(isDetail ? 5.0f : 0.0f);
        binding.filesText.setElevation(isDetail ? 0.0f : 5.0f);

        binding.detailLayout.setVisibility(isDetail ? View.VISIBLE : View.GONE);
        binding.filesLayout.setVisibility(isDetail ? View.GONE : View.VISIBLE);
    }

    /**
     * When no app can handle the link, resolveActivity returns null and nothing happens, with no
     * message.
     */
    public void openLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onResult(ServerResponse response) {
        if (response.getRequestCode() == 10002) {
                // A 10002 reply is cast to TaskDetailResponse. A 200 with a detail re-renders the
                // screen; a 200 without one, or any other status, shows the placeholders, and only
                // the non-200 case also shows the server message.
                TaskDetailResponse taskDetailResponse = (TaskDetailResponse) response;
                if(taskDetailResponse.getStatusCode() == 200) {
                    if (taskDetailResponse.getData() != null && taskDetailResponse.getData().getTaskDetail() != null) {
                        showMeeting(taskDetailResponse.getData().getTaskDetail(), taskDetailResponse.getData().getTaskAssignee());
                    } else {
                        showNotAvailable();
                    }
                }else
                {
                    showNotAvailable();
                    onMessage(response.getMessage());
                }

        }
        // A cancel or reject (10005) or an approval (10009) that succeeds posts UPDATE_ON_RESUME
        // for other listeners, toasts the server message and closes with RESULT_OK. A failure only
        // shows the message.
        if (response.getRequestCode() == 10005 || response.getRequestCode() == 10009) {
            if (response.getStatusCode() == 200) {
                EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                onMessage(response.getMessage());
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (resultCode == Activity.RESULT_OK && requestCode == 1000) {
            EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, this);
        context = this;
        setupViews();
        setupToolbar(binding.toolbar, "Meeting Detail");
        readIntentExtras();
        selectTab(true);
    }

    /**
     * The listener stays registered and reruns on every layout pass. It compares against the
     * meeting field, and a null description hides the arrow.
     */
    public void observeDescriptionLayout() {

        // Show the arrow only when the laid-out description differs from the full text
        binding.descriptionText.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                String descriptionLineOne = binding.descriptionText.getLayout().getText().toString();
                if (descriptionLineOne != null && meeting.getTaskDescription() != null) {

                    if (binding.descriptionText.getLayout().getText().toString().toLowerCase().equalsIgnoreCase(meeting.getTaskDescription().toLowerCase())) {
                        binding.agendaArrowIcon.setVisibility(View.GONE);
                    } else {
                        binding.agendaArrowIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    binding.agendaArrowIcon.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Attachments come only from the intent. The "meeting" extra is shown at once; the server's
     * detail for "task_id" then replaces it and its assignees.
     */
    public void readIntentExtras() {
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            // The cast list is copied into the Object-typed field that AttachmentNewAdapter takes.
            // Without the extra, attachments stays null and the files tab shows its empty text.
            ArrayList<TaskAttachments> attachmentsList = (ArrayList<TaskAttachments>) getIntent().getSerializableExtra("attachments");
            if (attachmentsList != null) {
                this.attachments = new ArrayList<>(attachmentsList);
            }
            assignees = (ArrayList<TaskAssignee>) getIntent().getSerializableExtra("assignee");
            meeting = (Meetings) getIntent().getSerializableExtra("meeting");
            String id = bundle.getString("task_id");

            // Without a "meeting" extra the screen stays blank until the server reply arrives, if
            // a task_id was given.
            if (meeting != null) {
                showMeeting(meeting, assignees);
            }
            // The server's current detail of the meeting replaces what the intent carried.
            if (id != null) {
                Map<String, String> params = AppUtils.getRequestParams(this, true);
                params.put("task_id", id);
                // The reply reaches onResult under request code 10002.
                new ApiClient(this).apiService.getMeetingDetail(AppUtils.getAppKeyParams(), params).enqueue(new ApiCallback<>(presenter, 10002, this));
            }

        }

    }

    /**
     * Resets only the name, start date, description and participants. Every other field, and the
     * attachment tab, keeps whatever it showed before.
     */
    public void showNotAvailable() {
        binding.nameText.setText("Not Available");
        binding.startDateText.setText("Not Available");
        binding.descriptionText.setText("Not Available");

        binding.participantsList.setVisibility(View.GONE);
        binding.noResultText.setVisibility(View.VISIBLE);

    }


}

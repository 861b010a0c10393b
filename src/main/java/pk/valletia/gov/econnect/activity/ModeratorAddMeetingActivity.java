/*
 * Runs the moderator form that creates, edits or reschedules a meeting. onCreate calls initViews,
 * which builds the binding and the MeetingTaskCreator presenter, and then loadDepartments, which
 * reads the cached department tables. Only when that load finishes do readIntent and then
 * loadDepartmentSelections run, and that order matters because the spinner setup uses the editMode
 * and assignees that readIntent sets. Picked files build up in attachedFiles, and that same list
 * object is handed to presenter.attachments. Server replies come back through onTaskCreated and
 * are sorted by request code: some finish the screen, and others replace the cached department
 * tables and refresh state.
 */
package pk.valletia.gov.econnect.activity;

import app.helpers.AppHelper;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;
import com.androidbuts.multispinnerfilter.SpinnerListener;
import com.orm.SugarRecord;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.databinding.MeetingFormBindingBase;
import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.AppUtils;
import app.helpers.FilePickerHelper;
import app.helpers.RecyclerItemClickListener;
import app.meeting.LocalAddDepartmentDialogClickListener;
import app.meeting.LocalAddUserDialogClickListener;
import app.meeting.MeetingTaskCreator;
import app.task.CallbackTask;
import app.task.callback.TaskCallback;
import app.ui.adapter.AttachmentAdapter;
import app.ui.listener.ModeratorAddMeetingCancelListener;
import app.ui.listener.ModeratorAddMeetingDismissListener;
import app.viewholders.MeetingCardViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.adddepartment.AddDepartmentResponse;
import pk.valletia.gov.econnect.api.response.adduser.AddUserResponse;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.api.response.taskdetail.TaskAssignee;
import pk.valletia.gov.econnect.base.EMeetingActivity;
import pk.valletia.gov.econnect.base.EMeetingApplication;

/**
 * Implements three callbacks: the presenter's task listener (onTaskCreated, onTaskFailed), the
 * file picker (onFileSelected) and taps on attachment items (onItemClick).
 */
public class ModeratorAddMeetingActivity extends EMeetingActivity implements MeetingTaskCreator.MeetingTaskListener, FilePickerHelper.FilePickerCallback, RecyclerItemClickListener.OnItemClickListener {
    public MeetingFormBindingBase binding;
    /**
     * Copied from the "isEdit" extra in readIntent. 0 means a new meeting, 1 an edit and 2 a
     * reschedule. The same value is passed to presenter.requestType, and any non-zero value makes
     * loadDepartmentSelections pre-tick participants.
     */
    public int editMode;
    public Context context;

    /**
     * departments feeds both spinners, while allDepartments is only handed to
     * presenter.departments. The two are loaded from separate Sugar tables and are replaced by the
     * 10014 and 10013 responses respectively.
     */
    public List<Departments> departments;
    public List<AllDepartments> allDepartments;
    /**
     * Filled from the "assignee" extra and used only to pre-tick participant departments in edit
     * and reschedule modes.
     */
    public List<TaskAssignee> assignees;
    public FilePickerHelper attachmentPicker;
    /**
     * Created lazily on the first pick. Each add assigns this same list to presenter.attachments,
     * so later additions are visible there without copying.
     */
    public ArrayList<File> attachedFiles;

    public AttachmentAdapter attachmentAdapter;
    public MeetingTaskCreator presenter;
    public Meetings meeting;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 resolves the returned Uri to a path with AppHelper.getFilePath. The two
        // inner resultCode checks repeat the outer condition, so they never change the outcome.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (resultCode == RESULT_OK) {
                if (resultCode == RESULT_OK) {
                    String pathString = AppHelper.getFilePath(this, data.getData());
                    File selectedFile = new File(pathString);
                    // Size in whole kilobytes by integer division. For example, 500,000 bytes
                    // gives 488 and is accepted, while 1,048,576 bytes gives 1024 and is rejected.
                    // The cut-off is therefore any file of 1,024,000 bytes or more.
                    int file_size = Integer.parseInt(String.valueOf(selectedFile.length() / 1024));

                    if (attachedFiles == null) {
                        attachedFiles = new ArrayList<>();
                    }
                    if (file_size < 1000) {
                        // File.contains compares paths, so picking the same path twice stores it
                        // only once.
                        if (!attachedFiles.contains(selectedFile))
                            attachedFiles.add(selectedFile);
                    } else {
                        showSnackbar("Maximum allowed file size is 1 mb");
                    }
                    // Assigned even when the file was rejected, so the presenter always holds the
                    // current list once one exists.
                    presenter.attachments = attachedFiles;
                }
            }
        }
        // Results for requests 1 and 2 go to attachmentPicker, which reports a chosen file back
        // through onFileSelected. initViews builds the picker with 1 as its last argument.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            if (attachmentPicker != null)
                attachmentPicker.onActivityResult(this, requestCode, resultCode, data);
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (attachmentPicker != null)
                attachmentPicker.onActivityResult(this, requestCode, resultCode, data);
        }

        // Runs after every result, cancelled ones included. It rebuilds the adapter from a copy of
        // attachedFiles, so later changes to the list only show after another rebuild here, and it
        // hides the strip when there is nothing attached.
        if (attachedFiles != null && attachedFiles.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            attachmentAdapter = new AttachmentAdapter(new ArrayList<>(attachedFiles), this);
            binding.recyclerView.setAdapter(attachmentAdapter);
        } else
            binding.recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context must be set before initViews, which casts it to AppCompatActivity to build the
        // file picker.
        super.initActivity(savedInstanceState, this);
        context = this;

        initViews();
        setupToolbar(binding.toolbar, "Create Meeting");
        // Called last because its callbacks use presenter and binding, which initViews creates.
        loadDepartments();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            // Shows a cancelable dialog with two options, add department and add new user. Each
            // option's listener gets the presenter and the dialog itself so it can act on it.
            case R.id.mi_add: {
                MeetingTaskCreator creator = presenter;
                com.afollestad.materialdialogs.MaterialDialog.Builder dialogBuilder = new com.afollestad.materialdialogs.MaterialDialog.Builder(creator.context);
                dialogBuilder.cancelable(true);
                dialogBuilder.customView(R.layout.dialog_add, false);
                com.afollestad.materialdialogs.MaterialDialog addDialog = dialogBuilder.build();
                LinearLayout addDepartmentLayout = addDialog.getView().findViewById(R.id.ll_add_department);
                LinearLayout addUserLayout = addDialog.getView().findViewById(R.id.ll_add_new_user);
                addDepartmentLayout.setOnClickListener(new LocalAddDepartmentDialogClickListener(creator, addDialog));
                addUserLayout.setOnClickListener(new LocalAddUserDialogClickListener(creator, addDialog));
                addDialog.show();
                break;
            }
        }
        // Both handled items also fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Loads both department tables sorted by department_name inside runInBackground, and the
     * results are used only in onComplete. There the presenter receives allDepartments before
     * readIntent and the spinner build run.
     */
    public void loadDepartments() {
        new CallbackTask(new TaskCallback() {
            @Override
            public void onStart() {
                presenter.showProgress("Getting departments...", 100);
            }

            @Override
            public void onComplete() {
                presenter.dismissProgress();
                presenter.departments = allDepartments;
                readIntent();
                loadDepartmentSelections();
            }

            @Override
            public void runInBackground() {
                allDepartments = SugarRecord.listAll(AllDepartments.class, "department_name ASC");
                departments = SugarRecord.listAll(Departments.class, "department_name ASC");
            }
        }).execute();
    }

    /**
     * Builds two parallel item lists from departments, with one host item and one participant item
     * per department. Host items always start unticked. A participant item is ticked when editMode
     * is non-zero and any assignee's getTasDeparmentIdFK matches the department's getDepartmentId.
     * Item ids use the record id from getId, not getDepartmentId.
     */
    public final void loadDepartmentSelections() {
        List<KeyPairBoolData> hostItems = new ArrayList<>();
        List<KeyPairBoolData> assigneeItems = new ArrayList<>();
        int counter = 0;

        // departments must already be loaded; this runs only after loadDepartments or after the
        // 10014 response replaces the list.
        for (Departments department :
                departments) {
            KeyPairBoolData hostItem = new KeyPairBoolData();
            KeyPairBoolData assigneeItem = new KeyPairBoolData();

            assigneeItem.selected = false;
            assigneeItem.object = department;

            assigneeItem.id = department.getId();

            assigneeItem.name = department.getDepartmentName();
            if (editMode != 0 && assignees != null) {
                for (int index = 0; index < assignees.size(); index++) {
                    // Example: departments with ids 3 and 5 and assignees with keys 3, 3 and 5
                    // tick both items and leave counter at 2, because the second match on 3 finds
                    // the item already selected.
                    if (department.getDepartmentId() == assignees.get(index).getTasDeparmentIdFK()) {
                        // counter counts ticked departments, once each however many assignees
                        // they have.
                        if (!assigneeItem.selected)
                            counter++;
                        assigneeItem.selected = true;
                    }
                }
            }
            assigneeItems.add(assigneeItem);

            hostItem.selected = false;
            hostItem.object = department;
            hostItem.id = department.getId();
            hostItem.name = department.getDepartmentName();
            hostItems.add(hostItem);
        }

        // Both listeners only log the ticked items. The ticks themselves live in the
        // KeyPairBoolData objects passed in.
        binding.hostSpinner.setItems(hostItems, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).selected)
                        Log.i(className, index + " : " + items.get(index).name + " : " + items.get(index).selected);
                }
            }
        });
        binding.participantsSpinner.setItems(assigneeItems, -1, new SpinnerListener() {
            @Override
            public void onItemsSelected(List<KeyPairBoolData> items) {
                for (int index = 0; index < items.size(); index++) {
                    if (items.get(index).selected)
                        Log.i(className, index + " : " + items.get(index).name + " : " + items.get(index).selected);
                }
            }
        });
        // The number of ticked departments is passed to the participants spinner.
        binding.participantsSpinner.setSelected(counter);
    }

    /**
     * Modes 1 and 2 read the meeting without a null check, so they need the "meeting" extra. Any
     * other mode returns before the dates are parsed, leaving presenter.dueDate and
     * presenter.endDate untouched.
     */
    public void readIntent() {
        if (getIntent() != null) {
            editMode = getIntent().getIntExtra("isEdit", 0);
            meeting = (Meetings) getIntent().getSerializableExtra("meeting");
            assignees = (List<TaskAssignee>) getIntent().getSerializableExtra("assignee");
            presenter.requestType = editMode;
            presenter.meeting = meeting;
            // isEdit: 1 edits an existing meeting, 2 reschedules it, anything else creates a new one
            if (editMode == 1) {
                binding.titleInput.setText(meeting.getTaskName());
                binding.descriptionInput.setText(meeting.getTaskDescription());
                binding.startDateText.setText(meeting.getTaskDueDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskDueTime()));
                binding.endDateText.setText(meeting.getTaskEndDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskEndTime()));

                // Editing locks the dates. Rescheduling, below, locks title, description and
                // participants instead. Both modes hide the attachments.
                binding.startDateLayout.setEnabled(false);
                binding.startDateLayout.setClickable(false);
                binding.endDateLayout.setEnabled(false);
                binding.endDateLayout.setClickable(false);
                binding.attachmentsLayout.setVisibility(View.GONE);
                binding.saveButton.setText("Update Meeting");
            } else if (editMode == 2) {
                binding.titleInput.setText(meeting.getTaskName());
                binding.descriptionInput.setText(meeting.getTaskDescription());
                binding.startDateText.setText(meeting.getTaskDueDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskDueTime()));
                binding.endDateText.setText(meeting.getTaskEndDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskEndTime()));

                binding.titleInput.setEnabled(false);
                binding.descriptionInput.setEnabled(false);
                binding.participantsSpinner.setEnabled(false);
                binding.attachmentsLayout.setVisibility(View.GONE);
                binding.saveButton.setText("Reschedule Meeting");
            } else {
                return;
            }
            // Seeds the presenter's start and end from the meeting's stored date and time strings
            // through MeetingTaskCreator.parseDateTime. Only modes 1 and 2 reach this point.
            presenter.dueDate = MeetingTaskCreator.parseDateTime(meeting.getTaskDueDate(), meeting.getTaskDueTime());
            presenter.endDate = MeetingTaskCreator.parseDateTime(meeting.getTaskEndDate(), meeting.getTaskEndTime());
        }
    }

    public void initViews() {
        // The binding has to exist before the presenter, which is built with it and then set as
        // the layout's view model.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_meeting_moderator);
        presenter = new MeetingTaskCreator(this, binding);
        // Setting the listener routes the presenter's server results to onTaskCreated and
        // onTaskFailed here.
        presenter.listener = this;
        binding.setViewModel(presenter);

        attachmentPicker = new FilePickerHelper((AppCompatActivity) context, null, this, 1);

        // Attachments show as a horizontal strip, and taps on it reach onItemClick through
        // RecyclerItemClickListener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, this));
    }


    @Override
    public void onItemClick(View view, int position) {
        // The position is checked against attachedFiles, not against the adapter's copy.
        if (attachedFiles != null && attachedFiles.size() > position)
            openFile(attachedFiles.get(position));
    }


    public void openFile(File url) {
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, EMeetingApplication.instance.getPackageName() + ".provider", url);
        } else {
            uri = Uri.fromFile(url);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, getMimeType(url.toString()));
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The new-task flag starts the viewer in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showSnackbar("No app found to open this file");
        }
    }

    private String getMimeType(String url) {
        String parsed;
        if (url.contains(".doc") || url.contains(".docx"))
            parsed = "application/msword";
        else if (url.contains(".pdf"))
            parsed = "application/pdf";
        else if (url.contains(".ppt") || url.contains(".pptx"))
            parsed = "application/vnd.ms-powerpoint";
        else if (url.contains(".xls") || url.contains(".xlsx"))
            parsed = "application/vnd.ms-excel";
        else if (url.contains(".zip") || url.contains(".rar"))
            parsed = "application/zip";
        else if (url.contains(".rtf"))
            parsed = "application/rtf";
        else if (url.contains(".wav") || url.contains(".mp3"))
            parsed = "audio/x-wav";
        else if (url.contains(".gif"))
            parsed = "image/gif";
        else if (url.contains(".jpg") || url.contains(".jpeg") || url.contains(".png"))
            parsed = "image/jpeg";
        else if (url.contains(".txt"))
            parsed = "text/plain";
        else if (url.contains(".3gp") || url.contains(".mpg") || url.contains(".mpeg") || url.contains(".mpe") || url.contains(".mp4") || url.contains(".avi"))
            parsed = "video/*";
        else
            parsed = "*/*";
        return parsed;
    }


    /**
     * Applies the same size limit and duplicate rule as request 100 and ignores a null path. It
     * does not refresh the attachment strip; onActivityResult does that afterwards.
     */
    @Override
    public void onFileSelected(String file_path, int viewType, Uri outputUri) {
        if (file_path != null) {
            File selectedFile = new File(file_path);
            int file_size = Integer.parseInt(String.valueOf(selectedFile.length() / 1024));

            if (attachedFiles == null) {
                attachedFiles = new ArrayList<>();
            }
            if (file_size < 1000) {
                if (!attachedFiles.contains(selectedFile))
                    attachedFiles.add(selectedFile);
            } else {
                showSnackbar("Maximum allowed file size is 1 mb");
            }
            presenter.attachments = attachedFiles;
        }
    }


    public void showSnackbar(String message) {
        // Anchored to rootLayout, which only exists once initViews has run.
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Each request code is checked in its own if, so one response runs at most the one branch
     * matching its code. On status 200, code 10004 dispatches UPDATE_ON_RESUME on the EventBus
     * before finishing with RESULT_OK. Any other status shows the server message and keeps the
     * form open.
     */
    @Override
    public void onTaskCreated(ServerResponse response) {
        if (response.getRequestCode() == 10004) {
            if (response.getStatusCode() == 200) {
                EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                showSnackbar(response.getMessage());
            }
        }
        // Codes 10007 and 10008 finish with RESULT_OK like 10004 but dispatch no event.
        if (response.getRequestCode() == 10007 || response.getRequestCode() == 10008) {
            if (response.getStatusCode() == 200) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else {
                showSnackbar(response.getMessage());
            }
        }

        // Code 10013 replaces the cached AllDepartments table, deleting it and then saving the new
        // rows in one transaction, and also replaces the in-memory list. An empty or missing list
        // only shows the message and keeps the dialog open.
        if (response.getRequestCode() == 10013) {
            if (response.getStatusCode() == 200) {
                AddDepartmentResponse addDepartmentResponse = (AddDepartmentResponse) response;
                if (addDepartmentResponse.getData() != null && addDepartmentResponse.getData().getAllDepartments() != null && addDepartmentResponse.getData().getAllDepartments().size() > 0) {
                    AppUtils.showToast(this, response.getMessage());

                    new CallbackTask(new TaskCallback() {
                        @Override
                        public void onStart() {
                            presenter.showProgress("Saving departments", 100);
                        }

                        @Override
                        public void onComplete() {
                            // The new list goes to the presenter before the add-department dialog
                            // is closed. The spinners are not rebuilt, because they use
                            // departments, not allDepartments.
                            presenter.departments = allDepartments;
                            presenter.dismissProgress();

                            if (presenter.addDepartmentDialog != null)
                                presenter.addDepartmentDialog.dismiss();
                        }

                        @Override
                        public void runInBackground() {
                            // allDepartments is written here in the background and read only in
                            // onComplete.
                            allDepartments = new ArrayList<>(addDepartmentResponse.getData().getAllDepartments());
                            SugarRecord.deleteAll(AllDepartments.class);
                            SugarRecord.saveInTx(addDepartmentResponse.getData().getAllDepartments());
                        }
                    }).execute();

                } else {
                    AppUtils.showToast(this, response.getMessage());
                }
            } else {
                AppUtils.showToast(this, response.getMessage());
            }
        }

        // Code 10014 replaces the Departments table and the in-memory departments, which the
        // spinners are built from.
        if (response.getRequestCode() == 10014) {
            if (response.getStatusCode() == 200) {
                AddUserResponse addUserResponse = (AddUserResponse) response;
                if (addUserResponse.getData() != null && addUserResponse.getData().getDepartments() != null && addUserResponse.getData().getDepartments().size() > 0) {
                    AppUtils.showToast(this, response.getMessage());

                    new CallbackTask(new TaskCallback() {
                        @Override
                        public void onStart() {
                            presenter.showProgress("Saving departments", 100);
                        }

                        @Override
                        public void onComplete() {
                            // Rebuilding makes new item objects, so ticks the user made by hand
                            // are lost. In edit modes the ticks are restored from assignees only.
                            loadDepartmentSelections();
                            presenter.dismissProgress();
                            if (presenter.addUserDialog != null)
                                presenter.addUserDialog.dismiss();
                        }

                        @Override
                        public void runInBackground() {
                            SugarRecord.deleteAll(Departments.class);
                            departments = new ArrayList<>(addUserResponse.getData().getDepartments());
                            SugarRecord.saveInTx(addUserResponse.getData().getDepartments());
                        }
                    }).execute();
                } else {
                    AppUtils.showToast(this, response.getMessage());
                }
            } else {
                AppUtils.showToast(this, response.getMessage());
            }
        }
    }


    @Override
    public void onTaskFailed(ServerResponse response) {
        // Failures only show the message; the form and its state stay as they were.
        Snackbar.make(binding.rootLayout, response.getMessage(), Snackbar.LENGTH_SHORT).show();
    }


    @Override
    public void onBackPressed() {
        // Back asks for confirmation instead of finishing directly, and the two listener classes
        // decide what each answer does.
        new android.app.AlertDialog.Builder(this).setTitle("Exit?").setMessage("Are you sure you want to exit? All entered data will be lost").setPositiveButton("Yes", new ModeratorAddMeetingDismissListener(this)).setNegativeButton("No", new ModeratorAddMeetingCancelListener(this)).show();
    }
}

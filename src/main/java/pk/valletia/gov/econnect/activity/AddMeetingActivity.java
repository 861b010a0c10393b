/*
 * Screen for creating, editing or rescheduling a meeting, driven by a MeetingCreatePresenter bound
 * to the form. onCreate inflates the form and presenter, then loads departments from the local
 * Sugar database in a CallbackTask; its completion prefills the form from intent extras and fills
 * the participants spinner. Files picked through FilePickerHelper or the request-100 result go
 * into the attachments list, which is shared with the presenter and shown in a horizontal list
 * that opens a file on tap. Server replies come back through onCreateSuccess and are told apart by
 * request code: some close the screen, while the department and user replies overwrite the stored
 * department tables and refresh the lists.
 */
package pk.valletia.gov.econnect.activity;

import app.helpers.AppHelper;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.databinding.MeetingFormCompactBindingBase;
import app.events.EventType;
import app.events.EventBus;
import app.events.UpdateType;
import app.helpers.AppUtils;
import app.helpers.FilePickerHelper;
import app.helpers.RecyclerItemClickListener;
import app.meeting.AddDepartmentClickListener;
import app.meeting.AddUserClickListener;
import app.meeting.MeetingCreatePresenter;
import app.task.CallbackTask;
import app.task.callback.TaskCallback;
import app.ui.adapter.AttachmentAdapter;
import app.ui.listener.AddMeetingCancelListener;
import app.ui.listener.AddMeetingDismissListener;
import app.viewholders.MeetingCardViewHolder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.androidbuts.multispinnerfilter.KeyPairBoolData;

import com.orm.SugarRecord;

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

public class AddMeetingActivity extends EMeetingActivity implements MeetingCreatePresenter.MeetingCreateListener,
        FilePickerHelper.FilePickerCallback, RecyclerItemClickListener.OnItemClickListener {
    /**
     * Rebuilt from a copy of attachments each time onActivityResult finishes, so additions made
     * after that show up only on the next result.
     */
    public AttachmentAdapter attachmentAdapter;
    /**
     * Created lazily on the first accepted file. The presenter holds the same list reference, so
     * additions here are visible to it.
     */
    public ArrayList<File> attachments;
    public Context context;
    /**
     * 0 creates a new meeting, 1 edits, 2 reschedules; read from the "isEdit" extra in
     * loadMeetingData and also consulted by loadDepartments.
     */
    public int editMode;
    public Meetings meeting;
    public FilePickerHelper filePicker;

    public MeetingCreatePresenter presenter;
    public MeetingFormCompactBindingBase binding;

    public List<TaskAssignee> assignees;
    public List<Departments> departments;
    public List<AllDepartments> allDepartments;

    /**
     * Called by the file picker, which receives this activity as its callback. It only updates the
     * list; the on-screen attachment list is rebuilt at the end of onActivityResult.
     */
    @Override
    public void onFileSelected(String filePath, int requestCode, Uri uri) {
        if (filePath != null) {
            File file = new File(filePath);
            // size in KB
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (attachments == null)
                attachments = new ArrayList<>();

            // Limit is under 1000 KB: 999 KB is accepted, while 1000 KB (1,024,000 bytes) or more
            // is rejected with a message and not added.
            if (file_size < 1000) {
                // File.equals compares paths, so picking the same path twice adds it once.
                if (!attachments.contains(file))
                    attachments.add(file);
            } else {
                showMessage("Maximum allowed file size is 1 mb");

            }
            // Re-assigned after every pick so the presenter also gets the list created lazily
            // above.
            presenter.attachments = attachments;
        }
    }

    /**
     * Three routes add files: request 100 resolves the path here, while requests 1 and 2 go to the
     * file picker. After any result the attachment list view is refreshed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 100 && resultCode == RESULT_OK && RESULT_OK == resultCode) {
            // data is dereferenced without a check, so this branch depends on a successful result
            // carrying an Intent.
            Uri selectedFileUri = data.getData();

            String filePath = AppHelper.getFilePath(this, selectedFileUri);
            // Same 1000 KB rule and duplicate check as onFileSelected, repeated here for files
            // resolved through AppHelper.
            File file = new File(filePath);
            int file_size = Integer.parseInt(String.valueOf(file.length() / 1024));
            if (attachments == null)
                attachments = new ArrayList<>();

            if (file_size < 1000) {
                if (!attachments.contains(file))
                    attachments.add(file);
            } else {
                showMessage("Maximum allowed file size is 1 mb");

            }
            presenter.attachments = attachments;
        }
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (filePicker != null)
                filePicker.onActivityResult(this, requestCode, resultCode, data);
        } else if (requestCode == 2 && resultCode == RESULT_OK) {
            if (filePicker != null)
                filePicker.onActivityResult(this, requestCode, resultCode, data);
        }

        // Runs for every request code, even a cancelled one, so the list view always matches the
        // current attachments: shown with a fresh adapter when non-empty, hidden otherwise.
        if (attachments != null && attachments.size() > 0) {
            binding.recyclerView.setVisibility(View.VISIBLE);
            attachmentAdapter = new AttachmentAdapter(new ArrayList<>(attachments), this);
            binding.recyclerView.setAdapter(attachmentAdapter);
        } else {
            binding.recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Back asks for confirmation first; whether the screen closes is up to the two listener
     * objects given to the dialog.
     */
    @Override
    public void onBackPressed() {
        new AlertDialog.Builder(this)
                .setTitle("Exit?")
                .setMessage("Are you sure you want to exit? All entered data will be lost")
                .setPositiveButton("Yes", new AddMeetingDismissListener(this))
                .setNegativeButton("No", new AddMeetingCancelListener(this))
                .show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar home button finishes the screen directly and skips the exit confirmation
            // shown by onBackPressed.
            case android.R.id.home:
                finish();
                break;
            case R.id.mi_add: {
                // Offer adding a department or a new user
                MeetingCreatePresenter createPresenter = presenter;
                // The dialog is built on the presenter's context, and both click listeners get the
                // presenter and the dialog so that either choice can work through the presenter
                // and close the dialog.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(createPresenter.context);
                builder.cancelable(true);
                builder.customView(R.layout.dialog_add, false);
                MaterialDialog dialog = builder.build();
                LinearLayout addDepartmentLayout = dialog.getView().findViewById(R.id.ll_add_department);
                LinearLayout addUserLayout = dialog.getView().findViewById(R.id.ll_add_new_user);
                addDepartmentLayout.setOnClickListener(new AddDepartmentClickListener(createPresenter, dialog));
                addUserLayout.setOnClickListener(new AddUserClickListener(createPresenter, dialog));
                dialog.show();
                break;
            }
        }
        // Both handled cases still fall through to the superclass result.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs only after fetchDepartments has loaded both lists. Modes 1 and 2 need a non-null
     * "meeting" extra. Mode 0 returns early and leaves the presenter dates unset. Edit locks
     * the dates; reschedule locks title, description and participants. Both hide the attachments.
     */
    public void loadMeetingData() {
        if (getIntent() != null) {
            // A missing extra yields 0, so a plain launch with no extras acts as create mode.
            editMode = getIntent().getIntExtra("isEdit", 0);
            meeting = (Meetings) getIntent().getSerializableExtra("meeting");
            // Read before the mode check so loadDepartments, which fetchDepartments calls right
            // after this method, can preselect the current participants in modes 1 and 2.
            assignees = (List<TaskAssignee>) getIntent().getSerializableExtra("assignee");
            presenter.editMode = editMode;
            presenter.meeting = meeting;
            if (editMode == 1) {
                binding.titleInput.setText(meeting.getTaskName());
                binding.descriptionInput.setText(meeting.getTaskDescription());
                // Dates are shown as "<date> - <formatted time>", using the same time formatter as
                // the meeting cards.
                binding.startDateText.setText(meeting.getTaskDueDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskDueTime()));
                binding.endDateText.setText(meeting.getTaskEndDate() + " - " + MeetingCardViewHolder.formatTime(meeting.getTaskEndTime()));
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
            // Parses the stored date and time strings back into the presenter's values, so saving
            // an edit keeps the original times even though the date pickers are locked.
            presenter.dueDate = MeetingCreatePresenter.parseDateTime(meeting.getTaskDueDate(), meeting.getTaskDueTime());
            presenter.endDate = MeetingCreatePresenter.parseDateTime(meeting.getTaskEndDate(), meeting.getTaskEndTime());

        }
    }

    /**
     * Order matters: setupViews creates binding and presenter, setupToolbar needs binding.toolbar,
     * and fetchDepartments needs the presenter for its progress dialog.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, this);
        context = this;
        setupViews();
        setupToolbar(binding.toolbar, "Create Meeting");
        fetchDepartments();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void setupViews() {
        // The binding and presenter made here are used by every later method; calling anything
        // that touches binding before this throws a NullPointerException.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_add_task);
        presenter = new MeetingCreatePresenter(this, binding);
        presenter.listener = this;
        binding.setViewModel(presenter);

        // context was set to this activity just before setupViews, so the cast holds. The picker
        // gets this activity as its callback, which routes results to onFileSelected.
        filePicker = new FilePickerHelper((AppCompatActivity) context, null, this, 1);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // Taps on attachment rows go to onItemClick through this listener.
        binding.recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, this));
    }

    @Override
    public void onItemClick(View v, int position) {
        // Position is checked against the list size, so a tap on a row that no longer exists is
        // ignored.
        if (attachments != null) {
            if (attachments.size() > position) {
                openFile(attachments.get(position));
            }
        }
    }


    public void requestFilePermission() {
        filePicker.methodRequiresPermission();
    }

    public void showMessage(String message) {
        Snackbar.make(binding.rootLayout, message, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The request-code checks are separate ifs, not else-ifs, so each reply is compared against
     * every code, but only the branch matching its code does anything.
     */
    @Override
    public void onCreateSuccess(final ServerResponse response) {
        // Only this code also dispatches UPDATE_ON_RESUME on the event bus before closing with
        // RESULT_OK.
        if (response.getRequestCode() == 10004) {
            if (response.getStatusCode() == 200) {
                EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else
                showMessage(response.getMessage());
        }
        if (response.getRequestCode() == 10007 || response.getRequestCode() == 10008) {
            if (response.getStatusCode() == 200) {
                Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
                setResult(RESULT_OK);
                finish();
            } else
                showMessage(response.getMessage());
        }

        if (response.getRequestCode() == 10013) {
            if (response.getStatusCode() == 200) {
                // The cast assumes a reply with this request code is always an
                // AddDepartmentResponse; any other type throws ClassCastException.
                AddDepartmentResponse departmentResponse = (AddDepartmentResponse) response;
                if (departmentResponse.getData() != null && departmentResponse.getData().getAllDepartments() != null && departmentResponse.getData().getAllDepartments().size() > 0) {
                    AppUtils.showToast(this, response.getMessage());

                    // onComplete reads allDepartments, which runInBackground assigns, so it relies
                    // on the task running them in that order.
                    new CallbackTask(new TaskCallback() {
                        @Override
                        public void onStart() {
                            presenter.showProgress("Saving departments", 100);
                        }

                        @Override
                        public void onComplete() {
                            presenter.departments = allDepartments;
                            presenter.dismissProgress();
                            if (presenter.addDepartmentDialog != null)
                                presenter.addDepartmentDialog.dismiss();
                        }

                        @Override
                        public void runInBackground() {
                            // The whole AllDepartments table is replaced, not merged, so the
                            // stored list matches the server reply exactly.
                            allDepartments = new ArrayList<>(departmentResponse.getData().getAllDepartments());
                            SugarRecord.deleteAll(AllDepartments.class);
                            SugarRecord.saveInTx(departmentResponse.getData().getAllDepartments());
                        }
                    }).execute();
                } else {
                    AppUtils.showToast(this, response.getMessage());
                }
            } else {
                AppUtils.showToast(this, response.getMessage());
            }
        }

        if (response.getRequestCode() == 10014) {
            if (response.getStatusCode() == 200) {

                // Same pattern as the department reply, but this replaces the Departments table
                // that feeds the participants spinner.
                AddUserResponse userResponse = (AddUserResponse) response;
                if (userResponse.getData() != null && userResponse.getData().getDepartments() != null && userResponse.getData().getDepartments().size() > 0) {
                    AppUtils.showToast(this, response.getMessage());

                    new CallbackTask(new TaskCallback() {
                        @Override
                        public void onStart() {
                            presenter.showProgress("Saving departments", 100);
                        }

                        @Override
                        public void onComplete() {
                            // Rebuilds the spinner from the new departments list, which clears any
                            // selection the user made, apart from the preselection that
                            // loadDepartments derives from assignees.
                            refreshDepartments(AddMeetingActivity.this);
                            presenter.dismissProgress();
                            if (presenter.addUserDialog != null)
                                presenter.addUserDialog.dismiss();
                        }

                        @Override
                        public void runInBackground() {
                            SugarRecord.deleteAll(Departments.class);
                            departments = new ArrayList<>(userResponse.getData().getDepartments());
                            SugarRecord.saveInTx(userResponse.getData().getDepartments());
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

    public static void refreshDepartments(AddMeetingActivity addMeetingActivity) {
        addMeetingActivity.loadDepartments();

    }

    /**
     * Entry point for loading data: both lists are read sorted by department name, then onComplete
     * sets the presenter's list, prefills the form and fills the spinner, in that order.
     */
    public void fetchDepartments() {
        new CallbackTask(new TaskCallback() {
            @Override
            public void onStart() {
                presenter.showProgress("Getting departments...", 100);
            }

            @Override
            public void onComplete() {
                presenter.dismissProgress();
                presenter.departments = allDepartments;
                loadMeetingData();
                loadDepartments();
            }

            @Override
            public void runInBackground() {
                // Runs off the UI thread in the task, so the Sugar queries do not block the
                // screen.
                allDepartments = SugarRecord.listAll(AllDepartments.class, "department_name ASC");
                departments = SugarRecord.listAll(Departments.class, "department_name ASC");
            }

        }).execute();
    }

    /**
     * Needs departments to be non-null, so it is safe to call only after fetchDepartments has
     * finished loading.
     */
    public final void loadDepartments() {
        // meeting_member_count counts the departments ticked for the meeting's assignees.
        List<KeyPairBoolData> customAdapter = new ArrayList<>();
        int meeting_member_count = 0;
        // Example: departments 5, 7 and 9 with assignees in departments 5, 5 and 7 mark 5 and 7 as
        // selected and give a count of 2, because a department is counted only the first time it
        // matches.
        for (Departments department : departments) {
            KeyPairBoolData item = new KeyPairBoolData();
            item.selected = false;
            item.object = department;
            item.id = department.getId();
            item.name = department.getDepartmentName();

            // Preselect departments already assigned to the meeting
            if (editMode != 0 && assignees != null) {
                for (int i = 0; i < assignees.size(); i++) {
                    if (department.getDepartmentId() == assignees.get(i).getTasDeparmentIdFK()) {
                        if (!item.selected)
                            meeting_member_count = meeting_member_count + 1;
                        item.selected = true;
                    }
                }
            }
            customAdapter.add(item);
        }

        // The listener only logs the selected items; the current selection itself is kept by the
        // spinner.
        binding.participantsSpinner.setItems(customAdapter, -1, items -> {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).selected)
                    Log.i(getLogTag(this), (i + " : " + items.get(i).name + " : " + items.get(i).selected));
            }

        });
        // Receives the number of preselected departments from the loop above.
        binding.participantsSpinner.setSelected(meeting_member_count);
    }


    public static String getLogTag(AddMeetingActivity addMeetingActivity) {
        return addMeetingActivity.className;
    }


    @Override
    public void onCreateFailure(ServerResponse response) {
        Snackbar.make(binding.rootLayout, response.getMessage(), Snackbar.LENGTH_SHORT).show();
    }


    /**
     * Builds a view intent for the file and hands it to whichever installed app can handle the
     * chosen type.
     */
    public void openFile(File url) {
        File file = url;

        Uri uri;
        // On Android N and later a FileProvider content URI with the package name plus ".provider"
        // as authority is used; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            uri = FileProvider.getUriForFile(context, EMeetingApplication.instance.getPackageName() + ".provider", file);
        else
            uri = Uri.fromFile(file);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Pick the MIME type from the file extension so Android knows which application can open it
        if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
            // Word document
            intent.setDataAndType(uri, "application/msword");
        } else if (url.toString().contains(".pdf")) {
            // PDF file
            intent.setDataAndType(uri, "application/pdf");
        } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
            // Powerpoint file
            intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
        } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
            // Excel file
            intent.setDataAndType(uri, "application/vnd.ms-excel");
        } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
            // ZIP or RAR archive
            intent.setDataAndType(uri, "application/zip");
        } else if (url.toString().contains(".rtf")) {
            // RTF file
            intent.setDataAndType(uri, "application/rtf");
        } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
            // WAV audio file
            intent.setDataAndType(uri, "audio/x-wav");
        } else if (url.toString().contains(".gif")) {
            // GIF file
            intent.setDataAndType(uri, "image/gif");
        } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
            // JPG file
            intent.setDataAndType(uri, "image/jpeg");
        } else if (url.toString().contains(".txt")) {
            // Text file
            intent.setDataAndType(uri, "text/plain");
        } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") ||
                url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
            // Video files
            intent.setDataAndType(uri, "video/*");
        } else {
            // Unknown extension: let the user choose from all installed applications
            intent.setDataAndType(uri, "*/*");
        }
        // setFlags replaces all flags with the read grant, which lets the receiving app open the
        // content URI; NEW_TASK is then added on top.
        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            showMessage("No app found to open this file");
        }
    }

}

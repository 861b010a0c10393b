/*
 * Holds the state of a meeting form and sends a new meeting to the server as a multipart request.
 * validateInput checks the form and stamps originDate. createTask then turns session details, form
 * text, the three dates and the selected departments into text parts, shows a progress dialog, and
 * starts AttachmentUploadTask, which adds up to five files and queues the call with request code
 * 10004. The ApiCallback returns to onSuccess or onError, which close the dialog and notify the
 * listener.
 */
package app.meeting;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.util.Log;
import android.widget.Toast;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.UploadCallback;
import app.databinding.MeetingFormBindingBase;
import app.helpers.AppHelper;
import app.helpers.AppConstants;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import retrofit2.Call;

public class MeetingTaskCreator implements Presenter, ApiResponseListener {

    public Context context;
    public MeetingFormBindingBase form;
    /**
     * originDate is set only by a passing validateInput, while dueDate and endDate are assigned
     * from outside. createTask formats all three, so all must be non-null when it runs.
     */
    public Date originDate = null, dueDate = null, endDate = null;
    public ProgressDialog progressDialog;
    public int requestType = 0;
    /**
     * Built by createTask on the calling thread and read later by the background upload, so it
     * must be complete before the task starts.
     */
    public Map<String, RequestBody> requestParts;
    public Meetings meeting;
    /**
     * May be null; results are then dropped once the dialog closes.
     */
    public MeetingTaskListener listener;
    /**
     * Sheets opened by the package's click listeners, kept here so their close buttons can dismiss
     * whichever one is current.
     */
    public android.support.design.widget.BottomSheetDialog addDepartmentDialog = null, addUserDialog = null;
    public List<AllDepartments> departments;
    public AllDepartments selectedDepartment = null;
    /**
     * Starts empty. createTask takes its file list as a parameter rather than reading this field.
     */
    public ArrayList<File> attachments;

    public interface MeetingTaskListener {
        void onTaskCreated(ServerResponse response);

        void onTaskFailed(ServerResponse response);
    }

    public MeetingTaskCreator(Context context, MeetingFormBindingBase form) {
        this.context = context;
        this.form = form;
        attachments = new ArrayList<>();
    }



    /**
     * Checks fields in a fixed order and reports only the first failure, by toast. For example, a
     * title and start with no end fails on the end-date message even if the agenda is also empty.
     * On success it sets originDate to now, so it must pass before createTask is called.
     */
    public static boolean validateInput(MeetingTaskCreator creator) {
        String message = null;
        int duration = Toast.LENGTH_LONG;
        boolean passed = true;
        if (creator.form.titleInput.getText().toString().trim().length() ==
                AppConstants.ZERO) {
            passed = false;
            message = "Please enter meeting title!!!";
        } else if (creator.dueDate == null) {
            passed = false;
            message = "Please select start date & time!!!";
        } else if (creator.endDate == null) {
            passed = false;
            message = "Please select end date & time!!!";
        } else if (creator.endDate.before(creator.dueDate)) {
            passed = false;
            message = "You cannot select end date & time before start date & time";
            duration = Toast.LENGTH_SHORT;
        } else if (creator.form.descriptionInput.getText().toString().trim().length() ==
                AppConstants.ZERO) {
            passed = false;
            message = "Please enter meeting agenda!!!";
        } else if (creator.form.hostSpinner.getSelectedItems().size() == AppConstants.ZERO) {
            passed = false;
            message = "Please select host department!!!";
        } else if (creator.form.participantsSpinner.getSelectedItems().size() == AppConstants.ZERO) {
            passed = false;
            message = "Please select participants!!!";
        } else {
            // originDate is the moment validation passed, and it is later sent as the task's
            // origin date and time.
            creator.originDate = new Date();
        }

        if (!passed) {
            Toast.makeText(creator.context, message, duration).show();
        }

        return passed;
    }

    /**
     * Uses Latin digits and the default time zone, zero-padded, so month 3, day 5 gives ...-03-05.
     */
    public static String formatDate(Date originDate) {
        String pattern = "yyyy-MM-dd";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return simpleDateFormat.format(originDate);
    }

    /**
     * Joins the date and time with one space and parses them together as yyyy-MM-dd HH:mm:ss in
     * the default locale. Malformed input is logged and returns null, so callers must handle null.
     */
    public static Date parseDateTime(String originDate, String originTime) {
        Date date = null;
        String pattern = "yyyy-MM-dd HH:mm:ss";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        try {
            date = simpleDateFormat.parse(originDate + " " + originTime);
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        return date;
    }

    /**
     * Uses the 24-hour clock, zero-padded with Latin digits in the default time zone, so 9:05:07
     * pm gives 21:05:07.
     */
    public static String formatTime(Date originDate) {
        String pattern = "HH:mm:ss";

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern, Locale.US);
        return simpleDateFormat.format(originDate);
    }

    public void createTask(final ArrayList<File> attachments) {
        int hostId = AppConstants.ZERO;

        // A fresh map on each call keeps parts from an earlier attempt, such as extra
        // task_assignment entries, from being sent again.
        requestParts = new HashMap<>();
        // Session identifiers come from stored preferences and are sent as text parts, together
        // with the access token and app key, because a multipart call carries them in the body.
        requestParts.put("u_id",
                AppHelper.textPart(AppPreference.getString(context, "user_id")));
        requestParts.put("u_department_id",
                AppHelper.textPart(AppPreference.getString(context, "u_department_id")));
        requestParts.put("role_id",
                AppHelper.textPart(AppPreference.getString(context, "role_id")));
        requestParts.put("sub_department_id",
                AppHelper.textPart(AppPreference.getString(context, "sub_department_id")));
        requestParts.put("access_token",
                AppHelper.textPart(AppUtils.getAccessToken(context)));
        requestParts.put("app_key",
                AppHelper.textPart(AppConstants.APP_KEY));

        requestParts.put("task_name",
                AppHelper.textPart(form.titleInput.getText().toString().trim()));
        requestParts.put("task_description",
                AppHelper.textPart(form.descriptionInput.getText().toString().trim()));
        // Origin, due and end are each split into a yyyy-MM-dd date part and an HH:mm:ss time
        // part.
        requestParts.put("task_origin_date",
                AppHelper.textPart(formatDate(originDate)));
        requestParts.put("task_origin_time",
                AppHelper.textPart(formatTime(originDate)));
        requestParts.put("task_due_date",
                AppHelper.textPart(formatDate(dueDate)));
        requestParts.put("task_due_time",
                AppHelper.textPart(formatTime(dueDate)));
        requestParts.put("task_end_date",
                AppHelper.textPart(formatDate(endDate)));
        requestParts.put("task_end_time",
                AppHelper.textPart(formatTime(endDate)));
        // The host spinner's selected item must wrap a Departments; its id is sent as text.
        requestParts.put("host_department",
                AppHelper.textPart(((Departments) form.hostSpinner.getSelectedItem().object).getDepartmentId() + ""));
        int index = AppConstants.ZERO;
        // Participants are null-checked here, but validation has already required at least one.
        if (form.participantsSpinner.getSelectedItems() != null && form.participantsSpinner.getSelectedItems().size() > AppConstants.ZERO) {
            // Example: participants with ids 3 and 7 become task_assignment[0]=3 and
            // task_assignment[1]=7.
            for (index = 0; index < form.participantsSpinner.getSelectedItems().size(); index++) {
                Departments pa = (Departments) form.participantsSpinner.getSelectedItems().get(index).object;
                requestParts.put("task_assignment[" + index + "]", AppHelper.textPart(String.valueOf(pa.getDepartmentId())));
            }
        }

        showProgress("Creating Meeting...", 100);

        // The call itself is queued from the background task after the file parts are built, and
        // the progress dialog stays up until a callback closes it.
        new AttachmentUploadTask(attachments).execute();
    }

    public void dismissProgress() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Reuses one dialog and calls show() on every call, replacing the message each time.
     */
    public void showProgress(String message, int max) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(false);

        progressDialog.setMax(max);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        progressDialog.show();
    }

    @Override
    public void onSuccess(ServerResponse response) {
        // The dialog is closed before the listener runs, whichever request the response belongs
        // to.
        if (progressDialog != null)
            progressDialog.dismiss();

        if (listener != null) {
            listener.onTaskCreated(response);
        }
    }

    @Override
    public void onError(ServerResponse _response) {
        if (progressDialog != null)
            progressDialog.dismiss();
        if (listener != null) {
            listener.onTaskFailed(_response);
        }
    }

    /**
     * Runs in the background to read file sizes and build file parts, then queues the call. It
     * publishes no progress and always returns true.
     */
    public class AttachmentUploadTask extends AsyncTask<Void, Integer, Boolean> implements UploadCallback {
        public ArrayList<File> files;
        public long totalBytes = 0;

        public AttachmentUploadTask(ArrayList<File> _files) {
            this.files = _files;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            MultipartBody.Part part1 = null, part2 = null, part3 = null, part4 = null, part5 = null;
            totalBytes = 0;
            // Permits every operation under StrictMode on this worker thread, so file access here
            // is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy
                    .Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            // at most five attachments are sent, one form field each
            if (files != null && files.size() > 0) {
                // attachCount counts only non-null files, so a null entry leaves no gap: files [a,
                // null, b] give task_attachments[0]=a and task_attachments[1]=b. A sixth file
                // still adds to totalBytes but gets no part.
                int attachCount = 0;
                for (int i = 0; i < files.size(); i++) {
                    if (files.get(i) != null) {
                        totalBytes += files.get(i).length();
                        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));
                        if (attachCount == 0) {
                            part1 = MultipartBody.Part.createFormData("task_attachments[0]", (files.get(i)).getName(), reqFile);
                        } else if (attachCount == 1) {
                            part2 = MultipartBody.Part.createFormData("task_attachments[1]", (files.get(i)).getName(), reqFile);
                        } else if (attachCount == 2) {
                            part3 = MultipartBody.Part.createFormData("task_attachments[2]", (files.get(i)).getName(), reqFile);
                        } else if (attachCount == 3) {
                            part4 = MultipartBody.Part.createFormData("task_attachments[3]", (files.get(i)).getName(), reqFile);
                        } else if (attachCount == 4) {
                            part5 = MultipartBody.Part.createFormData("task_attachments[4]", (files.get(i)).getName(), reqFile);
                        }
                        attachCount++;
                    }
                }
            }

            // Slots with no file are passed as null parts.
            Call<ServerResponse> cal = new ApiClient().apiService
                    .createTask(requestParts, part1, part2, part3, part4, part5);
            // The callback reports to the enclosing creator with request code 10004, and enqueue
            // returns at once, so true here does not mean the upload finished.
            cal.enqueue(new ApiCallback<>(MeetingTaskCreator.this, 10004, context));
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
        }

        // post execute
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
        }
    }

}

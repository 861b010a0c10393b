/*
 * Validates a meeting form, turns its fields into multipart text parts and uploads them with up to
 * five file attachments, then reports the server's answer to a listener. validateInput must pass
 * before createMeeting, because only validateInput sets originDate, which createMeeting formats
 * along with dueDate and endDate. createMeeting fills requestParams, shows a spinner and starts
 * CreateMeetingTask. That task builds the file parts and enqueues the call with this presenter as
 * the response listener. onSuccess and onError close the spinner and pass the response to the
 * MeetingCreateListener if one is set.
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

import android.support.design.widget.BottomSheetDialog;
import app.helpers.AppHelper;
import app.api.ApiCallback;
import app.api.ApiClient;
import app.api.ApiResponseListener;
import app.api.UploadCallback;
import app.databinding.MeetingFormCompactBindingBase;
import app.helpers.AppConstants;
import app.helpers.AppPreference;
import app.helpers.AppUtils;

import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.login.AllDepartments;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;

public class MeetingCreatePresenter implements Presenter, ApiResponseListener {

    public Context context;

    public MeetingFormCompactBindingBase form;
    public ProgressDialog progressDialog;
    public MeetingCreateListener listener;

    /**
     * This class never assigns dueDate or endDate, so callers must set them. originDate is stamped
     * by validateInput at the moment the form passes.
     */
    public Date originDate = null,dueDate = null, endDate = null;

    /**
     * Rebuilt by each createMeeting call and read by CreateMeetingTask on its background thread.
     */
    public Map<String, RequestBody> requestParams;
    public Meetings meeting;
    public int editMode = 0;
    public ArrayList<File> attachments;

    public BottomSheetDialog addDepartmentDialog = null, addUserDialog = null;
    public AllDepartments selectedDepartment = null;
    public List<AllDepartments> departments;

    public MeetingCreatePresenter(Context c, MeetingFormCompactBindingBase b) {

        context = c;

        form = b;
        attachments = new ArrayList<>();
    }

    /**
     * Checks the fields in a fixed order, toasts only the first problem and returns false. For
     * example, an empty title hides a missing start date. Title and agenda count as empty when
     * they hold only whitespace. An end equal to the start passes, since only
     * endDate.before(dueDate) is rejected.
     */
    public static boolean validateInput(MeetingCreatePresenter p) {

        if (p.form.titleInput.getText().toString().trim().length() == AppConstants.EMPTY_COUNT)
            Toast.makeText(p.context, "Please enter meeting title!!!", Toast.LENGTH_LONG).show();
        else if (p.dueDate == null)
            Toast.makeText(p.context, "Please select start date & time!!!", Toast.LENGTH_LONG).show();

        else if (p.endDate == null)
            Toast.makeText(p.context, "Please select end date & time!!!", Toast.LENGTH_LONG).show();

        else if(p.endDate.before(p.dueDate))
            Toast.makeText(p.context, "You cannot select end date & time before start date & time", Toast.LENGTH_SHORT).show();

        else if (p.form.descriptionInput.getText().toString().trim().length() == AppConstants.EMPTY_COUNT)
            Toast.makeText(p.context, "Please enter meeting agenda!!!", Toast.LENGTH_LONG).show();
        else if (p.form.participantsSpinner.getSelectedItems().size() == AppConstants.EMPTY_COUNT)
            Toast.makeText(p.context, "Please select participants!!!", Toast.LENGTH_LONG).show();
        else {
            // The creation time is taken only on success, so a form that fails validation leaves
            // originDate unchanged.
            p.originDate = new Date();
            return true;
        }
        return false;
    }

    /**
     * A new formatter is built on every call, so no SimpleDateFormat instance is shared between
     * threads. Digits are Latin whatever the device's locale, as the server reads them.
     */
    public static String formatDate(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(d);
    }

    /**
     * Like formatDate, this builds a new US-locale formatter per call and uses a 24-hour clock, so
     * five past two in the afternoon prints as 14:05:00.
     */
    public static String formatTime(Date d) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss", Locale.US);
        return sdf.format(d);
    }

    /**
     * Joins the two strings with a space and parses them as yyyy-MM-dd HH:mm:ss, so a time string
     * must look like 09:30:00. On a ParseException it logs and returns null, and callers must
     * handle null.
     */
    public static Date parseDateTime(String dateString, String timeString) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date timeStamp = null;
        try {
            timeStamp = format.parse(dateString+" "+timeString);
        } catch (ParseException e) {
            Log.v("Exception", e.getLocalizedMessage());
        }
        return timeStamp;
    }

    /**
     * The originDate formatted below is set only by validateInput, so that check must pass first.
     * User, department and role ids come from stored preferences, and every value is wrapped as a
     * text part.
     */
    public void createMeeting(ArrayList<File> attachments) {

        requestParams = new HashMap<>();

        requestParams.put("u_id", AppHelper.textPart(AppPreference.getString(context, "user_id")));
        requestParams.put("u_department_id", AppHelper.textPart(AppPreference.getString(context, "u_department_id")));
        requestParams.put("role_id", AppHelper.textPart(AppPreference.getString(context, "role_id")));
        requestParams.put("sub_department_id", AppHelper.textPart(AppPreference.getString(context, "sub_department_id")));

        requestParams.put("access_token", AppHelper.textPart(AppUtils.getAccessToken(context)));
        requestParams.put("app_key", AppHelper.textPart(AppConstants.APP_KEY));
        requestParams.put("task_name", AppHelper.textPart(form.titleInput.getText().toString().trim()));
        requestParams.put("task_description", AppHelper.textPart(form.descriptionInput.getText().toString().trim()));
        // Origin, due and end each go out as a separate date field and time field.
        requestParams.put("task_origin_date", AppHelper.textPart(formatDate(originDate)));
        requestParams.put("task_origin_time", AppHelper.textPart(formatTime(originDate)));

        requestParams.put("task_due_date", AppHelper.textPart(formatDate(dueDate)));
        requestParams.put("task_due_time", AppHelper.textPart(formatTime(dueDate)));

        requestParams.put("task_end_date", AppHelper.textPart(formatDate(endDate)));
        requestParams.put("task_end_time", AppHelper.textPart(formatTime(endDate)));

        // Participants - one department id per task_assignment[i]
        if (form.participantsSpinner.getSelectedItems() != null && form.participantsSpinner.getSelectedItems().size() > AppConstants.EMPTY_COUNT)
            for (int i = 0; i < form.participantsSpinner.getSelectedItems().size (); i++) {

                Departments d = (Departments) form.participantsSpinner.getSelectedItems().get(i).object;
                // Keys are numbered from 0 in selection order, so three selected participants
                // produce task_assignment[0] to task_assignment[2].
                requestParams.put("task_assignment["+i+"]", AppHelper.textPart(String.valueOf(d.getDepartmentId())));
            }
        // The spinner cannot be cancelled and stays up until onSuccess or onError dismisses it.
        showProgress("Creating Meeting...", 100);
        // The task uploads the attachments argument, not the attachments field.
        new CreateMeetingTask(attachments).execute();
    }

    public void dismissProgress() {

        if (progressDialog != null)
            progressDialog.dismiss();
    }

    /**
     * Reuses one dialog per presenter, created on first use, and updates its message before each
     * show.
     */
    public void showProgress(String s, int value) {

        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);

        progressDialog.setMessage(s);
        progressDialog.setIndeterminate(false);
        progressDialog.setMax(value);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Dismisses the spinner, then hands the response to the listener. With no listener set, the
     * response goes nowhere.
     */
    @Override
    public void onSuccess(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.dismiss();

        if (listener != null)
            listener.onCreateSuccess(response);
    }

    /**
     * Failures follow the same order and are routed to onCreateFailure.
     */
    @Override
    public void onError(ServerResponse response) {

        if (progressDialog != null)
            progressDialog.dismiss();

        if (listener != null)
            listener.onCreateFailure(response);
    }

    public interface MeetingCreateListener {

        void onCreateSuccess(ServerResponse res);
        void onCreateFailure(ServerResponse res);
    }

    /**
     * An inner class, so it can read the presenter's requestParams and context and pass the
     * presenter itself as the response listener.
     */
    public class CreateMeetingTask extends AsyncTask<Void, Integer, Boolean> implements UploadCallback {

        public long bytesTotal = 0L;
        public ArrayList<File> files;

        public CreateMeetingTask(ArrayList<File> f) {

            files = f;
        }

        /**
         * Numbers each part by its position among the non-null files, so the list null, a, b
         * yields task_attachments[0] for a and [1] for b. Only the first five non-null files get a
         * part; later ones are added to bytesTotal but not sent. Empty slots are passed as null.
         * Because the call is enqueued rather than executed, true is returned before the server
         * answers.
         */
        @Override
        public Boolean doInBackground(Void... voids) {

            bytesTotal = 0L;
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);


            MultipartBody.Part attachmentPart0 = null;
            MultipartBody.Part attachmentPart1 = null;
            MultipartBody.Part attachmentPart2 = null;
            MultipartBody.Part attachmentPart3 = null;
            MultipartBody.Part attachmentPart4 = null;

            if (files != null && files.size() > 0) {
                int tempIdx = 0;
                for (int i = 0; i < files.size(); i++) {

                    if (files.get(i) != null) {

                        bytesTotal += files.get(i).length();
                        RequestBody reqFile = RequestBody.create(MediaType.parse("multipart/form-data"), files.get(i));

                        if (tempIdx == 0)
                            attachmentPart0 = MultipartBody.Part.createFormData("task_attachments[0]", files.get(i).getName(), reqFile);
                        else if (tempIdx == 1)
                            attachmentPart1 = MultipartBody.Part.createFormData("task_attachments[1]", files.get(i).getName(), reqFile);
                        else if (tempIdx == 2)
                            attachmentPart2 = MultipartBody.Part.createFormData("task_attachments[2]", files.get(i).getName(), reqFile);
                        else if (tempIdx == 3)
                            attachmentPart3 = MultipartBody.Part.createFormData("task_attachments[3]", files.get(i).getName(), reqFile);
                        else if (tempIdx == 4)
                            attachmentPart4 = MultipartBody.Part.createFormData("task_attachments[4]", files.get(i).getName(), reqFile);

                        tempIdx++;
                    }
                }
            }

            ApiClient client = new ApiClient();
            // Request code 10004 travels with the call, but this presenter's onSuccess and onError
            // do not check it.
            client.apiService.createTask(requestParams, attachmentPart0, attachmentPart1, attachmentPart2, attachmentPart3, attachmentPart4)
                    .enqueue(new ApiCallback<>(MeetingCreatePresenter.this, 10004, context));

            return true;
        }

        @Override
        public void onProgressUpdate(Integer... values) {

        }

        @Override
        public void onPostExecute(Boolean b) {
            super.onPostExecute(b);
        }
    }
}

/*
 * Works the meeting form end to end against the ApiServer that AppTestCase starts. Each test signs
 * in and opens AddMeetingActivity, either blank or from meeting 1's detail menu. It then drives
 * the form's widgets through the MeetingFormTestCase helpers and checks both what the user is
 * shown and what the server recorded. The tests cover creating, editing and rescheduling, the
 * add-department and add-user dialogs, the order of the form's rules, and the attachment list.
 * Saving is asynchronous, so every save is followed by a wait for the form to finish before the
 * server is queried.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.Serializable;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import app.events.EventType;
import app.meeting.MeetingCreatePresenter;
import pk.valletia.gov.econnect.activity.AddMeetingActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import standin.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class AddMeetingTest extends MeetingFormTestCase {

    /**
     * Opens the form with an empty Intent that carries no meeting extras, which gives the blank
     * create form; the home-screen intent that signIn returns is not needed here and is dropped.
     */
    static AddMeetingActivity newForm() {
        signIn("bilal@econnect.test", "Initiator@123");
        return open(AddMeetingActivity.class, new Intent());
    }

    /** Bilal opens the form with the edit or reschedule item of meeting 1's detail screen. */
    AddMeetingActivity fromDetail(int menuItem) throws Exception {
        signIn("bilal@econnect.test", "Initiator@123");
        Meetings m = meeting(1);
        // The detail screen gets the meeting, its assignee list (cast so that putExtra takes the
        // Serializable overload) and the task id as the string "1".
        MeetingDetailActivity detail = launch(MeetingDetailActivity.class, new Intent().putExtra("meeting", m)
                .putExtra("assignee", (Serializable) m.getTaskAssignee()).putExtra("task_id", "1"));
        // The menu click starts the form; nextStarted waits for that intent and hands it on
        // unchanged, so the form sees exactly the extras the detail screen put in.
        shadowOf(detail).clickMenuItem(menuItem);
        return open(AddMeetingActivity.class, nextStarted(detail));
    }

    @Test
    public void createsAMeetingWithTwoParticipantsAndAnAttachment() {
        AddMeetingActivity a = newForm();
        // Events are collected from before the save, so the final event check sees everything the
        // save posts, which must be exactly one UPDATE_ON_RESUME.
        List<EventType> events = dashboardEvents();
        a.binding.titleInput.setText("Weekly Sync");
        // Both dates use offset 1; the rules test shows that offset -1, a start in the past, is
        // refused.
        pickDate(a.binding.startDateLayout, 1);
        pickDate(a.binding.endDateLayout, 1);
        a.binding.descriptionInput.setText("Progress of the IT projects");
        assertEquals("Participants", a.binding.participantsSpinner.getHint().toString());
        // The two ticked names must reach the server as the id list [22, 21]. The list is compared
        // in order, so a change in how the form orders assignees fails here.
        tick(a.binding.participantsSpinner, "Audit Wing", "Budget Wing");
        attach(a, a.binding.attachmentsLayout, "agenda.pdf", 300);
        // The default locale is "fa" only while saving and is US again when the expected date is
        // formatted. If the form formatted the dates it sends with the default locale, the digits
        // would not match.
        Locale.setDefault(new Locale("fa"));
        a.binding.saveButton.performClick();
        // The form finishes only after the server has answered, so the server is queried after
        // that.
        waitUntil(a::isFinishing);
        Locale.setDefault(Locale.US);
        ApiServer.Meeting m = server.findMeeting("Weekly Sync");
        assertEquals("Progress of the IT projects", m.description);
        assertEquals(Arrays.asList(22, 21), m.assignees);
        assertEquals(MeetingCreatePresenter.formatDate(a.presenter.dueDate), m.dueDate);
        // The uploaded file must keep the 300 bytes that were attached, which shows the content
        // was sent and not just the name.
        assertEquals(300, server.uploadedFile(m.attachments.get(0)).length());
        assertEquals("Meeting created successfully", toast());
        assertEquals(Arrays.asList(EventType.UPDATE_ON_RESUME), events);
        // RESULT_OK is what the screen that opened the form receives back.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void editFromTheDetailScreenUpdatesTitleAndParticipants() throws Exception {
        AddMeetingActivity a = fromDetail(R.id.mi_edit);
        // Only the end of the start text is checked: the meeting's 10:00 AM time, filled in from
        // the detail screen's meeting.
        assertTrue(text(a.binding.startDateText).endsWith(" - 10:00 AM"));
        assertEquals("Budget Wing", text(a.binding.participantsSpinner));
        // In edit mode the dates are locked and attachments are hidden, while the title and
        // participants stay editable.
        assertFalse(a.binding.startDateLayout.isEnabled() || a.binding.endDateLayout.isEnabled());
        assertEquals(View.GONE, a.binding.attachmentsLayout.getVisibility());
        assertEquals("Update Meeting", text(a.binding.saveButton));
        a.binding.titleInput.setText("IT Budget Review");
        // Ticking adds to the existing selection, so the server gets the kept Budget Wing id 21
        // followed by the new 12.
        tick(a.binding.participantsSpinner, "Software Cell");
        a.binding.saveButton.performClick();
        waitUntil(a::isFinishing);
        assertEquals("IT Budget Review", server.findMeeting(1).name);
        assertEquals(Arrays.asList(21, 12), server.findMeeting(1).assignees);
        assertEquals("Meeting updated successfully", toast());
    }

    @Test
    public void rescheduleFromTheDetailScreenMovesTheMeeting() throws Exception {
        AddMeetingActivity a = fromDetail(R.id.mi_reschedule);
        assertEquals("Budget Review", text(a.binding.titleInput));
        // Reschedule is the reverse of edit: the text fields and participants are locked, and only
        // the dates can move.
        assertFalse(a.binding.titleInput.isEnabled() || a.binding.descriptionInput.isEnabled() || a.binding.participantsSpinner.isEnabled());
        assertEquals("Reschedule Meeting", text(a.binding.saveButton));
        // Start and end use different offsets, 3 and 4, so swapping the two dates would fail the
        // checks below.
        pickDate(a.binding.startDateLayout, 3);
        pickDate(a.binding.endDateLayout, 4);
        a.binding.saveButton.performClick();
        waitUntil(a::isFinishing);
        ApiServer.Meeting m = server.findMeeting(1);
        // Date and time are joined on both sides, so one check covers the due date and the due
        // time; the expected values come from the presenter's own dueDate and endDate.
        assertEquals(MeetingCreatePresenter.formatDate(a.presenter.dueDate) + MeetingCreatePresenter.formatTime(a.presenter.dueDate), m.dueDate + m.dueTime);
        assertEquals(MeetingCreatePresenter.formatDate(a.presenter.endDate), m.endDate);
        assertEquals("Meeting rescheduled successfully", toast());
    }

    @Test
    public void addsADepartmentOfferedForNewUsersButNotAnEmptyOrTakenName() {
        AddMeetingActivity a = newForm();
        Dialog sheet = addDialog(a, R.id.ll_add_department);
        // An empty department name is refused with a toast.
        sheet.findViewById(R.id.btn_add).performClick();
        assertEquals("Please enter name", toast());
        type(sheet, R.id.et_deaprtment, "finance");
        // A name the server already has comes back as "Department already exists"; the later
        // submit with null is the one followed by the success toast.
        submit(sheet, "Department already exists");
        type(sheet, R.id.et_deaprtment, "Planning");
        submit(sheet, null);
        // A department added from the meeting form is stored with parentId 0.
        assertEquals(0, server.findDepartment("Planning").parentId);
        assertEquals("Department added successfully", toast());
        // The add-user dialog's department spinner offers the new department at position 3;
        // getView builds that row directly, so its label is read without opening the spinner.
        Spinner departments = addDialog(a, R.id.ll_add_new_user).findViewById(R.id.sp_deparments);
        assertEquals("Planning", text(departments.getAdapter().getView(3, null, departments).findViewById(R.id.tv_name)));
    }

    @Test
    public void addedUserBecomesAParticipantOnceTheFormIsComplete() {
        AddMeetingActivity a = newForm();
        Dialog sheet = addDialog(a, R.id.ll_add_new_user);
        assertEquals("Please enter name", error(sheet, R.id.et_name));
        ((Spinner) sheet.findViewById(R.id.sp_deparments)).setSelection(1);
        // Idling lets the spinner's selection callback run before the fields are filled.
        idle();
        // The email belongs to an existing user and the password is short. The password rule fires
        // first, so the duplicate email is only reported once the password is fixed.
        fillUser(sheet, "Hina Raza", "sana@econnect.test", "short");
        assertEquals("Please enter password of min 8 length", error(sheet, R.id.et_password));
        type(sheet, R.id.et_password, "Secret@123");
        submit(sheet, "A user with this email already exists");
        type(sheet, R.id.et_email, "hina@econnect.test");
        submit(sheet, null);
        // Spinner position 1 must reach the server as department id 2.
        assertEquals(2, server.findUser("hina@econnect.test").departmentId);
        assertEquals("User added successfully", toast());
        // The saved user is offered as a participant straight away, without reopening the form.
        tick(a.binding.participantsSpinner, "Hina Raza");
        assertEquals("Hina Raza", text(a.binding.participantsSpinner));
    }

    @Test
    public void formRulesShowTheirMessagesInOrder() {
        AddMeetingActivity a = newForm();
        View save = a.binding.saveButton;
        // Runs the shared rule walk over the title, both dates and the description, with an empty
        // Runnable as this form's extra step.
        formRules(save, a.binding.titleInput, a.binding.startDateLayout, a.binding.endDateLayout, a.binding.descriptionInput, () -> {});
        // A start in the past is refused with a toast, not a field error.
        pickDate(a.binding.startDateLayout, -1);
        assertEquals("You cannot select start date before current date & time", toast());
        tick(a.binding.participantsSpinner, "Audit Wing");
        // With no active network, the save stops at a snackbar and no meeting named Weekly Sync
        // reaches the server.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        save.performClick();
        assertEquals("No internet connection. Please check your network and try again.", snackbar(save));
        assertNull(server.findMeeting("Weekly Sync"));
    }

    @Test
    public void attachmentsComeFromCameraOrChooserUpToFourAndOpenOnTap() throws Exception {
        AddMeetingActivity a = newForm();
        // The camera intent is only captured. The test acts as the camera by writing 2048 zero
        // bytes to the picker's output file and returning RESULT_OK with no data, so the file
        // alone carries the photo.
        Intent camera = takePhoto(a, a.binding.attachmentsLayout);
        try (FileOutputStream photo = new FileOutputStream(a.filePicker.outputFile)) {
            photo.write(new byte[2048]);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        attach(a, a.binding.attachmentsLayout, "minutes.pdf", 500);
        // 1,024,000 bytes is under 1,048,576, yet it is refused as over "1 mb", so the form's
        // limit is at most 1,024,000 bytes; the refused file is not added to the list.
        attach(a, a.binding.attachmentsLayout, "video.mp4", 1024000);
        assertEquals("Maximum allowed file size is 1 mb", snackbar(a.binding.rootLayout));
        attach(a, a.binding.attachmentsLayout, "notes.txt", 10);
        attach(a, a.binding.attachmentsLayout, "letter.doc", 10);
        // The list keeps the four accepted files in the order they were added, with the photo
        // first under its generated name.
        assertEquals(Arrays.asList(a.filePicker.outputFile.getName(), "minutes.pdf", "notes.txt", "letter.doc"),
                a.presenter.attachments.stream().map(File::getName).collect(Collectors.toList()));
        // Tapping the add area while four files are held shows the limit message instead of
        // adding.
        a.binding.attachmentsLayout.performClick();
        assertEquals("Maximum 4 attachments are allowed.", snackbar(a.binding.rootLayout));
        // Row 1 shows the file's extension rather than its name. Tapping it starts a viewer intent
        // for a content URI whose stream still holds the 500 bytes.
        tapRow(a.binding.recyclerView, 1);
        assertEquals(".pdf", text(a.binding.recyclerView.getChildAt(1).findViewById(R.id.tv_attachment)));
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals("application/pdf", view.getType());
        assertEquals(500, a.getContentResolver().openInputStream(view.getData()).readAllBytes().length);
        // From here Robolectric starts only activities that something can resolve, so with no PDF
        // viewer the second tap reports that no app was found.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        tapRow(a.binding.recyclerView, 1);
        assertEquals("No app found to open this file", snackbar(a.binding.rootLayout));
    }
}

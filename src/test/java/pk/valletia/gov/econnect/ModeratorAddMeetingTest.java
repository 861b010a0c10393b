/*
 * Robolectric tests for the moderator's meeting form: creating and editing meetings, adding
 * departments and users from dialogs, attaching files, and the order of validation messages. Each
 * test signs in as the moderator and opens the form. Helpers then act as a user would, ticking
 * spinner entries, picking dates and attaching files. Each test checks both the screen and what
 * the server recorded through its find methods. Edit mode comes from the "isEdit" extra together
 * with the meeting and its assignee list.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.FileOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.events.EventType;
import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import standin.ApiServer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ModeratorAddMeetingTest extends MeetingFormTestCase {

    /**
     * An empty intent carries no meeting, so the form opens for a new meeting.
     */
    static ModeratorAddMeetingActivity newForm() {
        signIn("moderator@econnect.test", "Moderator@123");
        return open(ModeratorAddMeetingActivity.class, new Intent());
    }

    /** The moderator opens meeting 1 in this mode, with the extras readIntent reads. */
    ModeratorAddMeetingActivity openMeeting(int mode) throws Exception {
        signIn("moderator@econnect.test", "Moderator@123");
        Meetings m = meeting(1);
        // The assignee list is cast so the Serializable overload of putExtra is chosen.
        return open(ModeratorAddMeetingActivity.class, new Intent().putExtra("meeting", m)
                .putExtra("assignee", (Serializable) m.getTaskAssignee()).putExtra("isEdit", mode));
    }

    /**
     * A full create: host, two participants and a 300-byte attachment reach the server, the
     * dashboard gets one refresh event, and the form closes with RESULT_OK.
     */
    @Test
    public void createsAMeetingForAHostWithTwoParticipantsAndAnAttachment() {
        ModeratorAddMeetingActivity a = newForm();
        // Collects the events dispatched from here on; the end asserts exactly one
        // UPDATE_ON_RESUME was sent by the save.
        List<EventType> events = dashboardEvents();
        a.binding.titleInput.setText("Board Meeting");
        pickDate(a.binding.startDateLayout, 1);
        pickDate(a.binding.endDateLayout, 1);
        a.binding.descriptionInput.setText("Quarterly review");
        assertEquals("Participants", a.binding.participantsSpinner.getHint().toString());
        tick(a.binding.hostSpinner, "IT Board");
        // tick opened the host spinner's dialog, so the latest alert dialog is that picker.
        assertEquals("Hosted by", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        tick(a.binding.participantsSpinner, "Audit Wing", "Budget Wing");
        attach(a, a.binding.attachmentsLayout, "agenda.pdf", 300);
        // Saving under the Persian locale, whose default number formatting uses non-ASCII digits,
        // shows the request values still reach the server intact. US is restored afterwards for
        // later tests.
        Locale.setDefault(new Locale("fa"));
        a.binding.saveButton.performClick();
        waitUntil(a::isFinishing);
        Locale.setDefault(Locale.US);
        ApiServer.Meeting m = server.findMeeting("Board Meeting");
        assertEquals(11, m.hostDepartmentId);
        // Assignees keep the order they were ticked: Audit Wing (22) before Budget Wing (21).
        assertEquals(Arrays.asList(22, 21), m.assignees);
        assertEquals(300, server.uploadedFile(m.attachments.get(0)).length());
        assertEquals(Arrays.asList(EventType.UPDATE_ON_RESUME), events);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    /**
     * Editing meeting 1 locks its dates, hides attachments, and refuses to save until a host is
     * ticked.
     */
    @Test
    public void editUpdatesTitleAndParticipants() throws Exception {
        ModeratorAddMeetingActivity a = openMeeting(1);
        assertEquals("Budget Review", text(a.binding.titleInput));
        assertTrue(text(a.binding.endDateText).endsWith(" - 11:00 AM"));
        assertEquals("Budget Wing", text(a.binding.participantsSpinner));
        assertFalse(a.binding.startDateLayout.isEnabled() || a.binding.endDateLayout.isEnabled());
        assertEquals(View.GONE, a.binding.attachmentsLayout.getVisibility());
        assertEquals("Update Meeting", text(a.binding.saveButton));
        a.binding.titleInput.setText("IT Budget Review");
        tick(a.binding.participantsSpinner, "Software Cell");
        // The host is not preselected from the meeting, so the first save stops at the host rule.
        expect(a.binding.saveButton, "Please select host department!!!");
        tick(a.binding.hostSpinner, "IT Board");
        a.binding.saveButton.performClick();
        waitUntil(a::isFinishing);
        assertEquals("IT Budget Review", server.findMeeting(1).name);
        // The existing participant, Budget Wing (21), stays ahead of the newly ticked Software
        // Cell (12).
        assertEquals(Arrays.asList(21, 12), server.findMeeting(1).assignees);
        assertEquals("Meeting updated successfully", toast());
    }

    /**
     * A duplicate department name is refused with a message, and a new one is stored at top level
     * and appears in the new-user dialog's spinner.
     */
    @Test
    public void addsADepartmentButNotATakenName() {
        ModeratorAddMeetingActivity a = newForm();
        Dialog sheet = addDialog(a, R.id.ll_add_department);
        type(sheet, R.id.et_deaprtment, "Finance");
        submit(sheet, "Department already exists");
        type(sheet, R.id.et_deaprtment, "Planning");
        submit(sheet, null);
        assertEquals(0, server.findDepartment("Planning").parentId);
        Spinner departments = addDialog(a, R.id.ll_add_new_user).findViewById(R.id.sp_deparments);
        // Adapter position 3 of the department spinner is where the new department is expected.
        assertEquals("Planning", text(departments.getAdapter().getView(3, null, departments).findViewById(R.id.tv_name)));
    }

    /**
     * A new user needs a password of at least 8 characters; once added, they can be picked both as
     * host and as participant.
     */
    @Test
    public void addedUserCanHostAndParticipate() {
        ModeratorAddMeetingActivity a = newForm();
        Dialog sheet = addDialog(a, R.id.ll_add_new_user);
        ((Spinner) sheet.findViewById(R.id.sp_deparments)).setSelection(2);
        // Idling lets the spinner's selection callback run before the fields are filled.
        idle();
        fillUser(sheet, "Omar Farooq", "omar@econnect.test", "short");
        assertEquals("Please enter password of min 8 length", error(sheet, R.id.et_password));
        type(sheet, R.id.et_password, "Secret@123");
        submit(sheet, null);
        // The department at spinner position 2 is stored with id 1.
        assertEquals(1, server.findUser("omar@econnect.test").departmentId);
        assertEquals("User added successfully", toast());
        tick(a.binding.hostSpinner, "Omar Farooq");
        tick(a.binding.participantsSpinner, "Omar Farooq");
        assertEquals("Omar Farooq", a.binding.hostSpinner.getSelectedItem().name);
        assertEquals("Omar Farooq", text(a.binding.participantsSpinner));
    }

    /**
     * The form takes a camera photo and chooser files up to four. An attachment no app can open
     * reports that, and a fifth attempt is refused.
     */
    @Test
    public void attachmentsComeFromCameraOrChooserUpToFour() throws Exception {
        ModeratorAddMeetingActivity a = newForm();
        Intent camera = takePhoto(a, a.binding.attachmentsLayout);
        // The camera result only points at outputFile, so 2048 bytes are written there before
        // RESULT_OK is delivered.
        try (FileOutputStream photo = new FileOutputStream(a.attachmentPicker.outputFile)) {
            photo.write(new byte[2048]);
        }
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
        attach(a, a.binding.attachmentsLayout, "minutes.pdf", 500);
        // The same file attached twice counts twice, making four with the photo.
        attach(a, a.binding.attachmentsLayout, "minutes.pdf", 500);
        attach(a, a.binding.attachmentsLayout, "notes.txt", 10);
        attach(a, a.binding.attachmentsLayout, "letter.doc", 10);
        assertEquals(4, a.binding.recyclerView.getAdapter().getItemCount());
        // With checkActivities on, starting an intent nothing resolves throws, which drives the
        // "no app" message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(a.binding.recyclerView, 1);
        assertEquals("No app found to open this file", snackbar(a.binding.rootLayout));
        a.binding.attachmentsLayout.performClick();
        assertEquals("Maximum 4 attachments are allowed.", snackbar(a.binding.rootLayout));
    }

    /**
     * Validation messages appear one at a time in form order, with the host rule last, and nothing
     * is saved meanwhile.
     */
    @Test
    public void formRulesShowTheirMessagesInOrder() {
        ModeratorAddMeetingActivity a = newForm();
        formRules(a.binding.saveButton, a.binding.titleInput, a.binding.startDateLayout, a.binding.endDateLayout, a.binding.descriptionInput, () -> {
            expect(a.binding.saveButton, "Please select host department!!!");
            tick(a.binding.hostSpinner, "IT Board");
        });
        // The server still has its six seeded meetings, so no failed save created one.
        assertEquals(6, server.meetings().size());
    }
}

/*
 * Runs the meeting detail screen against the ApiServer held in server, signing in as the moderator
 * or another account and reading each meeting as that user's list returns it. open wraps the
 * screen's presenter listener so that a test continues only once the detail request has been
 * answered. Because replies arrive asynchronously, helpers then poll for the toolbar menu,
 * snackbars and finishing. The tests check display per role, sharing, opening attachments,
 * approving, cancelling and rejecting, and assert both the screen's reaction and the meeting the
 * server stores afterwards. createWithFiles builds meetings with attachments through the same
 * create call the add screen makes.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.Serializable;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import app.helpers.AppHelper;
import app.api.ApiClient;
import app.events.EventBus;
import app.events.EventType;
import app.helpers.AppPreference;
import app.helpers.AppUtils;
import app.meeting.PasswordResetPresenter;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import pk.valletia.gov.econnect.activity.AddMeetingActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.api.response.ServerResponse;
import pk.valletia.gov.econnect.api.response.meetings.MeetingResponse;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MeetingDetailTest extends AppTestCase {

    static final String MODERATOR = "moderator@econnect.test", BILAL = "bilal@econnect.test";

    static void signInAs(String email) {
        // Any email other than MODERATOR signs in with the initiator password, so every
        // non-moderator test account must share it.
        signIn(email, email.equals(MODERATOR) ? "Moderator@123" : "Initiator@123");
    }

    /** The meeting as the signed-in user's meeting list holds it. */
    static Meetings listed(int id) throws Exception {
        // Fetches the whole list with the signed-in user's request parameters and scans it for the
        // id. The row returned is what a list screen would pass, including fields that may have
        // gone stale since.
        MeetingResponse r = (MeetingResponse) new ApiClient().apiService.getMeetings(AppUtils.getAppKeyParams(),
                AppUtils.getRequestParams(RuntimeEnvironment.getApplication(), true)).execute().body();
        for (Meetings m : r.getData().getMeetings()) if (m.getTaskId() == id) return m;
        // Throws rather than returning null, so a meeting missing from the seed fails at the
        // lookup and not as a later null dereference.
        throw new AssertionError("not listed: " + id);
    }

    /** Opens the detail screen with the extras the lists and dashboards pass; returns once the server's detail is shown. */
    MeetingDetailActivity open(Meetings m) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MeetingDetailActivity.class);
        // Attachments are put only when present; assignee and meeting always go in. task_id
        // travels as a string, so 2 becomes "2".
        if (m.getTaskAttachments() != null) intent.putExtra("attachments", (Serializable) m.getTaskAttachments());
        intent.putExtra("assignee", (Serializable) m.getTaskAssignee());
        intent.putExtra("meeting", m);
        intent.putExtra("task_id", "" + m.getTaskId());
        // A one-element array, so the anonymous callback can set a flag that the enclosing method
        // reads.
        boolean[] answered = new boolean[1];
        MeetingDetailActivity d;
        // the server answers the detail request only once the screen's listener is watched
        synchronized (server) {
            // Holding the server's monitor while launching and swapping the listener means any
            // server work synchronized on the same object waits until the wrapper below is in
            // place, so no reply reaches the original listener unobserved.
            d = launch(MeetingDetailActivity.class, intent);
            PasswordResetPresenter.Callback screen = d.presenter.listener;
            // The wrapper forwards every call to the screen's own listener first, so the screen
            // still renders, and only then records whether the awaited answer came.
            d.presenter.listener = new PasswordResetPresenter.Callback() {
                public void onResult(ServerResponse r) {
                    screen.onResult(r);
                    // Only a result with request code 10002 completes the wait. Other results pass
                    // through, and because of the OR they never clear an answer already seen.
                    answered[0] |= r.getRequestCode() == 10002;
                }

                public void onMessage(String message) {
                    screen.onMessage(message);
                    // Any message, including a failure such as Meeting not found, also ends the
                    // wait, which lets open return for meetings the user cannot see.
                    answered[0] = true;
                }
            };
        }
        // Blocks until one of the callbacks above has run, so the activity is returned already
        // showing the server's data.
        waitUntil(() -> answered[0]);
        return d;
    }

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    static Menu menu(MeetingDetailActivity d) {
        // The cancel item serves as the sign that the toolbar menu has been inflated; the items
        // other tests read are looked up only after it appears.
        waitUntil(() -> d.binding.toolbar.getMenu().findItem(R.id.mi_cancel) != null);
        return d.binding.toolbar.getMenu();
    }

    static String snackbar(MeetingDetailActivity d) {
        // Searches from the root view by the design library's snackbar id, since the snackbar is
        // not part of the screen's binding. It waits until one exists, so the first snackbar shown
        // is the one read.
        waitUntil(() -> d.binding.rootLayout.getRootView().findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(d.binding.rootLayout.getRootView().findViewById(android.support.design.R.id.snackbar_text));
    }

    static void tapRow(RecyclerView list, int position) {
        // getChildAt counts attached children, so position is a visible row index and not an
        // adapter position. The touch lands at the row's centre, with the up event 50 ms after the
        // down so that it reads as a tap.
        View row = list.getChildAt(position);
        long t = SystemClock.uptimeMillis();
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Waits for the reply to a cancel or approve that closes the screen with RESULT_OK. */
    static void assertClosedOk(MeetingDetailActivity d, String toast) {
        // The screen finishes only after the server replies, so finishing is polled; the result
        // code and the latest toast then confirm which outcome occurred.
        waitUntil(d::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(d).getResultCode());
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userSeesTheirMeetingWithItsParticipantsTabsShareAndMenu() throws Exception {
        signInAs(BILAL);
        MeetingDetailActivity d = open(listed(2));
        assertEquals("IT Roadmap", text(d.binding.nameText));
        ApiServer.Meeting m = server.findMeeting(2);
        // The date is compared through AppUtils.formatDate on the server's stored value, so the
        // check does not depend on which day the seed places the meeting.
        assertEquals(AppUtils.formatDate(m.dueDate), text(d.binding.startDateText));
        assertEquals("02:00 PM", text(d.binding.startTimeText));
        assertEquals("03:30 PM", text(d.binding.endTimeText));
        assertEquals("IT Board", text(d.binding.createdByText));
        assertEquals("Plan for the next quarter.", text(d.binding.descriptionText));
        assertEquals("Meeting Type: Zoom", text(d.binding.meetingTypeText));
        assertEquals("123 456 7890", text(d.binding.meetingIdText));
        assertEquals("road42", text(d.binding.meetingPasswordText));
        assertEquals(View.VISIBLE, d.binding.startMeetingLayout.getVisibility());
        assertEquals(View.GONE, d.binding.approveMeetingLayout.getVisibility());
        RecyclerView people = d.binding.participantsList;
        // Two participant rows are expected; the name of row 0 and the status of row 1 are read
        // from the rows' own views.
        assertEquals(2, people.getChildCount());
        assertEquals("Software Cell", text(people.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals("approved", text(people.getChildAt(1).findViewById(R.id.tv_status)));

        Menu menu = menu(d);
        assertTrue(menu.findItem(R.id.mi_edit).isVisible() && menu.findItem(R.id.mi_reschedule).isVisible());
        assertEquals("Cancel", menu.findItem(R.id.mi_cancel).getTitle().toString());
        menu.performIdentifierAction(R.id.mi_share, 0);
        // The share item starts a chooser, and the real share intent sits in its EXTRA_INTENT. Its
        // text puts the title, start and end (each as date and time), type, link, meeting ID and
        // password on separate lines.
        Intent share = Shadows.shadowOf(d).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Title: IT Roadmap\nStarts at: " + m.dueDate + " - 02:00 PM\nEnds at: " + m.endDate + " - 03:30 PM\n"
                + "Meeting Type: Zoom\nLink: https://zoom.us/j/1234567890\nMeeting ID: 123 456 7890\nPassword: road42\n",
                share.getStringExtra(Intent.EXTRA_TEXT));

        // a browser takes the meeting's link
        ComponentName browser = new ComponentName("org.example.browser", "Browser");
        // Registers an activity that accepts https views, so the start-meeting click resolves to
        // it and the started intent carries the Zoom link.
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        Shadows.shadowOf(d.getPackageManager()).addActivityIfNotPresent(browser);
        Shadows.shadowOf(d.getPackageManager()).addIntentFilterForActivity(browser, filter);
        d.binding.startMeetingLayout.performClick();
        assertEquals("https://zoom.us/j/1234567890", Shadows.shadowOf(d).getNextStartedActivity().getDataString());

        // The files tab hides the detail layout and shows the files layout; with no attachments
        // the empty text is visible. Clicking the detail tab switches back.
        d.binding.filesText.performClick();
        assertEquals(View.GONE, d.binding.detailLayout.getVisibility());
        assertEquals(View.VISIBLE, d.binding.filesLayout.getVisibility());
        assertEquals(View.VISIBLE, d.binding.noResultAttachmentText.getVisibility());
        d.binding.detailText.performClick();
        assertEquals(View.VISIBLE, d.binding.detailLayout.getVisibility());

        menu.performIdentifierAction(R.id.mi_edit, 0);
        Intent edit = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(AddMeetingActivity.class.getName(), edit.getComponent().getClassName());
        // isEdit tells the add screen its mode: 1 after the edit item, 2 after reschedule.
        assertEquals(1, edit.getIntExtra("isEdit", 0));
        menu.performIdentifierAction(R.id.mi_reschedule, 0);
        Intent reschedule = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(2, reschedule.getIntExtra("isEdit", 0));
        // a saved change closes the detail for the list to reload
        Shadows.shadowOf(d).receiveResult(reschedule, Activity.RESULT_OK, null);
        assertTrue(d.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(d).getResultCode());
    }

    @Test
    public void invitedUserGetsNoOptionsAndAnUnknownMeetingIsNotAvailable() throws Exception {
        signInAs("sana@econnect.test");
        // This row is read while signed in as another account, so it belongs to a user other than
        // the one signed in when it is opened below.
        Meetings sanas = listed(5);
        signInAs(BILAL);
        Meetings four = listed(4);
        // a list row read before a change: the server's detail replaces it
        four.setTaskName("Old name");
        // The detail must come from the server: the stale name set on the row is replaced by the
        // stored name.
        MeetingDetailActivity invited = open(four);
        assertEquals("Finance Coordination", text(invited.binding.nameText));
        Menu menu = menu(invited);
        // For a meeting the user is only invited to, neither edit nor cancel is visible.
        assertFalse(menu.findItem(R.id.mi_edit).isVisible() || menu.findItem(R.id.mi_cancel).isVisible());
        // a meeting this user takes no part in, as a push for the last account would open it
        MeetingDetailActivity other = open(sanas);
        // The server answers with a message instead of a detail. open returned because messages
        // end its wait, and the screen falls back to Not Available with the empty view.
        assertEquals("Meeting not found", snackbar(other));
        assertEquals("Not Available", text(other.binding.nameText));
        assertEquals(View.VISIBLE, other.binding.noResultText.getVisibility());
    }

    @Test
    public void moderatorSeesApproveAreaAndRejectAndNoShareWithoutLink() throws Exception {
        signInAs(MODERATOR);
        MeetingDetailActivity d = open(listed(1));
        // On this meeting the moderator gets the approve area, and the type text and
        // meeting-details block stay hidden.
        assertEquals(View.VISIBLE, d.binding.approveMeetingLayout.getVisibility());
        assertEquals(View.GONE, d.binding.startMeetingLayout.getVisibility());
        assertEquals(View.GONE, d.binding.meetingTypeText.getVisibility());
        assertEquals(View.GONE, d.binding.meetingDetailsLayout.getVisibility());
        Menu menu = menu(d);
        assertTrue(menu.findItem(R.id.mi_edit).isVisible() && menu.findItem(R.id.mi_cancel).isVisible());
        // The same menu item is titled Reject for the moderator and Cancel for the user.
        assertEquals("Reject", menu.findItem(R.id.mi_cancel).getTitle().toString());
        menu.performIdentifierAction(R.id.mi_share, 0);
        // With no link to share, a toast replaces the chooser and no activity is started.
        assertEquals("No link available for sharing", ShadowToast.getTextOfLatestToast());
        assertNull(Shadows.shadowOf(d).getNextStartedActivity());

        MeetingDetailActivity mcu = open(listed(3));
        // An MCU meeting shows its type but no Zoom details, and hides the approve area.
        assertEquals("Meeting Type: MCU", text(mcu.binding.meetingTypeText));
        assertEquals(View.GONE, mcu.binding.meetingDetailsLayout.getVisibility());
        assertEquals(View.GONE, mcu.binding.approveMeetingLayout.getVisibility());
    }

    @Test
    public void longAgendaOpensInASheetAndAttachmentsOpenTheirFiles() throws Exception {
        signInAs(BILAL);
        // repeat(12) builds a long agenda that ends in a space, which is why the sheet text is
        // compared to agenda.trim().
        String agenda = "Agenda of the review: " + "each department reports its figures and open points. ".repeat(12);
        int id = createWithFiles("Quarterly Review", agenda, "minutes.pdf", "chart.png");
        MeetingDetailActivity d = open(listed(id));
        // whether the arrow shows rests on real text layout, which Robolectric's legacy graphics do not do
        d.binding.agendaArrowIcon.performClick();
        // The latest dialog must be a showing BottomSheetDialog whose description holds the whole
        // agenda.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog && sheet.isShowing());
        assertEquals(agenda.trim(), text(sheet.findViewById(R.id.tv_description)));

        d.binding.filesText.performClick();
        // Attachment rows appear only after the tab switch, so the test waits until both are
        // attached; each row shows its file's extension.
        waitUntil(() -> d.binding.attachmentList.getChildCount() == 2);
        RecyclerView files = d.binding.attachmentList;
        assertEquals(".pdf", text(files.getChildAt(0).findViewById(R.id.tv_attachment)));
        assertEquals(".png", text(files.getChildAt(1).findViewById(R.id.tv_attachment)));
        // the image itself comes from the server through the image loader
        ImageView chart = files.getChildAt(1).findViewById(R.id.iv_attachment);
        // createWithFiles uploads a 7 by 5 PNG for every file, so a bitmap width of 7 shows that
        // the image came back from the server through the loader.
        waitUntil(() -> ((BitmapDrawable) chart.getDrawable()).getBitmap().getWidth() == 7);
        tapRow(files, 0);
        Intent view = Shadows.shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent points at uploads/ under the server's base URL, followed by the stored
        // name of the first attachment.
        assertEquals(server.baseUrl() + "uploads/" + server.findMeeting(id).attachments.get(0), view.getDataString());
        // With checkActivities on, starting an activity that nothing resolves fails, so the second
        // tap on the PDF shows the no-app snackbar instead of opening a viewer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapRow(files, 0);
        assertEquals("No app found to open this file", snackbar(d));
    }

    @Test
    public void moderatorApprovesAZoomMeeting() throws Exception {
        signInAs(MODERATOR);
        boolean[] refreshed = new boolean[1];
        // The listener is added to the UPDATE_ON_RESUME slot before approving, so the refresh
        // event that the approval sends is seen.
        EventBus.getInstance().listeners[EventType.UPDATE_ON_RESUME.ordinal()].listeners.add((t, u, b) -> refreshed[0] = true);
        MeetingDetailActivity d = open(listed(1));
        d.binding.approveMeetingLayout.performClick();
        BottomSheetDialog sheet = d.approveDialog;
        assertTrue(sheet.isShowing());
        // Validation order: a missing type is refused first with a toast, then a link that is not
        // a valid URL is refused with an error on the field, and the server keeps the meeting
        // pending throughout.
        sheet.findViewById(R.id.btn_approve_meeting).performClick();
        assertEquals("Please select meeting type", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.rb_zoom).performClick();
        EditText link = sheet.findViewById(R.id.et_link);
        link.setText("zoom meeting");
        sheet.findViewById(R.id.btn_approve_meeting).performClick();
        assertEquals("Please enter valid link", link.getError().toString());
        assertEquals("pending", server.findMeeting(1).status);
        link.setText("https://zoom.us/j/9876543210");
        ((EditText) sheet.findViewById(R.id.et_meeting_password)).setText("bud99");
        sheet.findViewById(R.id.btn_approve_meeting).performClick();
        // A valid link and a password let the approval go through. The screen closes with
        // RESULT_OK, and the server stores the status, type and link.
        assertClosedOk(d, "Meeting approved successfully");
        assertTrue(refreshed[0]);
        ApiServer.Meeting m = server.findMeeting(1);
        assertEquals("approved", m.status);
        assertEquals("Zoom", m.meetingType);
        assertEquals("https://zoom.us/j/9876543210", m.zoomLink);

        MeetingDetailActivity again = open(listed(1));
        assertEquals(View.VISIBLE, again.binding.startMeetingLayout.getVisibility());
        assertEquals(View.GONE, again.binding.approveMeetingLayout.getVisibility());
        // No meeting ID was entered, so the reopened detail shows N/A for it, while the password
        // comes back as entered.
        assertEquals("N/A", text(again.binding.meetingIdText));
        assertEquals("bud99", text(again.binding.meetingPasswordText));
    }

    @Test
    public void approvingAnAlreadyApprovedMeetingOrWithoutServerShowsTheMessage() throws Exception {
        signInAs(MODERATOR);
        Meetings pending = listed(5);
        // Two screens are opened on the same pending meeting. The first approval succeeds; the
        // second is sent for a meeting no longer pending, and the server's refusal shows as a
        // snackbar without closing the screen.
        MeetingDetailActivity first = open(pending), stale = open(pending);
        approveAsMcu(first);
        assertClosedOk(first, "Meeting approved successfully");
        assertEquals("MCU", server.findMeeting(5).meetingType);
        approveAsMcu(stale);
        assertEquals("Only pending meetings can be approved", snackbar(stale));
        assertFalse(stale.isFinishing());

        MeetingDetailActivity offline = open(listed(1));
        // With the server stopped, the request fails at the network and the screen shows its
        // connection message.
        server.stop();
        approveAsMcu(offline);
        assertEquals("Could not reach the server, please check your internet connection", snackbar(offline));
        // A new server is started at the same base URL, with the API key from the econnect.apikey
        // property and the seed file, and assigned back to server.
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), new File("stubs/server/seed.json"));
    }

    static void approveAsMcu(MeetingDetailActivity d) {
        d.binding.approveMeetingLayout.performClick();
        // Choosing MCU hides the Zoom fields, so no link is needed before approving.
        d.approveDialog.findViewById(R.id.rb_mcu).performClick();
        assertEquals(View.GONE, d.approveDialog.findViewById(R.id.ll_zoom_data).getVisibility());
        d.approveDialog.findViewById(R.id.btn_approve_meeting).performClick();
    }

    static void cancelWith(MeetingDetailActivity d, String reason, String button) {
        menu(d).performIdentifierAction(R.id.mi_cancel, 0);
        assertTrue(d.cancelDialog.isShowing());
        // The dialog's button text depends on the role: Cancel Meeting for the user, Reject for
        // the moderator.
        assertEquals(button, text(d.cancelMeetingButton));
        d.reasonInput.setText(reason);
        d.cancelMeetingButton.performClick();
    }

    @Test
    public void userCancelsAndModeratorRejects() throws Exception {
        signInAs(BILAL);
        MeetingDetailActivity d = open(listed(1));
        // The user cancels meeting 1 with a reason, which the server stores along with the
        // cancelled status.
        cancelWith(d, "Budget not ready", "Cancel Meeting");
        assertClosedOk(d, "Meeting cancelled successfully");
        assertEquals("cancelled", server.findMeeting(1).status);
        assertEquals("Budget not ready", server.findMeeting(1).cancelReason);

        signInAs(MODERATOR);
        MeetingDetailActivity m = open(listed(5));
        // The moderator's same action on meeting 5 ends as rejected, with its own toast.
        cancelWith(m, "Outside this quarter", "Reject");
        assertClosedOk(m, "Meeting rejected successfully");
        assertEquals("rejected", server.findMeeting(5).status);
    }

    @Test
    public void cancelWithoutReasonShowsTheMessageAndCloseKeepsTheMeeting() throws Exception {
        signInAs(BILAL);
        MeetingDetailActivity d = open(listed(1));
        // A reason of only spaces counts as empty: the snackbar shows and the screen stays open.
        cancelWith(d, "  ", "Cancel Meeting");
        assertEquals("Please enter reason", snackbar(d));
        assertFalse(d.isFinishing());
        menu(d).performIdentifierAction(R.id.mi_cancel, 0);
        // Reopening the dialog shows an empty reason field. Closing it sends nothing, so the
        // server keeps the meeting pending.
        assertEquals("", d.reasonInput.getText().toString());
        d.closeButton.performClick();
        assertFalse(d.cancelDialog.isShowing());
        assertEquals("pending", server.findMeeting(1).status);
    }

    /** Creates a meeting with attachments as the signed-in user, through the createtask call the add screen makes. */
    int createWithFiles(String name, String agenda, String... files) throws Exception {
        android.content.Context c = RuntimeEnvironment.getApplication();
        Map<String, RequestBody> p = new HashMap<>();
        String day = LocalDate.now().plusDays(5).toString();
        // Sends the text fields the add screen sends, each wrapped as a text part. The meeting
        // runs from 10 to 11 on a day five days ahead, so it lies in the future.
        for (String[] kv : new String[][]{{"u_id", AppPreference.getString(c, "user_id")}, {"app_key", AppUtils.getAppKeyParams().get("app_key").toString()},
                {"access_token", AppUtils.getAccessToken(c)}, {"task_name", name}, {"task_description", agenda},
                {"task_due_date", day}, {"task_due_time", "10:00:00"}, {"task_end_date", day}, {"task_end_time", "11:00:00"},
                {"task_assignment[0]", "21"}})
            p.put(kv[0], AppHelper.textPart(kv[1]));
        ByteArrayOutputStream image = new ByteArrayOutputStream();
        // One 7 by 5 PNG is encoded once, and its bytes are sent for every file name whatever its
        // extension.
        ImageIO.write(new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB), "png", image);
        List<MultipartBody.Part> parts = new ArrayList<>();
        // createTask takes exactly five attachment slots: slots past the given files are filled
        // with null, and any files beyond five are dropped.
        for (int i = 0; i < 5; i++)
            parts.add(i < files.length ? MultipartBody.Part.createFormData("task_attachments[" + i + "]", files[i],
                    RequestBody.create(MediaType.parse("application/octet-stream"), image.toByteArray())) : null);
        new ApiClient().apiService.createTask(p, parts.get(0), parts.get(1), parts.get(2), parts.get(3), parts.get(4)).execute();
        // The new id is looked up on the server by the meeting's name, so that name has to be
        // unique among meetings.
        return server.findMeeting(name).id;
    }
}

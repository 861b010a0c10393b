/*
 * Robolectric tests for the meeting list screens, for a signed-in user and for the moderator. Each
 * test starts from a loaded home screen and opens a list from the drawer or a dashboard tile. It
 * then checks the title, the rendered rows or the empty text, and what tapping a row starts. Rows
 * are read only after idling the main looper, so the RecyclerView has laid out its children. Some
 * tests stop the shared `server` and start a new one on the same base URL, with a changed seed or
 * with no server at all, to reach the empty and failure paths.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import app.viewholders.MeetingViewHolder;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.MeetingListActivity;
import pk.valletia.gov.econnect.activity.ModeratorActivity;
import pk.valletia.gov.econnect.activity.ModeratorMeetingListActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MeetingListTest extends AppTestCase {

    /**
     * Signs in with the initiator password and blocks until the dashboard fragment holds its
     * meetings. Later tile clicks and list launches then start from a loaded dashboard rather than
     * racing the first request.
     */
    static SlidingHomeActivity userHome(String email) {
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn(email, "Initiator@123"));
        waitUntil(() -> home.dashboardFragment.meetings != null);
        return home;
    }

    /**
     * Moderator counterpart of userHome, with the same wait on the dashboard's meetings.
     */
    static ModeratorActivity moderatorHome() {
        ModeratorActivity home = launch(ModeratorActivity.class, signIn("moderator@econnect.test", "Moderator@123"));
        waitUntil(() -> home.dashboardFragment.meetings != null);
        return home;
    }

    /** Lays out the list, then returns each row as "name|host|date|start|end". */
    static List<String> rows(RecyclerView list) {
        // Running 100 ms of main-looper time lets pending layout and adapter posts run; before
        // that the list may have no attached children and would read as empty.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        List<String> rows = new ArrayList<>();
        // Only attached children are read, so rows scrolled out of view never appear. The two-row
        // expectations rely on both rows fitting on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            StringBuilder row = new StringBuilder();
            // Fields are read in this id order and the separator goes before every field but the
            // first, giving e.g. "Audit Findings|Hosted By: Budget Wing|<date>|09:00 AM|10:00 AM".
            for (int id : new int[]{R.id.tv_name, R.id.tv_department, R.id.tv_date, R.id.tv_start_time, R.id.tv_end_time})
                row.append(row.length() == 0 ? "" : "|").append(((TextView) list.getChildAt(i).findViewById(id)).getText());
            rows.add(row.toString());
        }
        return rows;
    }

    /** Taps the row at this position as a finger would. */
    static void tap(RecyclerView list, int position) {
        // position is a child index, not an adapter position; the two agree only while the list
        // sits at its top.
        View row = list.getChildAt(position);
        // getLeft and getTop are relative to the RecyclerView, so the point is in the list's own
        // coordinates. For example, a row at top 100 that is 100 px high is tapped at y = 150.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // UP comes 50 ms after DOWN at the same point, well under the long-press timeout, so the
        // gesture counts as a click on the row.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    static String snackbar(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The snackbar is added to the decor view only after the screen's request returns, so its
        // text view is polled for instead of read at once.
        waitUntil(() -> root.findViewById(android.support.design.R.id.snackbar_text) != null);
        return ((TextView) root.findViewById(android.support.design.R.id.snackbar_text)).getText().toString();
    }

    /** The screen has opened this meeting's detail with request 1000. */
    static void assertOpensDetail(Activity screen, String taskId, String name) {
        // Takes the next recorded start-for-result, so each call consumes one start and a second
        // call sees the one after it.
        ShadowActivity.IntentForResult detail = Shadows.shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MeetingDetailActivity.class.getName(), detail.intent.getComponent().getClassName());
        assertEquals(1000, detail.requestCode);
        assertEquals(taskId, detail.intent.getStringExtra("task_id"));
        assertEquals(name, ((Meetings) detail.intent.getSerializableExtra("meeting")).getTaskName());
    }

    /** The detail screen reports a change: the screen closes with RESULT_OK. */
    static void assertChangeCloses(Activity screen) {
        // Robolectric matches this intent to the recorded start by component, ignoring extras, to
        // recover request 1000 and call onActivityResult. assertOpensDetail must therefore have
        // seen the detail started first.
        Shadows.shadowOf(screen).receiveResult(new Intent(screen, MeetingDetailActivity.class), Activity.RESULT_OK, null);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screen).getResultCode());
    }

    /**
     * Returns today shifted by offset as an ISO yyyy-MM-dd string, e.g. day(-1) is yesterday; the
     * expected rows only match if the list prints dates in this form.
     */
    static String day(int offset) {
        return LocalDate.now().plusDays(offset).toString();
    }

    /**
     * A user opens their invites from the drawer; a past and an upcoming invite are listed and the
     * second row opens its detail.
     */
    @Test
    public void userListFromTheDrawerShowsTheInvitesAndOpensOne() {
        SlidingHomeActivity home = userHome("bilal@econnect.test");
        // performIdentifierAction runs the drawer item's handler as a selection would, without
        // opening the drawer.
        home.binding.navView.getMenu().performIdentifierAction(R.id.nav_meeting_invited, 0);
        MeetingListActivity list = launch(MeetingListActivity.class, nextStarted(home));
        assertEquals("Total Invites", list.titleView.getText().toString());
        // The adapter is only set once the list request finishes, so rows are not read before it.
        waitUntil(() -> list.adapter != null);
        assertEquals(List.of("Audit Findings|Hosted By: Budget Wing|" + day(-1) + "|09:00 AM|10:00 AM",
                "Finance Coordination|Hosted By: Budget Wing|" + day(1) + "|03:00 PM|04:00 PM"), rows(list.binding.recyclerView));
        // The midnight edge of the 24-hour to 12-hour conversion: "00:30:00" must give 12:30 AM,
        // not 00:30 AM.
        assertEquals("12:30 AM", MeetingViewHolder.formatTime("00:30:00"));
        assertFalse(list.presenter.progressDialog.isShowing());
        // Child 1 is the second row, Finance Coordination, whose task id is 4.
        tap(list.binding.recyclerView, 1);
        assertOpensDetail(list, "4", "Finance Coordination");
        assertChangeCloses(list);
    }

    /**
     * An account with no completed meetings gets the empty text in place of the list, and the
     * toolbar's up arrow closes the screen.
     */
    @Test
    public void userListWithNoMeetingsShowsTheEmptyText() {
        SlidingHomeActivity home = userHome("sana@econnect.test");
        home.dashboardFragment.binding.llInviteCompleted.performClick();
        MeetingListActivity list = launch(MeetingListActivity.class, nextStarted(home));
        assertEquals("Completed Meetings", list.titleView.getText().toString());
        // The empty path is observed through emptyText's visibility because no rows ever appear to
        // wait for.
        waitUntil(() -> list.binding.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.binding.recyclerView.getVisibility());
        // android.R.id.home is the toolbar's up arrow; handling it must finish the screen.
        Shadows.shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    /**
     * The moderator's approved tile lists two meetings in date order, and tapping the second opens
     * IT Roadmap, task 2.
     */
    @Test
    public void moderatorListFromATileShowsTheApprovedMeetingsAndOpensOne() {
        ModeratorActivity home = moderatorHome();
        home.dashboardFragment.binding.llInitApproved.performClick();
        ModeratorMeetingListActivity list = launch(ModeratorMeetingListActivity.class, nextStarted(home));
        assertEquals("Approved Meetings", list.titleView.getText().toString());
        waitUntil(() -> list.adapter != null);
        assertEquals(List.of("Finance Coordination|Hosted By: Budget Wing|" + day(1) + "|03:00 PM|04:00 PM",
                "IT Roadmap|Hosted By: IT Board|" + day(2) + "|02:00 PM|03:30 PM"), rows(list.binding.recyclerView));
        assertEquals(View.GONE, list.binding.emptyText.getVisibility());
        assertFalse(list.presenter.progressDialog.isShowing());
        tap(list.binding.recyclerView, 1);
        assertOpensDetail(list, "2", "IT Roadmap");
        assertChangeCloses(list);
    }

    /**
     * With the meetings removed from the seed, the moderator's requested list shows only the empty
     * text.
     */
    @Test
    public void moderatorListWithNoMeetingsShowsTheEmptyText() throws Exception {
        // a server whose seed has no meetings
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(new File("stubs/server/seed.json").toPath())), JsonObject.class);
        // Only the meetings array is emptied; users and departments stay, so the moderator can
        // still sign in.
        seed.add("meetings", new JsonArray());
        File empty = File.createTempFile("seed", ".json");
        Files.write(empty.toPath(), seed.toString().getBytes());
        server.stop();
        // Reusing baseUrl keeps the address the app already points at valid, so the old server
        // must be stopped first to free it.
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), empty);
        // The seed copy is deleted straight after start, so start must have read the whole file by
        // then.
        empty.delete();
        // Sign-in happens after the restart because the new server holds no sessions from before.
        ModeratorActivity home = moderatorHome();
        home.binding.navView.getMenu().performIdentifierAction(R.id.nav_meeting_initiated, 0);
        ModeratorMeetingListActivity list = launch(ModeratorMeetingListActivity.class, nextStarted(home));
        assertEquals("Total Requested", list.titleView.getText().toString());
        waitUntil(() -> list.binding.emptyText.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.binding.recyclerView.getVisibility());
        Shadows.shadowOf(list).clickMenuItem(android.R.id.home);
        assertTrue(list.isFinishing());
    }

    /**
     * Both list screens show the server's refusal text for an expired session and a connectivity
     * message when no server answers.
     */
    @Test
    public void failuresShowTheServerMessage() {
        SlidingHomeActivity userHome = userHome("bilal@econnect.test");
        // The list intents are captured but launched only later, so their requests meet the
        // changed server state.
        userHome.dashboardFragment.binding.llInitPending.performClick();
        Intent user = nextStarted(userHome);
        ModeratorActivity moderatorHome = moderatorHome();
        moderatorHome.dashboardFragment.binding.llInitPending.performClick();
        Intent moderator = nextStarted(moderatorHome);
        // a restarted server has forgotten every session
        server.stop();
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), new File("stubs/server/seed.json"));
        // Each launch reuses an intent created under the earlier server, whose session the
        // restarted server no longer knows.
        assertEquals("Session expired, please sign in again", snackbar(launch(MeetingListActivity.class, user)));
        assertEquals("Session expired, please sign in again", snackbar(launch(ModeratorMeetingListActivity.class, moderator)));
        // With no server listening the request fails to connect, which both screens report with
        // the connectivity text.
        server.stop();
        assertEquals("Could not reach the server, please check your internet connection", snackbar(launch(MeetingListActivity.class, user)));
        assertEquals("Could not reach the server, please check your internet connection", snackbar(launch(ModeratorMeetingListActivity.class, moderator)));
        // The shared server is started again so it is left running after this test.
        server = ApiServer.start(server.baseUrl(), System.getProperty("econnect.apikey"), new File("stubs/server/seed.json"));
    }
}

/*
 * Drives the signed-in user's home screen under Robolectric. It covers the dashboard counts and
 * meeting list, the tiles and buttons that open other screens, and pull-to-refresh and
 * event-driven reloads. It also covers offline use of the saved dashboard, the navigation drawer,
 * and sign-out. Static helpers read views as text, simulate taps, pulls and drawer frames, and
 * swap the active network; userHome() signs in, launches the home and waits for the first load
 * dialog to close. Tests that stop the server restart it from the same seed file at the same URL,
 * and a NetworkInfo that setNetwork returned is later passed back to restore it.
 */
package pk.valletia.gov.econnect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.databinding.DashboardBindingBase;
import app.drawable.HeaderBackgroundDrawable;
import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.AppPreference;
import app.ui.adapter.MeetingAdapter;
import pk.valletia.gov.econnect.activity.AddMeetingActivity;
import pk.valletia.gov.econnect.activity.CalendarViewActivity;
import pk.valletia.gov.econnect.activity.LoginActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.MeetingListActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.login.Departments;
import pk.valletia.gov.econnect.api.response.login.UserInfo;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.model.DBModel;
import standin.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class UserHomeTest extends AppTestCase {

    /**
     * The five meetings the seed gives this account, in the order the dashboard list must show
     * them.
     */
    static final List<String> BILAL_MEETINGS = Arrays.asList("Audit Findings", "Budget Review", "Finance Coordination", "IT Roadmap", "Network Upgrade");

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String texts(View... views) {
        StringBuilder s = new StringBuilder();
        // Joins the texts with single spaces, so six counters read like "3 1 1 2 1 1".
        for (View v : views) s.append(s.length() > 0 ? " " : "").append(text(v));
        return s.toString();
    }

    static String counts(DashboardBindingBase b) {
        // The order is initiated total, approved and pending, then invites total, upcoming and
        // completed.
        return texts(b.tvInitialTotal, b.tvInitialApproved, b.tvInitialPending, b.tvInvitesTotal, b.tvInvitesUpcoming, b.tvInvitesCompleted);
    }

    static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items rather than the rows on screen, so rows that are not laid out
        // still count.
        for (Object m : ((MeetingAdapter) list.getAdapter()).items) names.add(((Meetings) m).getTaskName());
        return names;
    }

    static String snackbar(Activity screen) {
        waitUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_text) != null);
        return text(screen.findViewById(android.support.design.R.id.snackbar_text));
    }

    static ApiServer restart(ApiServer stopped) {
        // Reuses the base URL the app was configured with and seeds the new instance from the same
        // file.
        return ApiServer.start(stopped.baseUrl(), System.getProperty("econnect.apikey"), new File("stubs/server/seed.json"));
    }

    static MaterialDialog dialog() {
        // Used right after an action that opens a MaterialDialog; any other latest dialog would
        // throw ClassCastException.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    static void idle(long millis) {
        // Advances the main looper's virtual clock and runs everything due within that time.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Lets the drawer slide: it moves as the window is drawn, frame by frame. */
    static void slide(Activity screen) {
        // A 1×1 bitmap is enough, since only the draw pass matters. Thirty frames of 20 ms give
        // the slide 600 ms of virtual time.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 30; frame++) {
            idle(20);
            screen.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Waits for the progress dialog the dashboard shows while it loads. */
    static void waitForLoad() {
        // Must run right after launch, while the progress dialog is the latest one; the message
        // check makes sure the wait is on that dialog.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("Getting meetings...", Shadows.shadowOf(progress).getMessage().toString());
        waitUntil(() -> !progress.isShowing());
    }

    static NetworkInfo setNetwork(NetworkInfo info) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the previous NetworkInfo so the caller can restore it; null leaves the app with
        // no active network.
        NetworkInfo before = manager.getActiveNetworkInfo();
        Shadows.shadowOf(manager).setActiveNetworkInfo(info);
        return before;
    }

    /** A tap on a laid-out row, as the finger sends it. */
    static void tap(RecyclerView list, int position) {
        View row = list.getLayoutManager().findViewByPosition(position);
        // Aims at the row's centre in list coordinates, so a row at y 0 with height 100 is touched
        // at y 50. DOWN and UP, 50 ms apart at the same point, make a short tap.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A pull let go past the trigger: the layout hands it to its refresh listener. */
    static void pull(SwipeRefreshLayout swipe) {
        // Turns the spinner on as a real pull would, then calls the listener stored in the private
        // mListener field, which SwipeRefreshLayout offers no public way to fire. A missing field
        // becomes a test failure.
        swipe.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    static void select(NavigationView drawer, int item) {
        // Runs the menu item's action as a tap in the drawer would, with flags 0.
        drawer.getMenu().performIdentifierAction(item, 0);
    }

    static void assertOpens(Activity from, Class<?> screen, String title, String status, String listType) {
        // Each call consumes the next started intent, so calls must follow the actions in the same
        // order.
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertEquals(title, intent.getStringExtra("title"));
        assertEquals(status, intent.getStringExtra("task_status"));
        assertEquals(listType, intent.getStringExtra("list_type"));
    }

    static void assertOpens(Activity from, Class<?> screen) {
        assertEquals(screen.getName(), nextStarted(from).getComponent().getClassName());
    }

    SlidingHomeActivity userHome() {
        // Signs in the initiator account and returns only after the first dashboard load has
        // finished.
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("bilal@econnect.test", "Initiator@123"));
        waitForLoad();
        return home;
    }

    @Test
    public void dashboardShowsTheUsersMeetingsAndOpensWhatTheyLeadTo() {
        SlidingHomeActivity home = userHome();
        DashboardBindingBase b = home.dashboardFragment.binding;
        assertEquals("Meeting Dashboard", text(home.binding.titleText));
        assertEquals("Initiated by Bilal Ahmed", text(b.tvInitiatedBy));
        // In counts() order: 3 initiated, 1 approved, 1 pending, 2 invites, 1 upcoming, 1
        // completed.
        assertEquals("3 1 1 2 1 1", counts(b));
        assertEquals(BILAL_MEETINGS, names(b.rvMeetings));
        assertEquals("Audit Findings", text(b.rvMeetings.getChildAt(0).findViewById(R.id.tv_name)));
        assertEquals(View.GONE, b.tvNoMeetings.getVisibility());
        assertEquals(View.VISIBLE, b.llInvites.getVisibility());
        // One DBModel row: the dashboard keeps a single saved copy, which the offline test later
        // reads back.
        assertEquals(1, SugarRecord.count(DBModel.class));

        // Each row holds the tile view, the expected title, the task_status (empty for the totals)
        // and the list_type.
        Object[][] tiles = {{b.llInitTotal, "Total Initiated", "", "initiated"}, {b.llInitApproved, "Approved Meetings", "approved", "initiated"},
                {b.llInitPending, "Pending Meetings", "pending", "initiated"}, {b.llInviteTotal, "Total Invites", "", "invites"},
                {b.llInviteApproved, "Upcoming Meetings", "approved", "invites"}, {b.llInviteCompleted, "Completed Meetings", "completed", "invites"}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            // Checked after each click, because nextStarted takes intents in the order they were
            // started.
            assertOpens(home, MeetingListActivity.class, (String) tile[1], (String) tile[2], (String) tile[3]);
        }
        assertEquals(View.VISIBLE, b.fbAddTask.getVisibility());
        b.fbAddTask.performClick();
        assertOpens(home, AddMeetingActivity.class);

        // Tapped through touch events so the list's own click handling runs; position 0 is the
        // first name in BILAL_MEETINGS.
        tap(b.rvMeetings, 0);
        Intent detail = nextStarted(home);
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Audit Findings", ((Meetings) detail.getSerializableExtra("meeting")).getTaskName());
        // The expected task_id is the server's id for that meeting name, as a string.
        assertEquals(server.findMeeting("Audit Findings").id + "", detail.getStringExtra("task_id"));
        assertTrue(detail.hasExtra("assignee"));

        home.findViewById(R.id.iv_calendar).performClick();
        // Runs whatever the calendar click posted to the main looper before the started intent is
        // read.
        idle(1000);
        Intent calendar = nextStarted(home);
        assertEquals(CalendarViewActivity.class.getName(), calendar.getComponent().getClassName());
        // All five meetings are handed to the calendar.
        assertEquals(5, ((List<?>) calendar.getSerializableExtra("meetings")).size());

        // Clearing the total first makes the wait below prove that a reload rewrote it.
        b.tvInitialTotal.setText("");
        pull(b.swipeRefreshLayout);
        waitUntil(() -> text(b.tvInitialTotal).equals("3"));
        assertFalse(b.swipeRefreshLayout.isRefreshing());
        b.tvInitialTotal.setText("");
        // The UPDATE_ON_RESUME event alone must start a reload. It turns the spinner on at once
        // and off after the counts return.
        EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
        assertTrue(b.swipeRefreshLayout.isRefreshing());
        waitUntil(() -> text(b.tvInitialTotal).equals("3"));
        assertFalse(b.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void offlineShowsTheSavedDashboardOrTheNoInternetToastAndARefusalItsMessage() {
        Intent intent = signIn("bilal@econnect.test", "Initiator@123");
        // The network is removed before launch, so the first load is tried offline with no saved
        // dashboard yet.
        NetworkInfo online = setNetwork(null);
        SlidingHomeActivity first = launch(SlidingHomeActivity.class, intent);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(first.getString(R.string.error_msg_no_internet), ShadowToast.getTextOfLatestToast());
        // With nothing saved, the empty-state text shows and the list is hidden.
        assertEquals(View.VISIBLE, first.dashboardFragment.binding.tvNoMeetings.getVisibility());
        assertEquals(View.GONE, first.dashboardFragment.binding.rvMeetings.getVisibility());

        setNetwork(online);
        // Back online, a pull loads and stores the dashboard; waiting for the DBModel row ensures
        // there is a copy to fall back on.
        pull(first.dashboardFragment.binding.swipeRefreshLayout);
        waitUntil(() -> SugarRecord.count(DBModel.class) == 1);
        setNetwork(null);
        // With both the network and the server gone, the next launch can only show the saved copy,
        // with the same counts and list as online.
        server.stop();
        DashboardBindingBase b = launch(SlidingHomeActivity.class, intent).dashboardFragment.binding;
        waitForLoad();
        assertEquals("3 1 1 2 1 1", counts(b));
        assertEquals(BILAL_MEETINGS, names(b.rvMeetings));
        assertEquals(View.GONE, b.tvNoMeetings.getVisibility());
        pull(b.swipeRefreshLayout);
        // A pull made offline must still end with the spinner off.
        waitUntil(() -> !b.swipeRefreshLayout.isRefreshing());
        // a new server knows no session: it refuses the load, and the dashboard says so
        server = restart(server);
        setNetwork(online);
        // Launched with the same sign-in intent as before. The refusal appears as a snackbar and
        // the empty state returns.
        SlidingHomeActivity refused = launch(SlidingHomeActivity.class, intent);
        assertEquals("Session expired, please sign in again", snackbar(refused));
        assertEquals(View.VISIBLE, refused.dashboardFragment.binding.tvNoMeetings.getVisibility());
    }

    @Test
    public void drawerShowsTheUserAndOpensTheListsAndBackAsksToExit() {
        SlidingHomeActivity home = userHome();
        assertTrue(home.findViewById(R.id.iv_calendar).getBackground() instanceof HeaderBackgroundDrawable);
        home.findViewById(R.id.iv_menu).performClick();
        // The drawer reaches the open state only as frames are drawn, so it is slid before being
        // checked.
        slide(home);
        assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        View header = home.binding.navView.getHeaderView(0);
        assertEquals("Bilal Ahmed", text(header.findViewById(R.id.tv_user_name)));
        // The version line is the fixed version followed by the build's apk_type string.
        assertEquals("Version: 1.0.0" + home.getString(R.string.apk_type), text(header.findViewById(R.id.tv_version)));
        select(home.binding.navView, R.id.nav_meeting_initiated);
        assertOpens(home, MeetingListActivity.class, "Total Initiated", "", "initiated");
        // Choosing an item closes the drawer, and the close also needs frames to finish.
        slide(home);
        assertFalse(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        select(home.binding.navView, R.id.nav_meeting_invited);
        assertOpens(home, MeetingListActivity.class, "Total Invites", "", "invites");

        // Back asks for confirmation instead of finishing; only the positive action finishes the
        // home.
        home.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialog().getContentView().getText().toString());
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aModeratorOpeningTheUserHomeGetsNoAddButtonNorInvites() {
        // Opens SlidingHomeActivity with the moderator's sign-in even though that sign-in leads
        // elsewhere. For this role the add button and the invites block are hidden.
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("moderator@econnect.test", "Moderator@123"));
        assertEquals(View.GONE, home.dashboardFragment.binding.fbAddTask.getVisibility());
        assertEquals(View.GONE, home.dashboardFragment.binding.llInvites.getVisibility());
    }

    @Test
    public void signOutAsksThenEndsTheSessionOrShowsWhyItCouldNot() {
        SlidingHomeActivity home = userHome();
        // The token is read before sign-out, so the server can be asked afterwards whether it is
        // still active.
        String token = AppPreference.getString(home, "user_access_token");
        select(home.binding.navView, R.id.nav_sign_out);
        assertEquals("Are you sure you want to sign out?", dialog().getContentView().getText().toString());
        // Negative only dismisses the dialog, so selecting sign-out again reopens the same
        // question.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog().isShowing());
        select(home.binding.navView, R.id.nav_sign_out);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        Intent login = nextStarted(home);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(home.isFinishing());
        assertFalse(server.isTokenActive(token));
        assertFalse(AppPreference.getBoolean(home, "user_login"));
        // Concatenating both values and expecting "" requires each one to be empty; a null would
        // print as "null" and fail.
        assertEquals("", AppPreference.getString(home, "user_access_token") + AppPreference.getString(home, "name"));
        // Sign-out clears the user, department and saved-dashboard tables; summing the counts
        // checks all three at once.
        assertEquals(0, SugarRecord.count(UserInfo.class) + SugarRecord.count(Departments.class) + SugarRecord.count(DBModel.class));

        SlidingHomeActivity again = userHome();
        // With the server down, the sign-out request fails. The snackbar explains why and
        // user_login stays true.
        server.stop();
        select(again.binding.navView, R.id.nav_sign_out);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Could not reach the server, please check your internet connection", snackbar(again));
        assertTrue(AppPreference.getBoolean(again, "user_login"));
        // Restarted at the end so `server` points at a running instance again.
        server = restart(server);
    }
}

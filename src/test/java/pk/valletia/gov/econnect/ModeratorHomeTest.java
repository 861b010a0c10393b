/*
 * Robolectric tests for the moderator's home screen. They cover the dashboard counts and pending
 * list, and where its tiles, add button, rows and calendar icon lead. They also cover refreshing
 * by pull and by event, the drawer with its exit and sign-out confirmations, and behaviour without
 * network. Shared helpers such as tap, pull and select are statically imported from UserHomeTest.
 * The offline test relies on the dashboard saved as one DBModel row after a successful load.
 */
package pk.valletia.gov.econnect;

import android.content.Intent;
import android.net.NetworkInfo;
import android.support.v4.view.GravityCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.orm.SugarRecord;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import app.databinding.MeetingListBindingBase;
import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.AppPreference;
import pk.valletia.gov.econnect.activity.CalendarViewActivity;
import pk.valletia.gov.econnect.activity.LoginActivity;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.ModeratorActivity;
import pk.valletia.gov.econnect.activity.ModeratorAddMeetingActivity;
import pk.valletia.gov.econnect.activity.ModeratorMeetingListActivity;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.model.DBModel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static pk.valletia.gov.econnect.UserHomeTest.*;

public class ModeratorHomeTest extends AppTestCase {

    /**
     * Pending meeting names in the order the dashboard lists them.
     */
    static final List<String> PENDING = Arrays.asList("Budget Review", "Procurement Plan");

    static String counts(MeetingListBindingBase b) {
        // Order is initiated total, approved, pending, then invites total, upcoming and completed,
        // e.g. "6 2 2 0 0 0".
        return texts(b.tvInitialTotal, b.tvInitialApproved, b.tvInitialPending, b.tvInvitesTotal, b.tvInvitesUpcoming, b.tvInvitesCompleted);
    }

    @Test
    public void dashboardShowsThePendingMeetingsAndOpensWhatTheyLeadTo() {
        ModeratorActivity home = launch(ModeratorActivity.class, signIn("moderator@econnect.test", "Moderator@123"));
        waitForLoad();
        MeetingListBindingBase b = home.dashboardFragment.binding;
        assertEquals("Meeting Dashboard", text(home.binding.titleText));
        assertEquals("Initiated by Ayesha Khan", text(b.tvInitiatedBy));
        assertEquals("6 2 2 0 0 0", counts(b));
        assertEquals(PENDING, names(b.meetingList));
        // A holder is created and bound to position 1 directly, so Procurement Plan's times are
        // checked without it being on screen.
        RecyclerView.ViewHolder procurement = b.meetingList.getAdapter().createViewHolder(b.meetingList, 0);
        ((RecyclerView.Adapter) b.meetingList.getAdapter()).bindViewHolder(procurement, 1);
        assertEquals("11:00 AM 12:00 PM", texts(procurement.itemView.findViewById(R.id.tv_start_time), procurement.itemView.findViewById(R.id.tv_end_time)));
        assertEquals(View.GONE, b.emptyState.getVisibility());

        // Each entry is a tile, the list title it should open, and the expected filter value,
        // empty for the total tile.
        Object[][] tiles = {{b.llInitTotal, "Total Requested", ""}, {b.llInitPending, "Pending Meetings", "pending"},
                {b.llInitApproved, "Approved Meetings", "approved"}};
        for (Object[] tile : tiles) {
            ((View) tile[0]).performClick();
            assertOpens(home, ModeratorMeetingListActivity.class, (String) tile[1], (String) tile[2], null);
        }
        b.fbAddTask.performClick();
        assertOpens(home, ModeratorAddMeetingActivity.class);
        tap(b.meetingList, 0);
        Intent detail = nextStarted(home);
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Budget Review", ((Meetings) detail.getSerializableExtra("meeting")).getTaskName());
        // task_id is the server's numeric id sent as a string.
        assertEquals(server.findMeeting("Budget Review").id + "", detail.getStringExtra("task_id"));
        home.findViewById(R.id.iv_calendar).performClick();
        // A second of looper time runs any posted work from the click before the started intent is
        // taken.
        idle(1000);
        Intent calendar = nextStarted(home);
        assertEquals(CalendarViewActivity.class.getName(), calendar.getComponent().getClassName());
        assertEquals(2, ((List<?>) calendar.getSerializableExtra("meetings")).size());

        // Blanking the total before each refresh makes the wait prove a new load rewrote it.
        b.tvInitialTotal.setText("");
        pull(b.swipeRefresh);
        waitUntil(() -> text(b.tvInitialTotal).equals("6"));
        b.tvInitialTotal.setText("");
        EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
        // Dispatching UPDATE_ON_RESUME starts the refresh synchronously, so the spinner is already
        // showing on the next line.
        assertTrue(b.swipeRefresh.isRefreshing());
        waitUntil(() -> text(b.tvInitialTotal).equals("6"));
        assertFalse(b.swipeRefresh.isRefreshing());
    }

    @Test
    public void drawerNamesTheRequestedMeetingsAndSignsOutAfterAsking() {
        ModeratorActivity home = launch(ModeratorActivity.class, signIn("moderator@econnect.test", "Moderator@123"));
        waitForLoad();
        assertTrue(home.findViewById(R.id.iv_calendar).getBackground() instanceof app.drawable.HeaderBackgroundDrawable);
        home.findViewById(R.id.iv_menu).performClick();
        slide(home);
        assertTrue(home.binding.drawerLayout.isDrawerOpen(GravityCompat.START));
        assertEquals("Ayesha Khan", text(home.binding.navView.getHeaderView(0).findViewById(R.id.tv_user_name)));
        assertFalse(home.binding.navView.getMenu().findItem(R.id.nav_meeting_invited).isVisible());
        assertEquals("Meetings Requested", home.binding.navView.getMenu().findItem(R.id.nav_meeting_initiated).getTitle().toString());
        // The moderator's drawer hides the invites item and retitles the initiated one.
        select(home.binding.navView, R.id.nav_meeting_initiated);
        assertOpens(home, ModeratorMeetingListActivity.class, "Total Requested", "", null);

        home.onBackPressed();
        assertEquals("Are you sure you want to exit?", dialog().getContentView().getText().toString());
        // NEGATIVE dismisses the exit prompt and keeps the screen open.
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(home.isFinishing());
        // The token is read before signing out so the server can be asked afterwards whether it
        // was revoked.
        String token = AppPreference.getString(home, "user_access_token");
        select(home.binding.navView, R.id.nav_sign_out);
        assertEquals("Are you sure you want to sign out?", dialog().getContentView().getText().toString());
        // Confirming sign-out opens login, revokes the token on the server, clears the login flag
        // and deletes every saved DBModel row.
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted(home).getComponent().getClassName());
        assertFalse(server.isTokenActive(token));
        assertFalse(AppPreference.getBoolean(home, "user_login"));
        assertEquals(0, SugarRecord.count(DBModel.class));
    }

    @Test
    public void offlineShowsTheSavedDashboardOrTheNoInternetToastAndARefusalItsMessage() {
        Intent intent = signIn("moderator@econnect.test", "Moderator@123");
        // setNetwork returns the previous network info, kept so connectivity can be restored
        // later.
        NetworkInfo online = setNetwork(null);
        // A first offline launch has nothing saved, so it shows the no-internet toast and the
        // empty state.
        ModeratorActivity first = launch(ModeratorActivity.class, intent);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(first.getString(R.string.error_msg_no_internet), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, first.dashboardFragment.binding.emptyState.getVisibility());

        setNetwork(online);
        pull(first.dashboardFragment.binding.swipeRefresh);
        // One successful online refresh leaves exactly one saved DBModel row for later offline
        // launches.
        waitUntil(() -> SugarRecord.count(DBModel.class) == 1);
        setNetwork(null);
        server.stop();
        // Offline with the server stopped, the dashboard is rebuilt from the saved row alone.
        MeetingListBindingBase b = launch(ModeratorActivity.class, intent).dashboardFragment.binding;
        waitForLoad();
        assertEquals("6 2 2 0 0 0", counts(b));
        assertEquals(PENDING, names(b.meetingList));
        assertEquals(View.GONE, b.emptyState.getVisibility());
        pull(b.swipeRefresh);
        // An offline pull only has to end; the counts stay as loaded.
        waitUntil(() -> !b.swipeRefresh.isRefreshing());
        server = restart(server);
        setNetwork(online);
        // After a restart the server refuses the old session; the refusal text is shown and the
        // empty state replaces the list despite the saved row.
        ModeratorActivity refused = launch(ModeratorActivity.class, intent);
        assertEquals("Session expired, please sign in again", snackbar(refused));
        assertEquals(View.VISIBLE, refused.dashboardFragment.binding.emptyState.getVisibility());
    }
}

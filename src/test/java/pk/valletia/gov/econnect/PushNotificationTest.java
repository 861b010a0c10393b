/*
 * Tests push-notification handling end to end under Robolectric. A test signs in and changes
 * meeting state on the server with direct HTTP form posts. It then builds the push payload from
 * that server state and hands it to MyFirebaseMessagingService as the platform would. Assertions
 * read the posted notifications from the shadow NotificationManager and follow each notification's
 * content PendingIntent back to the home screen. They then relaunch that screen with the intent to
 * see where it leads. The app and these posts both talk to the inherited `server`, and the service
 * and dashboard finish asynchronously, so every check goes through waitUntil.
 */
package pk.valletia.gov.econnect;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPendingIntent;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.helpers.AppPreference;
import app.helpers.AppUtils;
import com.google.firebase.messaging.RemoteMessage;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.meetings.Meetings;
import pk.valletia.gov.econnect.firebase.MyFirebaseMessagingService;
import pk.valletia.gov.econnect.fragment.NewDashboardFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class PushNotificationTest extends AppTestCase {

    static ShadowNotificationManager notifications() {
        // Called inside waitUntil lambdas, so each poll reads the notifications posted up to that
        // moment.
        Context app = RuntimeEnvironment.getApplication();
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /** A call to the stand-in server as another client would make it; returns the reply's data. */
    JsonObject post(String endpoint, Map<String, String> fields) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        // Every map entry becomes one form field; an empty map posts an empty form.
        fields.forEach(form::add);
        // The endpoint goes under the task/ path of the server's base URL. The app_key header
        // carries the econnect.apikey property, the same key StartTest expects the app to hold.
        Request request = new Request.Builder().url(server.baseUrl() + "task/" + endpoint)
                .header("app_key", System.getProperty("econnect.apikey")).post(form.build()).build();
        // Runs synchronously on the test thread, and try-with-resources releases the connection.
        // Only the reply's data object is returned; Gson gives null when the reply has none.
        try (Response reply = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(reply.body().string()).getAsJsonObject().getAsJsonObject("data");
        }
    }

    /** The data of a push about a meeting: its fields and the server's detail of it for the signed-in user. */
    Map<String, String> push(int type, int meetingId, String title, String message) throws IOException {
        // Copies the app's own request parameters into a mutable HashMap so task_id can be added
        // for the detail request.
        Map<String, String> fields = new HashMap<>(AppUtils.getRequestParams(RuntimeEnvironment.getApplication(), true));
        fields.put("task_id", meetingId + "");
        // Every value is a string because the map becomes RemoteMessage data; type 1 and meeting 1
        // become "1" and "1".
        Map<String, String> data = new HashMap<>();
        data.put("title", title);
        data.put("message", message);
        data.put("notification_type", type + "");
        data.put("task_id", meetingId + "");
        // The name is taken from the server's record for this id, so the payload and the server
        // agree.
        data.put("task_name", server.findMeeting(meetingId).name);
        // The detail is fetched now, after any server change the test made, so the push carries
        // current state as an embedded JSON string.
        data.put("detail", post("taskdetail", fields).toString());
        return data;
    }

    /** Delivers a message to the messaging service, created as Android creates it. */
    static void deliver(Map<String, String> data) {
        // Robolectric creates the service first so its lifecycle has run before onMessageReceived;
        // every delivery uses a new service instance.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    static Intent tap(Notification n) {
        // Each notification must start an activity and target SlidingHomeActivity, so every push
        // here routes through the home screen first.
        ShadowPendingIntent tap = Shadows.shadowOf(n.contentIntent);
        assertTrue(tap.isActivityIntent());
        assertEquals(SlidingHomeActivity.class.getName(), tap.getSavedIntent().getComponent().getClassName());
        return tap.getSavedIntent();
    }

    @Test
    public void approvalPushReloadsDashboardAndItsNotificationOpensTheMeeting() throws IOException {
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("bilal@econnect.test", "Initiator@123"));
        NewDashboardFragment dashboard = home.dashboardFragment;
        // The pending count starts at 1. Waiting for it makes sure the first dashboard load has
        // finished before the server state changes.
        waitUntil(() -> "1".contentEquals(dashboard.binding.tvInitialPending.getText()));
        // a moderator approves Bilal's pending meeting; the server pushes the news to Bilal
        JsonObject moderator = post("login", Map.of("email", "moderator@econnect.test", "password", "Moderator@123")).getAsJsonObject("user_info");
        // Approves meeting 1 before the push is built, so the detail that push() fetches already
        // shows approved status.
        post("approve_meeting", Map.of("access_token", moderator.get("access_token").getAsString(),
                "u_id", moderator.get("u_id").getAsString(), "task_id", "1", "task_meeting_type", "MCU"));
        deliver(push(1, 1, "Meeting approved", "Budget Review has been approved"));

        // Both conditions are polled together: the notification appears, and the reload lowers
        // pending from 1 to 0.
        waitUntil(() -> notifications().size() == 1 && "0".contentEquals(dashboard.binding.tvInitialPending.getText()));
        // The notification id equals the meeting id, which is why meeting 1 is read as
        // notification 1.
        Notification n = notifications().getNotification(1);
        assertEquals("channel-01", n.getChannelId());
        assertEquals("Meeting approved", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Budget Review has been approved", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        assertEquals("Budget Review has been approved", n.extras.getCharSequence(NotificationCompat.EXTRA_BIG_TEXT).toString());
        assertEquals("E-Meeting", n.extras.getString(NotificationCompat.EXTRA_INFO_TEXT));
        Intent opened = tap(n);
        assertTrue(opened.getBooleanExtra("FROM_PUSH", false));
        // A push for meeting 2 must add notification 2 rather than replace the first. Re-reading n
        // afterwards shows its PendingIntent still holds task_id 1 and was not overwritten.
        deliver(push(1, 2, "Meeting updated", "IT Roadmap has been updated"));
        waitUntil(() -> notifications().size() == 2);
        assertEquals("2", tap(notifications().getNotification(2)).getStringExtra("task_id"));
        assertEquals("1", tap(n).getStringExtra("task_id"));

        // Launching the home with the saved intent replays the tap. FROM_PUSH makes it forward to
        // the meeting detail with the meeting, its approved status and one assignee.
        Intent detail = nextStarted(launch(SlidingHomeActivity.class, opened));
        assertEquals(MeetingDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("task_id"));
        assertEquals("approved", ((Meetings) detail.getSerializableExtra("meeting")).getTasStatus());
        assertEquals(1, ((List<?>) detail.getSerializableExtra("assignee")).size());
        assertEquals("Budget Review", launch(MeetingDetailActivity.class, detail).binding.nameText.getText().toString());
    }

    @Test
    public void typeThreePushOpensOnlyTheHome() throws IOException {
        signIn("sana@econnect.test", "Initiator@123");
        // Type 3 still posts a notification, under id 4, but its intent carries FROM_PUSH false.
        deliver(push(3, 4, "Reminder", "Finance Coordination starts tomorrow"));
        waitUntil(() -> notifications().size() == 1);
        Notification n = notifications().getNotification(4);
        assertEquals("Reminder", n.extras.getString(NotificationCompat.EXTRA_TITLE));
        assertEquals("Finance Coordination starts tomorrow", n.extras.getString(NotificationCompat.EXTRA_TEXT));
        Intent opened = tap(n);
        assertFalse(opened.getBooleanExtra("FROM_PUSH", true));
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, opened);
        // Drains the main looper so that any forward the home posted would already have been
        // started.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void emptyPushOrPushAfterSignOutPostsNothing() throws IOException {
        SlidingHomeActivity home = launch(SlidingHomeActivity.class, signIn("bilal@econnect.test", "Initiator@123"));
        // The payload is built while still signed in, because push() needs the user's parameters
        // for the detail call.
        Map<String, String> data = push(1, 2, "Meeting updated", "IT Roadmap has been updated");
        // An empty data map must be ignored without posting anything.
        deliver(new HashMap<>());
        home.signOut();
        // Sign-out is awaited through the user_login preference, so the saved payload below
        // arrives only after the app has signed out.
        waitUntil(() -> !AppPreference.getBoolean(home, "user_login"));
        deliver(data);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Zero after idling covers both the empty delivery and the signed-out one.
        assertEquals(0, notifications().size());
    }
}

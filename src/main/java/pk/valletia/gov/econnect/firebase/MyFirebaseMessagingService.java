/*
 * Turns incoming Firebase data messages into on-screen alerts, but only while the "user_login"
 * preference is true. The message's data map is serialized to JSON and read by Gson into a
 * CSNotification, whose task-detail string is parsed again into a task Data object. Type 3
 * messages go to NotificationRunnable on the main thread. All others pass through
 * handleNotification, which builds the tap intent, dispatches two EventBus updates and calls
 * buildAndShowNotification to post a system notification keyed by the task id.
 */
package pk.valletia.gov.econnect.firebase;

import android.support.v4.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.AppPreference;
import app.helpers.IntentKey;
import app.notifications.NotificationRunnable;

import com.google.firebase.messaging.RemoteMessage;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.gson.Gson;

import java.io.Serializable;

import org.json.JSONObject;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.notification.CSNotification;
import pk.valletia.gov.econnect.api.response.taskdetail.Data;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    /**
     * Static entry that only forwards to the given service instance; the context argument decides
     * whose NotificationManager posts the notification.
     */
    public static void sendNotification(MyFirebaseMessagingService service, Context context, String title, String body, PendingIntent intent, int taskId) {
        service.buildAndShowNotification(context, title, body, intent, taskId);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (AppPreference.getBoolean(this, "user_login"))
            if (remoteMessage != null && remoteMessage.getData() != null) {
                JSONObject object = new JSONObject(remoteMessage.getData());
                // An empty data map gives an empty JSONObject, so such messages are dropped
                // without any notification.
                if (object.length() > 0) {
                    CSNotification notification = new Gson().fromJson(object.toString(), CSNotification.class);
                    // The task detail arrives as a JSON string nested inside the message, so it
                    // takes a second Gson pass to become a Data object.
                    Data data = new Gson().fromJson(notification.getTaskDetail(), Data.class);
                    // type 3 goes to its own runnable, every other type is shown as a notification
                    if (notification.getNotificationType() == 3)
                        new Handler(Looper.getMainLooper()).post(new NotificationRunnable(this, notification));
                    else
                        handleNotification(notification, data);
                }
            }
    }

    public final void handleNotification(final CSNotification notification, final Data data) {
        // Work is posted to the main looper so that the EventBus dispatch and the notification
        // building run on the UI thread rather than on the thread that delivered the message.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (notification != null) {
                    Intent intent = new Intent(MyFirebaseMessagingService.this, SlidingHomeActivity.class);
                    // Attachments are added only when present, while the assignee and task detail
                    // extras are put unconditionally.
                    if (data.getTaskAttachments() != null)
                        intent.putExtra("attachments", (Serializable) data.getTaskAttachments());
                    intent.putExtra("assignee", (Serializable) data.getTaskAssignee());
                    intent.putExtra("meeting", data.getTaskDetail());
                    intent.putExtra("task_id", notification.getTaskId() + "");
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra(IntentKey.FROM_PUSH.value, true);
                    // Listeners are told to refresh before the notification appears, so a
                    // listening screen such as ModeratorDashboardFragment reloads even if the
                    // notification is never tapped.
                    EventBus.getInstance().dispatch(EventType.UPDATE_NOTIFICATION, UpdateType.UPDATE_NOTIFICATION);
                    EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
                    // The request code is the task id, as is the notification id, so each task's
                    // notification opens its own task and a newer push for it carries the newer
                    // extras. FLAG_ONE_SHOT lets the PendingIntent fire only once.
                    PendingIntent pendingIntent = PendingIntent.getActivity(MyFirebaseMessagingService.this, notification.getTaskId(), intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);
                    sendNotification(MyFirebaseMessagingService.this, MyFirebaseMessagingService.this, notification.getTitle(), notification.getMessage(), pendingIntent, notification.getTaskId());
                }
            }
        });
    }

    public final void buildAndShowNotification(Context context, String title, String body, PendingIntent intent, int taskId) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        String channelId = "channel-01";
        // Notification channels exist only from Android 8.0; creating the same channel id again on
        // later pushes keeps the channel already registered and its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelName = "Channel Name";
            int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel(channelId, channelName, importance);
            nm.createNotificationChannel(mChannel);
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);


        notificationBuilder.setSmallIcon(R.drawable.ic_launcher);

        notificationBuilder.setWhen(System.currentTimeMillis());
        notificationBuilder.setTicker(body);

        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(body);
        notificationBuilder.setContentInfo("E-Meeting");

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(body);

        notificationBuilder.setStyle(bigTextStyle);
        notificationBuilder.setDefaults(Notification.DEFAULT_ALL);
        // Priority and defaults govern alerting below Android 8.0; from 8.0 on, the channel's HIGH
        // importance governs it instead.
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_HIGH);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setContentIntent(intent);
        // Using the task id as the notification id means a second push for task 42 replaces the
        // first entry instead of adding another.
        nm.notify(taskId, notificationBuilder.build());
    }
}

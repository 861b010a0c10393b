/*
 * Turns a received notification into app refreshes and a system notification. It builds an intent
 * that reopens the home activity and dispatches notification and on-resume updates on the shared
 * bus. It then wraps the intent in a pending intent keyed by the task id and asks the messaging
 * service to post it. A null notification does nothing.
 */
package app.notifications;

import android.app.PendingIntent;
import android.content.Intent;

import app.events.EventBus;
import app.events.EventType;
import app.events.UpdateType;
import app.helpers.IntentKey;

import pk.valletia.gov.econnect.activity.SlidingHomeActivity;
import pk.valletia.gov.econnect.api.response.notification.CSNotification;
import pk.valletia.gov.econnect.firebase.MyFirebaseMessagingService;

public class NotificationRunnable implements Runnable {
    public final MyFirebaseMessagingService service;
    public final CSNotification notification;

    public NotificationRunnable(MyFirebaseMessagingService service, CSNotification notification)
    {
        this.service = service;
        this.notification = notification;
    }

    @Override
    public void run()
    {
        if (this.notification != null)
        {
            Intent intent = new Intent(this.service, SlidingHomeActivity.class);
            // CLEAR_TOP closes activities above an existing home activity in the task, so the home
            // activity ends up on top instead of a new copy being stacked.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra(IntentKey.FROM_PUSH.value, false);
            // Both dispatches finish, listeners included, before the pending intent is built and
            // the notification is posted.
            EventBus.getInstance().dispatch(EventType.UPDATE_NOTIFICATION, UpdateType.UPDATE_NOTIFICATION);
            EventBus.getInstance().dispatch(EventType.UPDATE_ON_RESUME, UpdateType.UPDATE_ON_RESUME);
            int REQUEST_CODE = this.notification.getTaskId();
            int FLAGS = PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT;
            // The request code is the task id, as is the notification id, so this replaces the
            // intent of an earlier notification for the same task only; FLAG_ONE_SHOT lets it be
            // sent only once.
            PendingIntent pendingIntent = PendingIntent.getActivity(this.service, REQUEST_CODE, intent, FLAGS);
            MyFirebaseMessagingService.sendNotification(this.service, this.service, this.notification.getTitle(), this.notification.getMessage(), pendingIntent, this.notification.getTaskId());
        }
    }
}

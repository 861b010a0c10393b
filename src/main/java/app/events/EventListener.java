/*
 * Callback for bus events; EventBus.dispatch passes the event type, the update type and a null
 * bundle.
 */
package app.events;

import android.os.Bundle;

public interface EventListener {
    void onEvent(EventType type, UpdateType updateType, Bundle param);
}

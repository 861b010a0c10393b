/*
 * Keeps one listener group per event type. Dispatch calls onEvent on each listener in the group
 * for that type, passing the update type and a null bundle. getInstance creates one shared bus on
 * first use and returns it after that.
 */
package app.events;

import java.util.Iterator;
import java.util.List;

public class EventBus {
    public ListenerGroup[] listeners = null;
    public static EventBus instance;

    // One listener group per event type, indexed by ordinal
    public EventBus()
    {
        // Sized by the number of event types, so every ordinal indexes a slot; each slot starts
        // with its own group.
        this.listeners = new ListenerGroup[EventType.values().length];
        int i = 0;
        while (i < this.listeners.length)
        {
            this.listeners[i] = new ListenerGroup();
            i += 1;
        }
    }

    public static EventBus getInstance()
    {
        if (instance == null)
        {
            instance = new EventBus();
        }
        return instance;
    }

    public void dispatch(EventType type, UpdateType updateType)
    {
        // When the group's list is empty, dispatch does nothing.
        List<EventListener> _listeners = this.listeners[type.ordinal()].listeners;
        Iterator<EventListener> listenerIterator = _listeners.iterator();
        while (listenerIterator.hasNext())
        {
            EventListener listener = listenerIterator.next();
            // Listeners run synchronously on the caller's thread, in list order.
            listener.onEvent(type, updateType, null);
        }
    }
}

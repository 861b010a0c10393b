/*
 * Keeps the EventListener instances registered for one event type in a mutable list.
 */
package app.events;

import java.util.ArrayList;
import java.util.List;

/**
 * The listeners of one event type.
 */
public class ListenerGroup {
    public List<EventListener> listeners = new ArrayList<>();
}

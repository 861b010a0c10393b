// Stand-in for the calendar view library's EventDay: written from this app's calls, not the library's code.
package com.applandeo.materialcalendarview;

import java.util.ArrayList;
import java.util.Calendar;

public class EventDay {

    /** The day. */
    public Calendar calendar;

    /** Names shown for the day. */
    public ArrayList<Object> names;

    /** The day's meetings. */
    public ArrayList<Object> meetings;

    /** Drawable that marks the day in the calendar (0 for none). */
    public int imageResource;

    /** Whether the day is disabled; the calendar view disables no day. */
    public boolean disabled;

    public EventDay(Calendar day, int drawable, ArrayList<Object> names) {
        this(day, drawable, names, null);
    }

    public EventDay(Calendar day, int drawable, ArrayList<Object> names, ArrayList<Object> meetings) {
        this.calendar = day;
        this.imageResource = drawable;
        this.names = names;
        this.meetings = meetings;
    }
}

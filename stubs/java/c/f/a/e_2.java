// Stand-in for the calendar view library's EventDay (renamed): written from this app's calls, not the library's code.
package c.f.a;

import java.util.ArrayList;
import java.util.Calendar;

public class e_2 {

    /** The day. */
    public Calendar a_5;

    /** Names shown for the day. */
    public ArrayList<Object> b;

    /** The day's meetings. */
    public ArrayList<Object> c;

    /** Drawable that marks the day in the calendar (0 for none). */
    public int d;

    /** Whether the day is disabled; the calendar view disables no day. */
    public boolean f;

    public e_2(Calendar day, int drawable, ArrayList<Object> names) {
        this(day, drawable, names, null);
    }

    public e_2(Calendar day, int drawable, ArrayList<Object> names, ArrayList<Object> meetings) {
        this.a_5 = day;
        this.d = drawable;
        this.b = names;
        this.c = meetings;
    }
}

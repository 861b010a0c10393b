// Stand-in for a date-time picker library's listener (renamed): written from this app's calls, not the library's code.
package c.h.a.a.j.f_2;

import java.util.Date;

public interface e_2 {

    /** The date and time the user picked. */
    void a(Date date);
}

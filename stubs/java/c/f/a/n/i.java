// Stand-in for the calendar view library's page-change listener (renamed): written from this app's calls, not the library's code.
package c.f.a.n;

import java.util.Calendar;

public interface i {

    /** The visible month changed: its title, its first day and the page index (0 = the first month shown). */
    void a(String title, Calendar month, int pageIndex);
}

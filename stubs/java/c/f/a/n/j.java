// Stand-in for the calendar view library's day-click listener (renamed): written from this app's calls, not the library's code.
package c.f.a.n;

import c.f.a.e_2;

public interface j {

    void a(e_2 eventDay);
}

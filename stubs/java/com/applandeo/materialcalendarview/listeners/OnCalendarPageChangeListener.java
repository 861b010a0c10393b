// Stand-in for the calendar view library's page-change listener: written from this app's calls, not the library's code.
package com.applandeo.materialcalendarview.listeners;

import java.util.Calendar;

public interface OnCalendarPageChangeListener {

    /** The visible month changed: its title, its first day and the page index (0 = the first month shown). */
    void onChange(String title, Calendar month, int pageIndex);
}

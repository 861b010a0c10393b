// Stand-in for the calendar view library's day-click listener: written from this app's calls, not the library's code.
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {

    void onDayClick(EventDay eventDay);
}

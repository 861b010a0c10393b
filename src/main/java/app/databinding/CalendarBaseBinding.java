/*
 * Abstract base for a calendar screen binding. It holds the CalendarView and the root
 * RelativeLayout as public final references, set once in the constructor. Finding the views and
 * handling setViewModel are left to subclasses.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.view.View;

import app.meeting.SimpleResponsePresenter;

public abstract class CalendarBaseBinding extends ViewDataBinding {

    public final com.applandeo.materialcalendarview.CalendarView calendarView;
    public final android.widget.RelativeLayout rootLayout;


    /**
     * localFieldCount goes straight to ViewDataBinding; CalendarBinding2 passes 0.
     */
    public CalendarBaseBinding(Object bindingComponent, View root, int localFieldCount
        , com.applandeo.materialcalendarview.CalendarView calendarView, android.widget.RelativeLayout rootLayout
    ) {
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(SimpleResponsePresenter viewModel);
}

/*
 * Holds the calendar screen's calendar view, container, toolbar and title text as final fields,
 * set once from views a subclass has already mapped. setViewModel is left for subclasses to
 * implement.
 */
package app.databinding;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import com.applandeo.materialcalendarview.CalendarView;

import app.meeting.SimpleResponsePresenter;

import pk.valletia.gov.econnect.widget.CustomTextView;

public abstract class CalendarBinding extends ViewDataBinding {

    public final CalendarView calendarView;

    public final LinearLayout calendarContainer;

    public final Toolbar toolbar;

    public final CustomTextView titleText;


    public CalendarBinding(Object bindingComponent, View root, int localFieldCount
            , CalendarView calendarView
            , LinearLayout calendarContainer
            , Toolbar toolbar
            , CustomTextView titleText
    ) {
        // The Java language requires the super call first, so the fields are assigned only after
        // ViewDataBinding is set up.
        super(bindingComponent, root, localFieldCount);
        this.calendarView = calendarView;
        this.calendarContainer = calendarContainer;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * This class keeps no field for the presenter, so each subclass decides what to do with it.
     */
    public abstract void setViewModel(SimpleResponsePresenter viewModel);

}

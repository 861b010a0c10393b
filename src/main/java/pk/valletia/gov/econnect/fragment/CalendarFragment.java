/*
 * Shows a month calendar whose toolbar title follows the visible page. onCreateView inflates
 * fragment_calendar through data binding and wires a SimpleResponsePresenter whose messages appear
 * as snackbars. onActivityCreated then fills the calendar with three sample event days set
 * relative to today and attaches the day-click and page-scroll listeners.
 */
package pk.valletia.gov.econnect.fragment;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import app.helpers.AppHelper;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.databinding.CalendarBaseBinding;
import app.helpers.AppUtils;
import app.meeting.SimpleResponsePresenter;

import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import pk.valletia.gov.econnect.R;
import pk.valletia.gov.econnect.activity.MeetingDetailActivity;
import pk.valletia.gov.econnect.activity.SlidingHomeActivity;

public class CalendarFragment extends Fragment implements SimpleResponsePresenter.MessageListener, View.OnClickListener {

    public View rootView;
    public CalendarBaseBinding binding;
    public SimpleResponsePresenter viewModel;

    /**
     * setupCalendar dereferences binding, so this depends on onCreateView(...) having run
     * first.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setupCalendar();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_calendar, container, false);
        viewModel = new SimpleResponsePresenter(getActivity());
        // The presenter reports messages through this listener, which routes them to onMessage.
        viewModel.listener = this;
        binding.setViewModel(viewModel);
        rootView = binding.getRoot();
        return rootView;
    }

    @Override
    public void onMessage(String message) {
        AppUtils.showSnackbar(binding.rootLayout, message);
    }

    /**
     * Hosts other than SlidingHomeActivity are ignored, so the title change is skipped there.
     */
    public void setTitle(String title) {
        if (getActivity() instanceof SlidingHomeActivity)
            ((SlidingHomeActivity) getActivity()).setToolbarTitle(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    public void setupCalendar() {
        List<EventDay> events = new ArrayList<>();

        Calendar calendar = Calendar.getInstance();
        ArrayList<Object> eventNames = new ArrayList<>();
        eventNames.add("Birthday");
        eventNames.add("Meeting");
        // Today carries two names, so by the click rule below tapping it neither opens a screen
        // nor shows a toast.
        events.add(new EventDay(calendar, R.drawable.ic_dot, eventNames));
        // A fresh Calendar is taken before each offset, so the days land at today plus 2 and today
        // plus 10 rather than plus 2 and plus 12.
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 2);
        eventNames = new ArrayList<>();
        eventNames.add("Event 1");
        // This day has one name, so tapping it opens MeetingDetailActivity.
        events.add(new EventDay(calendar, R.drawable.ic_dot, eventNames));
        calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, 10);
        eventNames = new ArrayList<>();
        eventNames.add("Agenda 1");
        eventNames.add("Agenda 2");
        events.add(new EventDay(calendar, R.drawable.ic_dot, eventNames));
        binding.calendarView.setEvents(events);
        // The initial title comes from the calendar itself, before any scroll callback fires.
        setTitle(binding.calendarView.getCurrentTitle());

        // In the no-names case the toast prints the date followed by the negated disabled flag, so
        // an enabled day reads "true".
        binding.calendarView.setOnDayClickListener(new OnDayClickListener() {
            @Override
            public void onDayClick(EventDay eventDay) {
                // One name opens MeetingDetailActivity. Two or more do nothing here, and
                // none shows the toast.
                if (eventDay.names != null && eventDay.names.size() > 0) {
                    if (eventDay.names.size() == 1)
                        AppHelper.openScreen(getActivity(), MeetingDetailActivity.class, false);
                } else
                    Toast.makeText(getContext(), "" + eventDay.calendar.getTime().toString() + " " + !eventDay.disabled, Toast.LENGTH_SHORT).show();
            }
        });

        // Each page change passes the new page title, keeping the toolbar in step with the shown
        // month.
        binding.calendarView.setOnCalendarScrolled(new OnCalendarPageChangeListener() {
            @Override
            public void onChange(String title, Calendar currentSelection, int currentPageIndex) {
                setTitle(title);
            }
        });
    }
}

// Stand-in for the material calendar view library's CalendarView: written from this app's calls, not the library's code.
package com.applandeo.materialcalendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.applandeo.materialcalendarview.listeners.OnCalendarPageChangeListener;

/** One month as a grid of day cells, paged with previous/next buttons. */
public class CalendarView extends LinearLayout {

    private final Calendar month = Calendar.getInstance();
    private int page;
    private List<EventDay> events = new ArrayList<>();
    private OnDayClickListener dayListener;
    private OnCalendarPageChangeListener scrollListener;
    private TextView title;
    private LinearLayout grid;

    public CalendarView(Context context) {
        super(context);
        init();
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);

        LinearLayout header = new LinearLayout(getContext());
        header.setGravity(Gravity.CENTER_VERTICAL);
        header.addView(pageButton("<", "previous", -1));
        title = new TextView(getContext());
        title.setGravity(Gravity.CENTER);
        header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        header.addView(pageButton(">", "next", 1));
        addView(header);

        LinearLayout weekDays = new LinearLayout(getContext());
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int k = 0; k < 7; k++) {
            weekDays.addView(cell(names[(month.getFirstDayOfWeek() - 1 + k) % 7 + 1]));
        }
        addView(weekDays);

        grid = new LinearLayout(getContext());
        grid.setOrientation(VERTICAL);
        addView(grid);
        render();
    }

    /**
     * Months change only through these buttons; the library's calendar also changes month by
     * swiping.
     */
    private Button pageButton(String text, String description, final int step) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setContentDescription(description);
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, step);
                page += step;
                render();
                if (scrollListener != null) {
                    scrollListener.onChange(getCurrentTitle(), (Calendar) month.clone(), page);
                }
            }
        });
        return button;
    }

    private TextView cell(String text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return view;
    }

    private void render() {
        title.setText(getCurrentTitle());
        grid.removeAllViews();
        int offset = (month.get(Calendar.DAY_OF_WEEK) - month.getFirstDayOfWeek() + 7) % 7;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        LinearLayout row = null;
        for (int k = 0; k < offset + days; k++) {
            if (k % 7 == 0) {
                row = new LinearLayout(getContext());
                grid.addView(row);
            }
            if (k < offset) {
                // Leading cells stay blank; the library fills them with the previous month's last
                // days in a paler colour.
                row.addView(cell(""));
                continue;
            }
            final Calendar day = (Calendar) month.clone();
            day.set(Calendar.DAY_OF_MONTH, k - offset + 1);
            final EventDay event = eventOn(day);
            LinearLayout dayCell = new LinearLayout(getContext());
            dayCell.setOrientation(VERTICAL);
            dayCell.setGravity(Gravity.CENTER_HORIZONTAL);
            dayCell.setContentDescription(format.format(day.getTime()));
            dayCell.addView(cell(String.valueOf(day.get(Calendar.DAY_OF_MONTH))));
            if (event != null && event.imageResource != 0) {
                ImageView marker = new ImageView(getContext());
                marker.setImageResource(event.imageResource);
                dayCell.addView(marker);
            }
            dayCell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dayListener != null) {
                        dayListener.onDayClick(event != null ? event : new EventDay(day, 0, new ArrayList<Object>()));
                    }
                }
            });
            row.addView(dayCell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
        if (row != null) {
            while (row.getChildCount() < 7) {
                // Trailing cells stay blank too, where the library shows the next month's first
                // days.
                row.addView(cell(""));
            }
        }
    }

    private EventDay eventOn(Calendar day) {
        for (EventDay event : events) {
            if (event.calendar.get(Calendar.YEAR) == day.get(Calendar.YEAR)
                    && event.calendar.get(Calendar.DAY_OF_YEAR) == day.get(Calendar.DAY_OF_YEAR)) {
                return event;
            }
        }
        return null;
    }

    public String getCurrentTitle() {
        return new SimpleDateFormat("MMMM yyyy", Locale.getDefault()).format(month.getTime());
    }

    public void setOnDayClickListener(OnDayClickListener listener) {
        this.dayListener = listener;
    }

    public void setOnCalendarScrolled(OnCalendarPageChangeListener listener) {
        this.scrollListener = listener;
    }

    public void setEvents(List<EventDay> events) {
        this.events = new ArrayList<>(events);
        render();
    }
}

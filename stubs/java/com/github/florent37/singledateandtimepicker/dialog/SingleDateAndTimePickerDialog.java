// Stand-in for the single date-and-time picker library's dialog: written from this app's calls, not the library's code.
package com.github.florent37.singledateandtimepicker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SingleDateAndTimePickerDialog {

    /** Gets the date and time the user picked. */
    public interface Listener {

        void onDateSelected(Date date);
    }

    public static class Builder {

        private final Context context;

        /** Dialog title. */
        public String title;

        /** Options the callers set; this picker only keeps them. */
        public boolean bottomSheet, curved, mustBeOnFuture, displayMinutes, displayHours;

        /** Minute step: the picker starts at the next step after now. */
        public int minutesStep;

        public Locale customLocale;

        /** Gets the picked date. */
        public Listener listener;

        // Colours the callers set; this picker only keeps them.
        private int backgroundColor, mainColor, titleTextColor;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder backgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder mainColor(int color) {
            mainColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            titleTextColor = color;
            return this;
        }

        /** Shows a dialog with a date and a time picker; OK hands the picked date to the listener. */
        public void display() {
            // Always an alert dialog with the platform date and time pickers, not the library's
            // wheels or bottom sheet; minutes are not held to multiples of minutesStep as the
            // library's wheel holds them.
            Calendar start = Calendar.getInstance();
            start.set(Calendar.SECOND, 0);
            start.set(Calendar.MILLISECOND, 0);
            if (minutesStep > 0) {
                start.add(Calendar.MINUTE, minutesStep - start.get(Calendar.MINUTE) % minutesStep);
            }
            final DatePicker datePicker = new DatePicker(context);
            datePicker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
            final TimePicker timePicker = new TimePicker(context);
            timePicker.setHour(start.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(start.get(Calendar.MINUTE));
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(datePicker);
            layout.addView(timePicker);
            new AlertDialog.Builder(context)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Calendar picked = Calendar.getInstance();
                            picked.clear();
                            // The pick is not checked against now, so a past time passes even with
                            // mustBeOnFuture set, which the library's picker stops.
                            picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                                    timePicker.getHour(), timePicker.getMinute());
                            if (listener != null) {
                                listener.onDateSelected(picked.getTime());
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }
}

/*
 * Opens a bottom-sheet date-and-time picker in 30-minute steps and stores the chosen start in the
 * MeetingTaskCreator's dueDate, writing it to the form's start-date field.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class LocalStartDateClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;

    public LocalStartDateClickListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before the sheet opens; this cast needs host.context to be an
        // Activity.
        AppUtils.hideKeyboard((Activity) host.context);
        SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(host.context);
        builder.title = "Start Date & Time";
        builder.bottomSheet = true;
        builder.curved = true;
        builder.minutesStep = 30;
        builder.displayHours = true;
        builder.displayMinutes = true;
        builder.titleTextColor(host.context.getResources().getColor(R.color.white));
        builder.mainColor(host.context.getResources().getColor(R.color.white));
        builder.backgroundColor(host.context.getResources().getColor(R.color.color_blue_light));
        builder.customLocale = Locale.getDefault();
        // Every pick is accepted as is, with no comparison to the clock or to endDate. Setting
        // dueDate is what lets LocalEndDateClickListener open its picker, and later end picks are
        // checked against it.
        builder.listener = new SingleDateAndTimePickerDialog.Listener() {
            @Override
            public void onDateSelected(Date date) {
                host.dueDate = date;
                // Text is the formatted date, then " - ", then the 12-hour time such as "09:00
                // AM".
                host.form.startDateText.setText(MeetingTaskCreator.formatDate(date)
                        + " - "
                        + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
            }
        };
        builder.display();
    }
}

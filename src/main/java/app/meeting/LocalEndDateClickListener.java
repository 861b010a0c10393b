/*
 * Lets the user pick a meeting end date and time for a MeetingTaskCreator, but only once dueDate,
 * the start, has been set by LocalStartDateClickListener. The bottom-sheet picker moves in
 * 30-minute steps; a chosen time is stored in host.endDate and shown in the end-date field only if
 * it is not earlier than dueDate.
 */
package app.meeting;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.helpers.AppUtils;
import pk.valletia.gov.econnect.R;

public class LocalEndDateClickListener implements View.OnClickListener {
    public final MeetingTaskCreator host;

    public LocalEndDateClickListener(MeetingTaskCreator host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before the sheet opens; this cast needs host.context to be an
        // Activity.
        AppUtils.hideKeyboard((Activity) host.context);
        if (host.dueDate!=null) {
            SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(host.context);
            builder.title = "End Date & Time";
            builder.bottomSheet = true;
            builder.curved = true;
            builder.minutesStep = 30;
            builder.displayHours = true;
            builder.displayMinutes = true;
            builder.titleTextColor(host.context.getResources().getColor(R.color.white));
            builder.mainColor(host.context.getResources().getColor(R.color.white));
            builder.backgroundColor(host.context.getResources().getColor(R.color.color_blue_light));

            builder.customLocale = Locale.getDefault();
            builder.listener = new SingleDateAndTimePickerDialog.Listener() {
                @Override
                public void onDateSelected(Date date) {
                    // Compared with dueDate when the pick is confirmed: with a 10:00 start, 10:00
                    // or 11:30 is kept, while 09:30 shows the toast and leaves endDate as it was.
                    if (!date.before(host.dueDate)) {
                        host.endDate = date;
                        // Shown as the formatted date, then " - ", then the 12-hour time such as
                        // "02:30 PM".
                        host.form.endDateText.setText(MeetingTaskCreator.formatDate(date)
                                + " - "
                                + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                    } else {
                        Toast.makeText(host.context, "You cannot select end date & time before start date & time", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.display();
        }else {
            Toast.makeText(host.context, "Please select start date time first.", Toast.LENGTH_SHORT).show();

        }
    }
}

/*
 * Lets the user pick a meeting end date and time on a MeetingCreatePresenter, only once a start
 * (dueDate) has been chosen. The picker opens as a bottom sheet in 30-minute steps and limited to
 * future times; a pick is stored in endDate and shown in the form's end-date field only when it is
 * not earlier than dueDate.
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

public class EndDateClickListener implements View.OnClickListener {
    public final MeetingCreatePresenter form;

    public EndDateClickListener(MeetingCreatePresenter form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Hides the keyboard before the sheet opens; this cast needs the presenter's context to be
        // an Activity.
        AppUtils.hideKeyboard((Activity) form.context);
        if (form.dueDate!=null) {
            SingleDateAndTimePickerDialog.Builder builder = new SingleDateAndTimePickerDialog.Builder(form.context);
            builder.title = "End Date & Time";
            builder.bottomSheet = true;
            builder.curved = true;
            builder.minutesStep = 30;
            builder.displayHours = true;
            builder.mustBeOnFuture = true;
            builder.displayMinutes = true;
            builder.titleTextColor(form.context.getResources().getColor(R.color.white));
            builder.mainColor(form.context.getResources().getColor(R.color.white));
            builder.backgroundColor(form.context.getResources().getColor(R.color.color_blue_light));
            builder.customLocale = Locale.getDefault();
            builder.listener = new SingleDateAndTimePickerDialog.Listener() {
                @Override
                public void onDateSelected(Date date) {
                    // An end equal to the start is accepted: with a 10:00 start, 10:00 or 10:30 is
                    // kept, while 09:30 gets the toast and endDate stays as it was.
                    if (!date.before(form.dueDate)) {
                        form.endDate = date;
                        // Shown as the presenter's formatted date, then " - ", then the 12-hour
                        // time such as "02:30 PM".
                        form.form.endDateText.setText(MeetingCreatePresenter.formatDate(date)
                                + " - "
                                + new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(date));
                    } else {
                        Toast.makeText(form.context, "You cannot select end date & time before start date & time", Toast.LENGTH_SHORT).show();
                    }
                }
            };
            builder.display();
        }else {
            Toast.makeText(form.context, "Please select start date time first.", Toast.LENGTH_SHORT).show();

        }
    }
}
